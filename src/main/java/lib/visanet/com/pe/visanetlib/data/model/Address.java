/*
 * Mutable holder of five billing-address strings, each null until its setter runs. It has setters
 * and no getters, and the values are stored as given, with no format checks.
 */
package lib.visanet.com.pe.visanetlib.data.model;

/**
 * Direccion (de facturacion)
 */

public class Address {

    //region atributos
    private String country;
    private String city;
    private String street1;
    private String state;
    private String postalCode;
    //endregion

    //region getter & setter
    public void setCountry(String country) {
        this.country = country;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setStreet1(String street1) {
        this.street1 = street1;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
    //endregion

}
