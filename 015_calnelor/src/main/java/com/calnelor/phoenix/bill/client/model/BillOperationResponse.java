/*
 * Returns a list of bill main records and a total count inside the shared base response that holds
 * the code and message. The from factories set the code, the message and optionally the list.
 * Neither factory sets total, so it stays 0 until setTotal is called.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 单据查询返回实体
 *
 **/
public class BillOperationResponse extends BaseResponse {

  @ApiModelProperty("单据主信息列表")
  private List<InvoiceBillMain> result;

  public List<InvoiceBillMain> getResult() {
    return result;
  }

  public void setResult(List<InvoiceBillMain> result) {
    this.result = result;
  }

  public long getTotal() {
    return total;
  }

  public void setTotal(long total) {
    this.total = total;
  }

  /**
   * Total is a primitive long, so it is never null and reads 0 even when the result list is not
   * empty.
   */
  @ApiModelProperty("单据主列表记录总数")
  private long total = 0;

  public static BillOperationResponse from(Integer code, String message, List<InvoiceBillMain> result) {
    BillOperationResponse response = new BillOperationResponse();
    response.setCode(code);
    response.setMessage(message);
    response.setResult(result);
    return response;
  }

  public static BillOperationResponse from(Integer code, String message) {
    BillOperationResponse response = new BillOperationResponse();
    response.setCode(code);
    response.setMessage(message);
    return response;
  }
}
