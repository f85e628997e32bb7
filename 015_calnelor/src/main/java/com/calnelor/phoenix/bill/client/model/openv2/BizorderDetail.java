/*
 * Holds one line of a business document for the open API: prices, quantity and amounts with and
 * without tax, discounts and prepaid-card amounts split into outside-price and inside-price parts,
 * tax classification codes, audit fields and two nested attribute objects. Lombok's @Data
 * generates accessors, equals, hashCode and toString, and the Swagger annotations only describe
 * fields in generated API docs.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 单据明细
 *
 */
@Data
public class BizorderDetail {

    @ApiModelProperty("组合后的单据明细号")
    private String combineBizOrderDetailNo;

    @ApiModelProperty("单据明细号")
    private String bizOrderDetailNo;

    @ApiModelProperty("单据编号")
    private String bizOrderNo;

    @ApiModelProperty("参考明细分类枚举定义")
    private String detailCategory;

    /**
     * Money and quantity fields use BigDecimal, so decimal amounts keep exact values and the scale
     * the caller set.
     */
    @ApiModelProperty("含税单价")
    private BigDecimal unitPriceWithTax;

    @ApiModelProperty("单价")
    private BigDecimal unitPrice;

    @ApiModelProperty("数量")
    private BigDecimal quantity;

    /**
     * No code here checks that amountWithTax equals amountWithoutTax plus taxAmount; each value is
     * stored exactly as set.
     */
    @ApiModelProperty("含税金额")
    private BigDecimal amountWithTax;

    @ApiModelProperty("不含税金额")
    private BigDecimal amountWithoutTax;

    @ApiModelProperty("税额")
    private BigDecimal taxAmount;

    @ApiModelProperty("税率")
    private BigDecimal taxRate;

    @ApiModelProperty("扣除额")
    private BigDecimal deductions;

    @ApiModelProperty("项目代码")
    private String itemCode;

    @ApiModelProperty("项目名称")
    private String itemName;

    @ApiModelProperty("规格型号")
    private String specifications;

    @ApiModelProperty("数量单位")
    private String unit;

    @ApiModelProperty("简称")
    private String itemShortName;

    @ApiModelProperty("价外不含税折扣")
    private BigDecimal outerDiscountWithoutTax;

    @ApiModelProperty("价外折扣税额")
    private BigDecimal outerDiscountTax;

    @ApiModelProperty("价外含税折扣")
    private BigDecimal outerDiscountWithTax;

    @ApiModelProperty("价内含税折扣")
    private BigDecimal innerDiscountWithTax;

    @ApiModelProperty("价内不含税折扣")
    private BigDecimal innerDiscountWithoutTax;

    @ApiModelProperty("价内折扣税额")
    private BigDecimal innerDiscountTax;

    @ApiModelProperty("价外预付卡含税总额")
    private BigDecimal outerPrepayAmountWithTax;

    @ApiModelProperty("价外预付卡不含税总额")
    private BigDecimal outerPrepayAmountWithoutTax;

    @ApiModelProperty("价外预付卡税额")
    private BigDecimal outerPrepayAmountTax;

    @ApiModelProperty("价内预付卡含税总额")
    private BigDecimal innerPrepayAmountWithTax;

    @ApiModelProperty("价内预付卡不含税总额")
    private BigDecimal innerPrepayAmountWithoutTax;

    /**
     * This annotation states a format limit instead of a field description, and this class does
     * not enforce it.
     */
    @ApiModelProperty("至多2位小数，至多12位数字")
    private BigDecimal innerPrepayAmountTax;

    @ApiModelProperty("国税的税收分类编码版本号")
    private String goodsNoVer;

    @ApiModelProperty("税收分类编码")
    private String goodsTaxNo;

    @ApiModelProperty("在商品维护，用来补全商品和税编")
    private String taxConvertCode;

    /**
     * Enum-backed codes are kept as plain strings, so unknown values are not rejected here.
     */
    @ApiModelProperty("参考税收优惠政策枚举定义")
    private String taxPre;

    @ApiModelProperty("享受税收优惠政策内容")
    private String taxPreCon;

    @ApiModelProperty("参考零税率标志枚举定义")
    private String zeroTax;

    @ApiModelProperty("创建时间")
    private Date createTime;

    @ApiModelProperty("创建人")
    private Long createUser;

    @ApiModelProperty("更新时间")
    private Date updateTime;

    @ApiModelProperty("更新人")
    private Long updateUser;

    /**
     * The boxed Integer, like the Long user fields, can stay null when unset.
     */
    @ApiModelProperty("参考业务单明细状态枚举定义")
    private Integer status;

    /**
     * The generated equals and hashCode also compare both nested attribute objects through their
     * own equals.
     */
    @ApiModelProperty("明细附加信息")
    private BizorderDetailBusinessAttrs detailBusinessAttrs;

    @ApiModelProperty("明细扩展信息")
    private BizorderDetailExtendedAttrs detailExtendedAttrs;

}
