/*
 * Turns the encrypted login and logout payloads into AccountEntity objects, decrypting each string
 * field one at a time through the shared EncryptUtils instance. Login also copies three fields
 * that arrive unencrypted. Only the five checked exceptions that decrypt declares are caught, so
 * any runtime exception it throws reaches the caller.
 */
package com.torbelor.vprpex.data.mapper;

import android.util.Log;

import com.torbelor.vprpex.data.model.response.data.LoginResultData;
import com.torbelor.vprpex.data.model.response.data.LogoutResultData;
import com.torbelor.vprpex.data.utils.EncryptUtils;
import com.torbelor.vprpex.domain.entities.AccountEntity;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class AccountDataMapper {

    /**
     * Returns null when there is no reply or no client ID. If any decryption fails, the error is
     * printed and null is returned.
     */
    public AccountEntity transformLoginDataToAccountEntity(LoginResultData loginResult) {
        if (loginResult == null)
            return null;

        // Only the client ID is checked for null; the other encrypted fields reach decrypt as they
        // come.
        if (loginResult.getClientID() == null)
            return null;

        AccountEntity accountEntity = new AccountEntity();
        try {
            // Fields are decrypted in order, and any failure returns null, so values already set
            // are discarded; e.g. a failure on document type also drops the decrypted client ID
            // and existence flag.
            accountEntity.setClientID(EncryptUtils.getInstance().decrypt(loginResult.getClientID()));
            accountEntity.setClientExists(EncryptUtils.getInstance().decrypt(loginResult.getClientExists()));
            accountEntity.setDocumentType(EncryptUtils.getInstance().decrypt(loginResult.getDocumentType()));
            accountEntity.setFirstLogin(EncryptUtils.getInstance().decrypt(loginResult.getFirstLogin()));
            accountEntity.setFullName(EncryptUtils.getInstance().decrypt(loginResult.getFullName()));
            // These three fields are copied as received, with no decryption.
            accountEntity.setHasCheckTermsLeyDatos(loginResult.getHasCheckTermsLeyDatos());
            accountEntity.setURLPDFLeyDatos(loginResult.getURLPDFLeyDatos());
            accountEntity.setURLPDFTerminosCondiciones(loginResult.getURLPDFTerminosCondiciones());
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            return null;
        } catch (BadPaddingException e) {
            e.printStackTrace();
            return null;
        }

        // Writes a short note, without any account values, to the debug log.
        Log.d("LoginResult : ", "account entity mapped");

        return accountEntity;
    }

    /**
     * Unlike login, this does not check for a null client ID before decrypting, and a decryption
     * failure yields a partly filled entity.
     */
    public AccountEntity transformLogoutDataToAccountEntity(LogoutResultData logoutResult) {
        if (logoutResult == null)
            return null;

        // The entity is created before decrypting and returned after the catch blocks. If document
        // type fails, for example, clientID and clientExists are set, while documentType and
        // firstLogin keep the entity's defaults.
        AccountEntity accountEntity = new AccountEntity();
        try {
            accountEntity.setClientID(EncryptUtils.getInstance().decrypt(logoutResult.getClientID()));
            accountEntity.setClientExists(EncryptUtils.getInstance().decrypt(logoutResult.getClientExists()));
            accountEntity.setDocumentType(EncryptUtils.getInstance().decrypt(logoutResult.getDocumentType()));
            accountEntity.setFirstLogin(EncryptUtils.getInstance().decrypt(logoutResult.getFirstLogin()));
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

        return accountEntity;
    }

}
