/*
 * Describes one tax-conversion record, pairing a tax convert code with its tax classification
 * code, names, rate and preferential-policy and zero-rate flags, plus an ID, a goods code tax
 * number and a status. It is a plain mutable bean: each accessor reads or writes its field
 * directly, all values are kept as Strings with no parsing or checks, and toString dumps every
 * field. Swagger annotations document the fields, with status hidden from the generated docs.
 */
package com.calnelor.taxcode.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * @Description: 零售税转化信息
 */
@ApiModel(description = "税转信息")
public class RetailTaxConvertCodeModel {

    @ApiModelProperty(value = "税转ID")
    private String goodsTaxcodeId;

    /**
     * Unlike its neighbours this field carries no Swagger description; it is reached through
     * getGoodsCodeTaxno and setGoodsCodeTaxno, which sit with the status accessors at the end of
     * the class.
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
     * The rate is kept as text, so callers must parse it themselves; no format such as a percent
     * or a decimal is enforced here.
     */
    @ApiModelProperty(value = "税率")
    private String taxRate;

    /**
     * A String flag rather than a boolean: the setter accepts any text, so values other than the 0
     * and 1 the description lists are stored unchanged.
     */
    @ApiModelProperty(value = "是否享受税收优惠政策0-不1-享受")
    private String taxPre;

    @ApiModelProperty(value = "享受税收优惠政策内容")
    private String taxPreCon;

    /**
     * Held as a String so the blank case the description gives for non-zero rates can sit beside
     * the codes 0 to 3; nothing here maps the codes to meanings.
     */
    @ApiModelProperty(value = "零税率标志空-非0税率；0-出口退税1-免税2-不征税3-普通0税率")
    private String zeroTax;

    /**
     * Hidden from the Swagger model only; the field still has public accessors and appears in
     * toString.
     */
    @ApiModelProperty(hidden = true)
    private String status;

    /**
     * @return goodsTaxcodeId 税转ID
     */
    public String getGoodsTaxcodeId() {
        return goodsTaxcodeId;
    }

    /**
     * @param goodsTaxcodeId 税转ID
     */
    public void setGoodsTaxcodeId(String goodsTaxcodeId) {
        this.goodsTaxcodeId = goodsTaxcodeId;
    }

    /**
     * @return taxConvertCode 税编转换代码
     */
    public String getTaxConvertCode() {
        return taxConvertCode;
    }

    /**
     * @param taxConvertCode 税编转换代码
     */
    public void setTaxConvertCode(String taxConvertCode) {
        this.taxConvertCode = taxConvertCode;
    }

    /**
     * @return goodsTaxNo 税收分类编码
     */
    public String getGoodsTaxNo() {
        return goodsTaxNo;
    }

    /**
     * @param goodsTaxNo 税收分类编码
     */
    public void setGoodsTaxNo(String goodsTaxNo) {
        this.goodsTaxNo = goodsTaxNo;
    }

    /**
     * @return taxcodeName 税编名称
     */
    public String getTaxcodeName() {
        return taxcodeName;
    }

    /**
     * @param taxcodeName 税编名称
     */
    public void setTaxcodeName(String taxcodeName) {
        this.taxcodeName = taxcodeName;
    }

    /**
     * @return taxcodeShortName 税编简称
     */
    public String getTaxcodeShortName() {
        return taxcodeShortName;
    }

    /**
     * @param taxcodeShortName 税编简称
     */
    public void setTaxcodeShortName(String taxcodeShortName) {
        this.taxcodeShortName = taxcodeShortName;
    }

    /**
     * @return taxRate 税率
     */
    public String getTaxRate() {
        return taxRate;
    }

    /**
     * @param taxRate 税率
     */
    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    /**
     * @return taxPre 是否享受税收优惠政策0-不1-享受
     */
    public String getTaxPre() {
        return taxPre;
    }

    /**
     * @param taxPre 是否享受税收优惠政策0-不1-享受
     */
    public void setTaxPre(String taxPre) {
        this.taxPre = taxPre;
    }

    /**
     * @return taxPreCon 享受税收优惠政策内容
     */
    public String getTaxPreCon() {
        return taxPreCon;
    }

    /**
     * @param taxPreCon 享受税收优惠政策内容
     */
    public void setTaxPreCon(String taxPreCon) {
        this.taxPreCon = taxPreCon;
    }

    /**
     * @return zeroTax 零税率标志空-非0税率；0-出口退税1-免税2-不征税3-普通0税率
     */
    public String getZeroTax() {
        return zeroTax;
    }

    /**
     * @param zeroTax 零税率标志空-非0税率；0-出口退税1-免税2-不征税3-普通0税率
     */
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

    @Override
    public String toString() {
        // Every field is quoted, so nulls print as 'null' in quotes, and status is included even
        // though the API docs hide it.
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
