/*
 * Declares the service contract: look up a sales bill by its number, and match invoices against
 * that bill.
 */
package com.calnelor.match.service;

import com.calnelor.match.client.model.MsGeneralResponse;
import com.calnelor.match.client.model.MsMatchInvoicesRequest;
import com.calnelor.match.client.model.MsMatchInvoicesResponse;

public interface MatchService {
    /**
     * 根据业务单据号查询正确的业务单
     */
    MsGeneralResponse getSalesbillByNo(String no);

    /*
     *@OPERATE 发票匹配
     */
    MsMatchInvoicesResponse matchInvoices(MsMatchInvoicesRequest matchInvoicesRequest);

}
