/*
 * Carries five string values in public fields. No @SerializedName is present, so under default
 * Gson settings the field names, with their exact capitalization, are the JSON keys. The same type
 * serves as the nested Result of GetDataAPIResponse, so it is filled both by callers through the
 * setters and by deserialization.
 */
package com.torbelor.vprpex.data.model.request;

@SuppressWarnings({ "WeakerAccess", "unused" , "SpellCheckingInspection"})
public class GetDataAPIRequest {
    public String Codigo;
    public String API1;
    public String API2;
    public String API3;
    public String PK_API_MP;

    public String getPK_API_MP() {
        return PK_API_MP;
    }

    public void setPK_API_MP(String PK_API_MP) {
        this.PK_API_MP = PK_API_MP;
    }

    public String getCodigo() {
        return Codigo;
    }

    public String getAPI1() {
        return API1;
    }

    public String getAPI2() {
        return API2;
    }

    public String getAPI3() {
        return API3;
    }

    public void setCodigo(String codigo) {
        Codigo = codigo;
    }

    public void setAPI1(String API1) {
        this.API1 = API1;
    }

    public void setAPI2(String API2) {
        this.API2 = API2;
    }

    public void setAPI3(String API3) {
        this.API3 = API3;
    }
}
