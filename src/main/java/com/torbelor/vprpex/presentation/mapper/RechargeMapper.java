/*
 * Converts recharge plan entities into view models by copying each plan's amount and code. The
 * list method builds one view model per entity in input order through the single-item method.
 */
package com.torbelor.vprpex.presentation.mapper;

import com.torbelor.vprpex.domain.entities.RechargePlanEntity;
import com.torbelor.vprpex.presentation.recharge.models.RechargePlanVM;

import java.util.ArrayList;
import java.util.List;

/**
 * Capa de traduccion de datos, convierte modelos de entidad a modelo de vista
 */

public class RechargeMapper {
    public RechargePlanVM transformRechargePlanEntityToVM(RechargePlanEntity rechargePlanEntity) {
        RechargePlanVM rechargePlanVM = new RechargePlanVM();
        rechargePlanVM.setAmount(rechargePlanEntity.getAmount());
        rechargePlanVM.setCode(rechargePlanEntity.getCode());

        return rechargePlanVM;
    }

    /**
     * Iterates over the input directly, so an empty list gives an empty result.
     */
    public List<RechargePlanVM> transformLstRechargePlanToLstEntity(List<RechargePlanEntity> lstEntity) {
        List<RechargePlanVM> lstRechargePlanVMs = new ArrayList<>();
        for (RechargePlanEntity rechargePlanEntity : lstEntity)
            lstRechargePlanVMs.add(transformRechargePlanEntityToVM(rechargePlanEntity));

        return lstRechargePlanVMs;
    }
}
