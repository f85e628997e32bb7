/*
 * Holds one order line for billing: item identity, names and category labels, quantity and prices,
 * tax, discount and frozen amounts, tax classification codes, free-form special additions and
 * twenty-five generic ext string slots. Instances are plain mutable beans. They are filled either
 * through the no-argument constructor plus setters (the route Jackson takes when reading JSON) or
 * through the all-fields constructor, and read back through getters. Every Long and BigDecimal
 * field carries a Jackson string shape, so those values travel in JSON as quoted text. The only
 * derived value is getCompletion, which checks the two name fields against a fixed marker; equals,
 * hashCode and toString cover every stored field but not that derived flag.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 订单明细信息VO：
 */

@ApiModel(description = "订单明细信息")
public class OrderDetailVO {

    /**
     * Derives a completion flag from the names alone: it is true when itemName or shortName is
     * exactly the literal 未知商品, and false otherwise. It ignores the stored isCompletion field and
     * is left out of equals, hashCode and toString. Jackson derives a property named completion
     * from this getter and isCompletion from getIsCompletion, so serialized output carries both
     * flags, and they can disagree.
     */
    public Boolean getCompletion() {
        // StringUtils.equalsAny compares its first argument with each later one using
        // case-sensitive, null-safe equality, so a null name simply fails to match. For example,
        // itemName "Pen" with shortName 未知商品 gives true, and itemName 未知商品 with shortName null
        // also gives true. Both names null, or both any other text, gives false. A name with
        // spaces around the marker does not match, since nothing trims it.
        if (StringUtils.equalsAny("未知商品", itemName, shortName)) {
            return true;
        }
        // Also reached when both names are null, so the method always yields a non-null Boolean
        // and callers may unbox it without a null check.
        return false;
    }

    /**
     * Returns the line key as a Long. The field's string shape makes Jackson emit it quoted, so
     * 1024 appears as "1024" in JSON output.
     */
    public Long getItemId() {
        return itemId;
    }

    /**
     * Gets the same Long-as-string treatment as the item key. A null value stays null and is not
     * turned into text.
     */
    public Long getBatchNo() {
        return batchNo;
    }

    /**
     * Unlike the two Long keys, this identifier is already a String and carries no format
     * annotation, so it is emitted exactly as stored.
     */
    public String getItemNo() {
        return itemNo;
    }

    /**
     * One of the two values that getCompletion tests. Changing it to or from the marker text
     * changes that derived flag.
     */
    public String getShortName() {
        return shortName;
    }

    /**
     * Second input of getCompletion, checked with the same exact, case-sensitive match as the
     * short name.
     */
    public String getItemName() {
        return itemName;
    }

    public String getUnit() {
        return unit;
    }

    public String getSpecifications() {
        return specifications;
    }

    /**
     * Returns the BigDecimal as stored, with its scale intact. That scale matters elsewhere,
     * because equals and hashCode treat 2 and 2.00 as different quantities.
     */
    public BigDecimal getQuantity() {
        return quantity;
    }

    /**
     * Tax-inclusive unit price. The class never derives it from the net price and the rate, so the
     * two prices agree only if whoever fills the object makes them agree.
     */
    public BigDecimal getUnitPriceWithTax() {
        return unitPriceWithTax;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    /**
     * The gross, net and tax amounts are three independent fields. Nothing here checks that net
     * plus tax equals gross, so a rounding gap of 0.01 between them passes through unchanged.
     */
    public BigDecimal getAmountWithTax() {
        return amountWithTax;
    }

    public BigDecimal getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    /**
     * The three outer discount values (with tax, without tax, tax part) follow the same split as
     * the line amounts and are equally unchecked against each other.
     */
    public BigDecimal getOutterDiscountWithTax() {
        return outterDiscountWithTax;
    }

    public BigDecimal getOutterDiscountWithoutTax() {
        return outterDiscountWithoutTax;
    }

    public BigDecimal getOutterDiscountTax() {
        return outterDiscountTax;
    }

    /**
     * Inner discount values mirror the outer ones in shape. The class stores both kinds side by
     * side and never nets either kind against the line amounts.
     */
    public BigDecimal getInnerDiscountWithTax() {
        return innerDiscountWithTax;
    }

    public BigDecimal getInnerDiscountWithoutTax() {
        return innerDiscountWithoutTax;
    }

    public BigDecimal getInnerDiscountTax() {
        return innerDiscountTax;
    }

    /**
     * The with-tax and without-tax frozen amounts form a pair, but unlike the discount groups they
     * have no separate tax field here.
     */
    public BigDecimal getAbandonFreezeAmountWithTax() {
        return abandonFreezeAmountWithTax;
    }

    public BigDecimal getAbandonFreezeAmountWithoutTax() {
        return abandonFreezeAmountWithoutTax;
    }

    /**
     * Returned as stored. No code in this class relates this value to the discount groups above.
     */
    public BigDecimal getDeductions() {
        return deductions;
    }

    /**
     * The rate is a plain BigDecimal with no fixed scale, so a rate set from "6" and one set from
     * "6.00" compare unequal in equals and hash differently.
     */
    public BigDecimal getTaxRate() {
        return taxRate;
    }

    /**
     * A bare Integer with no enumeration or range check in this class. Null is possible and is
     * compared like any other value.
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * The classification code and its version are separate fields; setting one never updates the
     * other.
     */
    public String getGoodsTaxNo() {
        return goodsTaxNo;
    }

    public String getGoodsNoVer() {
        return goodsNoVer;
    }

    public String getTaxConvertCode() {
        return taxConvertCode;
    }

    public String getItemCode() {
        return itemCode;
    }

    /**
     * The policy value and its content text are separate strings. The class does not require
     * content to be present when a policy is set, or the reverse.
     */
    public String getTaxPre() {
        return taxPre;
    }

    public String getTaxPreCon() {
        return taxPreCon;
    }

    public String getZeroTax() {
        return zeroTax;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * The three category names are independent strings. Nothing checks that a small category
     * belongs to the given medium or large one.
     */
    public String getLargeCategoryName() {
        return largeCategoryName;
    }

    public String getMedianCategoryName() {
        return medianCategoryName;
    }

    public String getSmallCategoryName() {
        return smallCategoryName;
    }

    public String getItemTypeCode() {
        return itemTypeCode;
    }

    /**
     * Returns the stored flag, which is null on a fresh object. It changes only through
     * setIsCompletion or the full constructor and is independent of the name-based result of
     * getCompletion.
     */
    public Boolean getIsCompletion() {
        return isCompletion;
    }

    /**
     * Hands back the list reference the object holds, not a copy. Adding or editing maps through
     * the result changes this object's equals, hashCode and toString output.
     */
    public List<Map<String, String>> getSpecialAdditions() {
        return specialAdditions;
    }

    /**
     * Each ext getter only returns its slot. No logic in this class reads, validates or combines
     * any ext value.
     */
    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public String getExt5() {
        return ext5;
    }

    public String getExt6() {
        return ext6;
    }

    public String getExt7() {
        return ext7;
    }

    public String getExt8() {
        return ext8;
    }

    public String getExt9() {
        return ext9;
    }

    public String getExt10() {
        return ext10;
    }

    public String getExt11() {
        return ext11;
    }

    public String getExt12() {
        return ext12;
    }

    public String getExt13() {
        return ext13;
    }

    public String getExt14() {
        return ext14;
    }

    public String getExt15() {
        return ext15;
    }

    public String getExt16() {
        return ext16;
    }

    public String getExt17() {
        return ext17;
    }

    public String getExt18() {
        return ext18;
    }

    public String getExt19() {
        return ext19;
    }

    public String getExt20() {
        return ext20;
    }

    public String getExt21() {
        return ext21;
    }

    public String getExt22() {
        return ext22;
    }

    public String getExt23() {
        return ext23;
    }

    public String getExt24() {
        return ext24;
    }

    /**
     * Last of the ext slots. Adding a slot means adding by hand its field, both accessors, an
     * equals step, a hashCode step, a toString part and a constructor parameter.
     */
    public String getExt25() {
        return ext25;
    }

    /**
     * 订单明细主键
     */
    @ApiModelProperty(value = "订单明细主键")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long itemId;

    /**
     * 批次号
     */
    @ApiModelProperty(value = "批次号")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long batchNo;

    /**
     * 订单明细号
     */
    @ApiModelProperty(value = "订单明细号")
    private String itemNo;

    /**
     * 简称
     */
    @ApiModelProperty(value = "简称")
    private String shortName;

    /**
     * 品名
     */
    @ApiModelProperty(value = "品名")
    private String itemName;

    /**
     * 单位
     */
    @ApiModelProperty(value = "单位")
    private String unit;

    /**
     * 规格型号
     */
    @ApiModelProperty(value = "规格型号")
    private String specifications;

    /**
     * 数量
     */
    @ApiModelProperty(value = "数量")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal quantity;

    /**
     * 含税单价
     */
    @ApiModelProperty(value = "含税单价")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal unitPriceWithTax;

    /**
     * 不含税单价
     */
    @ApiModelProperty(value = "不含税单价")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal unitPrice;

    /**
     * 含税金额
     */
    @ApiModelProperty(value = "含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal amountWithTax;

    /**
     * 不含税金额
     */
    @ApiModelProperty(value = "不含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal amountWithoutTax;

    /**
     * 税额
     */
    @ApiModelProperty(value = "税额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal taxAmount;

    /**
     * 价外折扣含税金额
     */
    @ApiModelProperty(value = "价外折扣含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal outterDiscountWithTax;

    /**
     * 价外折扣不含税金额
     */
    @ApiModelProperty(value = "价外折扣不含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal outterDiscountWithoutTax;

    /**
     * 价外折扣税额
     */
    @ApiModelProperty(value = "价外折扣税额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal outterDiscountTax;

    /**
     * 价内折扣含税金额
     */
    @ApiModelProperty(value = "价内折扣含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal innerDiscountWithTax;

    /**
     * 价内折扣不含税金额
     */
    @ApiModelProperty(value = "价内折扣不含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal innerDiscountWithoutTax;

    /**
     * 价内折扣税额
     */
    @ApiModelProperty(value = "价内折扣税额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal innerDiscountTax;

    /**
     * 冻结金额
     */
    @ApiModelProperty(value = "冻结金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal abandonFreezeAmountWithTax;

    /**
     * 冻结不含税金额
     */
    @ApiModelProperty(value = "冻结不含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal abandonFreezeAmountWithoutTax;

    /**
     * 折扣额
     */
    @ApiModelProperty(value = "折扣额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal deductions;

    /**
     * 税率
     */
    @ApiModelProperty(value = "税率")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal taxRate;

    /**
     * 状态
     */
    @ApiModelProperty(value = "状态")
    private Integer status;

    /**
     * 税收分类编码
     */
    @ApiModelProperty(value = "税收分类编码")
    private String goodsTaxNo;

    /**
     * 税收分类编码版本
     */
    @ApiModelProperty(value = "税收分类编码版本")
    private String goodsNoVer;

    /**
     * 税转
     */
    @ApiModelProperty(value = "税转")
    private String taxConvertCode;

    /**
     * 自定义编码
     */
    @ApiModelProperty(value = "自定义编码")
    private String itemCode;

    /**
     * 优惠政策
     */
    @ApiModelProperty(value = "优惠政策")
    private String taxPre;

    /**
     * 优惠政策内容
     */
    @ApiModelProperty(value = "优惠政策内容")
    private String taxPreCon;

    /**
     * 领税率标识
     */
    @ApiModelProperty(value = "领税率标识")
    private String zeroTax;

    /**
     * 明细备注
     */
    @ApiModelProperty(value = "明细备注")
    private String remark;

    /**
     * 商品大类
     */
    @ApiModelProperty(value = "商品大类")
    private String largeCategoryName;

    /**
     * 商品中类
     */
    @ApiModelProperty(value = "商品中类")
    private String medianCategoryName;

    /**
     * 商品小类
     */
    @ApiModelProperty(value = "商品小类")
    private String smallCategoryName;

    /**
     * 税编标识
     */
    @ApiModelProperty(value = "税编标识")
    private String itemTypeCode;

    /**
     * 商品是否需要补全 true-需要 false-不需要
     */
    @ApiModelProperty(value = "商品是否需要补全 true-需要 false-不需要")
    private Boolean isCompletion;

    /**
     * 特殊业务信息
     */
    @ApiModelProperty(value = "特殊业务信息")
    private List<Map<String, String>> specialAdditions;

    /**
     * Each ext slot is a plain String whose API description is just its own name. The slots are
     * separate fields rather than an array or map, so code must name each one individually.
     */
    @ApiModelProperty(value = "ext1")
    private String ext1;
    @ApiModelProperty(value = "ext2")
    private String ext2;
    @ApiModelProperty(value = "ext3")
    private String ext3;
    @ApiModelProperty(value = "ext4")
    private String ext4;
    @ApiModelProperty(value = "ext5")
    private String ext5;
    @ApiModelProperty(value = "ext6")
    private String ext6;
    @ApiModelProperty(value = "ext7")
    private String ext7;
    @ApiModelProperty(value = "ext8")
    private String ext8;
    @ApiModelProperty(value = "ext9")
    private String ext9;
    @ApiModelProperty(value = "ext10")
    private String ext10;
    @ApiModelProperty(value = "ext11")
    private String ext11;
    @ApiModelProperty(value = "ext12")
    private String ext12;
    @ApiModelProperty(value = "ext13")
    private String ext13;
    @ApiModelProperty(value = "ext14")
    private String ext14;
    @ApiModelProperty(value = "ext15")
    private String ext15;
    @ApiModelProperty(value = "ext16")
    private String ext16;
    @ApiModelProperty(value = "ext17")
    private String ext17;
    @ApiModelProperty(value = "ext18")
    private String ext18;
    @ApiModelProperty(value = "ext19")
    private String ext19;
    @ApiModelProperty(value = "ext20")
    private String ext20;
    @ApiModelProperty(value = "ext21")
    private String ext21;
    @ApiModelProperty(value = "ext22")
    private String ext22;
    @ApiModelProperty(value = "ext23")
    private String ext23;
    @ApiModelProperty(value = "ext24")
    private String ext24;
    /**
     * Like the slots before it, ext25 starts as null and changes only through its setter or the
     * full constructor.
     */
    @ApiModelProperty(value = "ext25")
    private String ext25;

    /**
     * The string shape annotation is repeated on this setter, so it applies to the property on
     * input as well as output. A quoted key such as "1024" written on output can then be read back
     * into the Long.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    /**
     * Same pairing of field and setter annotations as the item key.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public void setBatchNo(Long batchNo) {
        this.batchNo = batchNo;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    /**
     * Setting the short name to the marker text makes getCompletion return true at once, whatever
     * itemName holds.
     */
    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * Has the same effect on getCompletion as the short name: either field matching the marker is
     * enough.
     */
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    /**
     * Stores the value as given, with no rounding, scale change, sign check or null check. A
     * negative or null quantity is kept as is.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public void setUnitPriceWithTax(BigDecimal unitPriceWithTax) {
        this.unitPriceWithTax = unitPriceWithTax;
    }

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Setting one amount does not update the related net or tax amount, so callers must set all
     * three themselves.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public void setAmountWithTax(BigDecimal amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public void setAmountWithoutTax(BigDecimal amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public void setOutterDiscountWithTax(BigDecimal outterDiscountWithTax) {
        this.outterDiscountWithTax = outterDiscountWithTax;
    }

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public void setOutterDiscountWithoutTax(BigDecimal outterDiscountWithoutTax) {
        this.outterDiscountWithoutTax = outterDiscountWithoutTax;
    }

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public void setOutterDiscountTax(BigDecimal outterDiscountTax) {
        this.outterDiscountTax = outterDiscountTax;
    }

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public void setInnerDiscountWithTax(BigDecimal innerDiscountWithTax) {
        this.innerDiscountWithTax = innerDiscountWithTax;
    }

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public void setInnerDiscountWithoutTax(BigDecimal innerDiscountWithoutTax) {
        this.innerDiscountWithoutTax = innerDiscountWithoutTax;
    }

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public void setInnerDiscountTax(BigDecimal innerDiscountTax) {
        this.innerDiscountTax = innerDiscountTax;
    }

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public void setAbandonFreezeAmountWithTax(BigDecimal abandonFreezeAmountWithTax) {
        this.abandonFreezeAmountWithTax = abandonFreezeAmountWithTax;
    }

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public void setAbandonFreezeAmountWithoutTax(BigDecimal abandonFreezeAmountWithoutTax) {
        this.abandonFreezeAmountWithoutTax = abandonFreezeAmountWithoutTax;
    }

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public void setDeductions(BigDecimal deductions) {
        this.deductions = deductions;
    }

    /**
     * Stores the rate without validation. A caller that changes it must recompute any dependent
     * amounts, since nothing here does.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setGoodsTaxNo(String goodsTaxNo) {
        this.goodsTaxNo = goodsTaxNo;
    }

    public void setGoodsNoVer(String goodsNoVer) {
        this.goodsNoVer = goodsNoVer;
    }

    public void setTaxConvertCode(String taxConvertCode) {
        this.taxConvertCode = taxConvertCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setTaxPre(String taxPre) {
        this.taxPre = taxPre;
    }

    public void setTaxPreCon(String taxPreCon) {
        this.taxPreCon = taxPreCon;
    }

    public void setZeroTax(String zeroTax) {
        this.zeroTax = zeroTax;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setLargeCategoryName(String largeCategoryName) {
        this.largeCategoryName = largeCategoryName;
    }

    public void setMedianCategoryName(String medianCategoryName) {
        this.medianCategoryName = medianCategoryName;
    }

    public void setSmallCategoryName(String smallCategoryName) {
        this.smallCategoryName = smallCategoryName;
    }

    public void setItemTypeCode(String itemTypeCode) {
        this.itemTypeCode = itemTypeCode;
    }

    /**
     * Writes only the stored flag. getCompletion keeps following the two name fields regardless of
     * what is set here.
     */
    public void setIsCompletion(Boolean isCompletion) {
        this.isCompletion = isCompletion;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up in this object,
     * including in its hash code. An instance held in a hash-based set or map should not have its
     * list edited while it is there.
     */
    public void setSpecialAdditions(List<Map<String, String>> specialAdditions) {
        this.specialAdditions = specialAdditions;
    }

    /**
     * Each ext setter assigns its slot and nothing else; passing null clears the slot.
     */
    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }

    public void setExt6(String ext6) {
        this.ext6 = ext6;
    }

    public void setExt7(String ext7) {
        this.ext7 = ext7;
    }

    public void setExt8(String ext8) {
        this.ext8 = ext8;
    }

    public void setExt9(String ext9) {
        this.ext9 = ext9;
    }

    public void setExt10(String ext10) {
        this.ext10 = ext10;
    }

    public void setExt11(String ext11) {
        this.ext11 = ext11;
    }

    public void setExt12(String ext12) {
        this.ext12 = ext12;
    }

    public void setExt13(String ext13) {
        this.ext13 = ext13;
    }

    public void setExt14(String ext14) {
        this.ext14 = ext14;
    }

    public void setExt15(String ext15) {
        this.ext15 = ext15;
    }

    public void setExt16(String ext16) {
        this.ext16 = ext16;
    }

    public void setExt17(String ext17) {
        this.ext17 = ext17;
    }

    public void setExt18(String ext18) {
        this.ext18 = ext18;
    }

    public void setExt19(String ext19) {
        this.ext19 = ext19;
    }

    public void setExt20(String ext20) {
        this.ext20 = ext20;
    }

    public void setExt21(String ext21) {
        this.ext21 = ext21;
    }

    public void setExt22(String ext22) {
        this.ext22 = ext22;
    }

    public void setExt23(String ext23) {
        this.ext23 = ext23;
    }

    public void setExt24(String ext24) {
        this.ext24 = ext24;
    }

    public void setExt25(String ext25) {
        this.ext25 = ext25;
    }

    /**
     * Compares every stored field through its getter, with null equal only to null. The derived
     * getCompletion result is not compared, but it depends only on itemName and shortName, which
     * both are, so equal objects always share it.
     */
    @Override
    public boolean equals(final Object o) {
        // The same reference is equal to itself without reading any field.
        if (o == this) {
            return true;
        }
        // Rejects null and foreign types. instanceof is false for null, so no separate null check
        // is needed.
        if (!(o instanceof OrderDetailVO)) {
            return false;
        }
        final OrderDetailVO other = (OrderDetailVO) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual to
        // require its own type then refuses a plain OrderDetailVO, keeping a.equals(b) and
        // b.equals(a) in agreement.
        if (!other.canEqual(this)) {
            return false;
        }
        // Each block reads one property from both sides and returns false at the first mismatch,
        // so the order affects only speed, not the result. Long values compare by numeric value
        // through Long.equals.
        final Object this$itemId = this.getItemId();
        final Object other$itemId = other.getItemId();
        // If this side is null, the other side must also be null; otherwise the value's own equals
        // decides.
        if (this$itemId == null ? other$itemId != null : !this$itemId.equals(other$itemId)) {
            return false;
        }
        final Object this$batchNo = this.getBatchNo();
        final Object other$batchNo = other.getBatchNo();
        if (this$batchNo == null ? other$batchNo != null : !this$batchNo.equals(other$batchNo)) {
            return false;
        }
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) {
            return false;
        }
        final Object this$isCompletion = this.getIsCompletion();
        final Object other$isCompletion = other.getIsCompletion();
        if (this$isCompletion == null ? other$isCompletion != null : !this$isCompletion.equals(other$isCompletion)) {
            return false;
        }
        final Object this$itemNo = this.getItemNo();
        final Object other$itemNo = other.getItemNo();
        if (this$itemNo == null ? other$itemNo != null : !this$itemNo.equals(other$itemNo)) {
            return false;
        }
        final Object this$shortName = this.getShortName();
        final Object other$shortName = other.getShortName();
        if (this$shortName == null ? other$shortName != null : !this$shortName.equals(other$shortName)) {
            return false;
        }
        final Object this$itemName = this.getItemName();
        final Object other$itemName = other.getItemName();
        if (this$itemName == null ? other$itemName != null : !this$itemName.equals(other$itemName)) {
            return false;
        }
        final Object this$unit = this.getUnit();
        final Object other$unit = other.getUnit();
        if (this$unit == null ? other$unit != null : !this$unit.equals(other$unit)) {
            return false;
        }
        final Object this$specifications = this.getSpecifications();
        final Object other$specifications = other.getSpecifications();
        if (this$specifications == null ? other$specifications != null
            : !this$specifications.equals(other$specifications)) {
            return false;
        }
        // BigDecimal.equals compares value and scale, so quantity 2 and 2.00 are unequal here even
        // though compareTo calls them equal. The same holds for every price, amount, discount and
        // rate below.
        final Object this$quantity = this.getQuantity();
        final Object other$quantity = other.getQuantity();
        if (this$quantity == null ? other$quantity != null : !this$quantity.equals(other$quantity)) {
            return false;
        }
        final Object this$unitPriceWithTax = this.getUnitPriceWithTax();
        final Object other$unitPriceWithTax = other.getUnitPriceWithTax();
        if (this$unitPriceWithTax == null ? other$unitPriceWithTax != null
            : !this$unitPriceWithTax.equals(other$unitPriceWithTax)) {
            return false;
        }
        final Object this$unitPrice = this.getUnitPrice();
        final Object other$unitPrice = other.getUnitPrice();
        if (this$unitPrice == null ? other$unitPrice != null : !this$unitPrice.equals(other$unitPrice)) {
            return false;
        }
        final Object this$amountWithTax = this.getAmountWithTax();
        final Object other$amountWithTax = other.getAmountWithTax();
        if (this$amountWithTax == null ? other$amountWithTax != null
            : !this$amountWithTax.equals(other$amountWithTax)) {
            return false;
        }
        final Object this$amountWithoutTax = this.getAmountWithoutTax();
        final Object other$amountWithoutTax = other.getAmountWithoutTax();
        if (this$amountWithoutTax == null ? other$amountWithoutTax != null
            : !this$amountWithoutTax.equals(other$amountWithoutTax)) {
            return false;
        }
        final Object this$taxAmount = this.getTaxAmount();
        final Object other$taxAmount = other.getTaxAmount();
        if (this$taxAmount == null ? other$taxAmount != null : !this$taxAmount.equals(other$taxAmount)) {
            return false;
        }
        final Object this$outterDiscountWithTax = this.getOutterDiscountWithTax();
        final Object other$outterDiscountWithTax = other.getOutterDiscountWithTax();
        if (this$outterDiscountWithTax == null ? other$outterDiscountWithTax != null
            : !this$outterDiscountWithTax.equals(other$outterDiscountWithTax)) {
            return false;
        }
        final Object this$outterDiscountWithoutTax = this.getOutterDiscountWithoutTax();
        final Object other$outterDiscountWithoutTax = other.getOutterDiscountWithoutTax();
        if (this$outterDiscountWithoutTax == null ? other$outterDiscountWithoutTax != null
            : !this$outterDiscountWithoutTax.equals(other$outterDiscountWithoutTax)) {
            return false;
        }
        final Object this$outterDiscountTax = this.getOutterDiscountTax();
        final Object other$outterDiscountTax = other.getOutterDiscountTax();
        if (this$outterDiscountTax == null ? other$outterDiscountTax != null
            : !this$outterDiscountTax.equals(other$outterDiscountTax)) {
            return false;
        }
        final Object this$innerDiscountWithTax = this.getInnerDiscountWithTax();
        final Object other$innerDiscountWithTax = other.getInnerDiscountWithTax();
        if (this$innerDiscountWithTax == null ? other$innerDiscountWithTax != null
            : !this$innerDiscountWithTax.equals(other$innerDiscountWithTax)) {
            return false;
        }
        final Object this$innerDiscountWithoutTax = this.getInnerDiscountWithoutTax();
        final Object other$innerDiscountWithoutTax = other.getInnerDiscountWithoutTax();
        if (this$innerDiscountWithoutTax == null ? other$innerDiscountWithoutTax != null
            : !this$innerDiscountWithoutTax.equals(other$innerDiscountWithoutTax)) {
            return false;
        }
        final Object this$innerDiscountTax = this.getInnerDiscountTax();
        final Object other$innerDiscountTax = other.getInnerDiscountTax();
        if (this$innerDiscountTax == null ? other$innerDiscountTax != null
            : !this$innerDiscountTax.equals(other$innerDiscountTax)) {
            return false;
        }
        final Object this$abandonFreezeAmountWithTax = this.getAbandonFreezeAmountWithTax();
        final Object other$abandonFreezeAmountWithTax = other.getAbandonFreezeAmountWithTax();
        if (this$abandonFreezeAmountWithTax == null ? other$abandonFreezeAmountWithTax != null
            : !this$abandonFreezeAmountWithTax.equals(other$abandonFreezeAmountWithTax)) {
            return false;
        }
        final Object this$abandonFreezeAmountWithoutTax = this.getAbandonFreezeAmountWithoutTax();
        final Object other$abandonFreezeAmountWithoutTax = other.getAbandonFreezeAmountWithoutTax();
        if (this$abandonFreezeAmountWithoutTax == null ? other$abandonFreezeAmountWithoutTax != null
            : !this$abandonFreezeAmountWithoutTax.equals(other$abandonFreezeAmountWithoutTax)) {
            return false;
        }
        final Object this$deductions = this.getDeductions();
        final Object other$deductions = other.getDeductions();
        if (this$deductions == null ? other$deductions != null : !this$deductions.equals(other$deductions)) {
            return false;
        }
        final Object this$taxRate = this.getTaxRate();
        final Object other$taxRate = other.getTaxRate();
        if (this$taxRate == null ? other$taxRate != null : !this$taxRate.equals(other$taxRate)) {
            return false;
        }
        final Object this$goodsTaxNo = this.getGoodsTaxNo();
        final Object other$goodsTaxNo = other.getGoodsTaxNo();
        if (this$goodsTaxNo == null ? other$goodsTaxNo != null : !this$goodsTaxNo.equals(other$goodsTaxNo)) {
            return false;
        }
        final Object this$goodsNoVer = this.getGoodsNoVer();
        final Object other$goodsNoVer = other.getGoodsNoVer();
        if (this$goodsNoVer == null ? other$goodsNoVer != null : !this$goodsNoVer.equals(other$goodsNoVer)) {
            return false;
        }
        final Object this$taxConvertCode = this.getTaxConvertCode();
        final Object other$taxConvertCode = other.getTaxConvertCode();
        if (this$taxConvertCode == null ? other$taxConvertCode != null
            : !this$taxConvertCode.equals(other$taxConvertCode)) {
            return false;
        }
        final Object this$itemCode = this.getItemCode();
        final Object other$itemCode = other.getItemCode();
        if (this$itemCode == null ? other$itemCode != null : !this$itemCode.equals(other$itemCode)) {
            return false;
        }
        final Object this$taxPre = this.getTaxPre();
        final Object other$taxPre = other.getTaxPre();
        if (this$taxPre == null ? other$taxPre != null : !this$taxPre.equals(other$taxPre)) {
            return false;
        }
        final Object this$taxPreCon = this.getTaxPreCon();
        final Object other$taxPreCon = other.getTaxPreCon();
        if (this$taxPreCon == null ? other$taxPreCon != null : !this$taxPreCon.equals(other$taxPreCon)) {
            return false;
        }
        final Object this$zeroTax = this.getZeroTax();
        final Object other$zeroTax = other.getZeroTax();
        if (this$zeroTax == null ? other$zeroTax != null : !this$zeroTax.equals(other$zeroTax)) {
            return false;
        }
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) {
            return false;
        }
        final Object this$largeCategoryName = this.getLargeCategoryName();
        final Object other$largeCategoryName = other.getLargeCategoryName();
        if (this$largeCategoryName == null ? other$largeCategoryName != null
            : !this$largeCategoryName.equals(other$largeCategoryName)) {
            return false;
        }
        final Object this$medianCategoryName = this.getMedianCategoryName();
        final Object other$medianCategoryName = other.getMedianCategoryName();
        if (this$medianCategoryName == null ? other$medianCategoryName != null
            : !this$medianCategoryName.equals(other$medianCategoryName)) {
            return false;
        }
        final Object this$smallCategoryName = this.getSmallCategoryName();
        final Object other$smallCategoryName = other.getSmallCategoryName();
        if (this$smallCategoryName == null ? other$smallCategoryName != null
            : !this$smallCategoryName.equals(other$smallCategoryName)) {
            return false;
        }
        final Object this$itemTypeCode = this.getItemTypeCode();
        final Object other$itemTypeCode = other.getItemTypeCode();
        if (this$itemTypeCode == null ? other$itemTypeCode != null : !this$itemTypeCode.equals(other$itemTypeCode)) {
            return false;
        }
        // List equality is element by element in order, with each map compared by its entries. The
        // same maps in a different order make the objects unequal.
        final Object this$specialAdditions = this.getSpecialAdditions();
        final Object other$specialAdditions = other.getSpecialAdditions();
        if (this$specialAdditions == null ? other$specialAdditions != null
            : !this$specialAdditions.equals(other$specialAdditions)) {
            return false;
        }
        // All twenty-five ext slots are compared as plain, case-sensitive Strings in slot order.
        final Object this$ext1 = this.getExt1();
        final Object other$ext1 = other.getExt1();
        if (this$ext1 == null ? other$ext1 != null : !this$ext1.equals(other$ext1)) {
            return false;
        }
        final Object this$ext2 = this.getExt2();
        final Object other$ext2 = other.getExt2();
        if (this$ext2 == null ? other$ext2 != null : !this$ext2.equals(other$ext2)) {
            return false;
        }
        final Object this$ext3 = this.getExt3();
        final Object other$ext3 = other.getExt3();
        if (this$ext3 == null ? other$ext3 != null : !this$ext3.equals(other$ext3)) {
            return false;
        }
        final Object this$ext4 = this.getExt4();
        final Object other$ext4 = other.getExt4();
        if (this$ext4 == null ? other$ext4 != null : !this$ext4.equals(other$ext4)) {
            return false;
        }
        final Object this$ext5 = this.getExt5();
        final Object other$ext5 = other.getExt5();
        if (this$ext5 == null ? other$ext5 != null : !this$ext5.equals(other$ext5)) {
            return false;
        }
        final Object this$ext6 = this.getExt6();
        final Object other$ext6 = other.getExt6();
        if (this$ext6 == null ? other$ext6 != null : !this$ext6.equals(other$ext6)) {
            return false;
        }
        final Object this$ext7 = this.getExt7();
        final Object other$ext7 = other.getExt7();
        if (this$ext7 == null ? other$ext7 != null : !this$ext7.equals(other$ext7)) {
            return false;
        }
        final Object this$ext8 = this.getExt8();
        final Object other$ext8 = other.getExt8();
        if (this$ext8 == null ? other$ext8 != null : !this$ext8.equals(other$ext8)) {
            return false;
        }
        final Object this$ext9 = this.getExt9();
        final Object other$ext9 = other.getExt9();
        if (this$ext9 == null ? other$ext9 != null : !this$ext9.equals(other$ext9)) {
            return false;
        }
        final Object this$ext10 = this.getExt10();
        final Object other$ext10 = other.getExt10();
        if (this$ext10 == null ? other$ext10 != null : !this$ext10.equals(other$ext10)) {
            return false;
        }
        final Object this$ext11 = this.getExt11();
        final Object other$ext11 = other.getExt11();
        if (this$ext11 == null ? other$ext11 != null : !this$ext11.equals(other$ext11)) {
            return false;
        }
        final Object this$ext12 = this.getExt12();
        final Object other$ext12 = other.getExt12();
        if (this$ext12 == null ? other$ext12 != null : !this$ext12.equals(other$ext12)) {
            return false;
        }
        final Object this$ext13 = this.getExt13();
        final Object other$ext13 = other.getExt13();
        if (this$ext13 == null ? other$ext13 != null : !this$ext13.equals(other$ext13)) {
            return false;
        }
        final Object this$ext14 = this.getExt14();
        final Object other$ext14 = other.getExt14();
        if (this$ext14 == null ? other$ext14 != null : !this$ext14.equals(other$ext14)) {
            return false;
        }
        final Object this$ext15 = this.getExt15();
        final Object other$ext15 = other.getExt15();
        if (this$ext15 == null ? other$ext15 != null : !this$ext15.equals(other$ext15)) {
            return false;
        }
        final Object this$ext16 = this.getExt16();
        final Object other$ext16 = other.getExt16();
        if (this$ext16 == null ? other$ext16 != null : !this$ext16.equals(other$ext16)) {
            return false;
        }
        final Object this$ext17 = this.getExt17();
        final Object other$ext17 = other.getExt17();
        if (this$ext17 == null ? other$ext17 != null : !this$ext17.equals(other$ext17)) {
            return false;
        }
        final Object this$ext18 = this.getExt18();
        final Object other$ext18 = other.getExt18();
        if (this$ext18 == null ? other$ext18 != null : !this$ext18.equals(other$ext18)) {
            return false;
        }
        final Object this$ext19 = this.getExt19();
        final Object other$ext19 = other.getExt19();
        if (this$ext19 == null ? other$ext19 != null : !this$ext19.equals(other$ext19)) {
            return false;
        }
        final Object this$ext20 = this.getExt20();
        final Object other$ext20 = other.getExt20();
        if (this$ext20 == null ? other$ext20 != null : !this$ext20.equals(other$ext20)) {
            return false;
        }
        final Object this$ext21 = this.getExt21();
        final Object other$ext21 = other.getExt21();
        if (this$ext21 == null ? other$ext21 != null : !this$ext21.equals(other$ext21)) {
            return false;
        }
        final Object this$ext22 = this.getExt22();
        final Object other$ext22 = other.getExt22();
        if (this$ext22 == null ? other$ext22 != null : !this$ext22.equals(other$ext22)) {
            return false;
        }
        final Object this$ext23 = this.getExt23();
        final Object other$ext23 = other.getExt23();
        if (this$ext23 == null ? other$ext23 != null : !this$ext23.equals(other$ext23)) {
            return false;
        }
        final Object this$ext24 = this.getExt24();
        final Object other$ext24 = other.getExt24();
        if (this$ext24 == null ? other$ext24 != null : !this$ext24.equals(other$ext24)) {
            return false;
        }
        final Object this$ext25 = this.getExt25();
        final Object other$ext25 = other.getExt25();
        if (this$ext25 == null ? other$ext25 != null : !this$ext25.equals(other$ext25)) {
            return false;
        }
        // Reached only when every property matched.
        return true;
    }

    /**
     * Lets a subclass opt out of equality with this class. Here any OrderDetailVO, including a
     * subclass instance, is accepted.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof OrderDetailVO;
    }

    /**
     * Combines the hash of every field that equals compares, in a fixed order, so equal objects
     * always hash the same. Any change to the compared fields must be made here and in equals
     * together.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Start value. Each step multiplies the running result by 59, then adds 43 for a null
        // field or the field's own hashCode otherwise.
        int result = 1;
        final Object $itemId = this.getItemId();
        // Worked example: with itemId and batchNo both null, the first step gives 1*59+43 = 102
        // and the next gives 102*59+43 = 6061.
        result = result * 59 + ($itemId == null ? 43 : $itemId.hashCode());
        final Object $batchNo = this.getBatchNo();
        result = result * 59 + ($batchNo == null ? 43 : $batchNo.hashCode());
        final Object $status = this.getStatus();
        result = result * 59 + ($status == null ? 43 : $status.hashCode());
        final Object $isCompletion = this.getIsCompletion();
        result = result * 59 + ($isCompletion == null ? 43 : $isCompletion.hashCode());
        final Object $itemNo = this.getItemNo();
        result = result * 59 + ($itemNo == null ? 43 : $itemNo.hashCode());
        final Object $shortName = this.getShortName();
        result = result * 59 + ($shortName == null ? 43 : $shortName.hashCode());
        final Object $itemName = this.getItemName();
        result = result * 59 + ($itemName == null ? 43 : $itemName.hashCode());
        final Object $unit = this.getUnit();
        result = result * 59 + ($unit == null ? 43 : $unit.hashCode());
        final Object $specifications = this.getSpecifications();
        result = result * 59 + ($specifications == null ? 43 : $specifications.hashCode());
        final Object $quantity = this.getQuantity();
        // BigDecimal.hashCode depends on scale as well as value, matching the scale-sensitive
        // equals. For example, 2 and 2.00 hash differently.
        result = result * 59 + ($quantity == null ? 43 : $quantity.hashCode());
        final Object $unitPriceWithTax = this.getUnitPriceWithTax();
        result = result * 59 + ($unitPriceWithTax == null ? 43 : $unitPriceWithTax.hashCode());
        final Object $unitPrice = this.getUnitPrice();
        result = result * 59 + ($unitPrice == null ? 43 : $unitPrice.hashCode());
        final Object $amountWithTax = this.getAmountWithTax();
        result = result * 59 + ($amountWithTax == null ? 43 : $amountWithTax.hashCode());
        final Object $amountWithoutTax = this.getAmountWithoutTax();
        result = result * 59 + ($amountWithoutTax == null ? 43 : $amountWithoutTax.hashCode());
        final Object $taxAmount = this.getTaxAmount();
        result = result * 59 + ($taxAmount == null ? 43 : $taxAmount.hashCode());
        final Object $outterDiscountWithTax = this.getOutterDiscountWithTax();
        result = result * 59 + ($outterDiscountWithTax == null ? 43 : $outterDiscountWithTax.hashCode());
        final Object $outterDiscountWithoutTax = this.getOutterDiscountWithoutTax();
        result = result * 59 + ($outterDiscountWithoutTax == null ? 43 : $outterDiscountWithoutTax.hashCode());
        final Object $outterDiscountTax = this.getOutterDiscountTax();
        result = result * 59 + ($outterDiscountTax == null ? 43 : $outterDiscountTax.hashCode());
        final Object $innerDiscountWithTax = this.getInnerDiscountWithTax();
        result = result * 59 + ($innerDiscountWithTax == null ? 43 : $innerDiscountWithTax.hashCode());
        final Object $innerDiscountWithoutTax = this.getInnerDiscountWithoutTax();
        result = result * 59 + ($innerDiscountWithoutTax == null ? 43 : $innerDiscountWithoutTax.hashCode());
        final Object $innerDiscountTax = this.getInnerDiscountTax();
        result = result * 59 + ($innerDiscountTax == null ? 43 : $innerDiscountTax.hashCode());
        final Object $abandonFreezeAmountWithTax = this.getAbandonFreezeAmountWithTax();
        result = result * 59 + ($abandonFreezeAmountWithTax == null ? 43 : $abandonFreezeAmountWithTax.hashCode());
        final Object $abandonFreezeAmountWithoutTax = this.getAbandonFreezeAmountWithoutTax();
        result = result * 59 + ($abandonFreezeAmountWithoutTax == null ? 43 : $abandonFreezeAmountWithoutTax.hashCode());
        final Object $deductions = this.getDeductions();
        result = result * 59 + ($deductions == null ? 43 : $deductions.hashCode());
        final Object $taxRate = this.getTaxRate();
        result = result * 59 + ($taxRate == null ? 43 : $taxRate.hashCode());
        final Object $goodsTaxNo = this.getGoodsTaxNo();
        result = result * 59 + ($goodsTaxNo == null ? 43 : $goodsTaxNo.hashCode());
        final Object $goodsNoVer = this.getGoodsNoVer();
        result = result * 59 + ($goodsNoVer == null ? 43 : $goodsNoVer.hashCode());
        final Object $taxConvertCode = this.getTaxConvertCode();
        result = result * 59 + ($taxConvertCode == null ? 43 : $taxConvertCode.hashCode());
        final Object $itemCode = this.getItemCode();
        result = result * 59 + ($itemCode == null ? 43 : $itemCode.hashCode());
        final Object $taxPre = this.getTaxPre();
        result = result * 59 + ($taxPre == null ? 43 : $taxPre.hashCode());
        final Object $taxPreCon = this.getTaxPreCon();
        result = result * 59 + ($taxPreCon == null ? 43 : $taxPreCon.hashCode());
        final Object $zeroTax = this.getZeroTax();
        result = result * 59 + ($zeroTax == null ? 43 : $zeroTax.hashCode());
        final Object $remark = this.getRemark();
        result = result * 59 + ($remark == null ? 43 : $remark.hashCode());
        final Object $largeCategoryName = this.getLargeCategoryName();
        result = result * 59 + ($largeCategoryName == null ? 43 : $largeCategoryName.hashCode());
        final Object $medianCategoryName = this.getMedianCategoryName();
        result = result * 59 + ($medianCategoryName == null ? 43 : $medianCategoryName.hashCode());
        final Object $smallCategoryName = this.getSmallCategoryName();
        result = result * 59 + ($smallCategoryName == null ? 43 : $smallCategoryName.hashCode());
        final Object $itemTypeCode = this.getItemTypeCode();
        result = result * 59 + ($itemTypeCode == null ? 43 : $itemTypeCode.hashCode());
        // A list hash is built from its elements. Editing the list after the object is placed in a
        // hash-based collection therefore changes its hash.
        final Object $specialAdditions = this.getSpecialAdditions();
        result = result * 59 + ($specialAdditions == null ? 43 : $specialAdditions.hashCode());
        final Object $ext1 = this.getExt1();
        result = result * 59 + ($ext1 == null ? 43 : $ext1.hashCode());
        final Object $ext2 = this.getExt2();
        result = result * 59 + ($ext2 == null ? 43 : $ext2.hashCode());
        final Object $ext3 = this.getExt3();
        result = result * 59 + ($ext3 == null ? 43 : $ext3.hashCode());
        final Object $ext4 = this.getExt4();
        result = result * 59 + ($ext4 == null ? 43 : $ext4.hashCode());
        final Object $ext5 = this.getExt5();
        result = result * 59 + ($ext5 == null ? 43 : $ext5.hashCode());
        final Object $ext6 = this.getExt6();
        result = result * 59 + ($ext6 == null ? 43 : $ext6.hashCode());
        final Object $ext7 = this.getExt7();
        result = result * 59 + ($ext7 == null ? 43 : $ext7.hashCode());
        final Object $ext8 = this.getExt8();
        result = result * 59 + ($ext8 == null ? 43 : $ext8.hashCode());
        final Object $ext9 = this.getExt9();
        result = result * 59 + ($ext9 == null ? 43 : $ext9.hashCode());
        final Object $ext10 = this.getExt10();
        result = result * 59 + ($ext10 == null ? 43 : $ext10.hashCode());
        final Object $ext11 = this.getExt11();
        result = result * 59 + ($ext11 == null ? 43 : $ext11.hashCode());
        final Object $ext12 = this.getExt12();
        result = result * 59 + ($ext12 == null ? 43 : $ext12.hashCode());
        final Object $ext13 = this.getExt13();
        result = result * 59 + ($ext13 == null ? 43 : $ext13.hashCode());
        final Object $ext14 = this.getExt14();
        result = result * 59 + ($ext14 == null ? 43 : $ext14.hashCode());
        final Object $ext15 = this.getExt15();
        result = result * 59 + ($ext15 == null ? 43 : $ext15.hashCode());
        final Object $ext16 = this.getExt16();
        result = result * 59 + ($ext16 == null ? 43 : $ext16.hashCode());
        final Object $ext17 = this.getExt17();
        result = result * 59 + ($ext17 == null ? 43 : $ext17.hashCode());
        final Object $ext18 = this.getExt18();
        result = result * 59 + ($ext18 == null ? 43 : $ext18.hashCode());
        final Object $ext19 = this.getExt19();
        result = result * 59 + ($ext19 == null ? 43 : $ext19.hashCode());
        final Object $ext20 = this.getExt20();
        result = result * 59 + ($ext20 == null ? 43 : $ext20.hashCode());
        final Object $ext21 = this.getExt21();
        result = result * 59 + ($ext21 == null ? 43 : $ext21.hashCode());
        final Object $ext22 = this.getExt22();
        result = result * 59 + ($ext22 == null ? 43 : $ext22.hashCode());
        final Object $ext23 = this.getExt23();
        result = result * 59 + ($ext23 == null ? 43 : $ext23.hashCode());
        final Object $ext24 = this.getExt24();
        result = result * 59 + ($ext24 == null ? 43 : $ext24.hashCode());
        final Object $ext25 = this.getExt25();
        result = result * 59 + ($ext25 == null ? 43 : $ext25.hashCode());
        // Intermediate products overflow int and Java wraps them silently, so the result may be
        // negative, which is valid for a hash code.
        return result;
    }

    /**
     * Builds a one-line text of every stored field in declaration order, each labelled with its
     * name. The derived completion flag is not included.
     */
    @Override
    public String toString() {
        // Concatenation prints null fields as null and formats BigDecimal with toString, which can
        // use exponent form: a value with negative scale appears as 1E+3 rather than 1000. The
        // whole specialAdditions list and its maps are printed too, so a large list makes this
        // string long.
        return "OrderDetailVO(itemId=" + this.getItemId() + ", batchNo=" + this.getBatchNo() + ", itemNo=" + this.getItemNo() + ", shortName=" + this.getShortName() + ", itemName=" + this.getItemName() + ", unit=" + this.getUnit() + ", specifications=" + this.getSpecifications() + ", quantity=" + this.getQuantity() + ", unitPriceWithTax=" + this.getUnitPriceWithTax() + ", unitPrice=" + this.getUnitPrice() + ", amountWithTax=" + this.getAmountWithTax() + ", amountWithoutTax=" + this.getAmountWithoutTax() + ", taxAmount=" + this.getTaxAmount() + ", outterDiscountWithTax=" + this.getOutterDiscountWithTax() + ", outterDiscountWithoutTax=" + this.getOutterDiscountWithoutTax() + ", outterDiscountTax=" + this.getOutterDiscountTax() + ", innerDiscountWithTax=" + this.getInnerDiscountWithTax() + ", innerDiscountWithoutTax=" + this.getInnerDiscountWithoutTax() + ", innerDiscountTax=" + this.getInnerDiscountTax() + ", abandonFreezeAmountWithTax=" + this.getAbandonFreezeAmountWithTax() + ", abandonFreezeAmountWithoutTax=" + this.getAbandonFreezeAmountWithoutTax() + ", deductions=" + this.getDeductions() + ", taxRate=" + this.getTaxRate() + ", status=" + this.getStatus() + ", goodsTaxNo=" + this.getGoodsTaxNo() + ", goodsNoVer=" + this.getGoodsNoVer() + ", taxConvertCode=" + this.getTaxConvertCode() + ", itemCode=" + this.getItemCode() + ", taxPre=" + this.getTaxPre() + ", taxPreCon=" + this.getTaxPreCon() + ", zeroTax=" + this.getZeroTax() + ", remark=" + this.getRemark() + ", largeCategoryName=" + this.getLargeCategoryName() + ", medianCategoryName=" + this.getMedianCategoryName() + ", smallCategoryName=" + this.getSmallCategoryName() + ", itemTypeCode=" + this.getItemTypeCode() + ", isCompletion=" + this.getIsCompletion() + ", specialAdditions=" + this.getSpecialAdditions() + ", ext1=" + this.getExt1() + ", ext2=" + this.getExt2() + ", ext3=" + this.getExt3() + ", ext4=" + this.getExt4() + ", ext5=" + this.getExt5() + ", ext6=" + this.getExt6() + ", ext7=" + this.getExt7() + ", ext8=" + this.getExt8() + ", ext9=" + this.getExt9() + ", ext10=" + this.getExt10() + ", ext11=" + this.getExt11() + ", ext12=" + this.getExt12() + ", ext13=" + this.getExt13() + ", ext14=" + this.getExt14() + ", ext15=" + this.getExt15() + ", ext16=" + this.getExt16() + ", ext17=" + this.getExt17() + ", ext18=" + this.getExt18() + ", ext19=" + this.getExt19() + ", ext20=" + this.getExt20() + ", ext21=" + this.getExt21() + ", ext22=" + this.getExt22() + ", ext23=" + this.getExt23() + ", ext24=" + this.getExt24() + ", ext25=" + this.getExt25() + ")";
    }

    /**
     * Positional all-fields constructor whose parameters follow the field declaration order
     * exactly. The long run of BigDecimal parameters and the many adjacent String parameters share
     * types. Passing two of them in the wrong order therefore compiles and stores values in the
     * wrong fields without any error.
     */
    public OrderDetailVO(final Long itemId, final Long batchNo, final String itemNo, final String shortName, final String itemName, final String unit, final String specifications, final BigDecimal quantity, final BigDecimal unitPriceWithTax, final BigDecimal unitPrice, final BigDecimal amountWithTax, final BigDecimal amountWithoutTax, final BigDecimal taxAmount, final BigDecimal outterDiscountWithTax, final BigDecimal outterDiscountWithoutTax, final BigDecimal outterDiscountTax, final BigDecimal innerDiscountWithTax, final BigDecimal innerDiscountWithoutTax, final BigDecimal innerDiscountTax, final BigDecimal abandonFreezeAmountWithTax, final BigDecimal abandonFreezeAmountWithoutTax, final BigDecimal deductions, final BigDecimal taxRate, final Integer status, final String goodsTaxNo, final String goodsNoVer, final String taxConvertCode, final String itemCode, final String taxPre, final String taxPreCon, final String zeroTax, final String remark, final String largeCategoryName, final String medianCategoryName, final String smallCategoryName, final String itemTypeCode, final Boolean isCompletion, final List<Map<String, String>> specialAdditions, final String ext1, final String ext2, final String ext3, final String ext4, final String ext5, final String ext6, final String ext7, final String ext8, final String ext9, final String ext10, final String ext11, final String ext12, final String ext13, final String ext14, final String ext15, final String ext16, final String ext17, final String ext18, final String ext19, final String ext20, final String ext21, final String ext22, final String ext23, final String ext24, final String ext25) {
        // Assigns every argument straight to its field with no validation or defaulting, so null
        // arguments leave null fields.
        this.itemId = itemId;
        this.batchNo = batchNo;
        this.itemNo = itemNo;
        this.shortName = shortName;
        this.itemName = itemName;
        this.unit = unit;
        this.specifications = specifications;
        this.quantity = quantity;
        this.unitPriceWithTax = unitPriceWithTax;
        this.unitPrice = unitPrice;
        this.amountWithTax = amountWithTax;
        this.amountWithoutTax = amountWithoutTax;
        this.taxAmount = taxAmount;
        this.outterDiscountWithTax = outterDiscountWithTax;
        this.outterDiscountWithoutTax = outterDiscountWithoutTax;
        this.outterDiscountTax = outterDiscountTax;
        this.innerDiscountWithTax = innerDiscountWithTax;
        this.innerDiscountWithoutTax = innerDiscountWithoutTax;
        this.innerDiscountTax = innerDiscountTax;
        this.abandonFreezeAmountWithTax = abandonFreezeAmountWithTax;
        this.abandonFreezeAmountWithoutTax = abandonFreezeAmountWithoutTax;
        this.deductions = deductions;
        this.taxRate = taxRate;
        this.status = status;
        this.goodsTaxNo = goodsTaxNo;
        this.goodsNoVer = goodsNoVer;
        this.taxConvertCode = taxConvertCode;
        this.itemCode = itemCode;
        this.taxPre = taxPre;
        this.taxPreCon = taxPreCon;
        this.zeroTax = zeroTax;
        this.remark = remark;
        this.largeCategoryName = largeCategoryName;
        this.medianCategoryName = medianCategoryName;
        this.smallCategoryName = smallCategoryName;
        this.itemTypeCode = itemTypeCode;
        // The stored flag is taken as given; getCompletion still decides from the names passed
        // above.
        this.isCompletion = isCompletion;
        // Keeps the list reference rather than a copy, so the caller and this object share it.
        this.specialAdditions = specialAdditions;
        // The ext arguments fill slots 1 to 25 in the same order as their parameters.
        this.ext1 = ext1;
        this.ext2 = ext2;
        this.ext3 = ext3;
        this.ext4 = ext4;
        this.ext5 = ext5;
        this.ext6 = ext6;
        this.ext7 = ext7;
        this.ext8 = ext8;
        this.ext9 = ext9;
        this.ext10 = ext10;
        this.ext11 = ext11;
        this.ext12 = ext12;
        this.ext13 = ext13;
        this.ext14 = ext14;
        this.ext15 = ext15;
        this.ext16 = ext16;
        this.ext17 = ext17;
        this.ext18 = ext18;
        this.ext19 = ext19;
        this.ext20 = ext20;
        this.ext21 = ext21;
        this.ext22 = ext22;
        this.ext23 = ext23;
        this.ext24 = ext24;
        this.ext25 = ext25;
    }

    /**
     * Leaves every field null; on such an object getCompletion returns false and any two fresh
     * instances are equal. Jackson uses this constructor and then the setters, since the
     * all-fields constructor carries no creator annotation.
     */
    public OrderDetailVO() {
    }
}
