package com.calnelor.phoenix.recog.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

	/**
	 * The time now in 17 digits, yyyyMMddHHmmssSSS.
	 */
	public static String getTime17() {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
	}
}
