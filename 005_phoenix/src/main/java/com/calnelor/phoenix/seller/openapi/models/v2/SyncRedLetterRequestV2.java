/*
 * Parameters for syncing red-letter forms from a device, optionally filtered by terminal, fill
 * dates, form number, tax number and account type.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SyncRedLetterRequestV2 {
	
	@ApiModelProperty("终端唯一码")
	private String terminalUn;

	@ApiModelProperty("设备唯一码")
	@NotNull(message = "deviceUn参数为必填项")
	private String deviceUn;

	@ApiModelProperty("填开起始日期")
	private String startDate;

	@ApiModelProperty("填开截止日期")
	private String endDate;

	@ApiModelProperty("对应蓝票发票类型（s:纸专,se:电专;默认:s）")
	private String originalInvoiceType;

	@ApiModelProperty("红字信息表编号")
	private String redLetterNumber;
	
	/**
	 * 纳税人识别号
	 */
	@ApiModelProperty("税号")
	private String taxNo;

	@ApiModelProperty("账户类型")
	private String accountType;
	
	@ApiModelProperty("是否同步所有终端")
	private Boolean syncAllTerminal;

}
