/*
 * One sales bill item row for sync: keys to its bill, item details, quantity and unit, amounts and
 * tax, discounts, tax coding, status, organization and tenants, and three ext fields.
 */
package com.calnelor.phoenix.match.bean;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * 销项同步的业务单明细（ord_salesbill_item）
 */
@Data
public class SyncSalesBillItemDataBean implements Serializable {

    private Long salesbillItemId;

    private Long salesbillId;

    private String salesbillNo;

    private String orderDetailNo;

    private String itemCode;

    private String itemName;

    private String itemTypeCode;

    private String itemShortName;

    private String itemSpec;

    private BigDecimal quantity;

    private String quantityUnit;

    /**
     * Money values are BigDecimal for exact decimals; with tax, without tax and the tax amount are
     * three separate fields, and nothing here derives one from the others.
     */
    private BigDecimal amountWithTax;

    private BigDecimal amountWithoutTax;

    private BigDecimal taxAmount;

    /**
     * Inner and outer discounts each come in three parts: tax, without tax and with tax.
     */
    private BigDecimal innerDiscountTax;

    private BigDecimal innerDiscountWithoutTax;

    private BigDecimal innerDiscountWithTax;

    private BigDecimal outterDiscountTax;

    private BigDecimal outterDiscountWithoutTax;

    private BigDecimal outterDiscountWithTax;

    private BigDecimal taxRate;

    private Integer status;

    private String goodsTaxNo;

    private String taxConvertCode;

    private String goodsNoVer;

    private Long sysOrgId;

    /**
     * Seller and purchaser tenants are two separate ids, both held as Long.
     */
    private Long sellerTenantId;

    private Long purchaserTenantId;

    private String businessBillType;

    private String ext1;

    private String ext2;

    private String ext3;
}
