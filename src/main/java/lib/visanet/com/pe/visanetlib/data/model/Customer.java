/*
 * Holds six strings about the paying customer: first and last name, email, phone, and document
 * type and number. Each is null until its setter runs. There are no getters and no format checks,
 * so an email such as "x" is kept as given.
 */
package lib.visanet.com.pe.visanetlib.data.model;

/**
 * Cliente que paga
 */

public class Customer {

    //region atributos
    private String firstName;
    private String lastName;
    private String email;
    private String phoneNumber;
    private String documentType;
    private String documentNumber;
    //endregion

    //region getter & setter
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }
    //endregion

}
