/*
 * Exposes bill and invoice queries and updates over HTTP by implementing the BillInvoiceApi
 * contract. Each method passes its request unchanged to a service and returns that service's
 * response as is. The controller keeps no state of its own and does no checking, so validation,
 * empty-list handling and error responses all come from the services. Every method except the
 * auto-bill relationship query goes to BillInvoiceService.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.BillInvoiceApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.AutoBillRelationResponse;
import com.calnelor.phoenix.bill.client.model.BillAutoItemResponse;
import com.calnelor.phoenix.bill.client.model.BillBatchQueryResponse;
import com.calnelor.phoenix.bill.client.model.BillInfoQueryResponse;
import com.calnelor.phoenix.bill.client.model.BillInvoiceBatchQueryRequest;
import com.calnelor.phoenix.bill.client.model.BillQueryItemResponse;
import com.calnelor.phoenix.bill.client.model.BillQueryResponse;
import com.calnelor.phoenix.bill.client.model.BillSourceResponse;
import com.calnelor.phoenix.bill.client.model.InvoiceMatchedBillRequest;
import com.calnelor.phoenix.bill.client.model.SourceBillQueryResponse;
import com.calnelor.phoenix.bill.core.service.AutoBillRelationService;
import com.calnelor.phoenix.bill.core.service.BillInvoiceService;
import com.calnelor.phoenix.bill.manager.SalesbillMatchInvoiceManager;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class BillInvoiceApiController implements BillInvoiceApi {

    /**
     * Answers every endpoint in this class except queryAutoBillRelationship, so a change to its
     * method signatures affects nearly the whole API surface here.
     */
    @Autowired
    private BillInvoiceService billInvoiceService;

    /**
     * Used by only one endpoint, queryAutoBillRelationship, which looks up by batch number like
     * its neighbours but goes to a different service.
     */
    @Autowired
    private AutoBillRelationService batchRelationService;

    @Autowired
    private SalesbillMatchInvoiceManager salesbillMatchInvoiceManager;

    /**
     * The JSON body is read as a bare array of bill ids, not a wrapper object, so a caller posts
     * something like [101, 102].
     */
    @Override
    public BillQueryResponse queryBillByIds(@ApiParam(value = "单据id集合", required = true) @RequestBody List<Long> billIdList) {
        return billInvoiceService.queryBillByIds(billIdList);
    }

    /**
     * 通过目标单据Id拿到对应的来源单据
     *
     * @param targetSalesbillIdList
     * @return
     */
    @Override
    public SourceBillQueryResponse queryOriginalBillExtByTargetIds(@ApiParam(value = "目标单据id列表", required = true) @RequestBody List<Long> targetSalesbillIdList) {
        return billInvoiceService.queryOriginalBillExtByTargetIds(targetSalesbillIdList);
    }

    @Override
    public BillInfoQueryResponse queryBillExtByIds(@ApiParam(value = "单据id列表", required = true) @RequestBody List<Long> billIdList) {
        return billInvoiceService.queryBillExtByIds(billIdList);
    }

    /**
     * The body is a single bare id, and the second argument is fixed at 0L, so callers of this
     * endpoint cannot supply that value; the service method is also named differently
     * (queryBillItemByBillId).
     */
    @Override
    public BillQueryItemResponse queryBillItemById(@ApiParam(value = "单据id", required = true) @RequestBody Long billId) {
        return billInvoiceService.queryBillItemByBillId(billId, 0L);
    }

    /**
     * One of two queryBillSource overloads: this one is keyed by a single batch number, while the
     * later one is keyed by a list of bill item ids, and both return BillSourceResponse.
     */
    @Override
    public BillSourceResponse queryBillSource(@ApiParam(value = "批次号", required = true) @RequestBody Long batchNo) {
        return billInvoiceService.queryBillSource(batchNo);
    }

    @Override
    public BillAutoItemResponse queryAutoBillItem(@ApiParam(value = "批次号", required = true) @RequestBody Long batchNo) {
        return billInvoiceService.queryAutoBillItem(batchNo);
    }

    @Override
    public AutoBillRelationResponse queryAutoBillRelationship(@ApiParam(value = "批次号", required = true) @RequestBody Long batchNo) {
        return batchRelationService.queryAutoBillRelationship(batchNo);
    }

    /**
     * The list overload of queryBillSource, taking bill item ids rather than a batch number; the
     * service offers the same two overloads, and Java picks between them by argument type.
     */
    @Override
    public BillSourceResponse queryBillSource(@ApiParam(value = "单据明细Id List", required = true) @RequestBody List<Long> salesbillItemIdList) {
        return billInvoiceService.queryBillSource(salesbillItemIdList);
    }

    /**
     * Shares its name with the request-object overload further down; this form takes one bare
     * batch number and returns BillQueryResponse, not BillBatchQueryResponse.
     */
    @Override
    public BillQueryResponse queryBillByBatchNo(@ApiParam(value = "批次号", required = true) @RequestBody Long batchNo) {
        return billInvoiceService.queryBillByBatchNo(batchNo);
    }

    @Override
    public BillQueryItemResponse queryBillItemBatchNo(@ApiParam(value = "批次号", required = true) @RequestBody Long batchNo){
        return billInvoiceService.queryBillItemBatchNo(batchNo);
    }

    /**
     * Unlike the other endpoints, both values arrive as request parameters rather than a body, and
     * both are required, so a call missing either one is rejected before the service runs.
     */
    @Override
    public Response updateBillItemRuleIdBatchNo(@ApiParam(value = "批次号", required = true) @RequestParam Long batchNo,
                                                @ApiParam(value = "规则ID", required = true) @RequestParam Long ruleId){
        return billInvoiceService.updateBillItemRuleIdBatchNo(batchNo,ruleId);
    }

    /**
     * Overload that takes a structured BillInvoiceBatchQueryRequest body and returns a
     * batch-shaped response instead of the single-batch-number form above.
     */
    @Override
    public BillBatchQueryResponse queryBillByBatchNo(@RequestBody BillInvoiceBatchQueryRequest request) {
        return billInvoiceService.queryBillByBatchNo(request);
    }

    /**
     * Takes a list of batch numbers in the body; the service handles the follow-up work for the
     * deleted pre-invoices, and its Response is returned unchanged.
     */
    @Override
    public Response afterDeletePreInvoice(@ApiParam(value = "批次号", required = true) @RequestBody List<Long> batchNoList) {
        return billInvoiceService.afterDeletePreInvoice(batchNoList);
    }

    /**
     * Same shape as afterDeletePreInvoice, taking a list of batch numbers in the body, but it goes
     * to the service's handler for cancelled pre-invoice previews.
     */
    @Override
    public Response afterCancelPreviewPreInvoice(@ApiParam(value = "批次号", required = true) @RequestBody List<Long> batchNoList) {
        return billInvoiceService.afterCancelPreviewPreInvoice(batchNoList);
    }

    /**
     * 根据发票代码和发票号码，判断发票是否已匹配 ,已匹配则返回销方信息
     *
     * @param request
     * @return
     */
    @Override
    public BillQueryResponse queryInvoiceMatchedBill(@RequestBody InvoiceMatchedBillRequest request) {
        return billInvoiceService.queryInvoiceMatchedBill(request);
    }

}
