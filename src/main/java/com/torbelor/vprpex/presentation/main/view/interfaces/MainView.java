/*
 * Marker interface for the main view; it declares no methods.
 */
package com.torbelor.vprpex.presentation.main.view.interfaces;

public interface MainView {
}
