/*
 * Runs recharge operations against the REST recharge store: checking a merchant, opening a payment
 * session, submitting a recharge, listing plans and updating a transaction afterwards. Session,
 * recharge and update requests are built as request-data objects whose fields are encrypted one by
 * one with the EncryptUtils singleton. Merchant checks and plan listing send no encrypted data.
 * RechargeDataMapper turns session and plan replies into domain entities. The recharge call
 * returns only the reply's message, and the update returns nothing.
 */
package com.torbelor.vprpex.data.repositories;

import android.provider.Settings;

import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.data.datasource.DataStoreEnum;
import com.torbelor.vprpex.data.datasource.factory.RechargeDataStoreFactory;
import com.torbelor.vprpex.data.datasource.factory.interfaces.IRechargeDataStore;
import com.torbelor.vprpex.data.exception.RechargeException;
import com.torbelor.vprpex.data.mapper.RechargeDataMapper;
import com.torbelor.vprpex.data.model.request.RechargeDetailRequesData;
import com.torbelor.vprpex.data.model.request.RechargeRequestData;
import com.torbelor.vprpex.data.model.request.RechargeSessionRequestData;
import com.torbelor.vprpex.data.model.request.UpdateRechargeTransactionRequestData;
import com.torbelor.vprpex.data.utils.EncryptUtils;
import com.torbelor.vprpex.domain.entities.RechargePlanEntity;
import com.torbelor.vprpex.domain.entities.RechargeSessionEntity;
import com.torbelor.vprpex.domain.repositories.RechargeRepository;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class RechargeDataRepository implements RechargeRepository {

    /**
     * A new store is obtained from this factory in every method.
     */
    private RechargeDataStoreFactory dataStoreFactory;
    private RechargeDataMapper rechargeDataMapper;

    public RechargeDataRepository(RechargeDataStoreFactory dataStoreFactory, RechargeDataMapper rechargeDataMapper) {
        this.dataStoreFactory = dataStoreFactory;
        this.rechargeDataMapper = rechargeDataMapper;
    }

    @Override
    public Integer verifyVisanet(String merchantId) throws RechargeException {

        IRechargeDataStore iRechargeDataStore = this.dataStoreFactory.create(DataStoreEnum.REST);
        // The merchant ID is sent as given, without encryption, and the store's Integer reply is
        // returned unchanged.
        return iRechargeDataStore.verifyVisanet(merchantId);
    }

    @Override
    public RechargeSessionEntity getRechargeSession(String plate, String documentType, String documentNumber,
                                                    String amount, String methodPayment) throws RechargeException {

        IRechargeDataStore iRechargeDataStore = dataStoreFactory.create(DataStoreEnum.REST);

        // Filled field by field below. If an encryption throws, the fields after it are never set,
        // and the request is still sent.
        RechargeSessionRequestData requestData = new RechargeSessionRequestData();
        // The device's ANDROID_ID is sent as the device code alongside the caller's values.
        String deviceId = Settings.Secure.getString(PexApplication.context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        try {
            requestData.setPlate(EncryptUtils.getInstance().encrypt(plate));
            requestData.setDocumentType(EncryptUtils.getInstance().encrypt(documentType));
            requestData.setDocumentNumber(EncryptUtils.getInstance().encrypt(documentNumber));
            requestData.setDeviceCode(EncryptUtils.getInstance().encrypt(deviceId));
            requestData.setTotal(EncryptUtils.getInstance().encrypt(amount));
            requestData.setPaymentMethod(EncryptUtils.getInstance().encrypt(methodPayment));
            // Trade number and business operation are always the encrypted empty string with
            // newlines removed; the other fields keep any newlines.
            requestData.setTradeNumber(EncryptUtils.getInstance().encrypt("").replace("\n", ""));
            requestData.setBusinessOperation(EncryptUtils.getInstance().encrypt("").replace("\n", ""));
        } catch (InvalidKeyException | UnsupportedEncodingException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }

        return rechargeDataMapper.transformSessionDataToEntity(iRechargeDataStore.getRechargeSession(requestData));
    }

    @Override
    public String recharge(String clientId, String paymentMethod, String rechargeType, String resultVisanet, String transactionNumber, String canalSesionId, String paid, String rechargeAmount, String plate, String documentNumber, String flag, String token, String resultAmount) throws RechargeException {

        IRechargeDataStore iRechargeDataStore = this.dataStoreFactory.create(DataStoreEnum.REST);

        RechargeRequestData requestData = new RechargeRequestData();

        try {
            // The token is optional: when it is null, setIdtoken is never called and the request
            // leaves that field unset.
            if (token != null)
                requestData.setIdtoken(EncryptUtils.getInstance().encrypt(token));
            requestData.setClient(EncryptUtils.getInstance().encrypt(clientId));
            requestData.setPaymentMethod(EncryptUtils.getInstance().encrypt(paymentMethod));
            requestData.setRechargeType(EncryptUtils.getInstance().encrypt(rechargeType));
            // The parameter names differ from the request fields: resultVisanet fills the
            // payment-method state, canalSesionId fills the session field, and resultAmount fills
            // the result.
            requestData.setStatePaymentMethod(EncryptUtils.getInstance().encrypt(resultVisanet));
            requestData.setTransactionCode(EncryptUtils.getInstance().encrypt(transactionNumber));
            requestData.setUnexusSession(EncryptUtils.getInstance().encrypt(canalSesionId));
            requestData.setResult(EncryptUtils.getInstance().encrypt(resultAmount));

            // The detail list always holds exactly one entry. In it, paid becomes the amount
            // payable, rechargeAmount the amount recharged, and flag the business name.
            List<RechargeDetailRequesData> lstDetails = new ArrayList<>();
            RechargeDetailRequesData detailRequesData = new RechargeDetailRequesData();

            detailRequesData.setAmountPayable(EncryptUtils.getInstance().encrypt(paid));
            detailRequesData.setAmountRecharge(EncryptUtils.getInstance().encrypt(rechargeAmount));
            detailRequesData.setPlate(EncryptUtils.getInstance().encrypt(plate));
            detailRequesData.setDocumentNumber(EncryptUtils.getInstance().encrypt(documentNumber));
            detailRequesData.setBusinessName(EncryptUtils.getInstance().encrypt(flag));

            lstDetails.add(detailRequesData);
            requestData.setDetail(lstDetails);
        } catch (InvalidKeyException | UnsupportedEncodingException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }

        // Only the message text of the store's reply is returned; the rest of the reply is
        // dropped.
        return iRechargeDataStore.recharge(requestData).getMessage();
    }

    @Override
    public List<RechargePlanEntity> getRechargePlan() throws RechargeException {
        IRechargeDataStore iRechargeDataStore = dataStoreFactory.create(DataStoreEnum.REST);

        // Plans need no request data; the raw list is mapped into RechargePlanEntity objects.
        return rechargeDataMapper.transformLstRechargePlanResultDataToLstEntity(iRechargeDataStore.getRechargePlan());
    }

    @Override
    public void updateRechargeTrasanction(String operationNumber, String paymentMethod, String canalSesionId, String results) throws RechargeException {

        IRechargeDataStore iRechargeDataStore = dataStoreFactory.create(DataStoreEnum.REST);

        // The four values are encrypted into this request, and an encryption failure leaves the
        // later fields unset.
        UpdateRechargeTransactionRequestData requestData = new UpdateRechargeTransactionRequestData();

        try {
            requestData.setOperationNumber(EncryptUtils.getInstance().encrypt(operationNumber));
            requestData.setPaymentMethodId(EncryptUtils.getInstance().encrypt(paymentMethod));
            requestData.setSessionChannel(EncryptUtils.getInstance().encrypt(canalSesionId));
            requestData.setResult(EncryptUtils.getInstance().encrypt(results));
        } catch (InvalidKeyException | UnsupportedEncodingException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }

        // Nothing from the store call is used afterwards; success shows only in the absence of a
        // RechargeException.
        iRechargeDataStore.updateRechargeTransaction(requestData);
    }
}
