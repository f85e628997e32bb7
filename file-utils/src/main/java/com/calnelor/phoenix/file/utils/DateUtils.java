package com.calnelor.phoenix.file.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化工具
 */
public class DateUtils {

    /**
     * The current time as yyyyMMddHHmmssSSS (17 digits), e.g. 20240315093015123.
     */
    public static String curDateMselStr17() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
    }

    /**
     * The current time as yyyyMMddHHmmss (14 digits), e.g. 20240315093015.
     */
    public static String curDateTimeStr14() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }
}
