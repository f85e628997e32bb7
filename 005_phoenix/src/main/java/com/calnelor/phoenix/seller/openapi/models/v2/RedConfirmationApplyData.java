/*
 * Holds the request data for applying a red confirmation against an original invoice, as a Lombok
 * bean with generated accessors, equals/hashCode and both constructors, so the field order below
 * sets the all-args constructor's parameter order. Original-invoice identifiers and amounts sit
 * beside the new amounts, a list of detail lines and optional vehicle data in the nested Vehicle
 * type.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RedConfirmationApplyData {

  @ApiModelProperty("原发票号码")
  private String originalAllElectricInvoiceNo;
  @ApiModelProperty("原数电纸票发票代码")
  private String originalInvoiceCode;
  @ApiModelProperty("原数电纸票发票号码")
  private String originalInvoiceNo;
  /**
   * Boolean wrapper, so the flag can be null when not sent, which is distinct from false.
   */
  @ApiModelProperty("是否使用传入的原发票信息")
  private Boolean useOriginalInvoiceInfo;
  @ApiModelProperty("原发票开票日期")
  private String originalDateIssued;
  @ApiModelProperty("原发票发票类型")
  private String originalInvoiceType;
  @ApiModelProperty("发票类型")
  private String invoiceType;
  /**
   * Each BigDecimal amount in this class is written to JSON as a string through Jackson's STRING
   * shape, so it travels as text rather than as a JSON number.
   */
  @ApiModelProperty("原发票税额")
  @JsonFormat(shape = JsonFormat.Shape.STRING)
  private BigDecimal originalTaxAmount;
  @ApiModelProperty("原发票不含税金额")
  @JsonFormat(shape = JsonFormat.Shape.STRING)
  private BigDecimal originalAmountWithoutTax;
  @ApiModelProperty("原发票含税金额")
  @JsonFormat(shape = JsonFormat.Shape.STRING)
  private BigDecimal originalAmountWithTax;
  @ApiModelProperty("特殊发票类型")
  private String invoiceStyleType;
  @ApiModelProperty("客户编号")
  private String customerNo;
  @ApiModelProperty("来源系统")
  private String source;
  /**
   * Held as a plain String; the annotation names the accepted codes, but nothing here checks them.
   */
  @ApiModelProperty("申请原因 making_error 开票有误 taxable_service_end 应税服务中止 sales_allowance 销售折让")
  private String applyReason;
  @ApiModelProperty("销方名称")
  private String sellerName;
  @ApiModelProperty("销方税号")
  private String sellerTaxNo;
  @ApiModelProperty("购方名称")
  private String buyerName;
  @ApiModelProperty("购方税号")
  private String buyerTaxNo;
  @ApiModelProperty("税额")
  @JsonFormat(shape = JsonFormat.Shape.STRING)
  private BigDecimal taxAmount;
  @ApiModelProperty("不含税金额")
  @JsonFormat(shape = JsonFormat.Shape.STRING)
  private BigDecimal amountWithoutTax;
  @ApiModelProperty("含税金额")
  @JsonFormat(shape = JsonFormat.Shape.STRING)
  private BigDecimal amountWithTax;
  /**
   * Only 0 and 1 carry a meaning, per the description; other integers are not rejected here.
   */
  @ApiModelProperty("价格方式 0-不含税 1-含税")
  private Integer pricingMethod;
  @ApiModelProperty("流水号")
  private String customerSerialNo;
  @ApiModelProperty("明细列表")
  private List<RedConfirmationApplyDetailData> details;
  @ApiModelProperty("机动车信息")
  private Vehicle vehicle;

  /**
   * Every attribute is a String, tonnage and maxCapacity included, so numeric values pass through
   * unparsed; the vehicle field itself may stay null.
   */
  @NoArgsConstructor
  @AllArgsConstructor
  @Data
  public static class Vehicle {

    private String vehicleBrand;
    private String productionArea;
    private String certificationNo;
    private String importCertificationNo;
    private String commodityInspectionNo;
    private String engineNo;
    private String vehicleNo;
    private String tonnage;
    private String maxCapacity;
    private String taxPaidProofNo;
    private String credentialType;
    private String manufacturerName;
  }
}
