/*
 * Flat form of the anti-fraud data: a device fingerprint id, five billTo_ address fields and a
 * merchant-defined data map. Antifraud nests an Address, while here the billing address is spread
 * over single fields whose names keep the underscores.
 */
package lib.visanet.com.pe.visanetlib.data.model;

import java.util.Map;

/**
 * Datos antifraude (CyberSource) con direccion de facturacion y datos definidos por el comercio.
 */

public class CyberSource {

    //region atributos
    private String deviceFingerprintId;
    private String billTo_city;
    private String billTo_street1;
    private String billTo_country;
    private String billTo_state;
    private String billTo_postalCode;
    /**
     * Keys "MDD" + number. Callers pass a Map<String, Object> or a HashMap<String, String>.
     */
    private Map<String, ?> merchantDefineData;
    //endregion

    //region getter & setter
    public void setDeviceFingerprintId(String deviceFingerprintId) {
        this.deviceFingerprintId = deviceFingerprintId;
    }

    public void setBillTo_city(String billTo_city) {
        this.billTo_city = billTo_city;
    }

    public void setBillTo_street1(String billTo_street1) {
        this.billTo_street1 = billTo_street1;
    }

    public void setBillTo_country(String billTo_country) {
        this.billTo_country = billTo_country;
    }

    public void setBillTo_state(String billTo_state) {
        this.billTo_state = billTo_state;
    }

    public void setBillTo_postalCode(String billTo_postalCode) {
        this.billTo_postalCode = billTo_postalCode;
    }

    /**
     * The wildcard is what lets both map kinds in, since a Map<String, String> is not a
     * Map<String, Object>; the map is stored by reference, not copied.
     */
    public void setMerchantDefineData(Map<String, ?> merchantDefineData) {
        this.merchantDefineData = merchantDefineData;
    }
    //endregion

}
