/*
 * Declares the data operations behind a recharge. Each method either returns its result or throws
 * the checked RechargeException, so callers must handle that exception on every call.
 */
package com.torbelor.vprpex.domain.repositories;

import com.torbelor.vprpex.data.exception.RechargeException;
import com.torbelor.vprpex.domain.entities.RechargePlanEntity;
import com.torbelor.vprpex.domain.entities.RechargeSessionEntity;

import java.util.List;

public interface RechargeRepository {

    /**
     * The value passed is the VisaNet merchant id.
     */
    Integer verifyVisanet(String merchantId) throws RechargeException;

    /**
     * Returns a RechargeSessionEntity, whose fields start empty instead of null unless a setter
     * replaced them.
     */
    RechargeSessionEntity getRechargeSession(String plate, String documentType, String documentNumber,
                                             String amount, String methodPayment) throws RechargeException;

    /**
     * Every argument and the result are strings, so numbers, flags and amounts arrive as text and
     * are not type-checked here.
     */
    String recharge(String clientId, String paymentMethod, String rechargeType, String resultVisanet,
                    String transactionNumber, String canalSesionId, String paid, String rechargeAmount,
                    String plate, String documentNumber, String flag, String token,
                    String resultAmount) throws RechargeException;

    /**
     * Returns the available plans as a list of RechargePlanEntity.
     */
    List<RechargePlanEntity> getRechargePlan() throws RechargeException;

    /**
     * Returns nothing on success; a failure shows up only as a RechargeException.
     */
    void updateRechargeTrasanction(String operationNumber, String paymentMethod, String canalSesionId,
                                   String results) throws RechargeException;
}
