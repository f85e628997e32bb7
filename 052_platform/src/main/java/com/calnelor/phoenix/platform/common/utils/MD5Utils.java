/*
 * Hashes a string to a lowercase hex MD5 digest.
 */
package com.calnelor.phoenix.platform.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Utils {

    private MD5Utils() {
    }

    /**
     * 字符串（UTF-8）的MD5摘要，32位小写十六进制；null视为空串
     */
    public static String getMD5(String str) {
        try {
            // Every Java platform is required to provide MD5, so the catch below is not expected
            // to run.
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((str == null ? "" : str).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255 before formatting. For example, byte
                // -1 prints as ff rather than a negative value. Sixteen bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
