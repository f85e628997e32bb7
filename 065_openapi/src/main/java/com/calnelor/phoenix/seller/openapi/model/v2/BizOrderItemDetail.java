/*
 * Carries one detail line of a bill for the v2 query reply, as a Lombok @Data bean. Amounts,
 * quantity, prices and rates are strings, while createTime and updateTime are java.util.Date, so
 * their JSON form depends on the serializer's date settings.
 */
package com.calnelor.phoenix.seller.openapi.model.v2;

import com.calnelor.seller.invoice.client.model.open.v2.pre.DetailExtendedAttrs;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import lombok.Data;

/**
 * 业务单明细 as the open API v2 batch query answers it.
 */
@Data
public class BizOrderItemDetail {
    /**
     * Amounts come in sets of three per kind (tax, with tax, without tax) for abandonFreeze,
     * already, innerDiscount, innerPrepay, outerDiscount and outerPrepay.
     */
    private String abandonFreezeAmountTaxAmount;
    private String abandonFreezeAmountWithTax;
    private String abandonFreezeAmountWithoutTax;
    private String alreadyAmountWithTax;
    private String alreadyAmountWithoutTax;
    private String alreadyTaxAmount;
    private String amountWithTax;
    private String amountWithoutTax;
    private String bizOrderDetailId;
    private String bizOrderDetailNo;
    private String bizOrderNo;
    /**
     * This is a Date, whereas BizOrderV2VO keeps the bill's own times as strings.
     */
    private Date createTime;
    private String createUser;
    private String deductions;
    /**
     * detailBusinessAttrs uses this package's DetailBusinessAttr, but detailExtendedAttrs uses the
     * invoice client's type.
     */
    private DetailBusinessAttr detailBusinessAttrs;
    private String detailCategory;
    private DetailExtendedAttrs detailExtendedAttrs;
    private String goodsNoVer;
    private String goodsTaxNo;
    private String innerDiscountTax;
    private String innerDiscountWithTax;
    private String innerDiscountWithoutTax;
    private String innerPrepayAmountTax;
    private String innerPrepayAmountWithTax;
    private String innerPrepayAmountWithoutTax;
    private String itemCode;
    private String itemName;
    private String itemShortName;
    private String outerDiscountTax;
    private String outerDiscountWithTax;
    private String outerDiscountWithoutTax;
    private String outerPrepayAmountTax;
    private String outerPrepayAmountWithTax;
    private String outerPrepayAmountWithoutTax;
    private String quantity;
    /**
     * The field is declared as the concrete ArrayList, so the setter takes only an ArrayList and
     * not any List. Each map goes from string keys to string values.
     */
    private ArrayList<Map<String,String>> specialAdditions;
    private String specifications;
    private String status;
    private String taxAmount;
    private String taxConvertCode;
    private String taxPre;
    private String taxPreCon;
    private String taxRate;
    private String unit;
    private String unitPrice;
    private String unitPriceWithTax;
    private Date updateTime;
    private String updateUser;
    private String zeroTax;
}
