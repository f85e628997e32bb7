/*
 * Declares invoice matching for bills kept out of the matching pool. It covers switching the
 * function on, querying unmatched and matched invoices for one bill, manual matching, and batch
 * cancelling. It also covers releasing matched amounts from an invoice release notice for a
 * tenant, and querying bill-invoice relations.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.model.BillMatchInvoiceRequest;
import com.calnelor.phoenix.bill.client.model.BillMatchResponse;
import com.calnelor.phoenix.bill.client.model.BillMatchSearchModel;
import com.calnelor.phoenix.bill.client.model.ManualMatchResultRequest;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.seller.config.client.parse.bean.InvoiceMatchBillConfigDTO;
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg;
import com.calnelor.xplatframework.model.Response;

public interface NotUsingBillMatchInvoiceService {

    /**
     * 开启订单匹配发票功能
     *
     * @param request
     * @return
     */
    Response openBillMatchInvoiceFunction(BillMatchInvoiceRequest request);

    /**
     * Queries invoices not yet matched to one bill, applying the given invoice-match configuration
     * together with the search model.
     */
    BillMatchResponse queryBillNotMatchedInvoice(BillMatchSearchModel request, OrdSalesbillEntity billsData, InvoiceMatchBillConfigDTO invoiceMatchBillConfigEntity);

    /**
     * Unlike the query above, it takes no configuration object and returns matched invoices for
     * the bill.
     */
    BillMatchResponse getNotUsingBillMatchedInvoices(BillMatchSearchModel searchModel, OrdSalesbillEntity ordBills);

    /**
     * 手工匹配
     *
     * @param request
     * @param blueBill
     * @return
     */
    Response notUsingBillMatchInvoices(ManualMatchResultRequest request, OrdSalesbillEntity blueBill);

    /**
     * 发票匹配池退回账期
     *
     * @param invoiceMSg
     * @param tenantId
     */
    void releaseNotUsingInvoiceMatchAmount(NoticeBillReleaseMsg invoiceMSg, Long tenantId);

    /**
     * 明细匹配任务中心批量取消匹配
     *
     * @param request
     * @param bill
     * @return
     */
    Response notUsingBillCancelInvoiceBatch(ManualMatchResultRequest request, OrdSalesbillEntity bill);

    /**
     * 查询不入池明细与发票绑定关系
     *
     * @param request
     * @return
     */
    Response queryNotUsingBillAndInvoiceRelations(ManualMatchResultRequest request);
}
