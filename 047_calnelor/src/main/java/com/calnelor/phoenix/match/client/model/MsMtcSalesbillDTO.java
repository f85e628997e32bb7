/*
 * A bill as the matching client exchanges it. It holds seller and purchaser ids, numbers and tax
 * numbers; totals with and without tax; already-made and already amounts; discounts; flags and
 * statuses; match and charge-up data; audit times and users; and ext1 to ext3.
 */
package com.calnelor.phoenix.match.client.model;

import lombok.Data;

/**
 * 配单业务单
 */
@Data
public class MsMtcSalesbillDTO {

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

    /**
     * Money values here and below are strings, while BillVO holds fields of the same names as
     * BigDecimal, so convert them when moving data between the two.
     */
    private String amountWithTax;

    private String amountWithoutTax;

    private String taxAmount;

    private String alreadyMakeAmountWithTax;

    private String alreadyMakeAmountWithoutTax;

    private String alreadyMakeAmountTaxAmount;

    private Integer cooperateFlag;

    private Integer uploadConfirmFlag;

    private Integer receiveConfirmFlag;

    private Integer status;

    private Long sysOrgId;

    private Long sellerTenantId;

    private Long purchaserTenantId;

    private String alreadyAmountWithoutTax;

    private String alreadyAmountWithTax;

    private String alreadyTaxAmount;

    private String discountWithTaxTotal;

    private String discountWithoutTaxTotal;

    private String discountTaxAmountTotal;

    private String matchStatus;

    private String matchRemark;

    /**
     * Create and update times are plain Long values, and the users are Long ids.
     */
    private Long createTime;

    private Long createUser;

    private Long updateTime;

    private Long updateUser;

    private Integer paymentStatus;

    private String ext1;

    private String ext2;

    private String ext3;

    /**
     * chargeUpStatus, chargeUpNo and chargeUpRemark carry the same names as the fields sent by
     * MsUpdateSalesbillChargeUpStatusRequest.
     */
    private Integer chargeUpStatus;

    private String chargeUpNo;

    private String chargeUpRemark;

    private String salesbillType;
}
