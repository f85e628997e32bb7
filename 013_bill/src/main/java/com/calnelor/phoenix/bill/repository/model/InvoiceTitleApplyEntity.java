package com.calnelor.phoenix.bill.repository.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An invoice title (buyer information) kept for an org, as InvoiceTitleApplyDao reads and writes
 * it in ord_invoice_title_apply.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class InvoiceTitleApplyEntity {
    private Long id;

    private Long orgId;

    private String buyerAddress;

    private String buyerTel;

    private String buyerTaxNo;

    private String buyerName;

    private String buyerBankAccount;

    private String buyerBankName;

    private String noticePhone;

    private String noticeMail;

    private String invoiceType;

    private String customFieldValue;

    /**
     * 0: 有效; 1: 已删除
     */
    private Integer deleteFlag;

    private Integer source;

    private Integer purchaserType;

    private Integer credentialType;
}
