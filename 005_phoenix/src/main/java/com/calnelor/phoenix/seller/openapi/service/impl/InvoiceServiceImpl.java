/*
 * Forwards invoice lock, check and batch red-reversal requests to InvoiceClient, adding only an
 * empty-list check before reversal. It also holds a helper that looks up invoices by number and
 * code through InvoiceSalesClient. Lock and check return the client's response object as it comes.
 */
package com.calnelor.phoenix.seller.openapi.service.impl;

import com.calnelor.phoenix.seller.openapi.client.InvoiceClient;
import com.calnelor.phoenix.seller.openapi.client.InvoiceSalesClient;
import com.calnelor.phoenix.seller.openapi.model.ReverseAdapterData;
import com.calnelor.phoenix.seller.openapi.service.InvoiceService;
import com.calnelor.seller.invoice.client.model.BatchReverseRequest;
import com.calnelor.seller.invoice.client.model.InvoiceUnqiueInfo;
import com.calnelor.seller.invoice.client.model.LockInvoiceByIdsRequest;
import com.calnelor.seller.invoice.client.model.LockInvoiceByIdsResponse;
import com.calnelor.seller.invoice.client.model.OutBatchNoFlagResponse;
import com.calnelor.seller.invoice.client.model.OutCheckInvoicesByIdsRequest;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByIdsResponse;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByNoAndCodeRequest;
import com.calnelor.seller.invoice.client.model.QueryInvoicesBySaleItemIdsResult;
import com.calnelor.xplatframework.apimodel.BaseAsyncResponse;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InvoiceServiceImpl implements InvoiceService {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private InvoiceClient invoiceClient;

    @Autowired
    private InvoiceSalesClient invoiceSalesClient;


    @Override
    public LockInvoiceByIdsResponse lockInvoicesByIds(LockInvoiceByIdsRequest lockInvoiceByIdsRequest, UserSessionInfo userInfo) {
        LockInvoiceByIdsResponse response = invoiceClient.lockInvoicesByIds(lockInvoiceByIdsRequest);
        return response;
    }

    @Override
    public OutBatchNoFlagResponse outCheckInvoicesByIds(OutCheckInvoicesByIdsRequest outCheckInvoicesByIdsRequest, UserSessionInfo userInfo) {

        OutBatchNoFlagResponse response = invoiceClient.outCheckInvoicesByIds(outCheckInvoicesByIdsRequest);
        return response;

    }

    @Override
    public BaseAsyncResponse batchReverseInvoice(BatchReverseRequest request) {
        BaseAsyncResponse asyncResponse = new BaseAsyncResponse();
        // collections4 CollectionUtils treats a null list like an empty one, so either case gets a
        // failed async response with code Response.Fail and no client call.
        if (CollectionUtils.isEmpty(request.getReverseInvoiceList())) {
            asyncResponse.setCode(Response.Fail);
            asyncResponse.setMessage("红冲发票集不能为空");
            return asyncResponse;
        }

        return invoiceClient.batchReverse(request);
    }

    /**
     * Builds one InvoiceUnqiueInfo from the invoice number and code of each reverse entry, in
     * input order, and asks InvoiceSalesClient for the matching invoices. The result is returned
     * only when the response code equals Response.OK, otherwise null. An empty input list sends a
     * query with no identifiers.
     */
    private QueryInvoicesBySaleItemIdsResult queryInvoices(List<ReverseAdapterData> reverseInvoiceList) {
        QueryInvoicesByNoAndCodeRequest request = new QueryInvoicesByNoAndCodeRequest();
        //不需要查询item
        request.setQueryItem(Boolean.FALSE);

        List<InvoiceUnqiueInfo> invoiceUnqiueInfos = new ArrayList<>(reverseInvoiceList.size());
        for (ReverseAdapterData data : reverseInvoiceList) {
            InvoiceUnqiueInfo info = new InvoiceUnqiueInfo();
            info.setInvoiceNo(data.getInvoiceNo());
            info.setInvoiceCode(data.getInvoiceCode());

            invoiceUnqiueInfos.add(info);
        }

        request.setInvoiceUnqiueInfo(invoiceUnqiueInfos);

        QueryInvoicesByIdsResponse queryInvoicesByIdsResponse = invoiceSalesClient.queryInvoicesByICodeAndNo(request);
        // Any code other than Response.OK yields null even if a result is present, so callers must
        // treat null as a failed lookup.
        if (queryInvoicesByIdsResponse.getCode().equals(Response.OK)) {
            return queryInvoicesByIdsResponse.getResult();
        }
        return null;

    }
}
