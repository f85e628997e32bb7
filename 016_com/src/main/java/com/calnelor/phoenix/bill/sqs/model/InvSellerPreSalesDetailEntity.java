package com.calnelor.phoenix.bill.sqs.model;

import lombok.Data;

import java.math.BigDecimal;

/**
 * A pre-invoice item's tie to a bill item: the pre-invoice and its item, the batch, the bill and its item, and the amounts.
 */
@Data
public class InvSellerPreSalesDetailEntity {

    private Long preInvoiceId;
    private Long preInvoiceItemId;
    private Long batchNo;
    private Long salesBillId;
    private Long salesBillItemId;
    private BigDecimal amountWithoutTax;
    private BigDecimal taxAmount;
    private BigDecimal amountWithTax;
}
