/*
 * Format check for e-mail addresses.
 */
package com.calnelor.phoenix.tools.util;

import java.util.regex.Pattern;

public class RegexUtil {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private RegexUtil() {
    }

    /**
     * 是否为邮箱地址，null为否
     */
    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
