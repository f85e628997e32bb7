/*
 * Holds one tax-code conversion record as a plain mutable bean, with a getter and a setter for
 * each field. There are no constructors, validation or defaults, so every field starts null.
 * Codes, rates and flags are stored as strings and are never parsed here. The Swagger annotations
 * only shape the generated API documentation and do not affect behaviour.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "税转信息")
public class TaxConvertCodeModel {


    @ApiModelProperty("税转ID")
    private String goodsTaxcodeId;

    /**
     * Integer, so the field may be null as well as holding the levels 0 to 3 that are listed.
     * Nothing here restricts it to that range.
     */
    @ApiModelProperty("智能推荐级别 0 无推荐 1 一级推荐 2 二级推荐 3级推荐")
    private Integer recomLevel;
    /**
     * This field has no ApiModelProperty, so the API docs list it without a description. Its
     * getter and setter come after status rather than in field order.
     */
    private String goodsCodeTaxno;

    @ApiModelProperty("税编转换代码")
    private String taxConvertCode;

    @ApiModelProperty("税收分类编码")
    private String goodsTaxNo;

    @ApiModelProperty("税编名称")
    private String taxcodeName;

    @ApiModelProperty("税编简称")
    private String taxcodeShortName;

    /**
     * Kept as text, for example "0.13". The bean never parses it or checks its format.
     */
    @ApiModelProperty("税率")
    private String taxRate;

    /**
     * A string flag where "0" means the preferential policy does not apply and "1" means it does.
     * taxPreCon carries the text of that policy.
     */
    @ApiModelProperty("是否享受税收优惠政策0-不1-享受")
    private String taxPre;

    @ApiModelProperty("享受税收优惠政策内容")
    private String taxPreCon;

    /**
     * Per the annotation, an empty value means a non-zero rate. The codes "0" to "3" choose the
     * kind of zero rate, so "1" marks a tax exemption.
     */
    @ApiModelProperty("零税率标志空-非0税率；0-出口退税1-免税2-不征税3-普通0税率")
    private String zeroTax;

    /**
     * hidden = true leaves this field out of the generated API model docs. It still has a public
     * getter and setter.
     */
    @ApiModelProperty(hidden = true)
    private String status;

    @ApiModelProperty("税编标识")
    private String itemTypeCode;

    @ApiModelProperty("税编版本")
    private String taxCodeVersion ;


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
        // Prints twelve fields and quotes each one, including the Integer recomLevel. A null field
        // appears as 'null'. itemTypeCode and taxCodeVersion are not printed.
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
