/*
 * Carries one invoice that failed validation: its id, type, number and code, the error message,
 * and the invoice lines it carries as InvoiceItemVO.
 */
package com.calnelor.phoenix.match.client.model.match;

import java.util.List;

import lombok.Data;

/**
 * 校验未通过的发票
 */
@Data
public class InvoiceErrorVO {

    private Long id;

    private String invoiceType;

    private String invoiceNo;

    private String invoiceCode;

    private String errorMsg;

    private List<InvoiceItemVO> invoiceErrorItems;
}
