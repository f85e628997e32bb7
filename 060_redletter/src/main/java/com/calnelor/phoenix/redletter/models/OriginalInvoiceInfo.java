/*
 * Carries two tax-exclusive amounts for an original blue invoice: its full amount and the portion
 * already validly applied for.
 */
package com.calnelor.phoenix.redletter.models;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel("原发票信息")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class OriginalInvoiceInfo {

  /**
   * STRING shape makes Jackson write the value as a JSON string, such as "100.50", rather than a
   * number; the positive sign is only documented, not checked.
   */
  @ApiModelProperty("原蓝票不含税金额（正数）")
  @JsonFormat(shape = JsonFormat.Shape.STRING)
  private BigDecimal originalAmountWithoutTax;

  @ApiModelProperty("有效已申请的不含税金额（正数）")
  @JsonFormat(shape = JsonFormat.Shape.STRING)
  private BigDecimal appliedAmountWithoutTax;


}
