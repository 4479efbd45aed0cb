/*
 * Keeps the signed-in user's profile on the device with Android's AccountManager, as user data on
 * one account whose name and type are both the app's package name. createAccount writes six entity
 * fields into a Bundle under fixed keys and adds the account. getAccount reads the same six keys
 * back from the first account of that type. isAccountExist and removerAccount look up accounts by
 * that type as well. The key strings appear in both createAccount and getAccount, so renaming a
 * key in one place needs the same change in the other.
 */
package com.torbelor.vprpex.data.datasource.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.torbelor.vprpex.data.datasource.factory.interfaces.IAccountDataStore;
import com.torbelor.vprpex.data.exception.AccountException;
import com.torbelor.vprpex.data.model.response.data.LoginResultData;
import com.torbelor.vprpex.data.model.response.data.LogoutResultData;
import com.torbelor.vprpex.domain.entities.AccountEntity;

public class AccountDataStore implements IAccountDataStore {

    /**
     * Used as both the account name and the account type, so the app can hold only one such
     * account, and every lookup in this class finds it through getAccountsByType with this value.
     */
    private final String ACCOUNT_TYPE;
    private AccountManager accountManager;

    /**
     * The package name is read once here, so every instance built from the same app works on the
     * same account.
     */
    public AccountDataStore(Context context) {
        this.ACCOUNT_TYPE = context.getPackageName();
        this.accountManager = AccountManager.get(context);
    }

    @Override
    public LoginResultData login(String username, String password, String codeDevice, String deviceType) throws AccountException {
        return null;
    }

    @Override
    public LogoutResultData logout(String username, String codeDevice, String deviceType) throws AccountException {
        return null;
    }

    @Override
    public boolean createAccount(AccountEntity accountDataEntity) throws AccountException {
        // Without a client ID nothing is written and the result is false, so getAccount never
        // finds an account that lacks user_id from this path.
        if (accountDataEntity.getClientID() == null) {
            return false;
        }
        boolean isCreate = false;
        // These six keys must match the ones getAccount reads; a field stored as null comes back
        // as null.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", accountDataEntity.getClientID());
        bundle.putString("client_exists", accountDataEntity.getClientExists());
        bundle.putString("first_login", accountDataEntity.getFirstLogin());
        bundle.putString("document_type", accountDataEntity.getDocumentType());
        bundle.putString("username", accountDataEntity.getUsername());
        bundle.putString("full_name", accountDataEntity.getFullName());
        // The account is added with an empty password; only the Bundle carries the profile.
        Account account = new Account(this.ACCOUNT_TYPE, this.ACCOUNT_TYPE);
        this.accountManager.addAccountExplicitly(account, "", bundle);
        // Success is judged afterwards by whether any account of this type exists, not by
        // addAccountExplicitly's return value, so an account that was already present also gives
        // true.
        try {
            isCreate = this.accountManager.getAccountsByType(ACCOUNT_TYPE).length > 0;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return isCreate;
    }

    @Override
    public void removerAccount() throws AccountException {
        Account[] account = null;
        try {
            account = this.accountManager.getAccountsByType(ACCOUNT_TYPE);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (account.length > 0) {
            // API 22 and later use the four-argument removeAccount, older versions the
            // three-argument form. With null callbacks the call does not wait for removal to
            // finish.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                this.accountManager.removeAccount(account[0], null, null, null);
            } else {
                this.accountManager.removeAccount(account[0], null, null);
            }
        } else {
            // Having no stored account is reported as an error, not ignored, so callers signing
            // out must handle AccountException.
            throw new AccountException("Se produjo un error un al cerrar sesión");
        }
    }

    @Override
    public AccountEntity getAccount() throws AccountException {
        Account[] account = null;
        try {
            account = this.accountManager.getAccountsByType(ACCOUNT_TYPE);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // A refused lookup leaves account null and is reported the same way as an empty result.
        if (account == null || account.length == 0) {
            throw new AccountException("No existe una cuenta registrada");
        }
        // Any key never stored comes back null from getUserData, so callers should expect null
        // fields.
        AccountEntity accountDataEntity = new AccountEntity();
        accountDataEntity.setClientID(this.accountManager.getUserData(account[0], "user_id"));
        accountDataEntity.setClientExists(this.accountManager.getUserData(account[0], "client_exists"));
        accountDataEntity.setFirstLogin(this.accountManager.getUserData(account[0], "first_login"));
        accountDataEntity.setDocumentType(this.accountManager.getUserData(account[0], "document_type"));
        accountDataEntity.setUsername(this.accountManager.getUserData(account[0], "username"));
        accountDataEntity.setFullName(this.accountManager.getUserData(account[0], "full_name"));
        return accountDataEntity;
    }

    @Override
    public boolean isAccountExist() throws AccountException {
        // A refused lookup is reported as false, the same as having no account.
        boolean isExist = false;
        try {
            isExist = this.accountManager.getAccountsByType(ACCOUNT_TYPE).length > 0;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return isExist;
    }

    @Override
    public String verifyCode(String code) throws AccountException {
        return null;
    }

    @Override
    public String changePassword(String username, String oldPassword, String newPassword) throws AccountException {
        return null;
    }

    @Override
    public String recoverPassword(String username) throws AccountException {
        return null;
    }

    @Override
    public void registerFCM(String userId, String deviceCode, String tokenFcm, String typeDevice) throws AccountException {

    }
}
