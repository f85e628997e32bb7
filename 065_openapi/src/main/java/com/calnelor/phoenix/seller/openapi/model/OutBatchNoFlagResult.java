/*
 * Reports the outcome of updating the external batch-number generation flag on invoices by id, as
 * a failed-id list and a succeeded-id list with plain accessors.
 */
package com.calnelor.phoenix.seller.openapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

// ps:根据发票ids更新外部批次号生成标志的结果字段
@ApiModel(description = "外部批次号生成标志更新结果接口")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OutBatchNoFlagResult {

  /**
   * Under the NON_NULL rule an unset list is left out of the JSON, while an empty list is still
   * written as an empty array.
   */
  @ApiModelProperty(value = "外部批次号生成标志更新失败的发票id列表")
  private List<Long> failedInvoiceIds;

  @ApiModelProperty(value = "外部批次号生成标志更新成功的发票id列表")
  private List<Long> successInvoiceIds;

  public List<Long> getFailedInvoiceIds() {
    return failedInvoiceIds;
  }

  public void setFailedInvoiceIds(List<Long> failedInvoiceIds) {
    this.failedInvoiceIds = failedInvoiceIds;
  }

  public List<Long> getSuccessInvoiceIds() {
    return successInvoiceIds;
  }

  public void setSuccessInvoiceIds(List<Long> successInvoiceIds) {
    this.successInvoiceIds = successInvoiceIds;
  }
}
