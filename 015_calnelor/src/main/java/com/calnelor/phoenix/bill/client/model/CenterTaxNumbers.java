/*
 * Carries one product's tax classification record as a mutable bean with nine private fields, each
 * read and written through a plain getter and setter pair that does no checking. Every field
 * starts null until it is set. The Swagger annotations only document the API and do not constrain
 * any value. The two yes/no flags and the zero-rate marker are kept as free text rather than
 * booleans or enums.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

@ApiModel(value = "商品税编信息")
public class CenterTaxNumbers {
    /**
     * 税编转换代码
     */
    @ApiModelProperty(value = "税编转换代码")
    private String conversionCode;

    /**
     * 是否默认税编， FALSE:否， TRUE:是
     */
    @ApiModelProperty(value = "是否默认税编， FALSE:否， TRUE:是")
    private String defaultTaxCode;

    /**
     * 税收分类编码
     */
    @ApiModelProperty(value = "税收分类编码")
    private String taxCode;

    /**
     * 税编名称
     */
    @ApiModelProperty(value = "税编名称")
    private String taxName;

    /**
     * 是否享受优惠政策， FALSE:否， TRUE:是
     */
    @ApiModelProperty(value = "是否享受优惠政策， FALSE:否， TRUE:是")
    private String taxPre;

    /**
     * 优惠政策内容
     */
    @ApiModelProperty(value = "优惠政策内容")
    private String taxPreCon;

    /**
     * 税率
     */
    @ApiModelProperty(value = "税率")
    private BigDecimal taxRate;

    /**
     * 税编简称
     */
    @ApiModelProperty(value = "税编简称")
    private String taxShorName;

    /**
     * 零税率标识， RETREAT:出口退税， FREE:免税， NO_TAX:不征税， COMMON:普通零税率
     */
    @ApiModelProperty(value = "零税率标识， RETREAT:出口退税， FREE:免税， NO_TAX:不征税， COMMON:普通零税率")
    private String zeroTax;

    public String getConversionCode() {
        return conversionCode;
    }

    public void setConversionCode(String conversionCode) {
        this.conversionCode = conversionCode;
    }

    public String getDefaultTaxCode() {
        return defaultTaxCode;
    }

    /**
     * Stores the flag exactly as given: nothing limits it to the TRUE or FALSE strings named in
     * its documentation, so readers should compare text and allow for null.
     */
    public void setDefaultTaxCode(String defaultTaxCode) {
        this.defaultTaxCode = defaultTaxCode;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public String getTaxName() {
        return taxName;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    public String getTaxPre() {
        return taxPre;
    }

    /**
     * Like defaultTaxCode, this flag is plain text with no check, and taxPreCon is not cleared or
     * required to match it.
     */
    public void setTaxPre(String taxPre) {
        this.taxPre = taxPre;
    }

    public String getTaxPreCon() {
        return taxPreCon;
    }

    public void setTaxPreCon(String taxPreCon) {
        this.taxPreCon = taxPreCon;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    /**
     * Keeps the BigDecimal as passed, with no rounding or scale change. Compare rates with
     * compareTo, because BigDecimal.equals treats 0.13 and 0.130 as different.
     */
    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getTaxShorName() {
        return taxShorName;
    }

    public void setTaxShorName(String taxShorName) {
        this.taxShorName = taxShorName;
    }

    public String getZeroTax() {
        return zeroTax;
    }

    /**
     * Accepts any string; the four codes RETREAT, FREE, NO_TAX and COMMON are not enforced here,
     * and null stays null.
     */
    public void setZeroTax(String zeroTax) {
        this.zeroTax = zeroTax;
    }

}
