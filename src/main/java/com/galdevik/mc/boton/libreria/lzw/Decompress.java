/*
 * Rebuilds a string from the 12-bit codes that Compress produces, using a static prefix/suffix
 * table loaded once from a dictionary stream. LZW_decompress reads codes with getCode, which
 * undoes the three-bytes-per-two-codes packing, and output expands each code by following prefix
 * links back to a single byte. The buffer's position, not its limit, marks the end of the data,
 * matching how Compress leaves it.
 */
package com.galdevik.mc.boton.libreria.lzw;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class Decompress {

  static final int ALPHA = 256;        // inicio alphabeto = 0x00-0xFF
  static final int EXCESS = 4;         // caracteres de longitud agregados al patron para que se repita
  static final int BYTE_SIZE = 8;      // tamano byte
  static final int MASK = 0x0F;        // mascara para nible bajo
  static final int MAX_CODES = 4096;   // maximo codigo a usar

  static Element[] dictionary;
  static boolean dictionaryLoaded = false;

  int[] stack;                  // buffer usado en descompresion
  int size,offset = 0;          // usadas en descompresion
  int codeUsed = 0;
  boolean bitsLeftOver;         // true si hay un nible en uso
  int leftOver;                 // valor de bits no usados

  /**
   * Loads nothing, so codes of 256 or more depend on a table already loaded by another instance.
   */
  public Decompress () throws IOException { }

  public Decompress (InputStream dict) throws IOException {
	if (!dictionaryLoaded)
      codeUsed = load_Dictionary (dict);
  }

  private void output (int code, StringBuffer dbuf) throws IOException {

    int tempCode;

    tempCode = code;
    size = -1;
    
    // Codes below 256 are literal characters; larger ones are unwound suffix by suffix onto stack,
    // which is read backwards so the text comes out in order.
    while (tempCode >= ALPHA) {
       stack[++size] = dictionary[tempCode].suffix;
       tempCode = dictionary[tempCode].prefix;
    }

    stack[++size] = tempCode;
    for (int loop = size; loop >= 0; loop--) {
     dbuf.append ((char) stack[loop]);
    }
  }

  private int getCode (ByteBuffer Ibuf) throws IOException {

    int code;
    int a, b;
    
    a = CharToInt((char)Ibuf.get(offset++));
    
    // Bytes 0x12, 0x34, 0x56 give 0x123 on the first call, keeping nibble 0x4, and 0x456 on the
    // second.
    if (bitsLeftOver) {
        code = (leftOver << BYTE_SIZE) + a;
    } else {
        b = CharToInt((char)Ibuf.get(offset++));
        leftOver = b & MASK;          // save partial code
        code = (a << (BYTE_SIZE/2)) + (b >> (BYTE_SIZE/2));
    }
    bitsLeftOver ^= true;
    return code;
  }

  public synchronized String LZW_decompress (ByteBuffer Ibuf) throws IOException {

    int code;
	int lenBuf = Ibuf.position();
    StringBuffer dbuf = new StringBuffer();

    stack = new int[MAX_CODES];
    offset = 0;
    bitsLeftOver = false;

    while (offset < lenBuf) {
      code = getCode (Ibuf);
      if (code < 0)
          break;
      output (code, dbuf);
    }
    return dbuf.substring(0);
  }

  private static int load_Dictionary (InputStream dic_in) throws IOException {

  int inCode, outCode;
  int codesLoaded = ALPHA;
    DataInputStream data = new DataInputStream (dic_in);
    dictionary = new Element[MAX_CODES];
    while ((data.available() >= (Integer.SIZE/8) * 2)) {
      inCode = data.readInt();
      outCode = data.readInt();
      int a = reverseBytes(inCode);
      int b = reverseBytes(outCode);
      // Entries fill indexes from 256 upward in file order; the byte-reversed first int holds the
      // prefix above its low byte and the suffix character in that byte.
      dictionary[codesLoaded] = new Element(a >> BYTE_SIZE, a & 0xff);
      codesLoaded++;
    } // while
    data.close();
    dictionaryLoaded = true;
    return codesLoaded;
  }


  /**
   * Casting a byte to char sign-extends it, so 0xAB becomes 0xFFAB; rebuilding from the two low
   * nibbles gives back the unsigned value 171.
   */
  private static int CharToInt (char c) {
  int combo;
    // obtener el valor sin signo del octeto
    combo = ((int)c >> (BYTE_SIZE/2) & MASK) * (MASK+1) + ((int)c & MASK);
    return combo;
  }

  private static int reverseBytes(int i) {
    int b0 = i & 0xFF;
    int b1 = (i >> 8) & 0xFF;
    int b2 = (i >> 16) & 0xFF;
    int b3 = (i >> 24) & 0xFF;
    return b0 << 24 | b1 << 16 | b2 << 8 | b3;
  }

}
