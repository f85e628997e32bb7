package com.calnelor.phoenix.bill.utils;

public class StringUtils {

	/**
	 * 获取某一字符串中某一字段的出现的次数
	 * @param origin 目标字符串
	 * @param target 需要统计的字段
	 */
	public static int getCharCount(String origin,String target){
		// Target is a regex. For example, "a,b,c" with "," gives (5 - 3) / 1 = 2.
		String formatStr = origin.replaceAll(target, "");
		int charCount = (origin.length() - formatStr.length()) / target.length();
		return charCount;
	}
	
}
