/*
 * Static text helpers for the rest of the app: blank tests and null defaults, regex extraction,
 * line filtering, padding and cutting, splitting by delimiter or fixed width, lenient number
 * parsing, number formatting, character cleanup and HTML entity decoding. The class keeps only two
 * pieces of shared state: the entity map filled once from ESCAPES by the static initializer, and
 * the DecimalFormatSymbols built on first use by getFormatoDecimal. Most helpers return a new
 * String. The StringBuffer overloads edit the caller's buffer in place, and the String overloads
 * of padRight and padLeft wrap a copy and delegate to them.
 */
package com.galdevik.mc.boton.libreria;

import com.galdevik.mc.boton.utilitarios.Soporte;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Texto {

    /**
     * Separator placed between lines when removerLineas and obtenerLinea rebuild text, so their
     * output uses CRLF whatever separators the input had.
     */
    public final static String ENTER = "\r\n";

    /**
     * Shortest entity name, between '&' and ';', that unescapeHtml3 will try to decode.
     */
    private static final int MIN_ESCAPE = 2;

    /**
     * Longest entity name unescapeHtml3 accepts; its search for ';' gives up after MAX_ESCAPE + 1
     * characters past the '&'.
     */
    private static final int MAX_ESCAPE = 6;

    /**
     * Created on the first call to getFormatoDecimal and then shared by every numberFormat call.
     */
    private static DecimalFormatSymbols formatSymbols;

    /**
     * Pairs of character and entity name covering quote, ampersand, angle brackets and U+00A0 to
     * U+00FF; read only to build lookupMap.
     */
    private static final String[][] ESCAPES = { { "\"", "quot" }, { "&", "amp" }, { "<", "lt" }, { ">", "gt" }, { "\u00A0", "nbsp" }, { "\u00A1", "iexcl" }, { "\u00A2", "cent" }, { "\u00A3", "pound" },
            { "\u00A4", "curren" }, { "\u00A5", "yen" }, { "\u00A6", "brvbar" }, { "\u00A7", "sect" }, { "\u00A8", "uml" }, { "\u00A9", "copy" }, { "\u00AA", "ordf" }, { "\u00AB", "laquo" },
            { "\u00AC", "not" }, { "\u00AD", "shy" }, { "\u00AE", "reg" }, { "\u00AF", "macr" }, { "\u00B0", "deg" }, { "\u00B1", "plusmn" }, { "\u00B2", "sup2" }, { "\u00B3", "sup3" },
            { "\u00B4", "acute" }, { "\u00B5", "micro" }, { "\u00B6", "para" }, { "\u00B7", "middot" }, { "\u00B8", "cedil" }, { "\u00B9", "sup1" }, { "\u00BA", "ordm" }, { "\u00BB", "raquo" },
            { "\u00BC", "frac14" }, { "\u00BD", "frac12" }, { "\u00BE", "frac34" }, { "\u00BF", "iquest" }, { "\u00C0", "Agrave" }, { "\u00C1", "Aacute" }, { "\u00C2", "Acirc" }, { "\u00C3", "Atilde" },
            { "\u00C4", "Auml" }, { "\u00C5", "Aring" }, { "\u00C6", "AElig" }, { "\u00C7", "Ccedil" }, { "\u00C8", "Egrave" }, { "\u00C9", "Eacute" }, { "\u00CA", "Ecirc" }, { "\u00CB", "Euml" },
            { "\u00CC", "Igrave" }, { "\u00CD", "Iacute" }, { "\u00CE", "Icirc" }, { "\u00CF", "Iuml" }, { "\u00D0", "ETH" }, { "\u00D1", "Ntilde" }, { "\u00D2", "Ograve" }, { "\u00D3", "Oacute" },
            { "\u00D4", "Ocirc" }, { "\u00D5", "Otilde" }, { "\u00D6", "Ouml" }, { "\u00D7", "times" }, { "\u00D8", "Oslash" }, { "\u00D9", "Ugrave" }, { "\u00DA", "Uacute" }, { "\u00DB", "Ucirc" },
            { "\u00DC", "Uuml" }, { "\u00DD", "Yacute" }, { "\u00DE", "THORN" }, { "\u00DF", "szlig" }, { "\u00E0", "agrave" }, { "\u00E1", "aacute" }, { "\u00E2", "acirc" }, { "\u00E3", "atilde" },
            { "\u00E4", "auml" }, { "\u00E5", "aring" }, { "\u00E6", "aelig" }, { "\u00E7", "ccedil" }, { "\u00E8", "egrave" }, { "\u00E9", "eacute" }, { "\u00EA", "ecirc" }, { "\u00EB", "euml" },
            { "\u00EC", "igrave" }, { "\u00ED", "iacute" }, { "\u00EE", "icirc" }, { "\u00EF", "iuml" }, { "\u00F0", "eth" }, { "\u00F1", "ntilde" }, { "\u00F2", "ograve" }, { "\u00F3", "oacute" },
            { "\u00F4", "ocirc" }, { "\u00F5", "otilde" }, { "\u00F6", "ouml" }, { "\u00F7", "divide" }, { "\u00F8", "oslash" }, { "\u00F9", "ugrave" }, { "\u00FA", "uacute" }, { "\u00FB", "ucirc" },
            { "\u00FC", "uuml" }, { "\u00FD", "yacute" }, { "\u00FE", "thorn" }, { "\u00FF", "yuml" }, };

    /**
     * Maps an entity name without '&' and ';' to its character; lookup is case-sensitive, so
     * "Aacute" and "aacute" give different letters.
     */
    private static final HashMap<String, CharSequence> lookupMap;
    static {
        lookupMap = new HashMap<String, CharSequence>();
        for (String[] seq : ESCAPES)
            lookupMap.put(seq[1].toString(), seq[0]);
    }

    /**
     * True for null or for text made only of characters that String.trim strips, so " \t" counts
     * as empty.
     */
    public static boolean isNullOrEmpty(String data) {
        boolean estado = false;
        if ((data == null) || (data != null && data.trim().length() == 0))
            estado = true;
        return estado;
    }

    /**
     * False when either argument is null; an empty cadena in non-null data gives true, since
     * indexOf("") is 0.
     */
    public static boolean contains(String data, String cadena) {
        return (data != null && cadena != null && data.indexOf(cadena) != -1);
    }

    /**
     * Finds the pattern anywhere in buffer, case-insensitive, with ^ and $ also matching at line
     * breaks; a bad pattern or null buffer is printed and gives false.
     */
    public static boolean isRegexValido(String regex, String buffer) {
        boolean regexFound = false;
        try {
            Pattern p1 = Pattern.compile(regex, Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
            Matcher m = p1.matcher(buffer);
            regexFound = m.find();
        } catch (Exception e) {
            System.out.println(e);
        }
        return regexFound;
    }

    /**
     * Returns group 1 of the first match; null when nothing matches, the pattern has no groups, or
     * an exception is printed.
     */
    public static String regexToString(String regex, String buffer) {
        String respuesta = null;
        try {
            Pattern p1 = Pattern.compile(regex, Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
            Matcher m = p1.matcher(buffer);
            if (m.find()) {
                if (m.groupCount() != 0)
                    respuesta = m.group(1);
            }

        } catch (Exception e) {
            System.out.println(e);
        }
        return respuesta;
    }

    /**
     * Flattens every capturing group of every match in order: "(\\w)=(\\d)" on "a=1 b=2" gives
     * {a,1,b,2}. Gives null rather than an empty array when nothing was collected; the finally
     * block still converts values gathered before an exception.
     */
    public static String[] regexToArray(String regex, String buffer) {
        Vector<String> vValores = new Vector<String>();
        String respuesta[] = null;
        try {
            Pattern p1 = Pattern.compile(regex, Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
            Matcher m = p1.matcher(buffer);
            while (m.find()) {
                for (int iCol = 1; iCol <= m.groupCount(); iCol++)
                    vValores.add(m.group(iCol));
            }
        } catch (Exception e) {
            System.out.println(e);
        } finally {
            if (vValores.size() > 0)
                respuesta = vectorToArray(vValores);
        }
        return respuesta;
    }

    /**
     * Copies elements in order; a null vector gives an empty array.
     */
    public static String[] vectorToArray(Vector<String> vValores) {
        int i = 0;
        String arrValores[] = new String[0];
        if (vValores != null) {
            int iSize = vValores.size();
            arrValores = new String[iSize];
            for (i = 0; i < iSize; i++)
                arrValores[i] = vValores.elementAt(i);
        }
        return arrValores;
    }

    /**
     * Drops each line that starts with lineaExcepcion and joins the rest with ENTER. readLine
     * strips "\n", "\r" and "\r\n", so a trailing terminator is lost; an empty prefix matches
     * every line and gives "".
     */
    public static String removerLineas(String buffer, String lineaExcepcion) {
        BufferedReader br = new BufferedReader(new StringReader(buffer));
        String xLinea = "";
        String sal = "";
        try {
            while ((xLinea = br.readLine()) != null) {
                if (xLinea.startsWith(lineaExcepcion))
                    continue;
                if (sal.length() > 0)
                    sal += ENTER;
                sal += xLinea;
            }
        } catch (IOException e) {
        }
        return sal;
    }

    /**
     * For each line starting with lineaContiene, keeps only the text after the prefix:
     * "key=a\nkey=b" with "key=" gives "a" + ENTER + "b". The separator is added only once sal is
     * non-empty, so leading matches with nothing after the prefix add nothing.
     */
    public static String obtenerLinea(String buffer, String lineaContiene) {
        BufferedReader br = new BufferedReader(new StringReader(buffer));
        String xLinea = "";
        String sal = "";
        try {
            while ((xLinea = br.readLine()) != null) {
                if (xLinea.startsWith(lineaContiene)) {
                    if (sal.length() > 0)
                        sal += ENTER;
                    if (xLinea.length() > lineaContiene.length())
                        sal += xLinea.substring(lineaContiene.length());
                    else
                        sal += "";
                }
            }
        } catch (IOException e) {
        }
        return sal;
    }

    /**
     * Cuts the buffer to longitudTotal, then appends caracterAgregar once per missing character; a
     * multi-character filler overshoots: "ab" to 5 with "xy" gives "abxyxyxy". A null buffer is
     * replaced by a local one, so nothing reaches the caller.
     */
    public static void padRight(StringBuffer buffer, int longitudTotal, String caracterAgregar) {
        if (buffer == null)
            buffer = new StringBuffer();
        if (buffer.length() > longitudTotal)
            buffer.delete(longitudTotal, buffer.length());

        int iLongitudAgregar = longitudTotal - buffer.length();
        for (int k = 0; k < iLongitudAgregar; k++)
            buffer.append(caracterAgregar);
    }

    /**
     * Pads a copy; null is treated as "".
     */
    public static String padRight(String buff, int longitudTotal, String caracterAgregar) {
        if (buff == null)
            buff = "";
        StringBuffer buffer = new StringBuffer(buff);
        padRight(buffer, longitudTotal, caracterAgregar);
        return (buffer.toString());
    }

    /**
     * Truncation keeps the rightmost characters ("12345" to 3 gives "345") and padding is inserted
     * at the front ("7" to 3 with "0" gives "007").
     */
    public static void padLeft(StringBuffer buffer, int longitudTotal, String caracterAgregar) {
        if (buffer == null)
            buffer = new StringBuffer();
        if (buffer.length() > longitudTotal)
            buffer.delete(0, buffer.length() - longitudTotal);

        int iLongitudAgregar = longitudTotal - buffer.length();
        for (int k = 0; k < iLongitudAgregar; k++)
            buffer.insert(0, caracterAgregar);
    }

    public static String padLeft(String buff, int longitudTotal, String caracterAgregar) {
        if (buff == null)
            buff = "";
        StringBuffer buffer = new StringBuffer(buff);
        padLeft(buffer, longitudTotal, caracterAgregar);
        return (buffer.toString());
    }

    /**
     * Appends valor veces times; zero or a negative count appends nothing.
     */
    public static void repetir(StringBuffer target, int veces, String valor) {
        for (int k = 0; k < veces; k++)
            target.append(valor);
    }

    /**
     * Removes only U+0020 spaces from both ends, unlike String.trim; tabs and line breaks stay.
     */
    public static void trim(StringBuffer buffer) {
        if (buffer == null)
            buffer = new StringBuffer();

        while (buffer.length() > 0 && buffer.charAt(0) == ' ')
            buffer.deleteCharAt(0);

        int longitud = buffer.length();
        while (longitud > 0) {
            if (buffer.charAt(longitud - 1) != ' ')
                break;
            buffer.deleteCharAt(longitud - 1);
            longitud = buffer.length();
        }
    }

    /**
     * Last desde characters: ("abcdef", 2) gives "ef". A string shorter than desde comes back
     * whole; null gives "".
     */
    public static String right(String data, int desde) {
        if (data == null)
            data = "";
        String vRight = "";
        int iInicio = data.length();
        if (data.length() < desde)
            return data;
        vRight = data.substring(iInicio - desde);
        return vRight;
    }

    /**
     * First desde characters: ("abcdef", 2) gives "ab"; shorter strings come back whole, null
     * gives "".
     */
    public static String left(String data, int desde) {
        if (data == null)
            data = "";
        String vLeft = "";
        if (data.length() < desde)
            return data;
        vLeft = data.substring(0, desde);
        return vLeft;
    }

    /**
     * Replaces each occurrence of cadenaReemplazar by walking data once and counting consecutive
     * matching characters: "a-b-c" with "-" and "+" gives "a+b+c". A partial match broken by a
     * mismatch is copied out together with the mismatching character, and matching restarts after
     * it.
     */
    public static String stuff(String data, String cadenaReemplazar, String caddenaAgregar) {
        if (data == null)
            data = "";
        String xReplace = "";
        // cantidad de caracteres consecutivos que coinciden con cadenaReemplazar
        int iCoincidencias = 0;
        // Start index of the current partial match, or -1 when no match is in progress.
        int iDiferenciador = -1;
        for (int i = 0; i < data.length(); i++) {
            if (data.charAt(i) == cadenaReemplazar.charAt(iCoincidencias)) {
                if (iDiferenciador == -1)
                    iDiferenciador = i;
                iCoincidencias++;
                if (iCoincidencias != cadenaReemplazar.length())
                    continue;
                xReplace += caddenaAgregar;
            } else {
                if (iDiferenciador == -1) {
                    xReplace += data.charAt(i);
                    continue;
                }
                // Copies the partial match plus the mismatching character at i, since
                // iDiferenciador + iCoincidencias + 1 equals i + 1.
                xReplace += data.substring(iDiferenciador, iDiferenciador + iCoincidencias + 1);
            }
            iCoincidencias = 0;
            iDiferenciador = -1;
        }
        // Flushes a partial match left at the end: "ab-" searched for "--" ends with "-" pending,
        // which is appended here.
        if (iDiferenciador != -1)
            xReplace += data.substring(iDiferenciador);
        return xReplace;
    }

    /**
     * Overwrites characters from iInicio with xTexto, keeping the length: ("abcdef", 2, "XY")
     * gives "abXYef". Data comes back unchanged when either string is blank or the overlay would
     * run past the end.
     */
    public static String stuff(String data, int iInicio, String xTexto) {
        String respuesta = "";
        if (isNullOrEmpty(data) || isNullOrEmpty(xTexto) || (iInicio + xTexto.length()) > data.length())
            respuesta = data;
        else
            respuesta = data.substring(0, iInicio) + xTexto + data.substring(iInicio + xTexto.length());
        return respuesta;
    }

    // desplaza cada caracter del rango en 100
    public static byte[] Encriptar(String data, int iDesde, int iHasta) {
        // iHasta is a count, not an end index: characters iDesde to iDesde + iHasta - 1 go to
        // buffer positions from 0. The buffer is sized to the whole string, so later bytes stay 0,
        // and an out-of-range span leaves it all zero. Each char is narrowed to its low byte
        // before adding, so 'A' (65) becomes 165, stored as -91.
        int longitud = data.length();
        byte buffer[] = new byte[longitud];

        int i = 0;
        int iFin = iDesde + iHasta;
        if (longitud >= iFin) {
            for (i = iDesde, longitud = 0; i < iFin; i++, longitud++)
                buffer[longitud] = (byte) (((byte) data.charAt(i)) + 0x64);
        }

        return buffer;
    }

    /**
     * Reverse of Encriptar: subtracts the same offset from the low byte of each char in the span
     * and writes into the caller's buffer from index 0, which must hold at least iHasta bytes.
     */
    public static void DesEncriptar(String data, int iDesde, int iHasta, byte buffer[]) {
        int longitud = data.length();

        int i = 0;
        int iFin = iDesde + iHasta;
        if (longitud >= iFin) {
            for (i = iDesde, longitud = 0; i < iFin; i++, longitud++)
                buffer[longitud] = (byte) (((byte) data.charAt(i)) - 0x64);
        }
    }

    /**
     * Decodes the bytes with the platform default charset and collects each line; a null array
     * gives an empty vector.
     */
    public static Vector<String> Bytes2Vector(byte buffer[]) {
        Vector<String> vector = new Vector<String>();
        if (buffer != null) {
            String linea = "";
            BufferedReader br = new BufferedReader(new StringReader(new String(buffer)));
            do {
                try {
                    linea = br.readLine();
                } catch (IOException e) {
                }

                if (linea != null)
                    vector.add(linea);

            } while (linea != null);
        }
        return vector;
    }

    /**
     * Delegates through toString, so buff must not be null here.
     */
    public static Vector<String> StringBuffer2Vector(StringBuffer buff) {
        return (StringBuffer2Vector(buff.toString()));
    }

    /**
     * Splits text into lines without terminators; a trailing terminator adds no empty last
     * element: "a\nb\n" gives [a, b]. Null gives an empty vector.
     */
    public static Vector<String> StringBuffer2Vector(String buff) {
        Vector<String> vector = new Vector<String>();
        if (buff != null) {
            String linea = "";
            BufferedReader br = new BufferedReader(new StringReader(buff));
            do {
                try {
                    linea = br.readLine();
                } catch (IOException e) {
                }
                if (linea != null)
                    vector.add(linea);
            } while (linea != null);
        }
        return vector;
    }

    /**
     * Decodes the whole array with the platform default charset.
     */
    public static String ByteArrayToStr(byte buffer[]) {
        return ByteArrayToStr(buffer, 0, buffer.length);
    }

    /**
     * hasta is passed to String(byte[], int, int) as a length counted from desde, not as an end
     * index.
     */
    public static String ByteArrayToStr(byte buffer[], int desde, int hasta) {
        String vReturn = "";
        vReturn = new String(buffer, desde, hasta);
        return vReturn;
    }

    /**
     * True only when every character is a space, a '.', a letter or a digit: "A.1 b" passes, "a-b"
     * fails. Null and "" both give true.
     */
    public static boolean tieneCaracteresValidos(String data) {
        boolean tieneCaracteresValidos = false;
        int i = 0;
        if (data == null)
            return true;
        for (; i < data.length(); i++) {
            if (data.charAt(i) == ' ' || data.charAt(i) == '.' || Character.isLetterOrDigit(data.charAt(i)))
                continue;
            return false;
        }
        tieneCaracteresValidos = true;
        return tieneCaracteresValidos;
    }

    /**
     * Turns each character that is not a digit, letter, space character or Unicode identifier part
     * into a space, keeping the length: "a-b_c" gives "a b_c". Null comes back as null.
     */
    public static String eliminarCaracteresNoLegibles(String in) {
        StringBuffer sb = new StringBuffer();
        if (in != null) {
            for (char c : in.toCharArray()) {
                if (!Character.isDigit(c) && !Character.isLetter(c) && !Character.isSpaceChar(c) && !Character.isUnicodeIdentifierPart(c))
                    sb.append( ' ');
                else
                    sb.append(c);
            }
            in = sb.toString();
        }
        return in;
    }

    /**
     * Turns each '\n', '\r' or '\t' into a space in place; the buffer length never changes, so pos
     * stays aligned with the snapshot array.
     */
    public static void eliminarCaracteresEspeciales(StringBuffer buff) {
        int pos = 0;
        if (buff != null) {
            char charset[] = buff.toString().toCharArray();
            for (char c : charset) {
                if (c == '\n' || c == '\r' || c == '\t') {
                    buff.deleteCharAt(pos);
                    buff.insert(pos, ' ');
                }
                pos++;
            }
        }
    }

    /**
     * Replaces each '\n' or '\r' with the 10-character "{char(10)}" and each tab with the
     * 9-character "{char(9)}", so "a\tb" becomes "a{char(9)}b" and a CRLF pair gives two tokens.
     * pos jumps past the inserted text so it keeps pointing at the next original character.
     */
    public static void normalizaCaracteresEspeciales(StringBuffer buff) {
        int pos = 0;
        if (buff != null) {
            char charset[] = buff.toString().toCharArray();
            for (int i = 0; i < charset.length; i++) {
                char c = charset[i];
                if (c == '\n' || c == '\r') {
                    buff.deleteCharAt(pos);
                    buff.insert(pos, "{char(10)}");
                    pos += 9;
                } else if (c == '\t') {
                    buff.deleteCharAt(pos);
                    buff.insert(pos, "{char(9)}");
                    pos += 8;
                }
                pos++;
            }
        }

    }

    /**
     * Splits on commas.
     */
    public static String[] split(String data) {
        return (split(data, ","));
    }

    /**
     * Copies the split2Array result into an array; null data gives an empty array.
     */
    public static String[] split(String data, String caract) {
        ArrayList<String> tabla = split2Array(data, caract);
        String[] salida = new String[tabla.size()];
        for (int i = 0; i < tabla.size(); i++) {
            salida[i] = tabla.get(i);
        }
        return salida;
    }

    /**
     * Cuts data into chunks of longitud, with a shorter last one: ("abcdefg", 3) gives
     * ["abc","def","g"]. The last substring runs past the end and throws, and the catch takes the
     * remainder instead. A longitud of 0 throws ArithmeticException at the division, and "" gives
     * an empty array.
     */
    public static String[] split(String data, int longitud) {
        int cantidad = data.length() / longitud;
        int residuo = data.length() % longitud;
        int posIni = 0;
        int posFin = 0;
        cantidad += (residuo > 0 ? 1 : 0);
        String[] arrLongitud = new String[cantidad];

        for (int i = 0; i < arrLongitud.length; i++) {
            posIni = posFin;
            posFin = posFin + longitud;
            try {
                arrLongitud[i] = data.substring(posIni, posFin);
            } catch (Exception e) {
                arrLongitud[i] = data.substring(posIni, data.length());
            }
        }
        return arrLongitud;
    }

    public static ArrayList<String> split2Array(String data) {
        return split2Array(data, ",");
    }

    /**
     * Returns the pieces between occurrences of caract, keeping empty ones: "a,,b" gives [a,"",b].
     * Null or "" gives an empty list.
     */
    public static ArrayList<String> split2Array(String data, String caract) {
        ArrayList<String> visual = new ArrayList<String>();
        int pos = 0;
        int iFindUltimoComa = 0;
        if (data != null) {
            while (true) {
                iFindUltimoComa = data.indexOf(caract, pos);
                if (iFindUltimoComa == -1)
                    break;
                visual.add(data.substring(pos, iFindUltimoComa));
                pos = iFindUltimoComa + caract.length();
            }
            // Adds the piece after the last delimiter: for "a,b" the loop ends with pos 2, so "b"
            // is added here.
            if (pos < data.length())
                visual.add(data.substring(pos));
            // A trailing delimiter yields a final empty piece: "a," gives [a, ""].
            if (data.endsWith(caract))
                visual.add("");
        }
        return visual;
    }

    /**
     * Deletes row nroFila, counted from 0, in place; a row past the end leaves the buffer
     * unchanged. longitud tracks each row's start offset assuming a one-character terminator per
     * row.
     */
    public static void deleteRowBuffer(StringBuffer buffer, int nroFila) {
        if (buffer != null) {
            String linea = null;
            BufferedReader br = new BufferedReader(new StringReader(buffer.toString()));
            long longitud = 0;
            int currentFila = 0;
            int posAccion = 0;
            char xBuff = '0';

            do {
                try {
                    linea = br.readLine();
                } catch (IOException e) {
                }

                if (linea != null) {
                    if (nroFila == currentFila) {
                        posAccion = (int) longitud;
                        // borra desde el inicio de la fila hasta el siguiente salto de linea
                        while (posAccion < buffer.length()) {
                            xBuff = buffer.charAt(posAccion);
                            buffer.deleteCharAt(posAccion);
                            if (xBuff == '\n' || xBuff == '\r')
                                break;
                        }
                        break;
                    }
                    // Moves the offset past this row and its terminator.
                    longitud = (longitud + linea.length()) + 1;
                }
                currentFila++;
            } while (linea != null);
        }
    }

    /**
     * Gives 0 for null, blank, non-numeric or out-of-range input, so a failure looks the same as
     * "0"; ("ff", 16) gives 255.
     */
    public static int toInt(String buff) {
        return toInt(buff, 10);
    }

    public static int toInt(String buff, int radix) {
        int valor = 0;
        try {
            valor = Integer.parseInt(buff, radix);
        } catch (Exception e) {
        }
        return valor;
    }

    /**
     * Same 0 fallback: "40000" is outside short range and gives 0.
     */
    public static short toShort(String s) {
        short valor = 0;
        try {
            valor = Short.parseShort(s);
        } catch (Exception e) {
        }
        return valor;
    }

    /**
     * Parse failures give 0; only values that pass the Soporte.isNullOrE check are parsed.
     */
    public static double toDouble(String valor) {
        double d = 0;
        try {
            if (!Soporte.isNullOrE(valor))
                d = Double.parseDouble(valor);
        } catch (Exception e) {}
        return d;
    }

    /**
     * RoundingMode.DOWN truncates toward zero, so -3.789 with 2 gives -3.78; a negative iDecimales
     * truncates left of the point.
     */
    public static double toDouble(String valor, int iDecimales) {
        double d = 0;
        try {
            if (!Soporte.isNullOrE(valor)) {
                d = Double.parseDouble(valor);
                // Truncates to iDecimales decimals; 3.789 with 2 gives 3.78.
                d = BigDecimal.valueOf(d).setScale(iDecimales, RoundingMode.DOWN).doubleValue();
            }
        } catch (Exception e) {}
        return d;
    }

    public static boolean isEmailValid(String email) {
        String expression = "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,4}((;\\s?){1}[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,4})*$";
        CharSequence inputStr = email;
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        return matcher.matches();
    }

    public static boolean in(String expresion, String valores) {
        return in(expresion, valores, ",");
    }

    /**
     * Case-insensitive membership in a delimited list: ("b", "a,B,c") gives true. Items are not
     * trimmed, so "a, b" holds " b" and not "b".
     */
    public static boolean in(String expresion, String valores, String delim) {
        String tabla[] = split(valores, delim);
        boolean respuesta = false;
        for (int i = 0; i < tabla.length; i++) {
            if (expresion.equalsIgnoreCase(tabla[i])) {
                respuesta = true;
                break;
            }
        }
        return respuesta;
    }

    /**
     * Cuts valor1 to the length of valor2 before comparing, so a longer valor1 starting with
     * valor2 compares equal: ("abcd","ab") gives 0, while ("a","ab") stays negative.
     */
    public static int comparaValores(String valor1, String valor2) {
        String cmp1 = new String(valor1);
        if (cmp1.length() > valor2.length())
            cmp1 = cmp1.substring(0, valor2.length());
        return cmp1.compareTo(valor2);
    }

    /**
     * String version of eliminarCaracteresEspeciales; null gives "".
     */
    public static String eliminarEspeciales(String xInput) {
        String sal = "";
        if (xInput != null) {
            char xSal[] = xInput.toCharArray();
            for (int i = 0; i < xSal.length; i++) {
                if (xSal[i] == '\n' || xSal[i] == '\r' || xSal[i] == '\t')
                    xSal[i] = ' ';
                sal += xSal[i];
            }
        }
        return sal;
    }

    // reinterpreta los bytes del texto como UTF-8 y los vuelve a codificar en ISO-8859-1
    public static String codeDecode(String text) {
        // Converts only when the text can be encoded as UTF-8.
        boolean verificadoUtf = Charset.forName("UTF-8").newEncoder().canEncode(text);
        if (verificadoUtf) {
            Charset iso88591 = Charset.forName("UTF-8");
            Charset isonew = Charset.forName("ISO-8859-1");

            // getBytes uses the platform default charset, whose bytes are then read back as UTF-8.
            CharBuffer data = iso88591.decode(ByteBuffer.wrap(text.getBytes()));
            // Charset.encode replaces characters outside ISO-8859-1 with '?'.
            ByteBuffer outBuf = isonew.encode(data);

            text = new String(outBuf.array());
        }
        return text;
    }

    public static String nvl(String data) {
        return nvl(data, "");
    }

    /**
     * Only null is replaced; "" comes back as is, unlike nve, which tests with Soporte.isNullOrE.
     */
    public static String nvl(String data, String valor) {
        if (data == null)
            return valor;
        else
            return data;
    }

    public static String nve(String data, String valor) {
        if (Soporte.isNullOrE(data))
            return valor;
        else
            return data;
    }

    /**
     * Longer text is cut to iTamanio - 3 characters and padded with dots: ("abcdefgh", 6) gives
     * "abc...". A cut with iTamanio below 3 makes substring throw.
     */
    public static String elipsis(String xDato, int iTamanio) {
        String xSalida = nvl(xDato);
        if (xSalida.length() > iTamanio)
            xSalida = padRight(xSalida.substring(0, iTamanio - 3), iTamanio, ".");
        return xSalida;
    }

    /**
     * Starts from the default-locale symbols and forces '.' as decimal and ',' as grouping
     * separator. The same instance is returned every time, so a caller that changes it changes
     * later numberFormat output.
     */
    public static DecimalFormatSymbols getFormatoDecimal() {
        if (formatSymbols == null) {
            formatSymbols = new DecimalFormatSymbols();
            formatSymbols.setDecimalSeparator('.');
            formatSymbols.setGroupingSeparator(',');
        }
        return formatSymbols;
    }

    public static String numberFormat(double dato) {
        DecimalFormat df = null;
        // Groups every three digits and always shows two decimals with half-even rounding:
        // 1234567.891 gives "1,234,567.89", 0.5 gives "0.50".
        df = new DecimalFormat("####,###,##0.00", getFormatoDecimal());
        return df.format(dato);
    }

    public static byte[] StrToByteArray(String data) {
        // Characters outside ISO-8859-1 become the charset's replacement byte '?'.
        return data.getBytes(Charset.forName("ISO-8859-1"));
    }

    /**
     * Upper-cases only the first character: "hola" gives "Hola"; null and "" give "".
     */
    public static String capitalize(String text) {
        String iniciada = "";
        if (text == null || text.length() == 0) {
            return "";
        }
        char c = text.charAt(0);
        if (Character.isUpperCase(c)) {
            return text;
        }
        iniciada = Character.toUpperCase(c) + text.substring(1);
        return iniciada;
    }

    public static String replaceCharacterSpecial(String text) {
        String retoqueText = "";
        // Covers only acute vowels and ñ in both cases; other accents such as ü or à are left as
        // they are.
        retoqueText = text.replace('\u00f1', 'n').replace('\u00e1', 'a').replace('\u00e9', 'e').replace('\u00ed', 'i').replace('\u00f3', 'o').replace('\u00fa', 'u')
                .replace('\u00c1', 'A').replace('\u00c9', 'E').replace('\u00cd', 'I').replace('\u00d3', 'O').replace('\u00da', 'U').replace('\u00d1', 'N');
        return retoqueText;
    }

    /**
     * Parses with toInt, so non-numeric text gives 0 and fails. Passes 100000001 to 999999999:
     * "987654321" is true, "12345678" is false.
     */
    public static boolean validaTelefono(String phone) {
        int lonTelefono = toInt(phone);
        if (lonTelefono > 100000000 && lonTelefono <= 999999999) {
            return true;
        }
        return false;
    }


    /**
     * Decodes named entities from ESCAPES and numeric ones such as "&#233;" or "&#xE9;"; unknown
     * ones are left as they are.
     */
    public static final String unescapeHtml3(String input) {
        // Input without '&' comes back unchanged without building a writer.
        int amp = input.indexOf("&");
        int last = input.length();
        if (amp < 0) {
            return input;
        }
        // Created only at the first decoded entity, so input with none comes back as the same
        // string.
        StringWriter writer = null;
        // Start of the text not yet copied to the writer.
        int start = 0;
        do {
            if (input.charAt(amp) == '&') {
                int end = amp + 1;
                while (end < last && end < amp + MAX_ESCAPE + 2 && input.charAt(end) != ';') {
                    end++;
                }
                // No ';' before the end of input ends the scan; the remaining text is copied after
                // the loop.
                if (end == last) {
                    break;
                }
                // el nombre entre '&' y ';' debe tener entre MIN_ESCAPE y MAX_ESCAPE caracteres
                if (end >= amp + MIN_ESCAPE + 1 && end != amp + MAX_ESCAPE + 2) {
                    char nextChar = input.charAt(amp + 1);
                    if (nextChar == '#') {
                        int startOffset = amp + 2;
                        int offset = startOffset;
                        int radix = 10;

                        // Safe to read because the name has at least two characters.
                        char firstChar = input.charAt(offset);
                        if (firstChar == 'x' || firstChar == 'X') {
                            offset++;
                            radix = 16;
                        }

                        try {
                            // "&#233;" parses 233 in base 10 and "&#xE9;" 0xE9 in base 16, both
                            // giving U+00E9. Non-numeric text throws, and the '&' is kept as plain
                            // text.
                            int codePoint = Integer.parseInt(input.substring(offset, end), radix);
                            if (writer == null) {
                                writer = new StringWriter(input.length());
                            }
                            writer.append(input.substring(start, amp));

                            // Code points above 0xFFFF need a surrogate pair, because write(int)
                            // keeps only the low 16 bits.
                            if (codePoint > 0xFFFF) {
                                char[] chars = Character.toChars(codePoint);
                                writer.write(chars[0]);
                                writer.write(chars[1]);
                            } else {
                                writer.write(codePoint);
                            }
                        } catch (NumberFormatException e) {
                            amp++;
                            continue;
                        }
                        // Resumes after the ';'.
                        start = end + 1;
                        amp = start;
                        continue;
                    } else {
                        // Unknown names fall through to amp++ and stay in the output.
                        String entityName = input.substring(amp + 1, end);
                        CharSequence value = lookupMap.get(entityName);
                        if (value != null) {
                            if (writer == null) {
                                writer = new StringWriter(input.length());
                            }
                            writer.append(input.substring(start, amp));
                            writer.append(value);
                            start = end + 1;
                            amp = start;
                            continue;
                        }
                    }
                }
            }
            // Moves one character at a time; the loop tests each position for '&'.
            amp++;
        } while (amp < last);

        // Copies the text after the last decoded entity.
        if (writer != null) {
            writer.append(input.substring(start, last));
            input = writer.toString();
        }
        return input;
    }

}
