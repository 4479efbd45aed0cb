/*
 * Reads the JSON key "Data" into dataSession as one String, null if the key is absent.
 */
package com.torbelor.vprpex.data.model.response.data;

import com.google.gson.annotations.SerializedName;

public class SystemSessionResultData {
    @SerializedName("Data")
    private String dataSession;

    public String getDataSession() {
        return dataSession;
    }

    public void setDataSession(String dataSession) {
        this.dataSession = dataSession;
    }
}
