/*
 * Models a reply with three string status fields and a nested Result of type GetDataAPIRequest. A
 * field-based mapper fills these directly through the public fields Code, PexCode, Message and
 * Result.
 */
package com.torbelor.vprpex.data.model.request;

@SuppressWarnings({ "WeakerAccess", "unused" , "SpellCheckingInspection"})
public class GetDataAPIResponse {
    public String getCode() {
        return Code;
    }

    public String getPexCode() {
        return PexCode;
    }

    public String getMessage() {
        return Message;
    }

    public GetDataAPIRequest getResult() {
        return Result;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setPexCode(String pexCode) {
        PexCode = pexCode;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setResult(GetDataAPIRequest result) {
        Result = result;
    }

    public String Code;
    public String PexCode;
    public String Message;
    // Stays null when the reply has no Result object, so callers must check it before reading its
    // values.
    public GetDataAPIRequest Result;
}
