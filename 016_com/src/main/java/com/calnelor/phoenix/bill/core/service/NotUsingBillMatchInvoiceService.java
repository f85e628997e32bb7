package com.calnelor.phoenix.bill.core.service;

import com.calnelor.phoenix.bill.client.model.BillMatchInvoiceRequest;
import com.calnelor.phoenix.bill.client.model.BillMatchResponse;
import com.calnelor.phoenix.bill.client.model.BillMatchSearchModel;
import com.calnelor.phoenix.bill.client.model.ManualMatchResultRequest;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg;
import com.calnelor.xplatframework.model.Response;

/**
 * 不使用待开匹配发票接口
 */
public interface NotUsingBillMatchInvoiceService {

    /**
     * 开启不使用待开匹配发票功能
     *
     * @param request request
     * @return Response 返回类
     */
    Response openBillMatchInvoiceFunction(BillMatchInvoiceRequest request);

    /**
     * 查询账单可匹配发票
     *
     * @param matchSearchModel matchSearchModel 查询对象
     * @param salesBill        salesBill 查询账单主信息
     * @return BillMatchResponse 返回类
     */
    BillMatchResponse queryBillNotMatchedInvoice(BillMatchSearchModel matchSearchModel, OrdSalesbillEntity salesBill);

    /**
     * 获取不使用代开匹配的发票
     *
     * @param matchSearchModel matchSearchModel 查询对象
     * @param salesBill        查询账单主信息
     * @return BillMatchResponse 返回类
     */
    BillMatchResponse getNotUsingBillMatchedInvoices(BillMatchSearchModel matchSearchModel, OrdSalesbillEntity salesBill);

    /**
     * 不使用代开匹配的发票
     *
     * @param request     request
     * @param salesBill   查询账单主信息
     * @return 返回类
     */
    Response notUsingBillMatchInvoices(ManualMatchResultRequest request, OrdSalesbillEntity salesBill);

    /**
     * Driven by a release notice from the invoice side rather than by a request and a bill, and
     * returns nothing.
     */
    void releaseNotUsingInvoiceMatchAmount(NoticeBillReleaseMsg noticeBillMsg);

    /**
     * Batch cancel counterpart of notUsingBillMatchInvoices. As with the other request methods,
     * the caller loads the bill and passes it in.
     */
    Response notUsingBillCancelInvoiceBatch(ManualMatchResultRequest request, OrdSalesbillEntity salesBill);
}
