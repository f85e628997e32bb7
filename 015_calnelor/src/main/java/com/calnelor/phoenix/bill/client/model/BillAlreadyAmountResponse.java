/*
 * Carries the result of a bill amount lookup. Besides what BaseResponse supplies, it holds a map
 * of simple amount records written under the JSON key "result". Null properties are left out of
 * the output.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

@ApiModel(description = "单据金额简略信息响应")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BillAlreadyAmountResponse extends BaseResponse {
  /**
   * Keyed by a Long id; nothing here checks that a key equals the salesbillId of its value.
   */
  @JsonProperty("result")
  @ApiModelProperty("查询结果")
  private Map<Long, BillAmountSimpleInfo> result;

  public Map<Long, BillAmountSimpleInfo> getResult() {
    return result;
  }

  /**
   * Stores the caller's map itself, so later changes to that map show through getResult.
   */
  public void setResult(Map<Long, BillAmountSimpleInfo> result) {
    this.result = result;
  }
}
