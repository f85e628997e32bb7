/*
 * Request body listing the accounting voucher numbers to query, with hand-written accessors
 * instead of Lombok.
 */
package com.calnelor.phoenix.bill.client.model.report;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(value = "记账凭证查询单据")
public class BillReportRequest {

  @ApiModelProperty(value = "记账凭证集合")
  private List<String> accountantNoList;

  public List<String> getAccountantNoList() {
    return accountantNoList;
  }

  /**
   * Keeps the caller's list reference as is, so later changes to that list show through this
   * request.
   */
  public void setAccountantNoList(List<String> accountantNoList) {
    this.accountantNoList = accountantNoList;
  }
}
