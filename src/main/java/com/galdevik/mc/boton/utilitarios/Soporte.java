/*
 * Static helpers for logging, lenient number parsing, byte-size formatting, email domain checks
 * and charset conversion. Every dump variant ends in Android Log.d with tag "debug" and a "BOTON:"
 * prefix. info and trace discard their input, and alert prints to standard output with a
 * timestamp. The parsing helpers return zero instead of throwing, and the charset helpers return
 * empty values for null input.
 */
package com.galdevik.mc.boton.utilitarios;

import android.util.Log;

import com.galdevik.mc.boton.libreria.FechaHora;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class Soporte
{
	private static boolean toLog;
	
	public static void dump(String context, Exception msg)
	{
		dump(context + " : " + msg.toString());
	}

	public static void dump(String context, String msg)
	{
		dump(context + " : " + msg);
	}

	public static void dump(String msg)
	{ Log.d("debug", "BOTON:" + msg); }
	
	/**
	 * Discards the message; the info overloads below build their text and end here, so they log
	 * nothing.
	 */
	public static void info(String msg)
	{ }

	public static void trace(String msg)
	{ }

	public static void info(String context, Exception msg)
	{
		info(context + " : " + msg.toString());
	}

	public static void info(String context, String msg)
	{
		info(context + " : " + msg);
	}

	public static void alert(String msg)
	{ System.out.println(FechaHora.fechaHora() + " | " + msg); }

	public static void system(String msg)
	{ Soporte.dump(msg); }

	public static void err(Exception e)
	{ Soporte.dump(e.getMessage()); }

	public static void err(String e)
	{ Soporte.dump(e); }

	public static String showCurrentInfo()
	{
		StringBuffer ret = new StringBuffer();
		Runtime rt = Runtime.getRuntime();

		ret.append(" Fecha de Lectura : " + FechaHora.fechaHora() + "\n")
				.append(" Procesadores     : " + rt.availableProcessors() + "\n")
				.append(" Memoria montada  : " + Soporte.maskBytes(rt.totalMemory()) + "\n")
				.append(" Memoria libre    : " + Soporte.maskBytes(rt.freeMemory()) + "\n").append(" Memoria maxima   : " + Soporte.maskBytes(rt.maxMemory()) + "\n");

		return ret.toString();
	}

	public static String readTeclado()
	{
		return readTeclado(null);
	}

	/**
	 * Reads one line from standard input. It returns "" if reading fails and null at end of
	 * stream.
	 */
	public static String readTeclado(String prompt)
	{
		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
		String inStr = "";
		try
		{
			if (prompt != null)
				System.out.print(prompt);
			inStr = br.readLine();
		}
		catch (IOException e)
		{ }
		return inStr;
	}

	public static boolean isNullOrE(String str)
	{
		return Soporte.isNullOrEmpty(str);
	}

	public static boolean isNullOrEmpty(String str)
	{
		// Whitespace-only strings count as empty, since "   " trims to length zero.
		return (str == null || str.trim().length() == 0);
	}

	/**
	 * Null, blank or unparsable text gives 0. The text is not trimmed before parsing, so " 5" also
	 * gives 0.
	 */
	public static int toInt(String data)
	{
		int ret = 0;
		try
		{
			if (!isNullOrE(data))
				ret = Integer.parseInt(data);
		}
		catch (Exception e)
		{ }
		return ret;
	}

	public static short toShort(String data)
	{
		short ret = 0;
		try
		{
			if (!isNullOrE(data))
				ret = Short.parseShort(data);
		}
		catch (Exception e)
		{ }
		return ret;
	}

	public static long toLong(String data)
	{
		long ret = 0L;
		try
		{
			if (!isNullOrE(data))
				ret = Long.parseLong(data);
		}
		catch (Exception e)
		{ }
		return ret;
	}

	public static double toDouble(String data)
	{
		double ret = 0;
		try
		{
			if (!isNullOrE(data))
				ret = Double.parseDouble(data);
		}
		catch (Exception e)
		{ }
		return ret;
	}

	public static void sleep(long milisec)
	{
		try
		{
			Thread.sleep(milisec);
		}
		catch (Exception e)
		{ }
	}

	/**
	 * Example: 3145728 bytes gives kb 3072 and size (3072*100)/1024 = 300, which prints "3.00 MB";
	 * 1536 gives "1 KB" and 500 gives "500 bytes". Values are truncated, not rounded.
	 */
	public static String maskBytes(long bytes)
	{
		String size = String.valueOf(bytes);
		long kb = bytes / 1024;
		long mb = kb / 1024;
		String label = "bytes";
		if (mb >= 1)
		{
			// Hundredths of a megabyte as an integer; the last two digits become the fraction
			// after the inserted dot.
			size = "" + (((kb * 100) / 1024));
			if (size.length() > 2)
			{
				size = size.substring(0, size.length() - 2) + "." + size.substring(size.length() - 2);
			}
			label = "MB";
		}
		else if (kb >= 1)
		{
			size = String.valueOf(kb);
			label = "KB";
		}
		else
		{
			size = String.valueOf(bytes);
			label = "bytes";
		}
		return size + " " + label;
	}

	public static String extractDominio(String email)
	{
		String ret = email;
		String regExp = "@";
		// Returns the part after the first '@', up to any second '@'. Input without '@' comes back
		// whole.
		String[] split = email.split(regExp);
		if (split.length > 1)
			ret = split[1];
		return ret;
	}

	public static boolean isGmail(String email)
	{
		// Case-sensitive suffix check, so any address ending in this text matches, including
		// subdomains.
		return email.endsWith("gmail.com");
	}

	public static boolean isYahoo(String email)
	{
		return (email.endsWith("yahoo.com") || email.endsWith("yahoo.es") || email.endsWith("ymail.com") || email.endsWith("rocketmail.com"));
	}

	public static boolean isHotmail(String email)
	{
		return (email.endsWith("hotmail.com"));
	}

	public static String UTF8Decode(byte[] body, int ini, int len)
	{
		String traza = "";
		if (body != null)
		{
			try
			{
				traza = new String(body, ini, len, Charset.forName("UTF-8"));
			}
			catch (Exception e)
			{
				// Falls back to the platform default charset if the named one cannot be used.
				traza = new String(body, ini, len);
			}
		}

		return traza;
	}
	
	public static String ISO8859_1Decode(byte[] body, int ini, int len)
	{
		String traza = "";
		if (body != null)
		{
			try
			{
				traza = new String(body, ini, len, Charset.forName("ISO-8859-1"));
			}
			catch (Exception e)
			{
				traza = new String(body, ini, len);
			}
		}

		return traza;
	}

	public static byte[] UTF8Encode(String s)
	{
		// Null input gives an empty array rather than null.
		byte[] b = new byte[0];

		if (s != null)
		{
			try
			{
				b = s.getBytes(ByteBuffer.UTF8);
			}
			catch (UnsupportedEncodingException e)
			{
				b = s.getBytes();
			}
		}

		return b;
	}
	
	public static void toLog(boolean toLog)
	{
		Soporte.toLog = toLog;
	}
}
