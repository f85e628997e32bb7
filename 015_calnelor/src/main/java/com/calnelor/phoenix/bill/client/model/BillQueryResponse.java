/*
 * Response that carries a list of InvoiceBillMain records under the JSON key "result", with null
 * fields left out, plus the code and message inherited from BaseResponse.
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
public class BillQueryResponse extends BaseResponse {
  @JsonProperty("result")
  private List<InvoiceBillMain> result;

  /**
   * Sets only code and message, so result stays null and NON_NULL drops it from the JSON body.
   */
  public static BillQueryResponse fail(String msg) {
    BillQueryResponse response = new BillQueryResponse();
    response.setCode(Fail);
    response.setMessage(msg);
    return response;
  }

  @ApiModelProperty(value = "单据集合")
  public List<InvoiceBillMain> getResult() {
    return result;
  }

  public void setResult(List<InvoiceBillMain> result) {
    this.result = result;
  }
}
