/*
 * Reply of the BIN query, filled by JSON parsing because it has no setters: whether installments
 * exist, and a list of installment numbers.
 */
package lib.visanet.com.pe.visanetlib.data.model.response;

import java.util.List;

/**
 * Respuesta de la consulta del BIN
 */

public class QueryBinResponse {

    //region atributos
    private boolean hasInstallments;
    /**
     * Stays null if the parsed reply has no installments key.
     */
    private List<Integer> installments;
    //endregion

    //region getter & setter
    public boolean isHasInstallments() {
        return hasInstallments;
    }

    public List<Integer> getInstallments() {
        return installments;
    }
    //endregion

}
