/*
 * Turns a byte array into Base64 characters, writing four output characters for each group of
 * three input bytes.
 */
package com.galdevik.mc.boton.libreria;

/**
 * Base64 (RFC 4648 standard alphabet, "=" padding, no line breaks).
 */
public class Base64Coder {

    private static final char[] ALFABETO =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static char[] encode(byte[] in) {
        // The length rounds the input up to whole 3-byte groups. Example: 5 bytes give (5+2)/3*4 =
        // 8 chars, and 0 bytes give an empty array.
        char[] out = new char[(in.length + 2) / 3 * 4];
        int o = 0;
        for (int i = 0; i < in.length; i += 3) {
            int b0 = in[i] & 0xff;
            int b1 = i + 1 < in.length ? in[i + 1] & 0xff : 0;
            int b2 = i + 2 < in.length ? in[i + 2] & 0xff : 0;
            out[o++] = ALFABETO[b0 >>> 2];
            out[o++] = ALFABETO[((b0 & 0x03) << 4) | (b1 >>> 4)];
            // Missing bytes are read as 0, so a partial group still encodes only real bits. One
            // leftover byte gives "xx==" and two leftover bytes give "xxx=".
            out[o++] = i + 1 < in.length ? ALFABETO[((b1 & 0x0f) << 2) | (b2 >>> 6)] : '=';
            out[o++] = i + 2 < in.length ? ALFABETO[b2 & 0x3f] : '=';
        }
        return out;
    }
}
