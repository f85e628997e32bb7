/*
 * Mutable bean for one tax classification code entry, with names, rate, preferential-policy
 * details, split code, item type, end flag and version. Every getter and setter passes the value
 * straight through, with no checks, trimming or conversion. toString renders all twelve fields.
 * equals and hashCode are not overridden, so two instances with identical fields still compare
 * unequal and act as distinct map keys.
 */
package com.calnelor.phoenix.bill.models.taxcode;

public class NationalModel {
    private String goodsTaxNo;//货物和服务税收分类编码
    private String itemName;//商品名称
    /**
     * The rate is held as text, not as a number, and this class never parses or validates it.
     */
    private String taxRate;//增值税率或征收率
    private String taxPre;//是否享受优惠政策
    private String taxPreCon;//优惠政策内容
    private String zeroTax;//零税率标识
    private String taxcodeName;//税收分类编码名称
    private String taxcodeShortName;//税收分类编码简称
    private String splitCode;//拆分编码
    private String itemTypeCode;//商品大类
    /**
     * Boxed Integer, so it may be null; auto-unboxing a null value into an int throws
     * NullPointerException.
     */
    private Integer endFlag;//末级标志
    private String version;//税收分类编码版本号

    public String getGoodsTaxNo() {
        return goodsTaxNo;
    }

    public void setGoodsTaxNo(String goodsTaxNo) {
        this.goodsTaxNo = goodsTaxNo;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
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

    public String getSplitCode() {
        return splitCode;
    }

    public void setSplitCode(String splitCode) {
        this.splitCode = splitCode;
    }

    public String getItemTypeCode() {
        return itemTypeCode;
    }

    public void setItemTypeCode(String itemTypeCode) {
        this.itemTypeCode = itemTypeCode;
    }

    public Integer getEndFlag() {
        return endFlag;
    }

    public void setEndFlag(Integer endFlag) {
        this.endFlag = endFlag;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // String fields print inside single quotes and endFlag prints without them. A null String
        // prints as null, so taxRate left unset gives taxRate='null', which reads the same as the
        // literal text "null". A null endFlag gives endFlag=null.
        return "NationalModel{" +
                "goodsTaxNo='" + goodsTaxNo + '\'' +
                ", itemName='" + itemName + '\'' +
                ", taxRate='" + taxRate + '\'' +
                ", taxPre='" + taxPre + '\'' +
                ", taxPreCon='" + taxPreCon + '\'' +
                ", zeroTax='" + zeroTax + '\'' +
                ", taxcodeName='" + taxcodeName + '\'' +
                ", taxcodeShortName='" + taxcodeShortName + '\'' +
                ", splitCode='" + splitCode + '\'' +
                ", itemTypeCode='" + itemTypeCode + '\'' +
                ", endFlag=" + endFlag +
                ", version='" + version + '\'' +
                '}';
    }
}
