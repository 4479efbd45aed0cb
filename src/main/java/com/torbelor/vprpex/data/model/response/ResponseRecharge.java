/*
 * Builds a recharge reply from a JSONObject, reading three top-level strings and the "Data" string
 * inside the nested "Result" object.
 */
package com.torbelor.vprpex.data.model.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseRecharge {

    private String Code;
    private String PexCode;
    private String Message;
    private ResultResponse Result;

    /**
     * Expects keys "Code", "PexCode", "Message" and an object "Result" holding "Data"; getString
     * and getJSONObject throw JSONException when a key is missing.
     */
    public ResponseRecharge(JSONObject response){
        try {
            // Created before any parsing, so getResult returns a non-null object even when parsing
            // fails; its Data stays "" unless the last step succeeds.
            this.Result = new ResultResponse();
            this.Code = response.getString("Code");
            this.PexCode = response.getString("PexCode");
            this.Message = response.getString("Message");
            JSONObject result = response.getJSONObject("Result");
            this.Result.setData(result.getString("Data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getPexCode() {
        return PexCode;
    }

    public void setPexCode(String pexCode) {
        PexCode = pexCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public ResultResponse getResult() {
        return Result;
    }

    public void setResult(ResultResponse result) {
        Result = result;
    }

    /**
     * Inner (non-static) class, so code outside an instance of the outer class must create it as
     * outer.new ResultResponse().
     */
    public class ResultResponse{
        private String Data;

        public ResultResponse(){
            this.Data = "";
        }

        public String getData() {
            return Data;
        }

        public void setData(String data) {
            Data = data;
        }
    }
}
