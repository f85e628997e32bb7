// Stand-in for the seller invoice service's client (not served): model BillItem, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import lombok.Data;

@Data
public class BillItem {

    private String amountWithTax;
    private Long batchNo;
    private String goodsTaxNo;
    private String innerDiscountTax;
    private String innerDiscountWithTax;
    private String innerDiscountWithoutTax;
    private String invoiceType;
    private String itemTypeCode;
    private Integer modifyMark;
    private String outterDiscountTax;
    private String outterDiscountWithTax;
    private String outterDiscountWithoutTax;
    private String quantity;
    private String salesbillId;
    private String salesbillItemId;
    private String salesbillNo;
    private List<Map<String, Object>> specialAdditions;
    private String taxPreCon;
    private String taxRate;
    private String unitPrice;
    private String unitPriceWithTax;
    private String extInfo;
    private String amountWithoutTax;
    private String deductions;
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
    private BigDecimal innerPrepayAmountTax;
    private BigDecimal innerPrepayAmountWithTax;
    private BigDecimal innerPrepayAmountWithoutTax;
    private String itemCode;
    private String itemName;
    private String itemShortName;
    private String itemSpec;
    private String largeCategoryName;
    private String medianCategoryName;
    private Integer origin;
    private BigDecimal outterPrepayAmountTax;
    private BigDecimal outterPrepayAmountWithTax;
    private BigDecimal outterPrepayAmountWithoutTax;
    private String quantityUnit;
    private String remark;
    private String salesbillItemNo;
    private String smallCategoryName;
    private String splitCode;
    private String taxAmount;
    private String taxConvertCode;
    private String taxPre;
    private String zeroTax;
}
