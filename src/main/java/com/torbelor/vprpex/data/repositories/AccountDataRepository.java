/*
 * Implements the account repository by handing each operation to an IAccountDataStore that the
 * factory creates anew on every call. Checking, reading, creating and removing the account use the
 * ACCOUNT store. Login, logout, password recovery, code verification, password change and
 * push-token registration use the REST store. For most REST calls the user values, the Android
 * device identifier and a fixed value 1 are first encrypted one by one with the EncryptUtils
 * singleton. Login and logout replies pass through AccountDataMapper into an AccountEntity, and
 * the other calls return the store's result as is.
 */
package com.torbelor.vprpex.data.repositories;

import android.provider.Settings;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.torbelor.vprpex.PexApplication;
import com.torbelor.vprpex.data.datasource.DataStoreEnum;
import com.torbelor.vprpex.data.datasource.factory.AccountDataStoreFactory;
import com.torbelor.vprpex.data.datasource.factory.interfaces.IAccountDataStore;
import com.torbelor.vprpex.data.exception.AccountException;
import com.torbelor.vprpex.data.mapper.AccountDataMapper;
import com.torbelor.vprpex.data.utils.EncryptUtils;
import com.torbelor.vprpex.domain.entities.AccountEntity;
import com.torbelor.vprpex.domain.repositories.AccountRepository;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class AccountDataRepository implements AccountRepository {

    /**
     * Supplies a new store in every method; the DataStoreEnum argument picks which implementation
     * handles the call.
     */
    private AccountDataStoreFactory accountDataStoreFactory;
    /**
     * Only login and logout read this mapper, to turn the REST reply into an AccountEntity.
     */
    private AccountDataMapper accountDataMapper;

    public AccountDataRepository(AccountDataStoreFactory accountDataStoreFactory, AccountDataMapper accountDataMapper) {
        this.accountDataStoreFactory = accountDataStoreFactory;
        this.accountDataMapper = accountDataMapper;
    }

    /**
     * Leaves accountDataMapper null, so an instance built this way can serve every method except
     * login and logout, which call the mapper.
     */
    public AccountDataRepository(AccountDataStoreFactory accountDataStoreFactory) {
        this.accountDataStoreFactory = accountDataStoreFactory;
    }

    @Override
    public boolean isAccountExist() throws AccountException {
        // Account presence is answered by the ACCOUNT store, not the REST store, as are
        // getAccount, createAccount and removerAccount.
        IAccountDataStore accountDataStore = accountDataStoreFactory.create(DataStoreEnum.ACCOUNT);
        return accountDataStore.isAccountExist();
    }

    @Override
    public AccountEntity getAccount() throws AccountException {
        IAccountDataStore accountDataStore = accountDataStoreFactory.create(DataStoreEnum.ACCOUNT);
        return accountDataStore.getAccount();
    }

    @Override
    public boolean createAccount(AccountEntity accountEntity) throws AccountException  {
        IAccountDataStore accountDataStore = accountDataStoreFactory.create(DataStoreEnum.ACCOUNT);
        // Returns the store's flag unchanged; an AccountException thrown by the store passes
        // straight to the caller.
        boolean result = accountDataStore.createAccount(accountEntity);
        return result;
    }

    @Override
    public void removerAccount() throws AccountException {
        IAccountDataStore accountDataStore = accountDataStoreFactory.create(DataStoreEnum.ACCOUNT);
        accountDataStore.removerAccount();
    }

    @Override
    public AccountEntity login(String email, String password) throws AccountException {

        IAccountDataStore accountDataStore = accountDataStoreFactory.create(DataStoreEnum.REST);

        String emailEncrypt = null;
        String passwordEncrypt = null;
        String dvcodeEncrypt = null;
        String devttypeEncrypt = null;
        // ANDROID_ID identifies this device to the server; it is read again on every call rather
        // than kept in a field.
        String dvcode = Settings.Secure.getString(PexApplication.context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The device-type field is the fixed value 1, encrypted like the other values.
        String dvtype = String.valueOf(1);

        // Each value is encrypted separately. If one encryption throws, its stack trace is printed
        // and that value and the ones after it stay null when the store is called. These
        // ciphertexts are sent with any newline characters left in.
        try {
            emailEncrypt = EncryptUtils.getInstance().encrypt(email);
            passwordEncrypt = EncryptUtils.getInstance().encrypt(password);
            dvcodeEncrypt = EncryptUtils.getInstance().encrypt(dvcode);
            devttypeEncrypt = EncryptUtils.getInstance().encrypt(dvtype);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        // The store's raw login reply is converted into the domain AccountEntity before it is
        // returned.
        return accountDataMapper.transformLoginDataToAccountEntity(
                accountDataStore.login(emailEncrypt, passwordEncrypt, dvcodeEncrypt, devttypeEncrypt));
    }

    @Override
    public AccountEntity logout(String username) throws AccountException {

        // Logout sends the encrypted username, device identifier and device type, but no password.
        IAccountDataStore accountDataStore = accountDataStoreFactory.create(DataStoreEnum.REST);

        String emailEncrypt = null;
        String dvcodeEncrypt = null;
        String devttypeEncrypt = null;
        String dvtype = String.valueOf(1);
        String dvcode = Settings.Secure.getString(PexApplication.context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        try {
            // Encryption runs in a different order than in login, but the store still receives
            // username, device code, then device type.
            emailEncrypt = EncryptUtils.getInstance().encrypt(username);
            devttypeEncrypt = EncryptUtils.getInstance().encrypt(dvtype);
            dvcodeEncrypt = EncryptUtils.getInstance().encrypt(dvcode);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        return accountDataMapper.transformLogoutDataToAccountEntity(
                accountDataStore.logout(emailEncrypt, dvcodeEncrypt, devttypeEncrypt));
    }

    @Override
    public String recoveryPassword(String email) throws AccountException {
        // Only the email is encrypted, and the store's reply string is returned without mapping.
        IAccountDataStore accountDataStore = accountDataStoreFactory.create(DataStoreEnum.REST);

        String emailEncrypt = null;

        try {
            emailEncrypt = EncryptUtils.getInstance().encrypt(email);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        return accountDataStore.recoverPassword(emailEncrypt);
    }

    @Override
    public String verifyCodePassword(String code) throws AccountException {
        IAccountDataStore accountDataStore = accountDataStoreFactory.create(DataStoreEnum.REST);
        // The code is passed on as given, without encryption, and the store's reply is returned
        // directly.
        return accountDataStore.verifyCode(code);
    }

    @Override
    public String changePassword(String email, String oldPassword, String newPassword) throws AccountException {
        IAccountDataStore accountDataStore = accountDataStoreFactory.create(DataStoreEnum.REST);

        String emailEncrypt;
        String oldpwdEncrypt;
        String newpwdEncrypt;

        try {
            // Newline characters are removed from each ciphertext, so every value is sent as a
            // single line.
            emailEncrypt = EncryptUtils.getInstance().encrypt(email).replace("\n", "");
            oldpwdEncrypt = EncryptUtils.getInstance().encrypt(oldPassword).replace("\n", "");
            newpwdEncrypt = EncryptUtils.getInstance().encrypt(newPassword).replace("\n", "");
        } catch (InvalidKeyException | UnsupportedEncodingException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
            throw new AccountException("Por favor vuelva a intentarlo más tarde");
        }

        return accountDataStore.changePassword(emailEncrypt, oldpwdEncrypt, newpwdEncrypt);
    }

    @Override
    public void registerFCM() throws AccountException {
        IAccountDataStore accountDataStore = accountDataStoreFactory.create(DataStoreEnum.REST);

        String dvcode = Settings.Secure.getString(PexApplication.context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        try {
            // PexApplication.account must be set. If it is null, the NullPointerException is
            // caught below, and registration is skipped with only a printed stack trace.
            String username = EncryptUtils.getInstance().encrypt(PexApplication.account.getClientID()).replace("\n", "");
            // FirebaseInstanceId.getToken can return null before a token exists. Appending an
            // empty string in the log line makes a null token print as text instead of failing.
            String token = FirebaseInstanceId.getInstance().getToken();
            Log.d("FirebabseGetToken ", token + "");

            token = EncryptUtils.getInstance().encrypt(token).replace("\n", "");
            String dvcodeEncrypt = EncryptUtils.getInstance().encrypt(dvcode).replace("\n", "");
            String dvtype = EncryptUtils.getInstance().encrypt(String.valueOf(1)).replace("\n", "");

            // All four values are encrypted and stripped of newlines before this call. The store
            // takes the device code before the token.
            accountDataStore.registerFCM(username, dvcodeEncrypt, token, dvtype);

        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

    }
}
