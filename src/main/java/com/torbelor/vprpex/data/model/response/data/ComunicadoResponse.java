/*
 * Maps four JSON keys to fields with the same names.
 */
package com.torbelor.vprpex.data.model.response.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComunicadoResponse {
    @Expose
    @SerializedName("data_ini")
    private String data_ini;
    @Expose
    @SerializedName("data_fin")
    private String data_fin;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("app_active")
    private boolean app_active;

    public String getData_ini() {
        return data_ini;
    }

    public void setData_ini(String data_ini) {
        this.data_ini = data_ini;
    }

    public String getData_fin() {
        return data_fin;
    }

    public void setData_fin(String data_fin) {
        this.data_fin = data_fin;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isApp_active() {
        return app_active;
    }

    public void setApp_active(boolean app_active) {
        this.app_active = app_active;
    }
}
