/*
 * Combines one bill's header with its item lines for transport as JSON. Because of the NON_NULL
 * inclusion rule, a header or list that was never set is left out of the serialized output instead
 * of being written as null.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "单据(结算单)信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BillInfo {

  @JsonProperty("billMainInfo")
  private BillMainInfo billMainInfo = null;

  @JsonProperty("billInfoList")
  private List<BillItemInfo> billInfoList = null;

  /**
   * 业务单主信息
   *
   * @return billMainInfo
   **/
  @ApiModelProperty(value = "业务单主信息")
  public BillMainInfo getBillMainInfo() {
    return billMainInfo;
  }

  public void setBillMainInfo(BillMainInfo billMainInfo) {
    this.billMainInfo = billMainInfo;
  }

  /**
   * 业务单明细List
   *
   * @return billInfoList
   **/
  @ApiModelProperty(value = "业务单明细List")
  public List<BillItemInfo> getBillInfoList() {
    // Returns the stored list itself, so changes a caller makes to it show up in this object.
    return billInfoList;
  }

  public void setBillInfoList(List<BillItemInfo> billInfoList) {
    this.billInfoList = billInfoList;
  }

}
