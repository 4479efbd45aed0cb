/*
 * Holds the cardholder's document type and number as strings, both null until their setters run;
 * it has no getters.
 */
package lib.visanet.com.pe.visanetlib.data.model;

/**
 * Titular de la tarjeta
 */

public class CardHolder {

    //region atributos
    private String documentType;
    private String documentNumber;
    //endregion

    //region getter & setter
    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }
    //endregion

}
