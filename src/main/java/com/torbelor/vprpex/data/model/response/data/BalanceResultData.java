/*
 * Maps a JSON object holding two arrays, "VehiclesConsume" and "VehiclesBalance", into separate
 * lists. Each list is filled on its own and stays null if its key is missing. Nothing here relates
 * entries in one list to entries in the other.
 */
package com.torbelor.vprpex.data.model.response.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BalanceResultData {
    @SerializedName("VehiclesConsume")
    private List<VehiclesConsumeData> vehiclesConsumeDataList;
    @SerializedName("VehiclesBalance")
    private List<VehiclesBalanceData> vehiclesBalanceDataList;

    public List<VehiclesBalanceData> getVehiclesBalanceDataList() {
        return vehiclesBalanceDataList;
    }

    public void setVehiclesBalanceDataList(List<VehiclesBalanceData> vehiclesBalanceDataList) {
        this.vehiclesBalanceDataList = vehiclesBalanceDataList;
    }

    public List<VehiclesConsumeData> getVehiclesConsumeDataList() {
        return vehiclesConsumeDataList;
    }

    public void setVehiclesConsumeDataList(List<VehiclesConsumeData> vehiclesConsumeDataList) {
        this.vehiclesConsumeDataList = vehiclesConsumeDataList;
    }
}
