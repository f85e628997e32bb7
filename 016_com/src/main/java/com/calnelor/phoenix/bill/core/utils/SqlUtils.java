package com.calnelor.phoenix.bill.core.utils;

/**
 * Column and property name conversions.
 */
public class SqlUtils {

    /**
     * salesbillNo gives salesbill_no.
     */
    public static String camel2Underline(String value) {
        return CommonTools.camelToUnderline(value);
    }

    /**
     * The same conversion as camel2Underline: salesbillNo gives salesbill_no.
     */
    public static String camelToUnderline(String value) {
        return camel2Underline(value);
    }

    /**
     * WAITING_MAKE_INVOICE gives WaitingMakeInvoice.
     */
    public static String underlineToCamelWithFirstUpper(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String part : value.toLowerCase().split("_")) {
            if (!part.isEmpty()) {
                sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return sb.toString();
    }
}
