/*
 * Marks a unit of work that executors start through its run method.
 */
package com.torbelor.vprpex.domain.executor;

public interface Interactor extends Runnable {
}
