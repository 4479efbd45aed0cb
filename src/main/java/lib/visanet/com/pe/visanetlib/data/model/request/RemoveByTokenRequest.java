/*
 * Body that VisaNetRemoveByTokenRestImpl posts to delete a stored card. Vault, block and attribute
 * are plain strings the caller supplies, and the reply is handed back as unparsed text.
 */
package lib.visanet.com.pe.visanetlib.data.model.request;

/**
 * Solicitud para eliminar una tarjeta guardada
 */

public class RemoveByTokenRequest {

    //region atributos
    private String vault;
    private String block;
    private String attribute;
    //endregion

    //region getter & setter
    public void setVault(String vault) {
        this.vault = vault;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }
    //endregion

}
