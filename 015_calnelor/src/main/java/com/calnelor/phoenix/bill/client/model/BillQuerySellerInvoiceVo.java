/*
 * Invoice id paired with its detail rows, each row reusing BillInvoiceItem.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

import lombok.Data;

@Data
public class BillQuerySellerInvoiceVo {
    private Long id;
    private List<BillInvoiceItem> invoiceDetailRow;
}
