/*
 * Carries one changeable sales bill line item on top of the goods key fields inherited from
 * GoodsKeyInfo: its own and its bill's keys and numbers, invoice type, inner and outer discount
 * amounts, quantity and money totals, category names, twenty free-text extension slots, and the
 * modified goods attributes. Lombok generates the accessors, and the Swagger annotations label
 * each field for the API documentation.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.List;

@ApiModel(value = "可变更商品信息")
@Data
@ToString(callSuper = true)
public class ChangeableGoodsItem extends GoodsKeyInfo {

    /**
     * The item is identified both by its own key and number and by the key and number of its bill;
     * nothing here checks that the two pairs agree.
     */
    @ApiModelProperty(value = "明细主键")
    private Long salesbillItemId;

    @ApiModelProperty(value = "明细订单号")
    private String salesbillItemNo;

    @ApiModelProperty(value = "单据主键")
    private Long salesbillId;

    @ApiModelProperty(value = "单据号")
    private String salesbillNo;

    @ApiModelProperty(value = "发票类型")
    private String invoiceType;

    /**
     * Outer discount split into with-tax, without-tax and tax parts; the class does not enforce
     * that with-tax equals without-tax plus tax.
     */
    @ApiModelProperty(value = "价外含税折扣")
    private BigDecimal outterDiscountWithTax;

    @ApiModelProperty(value = "价外不含税折扣")
    private BigDecimal outterDiscountWithoutTax;

    @ApiModelProperty(value = "价外折扣税额")
    private BigDecimal outterDiscountTax;

    /**
     * Inner discount, split the same three ways as the outer discount above.
     */
    @ApiModelProperty(value = "价内含税折扣")
    private BigDecimal innerDiscountWithTax;

    @ApiModelProperty(value = "价内不含税折扣")
    private BigDecimal innerDiscountWithoutTax;

    @ApiModelProperty(value = "价内折扣税额")
    private BigDecimal innerDiscountTax;

    @ApiModelProperty(value = "数量")
    private BigDecimal quantity;

    /**
     * Issued quantity is held as a String, unlike the BigDecimal quantity above, so callers must
     * parse it before any arithmetic.
     */
    @ApiModelProperty(value = "开具数量")
    private String issuingNumber;

    @ApiModelProperty(value = "含税金额")
    private BigDecimal amountWithTax;

    @ApiModelProperty(value = "不含税金额")
    private BigDecimal amountWithoutTax;

    @ApiModelProperty(value = "税额")
    private BigDecimal taxAmount;

    @ApiModelProperty(value = "扣除额")
    private BigDecimal deductions;

    @ApiModelProperty(value = "大类名称")
    private String largeCategoryName;

    @ApiModelProperty(value = "中类名称")
    private String medianCategoryName;

    @ApiModelProperty(value = "小类名称")
    private String smallCategoryName;

    @ApiModelProperty(value = "备注")
    private String remark;

    /**
     * Twenty untyped String extension slots, ext1 to ext20, each with its own getter and setter
     * and no meaning given in this class.
     */
    @ApiModelProperty(value = "扩展字段1")
    private String ext1;

    @ApiModelProperty(value = "扩展字段2")
    private String ext2;

    @ApiModelProperty(value = "扩展字段3")
    private String ext3;

    @ApiModelProperty(value = "扩展字段4")
    private String ext4;

    @ApiModelProperty(value = "扩展字段5")
    private String ext5;

    @ApiModelProperty(value = "扩展字段6")
    private String ext6;

    @ApiModelProperty(value = "扩展字段7")
    private String ext7;

    @ApiModelProperty(value = "扩展字段8")
    private String ext8;

    @ApiModelProperty(value = "扩展字段9")
    private String ext9;

    @ApiModelProperty(value = "扩展字段10")
    private String ext10;

    @ApiModelProperty(value = "扩展字段11")
    private String ext11;

    @ApiModelProperty(value = "扩展字段12")
    private String ext12;

    @ApiModelProperty(value = "扩展字段13")
    private String ext13;

    @ApiModelProperty(value = "扩展字段14")
    private String ext14;

    @ApiModelProperty(value = "扩展字段15")
    private String ext15;

    @ApiModelProperty(value = "扩展字段16")
    private String ext16;

    @ApiModelProperty(value = "扩展字段17")
    private String ext17;

    @ApiModelProperty(value = "扩展字段18")
    private String ext18;

    @ApiModelProperty(value = "扩展字段19")
    private String ext19;

    @ApiModelProperty(value = "扩展字段20")
    private String ext20;

    @ApiModelProperty(value = "")
    private String specialItemType;

    /**
     * The modified fields hold replacement values for the goods attributes; this class neither
     * validates them nor compares them with the original values.
     */
    @ApiModelProperty(value = "修改后的商品编码")
    private String modifiedItemCode;

    @ApiModelProperty(value = "修改后的商品名称")
    private String modifiedItemName;

    @ApiModelProperty(value = "修改后的商品规格")
    private String modifiedItemSpec;

    @ApiModelProperty(value = "修改后的商品单位")
    private String modifiedQuantityUnit;

    @ApiModelProperty(value = "修改后的商品简称")
    private String modifiedItemShortName;

    @ApiModelProperty(value = "修改后的税转代码")
    private String modifiedTaxConvertCode;

    @ApiModelProperty(value = "修改后的税收分类编码")
    private String modifiedGoodsTaxNo;

    /**
     * Holds many item keys, separate from the single salesbillItemId; the generated setter stores
     * the list reference it is given.
     */
    @ApiModelProperty(value = "明细主键集合")
    private List<Long> itemIds;

}
