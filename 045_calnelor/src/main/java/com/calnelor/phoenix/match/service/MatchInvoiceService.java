package com.calnelor.phoenix.match.service;

import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceDetailRequest;
import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceDetailResponse;
import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceListRequest;
import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceListStatResponse;

/**
 * 匹配发票服务
 *
 */
public interface MatchInvoiceService {
    /**
     * 查询发票列表
     */
    MsInvoiceListStatResponse getListStat(MsInvoiceListRequest request);

    /**
     * 发票查看详情
     */
    MsInvoiceDetailResponse getDetail(MsInvoiceDetailRequest request);
}
