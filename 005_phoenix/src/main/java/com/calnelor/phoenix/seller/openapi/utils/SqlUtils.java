/*
 * Turns camel-case field names into column names with underscores.
 */
package com.calnelor.phoenix.seller.openapi.utils;

/**
 * Column names from field names.
 */
public class SqlUtils {

    /**
     * redLetterNumber gives red_letter_number; null gives null.
     */
    public static String camelToUnderline(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Each upper-case letter becomes '_' plus its lower case, so "Id" gives "_id" and "URL"
        // gives "_u_r_l"; an empty text gives an empty text.
        for (char c : value.toCharArray()) {
            if (Character.isUpperCase(c)) {
                sb.append('_').append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
