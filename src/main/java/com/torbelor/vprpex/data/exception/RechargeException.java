/*
 * Checked exception built from a message alone; callers must declare or catch it.
 */
package com.torbelor.vprpex.data.exception;

public class RechargeException extends Exception {
    public RechargeException(String message) {
        super(message);
    }
}
