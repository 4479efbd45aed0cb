/*
 * Checked exception whose only state is the message passed to its constructor.
 */
package com.torbelor.vprpex.data.exception;

public class AccountException  extends Exception {
    public AccountException(String message) {
        super(message);
    }
}
