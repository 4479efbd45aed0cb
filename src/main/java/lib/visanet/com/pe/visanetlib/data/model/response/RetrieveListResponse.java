/*
 * Reply of the saved-card lookup, filled by JSON parsing because it has no setters: a numeric
 * response code and the list of CardRetrieve entries.
 */
package lib.visanet.com.pe.visanetlib.data.model.response;

import java.util.List;
import lib.visanet.com.pe.visanetlib.data.model.CardRetrieve;

/**
 * Respuesta con las tarjetas guardadas del usuario
 */

public class RetrieveListResponse {

    //region atributos
    private int responseCode;
    private List<CardRetrieve> cards;
    //endregion

    //region getter & setter
    public int getResponseCode() {
        return responseCode;
    }

    public List<CardRetrieve> getCards() {
        return cards;
    }
    //endregion

}
