/*
 * A plain mutable holder for one tax code record: ten private fields, each with a getter and
 * setter that store and return the value unchanged, with no validation, defaults or derived
 * values. Its field names match the column names used in TaxNationalCodeExample's conditions, such
 * as goodsTaxNo for goods_tax_no and endFlag for end_flag.
 */
package com.calnelor.phoenix.taxcode.repository.model;

public class TaxNationalCodeEntity {
    private Long id;

    private String goodsTaxNo;

    private String taxcodeName;

    private String taxcodeShortName;

    private String explainDes;

    /**
     * Held as a String, not a number, so a caller doing arithmetic on the rate must parse it and
     * handle null or non-numeric text itself.
     */
    private String taxRate;

    private String version;

    private String itemTypeCode;

    private String splitCode;

    private String endFlag;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getExplainDes() {
        return explainDes;
    }

    public void setExplainDes(String explainDes) {
        this.explainDes = explainDes;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getItemTypeCode() {
        return itemTypeCode;
    }

    public void setItemTypeCode(String itemTypeCode) {
        this.itemTypeCode = itemTypeCode;
    }

    public String getSplitCode() {
        return splitCode;
    }

    public void setSplitCode(String splitCode) {
        this.splitCode = splitCode;
    }

    public String getEndFlag() {
        return endFlag;
    }

    public void setEndFlag(String endFlag) {
        this.endFlag = endFlag;
    }
}
