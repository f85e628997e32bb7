package com.calnelor.phoenix.split.model;

/**
 * description: 处理零稅率状态的選項
 */
public enum  ZeroTaxOption {
	/**
	 * 不处理
	 */
	NOT_PROCESS,
	/**
	 * 处理
	 */
	PROCESS
}
