/*
 * Gson fills this envelope by reflection. T is resolved from the full generic type given to Gson,
 * such as a Retrofit return type. A raw ResponseData leaves Result as Gson's generic maps and
 * lists.
 */
package com.torbelor.vprpex.data.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every PEX reply: Code (HTTP-like status), PexCode (business code), Message (text for
 * the user) and Result, whose type depends on the call.
 */
public class ResponseData<T> {
    /**
     * Mapped from "Code" even on success, so errorCode holds the reply's status code whether or
     * not an error occurred.
     */
    @SerializedName("Code")
    private String errorCode;
    @SerializedName("PexCode")
    private String pexCode;
    @SerializedName("Message")
    private String errorMessage;
    @SerializedName("Result")
    private T result;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getPexCode() {
        return pexCode;
    }

    public void setPexCode(String pexCode) {
        this.pexCode = pexCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
