/*
 * Serializable carrier for one invoice's numbers, code, kind, amounts with and without tax, tax,
 * issue date and special type. Lombok generates the accessors, equality and both constructors, and
 * Swagger labels each field.
 */
package com.calnelor.phoenix.redletter.models;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The all-args constructor takes the ten fields in declaration order, from id to specialType, so
 * adding or reordering fields changes its signature.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class BuyerInvoiceDto implements Serializable {

    /**
     * Only id is numeric; the amounts are BigDecimal, and every other field, including the issue
     * date, is a String.
     */
    @ApiModelProperty(value = "id")
    private Long id;

    /**
     * 发票号码
     */
    @ApiModelProperty(value = "发票号码")
    private String invoiceNo;

    /**
     * 发票代码
     */
    @ApiModelProperty(value = "发票代码")
    private String invoiceCode;

    /**
     * 发票类型
     */
    @ApiModelProperty(value = "发票类型")
    private String invoiceKind;

    /**
     * 不含税金额
     */
    @ApiModelProperty(value = "不含税金额")
    private BigDecimal amountWithoutTax;

    /**
     * 税额
     */
    @ApiModelProperty(value = "税额")
    private BigDecimal taxAmount;

    /**
     * 含税金额
     */
    @ApiModelProperty(value = "含税金额")
    private BigDecimal amountWithTax;

    /**
     * 数电发票号码
     */
    @ApiModelProperty(value = "数电发票号码")
    private String allElectricInvoiceNo;

    /**
     * 开票日期
     */
    @ApiModelProperty(value = "开票日期")
    private String dateIssued;

    /**
     * Special invoice type, with no default, so it stays null until set.
     */
    @ApiModelProperty(value = "特殊发票类型")
    private String specialType;

}
