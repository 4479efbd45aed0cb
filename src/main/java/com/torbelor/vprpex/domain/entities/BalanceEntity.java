/*
 * Carries a record of two identifiers, an available balance held as text, a TypeConsumo and an
 * optional list of CostConsume rows. Being Parcelable, it can be passed between Android
 * components, and the platform rebuilds it through CREATOR. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.torbelor.vprpex.domain.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BalanceEntity implements Parcelable {

    private String plaque;
    private String numberPex;
    private String balanceAvailable;
    private List<CostConsume> listCostConsumes;

    public TypeConsumo getTypeConsumo() {
        return typeConsumo;
    }

    public void setTypeConsumo(TypeConsumo typeConsumo) {
        this.typeConsumo = typeConsumo;
    }

    /**
     * Declared below its accessors but parcelled like the other fields, with null sent as -1.
     */
    private TypeConsumo typeConsumo;

    public List<CostConsume> getListCostConsumes() {
        return listCostConsumes;
    }

    public void setListCostConsumes(List<CostConsume> listCostConsumes) {
        this.listCostConsumes = listCostConsumes;
    }

    public BalanceEntity(String plaque, String numberPex, String balanceAvailable, TypeConsumo typeConsumo, List<CostConsume> listCostConsumes){
        this.plaque = plaque;
        this.numberPex = numberPex;
        this.typeConsumo = typeConsumo;
        this.balanceAvailable = balanceAvailable;
        this.listCostConsumes = listCostConsumes;
    }

    /**
     * Leaves listCostConsumes null, so code reading the list from an object built here must allow
     * for that.
     */
    public BalanceEntity(String plaque, String numberPex, String balanceAvailable, TypeConsumo typeConsumo){
        this.plaque = plaque;
        this.numberPex = numberPex;
        this.typeConsumo = typeConsumo;
        this.balanceAvailable = balanceAvailable;
    }

    public String getPlaque() {
        return plaque;
    }

    public void setPlaque(String plaque) {
        this.plaque = plaque;
    }

    public String getNumberPex() {
        return numberPex;
    }

    public void setNumberPex(String numberPex) {
        this.numberPex = numberPex;
    }

    public String getBalanceAvailable() {
        return balanceAvailable;
    }

    public void setBalanceAvailable(String balanceAvailable) {
        this.balanceAvailable = balanceAvailable;
    }

    public BalanceEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.plaque);
        dest.writeString(this.numberPex);
        dest.writeString(this.balanceAvailable);
        // Enums travel by ordinal, with -1 for null: BALANCE is written as 1 and read back as
        // TypeConsumo.values()[1]. Reordering the enum constants would change what an already
        // written value decodes to.
        dest.writeInt(this.typeConsumo == null ? -1 : this.typeConsumo.ordinal());
        // Paired with createTypedArrayList(CostConsume.CREATOR) in the Parcel constructor, so both
        // sides must keep using the typed list form.
        dest.writeTypedList(this.listCostConsumes);
    }

    protected BalanceEntity(Parcel in) {
        this.plaque = in.readString();
        this.numberPex = in.readString();
        this.balanceAvailable = in.readString();
        int tmpTypeConsumo = in.readInt();
        this.typeConsumo = tmpTypeConsumo == -1 ? null : TypeConsumo.values()[tmpTypeConsumo];
        this.listCostConsumes = in.createTypedArrayList(CostConsume.CREATOR);
    }

    public static final Parcelable.Creator<BalanceEntity> CREATOR = new Parcelable.Creator<BalanceEntity>() {
        @Override
        public BalanceEntity createFromParcel(Parcel source) {
            return new BalanceEntity(source);
        }

        @Override
        public BalanceEntity[] newArray(int size) {
            return new BalanceEntity[size];
        }
    };

}
