/*
 * Wraps a tax code recommendation in the shared response envelope, with the inherited code and
 * message fields carrying status and result holding the recommendation. The two static from
 * factories fill these in a single call.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModelProperty;

public class RecommendedTaxCodeResponse extends BaseResponse {

  @ApiModelProperty("推荐结果")
  private RecommendedTaxCodeResult result;


  /**
   * Leaves result null, for replies that carry only a code and a message.
   */
  public static RecommendedTaxCodeResponse from(Integer code, String message) {
    RecommendedTaxCodeResponse response = new RecommendedTaxCodeResponse();
    response.setCode(code);
    response.setMessage(message);
    return response;
  }

  public static RecommendedTaxCodeResponse from(Integer code, String message,
      RecommendedTaxCodeResult result) {
    RecommendedTaxCodeResponse response = new RecommendedTaxCodeResponse();
    response.setCode(code);
    response.setMessage(message);
    response.setResult(result);
    return response;
  }

  public void setResult(final RecommendedTaxCodeResult result) {
    this.result = result;
  }

  public RecommendedTaxCodeResult getResult() {
    return result;
  }
}
