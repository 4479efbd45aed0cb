/*
 * Parses BER-TLV data, as used for EMV tags, from hex strings or byte arrays into TLV objects and
 * serialises lists back to hex. Three near-identical scanning loops read tag, length and value.
 * getTLVList returns items in order and recurses into constructed tags, getTLVMap keys top-level
 * items by tag, and getTLVListWithoutValue reads only tags and lengths. Search helpers walk the
 * resulting trees depth-first, and hex helpers convert between string and byte forms.
 */
package com.galdevik.mc.boton.libreria;

import com.galdevik.mc.boton.utilitarios.BCD;
import com.galdevik.mc.boton.utilitarios.Soporte;
import com.galdevik.mc.boton.utilitarios.Utiles;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TLVParser {

    public static List<TLV> parse(String strTLVHex) {
        try {
            byte[] byTLVs = hexToByteArray(strTLVHex);
            return getTLVList(byTLVs, 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each iteration consumes one item starting at offset. Scanning stops quietly, keeping items
     * already read, when a tag runs off the end, a single tag byte is 00, or a length field is
     * truncated. Example: bytes 9F 02 02 12 34 give tag "9f02", length "02" and value "1234".
     */
    public static List<TLV> getTLVList(byte[] buffer, int offset) {
        int i, length, lenByteCount;
        List<TLV> tlvList = new ArrayList<>();
        byte[] tempBuf = null;
        while (offset < buffer.length) {
            TLV tlv = new TLV();
            //parse out tag
            boolean isNested = (buffer[offset] & 0x20) == 0x20;
            tlv.isNested = isNested;
            if ((buffer[offset] & 0x1F) == 0x1F) {
                // tag is more than 1 byte - loop until we are done
                for (i = offset + 1; i < buffer.length && (buffer[i] & 0x80) == 0x80; i++) {
                    ; // keep looping
                }
                if (i >= buffer.length) {
                    break;
                }
                tempBuf = new byte[i - offset + 1];
                System.arraycopy(buffer, offset, tempBuf, 0, tempBuf.length);
                offset += tempBuf.length;
            } else {
                tempBuf = new byte[1];
                tempBuf[0] = buffer[offset];
                // A single-byte tag of 00 stops the scan, so trailing zero bytes produce no items.
                if (tempBuf[0] == 0) {
                    break;
                }
                offset++;
            }
            // we have the tag - translate to HexString
            tlv.tag = toHexString(tempBuf);
            if (offset >= buffer.length) {
                break;
            }
            // now get the length of the item
            if ((buffer[offset] & 0x80) == 0x80) {
                // length is more than 1 byte - get length of length then length
                lenByteCount = (int) (buffer[offset] & 0x7F);
                if (lenByteCount + 1 > buffer.length - offset) {
                    break;
                }
                tempBuf = new byte[lenByteCount + 1];
                System.arraycopy(buffer, offset, tempBuf, 0, tempBuf.length);
                offset += tempBuf.length;
            } else {
                // we only have 1 byte of length
                tempBuf = new byte[1];
                tempBuf[0] = buffer[offset];
                offset++;
            }
            tlv.length = toHexString(tempBuf);
            // now load the data (with tag, length)
            length = getLengthInt(tempBuf);
            // A negative or oversized length is clamped to the bytes left, so the last value takes
            // the remainder instead of throwing.
            if (length < 0 || length > buffer.length - offset) {
                length = buffer.length - offset;
            }
            tempBuf = new byte[length];
            System.arraycopy(buffer, offset, tempBuf, 0, tempBuf.length);
            offset += tempBuf.length;
            tlv.value = toHexString(tempBuf);
            // Children are parsed from the copied value, so their offsets start at 0.
            if (isNested)
                tlv.tlvList = getTLVList(tempBuf, 0);
            tlvList.add(tlv);
        }
        return tlvList;
    }

    /**
     * Holds the same entries as getTLVMap, with the values typed as Object.
     */
    public static Map<String, Object> getTLVMapObject(byte[] buffer) {
        Map<String, TLV> tlvMap = getTLVMap(buffer);
        Map<String, Object> tlvMapTLV = new HashMap<String, Object>();
        for (String key : tlvMap.keySet()){
            tlvMapTLV.put(key, (TLV)tlvMap.get(key));
        }
        return tlvMapTLV;
    }

    /**
     * Runs the same scan as getTLVList but keys top-level items by their lowercase hex tag. A
     * repeated tag keeps its last occurrence, and nested children still go only into their
     * parent's tlvList.
     */
    public static Map<String, TLV> getTLVMap(byte[] buffer) {
        int i, length, lenByteCount;
        Map<String, TLV> tlvMap = new HashMap<>();
        byte[] tempBuf = null;
        int offset = 0;
        while (offset < buffer.length) {
            TLV tlv = new TLV();
            //parse out tag
            boolean isNested = (buffer[offset] & 0x20) == 0x20;
            tlv.isNested = isNested;
            if ((buffer[offset] & 0x1F) == 0x1F) {
                // tag is more than 1 byte - loop until we are done
                for (i = offset + 1; i < buffer.length && (buffer[i] & 0x80) == 0x80; i++) {
                    ; // keep looping
                }
                if (i >= buffer.length) {
                    break;
                }
                tempBuf = new byte[i - offset + 1];
                System.arraycopy(buffer, offset, tempBuf, 0, tempBuf.length);
                offset += tempBuf.length;
            } else {
                tempBuf = new byte[1];
                tempBuf[0] = buffer[offset];
                if (tempBuf[0] == 0) {
                    break;
                }
                offset++;
            }
            // we have the tag - translate to HexString
            tlv.tag = toHexString(tempBuf);
            if (offset >= buffer.length) {
                break;
            }
            // now get the length of the item
            if ((buffer[offset] & 0x80) == 0x80) {
                // length is more than 1 byte - get length of length then length
                lenByteCount = (int) (buffer[offset] & 0x7F);
                if (lenByteCount + 1 > buffer.length - offset) {
                    break;
                }
                tempBuf = new byte[lenByteCount + 1];
                System.arraycopy(buffer, offset, tempBuf, 0, tempBuf.length);
                offset += tempBuf.length;
            } else {
                // we only have 1 byte of length
                tempBuf = new byte[1];
                tempBuf[0] = buffer[offset];
                offset++;
            }
            tlv.length = toHexString(tempBuf);
            // now load the data (with tag, length)
            length = getLengthInt(tempBuf);
            if (length < 0 || length > buffer.length - offset) {
                length = buffer.length - offset;
            }
            tempBuf = new byte[length];
            System.arraycopy(buffer, offset, tempBuf, 0, tempBuf.length);
            offset += tempBuf.length;
            tlv.value = toHexString(tempBuf);
            if (isNested)
                tlv.tlvList = getTLVList(tempBuf, 0);
            tlvMap.put(tlv.tag, tlv);
        }
        return tlvMap;
    }

    /**
     * Returns null if the hex string cannot be converted.
     */
    public static List<TLV> parseWithoutValue(String strTLVHex) {
        try {
            byte[] byTLVs = hexToByteArray(strTLVHex);
            return getTLVListWithoutValue(byTLVs);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Treats the input as back-to-back tag and length fields with no value bytes, so after each
     * length the offset moves straight to the next tag. The value stays empty, and length holds
     * the raw length bytes in hex.
     */
    private static List<TLV> getTLVListWithoutValue(byte[] buffer) {
        int i, lenByteCount;
        List<TLV> tlvList = new ArrayList<>();
        byte[] tempBuf = null;
        int offset = 0;
        while (offset < buffer.length) {
            TLV tlv = new TLV();
            //parse out tag
            boolean isNested = (buffer[offset] & 0x20) == 0x20;
            tlv.isNested = isNested;
            if ((buffer[offset] & 0x1F) == 0x1F) {
                // tag is more than 1 byte - loop until we are done
                for (i = offset + 1; i < buffer.length && (buffer[i] & 0x80) == 0x80; i++) {
                    ; // keep looping
                }
                if (i >= buffer.length) {
                    break;
                }
                tempBuf = new byte[i - offset + 1];
                System.arraycopy(buffer, offset, tempBuf, 0, tempBuf.length);
                offset += tempBuf.length;
            } else {
                tempBuf = new byte[1];
                tempBuf[0] = buffer[offset];
                if (tempBuf[0] == 0) {
                    break;
                }
                offset++;
            }
            // we have the tag - translate to HexString
            tlv.tag = toHexString(tempBuf);
            if (offset >= buffer.length) {
                break;
            }
            // now get the length of the item
            if ((buffer[offset] & 0x80) == 0x80) {
                // length is more than 1 byte - get length of length then length
                lenByteCount = (int) (buffer[offset] & 0x7F);
                if (lenByteCount + 1 > buffer.length - offset) {
                    break;
                }
                tempBuf = new byte[lenByteCount + 1];
                System.arraycopy(buffer, offset, tempBuf, 0, tempBuf.length);
                offset += tempBuf.length;
            } else {
                // we only have 1 byte of length
                tempBuf = new byte[1];
                tempBuf[0] = buffer[offset];
                offset++;
            }
            tlv.length = toHexString(tempBuf);
            tlvList.add(tlv);
        }
        return tlvList;
    }

    /**
     * Short form yields the byte itself; long form reads the following bytes big-endian. Example:
     * 82 01 2C gives 0x012C = 300.
     */
    private static int getLengthInt(byte[] buf) {
        int i, len;
        if ((buf[0] & 0x80) == 0x80) {
            len = 0;
            for (i = 1; i < (((int) buf[0] & 0x7F) + 1) ; i++) {
                len = (len << 8) | ((int)buf[i] & 0xFF);
            }
        } else {
            len = (int)buf[0] & 0xFF;
        }
        return len;
    }

    /**
     * Null becomes empty, and characters are read in pairs, so an odd trailing character is
     * ignored: "0A1" gives one byte 0x0A. A non-hex pair throws NumberFormatException, which parse
     * and parseWithoutValue turn into null.
     */
    protected static byte[] hexToByteArray(String str) {
        if (str == null) {
            str = "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        for (int i = 0; i < str.length() - 1; i += 2) {
            String s = str.substring(i, (i + 2));
            int decimal = Integer.parseInt(s, 16);
            baos.write(decimal);
        }
        return baos.toByteArray();
    }

    protected static String toHexString(byte[] byteArr) {
        String hexString = "";
        for (int i = 0; i < byteArr.length; i++)
            hexString += Integer.toString((byteArr[i] & 0xFF) + 0x100, 16).substring(1);
        return hexString;
    }

    /**
     * Depth-first and case-insensitive: each item's own tag is checked before its children, and
     * the first match in list order wins.
     */
    public static TLV searchTLV(List<TLV> listatlv, String tag) {

        if (listatlv == null) {
            return null;
        }

        for (int i = 0; i < listatlv.size(); i++) {
            TLV atlv = listatlv.get(i);
            if (atlv.tag.equalsIgnoreCase(tag)) {
                return atlv;
            } else {
                if (atlv.isNested) {
                    TLV aux = searchTLV(atlv.tlvList, tag);
                    if (aux != null) {
                        return aux;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns an empty string both for a null list and for a missing tag, so callers cannot tell
     * those apart from an empty value.
     */
    public static String getValue(List<TLV> listatlv, String tag) {
        if (listatlv == null) {
            return "";
        }
        TLV atlv = searchTLV(listatlv, tag);
        if (atlv != null) {
            return atlv.value.toUpperCase();
        }
        return "";
    }

    /**
     * Tags are split on commas with no trimming, so a space around a tag stops it from matching.
     * Tags that are not found are skipped, and results follow the filter order.
     */
    public static List<TLV> getFilterTLV(List<TLV> listatlv, String filter) {
        List<TLV> listaFilter = new ArrayList<>();
        TLV atlvFoud;
        String[] alfilter;
        alfilter = filter.split(",");
        for (String tag : alfilter) {
            atlvFoud = searchTLV(listatlv, tag);
            if (atlvFoud != null) {
                listaFilter.add(atlvFoud);
            }
        }
        return listaFilter;
    }

    /**
     * Decodes the value's hex into bytes and then into text through the BCD and Texto helpers; a
     * missing tag gives an empty string.
     */
    public static String getFromHexValue(List<TLV> listatlv, String tag) {
        if (listatlv == null) {
            return "";
        }
        TLV atlv = searchTLV(listatlv, tag);
        if (atlv != null) {
            return Texto.ByteArrayToStr(BCD.stringHexToByteArray(atlv.value.toUpperCase()));
        }
        return "";
    }

    /**
     * Writes each top-level item as its tag, a length header from Utiles.calculoCabeceraTrunc for
     * the value's byte count, and the value. Children appear only inside their parent's value. The
     * whole string is prefixed with its decimal byte count, e.g. 40 hex characters give "0020".
     */
    public static String getStringHEXfromlistaTLV(List<TLV> listatlv){
        if (listatlv == null) {
            return "";
        }

        StringBuilder strTemp = new StringBuilder();
        for (int i = 0; i < listatlv.size(); i++) {
            TLV atlv = listatlv.get(i);
            strTemp.append(atlv.tag);
            if(atlv.tag.equals("9F10"))
                Soporte.dump("");
            strTemp.append(BCD.byteArrayToStringHex(Utiles.calculoCabeceraTrunc(atlv.value.length() / 2)));
            strTemp.append(atlv.value);
        }
        // Decimal byte count, left-padded to 4 digits
        String length = Texto.padLeft("" + strTemp.toString().length() / 2, 4, "0");
        String data = strTemp.toString();
        Soporte.dump("EMVTag HEX (" + length + " bytes)=" + data);
        return length + data;
    }

    public static boolean existsTag(List<TLV> listatlv, String tag){
        if (listatlv == null) {
            return false;
        }
        TLV atlv = searchTLV(listatlv, tag);
        if (atlv != null) {
            return true;
        }
        return false;
    }

    /**
     * Logs items depth-first, each child list right after its parent.
     */
    public static void listarTLV(List<TLV> listatlv){
        if (listatlv == null) {
            return;
        }
        for (int i = 0; i < listatlv.size(); i++) {
            TLV atlv = listatlv.get(i);
            Soporte.dump("TLV " + atlv.tag + "=" + atlv.value);

            if (atlv.isNested) {
                listarTLV(atlv.tlvList);
            }
        }
    }
}
