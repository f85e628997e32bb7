package com.calnelor.phoenix.seller.openapi.utils;

import java.util.regex.Pattern;

import org.slf4j.helpers.MessageFormatter;

/**
 * Message and e-mail helpers of the open API.
 */
public class CommonUtil {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /**
     * SLF4J "{}" placeholders are filled in order, e.g. formatMsg("a {} b", 1) gives "a 1 b".
     */
    public static String formatMsg(String template, Object... args) {
        return MessageFormatter.arrayFormat(template, args).getMessage();
    }

    /**
     * Whether the text is an e-mail address (name@domain.tld); null is not.
     */
    public static boolean validateEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
