/*
 * Hashes the UTF-8 bytes of a string into 32 lowercase hex digits, two for each of the 16 digest
 * bytes; any failure, null input included, returns an empty string.
 */
package com.belridor.login.sdk.utils;

import java.security.MessageDigest;

/**
 * MD5 工具，结果为小写十六进制
 */
public class MD5Utils {

    public static String getMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the byte into 0 to 255, so each one prints as exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
