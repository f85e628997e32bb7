/*
 * Carries the outcome of locking invoices by id as two lists, the ids that failed and the ids that
 * succeeded, with plain getters and setters.
 */
package com.calnelor.phoenix.seller.openapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

// ps:根据发票ids对发票进行锁定的结果接口对象
@ApiModel(description = "外部锁定更新结果接口")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LockInvoiceByIdsResult {

  /**
   * Because of the NON_NULL rule, a list left unset is dropped from the JSON output instead of
   * written as null, while an empty list is still written.
   */
  @ApiModelProperty(value = "外部锁定失败的发票id列表")
  private List<Long> failedInvoiceIds;

  @ApiModelProperty(value = "外部锁定成功的发票id列表")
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
