/*
 * Collects bytes in memory and reads them back as an array, as text in UTF-8 or ISO-8859-1, as
 * hex, as an MD5 checksum, or as a java.nio buffer. writeISO frames each field as a two-byte
 * length and a two-byte tag built by Utiles.calculoCabecera, followed by the data. Write errors
 * are swallowed, so callers get no signal that a write was lost.
 */
package com.galdevik.mc.boton.utilitarios;

import com.galdevik.mc.boton.libreria.CheckSum;
import com.galdevik.mc.boton.libreria.Texto;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;

public class ByteBuffer
{
	/**
	 * Starts with 6 KB of capacity and grows past it as needed.
	 */
	ByteArrayOutputStream baos = new ByteArrayOutputStream(6 * 1024);
	public final static String ISO8859_1 = "ISO-8859-1";
	public static final String DEFAULT_CHAR_ENCODING = ISO8859_1;
	public final static String UTF8 = "UTF-8";
	public final static String ASCII = "US-ASCII";

	public ByteBuffer() { }

	public ByteBuffer(String content)
	{
		this();
		write(content);
	}

	public void write(String content)
	{
		try
		{
			if (content == null)
				content = "";

			// Uses the platform default charset, not the constants above; null content writes
			// nothing.
			baos.write(content.getBytes());
		}
		catch (Exception e)
		{ }
	}
	
	public void write(byte byteArr)
	{
		try
		{
			baos.write(byteArr);
		}
		catch (Exception e)
		{ }
	}

	public void write(byte[] byteArr)
	{
		try
		{
			baos.write(byteArr);
		}
		catch (Exception e)
		{ }
	}

	public void writeISO(int descTag, String content)
	{
		if (content == null)
			content = "";
		byte[] idPack = content.getBytes();
		writeISO(descTag, idPack);
	}

	/**
	 * Content "abc" with tag 5 writes 00 03 00 05 61 62 63. Lengths and tags above 65535 lose
	 * their high bits in the header.
	 */
	public void writeISO(int descTag, byte[] byteArr)
	{
		try
		{
			int talla = byteArr.length;
			byte[] ctalla = Utiles.calculoCabecera(talla);
			byte[] dtag = Utiles.calculoCabecera(descTag);
			baos.write(ctalla);
			baos.write(dtag);
			baos.write(byteArr);
		}
		catch (Exception e)
		{ }
	}

	public void write(byte[] byteArr, int start, int len)
	{
		int posicionFinal = start + len;

		try
		{
			// A length that runs past the end of the array is clamped to what remains. A bad start
			// index still throws, and the error is logged.
			if (posicionFinal > byteArr.length)
				len = byteArr.length - start;

			baos.write(byteArr, start, len);
		}
		catch (Exception e)
		{
			Soporte.dump("ByteBuffer.write:" + e.getMessage());
		}
	}

	public byte[] toByteArray()
	{
		return baos.toByteArray();
	}

	public String toHexString()
	{
		byte[] bytes = toByteArray();
		String aux=BCD.byteArrayToStringHex(bytes);
		return aux;
	}

	public String toStringISO8859()
	{
		return Soporte.ISO8859_1Decode(toByteArray(), 0, size());
	}

	@Override
	public String toString()
	{
		return Soporte.UTF8Decode(toByteArray(), 0, size());
	}

	public String toHtmlEscape()
	{
		try
		{
			return Texto.unescapeHtml3(toString());
		}
		catch (Exception e)
		{
			return null;
		}

	}

	public int size()
	{
		return baos.size();
	}

	public void reset()
	{
		baos.reset();
	}

	public void printBytes()
	{
		StringBuffer sb = new StringBuffer();
		byte[] b = toByteArray();
		for (int d = 0; d < size(); d++)
		{
			sb.append(b[d] + ", ");
		}
		Soporte.dump(sb.toString());
	}
	
	public String checksum()
	{
		return CheckSum.getMD5Checksum(baos.toByteArray());
	}
	
	public java.nio.ByteBuffer toNioBuffer()
	{
		// The buffer is rewound to position 0, so a reader sees all size() bytes.
		java.nio.ByteBuffer bb = java.nio.ByteBuffer.allocate(size());
		for (byte b : toByteArray())
			bb.put(b);
		((Buffer) bb).position(0);
		return bb;
	}
}
