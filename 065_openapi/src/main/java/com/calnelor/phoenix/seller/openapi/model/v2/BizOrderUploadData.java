/*
 * Carries one business order uploaded through the open API: header data, seller and buyer party
 * data, amount and discount totals, original-invoice and red-letter references, free extension
 * slots, line details and a nested block of control switches. Lombok @Data generates the getters,
 * setters, equals, hashCode and toString, and the Swagger annotations only describe each field for
 * the API documentation. No field of the outer class is validated, converted or given a default
 * here; only Config sets initial values.
 */
package com.calnelor.phoenix.seller.openapi.model.v2;

import com.calnelor.seller.invoice.client.model.open.v2.pre.BusinessAttrs;
import com.calnelor.seller.invoice.client.model.open.v2.pre.ExtendedAttrs;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

@ApiModel("业务单")
@Data
public class BizOrderUploadData {
    @ApiModelProperty("单据来源")
    private String source;
    @ApiModelProperty("账户类型")
    private String accountType;
    @ApiModelProperty("业务单号")
    private String bizOrderNo;
    @ApiModelProperty("业务单分类")
    private String customerBizOrderCategory;
    @ApiModelProperty("发票类型")
    private String invoiceType;
    @ApiModelProperty("计价方式")
    private String pricingMethod;

    //销方信息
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

    //购方信息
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

    //开票金额信息
    @ApiModelProperty("含税金额")
    private String amountWithTax;
    /**
     * Amounts and discounts are kept as text, so their scale and format pass through exactly as
     * sent, and nothing in this class checks that the with-tax, without-tax and tax values agree.
     */
    @ApiModelProperty("不含税金额")
    private String amountWithoutTax;
    @ApiModelProperty("税额")
    private String taxAmount;
    @ApiModelProperty("价外含税折扣")
    private String outerDiscountWithTax;
    @ApiModelProperty("价外含不税折扣")
    private String outerDiscountWithoutTax;

    @ApiModelProperty("价內含税折扣")
    private String innerDiscountWithTax;
    @ApiModelProperty("价內含不税折扣")
    private String innerDiscountWithoutTax;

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
     * These original-invoice and red-letter fields are independent strings; nothing here requires
     * them to be set together or matches them against invoiceType.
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

    @ApiModelProperty("门店代码")
    private String orgCode;
    @ApiModelProperty("附加信息")
    private BusinessAttrs businessAttrs;
    @ApiModelProperty("主信息扩展")
    private ExtendedAttrs extendedAttrs;
    @ApiModelProperty("明细信息")
    List<BizOrderUploadDetail> details;

    @ApiModelProperty("国税发票来源")
    private String taxInvoiceSource;

    /**
     * Both invoiceKind and invoiceType exist side by side, and nothing here copies one into the
     * other, so a reader sees whichever one the caller filled.
     */
    @ApiModelProperty(value = "发票类型，原来字段invoiceType 即将弃用")
    private String invoiceKind;

    @ApiModelProperty(value = "红冲原因")
    private String reverseReason;



    /**
     * The ext1 to ext23 slots have no meaning in this class beyond their generated accessors.
     */
    @ApiModelProperty("扩展字段1")
    private String ext1;
    @ApiModelProperty("扩展字段2")
    private String ext2;
    @ApiModelProperty("扩展字段3")
    private String ext3;
    @ApiModelProperty("扩展字段4")
    private String ext4;
    @ApiModelProperty("扩展字段5")
    private String ext5;
    @ApiModelProperty("扩展字段6")
    private String ext6;
    @ApiModelProperty("扩展字段7")
    private String ext7;
    @ApiModelProperty("扩展字段8")
    private String ext8;
    @ApiModelProperty("扩展字段9")
    private String ext9;
    @ApiModelProperty("扩展字段10")
    private String ext10;
    @ApiModelProperty("扩展字段11")
    private String ext11;
    @ApiModelProperty("扩展字段12")
    private String ext12;
    @ApiModelProperty("扩展字段13")
    private String ext13;
    @ApiModelProperty("扩展字段14")
    private String ext14;
    @ApiModelProperty("扩展字段15")
    private String ext15;
    @ApiModelProperty("扩展字段16")
    private String ext16;
    @ApiModelProperty("扩展字段17")
    private String ext17;
    @ApiModelProperty("扩展字段18")
    private String ext18;
    @ApiModelProperty("扩展字段19")
    private String ext19;
    @ApiModelProperty("扩展字段20")
    private String ext20;
    @ApiModelProperty("扩展字段21")
    private String ext21;
    @ApiModelProperty("扩展字段22")
    private String ext22;
    @ApiModelProperty("扩展字段23")
    private String ext23;

    /**
     * Being an Integer without an initializer, this is null when the caller omits it; the default
     * described in the annotation is not applied in this class.
     */
    @ApiModelProperty("0 不开票 1 开票，默认开票")
    private Integer nonIssueFlag;

    @ApiModelProperty("不开票原因")
    private String nonIssueReason;

    @ApiModelProperty("购方类型 1 企业 2 个人")
    private Integer buyerType;

    /**
     * The documented yyyy-MM-dd HH:mm:ss format is not parsed or enforced here; the text is stored
     * as received.
     */
    @ApiModelProperty("格式yyyy-MM-dd HH:mm:ss")
    private String bizorderDateTime;


    @ApiModelProperty("证件类型")
    private String sellerIdentityType;

    @ApiModelProperty("销方类型 1 企业 2 个人")
    private Integer sellerType;

    @ApiModelProperty("开票方标记")
    private Integer issuerType;

    @ApiModelProperty("业务单业务控制项")
    private Config config;


    /**
     * Unlike the enclosing class, Config implements Serializable. Its field initializers only take
     * effect through the no-args constructor; the all-args constructor assigns every field from
     * its arguments, so passing null there leaves mergeStrategy or showActualErrorMessage null.
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class Config implements Serializable {
        @ApiModelProperty("购方银行信息展示")
        private Boolean showBuyerBankControl;

        @ApiModelProperty("销方银行信息展示")
        private Boolean showSellerBankControl;

        /**
         * Starts at 0, which the annotation describes as neither reading rules nor merging
         * details, while 1 means reading the rule configuration; other values are not rejected
         * here.
         */
        @ApiModelProperty("明细合并策略 0-不读规则不组合合并、不合并  1-读规则配置")
        private Integer mergeStrategy = 0;

        /**
         * Starts as TRUE, so a Config built with the no-args constructor shows the actual error
         * text unless the caller turns it off.
         */
        @ApiModelProperty("是否展示实际的报错内容")
        private Boolean showActualErrorMessage = Boolean.TRUE;
    }
}
