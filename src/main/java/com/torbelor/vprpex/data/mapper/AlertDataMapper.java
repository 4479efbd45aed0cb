/*
 * Converts alert data in both directions between encrypted wire objects and AlertEntity values,
 * using the shared EncryptUtils instance for every string field. Replies from the alert endpoints
 * are walked element by element through transformAlertResultDataToEntity, which both list methods
 * share. Outgoing lists become one AlertsRequestData holding an encrypted email and one encrypted
 * AlertRequestData per entity. Checked crypto exceptions are printed and swallowed, so a result
 * can be partly filled rather than absent.
 */
package com.torbelor.vprpex.data.mapper;

import android.util.Log;

import com.torbelor.vprpex.data.model.request.AlertRequestData;
import com.torbelor.vprpex.data.model.request.AlertsRequestData;
import com.torbelor.vprpex.data.model.response.data.AlertResultData;
import com.torbelor.vprpex.data.model.response.data.AlertsResultData;
import com.torbelor.vprpex.data.model.response.data.UpdateAlertsResultData;
import com.torbelor.vprpex.data.utils.EncryptUtils;
import com.torbelor.vprpex.domain.entities.AlertEntity;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class AlertDataMapper {

    /**
     * A null reply gives null and an empty alert list gives an empty list; a null alert list makes
     * the loop throw NullPointerException.
     */
    public List<AlertEntity> tranformAlertDataToEntity(AlertsResultData alertsData){
        if (alertsData == null )
            return null;

        List<AlertEntity> entities = new ArrayList<>();
        for (AlertResultData data: alertsData.getAlerts()){
            entities.add(transformAlertResultDataToEntity(data));
        }
        return entities;
    }

    public AlertsRequestData transformAlertListToRequest(List<AlertEntity> alertEntities, String email){
        if (alertEntities == null)
            return null;

        AlertsRequestData requestData = new AlertsRequestData();
        List<AlertRequestData> list = new ArrayList<>();

        try {
            // A null email is encrypted as an empty string rather than passed to encrypt.
            if (email == null)
                email = "";

            // Newline characters are stripped from every ciphertext, both for the outer email and
            // for each per-alert field.
            requestData.setEmail(EncryptUtils.getInstance().encrypt(email).replace("\n", ""));

            // The try wraps the whole loop, so one failure ends it: if the third entity fails, the
            // request carries only the first two. If the outer email fails, no entity is processed
            // at all.
            for (AlertEntity entity: alertEntities){
                AlertRequestData requestDataAlert = new AlertRequestData();
                requestDataAlert.setMount(EncryptUtils.getInstance().encrypt(entity.getMount()).replace("\n", ""));
                requestDataAlert.setEmail(EncryptUtils.getInstance().encrypt(entity.getEmail()).replace("\n", ""));
                requestDataAlert.setMidiaId(EncryptUtils.getInstance().encrypt(entity.getMidiaId()).replace("\n", ""));
                requestDataAlert.setAlert(EncryptUtils.getInstance().encrypt(entity.getAlert()).replace("\n", ""));
                requestDataAlert.setAlertString(EncryptUtils.getInstance().encrypt(entity.getAlertString()).replace("\n", ""));
                requestDataAlert.setPlate(EncryptUtils.getInstance().encrypt(entity.getPlate()).replace("\n", ""));
                // The flag is sent as a plain boolean, not encrypted.
                requestDataAlert.setHasAlert(entity.isHasAlert());
                Log.d("AlertListToRequest ", requestDataAlert.getMount() +  " - " + entity.getMount());
                list.add(requestDataAlert);
            }
        } catch (InvalidKeyException | UnsupportedEncodingException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }
        // Runs after the catch, so the request always gets a list, even an empty or shortened one.
        requestData.setAlertRequestDatas(list);

        return requestData;
    }

    public AlertEntity transformAlertResultDataToEntity(AlertResultData alert) {
        AlertEntity alertEntity = new AlertEntity();
        try {
            // Each field is decrypted only when it is non-null and not blank after trimming; null
            // or whitespace such as "  " becomes "" without calling decrypt. A failure leaves the
            // later fields at the entity's defaults, and the entity is still returned. A null
            // alert throws NullPointerException here.
            alertEntity.setAlert((alert.getAlert() != null && !alert.getAlert().trim().isEmpty())? EncryptUtils.getInstance().decrypt(alert.getAlert()) : "");
            alertEntity.setAlertString((alert.getAlertString() != null && !alert.getAlertString().trim().isEmpty())? EncryptUtils.getInstance().decrypt(alert.getAlertString()) : "");
            alertEntity.setEmail((alert.getEmail() != null && !alert.getEmail().trim().isEmpty())? EncryptUtils.getInstance().decrypt(alert.getEmail()) : "");
            alertEntity.setMidiaId((alert.getMidiaId() != null && !alert.getMidiaId().trim().isEmpty())? EncryptUtils.getInstance().decrypt(alert.getMidiaId()) : "");
            alertEntity.setMount((alert.getMount() != null && !alert.getMount().trim().isEmpty())? EncryptUtils.getInstance().decrypt(alert.getMount()) : "");
            alertEntity.setPlate((alert.getPlate() != null && !alert.getPlate().trim().isEmpty())? EncryptUtils.getInstance().decrypt(alert.getPlate()) : "");
            alertEntity.setHasAlert(alert.isHasAlert());
        } catch (InvalidKeyException | UnsupportedEncodingException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }

        Log.d("AlertEntity ", String.valueOf(alertEntity.getMount()));

        return alertEntity;
    }

    /**
     * A null argument or a null alert list throws NullPointerException from the loop; an empty
     * list yields an empty result.
     */
    public List<AlertEntity> transformUpdateAlertsResultToEntity(UpdateAlertsResultData updateAlertsResultData){

        List<AlertEntity> entities = new ArrayList<>();
        for (AlertResultData alertResultData: updateAlertsResultData.getAlerts()){
            entities.add(transformAlertResultDataToEntity(alertResultData));
        }
        return entities;
    }
}
