// Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves:
// the error handed to a listener. Own code, written from the VisaNet SDK's calls.
package com.androidnetworking.error;

/**
 * errorCode is the HTTP status (0 when no HTTP answer came), errorBody the answer's body, and
 * errorDetail "responseFromServerError", "parseError" or "connectionError".
 */
public class ANError extends Exception {

    private final int errorCode;
    private final String errorBody;
    private final String errorDetail;

    /**
     * The library sets these fields through setters; this three-value constructor is the stub's
     * own.
     */
    public ANError(int errorCode, String errorBody, String errorDetail) {
        super(errorDetail);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
        this.errorDetail = errorDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
