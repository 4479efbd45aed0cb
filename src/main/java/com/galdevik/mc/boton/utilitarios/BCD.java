/*
 * Converts between byte arrays, hex text, packed BCD and decimal digit strings. Hex parsing
 * collects bytes through the package's ByteBuffer. The formatters differ: byteArrayToStringHex
 * writes lower case with no separators, while getHex writes upper case joined by dashes. Some
 * methods also print their result to standard output.
 */
package com.galdevik.mc.boton.utilitarios;

import com.galdevik.mc.boton.libreria.Texto;

public class BCD
{
	final static String HEXES = "0123456789ABCDEF";

	public static String byteArrayToStringHex(byte[] bytes)
	{
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes)
			sb.append(String.format("%02x", b));

		System.out.println(sb.toString());
		return sb.toString();
	}

	public static byte[] stringHexToByteArray(String s)
	{
		ByteBuffer output = new ByteBuffer();
		String msgClean = s.replace(" ", "").replace("-", "").replace(":", "");

		// Separators are removed first, so "0A-1B" gives {0x0A, 0x1B}. A final unpaired digit is
		// dropped, and a non-hex pair throws NumberFormatException.
		for (int i = 0; i < msgClean.length() - 1; i += 2)
		{
			String output2 = msgClean.substring(i, i + 2);
			int decimal = Integer.parseInt(output2, 16);
			output.write((byte) decimal);
		}

		return output.toByteArray();
	}

	public static String stringHexToStringByte(String s)
	{
		return Texto.ByteArrayToStr(stringHexToByteArray(s));
	}

	public static String getHex(byte[] raw)
	{
		return getHex(raw, 0, raw.length);
	}

	/**
	 * The third argument is a count, not an end index: bytes inicios through inicios+finaliz-1 are
	 * printed, so {0x0A, (byte) 0xFF} gives "0A-FF". Null input gives null.
	 */
	public static String getHex(byte[] raw, int inicios, int finaliz)
	{
		if (raw == null)
			return null;
		final StringBuilder hex = new StringBuilder(2 * finaliz);
		for (int i=inicios; i<(inicios+finaliz); i++)
		{
			final byte b = raw[i];
			if (hex.length()>0)
				hex.append("-");
			hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(HEXES.charAt((b & 0x0F)));
		}
		return hex.toString();
	}

    public static byte[] DecToBCDArray(long num)
	{
		// Counts the decimal digits first; zero has none and yields an empty array.
		int digits = 0;
		long temp = num;
		int remainder;
		while (temp != 0)
		{
			digits++;
			temp /= 10;
		}
		// Digits are packed two per byte starting from the right, then the bytes are reversed. For
		// 123 the loop builds {0x23, 0x01}, which ends as {0x01, 0x23}; 1234 ends as {0x12, 0x34}.
		int byteSize = ((digits % 2) == 0) ? digits / 2 : (digits + 1) / 2;
		boolean isOdd = (digits % 2) != 0;
		byte bcd[] = new byte[byteSize];
		for (int i = 0; i < digits; i++)
		{
			// Find remainder
			remainder = (int) (num % 10);
			if (i == (digits - 1) && isOdd)
				// When num has odd number of digits,
				// the leftmost digit stays alone
				// in the lower-order nibble
				// and the higher-order nibble is zero padded
				bcd[i / 2] = (byte) ((byte) remainder);
			else if ((i % 2) == 0)
				// Even-positioned(when counted from the right) digit goes to
				// lower-order nibble
				bcd[i / 2] = (byte) ((byte) remainder);
			else
				// Odd-positioned(when counted from the right) digit goes to
				// higher-order nibble
				bcd[i / 2] |= (byte) ((byte) (remainder << 4));

			num /= 10;
		}
		// Reverse order of byte array
		for (int i = 0; i < byteSize / 2; i++)
		{
			byte temp1 = bcd[i];
			bcd[i] = bcd[byteSize - i - 1];
			bcd[byteSize - i - 1] = temp1;
		}

		return bcd;
	}
    
    public static String BCDtoString(byte BCDByte)
	{
		// Prints each nibble as a decimal number, so 0x23 gives "23". A nibble above 9 prints two
		// digits, so 0x1A gives "110".
		return new StringBuffer()
				.append((byte) ((BCDByte & 0xF0) >>> 4) & 0X0F)
				.append((byte) (BCDByte & 0X0F)).toString();
	}
    
    public static String BCDtoString(byte[] BCDByte)
	{
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < BCDByte.length; i++)
		{
			buf.append(BCD.BCDtoString(BCDByte[i]));
		}
		return buf.toString();
	}

	public String convertStringToHex(String str)
	{

		char[] chars = str.toCharArray();

		StringBuffer hex = new StringBuffer();
		for (int i = 0; i < chars.length; i++)
		{
			// No zero padding: "A" gives "41", but a character below 0x10 gives a single digit, so
			// the output cannot always be split back into pairs.
			hex.append(Integer.toHexString((int) chars[i]));
		}

		return hex.toString();
	}

	public static String convertHexToString(String hex) 
	{
		StringBuilder sb = new StringBuilder();
    	StringBuilder temp = new StringBuilder();

    	//49204c6f7665204a617661 split into two characters 49, 20, 4c...
    	for( int i=0; i<hex.length()-1; i+=2 )
		{
    		//grab the hex in pairs
      		String output = hex.substring(i, (i + 2));
      		//convert hex to decimal
      		int decimal = Integer.parseInt(output, 16);
      		//convert the decimal to character
      		sb.append((char)decimal);
      		// temp only feeds the decimal trace printed after the loop.
      		temp.append(decimal);
    	}
    	System.out.println("Decimal : " + temp.toString());

    	return sb.toString();
	}
    
	public static void printHex(byte[] bytes) 
	{
	    for (int i = 0; i < bytes.length; i++)
	    	System.out.format("%02X ", bytes[i]);
	    
	    System.out.println();
	}

}
