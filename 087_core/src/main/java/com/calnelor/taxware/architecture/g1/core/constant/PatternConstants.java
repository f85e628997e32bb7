/*
 * Holds date and date-time format pattern strings, grouped under a nested DATE holder.
 */
package com.calnelor.taxware.architecture.g1.core.constant;

public class PatternConstants {

	/**
	 * Each constant's numeric suffix equals its pattern's length, e.g. 19 characters for the
	 * dashed date with time.
	 */
	public static class DATE {
		public static final String DATETIME_19 = "yyyy-MM-dd HH:mm:ss";
		public static final String DATETIME_14 = "yyyyMMddHHmmss";
		public static final String DATE_10 = "yyyy-MM-dd";
		public static final String DATE_8 = "yyyyMMdd";
	}

}
