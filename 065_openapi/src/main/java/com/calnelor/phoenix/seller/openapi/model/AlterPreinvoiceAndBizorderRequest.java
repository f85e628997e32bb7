/*
 * JSON request body holding a single preinvoice batch number.
 */
package com.calnelor.phoenix.seller.openapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * ignoreUnknown lets callers send extra JSON fields without failing deserialization. NON_NULL
 * leaves batchNo out of the serialized output while it is null.
 */
@SuppressWarnings("serial")
@ApiModel(value = "修改业务单状态和作废预制发票请求")
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AlterPreinvoiceAndBizorderRequest {

  @ApiModelProperty(value = "预制发票批次号")
  private String batchNo;

  public String getBatchNo() {
    return batchNo;
  }

  public void setBatchNo(String batchNo) {
    this.batchNo = batchNo;
  }
}
