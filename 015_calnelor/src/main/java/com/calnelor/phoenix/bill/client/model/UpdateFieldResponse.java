/*
 * Response returning a list of FieldVo results. The failed factory sets the inherited Fail code
 * and a message. The ok factory sets OK, a fixed success message and the list.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel
public class UpdateFieldResponse extends BaseResponse {

  @ApiModelProperty(value = "字段结果集")
  public List<FieldVo> result;

  public List<FieldVo> getResult() {
    return result;
  }

  public void setResult(List<FieldVo> result) {
    this.result = result;
  }

  /**
   * The result list stays null in a failed response.
   */
  public static UpdateFieldResponse failed(String message){
    UpdateFieldResponse updateFieldResponse = new UpdateFieldResponse();
    updateFieldResponse.setCode(Fail);
    updateFieldResponse.setMessage(message);
    return updateFieldResponse;
  }

  /**
   * The list reference is stored as given, so a null or empty list passes through unchanged.
   */
  public static UpdateFieldResponse ok(List<FieldVo> fieldVos){
    UpdateFieldResponse updateFieldResponse = new UpdateFieldResponse();
    updateFieldResponse.setCode(OK);
    updateFieldResponse.setMessage("查询成功");
    updateFieldResponse.setResult(fieldVos);
    return updateFieldResponse;
  }

}
