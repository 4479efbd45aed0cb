/*
 * Has no getters or setters, so its fields are filled by JSON parsing: header, fulfillment, order
 * and token stay generic JsonObject trees, and dataMap holds string-to-string pairs.
 */
package lib.visanet.com.pe.visanetlib.data.model.response;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Respuesta de Autorizacion. It is handed on to the caller as JSON ("keySuccess"), so its parts
 * keep every field the gateway sent.
 */

public class AuthorizationResponse {

    //region atributos
    private JsonObject header;
    private JsonObject fulfillment;
    private JsonObject order;
    private JsonObject token;
    private Map<String, String> dataMap;
    //endregion

}
