/*
 * Response wrapper for bill queries that adds a list of extended bill headers to the inherited
 * code and message. The fail factory builds the error form, and NON_NULL serialization drops the
 * result when it is unset.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "查询单据响应")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BillInfoQueryResponse extends BaseResponse {
  @JsonProperty("result")
  private List<InvoiceBillMainExt> result;


  /**
   * Sets the code to the Fail constant inherited from the base response and leaves result null, so
   * a failure response carries only the code and message.
   */
  public static BillInfoQueryResponse fail(String msg) {
    BillInfoQueryResponse response = new BillInfoQueryResponse();
    response.setCode(Fail);
    response.setMessage(msg);
    return response;
  }


  /**
   * 单据集合
   *
   * @return result
   **/
  @ApiModelProperty(value = "单据集合")
  public List<InvoiceBillMainExt> getResult() {
    return result;
  }

  public void setResult(List<InvoiceBillMainExt> result) {
    this.result = result;
  }
}
