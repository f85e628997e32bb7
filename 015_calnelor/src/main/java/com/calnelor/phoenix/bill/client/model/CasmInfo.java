/*
 * Deprecated Lombok bean for a customer or supplier's tax number, name, address, phone, bank and
 * email details.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 客商需要维护的字段信息。
 */
@ApiModel("客商需要维护信息")
@Data
@Deprecated
public class CasmInfo {

	/**
	 * The documented values are 1, 2 or 3, but any Integer or null is accepted; Lombok builds
	 * accessors from field names as written, so this gives getCas_type while enterpriseName gives
	 * getEnterpriseName.
	 */
	@ApiModelProperty(value = "客商类型:1-客户2-供应商3-客户和供应商")
	private Integer cas_type;

	@ApiModelProperty(value = "客商编号")
	private String identifier_no;

	@ApiModelProperty(value = "企业税号")
	private String tax_no;

	@ApiModelProperty(value = "企业名称")
	private String enterpriseName;

	@ApiModelProperty(value = "地址")
	private String address;

	@ApiModelProperty(value = "电话")
	private String tel;

	@ApiModelProperty(value = "银行")
	private String bank_name;

	@ApiModelProperty(value = "账号")
	private String bank_account;

	@ApiModelProperty(value = "邮箱")
	private String email;
}
