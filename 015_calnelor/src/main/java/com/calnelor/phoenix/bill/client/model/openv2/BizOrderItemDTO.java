/*
 * Carries one detail line of a business order between services as a plain serializable bean. It
 * holds the line's identifiers, price, quantity and amounts, the amounts already invoiced and
 * frozen, discount and prepaid-card amounts, tax-classification codes, audit fields, a status and
 * nested extension data. Nothing here computes or checks these values; callers fill and read them
 * through the generated accessors.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Lombok generates getters, setters, toString, and equals and hashCode over every field, so two
 * items with the same values compare equal.
 */
@Data
public class BizOrderItemDTO implements Serializable {

    @ApiModelProperty("单据明细Id")
    private Long	bizOrderDetailId;

    @ApiModelProperty("单据明细号")
    private String	bizOrderDetailNo;

    @ApiModelProperty("单据编号")
    private String	bizOrderNo;

    /**
     * Kept as a raw String, so a value outside the referenced enumeration is stored unchanged.
     */
    @ApiModelProperty("参考明细分类枚举定义")
    private String	detailCategory;

    /**
     * Each amount group is kept as separate with-tax, without-tax and tax fields, and nothing here
     * makes them add up.
     */
    @ApiModelProperty("含税单价")
    private BigDecimal	unitPriceWithTax;

    @ApiModelProperty("单价")
    private BigDecimal	unitPrice;

    @ApiModelProperty("数量")
    private BigDecimal	quantity;

    @ApiModelProperty("含税金额")
    private BigDecimal	amountWithTax;

    @ApiModelProperty("不含税金额")
    private BigDecimal	amountWithoutTax;

    @ApiModelProperty("税额")
    private BigDecimal	taxAmount;

    @ApiModelProperty("税率")
    private BigDecimal	taxRate;

    @ApiModelProperty("已开含税金额")
    private BigDecimal	alreadyAmountWithTax;

    @ApiModelProperty("已开不含税金额")
    private BigDecimal	alreadyAmountWithoutTax;

    @ApiModelProperty("已开税额")
    private BigDecimal	alreadyTaxAmount;

    @ApiModelProperty("冻结含税金额")
    private BigDecimal	abandonFreezeAmountWithTax;

    @ApiModelProperty("冻结不含税金额")
    private BigDecimal	abandonFreezeAmountWithoutTax;

    @ApiModelProperty("冻结税额")
    private BigDecimal	abandonFreezeAmountTaxAmount;

    @ApiModelProperty("扣除额")
    private BigDecimal	deductions;

    @ApiModelProperty("项目代码")
    private String	itemCode;

    @ApiModelProperty("项目名称")
    private String	itemName;

    @ApiModelProperty("规格型号")
    private String	specifications;

    @ApiModelProperty("数量单位")
    private String	unit;

    @ApiModelProperty("简称")
    private String	itemShortName;

    @ApiModelProperty("价外不含税折扣")
    private BigDecimal	outerDiscountWithoutTax;

    @ApiModelProperty("价外折扣税额")
    private BigDecimal	outerDiscountTax;

    @ApiModelProperty("价外含税折扣")
    private BigDecimal	outerDiscountWithTax;

    @ApiModelProperty("价内含税折扣")
    private BigDecimal	innerDiscountWithTax;

    @ApiModelProperty("价内不含税折扣")
    private BigDecimal	innerDiscountWithoutTax;

    @ApiModelProperty("价内折扣税额")
    private BigDecimal	innerDiscountTax;

    @ApiModelProperty("价外预付卡含税总额")
    private BigDecimal	outerPrepayAmountWithTax;

    @ApiModelProperty("价外预付卡不含税总额")
    private BigDecimal	outerPrepayAmountWithoutTax;

    @ApiModelProperty("价外预付卡税额")
    private BigDecimal	outerPrepayAmountTax;

    @ApiModelProperty("价内预付卡含税总额")
    private BigDecimal	innerPrepayAmountWithTax;

    @ApiModelProperty("价内预付卡不含税总额")
    private BigDecimal	innerPrepayAmountWithoutTax;

    /**
     * The digit limit in this annotation is documentation only; BigDecimal here accepts any scale
     * or precision.
     */
    @ApiModelProperty("至多2位小数，至多12位数字")
    private BigDecimal	innerPrepayAmountTax;

    @ApiModelProperty("国税的税收分类编码版本号")
    private String	goodsNoVer;

    @ApiModelProperty("税收分类编码")
    private String	goodsTaxNo;

    @ApiModelProperty("在商品维护，用来补全商品和税编")
    private String	taxConvertCode;

    @ApiModelProperty("参考税收优惠政策枚举定义")
    private String	taxPre;

    @ApiModelProperty("享受税收优惠政策内容")
    private String	taxPreCon;

    @ApiModelProperty("参考零税率标志枚举定义")
    private String	zeroTax;

    /**
     * The generated getter returns this same mutable Date, so changing it changes the item.
     */
    @ApiModelProperty("创建时间")
    private Date	createTime;

    @ApiModelProperty("创建人")
    private Long	createUser;

    @ApiModelProperty("更新时间")
    private Date	updateTime;

    @ApiModelProperty("更新人")
    private Long	updateUser;

    /**
     * Integer, so it may be null as well as any code.
     */
    @ApiModelProperty("参考业务单明细状态枚举定义")
    private Integer	status;

    /**
     * Java serialization of this item succeeds only if this nested object is serializable or null.
     */
    @ApiModelProperty("明细扩展信息")
    private BizOrderItemExtDTO extendedAttrs;

    /**
     * Each map is a free-form set of string key-value pairs, and the list may be null or empty.
     */
    @ApiModelProperty("行业特殊发票扩展信息")
    private List<Map<String, String>> specialAdditions;
}
