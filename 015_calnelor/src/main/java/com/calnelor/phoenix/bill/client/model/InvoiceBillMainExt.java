/*
 * Extends the main invoice bill record with extra amount totals and a matched flag, each given a
 * non-null default so Jackson's NON_NULL rule still writes them unless a setter sets them to null.
 * Lombok generates the accessors, and equals and hashCode also cover the parent's fields.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;

@ApiModel(description = "单据对象")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
@EqualsAndHashCode(callSuper = true)
public class InvoiceBillMainExt extends InvoiceBillMain {

  /**
   * When a JSON payload omits any of these amounts, the field keeps its zero default rather than
   * becoming null.
   */
  @JsonProperty("discountWithTaxTotal")
  @ApiModelProperty(value = "折扣含税总额")
  private BigDecimal discountWithTaxTotal = BigDecimal.ZERO;

  @JsonProperty("abandonFreezeAmountWithTax")
  @ApiModelProperty(value = "作废发票不释放含税金额")
  private BigDecimal abandonFreezeAmountWithTax = BigDecimal.ZERO;

  @JsonProperty("abandonFreezeAmountWithoutTax")
  @ApiModelProperty(value = "作废发票不释放不含税金额")
  private BigDecimal abandonFreezeAmountWithoutTax = BigDecimal.ZERO;

  /**
   * This is a primitive boolean, so NON_NULL never drops it, and an omitted value reads as true.
   */
  @JsonProperty("matched")
  @ApiModelProperty(value = "业务单是否做过匹配操作")
  private boolean matched = true;

  @JsonProperty("positiveDetailsAllowIssueWithTaxAmount")
  @ApiModelProperty(value = "正数含税金额明细累计可开金额")
  private BigDecimal positiveDetailsAllowIssueWithTaxAmount = BigDecimal.ZERO;

  @JsonProperty("negativeDetailsAllowIssueWithTaxAmount")
  @ApiModelProperty(value = "负数含税金额明细累计可开金额")
  private BigDecimal negativeDetailsAllowIssueWithTaxAmount = BigDecimal.ZERO;

  @JsonProperty("positiveDetailsAllowIssueWithoutTaxAmount")
  @ApiModelProperty(value = "正数不含税金额明细累计可开金额")
  private BigDecimal positiveDetailsAllowIssueWithoutTaxAmount = BigDecimal.ZERO;

  @JsonProperty("negativeDetailsAllowIssueWithoutTaxAmount")
  @ApiModelProperty(value = "负数不含税金额明细累计可开金额")
  private BigDecimal negativeDetailsAllowIssueWithoutTaxAmount = BigDecimal.ZERO;

  /**
   * This field has no Jackson or Swagger annotation, so Jackson maps it by the Lombok accessor
   * name.
   */
  private BigDecimal preApplyRedLetterTolerance = BigDecimal.ZERO;

}
