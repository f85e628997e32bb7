/*
 * Declares two invoice-matching reads: statistics over a list query, and the detail for one
 * request.
 */
package com.calnelor.phoenix.match.app.service;

import com.calnelor.phoenix.match.app.model.invoice.InvoiceDetailResponse;
import com.calnelor.phoenix.match.app.model.invoice.InvoiceListStatResponse;
import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceDetailRequest;
import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceListRequest;

/**
 * Each method takes a request model from the client package and returns a response model from the
 * app package.
 */
public interface MatchInvoiceService {

    /**
     * getListStat 可匹配列表统计
     * @param request
     * @return
     */
    InvoiceListStatResponse getListStat(MsInvoiceListRequest request);

    /**
     * getDetail 可匹配列表详情
     * @param request
     * @return
     */
    InvoiceDetailResponse getDetail(MsInvoiceDetailRequest request);
}
