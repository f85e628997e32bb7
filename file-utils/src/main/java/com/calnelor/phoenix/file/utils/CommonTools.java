package com.calnelor.phoenix.file.utils;

import org.slf4j.helpers.MessageFormatter;

/**
 * 通用工具
 */
public class CommonTools {

    /**
     * Fills the "{}" placeholders in order, e.g. format("a {} b", 1) gives "a 1 b".
     */
    public static String format(String template, Object... args) {
        return MessageFormatter.arrayFormat(template, args).getMessage();
    }

    /**
     * Whether the text is null or has no characters.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
