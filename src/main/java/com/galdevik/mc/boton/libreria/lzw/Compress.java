/*
 * Compresses a string into 12-bit LZW codes packed into a byte buffer, using a fixed dictionary
 * that is read once into static state shared by every instance. The constructor must run with a
 * readable dictionary stream before compress is called. compress walks the input greedily,
 * replacing each known prefix-plus-character pair with its code, and output packs every two
 * finished codes into three bytes. The buffer is returned with its position at the end of the
 * written bytes, which Decompress reads as the length.
 */
package com.galdevik.mc.boton.libreria.lzw;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Hashtable;

public class Compress {

  static final int ALPHA = 256;        // inicio alphabeto = 0x00-0xFF
  static final int EXCESS = 4;         // caracteres logitud agregados al patron para que se repita
  static final int BYTE_SIZE = 8;      // tamano byte
  static final int MASK1 = 0xFF;       // mascara para octeto bajo
  static final int MASK2 = 0x0F;       // mascara para nible bajo
  static final int MAX_CODES = 8192;   // maximo codigo a usar

  static boolean dictionaryLoaded = false;
  /**
   * Keys are (prefix code << 8) + next character and values are the code for that pattern; the
   * single bytes 0-255 map to themselves.
   */
  static Hashtable dictionary;

  boolean bitsLeftOver;     // true si hay un nible en uso
  int leftOver;            // valor de bits no usados
  
  int codeUsed = 0;
  int outputCount = 0;

  public Compress (InputStream dic) throws IOException {
    if (!dictionaryLoaded)
      codeUsed = load_Dictionary (dic);
  }

  /**
   * Codes 0x123 then 0x456 become bytes 0x12 on the first call, then 0x34 and 0x56 on the second,
   * with the nibble 0x3 carried in leftOver between calls.
   */
  private void output (int code, ByteBuffer Obuf) throws IOException {

      if (bitsLeftOver) {
          Obuf.put ((byte)((leftOver << 4) + (code >> BYTE_SIZE)));
          outputCount++;
          Obuf.put ((byte)(code & MASK1));
          outputCount++;
          bitsLeftOver = false;
      } else {
    	  leftOver = code & MASK2;
          Obuf.put ((byte)(code >> (BYTE_SIZE/2)));
          outputCount++;
          bitsLeftOver = true;
      }
  }
  
  public synchronized ByteBuffer compress (String uncompressed)
                                                          throws IOException {

    bitsLeftOver = false;
    leftOver = 0;
    codeUsed = 0;
    outputCount = 0;
    
    int uLen = uncompressed.length();
    int index, nextChar, inChar = 0;
    
    ByteBuffer Obuf = ByteBuffer.allocate(MAX_CODES);

    inChar = uncompressed.charAt (0);
    if (uLen > 0) {
    	for (index = 1; index < uLen; index++) {
    		nextChar = uncompressed.charAt (index);

    		// A hit means the current pattern plus this character is itself a code, so the match
    		// grows instead of being emitted.
    		Integer code = (Integer)dictionary.get (new Integer (((int) inChar << BYTE_SIZE) + nextChar));

    		// On a miss the current pattern is written and a new one starts at this character;
    		// once fewer than two bytes of room would remain, the loop stops and the rest of the
    		// input is dropped.
    		if (code == null) {
    			// ver si hay espacio para al menos algunos parametros mas el de asignacion de doble nible
    			if (outputCount > MAX_CODES - 2) {
    				break;
    			}	
    			output(inChar,Obuf);
    			inChar = nextChar;
    		} else {
    			inChar = code;
    		}
    	}
        if (outputCount <= MAX_CODES - 2) {
      	  output(inChar,Obuf);
        }
        // escrbir nible final con bits en ceros
        if (outputCount <= MAX_CODES - 2) {
          // An odd number of codes leaves a nibble pending, which is written as the high half of
          // one last byte with a zero low half.
          if (bitsLeftOver) {
            Obuf.put ((byte)(leftOver << (BYTE_SIZE/2)));
            outputCount++;
          }
        }
    }

    return Obuf;
  }

  private static int load_Dictionary (InputStream dic_in)
                                                     throws IOException {

  int loop, inCode, outCode;
  int codesLoaded = 0;
	try {
      DataInputStream dictionaryData = new DataInputStream (dic_in);

      dictionary = new Hashtable();      

      // primer cargar valores alfabeticos al diccionario
      for (loop = 0; loop < ALPHA; loop++)
        dictionary.put(new Integer(loop), new Integer(loop));
      codesLoaded = ALPHA;

      // Each record is two 4-byte ints stored low byte first, hence reverseBytes; a trailing
      // partial record is ignored.
      while ((dictionaryData.available() >= (Integer.SIZE/8) * 2)) {
        inCode = reverseBytes(dictionaryData.readInt());
        outCode = reverseBytes(dictionaryData.readInt());
        dictionary.put (new Integer(inCode), new Integer(outCode));
      	codesLoaded++;
      } // while

      dictionaryData.close();
      dictionaryLoaded = true;
    }
    catch (Exception e) {
      // A failed load is only logged, and the flag stays false so the next constructor reads its
      // stream again.
      dictionaryLoaded = false;
      System.out.println ("Compress.load_Dictionary: Error al cargar diccionario - " + e.getMessage());
    }
    return codesLoaded;
  }
  
  /**
   * Swaps byte order, e.g. 0x11223344 becomes 0x44332211.
   */
  private static int reverseBytes(int i) {
    int b0 = i & 0xFF;
    int b1 = (i >> 8) & 0xFF;
    int b2 = (i >> 16) & 0xFF;
    int b3 = (i >> 24) & 0xFF;
    return b0 << 24 | b1 << 16 | b2 << 8 | b3;
  }

}
