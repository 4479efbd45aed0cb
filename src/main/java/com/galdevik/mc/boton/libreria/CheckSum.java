/*
 * Builds digest strings: hex MD5 of a file or byte array, Base64 HMAC-SHA1 of a string, and a
 * 15-digit number derived from a token.
 */
package com.galdevik.mc.boton.libreria;

import com.galdevik.mc.boton.utilitarios.Soporte;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CheckSum {
	private static String toHexadecimal(byte[] bytes){
		String hex = "";
		// Iterating through each byte in the array
		for (int i = 0 ; i < bytes.length ; i++) {
			// The mask turns the signed byte into 0–255, and single digits get a leading zero, so
			// byte 0x0A becomes "0a".
			int j = bytes[i] & 0xFF;
			if (Integer.toHexString(j).length()==1) hex += "0";
			hex += Integer.toHexString(j);
		}
		return hex;
	}

	public static String getMD5Checksum(File file) {
		byte[] createChecksum;
		String result = null;
		try {
			try {
				InputStream fis = new FileInputStream(file);

				byte[] buffer = new byte[1024];
				MessageDigest complete = MessageDigest.getInstance("MD5");
				int numRead;

				// Reads 1 KB at a time until read returns -1 at end of file.
				do {
					numRead = fis.read(buffer);
					if (numRead > 0) {
						complete.update(buffer, 0, numRead);
					}
				} while (numRead > 0);

				fis.close();
				createChecksum = complete.digest();

				// Convert the bytes to hex format
				result = toHexadecimal(createChecksum);
			} catch (IOException ignored) {
			}
		} catch (NoSuchAlgorithmException ignored) {
		}

		// Null when the file cannot be read or MD5 is unavailable.
		return result;
	}

	public static String getMD5Checksum(byte[] bytes){
		byte[] createChecksum;
		String result = null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(bytes, 0, bytes.length);
			createChecksum = md5.digest();
			result = toHexadecimal(createChecksum);
		} catch (NoSuchAlgorithmException ignored) {
		}
		// Null only if MD5 is unavailable.
		return result;
	}

	public static String getSHA1Checksum(String data, String key)
	{
		byte[] result = null;
		try
         {
             SecretKeySpec signingKey = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1");
             Mac mac = Mac.getInstance("HmacSHA1");
             mac.init(signingKey);
             result = mac.doFinal(data.getBytes("UTF-8"));
         }
     	catch (UnsupportedEncodingException ignored){}
         catch (NoSuchAlgorithmException ignored){} 
         catch (InvalidKeyException ignored){}
         
         // An empty string stands for any failure.
         return result != null?new String(Base64Coder.encode(result)):"";
	}
	/**
	 * Genera el sub token a partir del token recibido, rellenado a 15 digitos
	 */
	public static String getSubToken(String varToken)
	{
		long lnResult = 0;
        try
        {
            // Doubling the token lets the 14-character slice run past the original end.
            String vsParam2 = varToken + varToken;
            // The start offset is twice the value of the last character; for a last character 'a'
            // with radix 16, it is 20, so the slice is characters 20 to 33.
            int k = Texto.toInt("" + vsParam2.charAt(vsParam2.length() - 1), 16) * 2;
            lnResult = Long.parseLong(vsParam2.substring(k, k + 14), 16);
            // Fourteen hex digits fit in a long; the modulo keeps at most 15 decimal digits.
            lnResult = lnResult % 1000000000000000L;
        }
        catch (Exception ex)
        {
        	Soporte.dump("CheckSum.getSubToken:" + ex.getMessage());
        	// Any failure, such as a token too short for the slice, gives zero, so the result is
        	// all zeros.
        	lnResult = 0;
        }
        return Texto.padLeft("" + lnResult, 15, "0");
	}
}
