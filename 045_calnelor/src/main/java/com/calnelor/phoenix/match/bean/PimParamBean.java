/*
 * Holds a set of invoice fields with list-valued match status, business number and seller origin,
 * and two times given as start and end string pairs.
 */
package com.calnelor.phoenix.match.bean;

import java.util.List;

import lombok.Data;

@Data
public class PimParamBean {

    /**
     * 发票id
     */
    private Long invoiceId;
	/**
	 * 发票号码
	 */
	private String invoiceNo;
	/**
	 * 发票代码
	 */
	private String invoiceCode;
	/**
	 * 购方名称
	 */
	private String purchaserName;
	/**
	 * 销方名称
	 */
	private String sellerName;
	/**
	 * 匹配状态
	 */
	private List<Integer> matchStatus;
	/**
	 * 纸票开具时间（start）
	 */
	private String paperDrewDateStart;
	/**
	 * 纸票开具时间（end）
	 */
	private String paperDrewDateEnd;
	/**
	 * 认证时间（start）
	 */
	private String recogResponseTimeStart;
	/**
	 * 认证时间（end）
	 */
	private String recogResponseTimeEnd;
	/**
	 * 合作方式
	 */
	private Integer cooperateFlag;
	/**
	 * 业务单号
	 */
	private List<String> bussinessNo;
	/**
	 * 发票来源
	 */
	private Integer pageOrigin;
	/**
	 * 销方来源
	 */
	private List<Integer> sellerOrigin;
}
