/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding, and passes the
 * ciphertext around as Base64 text. The constructor derives the key from the password bytes. It
 * then sets up one encrypting Cipher and one decrypting Cipher with the same key and IV. Encripta
 * and Desencripta reuse those two instances, because doFinal returns each cipher to its
 * initialised state. Errors never propagate: construction errors are logged, and both conversion
 * methods return null.
 */
package com.galdevik.mc.boton.manejadores;

import android.util.Base64;

import com.galdevik.mc.boton.utilitarios.Soporte;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TripleDES
{
	/**
	 * Shared by all instances; every constructor sets it to the same value before parsing it into
	 * the IV.
	 */
	static String IV;
	Cipher TDB64Encrypt;
	Cipher TDB64Decrypt;
	
	public TripleDES(String password)
	{	
	     try {
	    	 IV = "B36B6BFB6231084E";
	    	 
	    	 
	    	 // DESedeKeySpec reads the first 24 bytes of the password in the platform default
	    	 // charset. A shorter password throws InvalidKeyException, which is logged below and
	    	 // leaves both ciphers null, so every later Encripta or Desencripta call returns null.
	    	 byte[] plainTextBytes = password.getBytes(); 
	    	 DESedeKeySpec keySpec = new DESedeKeySpec(plainTextBytes);
	    	 SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
	    	 SecretKey key = factory.generateSecret(keySpec);
	    	 
	    	 TDB64Encrypt = Cipher.getInstance("DESede/CBC/PKCS5Padding");
             TDB64Decrypt = Cipher.getInstance("DESede/CBC/PKCS5Padding");
	    	        	 
             // The 16 hex digits parse to 8 bytes, which is the DESede block size that CBC
             // requires for its IV.
             IvParameterSpec iv = new IvParameterSpec(TripleDES.hexToBytes(IV));
             TDB64Encrypt.init(Cipher.ENCRYPT_MODE, key, iv);
             TDB64Decrypt.init(Cipher.DECRYPT_MODE, key, iv);

        } catch (Exception e) {
        	Soporte.dump("TripleDES:" + e.getMessage());
        }
	}

	public String Encripta(String unencryptedString)
	{
	    try {
	        // Text is encoded with the platform default charset, and Desencripta decodes with it
	        // too, so both sides must share that charset.
	        byte[] cleartext = unencryptedString.getBytes();
	        return EncodingBase64(TDB64Encrypt.doFinal(cleartext));
	    } catch (Exception e) {
	    	return null;
	    }
	}
	 
	public String Desencripta(String encryptedString)
	{
	    try {
	        // Base64.decode skips the line breaks that Base64.DEFAULT inserts, so Encripta output
	        // decodes directly. A wrong key or damaged text makes doFinal throw, which is logged
	        // and gives null.
	        byte[] encrypedPwdBytes = Base64.decode(encryptedString.getBytes(), Base64.DEFAULT);
	        byte[] redundantWord = TDB64Decrypt.doFinal(encrypedPwdBytes);
	        String result = new String(redundantWord);
	        return result;
	    } catch (Exception e) {
	    	Soporte.dump("Desencripta:" + e.getMessage());
	        return null;
	    }
	}
	
	public static  String EncodingBase64(byte[] data) throws UnsupportedEncodingException 
	{
		// Base64.DEFAULT wraps long output and ends it with a newline, and that newline stays in
		// the returned string.
		String respuesta = Base64.encodeToString(data, Base64.DEFAULT);
		byte[] encodedBytes = respuesta.getBytes(); 
		return new String(encodedBytes);
	}
	
	public static  String UrlEncodingBase64(byte[] data) throws UnsupportedEncodingException 
	{
		String respuesta = Base64.encodeToString(data, Base64.DEFAULT);
		byte[] encodedBytes = respuesta.getBytes(); 
		// URL encoding turns '+', '/', '=' and the line breaks into percent escapes.
		return URLEncoder.encode(new String(encodedBytes), "UTF-8");
	}
	
	public static  String DecodingBase64(String url) throws UnsupportedEncodingException 
	{
		// Only reverses the percent escapes; the result is still Base64 text, not decoded bytes.
		return URLDecoder.decode(url, "UTF-8");
	}
	
	public static byte[] hexToBytes(String str) 
	{
	    // Odd-length input gets an implied leading zero nibble, because offset 1 shifts digit
	    // positions: "ABC" yields {0x0A, 0xBC}.
	    byte[] bytes = new byte[(str.length()+1)/ 2];
	    if(str.length()==0)
	         return bytes;
	    bytes[0] = 0x00;
	    int offset = str.length() % 2;
	    for(int i = 0; i < str.length(); i++) 
	    {
	        char c = str.charAt(i);
	        if (!isHex(c))
	           throw new IllegalArgumentException("string contains non-hex chars");
	        if (i % 2 == offset)
	        	bytes[(i + offset) >> 1] = (byte) (hexValue(c) << 4);
	        else
	        	bytes[(i + offset) >> 1] += (byte) hexValue(c);
	    }
	    return bytes;
	}

	private static int hexValue(char c) 
	{
	     return (c >= '0' && c <= '9') ? c - '0' : ((c >= 'a' && c <= 'f') ? c - 'a' : c - 'A') + 10;
	}

	private static boolean isHex(char c) 
	{
		return (c>='0' && c<='9') || (c>='a' && c<='f') || (c>='A' && c<='F');
	}
}
