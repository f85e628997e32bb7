/*
 * Serializable item row of a receipt bill, listed with its header in ReceiptBillsBean; Lombok's
 * @Data gives accessors, equality and hashing over every instance field, including the nested
 * extendJson.
 */
package com.calnelor.phoenix.bill.models.receipt;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One item of a receipt bill: the item's goods and tax code data, its amounts, discounts and
 * issued and frozen amounts, beside ReceiptBillMainBean.
 */
@Data
public class ReceiptBillItemBean implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes streams written with the old
     * value fail to read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A non-transient nested bean, so when it is set it must itself be serializable for the item
     * to serialize.
     */
    private ReceiptExtendJsonBean extendJson;
    private Long id;
    private Long billId;
    private String billNo;
    private String itemNo;
    private Long batchNo;
    private String itemCode;
    private String itemName;
    private String itemTypeCode;
    private String itemShortName;
    private String itemSpec;
    private String specialItemType;
    private String goodsTaxNo;
    private String taxConvertCode;
    private String goodsNoVer;
    private String taxPre;
    private String taxPreCon;
    private String zeroTax;
    private String invoiceType;
    private String splitCode;
    private BigDecimal unitPrice;
    private BigDecimal unitPriceWithTax;
    private BigDecimal quantity;
    private String quantityUnit;
    private BigDecimal taxRate;
    private BigDecimal amountWithTax;
    private BigDecimal amountWithoutTax;
    private BigDecimal taxAmount;
    private BigDecimal innerDiscountWithTax;
    private BigDecimal innerDiscountWithoutTax;
    private BigDecimal innerDiscountTax;
    private BigDecimal outerDiscountWithTax;
    private BigDecimal outerDiscountWithoutTax;
    private BigDecimal outerDiscountTax;
    private BigDecimal innerPrepayAmountWithTax;
    private BigDecimal innerPrepayAmountWithoutTax;
    private BigDecimal innerPrepayAmountTax;
    private BigDecimal outerPrepayAmountWithTax;
    private BigDecimal outerPrepayAmountWithoutTax;
    private BigDecimal outerPrepayAmountTax;
    private BigDecimal deductions;
    /**
     * Issued and frozen amounts are kept per item beside its own amounts, each as a with-tax,
     * without-tax and tax triple.
     */
    private BigDecimal alreadyAmountWithTax;
    private BigDecimal alreadyAmountWithoutTax;
    private BigDecimal alreadyTaxAmount;
    private BigDecimal freezeAmountWithTax;
    private BigDecimal freezeAmountWithoutTax;
    private BigDecimal freezeAmountTaxAmount;
    private Integer origin;
    private Integer status;
    private String remark;
    private Long createUser;
    private Long ruleId;
    private String businessBillType;
    private Long sysOrgId;
    private Long sellerTenantId;
    private Long purchaserTenantId;
}
