/*
 * Holds two reversible text codecs and an MD5 hex digest. encodeForLocal adds each key byte,
 * repeating the key cyclically, to each UTF-8 byte of the text and writes the sums as "@"-prefixed
 * decimals. decodeForLocal reads the decimal runs back, subtracts the same key bytes and decodes
 * the result as UTF-8, so decoding only round-trips with the same key. str2MD5ForServer hashes the
 * string's bytes and returns 32 uppercase hex characters.
 */
package com.jaldador.ruanxin.ui.dashboard;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MD5 {
    /**
     * Matches runs of digits; "@" or any other non-digit separates the numbers, and a minus sign
     * is never included.
     */
    private final static Pattern pattern = Pattern.compile("\\d+");

    /**
     * 1.明码对码值转换的公开算法
     */
    public static String encodeForLocal(String str, String appkey) {
        try {
            // Example: text "A" (byte 65) with key "a" (byte 97) gives "@162"; sums range from 0
            // to 510, and an empty key makes the modulo divide by zero, which is not caught.
            byte[] bytes = str.getBytes(charset);
            byte[] appKeyBytes = appkey.getBytes();
            StringBuilder tmpEncode = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // 每个数字前面拼接一个“@”
                tmpEncode.append("@" + ((255 & bytes[i]) + (appKeyBytes[i % appKeyBytes.length] & 255)));
            }
            return tmpEncode.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only an encoding failure reaches here, and the input is returned unchanged.
        return str;
    }

    /**
     * 2.码值对明码的公开算法
     *
     * @param strDe
     * @param appkey
     * @return
     */
    public static String decodeForLocal(String strDe, String appkey) {
        // null or empty input is returned as is.
        if (strDe == null || strDe.length() == 0) {
            return strDe;
        }
        String str1 = strDe;
        Matcher matcher = pattern.matcher(str1);
        List<Integer> digit = new ArrayList<>();
        while (matcher.find()) {
            try {
                // A digit run too long for an int throws NumberFormatException, and the whole
                // input is returned undecoded.
                digit.add(Integer.valueOf(matcher.group()));
            } catch (Exception e) {
                e.printStackTrace();
                return strDe;
            }
        }

        // Input with no digits at all is returned unchanged.
        if (digit.size() > 0) {
            try {
                int length = digit.size();
                byte[] bytes = new byte[length];
                byte[] appKeyBytes = appkey.getBytes();
                for (int i = 0; i < length; i++) {
                    // Example: 162 minus key byte 97 gives 65, which is "A"; a difference outside
                    // the byte range is truncated by the cast.
                    bytes[i] = (byte) (digit.get(i) - (appKeyBytes[i % appKeyBytes.length] & 255));
                }
                return new String(bytes, charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return strDe;
    }

    /**
     * Used for the text in both codecs, while the key bytes and the MD5 input use the platform
     * default charset.
     */
    private final static String charset = "utf-8";

    // MD5加密算法，结果为大写十六进制
    public static String str2MD5ForServer(String strObj) {
        // 十六进制字符
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        String resultString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input can hash
            // differently on devices with another default.
            md.update(strObj.getBytes());

            byte tmp[] = md.digest(); // MD5的计算结果是一个128位的长整数，

            // 用字节表示就是16个字节

            char strs[] = new char[16 * 2]; // 每个字节用16进制表示的话，使用两个字符，
            // 所以表示成16进制需要32个字符

            int p = 0; // 表示转换结果中对应的字符位置

            for (int i = 0; i < 16; i++) { // 从第一个字节开始，对MD5的每一个字节

                // 转换成16进制字符的转换

                byte b = tmp[i]; // 取第i个字节

                // >>>--无符号右移,为零扩展,忽略符号位,空位都以0补齐
                strs[p++] = hexDigits[b >>> 4 & 0x0f]; // 取字节中高4位的数字转换
                // Example: byte 0xA3 (-93) widens to int 0xFFFFFFA3; >>> 4 then & 0x0f gives 0xA,
                // so 'a', and the low nibble gives '3'.
                strs[p++] = hexDigits[b & 0x0f]; // 取字节中低4位的数字转换
            }
            resultString = new String(strs);
            // The table holds lowercase letters, so the case change happens only here.
            return resultString.toUpperCase();
        } catch (Exception e) {
        }
        // Reached only when an exception was caught, in which case the result is still null.
        return resultString;
    }

}
