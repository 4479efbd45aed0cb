/*
 * Builds and reads the two-byte big-endian headers used to frame lengths and tags, and what
 * calculoCabecera writes, getTalla reads back. It also checks the SW1 and SW2 status bytes at the
 * start of a response array and formats device and transaction labels. testTLS loads a certificate
 * file and logs its subject.
 */
package com.galdevik.mc.boton.utilitarios;

import android.content.Context;
import android.os.Build;

import com.galdevik.mc.boton.libreria.Texto;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class Utiles
{
	private static String HOST = "203.0.113.10";
	private static int PORT = 8309;
	
	/**
	 * Big-endian: 300 gives {0x01, 0x2C}. Only 0 to 65535 survive a round trip through getTalla,
	 * because the cast keeps only the low byte of the quotient.
	 */
	public static byte[] calculoCabecera(int talla)
	{
		byte[] cabecera = new byte[2];
		int div = talla / 256;
		int res = talla % 256;
		cabecera[0] = (byte) div;
		cabecera[1] = (byte) res;
		return cabecera;
	}
	
	/**
	 * Uses one byte up to 255 and two bytes above that, so 200 gives {0xC8} and 300 gives {0x01,
	 * 0x2C}; the reader must know which width was used.
	 */
	public static byte[] calculoCabeceraTrunc(long talla)
	{
		byte[] cabecera = new byte[1];
		if (talla > 255)
		{
			cabecera = new byte[2];
			int div = (int) talla / 256;
			int res = (int) talla % 256;
			cabecera[0] = (byte) div;
			cabecera[1] = (byte) res;
		}
		else cabecera[0] = (byte) talla;
		return cabecera;
	}
	
	public static String devolverNumTransacConFormato(int numero)
	{
		String texto = "" + numero;
		texto = Texto.padLeft(texto, 7, "0");
		return texto;
	}
	
	public static int getTalla(byte[] cabecera)
	{
		return getTalla(cabecera, 0);
	}
		
	public static int getTalla(byte[] cabecera, int pos)
	{
		// Reads the bytes at pos and pos+1, so {0x01, 0x2C} gives 300. Null or empty input gives
		// 0, but a one-byte array throws.
		if ((cabecera == null) || (cabecera.length == 0)) return 0;
		// bytes of the header are unsigned
		return ((cabecera[pos] & 0xFF) * 256) + (cabecera[pos + 1] & 0xFF);
	}

	public static boolean checkSW1(byte[] data, int sw1)
	{
		boolean ret = true;
		if ((data == null) || (data.length < 1))
			ret = false;

		// Compares the first byte unsigned, so passing 0x90 matches a byte stored as -112.
		if (ret && (((int) data[0]) & 0xFF) == sw1)
			return ret;

		return false;
	}

	public static boolean checkSW1SW2(byte[] data)
	{ // valida que sw1 y sw2 sean iguales a 0x90 0x00
		boolean ret = true;
		if ((data == null) || (data.length < 2))
			ret = false;

		if (!ret)
			return false;

		int sw1 = (int) data[0];
		int sw2 = (int) data[1];

		if ((sw1 & 0xFF) == 0x90 && (sw2 & 0xFF) == 0x0)
			return ret;

		return false;
	}

	public static boolean checkSW2(byte[] data, int sw2)
	{
		boolean ret = true;
		if ((data == null) || (data.length < 2))
			ret = false;

		// SW2 is taken from the second byte of data.
		if (ret && (((int) data[1]) & 0xFF) == sw2)
			return ret;

		return false;
	}

	public static String getDeviceName()
	{
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// A manufacturer containing "unknow" in any case is replaced by the model, so the next
		// check returns only the capitalized model.
		if (manufacturer.toLowerCase().contains("unknow"))
			manufacturer = new String(model);
		if (model.startsWith(manufacturer))
		{
			return Texto.capitalize(model);
		}
		else
		{
			return Texto.capitalize(manufacturer) + " " + model;
		}
	}

	public static void testTLS(Context context)
	{
		try
		{
			CertificateFactory cf = CertificateFactory.getInstance("X.509");

			// The relative path resolves against the process working directory. The stream is
			// closed in finally even when parsing fails.
			InputStream caInput = new BufferedInputStream(new FileInputStream("load-der.crt"));
			Certificate ca;
			try
			{
				ca = cf.generateCertificate(caInput);
				Soporte.dump("ca=" + ((X509Certificate) ca).getSubjectDN());
			}
			finally
			{
				caInput.close();
			}
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
	}

}
