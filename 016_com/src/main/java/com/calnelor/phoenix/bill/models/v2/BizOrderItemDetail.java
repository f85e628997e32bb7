/*
 * Mutable item row nested in BizOrderV2VO's details list; @Data gives accessors and field-wise
 * equality. Amounts, rates and quantity are held as strings, so nothing here applies scale or
 * rounding, and any arithmetic needs parsing first.
 */
package com.calnelor.phoenix.bill.models.v2;

import com.calnelor.seller.invoice.client.model.open.v2.pre.DetailExtendedAttrs;
import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * 业务单明细 as the open API v2 query answers it.
 */
@Data
public class BizOrderItemDetail {
    private String bizOrderDetailId;
    private String bizOrderDetailNo;
    private String bizOrderNo;
    private String detailCategory;
    /**
     * Prices, quantities and amounts are strings; compared as text, "10" sorts before "9", so
     * parse them to BigDecimal before comparing or summing.
     */
    private String unitPrice;
    private String unitPriceWithTax;
    private String quantity;
    private String amountWithTax;
    private String amountWithoutTax;
    private String taxAmount;
    private String taxRate;
    private String alreadyAmountWithTax;
    private String alreadyAmountWithoutTax;
    private String alreadyTaxAmount;
    private String abandonFreezeAmountWithTax;
    private String abandonFreezeAmountWithoutTax;
    private String abandonFreezeAmountTaxAmount;
    private String deductions;
    private String itemCode;
    private String itemName;
    private String specifications;
    private String unit;
    private String itemShortName;
    private String outerDiscountWithoutTax;
    private String outerDiscountTax;
    private String outerDiscountWithTax;
    private String innerDiscountWithTax;
    private String innerDiscountWithoutTax;
    private String innerDiscountTax;
    private String outerPrepayAmountWithTax;
    private String outerPrepayAmountWithoutTax;
    private String outerPrepayAmountTax;
    private String innerPrepayAmountWithTax;
    private String innerPrepayAmountWithoutTax;
    private String innerPrepayAmountTax;
    private String goodsNoVer;
    private String goodsTaxNo;
    private String taxConvertCode;
    private String taxPre;
    private String taxPreCon;
    private String zeroTax;
    private String createUser;
    private String updateUser;
    private DetailBusinessAttr detailBusinessAttrs;
    private DetailExtendedAttrs detailExtendedAttrs;
    private String status;
    /**
     * Each special addition is a free string-to-string map with no fixed keys.
     */
    private List<Map<String, String>> specialAdditions;
    private String itemTypeCode;
    private Long createTime;
    private Long updateTime;
}
