/*
 * Request that carries one logistics status together with a list of sales-bill ids. NON_NULL drops
 * either field from JSON while it is null.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BillSyncLogisticsRequest {

  @ApiModelProperty(value = "物流状态")
  private Integer logisticsStatus;

  /**
   * One status value travels with the whole id list, and the setter stores the caller's list
   * reference unchanged.
   */
  @ApiModelProperty(value = "业务单Id")
  private List<Long> salesBillIds;

  public Integer getLogisticsStatus() {
    return logisticsStatus;
  }

  public void setLogisticsStatus(Integer logisticsStatus) {
    this.logisticsStatus = logisticsStatus;
  }


  public List<Long> getSalesBillIds() {
    return salesBillIds;
  }

  public void setSalesBillIds(List<Long> salesBillIds) {
    this.salesBillIds = salesBillIds;
  }

}
