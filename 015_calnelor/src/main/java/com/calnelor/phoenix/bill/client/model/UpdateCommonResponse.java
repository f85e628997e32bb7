/*
 * Response that carries a result code and message plus counts of succeeded and failed items. Its
 * static factories either set the inherited OK or Fail code themselves or take any code from the
 * caller, with or without the counts.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

public class UpdateCommonResponse extends BaseResponse {
  private int success;

  private int fail;

  /**
   * The success and fail counts are not set here, so they keep their int default of 0.
   */
  public static UpdateCommonResponse failed(String message){
    UpdateCommonResponse updateCommonResponse = new UpdateCommonResponse();
    updateCommonResponse.setCode(Fail);
    updateCommonResponse.setMessage(message);
    return updateCommonResponse;
  }

  public static UpdateCommonResponse ok(String message,int success,int fail){
    UpdateCommonResponse updateCommonResponse = new UpdateCommonResponse();
    updateCommonResponse.setCode(OK);
    updateCommonResponse.setMessage(message);
    updateCommonResponse.setSuccess(success);
    updateCommonResponse.setFail(fail);
    return updateCommonResponse;
  }

  /**
   * Like failed, this leaves both counts at 0, but the code comes from the caller.
   */
  public static UpdateCommonResponse from(Integer code,String message){
    UpdateCommonResponse updateCommonResponse = new UpdateCommonResponse();
    updateCommonResponse.setCode(code);
    updateCommonResponse.setMessage(message);
    return updateCommonResponse;
  }

  /**
   * Accepts any code, so counts can travel with a code that is neither OK nor Fail.
   */
  public static UpdateCommonResponse from(Integer code,String message,int success,int fail){
    UpdateCommonResponse updateCommonResponse = new UpdateCommonResponse();
    updateCommonResponse.setCode(code);
    updateCommonResponse.setMessage(message);
    updateCommonResponse.setSuccess(success);
    updateCommonResponse.setFail(fail);
    return updateCommonResponse;
  }

  public void setSuccess(final int success) {
    this.success = success;
  }

  public void setFail(final int fail) {
    this.fail = fail;
  }

  public int getSuccess() {
    return success;
  }

  public int getFail() {
    return fail;
  }
}
