/*
 * Pairs a device fingerprint id with a billing Address, both null until set. The Address is kept
 * by reference, so later changes to that object show here too.
 */
package lib.visanet.com.pe.visanetlib.data.model;

/**
 * Datos antifraude con direccion de facturacion
 */

public class Antifraud {

    //region atributos
    private String deviceFingerprintId;
    private Address billingAddress;
    //endregion

    //region getter & setter
    public void setDeviceFingerprintId(String deviceFingerprintId) {
        this.deviceFingerprintId = deviceFingerprintId;
    }

    public void setBillingAddress(Address billingAddress) {
        this.billingAddress = billingAddress;
    }
    //endregion

}
