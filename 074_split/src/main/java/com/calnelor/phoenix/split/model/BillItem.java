/*
 * One bill line: identity and naming fields, quantity, unit price and tax rate, amounts, and
 * groups of discount, prepayment and deduction amounts in with-tax, without-tax and tax forms.
 * Every discount, prepayment and deduction field starts at BigDecimal.ZERO, so an item built
 * without them can still be added up, but a setter can put null back. Lombok @Data generates the
 * accessors, with isRedItem and isSplitItem as getters for the two boolean flags.
 */
package com.calnelor.phoenix.split.model;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 单据明细. 折扣、预付款及扣除额未传时按0处理.
 */
@ApiModel
@Data
public class BillItem {

    @ApiModelProperty(value = "明细id")
    private String salesbillItemId;

    @ApiModelProperty(value = "商品编码")
    private String itemCode;

    @ApiModelProperty(value = "商品名称")
    private String itemName;

    @ApiModelProperty(value = "税编简称")
    private String itemShortName;

    @ApiModelProperty(value = "拼接名称")
    private String joinName;

    @ApiModelProperty(value = "规格型号")
    private String itemSpec;

    @ApiModelProperty(value = "商品类型(特殊票种)")
    private String itemTypeCode;

    @ApiModelProperty(value = "分票码")
    private String splitCode;

    @ApiModelProperty(value = "单位")
    private String quantityUnit;

    /**
     * Quantity, unit price and amounts are separate fields; nothing here keeps quantity × unit
     * price equal to the amount.
     */
    @ApiModelProperty(value = "数量")
    private BigDecimal quantity;

    @ApiModelProperty(value = "单价")
    private BigDecimal unitPrice;

    @ApiModelProperty(value = "税率")
    private BigDecimal taxRate;

    @ApiModelProperty(value = "税收分类编码")
    private String goodsTaxNo;

    @ApiModelProperty(value = "是否享受税收优惠政策 0-不享受 1-享受")
    private String taxPre;

    @ApiModelProperty(value = "零税率标识")
    private String zeroTax;

    /**
     * A primitive, so it defaults to false and cannot be null, unlike the boxed fields.
     */
    @ApiModelProperty(value = "红字明细")
    private boolean redItem;

    @ApiModelProperty(value = "拆分出的明细")
    private boolean splitItem;

    @ApiModelProperty(value = "含税金额")
    private BigDecimal amountWithTax;

    @ApiModelProperty(value = "不含税金额")
    private BigDecimal amountWithoutTax;

    @ApiModelProperty(value = "税额")
    private BigDecimal taxAmount;

    @ApiModelProperty(value = "拆分前的不含税金额")
    private BigDecimal originalAmountWithoutTax;

    /**
     * PreInvoiceItem's counterpart is named deduction, singular.
     */
    @ApiModelProperty(value = "扣除额")
    private BigDecimal deductions = BigDecimal.ZERO;

    /**
     * These plain discount fields are separate from the outer and inner ones, and nothing here
     * derives one set from another. The test helper fills the outer and plain fields with the same
     * values.
     */
    @ApiModelProperty(value = "折扣含税金额")
    private BigDecimal discountWithTax = BigDecimal.ZERO;

    @ApiModelProperty(value = "折扣不含税金额")
    private BigDecimal discountWithoutTax = BigDecimal.ZERO;

    @ApiModelProperty(value = "折扣税额")
    private BigDecimal discountTax = BigDecimal.ZERO;

    @ApiModelProperty(value = "价外折扣含税金额")
    private BigDecimal outterDiscountWithTax = BigDecimal.ZERO;

    @ApiModelProperty(value = "价外折扣不含税金额")
    private BigDecimal outterDiscountWithoutTax = BigDecimal.ZERO;

    @ApiModelProperty(value = "价外折扣税额")
    private BigDecimal outterDiscountTax = BigDecimal.ZERO;

    @ApiModelProperty(value = "价内折扣含税金额")
    private BigDecimal innerDiscountWithTax = BigDecimal.ZERO;

    @ApiModelProperty(value = "价内折扣不含税金额")
    private BigDecimal innerDiscountWithoutTax = BigDecimal.ZERO;

    @ApiModelProperty(value = "价内折扣税额")
    private BigDecimal innerDiscountTax = BigDecimal.ZERO;

    @ApiModelProperty(value = "价外预付款含税金额")
    private BigDecimal outterPrepayAmountWithTax = BigDecimal.ZERO;

    @ApiModelProperty(value = "价外预付款不含税金额")
    private BigDecimal outterPrepayAmountWithoutTax = BigDecimal.ZERO;

    @ApiModelProperty(value = "价外预付款税额")
    private BigDecimal outterPrepayAmountTax = BigDecimal.ZERO;

    @ApiModelProperty(value = "价内预付款含税金额")
    private BigDecimal innerPrepayAmountWithTax = BigDecimal.ZERO;

    @ApiModelProperty(value = "价内预付款不含税金额")
    private BigDecimal innerPrepayAmountWithoutTax = BigDecimal.ZERO;

    @ApiModelProperty(value = "价内预付款税额")
    private BigDecimal innerPrepayAmountTax = BigDecimal.ZERO;

    /**
     * Free-form key-value maps with no default, so the field is null until set.
     */
    @ApiModelProperty(value = "特殊业务附加信息")
    private List<Map<String, Object>> specialAdditions;
}
