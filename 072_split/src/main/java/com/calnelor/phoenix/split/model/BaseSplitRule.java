/*
 * Plain bean holding one boxed Integer code and seven boolean switches, each with a getter and
 * setter and Swagger field documentation, and no logic of its own. Callers read these values to
 * decide how bill item names, short names, tax codes and tax rates are handled when they are
 * missing or need cleaning. Because the switches are primitive booleans, any switch a request does
 * not set stays false. The separator code is the only value that can be null.
 */
package com.calnelor.phoenix.split.model;

import io.swagger.annotations.ApiModelProperty;

/**
 * No constructor is declared, so a new instance starts with the separator code null and every
 * switch false.
 */
public class BaseSplitRule {

    /**
     * 商品名称分隔类型 0-空格 1-换行 2-逗号
     */
    @ApiModelProperty(value = "商品名称分隔符类型 0-空格 1-换行 2-逗号")
    private Integer cargoNameSeparatorType;

    /**
     * 去重
     */
    @ApiModelProperty(value = "备注明细去重")
    private boolean removeRemarkItemDuplicate;

    /**
     * 商品名称是否隐藏简称
     */
    @ApiModelProperty(value = "商品名称是否隐藏税编简称")
    @Deprecated
    private boolean hideCargoNameItemShortName;

    /**
     * 无视明细商品名称
     */
    @ApiModelProperty(value = "无视明细商品名称为空")
    private boolean ignoreBillItemName;

    /**
     * 无视明细商品简称
     */
    @ApiModelProperty(value = "无视明细商品简称为空")
    private boolean ignoreBillItemShortName;

    /**
     * 无视明细税编
     */
    @ApiModelProperty(value = "无视明细税编为空")
    private boolean ignoreBillItemGoodsTaxNo;

    /**
     * 无视明细税率
     */
    @ApiModelProperty(value = "无视明细商品税率为空")
    private boolean ignoreBillItemTaxRate;

    /**
     * Like the other switches this defaults to false, so item name characters are kept unless a
     * caller turns it on.
     */
    @ApiModelProperty(value = "去除商品名称非法字符")
    private boolean removeIllegalItemNameCharacter;

    /**
     * Returns the stored boxed value, which is null until set, so unboxing it straight into an int
     * would throw NullPointerException; the documented codes are 0 space, 1 line break, 2 comma.
     */
    public Integer getCargoNameSeparatorType() {
        return cargoNameSeparatorType;
    }

    /**
     * No range check is made, so null or a code outside 0 to 2 is stored as given.
     */
    public void setCargoNameSeparatorType(Integer cargoNameSeparatorType) {
        this.cargoNameSeparatorType = cargoNameSeparatorType;
    }

    public boolean isHideCargoNameItemShortName() {
        return hideCargoNameItemShortName;
    }

    public void setHideCargoNameItemShortName(boolean hideCargoNameItemShortName) {
        this.hideCargoNameItemShortName = hideCargoNameItemShortName;
    }

    public boolean isRemoveRemarkItemDuplicate() {
        return removeRemarkItemDuplicate;
    }

    public void setRemoveRemarkItemDuplicate(boolean removeRemarkItemDuplicate) {
        this.removeRemarkItemDuplicate = removeRemarkItemDuplicate;
    }

    /**
     * The four ignore switches are independent; each setter changes only its own field.
     */
    public boolean isIgnoreBillItemName() {
        return ignoreBillItemName;
    }

    public void setIgnoreBillItemName(boolean ignoreBillItemName) {
        this.ignoreBillItemName = ignoreBillItemName;
    }

    public boolean isIgnoreBillItemShortName() {
        return ignoreBillItemShortName;
    }

    public void setIgnoreBillItemShortName(boolean ignoreBillItemShortName) {
        this.ignoreBillItemShortName = ignoreBillItemShortName;
    }

    public boolean isIgnoreBillItemGoodsTaxNo() {
        return ignoreBillItemGoodsTaxNo;
    }

    public void setIgnoreBillItemGoodsTaxNo(boolean ignoreBillItemGoodsTaxNo) {
        this.ignoreBillItemGoodsTaxNo = ignoreBillItemGoodsTaxNo;
    }

    public boolean isIgnoreBillItemTaxRate() {
        return ignoreBillItemTaxRate;
    }

    public void setIgnoreBillItemTaxRate(boolean ignoreBillItemTaxRate) {
        this.ignoreBillItemTaxRate = ignoreBillItemTaxRate;
    }

    public boolean isRemoveIllegalItemNameCharacter() {
        return removeIllegalItemNameCharacter;
    }

    public void setRemoveIllegalItemNameCharacter(boolean removeIllegalItemNameCharacter) {
        this.removeIllegalItemNameCharacter = removeIllegalItemNameCharacter;
    }
}
