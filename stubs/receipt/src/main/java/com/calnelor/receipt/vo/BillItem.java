// Stand-in for the maker's receipt-server client library (not served): the bill item, written from its callers.
package com.calnelor.receipt.vo;

import java.math.BigDecimal;
import java.util.Map;

import lombok.Data;

@Data
public class BillItem {
    private BigDecimal alreadyAmountWithTax;
    private BigDecimal alreadyAmountWithoutTax;
    private BigDecimal alreadyTaxAmount;
    private BigDecimal amountWithTax;
    private BigDecimal amountWithoutTax;
    private Long batchNo;
    private Long billId;
    private String billNo;
    private String businessBillType;
    private String createTime;
    private Long createUser;
    private BigDecimal deductions;
    private Map<String,Object> extendJson;
    private BigDecimal freezeAmountTaxAmount;
    private BigDecimal freezeAmountWithTax;
    private BigDecimal freezeAmountWithoutTax;
    private String goodsNoVer;
    private String goodsTaxNo;
    private Long id;
    private BigDecimal innerDiscountTax;
    private BigDecimal innerDiscountWithTax;
    private BigDecimal innerDiscountWithoutTax;
    private BigDecimal innerPrepayAmountTax;
    private BigDecimal innerPrepayAmountWithTax;
    private BigDecimal innerPrepayAmountWithoutTax;
    private String invoiceType;
    private String itemCode;
    private String itemName;
    private String itemNo;
    private String itemShortName;
    private String itemSpec;
    private String itemTypeCode;
    private Integer modifyStatus;
    private Integer origin;
    private BigDecimal outerDiscountTax;
    private BigDecimal outerDiscountWithTax;
    private BigDecimal outerDiscountWithoutTax;
    private BigDecimal outerPrepayAmountTax;
    private BigDecimal outerPrepayAmountWithTax;
    private BigDecimal outerPrepayAmountWithoutTax;
    private Long purchaserTenantId;
    private BigDecimal quantity;
    private String quantityUnit;
    private String remark;
    private Long ruleId;
    private Long sellerTenantId;
    private String specialItemType;
    private String splitCode;
    private Integer status;
    private Long sysOrgId;
    private BigDecimal taxAmount;
    private String taxConvertCode;
    private String taxPre;
    private String taxPreCon;
    private BigDecimal taxRate;
    private BigDecimal unitPrice;
    private BigDecimal unitPriceWithTax;
    private String updateTime;
    private Long updateUser;
    private String zeroTax;
}
