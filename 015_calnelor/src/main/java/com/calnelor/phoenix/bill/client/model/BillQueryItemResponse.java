/*
 * Returns the detail lines of a bill inside the shared base response that holds the code and
 * message. The list is serialized under the JSON key result.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 单据查询返回实体
 *
 **/
public class BillQueryItemResponse extends BaseResponse {
  /**
   * 明细列表
   */
  @JsonProperty("result")
  @ApiModelProperty("单据明细")
  private List<InvoiceBillItem> result;

  public List<InvoiceBillItem> getResult() {
    return result;
  }

  public void setResult(List<InvoiceBillItem> result) {
    this.result = result;
  }
}
