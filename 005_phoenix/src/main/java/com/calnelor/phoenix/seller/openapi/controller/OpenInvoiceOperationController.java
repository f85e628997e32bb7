/*
 * Exposes open invoice operations (abandon, red flush, query, issuing by pid and counting by tax
 * number) as REST endpoints. Each endpoint forwards its request body to OpenInvoiceOperationClient
 * and returns the reply, with two exceptions. queryInvoice turns any exception into a failed
 * response. countByTaxNo rejects an empty tax-number list before calling the client. No state is
 * kept between calls.
 */
package com.calnelor.phoenix.seller.openapi.controller;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.seller.openapi.annotation.InvoiceOpenApi;
import com.calnelor.phoenix.seller.openapi.api.InvoiceOperationApi;
import com.calnelor.phoenix.seller.openapi.client.OpenInvoiceOperationClient;
import com.calnelor.seller.invoice.client.model.open.IssueResponse;
import com.calnelor.seller.invoice.client.model.open.OpenInvoiceAbandonRequest;
import com.calnelor.seller.invoice.client.model.open.OpenInvoiceRedflushRequest;
import com.calnelor.seller.invoice.client.model.open.QueryInvoiceModel;
import com.calnelor.seller.invoice.client.model.open.QueryMakeOutResultForTaxWareRequest;
import com.calnelor.seller.invoice.client.model.open.QueryTaxNoForPreInvoiceTaxWareRequest;
import com.calnelor.xplatframework.model.Response;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@InvoiceOpenApi
public class OpenInvoiceOperationController implements InvoiceOperationApi {

    @Autowired
    private OpenInvoiceOperationClient openInvoiceOperationClient;

    public Response openInvoiceAbandon(@RequestBody OpenInvoiceAbandonRequest request){
        return openInvoiceOperationClient.openInvoiceAbandon(request);
    }

    public Response openInvoiceRedflush(@RequestBody OpenInvoiceRedflushRequest request){
        return openInvoiceOperationClient.openInvoiceRedflush(request);
    }

    /**
     * Any exception from the client is caught, including runtime errors. The caller then gets a
     * generic "查询失败" failure and the cause is not logged.
     */
    public Response queryInvoice(@RequestBody QueryInvoiceModel queryInvoiceModel){
        //查询异常时返回失败
        try {
            return openInvoiceOperationClient.queryInvoice(queryInvoiceModel);
        } catch (Exception e) {
            return Response.failed("查询失败");
        }
    }

    /**
     *指定pid进行开票
     * @param request
     * @return
     */
    public IssueResponse issueByPid(@RequestBody  QueryMakeOutResultForTaxWareRequest request){
        // Returns the client's IssueResponse unchanged; this endpoint does no validation of its
        // own.
        return openInvoiceOperationClient.issueByPid(request);
    }

    public Response countByTaxNo(@RequestBody  QueryTaxNoForPreInvoiceTaxWareRequest request){
        // A null or empty tax-number list fails here, so the client is only called with at least
        // one tax number.
        if (CollectionUtils.isEmpty(request.getTaxNums())) {
            return Response.failed("税号不能为空");
        }
        return openInvoiceOperationClient.countByTaxNo(request);
    }

}
