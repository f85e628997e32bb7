/*
 * Formats dates with millisecond precision and parses strings back into dates. Null or blank input
 * gives null in both directions.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.utils;

import cn.hutool.core.date.DateUtil;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

public class DateUtils {

    private static String patten = "yyyy-MM-dd HH:mm:ss.SSS";

    public static String format(Date date) {
        if (date != null) {
            return DateFormatUtils.format(date, patten);
        }
        return null;
    }

    public static Date parse(String date) {
        //如果是13位的时间戳数字，则直接转为Date,如果不是13位的日期字符串，正常解析
        if (NumberUtils.isNumber(date) && date.length() == 13) {
            return new Date(Long.parseLong(date));
        } else if (StringUtils.isNotBlank(date)) {
            // Any non-blank string that is not a 13-digit number, including shorter numeric
            // strings, is handed to hutool's DateUtil.parse.
            return DateUtil.parse(date).toJdkDate();
        }
        return null;
    }

}
