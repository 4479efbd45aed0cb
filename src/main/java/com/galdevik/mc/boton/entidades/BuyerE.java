/*
 * Holds the buyer data as private fields that start filled in. Every String setter routes its
 * argument through nvl, which is inherited from Entidad, and the document type setter replaces
 * null with a fresh default.
 */
package com.galdevik.mc.boton.entidades;

import com.galdevik.mc.boton.baseclass.Entidad;

/**
 * The buyer sent by the calling app: token and merchant ids, document, names and email. It travels
 * inside PaymentInfoE's Intent extra, so it is Serializable (through Entidad). No field is ever
 * null: the request XML is built from them; the document type starts as DNI, length 8.
 */
public class BuyerE extends Entidad {

    /**
     * A fixed serialVersionUID keeps the serialized form stable while the fields stay compatible.
     * Changing it makes an object written by one build unreadable by another.
     */
    private static final long serialVersionUID = 3951482217360915518L;

    private String tokenId = "";
    private String merchantId = "";
    /**
     * Starts from the same TipoDocumentoE.getInstance() call that setTipodoc uses in place of
     * null, so a new object and one given null hold equivalent defaults.
     */
    private TipoDocumentoE tipodoc = TipoDocumentoE.getInstance();
    private String nrodoc = "";
    private String nombres = "";
    private String apellidos = "";
    private String email = "";

    public BuyerE() {
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = nvl(tokenId);
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = nvl(merchantId);
    }

    public TipoDocumentoE getTipodoc() {
        return tipodoc;
    }

    public void setTipodoc(TipoDocumentoE tipodoc) {
        // A null argument is replaced by a fresh default instead of being stored.
        this.tipodoc = tipodoc == null ? TipoDocumentoE.getInstance() : tipodoc;
    }

    public String getNrodoc() {
        return nrodoc;
    }

    public void setNrodoc(String nrodoc) {
        this.nrodoc = nvl(nrodoc);
    }

    public String getNombres() {
        return nombres;
    }

    public void setNombres(String nombres) {
        this.nombres = nvl(nombres);
    }

    public String getApellidos() {
        return apellidos;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = nvl(apellidos);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = nvl(email);
    }
}
