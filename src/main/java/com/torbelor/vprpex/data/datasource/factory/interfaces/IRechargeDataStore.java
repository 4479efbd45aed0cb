/*
 * Defines the recharge operations: listing plans, making a recharge, getting an operation number,
 * updating a recharge transaction, opening a recharge session and verifyVisanet. Each request is
 * passed as its own data object, not as loose strings as in the account contract. Every failure is
 * reported as RechargeException, and RechargeDataStoreFactory supplies the REST implementation.
 */
package com.torbelor.vprpex.data.datasource.factory.interfaces;

import com.torbelor.vprpex.data.exception.RechargeException;
import com.torbelor.vprpex.data.model.request.OperationNumberRequestData;
import com.torbelor.vprpex.data.model.request.RechargeRequestData;
import com.torbelor.vprpex.data.model.request.RechargeSessionRequestData;
import com.torbelor.vprpex.data.model.request.UpdateRechargeTransactionRequestData;
import com.torbelor.vprpex.data.model.response.data.OperationNumberResultData;
import com.torbelor.vprpex.data.model.response.data.RechargePlanResultData;
import com.torbelor.vprpex.data.model.response.data.RechargeResultData;
import com.torbelor.vprpex.data.model.response.data.RechargeSessionResultData;

import java.util.List;

public interface IRechargeDataStore {
    List<RechargePlanResultData> getRechargePlan() throws RechargeException;

    RechargeResultData recharge(RechargeRequestData requestData) throws RechargeException;

    OperationNumberResultData getOperationNumber(OperationNumberRequestData requestData) throws RechargeException;

    /**
     * Returns nothing, so a caller learns the outcome only by whether RechargeException is thrown.
     */
    void updateRechargeTransaction(UpdateRechargeTransactionRequestData requestData) throws RechargeException;

    RechargeSessionResultData getRechargeSession(RechargeSessionRequestData requestData) throws RechargeException;

    /**
     * Returns a boxed Integer, so the result can be null and unboxing it without a check would
     * throw.
     */
    Integer verifyVisanet(String merchantId) throws RechargeException;
}
