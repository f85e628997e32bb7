/*
 * Holds the filter and selection values for querying red notifications as a mutable bean. Lombok's
 * @Data generates its getters, setters, equals, hashCode and toString, and every field is null
 * until set.
 */
package com.calnelor.phoenix.rednotification.model;

import java.util.List;

import lombok.Data;

@Data
public class RedNotificationCondition {
	/**
	 * 查询条件
	 */
	private Integer userRole;
	private String sellerTaxNo;
	private String purchaserTaxNo;
	private String sellerNo;
	private String purchaserNo;
	private String invoiceNo;
	private String invoiceCode;
	private String applyTaxNo;
	private String billNo;
	private String salesbillType;
	private String businessBillType;
	/**
	 * The creation range is held as Long values, while the apply range below is held as Strings.
	 */
	private Long createStartTime;
	private Long createEndTime;
	private Integer applyingStatus;
	private List<Integer> applyStatus;
	private String applyStartDate;
	private String applyEndDate;
	private String requestBillNo;
	private Integer deliveryStatus;
	private List<Long> ids;
	private List<Long> invoiceIds;
	private List<Long> orgIds;
	/**
	 * Paging and flag fields are boxed types, so each can be left null rather than defaulting to
	 * zero or false.
	 */
	private Integer page;
	private Integer size;
	private Boolean selectingAll;
	private String orderByClause;
	private Boolean isDelete;
	private Boolean isContainDetails;

	/**
	 * 勾选条件
	 */
	private List<String> redNotificationNos;
	private String sellerName;
	private String purchaserName;
	private List<Integer> applyTypeList;
	private String sellerNumber;
	private List<String> purchaserNos;
}
