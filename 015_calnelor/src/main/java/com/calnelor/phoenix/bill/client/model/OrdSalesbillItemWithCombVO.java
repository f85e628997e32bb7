/*
 * Flat view of one bill item: its ids and numbers within a bill, goods and tax classification,
 * quantity and prices, amounts with discount and prepay parts, already amounts, twenty free-text
 * extension fields and audit data. Lombok generates accessors, equals, hashCode and toString for
 * every field, including the public positiveFlag.
 */
package com.calnelor.phoenix.bill.client.model;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class OrdSalesbillItemWithCombVO {
    /**
     * The already amounts sit beside amountWithTax, amountWithoutTax and taxAmount; all are
     * BigDecimal, so no rounding happens in this class.
     */
    private BigDecimal alreadyAmountWithTax;
    private BigDecimal alreadyAmountWithoutTax;
    private BigDecimal alreadyTaxAmount;
    private BigDecimal amountWithTax;
    private BigDecimal amountWithoutTax;
    private Date createTime;
    private String createUser;
    private BigDecimal deductions;
    /**
     * ext1 to ext20 are untyped text slots, declared in text order (ext1, ext10, ext11 …); the
     * generated toString lists them in that order.
     */
    private String ext1;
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
    private String ext2;
    private String ext20;
    private String ext3;
    private String ext4;
    private String ext5;
    private String ext6;
    private String ext7;
    private String ext8;
    private String ext9;
    private String goodsNoVer;
    private String goodsTaxNo;
    /**
     * Discounts and prepayments each come as tax, with-tax and without-tax parts, once for inner
     * and once for outter.
     */
    private BigDecimal innerDiscountTax;
    private BigDecimal innerDiscountWithTax;
    private BigDecimal innerDiscountWithoutTax;
    private BigDecimal innerPrepayAmountTax;
    private BigDecimal innerPrepayAmountWithTax;
    private BigDecimal innerPrepayAmountWithoutTax;
    private String invoiceKind;
    private String invoiceType;
    private String itemCode;
    private String itemName;
    private String itemShortName;
    private String itemSpec;
    private String itemTypeCode;
    private String largeCategoryName;
    private String medianCategoryName;
    private String origin;
    private BigDecimal outterDiscountTax;
    private BigDecimal outterDiscountWithTax;
    private BigDecimal outterDiscountWithoutTax;
    private BigDecimal outterPrepayAmountTax;
    private BigDecimal outterPrepayAmountWithTax;
    private BigDecimal outterPrepayAmountWithoutTax;
    /**
     * priceMethod, origin and status are strings here, while SalesbillItem keeps origin and status
     * as Integer, so copying between the two needs conversion.
     */
    private String priceMethod;
    private BigDecimal quantity;
    private String quantityUnit;
    private String remark;
    /**
     * salesbillId and salesbillItemId are Long here but String in SalesbillItem.
     */
    private Long salesbillId;
    private Long salesbillItemId;
    private String salesbillItemNo;
    private String salesbillNo;
    private String smallCategoryName;
    /**
     * Each entry is a string-to-string map; the list stays null unless set.
     */
    private List<Map<String,String>> specialAdditions;
    private String splitCode;
    private String status;
    private BigDecimal taxAmount;
    private String taxConvertCode;
    private String taxPre;
    private String taxPreCon;
    private BigDecimal taxRate;
    private String toSalesbillNo;
    private BigDecimal unitPrice;
    private BigDecimal unitPriceWithTax;
    private Date updateTime;
    private String updateUser;
    private String zeroTax;

    /**
     * 1 for a positive line, 0 for a negative one; callers write it directly.
     */
    public Integer positiveFlag;
}
