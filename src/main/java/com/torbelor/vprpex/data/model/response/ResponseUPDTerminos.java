/*
 * Maps the reply's status flag into one public field for Gson to fill.
 */
package com.torbelor.vprpex.data.model.response;

/**
 * Reply of Security/UPDTerminos. A primitive boolean, so a reply without "status" reads as false.
 */
public class ResponseUPDTerminos {
    public boolean status;
}
