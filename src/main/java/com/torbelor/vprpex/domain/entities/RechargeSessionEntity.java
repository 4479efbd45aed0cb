/*
 * Holds the server's recharge session: four strings and a token list. Every field starts as an
 * empty value instead of null, so trimming and counting work on a fresh instance.
 */
package com.torbelor.vprpex.domain.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A recharge session from the server: client code, channel session, operation number, business
 * name and the client's stored card tokens. Fields start empty, not null, because callers trim
 * them and count the tokens before any null check.
 */
public class RechargeSessionEntity {
    private String client = "";
    private String unexusSession = "";
    private String operationNumber = "";
    private String businessName = "";
    /**
     * Starts as an empty ArrayList, so size() is 0 before any setter runs.
     */
    private List<TokenEntity> listToken = new ArrayList<>();

    public RechargeSessionEntity() {
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        // Accepts null, which replaces the empty default, so a later trim on this value would
        // throw.
        this.client = client;
    }

    public String getUnexusSession() {
        return unexusSession;
    }

    public void setUnexusSession(String unexusSession) {
        this.unexusSession = unexusSession;
    }

    public String getOperationNumber() {
        return operationNumber;
    }

    public void setOperationNumber(String operationNumber) {
        this.operationNumber = operationNumber;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public List<TokenEntity> getListToken() {
        return listToken;
    }

    public void setListToken(List<TokenEntity> listToken) {
        // Accepts null, which replaces the empty default list, so a later size() on it would
        // throw.
        this.listToken = listToken;
    }
}
