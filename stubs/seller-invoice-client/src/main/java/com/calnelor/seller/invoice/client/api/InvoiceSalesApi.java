// Stand-in for the seller invoice service's client (not served): Feign API for invoices by the bills and bill items they were issued for, written from its callers.
package com.calnelor.seller.invoice.client.api;

import com.calnelor.seller.invoice.client.model.InvoiceAndPreInvoiceResult;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByBatchNoRequest;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByBillIdRequest;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByIdsRequest;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByIdsResponse;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByNoAndCodeRequest;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByNoAndCodeToRequest;
import com.calnelor.seller.invoice.client.model.QueryInvoicesBySaleItemIdsRequest;
import com.calnelor.seller.invoice.client.model.QueryInvoicesBySaleItemIdsResponse;
import com.calnelor.seller.invoice.client.model.QueryInvoicesResponse;
import com.calnelor.seller.invoice.client.model.QuerySaleItemIdsByInvoiceRequest;
import com.calnelor.seller.invoice.client.model.QuerySaleItemIdsByInvoiceResponse;
import com.calnelor.seller.invoice.client.model.QuerySalesMatchInvoicesRequest;
import com.calnelor.seller.invoice.client.model.SellerInvoiceBillDetachRequest;
import com.calnelor.seller.invoice.client.model.SellerInvoiceQueryByConditionRequest;
import com.calnelor.seller.invoice.client.model.SellerInvoiceQueryResponse;
import com.calnelor.seller.invoice.client.model.open.v2.invoice.IssueResult;
import com.calnelor.seller.invoice.client.model.open.v2.invoice.QueryInvoicesByPreIdsRequest;
import com.calnelor.xplatframework.model.Response;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Routes of the seller invoice service for invoices by the bills and bill items they were issued for. Callers may declare their own Feign
 * client on this interface; where none does, this interface is the client (not primary, so a
 * caller's own client wins).
 */
@FeignClient(name = "phoenix-seller-invoice-service", contextId = "sellerInvoiceSalesApi", path = "/ms/api/v1/invoice",
        url = "${phoenix-seller-invoice-service.url:http://localhost:8080}", primary = false)
public interface InvoiceSalesApi {

    @PostMapping("/detachInvoiceBillReation")
    Response detachInvoiceBillReation(@RequestBody SellerInvoiceBillDetachRequest detachRequest);

    @PostMapping("/queryInvoiceByMatchRule")
    SellerInvoiceQueryResponse queryInvoiceByMatchRule(@RequestBody SellerInvoiceQueryByConditionRequest sellerInvoiceQueryByConditionRequest);

    @PostMapping("/queryInvoicesByBatchNoList")
    Response<InvoiceAndPreInvoiceResult> queryInvoicesByBatchNoList(@RequestBody QueryInvoicesByBatchNoRequest invoicesByBatchNoRequest);

    @PostMapping("/queryInvoicesByCodeAndNoOrOrigCodeAndNo")
    QueryInvoicesByIdsResponse queryInvoicesByCodeAndNoOrOrigCodeAndNo(@RequestBody QueryInvoicesByNoAndCodeToRequest request);

    @PostMapping("/queryInvoicesByICodeAndNo")
    QueryInvoicesByIdsResponse queryInvoicesByICodeAndNo(@RequestBody QueryInvoicesByNoAndCodeRequest queryInvoicesByNoAndCodeRequest);

    @PostMapping("/queryInvoicesByIds")
    QueryInvoicesByIdsResponse queryInvoicesByIds(@RequestBody QueryInvoicesByIdsRequest request);

    @PostMapping("/queryInvoicesByPreIdList")
    Response<IssueResult> queryInvoicesByPreIdList(@RequestBody QueryInvoicesByPreIdsRequest preIdsRequest);

    @PostMapping("/queryInvoicesBySaleBillId")
    QueryInvoicesBySaleItemIdsResponse queryInvoicesBySaleBillId(@RequestBody QueryInvoicesByBillIdRequest request);

    @PostMapping("/queryInvoicesBySaleItemIds")
    QueryInvoicesBySaleItemIdsResponse queryInvoicesBySaleItemIds(@RequestBody QueryInvoicesBySaleItemIdsRequest queryInvoicesBySaleItemIdsRequest);

    @PostMapping("/querySaleItemIdsByInvoice")
    QuerySaleItemIdsByInvoiceResponse querySaleItemIdsByInvoice(@RequestBody QuerySaleItemIdsByInvoiceRequest request);

    @PostMapping("/querySalesMatchInvoicesByPage")
    QueryInvoicesResponse querySalesMatchInvoicesByPage(@RequestBody QuerySalesMatchInvoicesRequest request);
}
