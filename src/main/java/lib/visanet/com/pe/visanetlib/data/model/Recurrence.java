/*
 * Describes a recurring charge: the beneficiary's id and names, a type, a frequency, a maximum
 * amount and an amount. Callers fill it through the setters and attach it to a transaction or
 * authorization request, inside whose JSON body it is sent.
 */
package lib.visanet.com.pe.visanetlib.data.model;

/**
 * Suscripcion (cargo recurrente)
 */

public class Recurrence {

    //region atributos
    private String beneficiaryId;
    private String beneficiaryFirstName;
    private String beneficiaryLastName;
    private String type;
    private String frequency;
    /**
     * Kept apart from amount below. An unset maximum stays 0.0, and SessionTokenRequest carries
     * its own recurrenceMaxAmount value, which is set separately.
     */
    private double maxAmount;
    private double amount;
    //endregion

    //region getter & setter
    public void setBeneficiaryId(String beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }

    public void setBeneficiaryFirstName(String beneficiaryFirstName) {
        this.beneficiaryFirstName = beneficiaryFirstName;
    }

    public void setBeneficiaryLastName(String beneficiaryLastName) {
        this.beneficiaryLastName = beneficiaryLastName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setMaxAmount(double maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
    //endregion

}
