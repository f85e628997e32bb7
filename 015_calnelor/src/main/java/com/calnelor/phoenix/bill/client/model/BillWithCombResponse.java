/*
 * Wraps a page of OrdSalesbillWithComConditionVO rows in the inherited code-and-message response,
 * with static factories that set the code, the message and, optionally, the page.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.phoenix.esutils.bean.ResPageList;
import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModelProperty;

public class BillWithCombResponse extends BaseResponse {

  @ApiModelProperty("单据主信息列表")
  private ResPageList<OrdSalesbillWithComConditionVO> result;

  /**
   * Leaves result null, so callers that read the page must expect null when only a code and
   * message are returned.
   */
  public static BillWithCombResponse from(Integer code, String message) {
    BillWithCombResponse response = new BillWithCombResponse();
    response.setCode(code);
    response.setMessage(message);
    return response;
  }

  /**
   * Stores the given page as is, so passing null gives the same result as the two-argument
   * factory.
   */
  public static BillWithCombResponse from(Integer code, String message, ResPageList<OrdSalesbillWithComConditionVO> result){
    BillWithCombResponse response = new BillWithCombResponse();
    response.setCode(code);
    response.setMessage(message);
    response.setResult(result);
    return response;
  }

  public ResPageList<OrdSalesbillWithComConditionVO> getResult() {
    return result;
  }

  public void setResult(ResPageList<OrdSalesbillWithComConditionVO> result) {
    this.result = result;
  }
}
