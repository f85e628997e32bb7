/*
 * Holds one tax convert code record: its ID, a goods key, the tax classification code, the name
 * and short name, the rate, the preferential-policy flag and its content, the zero-rate flag and a
 * status. Every field is a String, including the rate and the flags, so values pass through as
 * text with no parsing or checks. The class defines no equals or hashCode, so instances compare by
 * identity. toString is its only derived output.
 */
package com.calnelor.phoenix.retail.taxcode.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "税转信息")
public class RetailTaxConvertCodeModel {

    /**
     * 税转ID
     */
    @ApiModelProperty(value = "税转ID")
    private String goodsTaxcodeId;


    /**
     * 商品id
     */
    private String goodsCodeTaxno;


    /**
     * 税编转换代码
     */
    @ApiModelProperty(value = "税编转换代码")
    private String taxConvertCode;


    /**
     * 税收分类编码
     */
    @ApiModelProperty(value = "税收分类编码")
    private String goodsTaxNo;


    /**
     * 税编名称
     */
    @ApiModelProperty(value = "税编名称")
    private String taxcodeName;


    /**
     * 税编简称
     */
    @ApiModelProperty(value = "税编简称")
    private String taxcodeShortName;


    /**
     * 税率
     */
    @ApiModelProperty(value = "税率")
    private String taxRate;


    /**
     * 是否享受税收优惠政策 0-不1-享受
     */
    @ApiModelProperty(value = "是否享受税收优惠政策0-不1-享受")
    private String taxPre;


    /**
     * 享受税收优惠政策内容
     */
    @ApiModelProperty(value = "享受税收优惠政策内容")
    private String taxPreCon;


    /**
     * 零税率标志空-非0税率；0-出口退税1-免税2-不征税3-普通0税率
     */
    @ApiModelProperty(value = "零税率标志空-非0税率；0-出口退税1-免税2-不征税3-普通0税率")
    private String zeroTax;


    /**
     * 状态
     */
    @ApiModelProperty(hidden = true)
    private String status;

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

    /**
     * The rate is kept as text, so whatever format the source sends is passed on unchanged, and
     * any arithmetic needs a parse by the caller.
     */
    public String getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    /**
     * Per the field comment, "0" means no preferential policy and "1" means it applies. Because
     * the value is a String, compare it with equals against "1", not with an int.
     */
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

    /**
     * An empty value marks a non-zero rate, while "0" to "3" select the zero-rate kind listed on
     * the field.
     */
    public String getZeroTax() {
        return zeroTax;
    }

    public void setZeroTax(String zeroTax) {
        this.zeroTax = zeroTax;
    }

    /**
     * status is hidden from the Swagger model, but it keeps a public getter and setter, so it is
     * still a bean property.
     */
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

    @Override
    public String toString() {
        // The goodsCodeTaxno value appears under the label goodsId, so search logs for that label.
        // Every value sits in single quotes, so a null field shows as 'null'.
        return "RetailTaxConvertCodeModel{" +
                "goodsTaxcodeId='" + goodsTaxcodeId + '\'' +
                ", goodsId='" + goodsCodeTaxno + '\'' +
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
