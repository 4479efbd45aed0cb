/*
 * Checked exception carrying only a message; it offers no constructor taking a cause.
 */
package com.torbelor.vprpex.data.exception;

public class AlertException extends Exception {

    public AlertException(String message) {
        super(message);
    }
}
