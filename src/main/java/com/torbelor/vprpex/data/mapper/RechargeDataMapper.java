/*
 * Maps recharge-session and recharge-plan response data to domain entities. The session mapper
 * decrypts each scalar field and parses the token field as a JSON array whose elements carry
 * encrypted "nrtoken" and "brand" values. Plans have two mappers: one decrypts code, amount and
 * description, the other copies them unchanged, and the list mapper uses the copying one. Errors
 * are caught and printed, so a partly filled entity is returned.
 */
package com.torbelor.vprpex.data.mapper;

import android.util.Log;

import com.google.gson.Gson;
import com.torbelor.vprpex.data.model.response.data.RechargePlanResultData;
import com.torbelor.vprpex.data.model.response.data.RechargeSessionResultData;
import com.torbelor.vprpex.data.utils.EncryptUtils;
import com.torbelor.vprpex.domain.entities.RechargePlanEntity;
import com.torbelor.vprpex.domain.entities.RechargeSessionEntity;
import com.torbelor.vprpex.domain.entities.TokenEntity;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeDataMapper {

    /**
     * A null scalar field becomes "" without being decrypted. A failure stops the remaining steps,
     * and the entity is returned with whatever was set before it.
     */
    public RechargeSessionEntity transformSessionDataToEntity(RechargeSessionResultData sessionData) {
        RechargeSessionEntity sessionEntity = new RechargeSessionEntity();

        try {
            sessionEntity.setClient(sessionData.getClient() == null ? "" : EncryptUtils.getInstance().decrypt(sessionData.getClient()));
            sessionEntity.setUnexusSession(sessionData.getUnexusSession() == null ? "" : EncryptUtils.getInstance().decrypt(sessionData.getUnexusSession()));
            sessionEntity.setOperationNumber(sessionData.getOperationNumber() == null ? "" : EncryptUtils.getInstance().decrypt(sessionData.getOperationNumber()));
            sessionEntity.setBusinessName(sessionData.getBusinessName() == null ? "" : EncryptUtils.getInstance().decrypt(sessionData.getBusinessName()));

            ArrayList<TokenEntity> listToken = new ArrayList<>();

            // The token field is not decrypted as a whole; it must be JSON array text, and only
            // the values inside each element are decrypted.
            String listTokenString = sessionData.getToken() == null ? "" : sessionData.getToken();

            if(!listTokenString.equals("")) {

                // Text that is not a JSON array throws JSONException here, which the catch below
                // handles.
                JSONArray jsonArrayTokenConvert = new JSONArray(listTokenString);

                Gson gsonConvert = new Gson();

                String verifyToken = gsonConvert.toJson(jsonArrayTokenConvert);

                Log.v("codeSuccess", verifyToken);

                if (jsonArrayTokenConvert.length() > 0) {
                    for (int i = 0; i < jsonArrayTokenConvert.length(); i++) {

                        // Each element must be a JSON object that holds both keys; a missing key
                        // makes getString throw JSONException and stops the loop.
                        JSONObject jsonObject = (JSONObject) jsonArrayTokenConvert.get(i);

                        TokenEntity tokenObject = new TokenEntity();

                        tokenObject.setNrtoken(EncryptUtils.getInstance().decrypt(jsonObject.getString("nrtoken")));
                        tokenObject.setBrand(EncryptUtils.getInstance().decrypt(jsonObject.getString("brand")));

                        listToken.add(tokenObject);

                        Log.v("codeSuccess brand", EncryptUtils.getInstance().decrypt(jsonObject.getString("brand")));
                    }
                }
            }

            // The list is assigned only after every token has been processed, so any failure above
            // leaves the entity without this list.
            sessionEntity.setListToken(listToken);




        } catch (InvalidKeyException | UnsupportedEncodingException |
                 InvalidAlgorithmParameterException | IllegalBlockSizeException |
                 BadPaddingException | JSONException e) {
            e.printStackTrace();
        }

        return sessionEntity;
    }

    public RechargePlanEntity transformRechargePlanResultToEntity(RechargePlanResultData rechargePlanResultData) {
        RechargePlanEntity rechargePlanEntity = new RechargePlanEntity();

        try {
            rechargePlanEntity.setCode(EncryptUtils.getInstance().decrypt(rechargePlanResultData.getCode()));
            rechargePlanEntity.setAmount(EncryptUtils.getInstance().decrypt(rechargePlanResultData.getAmount()));
            rechargePlanEntity.setDescription(EncryptUtils.getInstance().decrypt(rechargePlanResultData.getDescription()));
        } catch (InvalidKeyException | UnsupportedEncodingException |
                 InvalidAlgorithmParameterException | IllegalBlockSizeException |
                 BadPaddingException e) {
            e.printStackTrace();
        }

        return rechargePlanEntity;
    }

    /**
     * Copies the code, amount and description exactly as received, with no decryption, unlike
     * transformRechargePlanResultToEntity.
     */
    public RechargePlanEntity transformRechargePlanByPlacaResultToEntity(RechargePlanResultData rechargePlanResultData) {
        RechargePlanEntity rechargePlanEntity = new RechargePlanEntity();

        try {

            rechargePlanEntity.setCode(rechargePlanResultData.getCode());
            rechargePlanEntity.setAmount(rechargePlanResultData.getAmount());
            rechargePlanEntity.setDescription(rechargePlanResultData.getDescription());

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return rechargePlanEntity;
    }

    /**
     * Builds the list with the copying mapper, so these plans keep their field values as received.
     * The input must be non-null, since it is iterated directly.
     */
    public List<RechargePlanEntity> transformLstRechargePlanResultDataToLstEntity(List<RechargePlanResultData> lstRechargePlan) {

        List<RechargePlanEntity> lstRechargePlanByPlacaEntity = new ArrayList<>();

        for (RechargePlanResultData rechargePlanResultData : lstRechargePlan) {
            lstRechargePlanByPlacaEntity.add(
                    transformRechargePlanByPlacaResultToEntity(rechargePlanResultData)
            );
        }

        return lstRechargePlanByPlacaEntity;
    }
}
