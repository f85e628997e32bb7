/*
 * Request body for looking up red-letter confirmations by the original (blue) paper invoice's
 * number and code, with flags for including line items and red invoice data, a tax-inclusive
 * amount to match, and an optional data-permission filter; Lombok generates the accessors and both
 * constructors.
 */
package com.calnelor.phoenix.redletter.models;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RedConfirmationQueryByOriginalInvoiceRequest implements Serializable {

	@ApiModelProperty(value = "蓝字发票号码")
	private String originalPaperInvoiceNo;

	@ApiModelProperty(value = "蓝字发票代码")
	private String originalPaperInvoiceCode;

	@ApiModelProperty(value = "是否查询明细")
	private Boolean queryItem;

	/**
	 * The STRING shape makes Jackson write the amount as a JSON string, such as "100.50", so its
	 * exact digits and scale are kept.
	 */
	@JsonFormat(shape = JsonFormat.Shape.STRING)
	@ApiModelProperty(value = "匹配含税金额")
	private BigDecimal amountWithTax;

	@ApiModelProperty(value = "是否查询红票信息")
	private Boolean queryRedInvoice;

	@ApiModelProperty(value = "数据权限控制")
	private AuthInfo authInfo;

	/**
	 * Static, so it can be built without an outer request; any subset of its fields may be set.
	 */
	@Data
	@ApiModel(value = "数据权限控制，可填写任意项")
	@AllArgsConstructor
	@NoArgsConstructor
	public static class AuthInfo implements Serializable {
		@ApiModelProperty(value = "销方租户id")
		private Long sellerGroupId;

		@ApiModelProperty(value = "销方租户代码")
		private String sellerTenantCode;

		@ApiModelProperty(value = "销方税号")
		private String sellerTaxNo;

		@ApiModelProperty(value = "购方租户id")
		private Long buyerGroupId;

		@ApiModelProperty(value = "购方租户代码")
		private String buyerTenantCode;

		@ApiModelProperty(value = "购方税号")
		private String buyerTaxNo;
	}
}
