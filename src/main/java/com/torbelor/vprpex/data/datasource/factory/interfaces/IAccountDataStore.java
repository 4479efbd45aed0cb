/*
 * Defines the account operations used by both AccountRestDataStore and AccountDataStore: network
 * calls for login, logout and passwords, and calls that store the session on the device.
 * AccountDataStoreFactory decides which one a caller gets, so a caller must ask for the enum value
 * whose store carries out the call it needs. Every failure is reported as AccountException.
 */
package com.torbelor.vprpex.data.datasource.factory.interfaces;

import com.torbelor.vprpex.data.exception.AccountException;
import com.torbelor.vprpex.data.model.response.data.LoginResultData;
import com.torbelor.vprpex.data.model.response.data.LogoutResultData;
import com.torbelor.vprpex.domain.entities.AccountEntity;

public interface IAccountDataStore {
    LoginResultData login(String username, String password, String codeDevice, String deviceType) throws AccountException;

    LogoutResultData logout(String username,String codeDevice, String deviceType) throws AccountException;

    /**
     * The on-device store returns false when the entity has no client ID.
     */
    boolean createAccount(AccountEntity accountDataEntity) throws AccountException;

    /**
     * The on-device store throws AccountException when no account is stored.
     */
    void removerAccount() throws AccountException;

    /**
     * The on-device store throws AccountException when no account is stored, and may return fields
     * that are null.
     */
    AccountEntity getAccount() throws AccountException;

    boolean isAccountExist() throws AccountException;

    String verifyCode(String code) throws AccountException;

    String changePassword(String username, String oldPassword, String newPassword) throws AccountException;

    String recoverPassword(String username) throws AccountException;

    /**
     * The REST store sends this without waiting, so errors from the server do not surface as
     * AccountException.
     */
    void registerFCM(String userId, String deviceCode, String tokenFcm, String typeDevice) throws AccountException;
}
