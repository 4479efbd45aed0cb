/*
 * Pairs a plaque string with a list of CostConsume rows and makes the pair Parcelable. Unlike
 * BalanceEntity, it parcels the list with the generic writeList/readList pair, which needs a class
 * loader to rebuild each element.
 */
package com.torbelor.vprpex.domain.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ConsumeEntity implements Parcelable {

    private String plaque;
    private List<CostConsume> listCostConsumes;

    public ConsumeEntity(String plaque, List<CostConsume> listCostConsumes){
        this.plaque = plaque;
        this.listCostConsumes = listCostConsumes;
    }

    public String getPlaque() {
        return plaque;
    }

    public void setPlaque(String plaque) {
        this.plaque = plaque;
    }

    public List<CostConsume> getListCostConsumes() {
        return listCostConsumes;
    }

    public void setListCostConsumes(List<CostConsume> listCostConsumes) {
        this.listCostConsumes = listCostConsumes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.plaque);
        // Order matters: the Parcel constructor reads the plaque first and then the list.
        dest.writeList(this.listCostConsumes);
    }

    public ConsumeEntity() {
    }

    protected ConsumeEntity(Parcel in) {
        this.plaque = in.readString();
        // A fresh ArrayList exists before readList fills it, so an object rebuilt from a parcel
        // always has a non-null list. The no-arg constructor leaves the list null.
        this.listCostConsumes = new ArrayList<CostConsume>();
        in.readList(this.listCostConsumes, CostConsume.class.getClassLoader());
    }

    public static final Parcelable.Creator<ConsumeEntity> CREATOR = new Parcelable.Creator<ConsumeEntity>() {
        @Override
        public ConsumeEntity createFromParcel(Parcel source) {
            return new ConsumeEntity(source);
        }

        @Override
        public ConsumeEntity[] newArray(int size) {
            return new ConsumeEntity[size];
        }
    };
}
