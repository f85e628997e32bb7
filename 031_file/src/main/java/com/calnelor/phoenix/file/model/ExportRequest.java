/*
 * Holds the parameters of an export call as a plain Jackson-mapped bean, with Swagger annotations
 * describing each field in the API docs.
 */
package com.calnelor.phoenix.file.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * With NON_NULL inclusion, any field left null is omitted when this object is serialized, rather
 * than written as null.
 */
@ApiModel(description = "导出")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ExportRequest {


	@ApiModelProperty("配置id")
	@JsonProperty("configId")
	String configId;

	/**
	 * Kept as one opaque string; nothing in this class parses or checks its contents.
	 */
	@ApiModelProperty("查询条件")
	@JsonProperty("queryConditions")
	private String queryConditions;

	@ApiModelProperty("功能点名称")
	@JsonProperty("functionPoint")
	private String functionPoint;


	/**
	 * Typed as a String, so the annotated values arrive as text such as "0" or "1"; other values
	 * are not rejected here.
	 */
	@JsonProperty("configFlag")
	@ApiModelProperty(" 0-导出主信息   1-导出主信息和明细;")
	private String configFlag;

	@JsonProperty("userRole")
	@ApiModelProperty(" AR/AP;")
	private String userRole;


	public String getUserRole() {
		return userRole;
	}

	public void setUserRole(String userRole) {
		this.userRole = userRole;
	}

	public String getConfigFlag() {
		return configFlag;
	}

	public void setConfigFlag(String configFlag) {
		this.configFlag = configFlag;
	}

	public String getFunctionPoint() {
		return functionPoint;
	}

	public void setFunctionPoint(String functionPoint) {
		this.functionPoint = functionPoint;
	}

	public String getConfigId() {
		return configId;
	}

	public void setConfigId(String configId) {
		this.configId = configId;
	}

	public String getQueryConditions() {
		return queryConditions;
	}

	/**
	 * Like the other setters, stores the value as given, null included, without trimming or
	 * validation.
	 */
	public void setQueryConditions(String queryConditions) {
		this.queryConditions = queryConditions;
	}


}
