/*
 * A bill as returned by recommendation and unmatched queries. It carries many of the party,
 * amount, flag and status fields of MsMtcSalesbillDTO, but holds amounts as BigDecimal, and adds
 * billWeight and billWeightRemark.
 */
package com.calnelor.phoenix.match.client.model.match;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 业务单（推荐、未配单查询）
 */
@Data
public class BillVO {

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
     * Amounts are BigDecimal, so compare them with compareTo. Under equals, 1.0 and 1.00 differ,
     * and the equals that Lombok generates for this class relies on each field's equals.
     */
    private BigDecimal amountWithTax;

    private BigDecimal amountWithoutTax;

    private BigDecimal taxAmount;

    private BigDecimal alreadyMakeAmountWithTax;

    private BigDecimal alreadyMakeAmountWithoutTax;

    private BigDecimal alreadyMakeAmountTaxAmount;

    private Integer cooperateFlag;

    private Integer status;

    private Long sysOrgId;

    private BigDecimal alreadyAmountWithoutTax;

    private BigDecimal alreadyAmountWithTax;

    private BigDecimal alreadyTaxAmount;

    private BigDecimal discountWithTaxTotal;

    private BigDecimal discountWithoutTaxTotal;

    private BigDecimal discountTaxAmountTotal;

    private String matchStatus;

    private String ext1;

    private String ext2;

    private String ext3;

    private Long createTime;

    /**
     * billWeight and billWeightRemark have no counterpart in MsMtcSalesbillDTO, and billWeight is
     * a nullable Integer.
     */
    private Integer billWeight;

    private String billWeightRemark;
}
