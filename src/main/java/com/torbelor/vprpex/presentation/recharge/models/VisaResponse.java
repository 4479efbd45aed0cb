/*
 * Holds the payment result in the shape of its JSON, with nested Order and DataMap types. Apart
 * from the purchase number, dataMap and VAULT_BLOCK, no field has a setter. The rest can only be
 * set by reflection, as Gson does when it maps JSON onto the fields.
 */
package com.torbelor.vprpex.presentation.recharge.models;

import com.google.gson.Gson;

/**
 * The VisaNet result as the Visa screen returns it: an approval comes as "order" and "dataMap", a
 * denial as "data" with no order. The order exists from the start, since the purchase number is
 * set on it for every result.
 */
public class VisaResponse {
    private Order order = new Order();
    private DataMap dataMap;
    /**
     * Shares the DataMap type with dataMap but has no setter, so it stays null unless mapped from
     * input.
     */
    private DataMap data;

    public Order getOrder() {
        return order;
    }

    public DataMap getData() {
        return data;
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    public void setDataMap(DataMap dataMap) {
        this.dataMap = dataMap;
    }

    public static class Order {
        private String purchaseNumber;

        public String getPurchaseNumber() {
            return purchaseNumber;
        }

        public void setPurchaseNumber(String purchaseNumber) {
            this.purchaseNumber = purchaseNumber;
        }
    }

    /**
     * The gateway's answer fields, under their upper-case JSON names.
     */
    public static class DataMap {
        /**
         * The field names are the JSON keys under Gson's default naming, so renaming one changes
         * both parsing and the toString output.
         */
        private String ACTION_CODE;
        private String ACTION_DESCRIPTION;
        private String ID_UNICO;
        private String AUTHORIZATION_CODE;
        private String AMOUNT;
        private String CARD;
        private String VAULT_BLOCK;

        public String getACTION_CODE() {
            return ACTION_CODE;
        }

        public String getACTION_DESCRIPTION() {
            return ACTION_DESCRIPTION;
        }

        public String getID_UNICO() {
            return ID_UNICO;
        }

        public String getAUTHORIZATION_CODE() {
            return AUTHORIZATION_CODE;
        }

        public String getAMOUNT() {
            return AMOUNT;
        }

        public String getCARD() {
            return CARD;
        }

        public String getVAULT_BLOCK() {
            return VAULT_BLOCK;
        }

        /**
         * The only answer field with a setter, so it alone can be changed after parsing.
         */
        public void setVAULT_BLOCK(String VAULT_BLOCK) {
            this.VAULT_BLOCK = VAULT_BLOCK;
        }

        /**
         * The JSON form; it is sent as the recharge and transaction "result".
         */
        @Override
        public String toString() {
            // A new default Gson is made per call, and it leaves null fields out: with only
            // ACTION_CODE set to "x", the output is {"ACTION_CODE":"x"}.
            return new Gson().toJson(this);
        }
    }
}
