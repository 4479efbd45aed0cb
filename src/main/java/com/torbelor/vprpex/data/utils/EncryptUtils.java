/*
 * Keeps one lazily created instance whose key and IV specs are built once in the constructor. Each
 * encrypt or decrypt call gets a new Cipher, so calls share no cipher state and threads can use
 * the singleton together. A null input passes through either direction as null.
 */
package com.torbelor.vprpex.data.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts the fields that travel to the PEX server: AES in CBC mode with a fixed key
 * and IV, UTF-8 text, and the cipher text as Base64 (DEFAULT) text.
 */
public class EncryptUtils {

    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    public static final String KEY = "Pex4015TollCard!";
    public static final String IV = "VprPexInitVector";

    private static EncryptUtils instance;

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    private EncryptUtils() {
        // Both strings are 16 ASCII characters and therefore 16 bytes, which gives a 128-bit AES
        // key and an IV of exactly one AES block. Changing either length breaks init with an
        // exception.
        key = new SecretKeySpec(KEY.getBytes(), "AES");
        iv = new IvParameterSpec(IV.getBytes());
    }

    public static synchronized EncryptUtils getInstance() {
        if (instance == null) {
            instance = new EncryptUtils();
        }
        return instance;
    }

    public String encrypt(String plain) throws InvalidKeyException, UnsupportedEncodingException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        if (plain == null) {
            return null;
        }
        // PKCS5 padding rounds up to whole 16-byte blocks. Example: "hello" (5 bytes) becomes 16
        // bytes and then 24 Base64 chars. Base64.DEFAULT adds a trailing newline and a line break
        // every 76 chars.
        byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes("UTF-8"));
        return Base64.encodeToString(out, Base64.DEFAULT);
    }

    public String decrypt(String text) throws InvalidKeyException, UnsupportedEncodingException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        if (text == null) {
            return null;
        }
        // Malformed Base64 throws IllegalArgumentException. Data not made by encrypt with this key
        // usually fails with BadPaddingException, or with IllegalBlockSizeException when its
        // length is not a multiple of 16.
        byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.DEFAULT));
        return new String(out, "UTF-8");
    }

    private Cipher cipher(int mode) throws InvalidKeyException, InvalidAlgorithmParameterException {
        try {
            // A Cipher is not thread-safe, which is why a new one is made per call instead of
            // being kept in a field.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, key, iv);
            return cipher;
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw e;
        } catch (GeneralSecurityException e) {
            // The transformation is a constant, so a missing algorithm or padding is wrapped
            // unchecked instead of being added to every caller's throws list.
            throw new IllegalStateException(e);
        }
    }
}
