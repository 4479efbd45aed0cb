/*
 * Generic presenter contract: initialize receives a view of type T; deattach is its counterpart.
 */
package com.torbelor.vprpex.presentation;

public interface BasePresenter<T> {

    void initialize(T view);

    void deattach();

}
