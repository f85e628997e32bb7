/*
 * Holds the outcome of abandoning one bill: the bill number, a status, a reason message and an
 * optional error code value and description. Every field starts as null, and the class-level
 * NON_NULL setting drops null fields from the JSON. Only the values a constructor or setter filled
 * in therefore appear.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "废除业务单返回")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BillAbandonReason {
  @JsonProperty("billNo")
  private String billNo = null;

  @JsonProperty("status")
  private Integer status = null;

  @JsonProperty("msg")
  private String msg = null;

  @JsonProperty("errorCodeValue")
  private String errorCodeValue = null;

  @JsonProperty("errorCodeDescription")
  private String errorCodeDescription = null;

  @ApiModelProperty("业务单号")
  public String getBillNo() {
    return billNo;
  }

  public void setBillNo(String billNo) {
    this.billNo = billNo;
  }


  @ApiModelProperty("状态")
  public Integer getStatus() {
    return status;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }


  @ApiModelProperty("不能废除原因")
  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  @ApiModelProperty("OpenAPI错误码")
  public String getErrorCodeValue() {
    return errorCodeValue;
  }

  @ApiModelProperty("OpenAPI错误码描述")
  public void setErrorCodeValue(String errorCodeValue) {
    this.errorCodeValue = errorCodeValue;
  }

  public String getErrorCodeDescription() {
    return errorCodeDescription;
  }

  public void setErrorCodeDescription(String errorCodeDescription) {
    this.errorCodeDescription = errorCodeDescription;
  }

  /**
   * Leaves every field null, so an object built this way serializes to an empty JSON object until
   * setters run.
   */
  public BillAbandonReason(){

  }

  /**
   * Status is fixed at 0. For example, ("B1", "reason") gives billNo B1, status 0 and msg reason,
   * and the JSON has no error code fields.
   */
  public BillAbandonReason(final String billNo, final String msg){
      this.billNo = billNo;
      this.msg = msg;
      this.status = 0;
  }

  /**
   * The caller picks the status here, and both error code fields stay null.
   */
  public BillAbandonReason(final String billNo, final Integer status, final String msg) {
    this.billNo = billNo;
    this.status = status;
    this.msg = msg;
  }

  /**
   * Status is again fixed at 0, with both error code fields filled.
   */
  public BillAbandonReason(String billNo, String msg, String errorCodeValue, String errorCodeDescription) {
    this.billNo = billNo;
    this.msg = msg;
    this.errorCodeValue = errorCodeValue;
    this.errorCodeDescription = errorCodeDescription;
    this.status = 0;
    }
  }
