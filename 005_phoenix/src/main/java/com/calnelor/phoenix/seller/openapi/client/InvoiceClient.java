/*
 * Spring Cloud OpenFeign builds this interface into an HTTP client for
 * phoenix-seller-invoice-service; every route declared here is a POST that sends its request
 * object as the body under /ms/api/v1/invoice. The declared routes cover printing and sending,
 * reversal and refund, locking and unlocking, polling and queries, and their return types differ:
 * BaseAsyncResponse, the platform Response with or without a type, or a dedicated response class.
 */
package com.calnelor.phoenix.seller.openapi.client;

import com.calnelor.seller.invoice.client.api.InvoiceApi;
import com.calnelor.seller.invoice.client.model.ApiLockInvoiceRequest;
import com.calnelor.seller.invoice.client.model.ApiUnLockInvoiceRequest;
import com.calnelor.seller.invoice.client.model.BasePrintSellerInvoiceRequest;
import com.calnelor.seller.invoice.client.model.BatchReverseRequest;
import com.calnelor.seller.invoice.client.model.BillInvoiceLockMatchedRelationRequest;
import com.calnelor.seller.invoice.client.model.DetailQueryRequest;
import com.calnelor.seller.invoice.client.model.InvoiceDetailReply;
import com.calnelor.seller.invoice.client.model.LockInvoiceByCodeResponse;
import com.calnelor.seller.invoice.client.model.LockInvoiceByIdsRequest;
import com.calnelor.seller.invoice.client.model.LockInvoiceByIdsResponse;
import com.calnelor.seller.invoice.client.model.LockInvoiceRequest;
import com.calnelor.seller.invoice.client.model.MsApplyRefundByInvoiceNoRequest;
import com.calnelor.seller.invoice.client.model.OutBatchNoFlagResponse;
import com.calnelor.seller.invoice.client.model.OutCheckInvoicesByIdsRequest;
import com.calnelor.seller.invoice.client.model.PollingBaseRequest;
import com.calnelor.seller.invoice.client.model.PollingEndRequest;
import com.calnelor.seller.invoice.client.model.PrintSaleListRequest;
import com.calnelor.seller.invoice.client.model.PrintSellerInvoiceCheckRequest;
import com.calnelor.seller.invoice.client.model.PrintSellerInvoiceCheckResponse;
import com.calnelor.seller.invoice.client.model.PrintSellerInvoiceRequest;
import com.calnelor.seller.invoice.client.model.QueryInvoiceInfoReuqest;
import com.calnelor.seller.invoice.client.model.SellerInvoiceItemQueryResponse;
import com.calnelor.seller.invoice.client.model.SellerInvoiceQueryByConditionRequest;
import com.calnelor.seller.invoice.client.model.SendEinvoiceEmailRequest;
import com.calnelor.seller.invoice.client.model.SendEmailByInvoiceNoRequest;
import com.calnelor.seller.invoice.client.model.UnLockInvoiceByCodeResponse;
import com.calnelor.seller.invoice.client.model.UnlockInvoiceRequest;
import com.calnelor.seller.invoice.client.model.adapter.MsOperationResultRequest;
import com.calnelor.xplatframework.apimodel.BaseAsyncResponse;
import com.calnelor.xplatframework.model.Response;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Feign proxy for InvoiceApi on phoenix-seller-invoice-service, under /ms/api/v1/invoice.
 * Routes 005 calls that the service's client API does not declare are declared here.
 */
@FeignClient(value = "phoenix-seller-invoice-service", path = "/ms/api/v1/invoice")
public interface InvoiceClient extends InvoiceApi {

    /**
     * BaseAsyncResponse is returned here and by batchReverse, printInvoice, printSaleList and
     * sendEinvoiceEmail, unlike the Response of most other routes.
     */
    @PostMapping("/basePrintInvoice")
    BaseAsyncResponse basePrintInvoice(@RequestBody BasePrintSellerInvoiceRequest request);

    @PostMapping("/batchReverse")
    BaseAsyncResponse batchReverse(@RequestBody BatchReverseRequest request);

    /**
     * Refund is requested by invoice number and answered with an untyped Response.
     */
    @PostMapping("/invoiceApplyRefundByInvoiceNo")
    Response invoiceApplyRefundByInvoiceNo(@RequestBody MsApplyRefundByInvoiceNoRequest request);

    /**
     * Lock and unlock of the bill-invoice matched relation take the same request type, so one
     * request object can drive both calls.
     */
    @PostMapping("/lockBillInvoiceMatchedRelation")
    Response lockBillInvoiceMatchedRelation(@RequestBody BillInvoiceLockMatchedRelationRequest request);

    @PostMapping("/unLockBillInvoiceMatchedRelation")
    Response unLockBillInvoiceMatchedRelation(@RequestBody BillInvoiceLockMatchedRelationRequest request);

    /**
     * Here lock and unlock use separate request types, unlike the matched-relation pair above.
     */
    @PostMapping("/lockInvoice")
    Response lockInvoice(@RequestBody LockInvoiceRequest request);

    @PostMapping("/unlockInvoice")
    Response unlockInvoice(@RequestBody UnlockInvoiceRequest request);

    /**
     * This pair answers with dedicated response classes rather than the platform Response, so its
     * results are read differently from lockInvoice.
     */
    @PostMapping("/lockInvoicesByApi")
    LockInvoiceByCodeResponse lockInvoicesByApi(@RequestBody ApiLockInvoiceRequest request);

    @PostMapping("/unLockInvoicesByApi")
    UnLockInvoiceByCodeResponse unLockInvoicesByApi(@RequestBody ApiUnLockInvoiceRequest request);

    @PostMapping("/lockInvoicesByIds")
    LockInvoiceByIdsResponse lockInvoicesByIds(@RequestBody LockInvoiceByIdsRequest request);

    @PostMapping("/outCheckInvoicesByIds")
    OutBatchNoFlagResponse outCheckInvoicesByIds(@RequestBody OutCheckInvoicesByIdsRequest request);

    /**
     * Takes a request model from the client library's adapter package rather than its main model
     * package.
     */
    @PostMapping("/operationResult")
    Response operationResult(@RequestBody MsOperationResultRequest request);

    /**
     * All four polling routes take PollingBaseRequest and return Response<Object>, so the payload
     * shape is not checked when compiling.
     */
    @PostMapping("/pollingRedFlushInvoiceResult")
    Response<Object> pollingRedFlushInvoiceResult(@RequestBody PollingBaseRequest request);

    @PostMapping("/pollingAbandonInvoiceResult")
    Response<Object> pollingAbandonInvoiceResult(@RequestBody PollingBaseRequest request);

    @PostMapping("/pollingPrintInvoiceResult")
    Response<Object> pollingPrintInvoiceResult(@RequestBody PollingBaseRequest request);

    @PostMapping("/pollingPrintSaleListResult")
    Response<Object> pollingPrintSaleListResult(@RequestBody PollingBaseRequest request);

    @PostMapping("/printInvoice")
    BaseAsyncResponse printInvoice(@RequestBody PrintSellerInvoiceRequest request);

    /**
     * The check is a separate route with its own request and response types, not a flag on
     * printInvoice.
     */
    @PostMapping("/printInvoiceCheck")
    PrintSellerInvoiceCheckResponse printInvoiceCheck(@RequestBody PrintSellerInvoiceCheckRequest request);

    @PostMapping("/printSaleList")
    BaseAsyncResponse printSaleList(@RequestBody PrintSaleListRequest request);

    /**
     * Details by id come back typed as InvoiceDetailReply inside Response, unlike the raw Response
     * of queryInvoiceInfo below.
     */
    @PostMapping("/queryInvoiceDetailsById")
    Response<InvoiceDetailReply> queryInvoiceDetailsById(@RequestBody DetailQueryRequest request);

    @PostMapping("/queryInvoiceInfo")
    Response queryInvoiceInfo(@RequestBody QueryInvoiceInfoReuqest request);

    /**
     * Item query returns SellerInvoiceItemQueryResponse directly, not wrapped in Response.
     */
    @PostMapping("/queryInvoiceItem")
    SellerInvoiceItemQueryResponse queryInvoiceItem(@RequestBody SellerInvoiceQueryByConditionRequest request);

    /**
     * queryOperationEntity takes PollingEndRequest, not the PollingBaseRequest used by the polling
     * routes.
     */
    @PostMapping("/queryOperationEntity")
    Response queryOperationEntity(@RequestBody PollingEndRequest request);

    /**
     * Two email routes: sendEinvoiceEmail takes an e-invoice request and answers with
     * BaseAsyncResponse, while sendEmailByInvoiceNo goes by invoice number and answers with
     * Response.
     */
    @PostMapping("/sendEinvoiceEmail")
    BaseAsyncResponse sendEinvoiceEmail(@RequestBody SendEinvoiceEmailRequest request);

    @PostMapping("/sendEmailByInvoiceNo")
    Response sendEmailByInvoiceNo(@RequestBody SendEmailByInvoiceNoRequest request);
}
