/*
 * Read-only reply that holds a single tokenId. The class has no setters or constructor, so the
 * value comes from JSON parsing.
 */
package lib.visanet.com.pe.visanetlib.data.model.response;

/**
 * Respuesta de la creacion de la transaccion
 */

public class TransactionResponse {

    //region atributos
    private String tokenId;
    //endregion

    //region getter & setter
    public String getTokenId() {
        return tokenId;
    }
    //endregion

}
