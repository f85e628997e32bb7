/*
 * Holds one settlement upload order as a plain data carrier: seller and buyer party details,
 * totals and discount breakdowns, references to an original invoice for red-letter reversal,
 * extension attributes and the order's detail lines. Lombok's @Data generates the getters,
 * setters, equals, hashCode and toString, and the Swagger annotations supply the labels shown in
 * generated API docs.
 */
package com.calnelor.phoenix.bill.client.model.openv2.coop;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@ApiModel("业务单")
@Data
public class SettlementUploadData {

    private Long bizOrderId;

    @ApiModelProperty("业务单号")
    private String settlementNo;

    @ApiModelProperty("业务单分类")
    private String customerSettlementCategory;

    @ApiModelProperty("发票类型")
    private String invoiceType;

    @ApiModelProperty("计价方式")
    private String pricingMethod;

    @ApiModelProperty("销方编号")
    private String sellerNo;

    @ApiModelProperty("销方名称")
    private String sellerName;

    @ApiModelProperty("销方税号")
    private String sellerTaxNo;

    @ApiModelProperty("销方电话")
    private String sellerTel;

    @ApiModelProperty("销方地址")
    private String sellerAddress;

    @ApiModelProperty("销方银行名称")
    private String sellerBankName;

    @ApiModelProperty("销方银行账号")
    private String sellerBankAccount;

    @ApiModelProperty("销方组织代码")
    private String sellerOrgCode;

    @ApiModelProperty("购方组织代码")
    private String buyerOrgCode;

    @ApiModelProperty("购方公司编号")
    private String buyerNo;

    @ApiModelProperty("购方名称")
    private String buyerName;

    @ApiModelProperty("购方税号")
    private String buyerTaxNo;

    @ApiModelProperty("购方电话")
    private String buyerTel;

    @ApiModelProperty("购方地址")
    private String buyerAddress;

    @ApiModelProperty("购方银行名称")
    private String buyerBankName;

    @ApiModelProperty("购方银行名称")
    private String buyerBankAccount;

    /**
     * Monetary values are kept as strings, so this class does no parsing or range checks, and
     * callers must convert them before doing arithmetic.
     */
    @ApiModelProperty("含税金额")
    private String amountWithTax;

    @ApiModelProperty("不含税金额")
    private String amountWithoutTax;

    @ApiModelProperty("税额")
    private String taxAmount;

    /**
     * Discounts are split by whether they sit outside (价外) or inside (价內) the price, and each is
     * given both with and without tax.
     */
    @ApiModelProperty("价外含税折扣")
    private String outerDiscountWithTax;

    @ApiModelProperty("价外含不税折扣")
    private String outerDiscountWithoutTax;

    @ApiModelProperty("价內含税折扣")
    private String innerDiscountWithTax;

    @ApiModelProperty("价內含不税折扣")
    private String innerDiscountWithoutTax;

    /**
     * Prepaid-card amounts use the same outside/inside and with/without-tax split as the discounts
     * above.
     */
    @ApiModelProperty("价外预付卡含税折扣")
    private String outerPrepayAmountWithTax;

    @ApiModelProperty("价外预付卡不含税折扣")
    private String outerPrepayAmountWithoutTax;

    @ApiModelProperty("价內预付卡含税折扣")
    private String innerPrepayAmountWithTax;

    @ApiModelProperty("价內预付卡不含税折扣")
    private String innerPrepayAmountWithoutTax;

    @ApiModelProperty("复核人")
    private String reviewer;

    @ApiModelProperty("付款人")
    private String payee;

    @ApiModelProperty("开票人")
    private String issuer;

    @ApiModelProperty("备注")
    private String remark;

    /**
     * These original-invoice fields, together with redLetterNumber and reverseReason, point to the
     * invoice that a red-letter entry reverses.
     */
    @ApiModelProperty("原始发票号码")
    private String originalInvoiceNo;

    @ApiModelProperty("原始发票代码")
    private String originalInvoiceCode;

    @ApiModelProperty("原蓝票开票日期")
    private String originalDateIssued;

    @ApiModelProperty("原发票类型")
    private String originalInvoiceType;

    @ApiModelProperty("红字信息编号")
    private String redLetterNumber;

    @ApiModelProperty("红冲原因")
    private String reverseReason;

    @ApiModelProperty("门店代码")
    private String orgCode;

    @ApiModelProperty("主信息扩展")
    private CoopExtendAttr extendedAttrs;

    @ApiModelProperty("明细信息")
    List<SettlementUploadDetail> details;

    @ApiModelProperty("发票票种")
    private String invoiceKind;

    @ApiModelProperty("国税发票来源")
    private String taxInvoiceSource;
}
