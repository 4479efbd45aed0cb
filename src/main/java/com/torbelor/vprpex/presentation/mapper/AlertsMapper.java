/*
 * Copies alert data between domain entities and view models in both directions. Each call creates
 * one new object per item and keeps the input order. Both directions copy the same seven fields:
 * the alert value and its string form, plate, mount, media id, email and the has-alert flag.
 */
package com.torbelor.vprpex.presentation.mapper;

import com.torbelor.vprpex.domain.entities.AlertEntity;
import com.torbelor.vprpex.presentation.configuration.model.AlertMV;

import java.util.ArrayList;
import java.util.List;

/**
 * Capa de traduccion de datos, convierte modelos de entidad a modelo de vista y viceversa
 */

public class AlertsMapper {

    public List<AlertMV> transformAlertsEntityToAlertMV(List<AlertEntity> entities) {

        // A null list gives null rather than an empty list, so callers must handle null. An empty
        // list gives a new empty list.
        if (entities == null)
            return null;

        List<AlertMV> alertMVS = new ArrayList<>();
        AlertMV alertMV;
        // alertMV is reassigned to a fresh object on each pass, so every list entry is a distinct
        // instance.
        for (AlertEntity entity : entities) {
            alertMV = new AlertMV();
            alertMV.setAlert(entity.getAlert());
            alertMV.setAlertString(entity.getAlertString());
            alertMV.setPlate(entity.getPlate());
            alertMV.setMount(entity.getMount());
            alertMV.setMidiaId(entity.getMidiaId());
            alertMV.setEmail(entity.getEmail());
            alertMV.setHasAlert(entity.isHasAlert());
            alertMVS.add(alertMV);
        }
        return alertMVS;
    }

    public List<AlertEntity> transformAlertsVMToEntity(List<AlertMV> alertMVS) {

        // Same null rule as the other direction: null gives null, and empty gives empty.
        if (alertMVS == null)
            return null;

        List<AlertEntity> alertEntities = new ArrayList<>();
        AlertEntity entity;
        for (AlertMV alertMV : alertMVS) {
            entity = new AlertEntity();
            entity.setPlate(alertMV.getPlate());
            entity.setMount(alertMV.getMount());
            entity.setAlertString(alertMV.getAlertString());
            entity.setAlert(alertMV.getAlert());
            entity.setMidiaId(alertMV.getMidiaId());
            entity.setEmail(alertMV.getEmail());
            entity.setHasAlert(alertMV.isHasAlert());

            alertEntities.add(entity);
        }
        return alertEntities;
    }
}
