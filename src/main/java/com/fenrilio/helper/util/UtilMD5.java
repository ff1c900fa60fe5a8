/*
 * Hex MD5 utility. Each round hashes the previous round's lowercase hex text in the given charset,
 * so a count of 0 returns the text unchanged. Any failure, such as an unknown charset, is rethrown
 * unchecked.
 */
package com.fenrilio.helper.util;

import java.security.MessageDigest;

public class UtilMD5 {

    /**
     * MD5 做 count 次，每次对上一次的小写十六进制串再做一次。
     */
    public static String MD5EncodeCount(String text, String charset, int count) {
        try {
            for (int i = 0; i < count; i++) {
                text = hex(MessageDigest.getInstance("MD5").digest(text.getBytes(charset)));
            }
            return text;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
