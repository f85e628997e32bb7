package com.calnelor.phoenix.bill.core.utils;

/**
 * Full-width to half-width characters.
 */
public class FullHalfCharConvertUtil {

    /**
     * 全角转半角: the full-width space and the full-width forms of ASCII become their ASCII
     * characters; everything else is kept.
     */
    public static String qj2bj(String value) {
        if (value == null) {
            return null;
        }
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] >= '\uFF01' && chars[i] <= '\uFF5E') {
                chars[i] = (char) (chars[i] - 0xFEE0);
            }
        }
        return new String(chars);
    }
}
