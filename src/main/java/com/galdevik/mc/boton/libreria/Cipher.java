/*
 * Implements a stateful byte keystream cipher plus a fixed byte-substitution scheme, and applies
 * both to char arrays, byte arrays and files. processBlocks runs eight mixStep rounds over words
 * built from the 16-byte key buffer, and the keystream byte is the XOR of the high and low halves
 * of the folded result. After each byte the key buffer is XORed with the plaintext byte, so every
 * later keystream byte depends on all earlier plaintext. Encryption and decryption therefore stay
 * in step only when fed the same bytes in the same order. The static helpers split input into
 * lines, or run byte by byte over files, replacing each file through "_" and "_w" sibling files.
 */
package com.galdevik.mc.boton.libreria;

import com.galdevik.mc.boton.utilitarios.Soporte;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * Instances hold mutable cipher state, so one instance must not be shared by concurrent calls.
 */
public class Cipher {

    /**
     * Scratch registers for mixStep; regSi and state also carry values from one mixStep call to
     * the next.
     */
    char regA;
    char regB;
    /**
     * Byte being processed, held sign-extended in the encrypt path.
     */
    short currentValue;
    char highByte;
    char lowByte;
    char keyIndex;
    char regC;
    char regD;
    char index;
    char intermediate;
    char result;
    char regSi;
    char temp;
    char state;
    /**
     * Only indices 0 to 15 feed processBlocks and the plaintext feedback loops.
     */
    byte[] keyBuffer = new byte[17];
    /**
     * Eight 16-bit words, rewritten by mixStep, so a round reads the word the previous round left
     * behind.
     */
    char[] blockWords = new char[8];

    /**
     * Called by the array cryp and decryp before setKey, so each call starts from the same state;
     * a null key leaves the buffer as cleared here.
     */
    private void resetState() {
        for (int i = 0; i <= 16; i++) {
            keyBuffer[i] = 0;
        }
        for (int i = 0; i < 8; i++) {
            blockWords[i] = 0;
        }
        regA = 0;
        regB = 0;
        regC = 0;
        regD = 0;
        regSi = 0;
        temp = 0;
        state = 0;
        result = 0;
        this.index = 0;
        intermediate = 0;
        highByte = 0;
        lowByte = 0;
        keyIndex = 0;
        currentValue = 0;
    }

    // Runs the eight key-dependent rounds; their results are folded into intermediate.
    private void processBlocks() {
        // Key bytes are signed, so a byte of 0x80 or more lowers the word: bytes 0x41 and 0xFF
        // give 65*256 - 1 = 0x40FF, not 0x41FF.
        blockWords[0] = (char)(keyBuffer[0] * 256 + keyBuffer[1]);
        mixStep();
        intermediate = result;
        blockWords[1] = (char)(blockWords[0] ^ (keyBuffer[2] * 256 + keyBuffer[3]));
        mixStep();
        intermediate ^= result;
        blockWords[2] = (char)(blockWords[1] ^ (keyBuffer[4] * 256 + keyBuffer[5]));
        mixStep();
        intermediate ^= result;
        blockWords[3] = (char)(blockWords[2] ^ (keyBuffer[6] * 256 + keyBuffer[7]));
        mixStep();
        intermediate ^= result;
        blockWords[4] = (char)(blockWords[3] ^ (keyBuffer[8] * 256 + keyBuffer[9]));
        mixStep();
        intermediate ^= result;
        blockWords[5] = (char)(blockWords[4] ^ (keyBuffer[10] * 256 + keyBuffer[11]));
        mixStep();
        intermediate ^= result;
        blockWords[6] = (char)(blockWords[5] ^ (keyBuffer[12] * 256 + keyBuffer[13]));
        mixStep();
        intermediate ^= result;
        blockWords[7] = (char)(blockWords[6] ^ (keyBuffer[14] * 256 + keyBuffer[15]));
        mixStep();
        intermediate ^= result;
        // mixStep indexes blockWords by index, so it must start again at 0 for the next call.
        index = 0;
    }

    /**
     * After the swaps, with w = blockWords[index] and s = state + index, it stores w*regB + 1 back
     * into blockWords[index], sets regSi to regC*w and state to regC*w + s*regB + the previous
     * regSi, all mod 65536. result is state XOR the new word. The second multiply branch is always
     * taken because regA then holds the nonzero regC.
     */
    private void mixStep() {
        regD = (char)(state + index);
        regA = blockWords[index];
        regC = '\u015a';
        regB = '\u4e35';
        temp = regA;
        regA = regSi;
        regSi = temp;
        temp = regA;
        regA = regD;
        regD = temp;
        if (regA != 0) {
            regA = (char)(regA * regB);
        }
        temp = regA;
        regA = regC;
        regC = temp;
        if (regA != 0) {
            regA = (char)(regA * regSi);
            regC = (char)(regA + regC);
        }
        temp = regA;
        regA = regSi;
        regSi = temp;
        regA *= regB;
        regD = (char)(regC + regD);
        regA++;
        state = regD;
        result = (char)(state ^ (blockWords[index] = regA));
        this.index = (char)(index + 1);
    }
    
    /**
     * The keystream byte is computed before the key update, and the key is then XORed with the
     * plaintext i. decryp(int) does the same with the plaintext it recovers, so a run of decryp
     * calls on a fresh instance undoes the same run of cryp calls.
     */
    public int cryp(int i) {
        processBlocks();
        highByte = (char)(intermediate >> 8);
        lowByte = (char)(intermediate & 0xFF);
        for (keyIndex = 0; keyIndex <= 15; keyIndex = (char)(keyIndex + 1)) {
            
            // The compound assignment narrows to byte, so only the low 8 bits of i reach each key
            // byte.
            keyBuffer[keyIndex] ^= i; 
        }
        return i ^ (highByte ^ lowByte);
    }
    
    /**
     * Recovers the plaintext first, because the key feedback needs the plaintext, not the input.
     */
    public int decryp(int i) {
        processBlocks();
        highByte = (char)(intermediate >> 8);
        lowByte = (char)(intermediate & 0xFF);
        int j = i ^ (highByte ^ lowByte);
        for (keyIndex = 0; keyIndex <= 15; ++keyIndex) {
            keyBuffer[keyIndex] ^= j; 
        }
        return j;
    }
    
    /**
     * Encrypts the whole array with the first two characters kept as they are.
     */
    public char[] cryp(char[] chars, String key) {
        return cryp(chars, 0, chars.length, key, false);
    }
    
    public char[] cryp(char[] chars, String key, boolean asciiFull) {
        return cryp(chars, 0, chars.length, key, asciiFull);
    }
    
    public char[] cryp(char[] chars, int off, int le, String key) {
        return cryp(chars, off, le, key, false);
    }
    
    /**
     * Returns the two-letter encoding of each byte. off only shortens le when off + le passes the
     * array end; characters are always read from index 0.
     */
    public char[] cryp(char[] chars, int off, int le, String key, boolean asciiFull) {
        if (chars.length == 0) return new char[]{};
        if (off + le > chars.length) {
            le = chars.length - off;
        }
        // Unless asciiFull, the first two characters are copied as they are
        int offg = (asciiFull?le*2:Math.max(le, ((le - 2) * 2) + 2));
        // Without asciiFull, le = 5 gives max(5, 8) = 8: two plain chars plus three pairs. le = 1
        // gives 1 and le = 0 gives 0, which returns empty here.
        if (offg == 0) return new char[]{};
        char[] codes = new char[offg];
        offg = 0;
        int offn;
        // The key is applied afresh on each call, so separate arrays, such as separate lines,
        // encrypt independently of each other.
        resetState();
        setKey(key);
        for (offn = 0; offn < le; ++offn) {
            int c = chars[offn] & 0xFF;
            // Only the low byte of each char is used, sign-extended: 0xE9 becomes -23.
            currentValue = (short)(byte)c;
            // These two characters leave the key and state untouched, so the keystream begins with
            // the third character.
            if (!asciiFull && offn < 2) {
                codes[offg] = (char)currentValue;
            } else {
                processBlocks();
                highByte = (char)(intermediate >> 8);
                lowByte = (char)(intermediate & 0xFF);
                for (keyIndex = 0; keyIndex <= 15; keyIndex = (char)(keyIndex + 1)) {
                    // Feedback uses the plaintext byte, before the keystream is XORed in.
                    keyBuffer[keyIndex] ^= currentValue; 
                }
                currentValue ^= (char)((highByte ^ lowByte));
                // Each encrypted byte is written as two letters starting at 'a'
                codes[offg] = (char)((char)('a' + (char)(currentValue >> 4)));
                // For 0x3C this gives 'd' (3) then 'm' (12); offg moves here and again below, so
                // each encrypted byte fills two slots.
                codes[++offg] = (char)((char)('a' + (char)(currentValue & 15)));
            }
            ++offg;
        }
        return codes;
    }
    
    public char[] decryp(char[] chars, String key) {
        return decryp(chars, 0, chars.length, key);
    }
    
    public char[] decryp(char[] chars, String key, boolean asciiFull) {
        return decryp(chars, 0, chars.length, key, asciiFull);
    }
    
    public char[] decryp(char[] chars, int off, int le, String key) {
        return decryp(chars, off, le, key, false);
    }
    
    /**
     * Null or empty input yields a one-element array holding char 0.
     */
    public char[] decryp(char[] chars, int off, int le, String key, boolean asciiFull) {
        char[] codes = new char[1];
        if (chars == null || chars.length == 0) return codes;
        if (off + le > chars.length) {
            le = chars.length - off;
        }
        // Without asciiFull, 8 chars give min(8, 5) = 5: two copied chars and three decoded pairs.
        // With asciiFull, 8 chars give 4.
        int offg = (asciiFull?le / 2:Math.min(le, (le - 2) / 2 + 2));
        codes = new char[offg];
        offg = 0;
        resetState();
        setKey(key);
        // offn walks the output while offg walks the input, moving one slot for a copied char and
        // two for a pair.
        for (int offn = 0; offn < codes.length; ++offn) {
            if (!asciiFull && offn < 2) {
                currentValue = (short)chars[offn];
                codes[offn] = (char)currentValue;
                offg++;
            } else { 
                char c = chars[offg];
                char cx = chars[++offg];
                ++offg;
                c = (char)(c - 97);
                cx = (char)(cx - 97);
                // Rebuilds the byte from two letters: 'd','m' gives (3 << 4) + 12 = 60.
                currentValue =(short)((char)((char)(c << 4) + cx));
                processBlocks();
                highByte = (char)(intermediate >> 8);
                lowByte = (char)(intermediate & 0xFF);
                // Undoes cryp's XOR. The key is then fed the recovered plaintext, matching the
                // feedback order in cryp.
                currentValue = (short)(currentValue ^ (highByte ^ lowByte));
                for (keyIndex = 0; keyIndex <= 15; keyIndex = (char)(keyIndex + 1)) {
                    keyBuffer[keyIndex] ^= currentValue; 
                }
                long ia = (int)currentValue;
                // Maps a negative value into 0 to 255 before it is stored as a char.
                if (ia < 0L) {
                    ia += 256L;
                    currentValue = (short)ia;
                }
                codes[offn] = (char)currentValue;
            }
            
        }
        return codes;
    }
    
    // Reads the byte substitution table, each entry decrypted with an all-zero key.
    public static int[] getValoresAscii() {
        // A fresh instance starts from cleared state, and each entry is chained through
        // decryp(int), so the bytes must be read in file order. Entries past the end of the file
        // stay 0, and the file is read again on every call.
        Cipher cp = new Cipher();
        int[] valores = new int[256];
        try {
            FileInputStream fis = Archivo.getFileInput(Archivo.getCurrentFolder() + Archivo.SEPARADOR + "criptoAscii.properties");
            int bint = 0;
            for (int i = 0; (i < valores.length && (bint = fis.read()) != -1); i++) {
                valores[i] = cp.decryp(bint);
            }
            fis.close();
        } catch (IOException e) {
            Soporte.dump("Cipher.getValoresAscii", e);
            // Callers get an unchecked exception, so a missing table stops any substitution call.
            throw new IllegalStateException(e);
        }
        return valores;
    }
    
    // Builds the inverse of a substitution table.
    public static int[] BitesCriptAscii(int[] valores) {
        // Expects a permutation of 0 to 255. On duplicates the later index wins, missing values
        // map to 0, and an out-of-range value throws.
        int[] ascii = new int[256];
        for (int i = 0; i < 256; i++)
            ascii[valores[i]] = i;
        return ascii;
    }
    
    /**
     * Null keeps the current key buffer. Otherwise it needs exactly 16 chars and copies at most
     * the first 16 bytes of the platform-charset encoding.
     */
    public void setKey(String s) {
        if (s != null) {
            if (s.length() != 16) throw new IllegalArgumentException("La llave debe tener 16 caracteres");
            System.arraycopy(s.getBytes(), 0, keyBuffer, 0, Math.min(16, s.length()));
        }
    }   
       
    /**
     * Substitutes bytes in place from column indColum of line lineIndic onwards; columns and lines
     * both count from 1. For example, indColum 3 and lineIndic 2 leave line one and the first two
     * bytes of each later line unchanged.
     */
    public static byte[] crypAscii(byte[] btes, int indColum, int lineIndic) {
        int inCl = 0;
        int lineas = 1;
        int[] valoresAscii = getValoresAscii();
        for (int ln = 0; ln < btes.length; ln++) {
            int btt = btes[ln] & 0xFF;
            if (btt < 0 || btt > 255) continue;
            inCl++;
            if (inCl >= indColum && lineas >= lineIndic)
                btt = valoresAscii[btt];
            // Line breaks are detected on the original byte, and decrypAscii checks the restored
            // byte, so both count the same positions. A CR LF pair counts as two lines.
            if (btes[ln] == 10 || btes[ln] == 13) {
                lineas++;
                inCl = 0;
            }
            btes[ln] = (byte)btt;
        }
        return btes;
    }
    
    /**
     * Applies the inverse table under the same column and line rules as crypAscii.
     */
    public static byte[] decrypAscii(byte[] btes, int indColum, int lineIndic) {
        int inCl = 0;
        int lineas = 1;
        int[] valoresAscii = BitesCriptAscii(getValoresAscii());
        for (int ln = 0; ln < btes.length; ln++) {
            int btt = btes[ln] & 0xFF;
            if (btt < 0 || btt > 255) continue;
            inCl++;
            if (inCl >= indColum && lineas >= lineIndic)
                btt = valoresAscii[btt];
            btes[ln] = (byte)btt;
            // Checked after substitution, so it sees the plain byte that crypAscii checked.
            if (btt == 10 || btt == 13) {
                lineas++;
                inCl = 0;
            }
        }
        return btes;
    }
    
    public static byte[] crypPukall(byte[] byteArreglo, String key) {
        return Cipher.crypPukall(byteArreglo, key, false);
    }
    
    /**
     * Encrypts each line on its own, because cryp resets the state per line, then joins the
     * results with Archivo.RETORNO.
     */
    public static byte[] crypPukall(byte[] byteArreglo, String key, boolean asciiFull) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        BufferedReader bfr = null;
        char[] chars = null;
        Cipher cipher = null;
        String cht;
        bfr = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(byteArreglo)));
        cipher = new Cipher();
        // Rejects a key of the wrong length before any input is read.
        cipher.setKey(key);
        
        try {
            while (true) {
                cht = bfr.readLine();
                if (cht == null) {
                    break;
                }
                
                // The separator goes in only once output exists, so empty lines that yield no
                // output at the start add nothing.
                if (baos.size() > 0) {
                    baos.write(Archivo.RETORNO);
                }
                chars = cipher.cryp(cht.toCharArray(), key, asciiFull);
                baos.write(new String(chars).getBytes());
            }
        } catch (IOException e) {
            // On failure the lines converted so far are still returned.
            Soporte.dump("Cipher.crypPukall", e);
        } finally {
            try {
                // Adds a trailing separator after non-empty output; decrypPukall adds none.
                if (baos.size() > 0)                      
                    baos.write(Archivo.RETORNO);
                
            } catch (Exception e) {}
            byteArreglo = baos.toByteArray();
            try {
                baos.close();
            } catch (IOException e) {

            }
        }
        return byteArreglo;
    }
    
    public static byte[] decrypPukall(byte[] byteArreglo, String key) {
        return decrypPukall(byteArreglo, key, false);
    }
    
    /**
     * Decrypts line by line with a fresh cipher state per line, joined by Archivo.RETORNO.
     */
    public static byte[] decrypPukall(byte[] byteArreglo, String key, boolean asciiFull) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        BufferedReader bfr = null;
        char[] chars = null;
        Cipher cipher = null;
        String cht;
        bfr = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(byteArreglo)));
        cipher = new Cipher();
        cipher.setKey(key);
        
        try {
            while (true) {
                cht = bfr.readLine();
                if (cht == null) {
                    break;
                }
                if (baos.size() > 0) {
                    baos.write(Archivo.RETORNO);
                }
                // Empty lines pass through as they are, since decryp would turn them into a single
                // char 0.
                chars = cht.length() == 0 ? cht.toCharArray() : cipher.decryp(cht.toCharArray(), key, asciiFull);
                baos.write(new String(chars).getBytes());
            }
        } catch (IOException e) {
            Soporte.dump("Cipher.decrypPukall", e);
        } finally {
            byteArreglo = baos.toByteArray();
            try {
                baos.close();
            } catch (IOException e) {

            }
        }
        return byteArreglo;
    }
    
    /**
     * Leaves the file unchanged and returns false if it is missing or empty. Otherwise it copies
     * the file to "_", writes the encrypted lines to "_w", copies "_w" back over the file, then
     * deletes both sibling files.
     */
    public static boolean crypPukallArchivo(File file, String key) {
        BufferedReader bfr = null;
        FileWriter fwr = null;
        FileInputStream fis = null;
        PrintWriter lista = null;
        char[] chars = null;
        Cipher cipher = null;
        String cht;
        File readerFile = null;
        File writeFile = null;
        boolean actualizar = false;
        cipher = new Cipher();
        try {
            if (!file.exists() || file.length() <= 0) return false;
            writeFile = new File(file.getAbsolutePath() + "_");
            readerFile = new File(file.getAbsolutePath() +"_w");
            Archivo.crearArchivo(readerFile.getAbsolutePath());
            Archivo.copiarBytes(file.getAbsolutePath(), writeFile.getAbsolutePath());
            fis = new FileInputStream(file);
            bfr = new BufferedReader(new InputStreamReader(fis));
            fwr = new FileWriter(readerFile);
            lista = new PrintWriter(new BufferedWriter(fwr));
            while (true) {
                cht = bfr.readLine();
                if (cht == null) {
                    break;
                }
                chars = cipher.cryp(cht.toCharArray(), key);
                // println ends each line with the platform line separator, whatever the input
                // used.
                lista.println(chars);
            }
            bfr.close();
            lista.close();
            fis.close();
            fwr.close();
            // Set only once every line is written, so a read or write failure leaves the original
            // file unchanged.
            actualizar = true;
        } catch (IOException e) {
            Soporte.dump("Cipher.crypPukallArchivo", e);
        } finally {
            try {
                if (bfr != null) bfr.close();
                if (lista != null) lista.close();
                if (fis != null) fis.close();
                if (fwr != null) fwr.close();
                if (actualizar) {
                    try {
                        // The result of the copy back becomes the return value.
                        actualizar = Archivo.copiarBytes(readerFile.getAbsolutePath(), file.getAbsolutePath());
                    } catch (Exception e) {
                        Soporte.dump("Cipher.crypPukallArchivo", e);
                        actualizar = false;
                    }
                }
                Archivo.eliminarFile(readerFile.getAbsolutePath());
                Archivo.eliminarFile(writeFile.getAbsolutePath());
            } catch (Exception e) {
                Soporte.dump("Cipher.crypPukallArchivo", e);
                actualizar = false;
            }
        }
        return actualizar;
    }
    
    /**
     * Same file procedure as crypPukallArchivo, with each non-empty line decrypted and empty lines
     * kept.
     */
    public static boolean decrypPukallArchivo(File file, String key) {
        BufferedReader bfr = null;
        FileWriter fwr = null;
        FileInputStream fis = null;
        PrintWriter lista = null;
        char[] chars = null;
        Cipher cipher = null;
        String cht;
        File readerFile = null;
        File writeFile = null;
        boolean actualizar = false;
        cipher = new Cipher();
        try {
            if (!file.exists() || file.length() <= 0) return false;
            writeFile = new File(file.getAbsolutePath() + "_");
            readerFile = new File(file.getAbsolutePath() + "_w");
            Archivo.crearArchivo(readerFile.getAbsolutePath());
            Archivo.copiarBytes(file.getAbsolutePath(), writeFile.getAbsolutePath());
            fis = new FileInputStream(file);
            bfr = new BufferedReader(new InputStreamReader(fis));
            fwr = new FileWriter(readerFile);
            lista = new PrintWriter(new BufferedWriter(fwr));
            while (true) {
                cht = bfr.readLine();
                if (cht == null) {
                    break;
                }
                chars = cht.length() == 0 ? cht.toCharArray() : cipher.decryp(cht.toCharArray(), key);
                lista.println(chars);
            }
            bfr.close();
            lista.close();
            fis.close();
            fwr.close();
            actualizar = true;
        } catch (IOException e) {
            Soporte.dump("Cipher.decrypPukallArchivo", e);
        } finally {
            try {
                if (bfr != null) bfr.close();
                if (lista != null) lista.close();
                if (fis != null) fis.close();
                if (fwr != null) fwr.close();
                if (actualizar) {
                    try {
                        actualizar = Archivo.copiarBytes(readerFile.getAbsolutePath(), file.getAbsolutePath());
                    } catch (Exception e) {
                        Soporte.dump("Cipher.decrypPukallArchivo", e);
                        actualizar = false;
                    }
                }
                Archivo.eliminarFile(readerFile.getAbsolutePath());
                Archivo.eliminarFile(writeFile.getAbsolutePath());
            } catch (Exception e) {
                Soporte.dump("Cipher.decrypPukallArchivo", e);
                actualizar = false;
            }
        }
        return actualizar;
    }
    
    /**
     * Substitutes file bytes under the same column and line rules as crypAscii, then replaces the
     * file through the "_" and "_w" siblings.
     */
    public static boolean crypAsciiArchivo(File file, int indColum, int lineIndic) {
        File readerFile = null;
        File writeFile = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        boolean actualizar = false;
        // Loaded before the file checks, so a missing table throws even when the target file is
        // absent.
        int[] valoresAscii = getValoresAscii();

        try {
            if (!file.exists() || file.length() <= 0) return false;
            writeFile = new File(file.getAbsolutePath() + "_");
            readerFile = new File(file.getAbsolutePath() + "_w");
            Archivo.crearArchivo(readerFile.getAbsolutePath());
            Archivo.copiarBytes(file.getAbsolutePath(), writeFile.getAbsolutePath());
            fis = new FileInputStream(file);
            
            int lineas = 1;
            int bint = 0;
            int inCl = 0;
            fos = new FileOutputStream(readerFile);
            while (true) {
                bint = fis.read();
                if (bint == -1) {
                    fis.close();
                    break;
                }
                if (bint < 0 || bint > 255) continue;
                inCl++;
                // Keeps the unsubstituted byte so line counting follows the plain text, matching
                // decrypAsciiArchivo.
                int plano = bint;
                if (inCl >= indColum && lineas >= lineIndic)
                    bint = valoresAscii[bint];
                
                if (plano == 10 || plano == 13) {
                    lineas++;
                    inCl = 0;
                } 
                fos.write(bint);
            }
            fos.close();
            
            actualizar = true;
        } catch (IOException e) {
            Soporte.dump("Cipher.crypAsciiArchivo", e);
        } finally {
            try {
                if (fis != null) fis.close();
                if (fos != null) fos.close();
                if (actualizar) {
                    try {
                        actualizar = Archivo.copiarBytes(readerFile.getAbsolutePath(), file.getAbsolutePath());
                    } catch (Exception e) {
                        Soporte.dump("Cipher.crypAsciiArchivo", e);
                        actualizar = false;
                    }
                }
                Archivo.eliminarFile(readerFile.getAbsolutePath());
                Archivo.eliminarFile(writeFile.getAbsolutePath());
            } catch (Exception e) {
                Soporte.dump("Cipher.crypAsciiArchivo", e);
                actualizar = false;
            }
        }
        return actualizar;
    } 
    
    /**
     * Reverses crypAsciiArchivo with the inverted table, using the same file replacement steps.
     */
    public static boolean decrypAsciiArchivo(File file, int indColum, int lineIndic) {
        File readerFile = null;
        File writeFile = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        boolean actualizar = false;
        int[] valoresAscii = BitesCriptAscii(getValoresAscii());
        try {
            if (!file.exists() || file.length() <= 0) return false;
            writeFile = new File(file.getAbsolutePath() + "_");
            readerFile = new File(file.getAbsolutePath() + "_w");
            Archivo.crearArchivo(readerFile.getAbsolutePath());
            Archivo.copiarBytes(file.getAbsolutePath(), writeFile.getAbsolutePath());
            fis = new FileInputStream(file);
            
            int lineas = 1;
            int bint = 0;
            int inCl = 0;
            fos = new FileOutputStream(readerFile);
            while (true) {
                bint = fis.read();
                if (bint == -1) {
                    fis.close();
                    break;
                }
                if (bint < 0 || bint > 255) continue;
                inCl++;
                if (inCl >= indColum && lineas >= lineIndic)
                    bint = valoresAscii[bint];
                fos.write(bint);
                // Tests the restored byte, which is the same byte crypAsciiArchivo tested before
                // substitution.
                if (bint == 10 || bint == 13) {
                    lineas++;
                    inCl = 0;
                }
            }
            fos.close();
            
            actualizar = true;
        } catch (IOException e) {
            Soporte.dump("Cipher.decrypAsciiArchivo", e);
        } finally {
            try {
                if (fis != null) fis.close();
                if (fos != null) fos.close();
                if (actualizar) {
                    try {
                        actualizar = Archivo.copiarBytes(readerFile.getAbsolutePath(), file.getAbsolutePath());
                    } catch (Exception e) {
                        Soporte.dump("Cipher.decrypAsciiArchivo", e);
                        actualizar = false;
                    }
                }
                Archivo.eliminarFile(readerFile.getAbsolutePath());
                Archivo.eliminarFile(writeFile.getAbsolutePath());
            } catch (Exception e) {
                Soporte.dump("Cipher.decrypAsciiArchivo", e);
                actualizar = false;
            }
        }
        return actualizar;
    }
    
}
