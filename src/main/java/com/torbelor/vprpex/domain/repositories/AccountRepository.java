/*
 * Synchronous account operations that return a value or throw AccountException: login and logout
 * return an account entity; recovery, code verification and password change return strings; other
 * methods check for, read, create and remove an account and register FCM.
 */
package com.torbelor.vprpex.domain.repositories;

import com.torbelor.vprpex.data.exception.AccountException;
import com.torbelor.vprpex.domain.entities.AccountEntity;

public interface AccountRepository {

    AccountEntity login(String user, String password) throws AccountException;

    AccountEntity logout(String username) throws AccountException;

    String recoveryPassword(String email) throws AccountException;

    String verifyCodePassword(String code) throws AccountException;

    String changePassword(String username, String oldPassword, String newPassword) throws AccountException;

    boolean isAccountExist() throws AccountException;

    AccountEntity getAccount() throws AccountException;

    boolean createAccount(AccountEntity accountEntity) throws AccountException;

    void removerAccount() throws AccountException;

    void registerFCM() throws AccountException;
}
