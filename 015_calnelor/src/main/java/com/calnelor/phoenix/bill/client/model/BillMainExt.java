/*
 * Extends BillMain with extra flags, status codes, ids, text fields and decimal amounts, and
 * Lombok generates getters, setters and toString for them. The class holds data only: it has no
 * logic, so each field stays null until a setter fills it.
 */
package com.calnelor.phoenix.bill.client.model;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class BillMainExt extends BillMain {
    private Integer cooperateFlag;
    private Integer uploadConfirmFlag;
    private Integer receiveConfirmFlag;
    private Integer makeoutStatus;
    private Integer status;
    /**
     * The amounts come in with-tax, without-tax and tax triples, but nothing here keeps each
     * triple consistent.
     */
    private BigDecimal alreadyMakeAmountWithTax;
    private BigDecimal alreadyMakeAmountWithoutTax;
    private BigDecimal alreadyMakeAmountTaxAmount;
    private BigDecimal abandonFreezeAmountWithTax;
    private BigDecimal abandonFreezeAmountWithoutTax;
    private BigDecimal abandonFreezeAmountTaxAmount;
    private Long sellerGroupId;
    private Long sellerId;
    private Long purchaserGroupId;
    private Integer usingStatus;
    private Integer systemOrigType;
    private Long channel;
    private String makingReason;
    private Long sysOrgId;
    private Long createUser;
    private Long updateUser;
    private String receiptType;
    private String customerNo;
    private BigDecimal originAmount;
    private BigDecimal discountWithTaxTotal;
    private BigDecimal discountWithoutTaxTotal;
    private BigDecimal discountTaxAmountTotal;
}
