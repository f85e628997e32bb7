/*
 * Carries a sales bill's contract, amount and invoice data. Lombok generates only getters and
 * setters here, so equals and hashCode stay Object's identity versions and toString is the
 * default.
 */
package com.calnelor.phoenix.bill.client.model;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ContractBillInvoiceMsg {
    private Long salesbillId;
    private String salesbillNo;
    //收单类型
    private String receiptType;
    private String contractNos;
    private String amountWithTaxs;
    private String taxRate;
    private Long groupId;
    //累计开票金额
    private BigDecimal alreadyMakeAmountWithTax;
    //解除冻结金额
    private BigDecimal abandonFreezeAmountWithTax;
    /**
     * A boxed Integer, so it is null until set, and unboxing it to int at that point throws
     * NullPointerException.
     */
    private Integer auditStatus;

    private Long invoiceId;

    //发票代码
    private String invoiceCode;
    //发票号
    private String invoiceNo;
}
