/*
 * Checked exception holding just a message, with no cause or extra fields.
 */
package com.torbelor.vprpex.data.exception;

public class HomeException extends Exception {
    public HomeException(String message) {
        super(message);
    }
}
