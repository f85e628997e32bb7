/*
 * Serializable, Swagger-documented buyer invoice record combining invoice identifiers,
 * classification, the three tax amounts and the issue date. Money fields are BigDecimal for exact
 * decimals, while the issue date stays a String.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The all-args constructor takes its parameters in field declaration order, so reordering the
 * fields changes its signature.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class BuyerInvoiceDto implements Serializable {
    /**
     * id
     */
    @ApiModelProperty("id")
    private Long id;
    /**
     * 发票号码
     */
    @ApiModelProperty("发票号码")
    private String invoiceNo;
    /**
     * 发票代码
     */
    @ApiModelProperty("发票代码")
    private String invoiceCode;
    /**
     * 发票类型
     */
    @ApiModelProperty("发票类型")
    private String invoiceKind;
    /**
     * 不含税金额
     */
    @ApiModelProperty("不含税金额")
    private BigDecimal amountWithoutTax;
    /**
     * 税额
     */
    @ApiModelProperty("税额")
    private BigDecimal taxAmount;
    /**
     * 含税金额
     */
    @ApiModelProperty("含税金额")
    private BigDecimal amountWithTax;
    /**
     * 数电发票号码
     */
    @ApiModelProperty("数电发票号码")
    private String allElectricInvoiceNo;
    /**
     * 开票日期
     */
    @ApiModelProperty("开票日期")
    private String dateIssued;
    /**
     * 特殊发票类型
     */
    @ApiModelProperty("特殊发票类型")
    private String specialType;
}
