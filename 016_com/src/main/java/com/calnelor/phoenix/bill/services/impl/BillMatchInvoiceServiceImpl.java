package com.calnelor.phoenix.bill.services.impl;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.seller.invoice.client.model.CompleteDrawInvoiceRequest;

import java.util.HashMap;
import java.util.List;

/**
 * 业务单匹配发票
 */
public class BillMatchInvoiceServiceImpl {

    /**
     * 回写发票请求: the given invoices of the bill's seller group, with an empty field map that the
     * caller fills with the invoice fields to set (e.g. matchStatus).
     */
    public static CompleteDrawInvoiceRequest toRequest(List<Long> invoiceIds, OrdSalesbillEntity bill) {
        CompleteDrawInvoiceRequest request = new CompleteDrawInvoiceRequest();
        request.setInvoiceIds(invoiceIds);
        request.setSellerGroupId(bill.getSellerGroupId());
        request.setFieldToValueMap(new HashMap<>());
        return request;
    }
}
