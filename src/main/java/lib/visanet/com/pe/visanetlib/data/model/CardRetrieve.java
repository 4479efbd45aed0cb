/*
 * Read-only record of a saved card: seven fields with getters and no setters or constructor. In
 * plain Java they keep their defaults, null for the strings and false for the flags, unless
 * something fills them by reflection, as a JSON library does.
 */
package lib.visanet.com.pe.visanetlib.data.model;

/**
 * Tarjeta guardada del usuario
 */

public class CardRetrieve {

    //region atributos
    private String tokenId;
    private String alias;
    private String brand;
    private String bin;
    private String cardNumber;
    private boolean requestCVV2;
    private boolean hasInstallments;
    //endregion

    //region getter & setter
    public String getTokenId() {
        return tokenId;
    }

    public String getAlias() {
        return alias;
    }

    public String getBrand() {
        return brand;
    }

    public String getBin() {
        return bin;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Both flags read false when nothing set them.
     */
    public boolean isRequestCVV2() {
        return requestCVV2;
    }

    public boolean isHasInstallments() {
        return hasInstallments;
    }
    //endregion

}
