/*
 * Wraps and unwraps symmetric keys with an RSA pair kept under an alias in the Android key store,
 * and creates the pair through Certificado.generateKeyPair the first time the alias is missing.
 * wrap encrypts with the public key and unwrap decrypts with the private key, rebuilding the
 * result as an AES key; both reinitialise the one shared cipher before use.
 */
package com.galdevik.mc.boton.libreria.security;

import android.content.Context;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public class StoreClaves {
	private final Cipher mCipher;
	private final KeyPair mPair;

	public StoreClaves(Context ctx, String alias) throws GeneralSecurityException, IOException {
		mCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL");
		KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
		keyStore.load(null);

		if (!keyStore.containsAlias(alias)) {
			Certificado.generateKeyPair(ctx, alias);
		}

		// The entry is read back after any generation, so the public key is taken from the entry's
		// certificate.
		KeyStore.PrivateKeyEntry entry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null);
		mPair = new KeyPair(entry.getCertificate().getPublicKey(), entry.getPrivateKey());
	}
	
	public byte[] wrap(SecretKey key) throws GeneralSecurityException {
		mCipher.init(Cipher.WRAP_MODE, mPair.getPublic());
		return mCipher.wrap(key);
	}

	public SecretKey unwrap(byte[] blob) throws GeneralSecurityException {
		mCipher.init(Cipher.UNWRAP_MODE, mPair.getPrivate());
		return (SecretKey) mCipher.unwrap(blob, "AES", Cipher.SECRET_KEY);
	}
}
