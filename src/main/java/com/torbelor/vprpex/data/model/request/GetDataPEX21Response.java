/*
 * Maps the reply's single error flag into a public field for Gson to fill.
 */
package com.torbelor.vprpex.data.model.request;

/**
 * Reply of the Portal21 log calls. A primitive boolean, so a reply without "error" counts as no
 * error.
 */
public class GetDataPEX21Response {
    public boolean error;
}
