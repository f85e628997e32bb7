/*
 * Boxed Integer codes for bill status; compare them with equals rather than ==.
 */
package com.calnelor.phoenix.recog.api.constant;

/**
 * 正常 1
 * 作废 0
 */
public class BillStatusConstants {
    public static final Integer NORMAL = 1;

    public static final Integer DELETED = 0;
}
