/*
 * Pairs a sales bill id and number with a text match status and three BigDecimal amounts.
 */
package com.calnelor.phoenix.match.bean;

import java.math.BigDecimal;

import lombok.Data;

/**
 * salesbillId is a primitive long and defaults to 0, while the amounts default to null.
 */
@Data
public class SendMatchBillBean {

	/**
	 * 销货单Id
	 */
    private long salesbillId;
	/**
	 * 销货清单号
	 */
	private String salesbillNo;
	/**
	 * 匹配状态
	 */
	private String matchStatus;
	/**
	 * 未税金额
	 */
	private BigDecimal alreadyAmountWithoutTax;
	/**
	 * 含税金额
	 */
	private BigDecimal alreadyAmountWithTax;
	/**
	 * 税额
	 */
	private BigDecimal alreadyTaxAmount;
}
