/*
 * Declares the invoice-matching operation, which takes a match request and returns a match
 * response.
 */
package com.calnelor.match.service;

import com.calnelor.match.client.model.MsMatchInvoicesRequest;
import com.calnelor.match.client.model.MsMatchInvoicesResponse;

public interface MatchInvoiceService {
    /*
     *@OPERATE 发票匹配
     */
    MsMatchInvoicesResponse matchInvoices(MsMatchInvoicesRequest matchInvoicesRequest);
}
