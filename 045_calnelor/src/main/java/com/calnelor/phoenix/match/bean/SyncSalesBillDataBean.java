/*
 * Holds one sales bill's data as a plain mutable bean: bill identity, seller and purchaser
 * details, tax-split amounts, already-made and discount totals, flags, status and tenant ids;
 * every field type is serializable, matching the Serializable contract.
 */
package com.calnelor.phoenix.match.bean;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * Lombok generates getters, setters, toString, and equals and hashCode over all fields.
 */
@Data
public class SyncSalesBillDataBean implements Serializable {
    private Long salesbillId;
    private String salesbillNo;

    private String sellerNo;
    private String sellerName;
    private String sellerTaxNo;
    private Long sellerGroupId;
    private Long sellerId;

    private String purchaserNo;
    private String purchaserName;
    private String purchaserTaxNo;
    private Long purchaserGroupId;
    private Long purchaserId;

    private BigDecimal amountWithTax;
    private BigDecimal amountWithoutTax;
    private BigDecimal taxAmount;

    private BigDecimal alreadyMakeAmountWithTax;
    private BigDecimal alreadyMakeAmountWithoutTax;
    private BigDecimal alreadyMakeAmountTaxAmount;

    private BigDecimal discountWithTaxTotal;
    private BigDecimal discountWithoutTaxTotal;
    private BigDecimal discountTaxAmountTotal;

    /**
     * Boxed Integer flags, so an unset flag stays null rather than defaulting to zero.
     */
    private Integer uploadConfirmFlag;
    private Integer receiveConfirmFlag;
    private Integer cooperateFlag;

    private String salesbillType;
    private Integer status;
    private Long sysOrgId;

    private Long sellerTenantId;
    private Long purchaserTenantId;

    private String businessBillType;
    private String customerNo;

    private String ext1;
    private String ext2;
    private String ext3;
}
