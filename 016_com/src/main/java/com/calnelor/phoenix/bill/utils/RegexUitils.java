package com.calnelor.phoenix.bill.utils;

import java.util.regex.Pattern;

public class RegexUitils {

    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    /**
     * Whether the text holds at least one CJK unified ideograph (U+4E00 to U+9FA5); null holds none.
     */
    public static boolean isContainChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }
}
