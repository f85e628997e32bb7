/*
 * Request naming a business document by its primary key id and the side acting on it, with
 * userRole 1 for sales and 2 for purchase per the API annotation.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModelProperty;

public class RollBackCombinationBillItemRequest {

  private Integer userRole;

  private Long salesbillId;

  @ApiModelProperty("1-销项、2-进项")
  public Integer getUserRole() {
    return userRole;
  }

  public void setUserRole(Integer userRole) {
    this.userRole = userRole;
  }

  @ApiModelProperty("业务单主键id")
  public Long getSalesbillId() {
    return salesbillId;
  }

  public void setSalesbillId(Long salesbillId) {
    this.salesbillId = salesbillId;
  }
}
