/*
 * Plain JSON bean for one bill: its tax-inclusive total, the tax-inclusive amount already issued
 * against it, and its id. Null fields are omitted when serialized.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

@ApiModel(description = "单据金额简略信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BillAmountSimpleInfo {

  /**
   * BigDecimal keeps exact decimal values. Nothing ties this field to amountWithTax, so it may be
   * null or larger than the total.
   */
  @JsonProperty("alreadyAmountWithTax")
  @ApiModelProperty("已开金额")
  private BigDecimal alreadyAmountWithTax;

  @JsonProperty("amountWithTax")
  @ApiModelProperty("单据金额")
  private BigDecimal amountWithTax;

  /**
   * Boxed Long, so an unset id stays null and is dropped from the JSON instead of being written as
   * 0.
   */
  @JsonProperty("salesbillId")
  @ApiModelProperty("单据id")
  private Long salesbillId;

  public BigDecimal getAlreadyAmountWithTax() {
    return alreadyAmountWithTax;
  }

  public void setAlreadyAmountWithTax(BigDecimal alreadyAmountWithTax) {
    this.alreadyAmountWithTax = alreadyAmountWithTax;
  }

  public BigDecimal getAmountWithTax() {
    return amountWithTax;
  }

  /**
   * No scale or rounding is applied; the value is kept exactly as passed.
   */
  public void setAmountWithTax(BigDecimal amountWithTax) {
    this.amountWithTax = amountWithTax;
  }

  public Long getSalesbillId() {
    return salesbillId;
  }

  public void setSalesbillId(Long salesbillId) {
    this.salesbillId = salesbillId;
  }
}
