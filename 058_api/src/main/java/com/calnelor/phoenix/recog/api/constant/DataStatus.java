package com.calnelor.phoenix.recog.api.constant;

/**
 * 数据状态
 * 
 */
public class DataStatus {

	/**
	 * 正常
	 */
	public static final Integer NOMAL = 1;

	/**
	 * 已删除
	 */
	public static final Integer DELETED = 9;

}
