package com.calnelor.phoenix.redletter.models;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * AmountSumData 对象
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel("金额统计对象")
public class AmountSumData {

  /**
   * 不含税金额总计
   */
  @JsonFormat(shape = JsonFormat.Shape.STRING)
  private BigDecimal amountWithoutTaxTotal;

  /**
   * 含税金额总计
   */
  @JsonFormat(shape = JsonFormat.Shape.STRING)
  private BigDecimal amountWithTaxTotal;

  /**
   * 税额总计
   */
  @JsonFormat(shape = JsonFormat.Shape.STRING)
  private BigDecimal taxAmountTotal;

}
