/*
 * Request to split and issue invoices for several sales bills at one terminal.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.util.List;

@ApiModel(description = "拆票开具请求")
@Data
public class SplitIssueRequest {

	@JsonProperty("salesbillIdList")
	private List<String> salesbillIdList = null;

	@JsonProperty("terminalCode")
	private String terminalCode  = null;

	/**
	 * Boxed Boolean, so an absent flag stays null rather than false.
	 */
	@JsonProperty("isAutoIssueFlag")
	private Boolean isAutoIssueFlag;

}
