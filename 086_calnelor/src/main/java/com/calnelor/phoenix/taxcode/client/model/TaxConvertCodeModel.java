/*
 * Describes one tax-conversion entry tied to goods: its id, conversion code, tax classification
 * number, names, rate, preferential-policy flag and content, zero-rate flag, status, item type and
 * code version, plus a recommendation level. Every value except recomLevel is kept as a String, so
 * flags and rates arrive as text and are neither parsed nor range-checked here. All fields go
 * through plain accessors, and toString gives a one-line dump.
 */
package com.calnelor.phoenix.taxcode.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "税转信息")
public class TaxConvertCodeModel {
    @ApiModelProperty(value = "税转ID")
    private String goodsTaxcodeId;

    /**
     * Documented as 0 for no recommendation and 1 to 3 for the recommendation tier; the setter
     * accepts any Integer, including null.
     */
    @ApiModelProperty(value = "智能推荐级别 0 无推荐 1 一级推荐 2 二级推荐 3级推荐")
    private Integer recomLevel;

    /**
     * Carries no Swagger description, unlike the fields around it, but has its own getter and
     * setter and is printed by toString.
     */
    private String goodsCodeTaxno;

    @ApiModelProperty(value = "税编转换代码")
    private String taxConvertCode;

    @ApiModelProperty(value = "税收分类编码")
    private String goodsTaxNo;

    @ApiModelProperty(value = "税编名称")
    private String taxcodeName;

    @ApiModelProperty(value = "税编简称")
    private String taxcodeShortName;

    /**
     * The rate is text, so any arithmetic on it needs parsing first; an unset rate is null.
     */
    @ApiModelProperty(value = "税率")
    private String taxRate;

    /**
     * Documented as '0' when no preferential policy applies and '1' when one does, with taxPreCon
     * carrying the policy content.
     */
    @ApiModelProperty(value = "是否享受税收优惠政策0-不1-享受")
    private String taxPre;

    @ApiModelProperty(value = "享受税收优惠政策内容")
    private String taxPreCon;

    /**
     * Documented as empty for a non-zero rate and '0' to '3' for the zero-rate kinds: export
     * refund, exempt, not taxed and ordinary zero rate.
     */
    @ApiModelProperty(value = "零税率标志空-非0税率；0-出口退税1-免税2-不征税3-普通0税率")
    private String zeroTax;

    /**
     * Hidden from the Swagger docs but still readable and writable through its accessors and
     * included in toString.
     */
    @ApiModelProperty(hidden = true)
    private String status;

    @ApiModelProperty(value = "税编标识")
    private String itemTypeCode;

    @ApiModelProperty(value = "税编版本")
    private String taxCodeVersion;

    public String getGoodsTaxcodeId() {
        return goodsTaxcodeId;
    }

    public void setGoodsTaxcodeId(String goodsTaxcodeId) {
        this.goodsTaxcodeId = goodsTaxcodeId;
    }

    public String getTaxConvertCode() {
        return taxConvertCode;
    }

    public void setTaxConvertCode(String taxConvertCode) {
        this.taxConvertCode = taxConvertCode;
    }

    public String getGoodsTaxNo() {
        return goodsTaxNo;
    }

    public void setGoodsTaxNo(String goodsTaxNo) {
        this.goodsTaxNo = goodsTaxNo;
    }

    public String getTaxcodeName() {
        return taxcodeName;
    }

    public void setTaxcodeName(String taxcodeName) {
        this.taxcodeName = taxcodeName;
    }

    public String getTaxcodeShortName() {
        return taxcodeShortName;
    }

    public void setTaxcodeShortName(String taxcodeShortName) {
        this.taxcodeShortName = taxcodeShortName;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public String getTaxPre() {
        return taxPre;
    }

    public void setTaxPre(String taxPre) {
        this.taxPre = taxPre;
    }

    public String getTaxPreCon() {
        return taxPreCon;
    }

    public void setTaxPreCon(String taxPreCon) {
        this.taxPreCon = taxPreCon;
    }

    public String getZeroTax() {
        return zeroTax;
    }

    public void setZeroTax(String zeroTax) {
        this.zeroTax = zeroTax;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGoodsCodeTaxno() {
        return goodsCodeTaxno;
    }

    public void setGoodsCodeTaxno(String goodsCodeTaxno) {
        this.goodsCodeTaxno = goodsCodeTaxno;
    }

    public Integer getRecomLevel() {
        return recomLevel;
    }

    public void setRecomLevel(Integer recomLevel) {
        this.recomLevel = recomLevel;
    }

    public String getItemTypeCode() {
        return itemTypeCode;
    }

    public void setItemTypeCode(String itemTypeCode) {
        this.itemTypeCode = itemTypeCode;
    }

    public String getTaxCodeVersion() {
        return taxCodeVersion;
    }

    public void setTaxCodeVersion(String taxCodeVersion) {
        this.taxCodeVersion = taxCodeVersion;
    }

    @Override
    public String toString() {
        // Prints twelve fields, all single-quoted, so recomLevel 2 appears as recomLevel='2' and a
        // null level as recomLevel='null'; itemTypeCode and taxCodeVersion do not appear in the
        // output.
        return "TaxConvertCodeModel{" +
                "goodsTaxcodeId='" + goodsTaxcodeId + '\'' +
                ", recomLevel='" + recomLevel + '\'' +
                ", goodsCodeTaxno='" + goodsCodeTaxno + '\'' +
                ", taxConvertCode='" + taxConvertCode + '\'' +
                ", goodsTaxNo='" + goodsTaxNo + '\'' +
                ", taxcodeName='" + taxcodeName + '\'' +
                ", taxcodeShortName='" + taxcodeShortName + '\'' +
                ", taxRate='" + taxRate + '\'' +
                ", taxPre='" + taxPre + '\'' +
                ", taxPreCon='" + taxPreCon + '\'' +
                ", zeroTax='" + zeroTax + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
