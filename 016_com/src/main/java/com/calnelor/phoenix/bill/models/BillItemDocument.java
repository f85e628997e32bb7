/*
 * Mirrors a bill item for the search index as plain Lombok data. @Data generates the accessors,
 * equals, hashCode and toString, and no field is validated or computed here.
 */
package com.calnelor.phoenix.bill.models;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 业务单明细 as the search index stores it: ids and users as strings, amounts, goods and tax code fields and the extension fields.
 */
@Data
public class BillItemDocument {

    private String salesbillItemNo;
    private String salesbillNo;
    private String invoiceType;
    private String itemCode;
    private String itemName;
    private String splitCode;
    private String itemTypeCode;
    private String itemShortName;
    private String itemSpec;
    /**
     * Unit prices come with and without tax. Each discount, prepay, issued and abandon-freeze
     * amount comes as a with-tax, without-tax and tax triple, and nothing here keeps the three
     * consistent.
     */
    private BigDecimal unitPriceWithTax;
    private BigDecimal unitPrice;
    private BigDecimal outterDiscountWithTax;
    private BigDecimal outterDiscountWithoutTax;
    private BigDecimal outterDiscountTax;
    private BigDecimal innerDiscountWithTax;
    private BigDecimal innerDiscountWithoutTax;
    private BigDecimal innerDiscountTax;
    private BigDecimal outterPrepayAmountWithTax;
    private BigDecimal outterPrepayAmountWithoutTax;
    private BigDecimal outterPrepayAmountTax;
    private BigDecimal innerPrepayAmountWithTax;
    private BigDecimal innerPrepayAmountWithoutTax;
    private BigDecimal innerPrepayAmountTax;
    private BigDecimal quantity;
    private String quantityUnit;
    private BigDecimal amountWithTax;
    private BigDecimal amountWithoutTax;
    private BigDecimal taxAmount;
    private BigDecimal alreadyAmountWithTax;
    private BigDecimal alreadyAmountWithoutTax;
    private BigDecimal alreadyTaxAmount;
    private BigDecimal abandonFreezeAmountWithTax;
    private BigDecimal abandonFreezeAmountWithoutTax;
    private BigDecimal abandonFreezeAmountTaxAmount;
    /**
     * taxRate is a BigDecimal, while taxPre, taxPreCon and zeroTax are strings stored as given.
     */
    private BigDecimal taxRate;
    private String taxPre;
    private String taxPreCon;
    private String zeroTax;
    private BigDecimal deductions;
    private Integer status;
    private Integer modifyMark;
    private String goodsTaxNo;
    private String taxConvertCode;
    private String goodsNoVer;
    private String largeCategoryName;
    private String medianCategoryName;
    private String smallCategoryName;
    /**
     * createTime and updateTime are kept as Date, unlike the ids and users, which are strings.
     */
    private Date createTime;
    private Date updateTime;
    private Integer origin;
    private String remark;
    private String ext1;
    private String ext2;
    private String ext3;
    private String ext4;
    private String ext5;
    private String ext6;
    private String ext7;
    private String ext8;
    private String ext9;
    private String ext10;
    private String ext11;
    private String ext12;
    private String ext13;
    private String ext14;
    private String ext15;
    private String ext16;
    private String ext17;
    private String ext18;
    private String ext19;
    private String ext20;
    private String specialItemType;
    private String salesbillItemId;
    private String salesbillId;
    private String batchNo;
    private String createUser;
    private String updateUser;
    /**
     * specialAdditions holds each addition as a map from string to string. Like every field here
     * without an initializer, it is null until set, not an empty list.
     */
    private List<Map<String, String>> specialAdditions;
}
