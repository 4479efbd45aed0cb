/*
 * Describes one charge row: date, hours, amount and a name, plus seven more transaction strings.
 * Being Parcelable, it can move between Android components. BalanceEntity carries lists of it
 * through typed lists and CREATOR, and ConsumeEntity carries them through generic lists and the
 * class loader. writeToParcel and the Parcel constructor handle the same eleven strings in the
 * same order.
 */
package com.torbelor.vprpex.domain.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * All fields, including those declared after CREATOR, are parcelled and survive a parcel round
 * trip.
 */
public class CostConsume implements Parcelable {

    private String date;
    private String hours;
    private String costConsume;
    private String namePeaje;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getCostConsume() {
        return costConsume;
    }

    public void setCostConsume(String costConsume) {
        this.costConsume = costConsume;
    }

    public String getNamePeaje() {
        return namePeaje;
    }

    public void setNamePeaje(String namePeaje) {
        this.namePeaje = namePeaje;
    }

    /**
     * Takes namePeaje first, unlike the field and parcel order, which start with date. All four
     * arguments are Strings, so a swapped call still compiles. The seven later fields stay null.
     */
    public CostConsume(String namePeaje, String date, String hours, String costConsume){
        this.date = date;
        this.namePeaje = namePeaje;
        this.hours = hours;
        this.costConsume = costConsume;
    }

    public CostConsume() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel layout. A new field must be appended here and read back at
        // the same position in CostConsume(Parcel); inserting it elsewhere shifts every later
        // string by one.
        dest.writeString(this.date);
        dest.writeString(this.hours);
        dest.writeString(this.costConsume);
        dest.writeString(this.namePeaje);
        dest.writeString(this.NumPlaza);
        dest.writeString(this.NumPista);
        // FechaHoraPasajeStr and FechaHoraPasaje are two independent strings; both are written,
        // and neither is derived from the other.
        dest.writeString(this.FechaHoraPasajeStr);
        dest.writeString(this.FechaHoraPasaje);
        dest.writeString(this.TipoPago);
        dest.writeString(this.IdTRN);
        dest.writeString(this.Correlativo);
    }

    protected CostConsume(Parcel in) {
        // Reads in exactly the order writeToParcel wrote. Every value is a String, so a mismatch
        // would pass silently, for example putting hours into date.
        this.date = in.readString();
        this.hours = in.readString();
        this.costConsume = in.readString();
        this.namePeaje = in.readString();
        this.NumPlaza = in.readString();
        this.NumPista = in.readString();
        this.FechaHoraPasajeStr = in.readString();
        this.FechaHoraPasaje = in.readString();
        this.TipoPago = in.readString();
        this.IdTRN = in.readString();
        this.Correlativo = in.readString();
    }

    /**
     * BalanceEntity's createTypedArrayList calls this to rebuild each list element.
     */
    public static final Parcelable.Creator<CostConsume> CREATOR = new Parcelable.Creator<CostConsume>() {
        @Override
        public CostConsume createFromParcel(Parcel source) {
            return new CostConsume(source);
        }

        @Override
        public CostConsume[] newArray(int size) {
            return new CostConsume[size];
        }
    };

    /**
     * These fields start null; writeToParcel and CostConsume(Parcel) carry them across a parcel
     * round trip.
     */
    private String NumPlaza;
    private String NumPista;
    private String FechaHoraPasajeStr;
    private String FechaHoraPasaje;
    private String TipoPago;
    private String IdTRN;
    private String Correlativo;

    public String getNumPlaza() {
        return NumPlaza;
    }

    public void setNumPlaza(String numPlaza) {
        // Setters for the capitalised fields assign without this, because the parameter name
        // differs from the field only in the case of its first letter.
        NumPlaza = numPlaza;
    }

    public String getNumPista() {
        return NumPista;
    }

    public void setNumPista(String numPista) {
        NumPista = numPista;
    }

    public String getFechaHoraPasajeStr() {
        return FechaHoraPasajeStr;
    }

    public void setFechaHoraPasajeStr(String fechaHoraPasajeStr) {
        FechaHoraPasajeStr = fechaHoraPasajeStr;
    }

    public String getFechaHoraPasaje() {
        return FechaHoraPasaje;
    }

    public void setFechaHoraPasaje(String fechaHoraPasaje) {
        FechaHoraPasaje = fechaHoraPasaje;
    }

    public String getTipoPago() {
        return TipoPago;
    }

    public void setTipoPago(String tipoPago) {
        TipoPago = tipoPago;
    }

    public String getIdTRN() {
        return IdTRN;
    }

    public void setIdTRN(String idTRN) {
        IdTRN = idTRN;
    }

    public String getCorrelativo() {
        return Correlativo;
    }

    public void setCorrelativo(String correlativo) {
        Correlativo = correlativo;
    }
}
