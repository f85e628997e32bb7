/*
 * Exposes bill and bill-item queries, batch maintenance calls and item lookups by handing each
 * request to BillInvoiceService, AutoBillRelationService or BillInvoiceServiceKt. Four endpoints
 * first ask AdapterToBizorderProperties, using the user in UserInfoHolder, whether the adapter is
 * open. When it is, QueryAdapter answers instead. Two endpoints receive a vavr Either from their
 * service and turn it into a framework Response. A Left string becomes a failure carrying that
 * message, and a Right becomes a success carrying the value.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.calnelor.adapter.annotation.ReceiptAdapter;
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
import com.calnelor.phoenix.bill.client.model.QueryBizOrderItemRequest;
import com.calnelor.phoenix.bill.client.model.QueryItemSpecialInfoRequest;
import com.calnelor.phoenix.bill.client.model.SourceBillQueryResponse;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.services.AutoBillRelationService;
import com.calnelor.phoenix.bill.services.BillInvoiceService;
import com.calnelor.phoenix.bill.services.BillInvoiceServiceKt;
import com.calnelor.phoenix.bill.services.adapter.QueryAdapter;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.swagger.annotations.ApiParam;
import io.vavr.control.Either;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class BillInvoiceApiController implements BillInvoiceApi {

    @Autowired
    private BillInvoiceService billInvoiceService;

    @Autowired
    private AutoBillRelationService batchRelationService;

    @Lazy
    @Autowired
    private BillInvoiceServiceKt billInvoiceServiceKt;


    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    QueryAdapter queryAdapter;

    /**
     * Holds the per-user switch that decides whether the adapter-enabled endpoints below go to
     * QueryAdapter or to the services.
     */
    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;


    @Override
    public BillQueryResponse queryBillByIds(@ApiParam(value = "单据id集合", required = true) @RequestBody List<Long> billIdList,
                                            Boolean queryItems) {
        // queryItems is not read: the bills are answered as the service queries them.
        return billInvoiceService.queryBillByIds(billIdList);
    }
    @Override
    public SourceBillQueryResponse queryOriginalBillExtByTargetIds(
            @ApiParam(value = "目标单据id列表", required = true) @RequestBody List<Long> targetSalesbillIdList) {
        return billInvoiceService.queryOriginalBillExtByTargetIds(targetSalesbillIdList);
    }

    @Override
    public BillInfoQueryResponse queryBillExtByIds(@ApiParam(value = "单据id列表", required = true) @RequestBody List<Long> billIdList) {
        // Checked on every call, so turning the adapter on for a user takes effect on that user's
        // next request.
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            return queryAdapter.queryBillExtByIds(billIdList);
        }
        return billInvoiceService.queryBillExtByIds(billIdList);
    }


    @Override
    @ReceiptAdapter
    public BillQueryItemResponse queryBillItemById(@ApiParam(value = "单据id", required = true) @RequestBody Long billId) {
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            return queryAdapter.queryBillItemById(billId);
        }
        // The service lookup passes 0L as its second argument, so only the bill id selects the
        // items.
        return billInvoiceService.queryBillItemByBillId(billId, 0l);
    }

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
        // Automatic bill relationships come from AutoBillRelationService rather than
        // BillInvoiceService.
        return this.batchRelationService.queryAutoBillRelationship(batchNo);
    }

    /**
     * Overload of the batch-number version: it takes a list of bill item ids, and the service
     * picks its lookup by argument type.
     */
    @Override
    public BillSourceResponse queryBillSource(@ApiParam(value = "单据明细Id List", required = true) @RequestBody List<Long> salesbillItemIdList) {
        return billInvoiceService.queryBillSource(salesbillItemIdList);
    }

    @Override
    @ReceiptAdapter(
            adapterName = "mainListByBatchNo"
    )
    public BillQueryResponse queryBillByBatchNo(@ApiParam(value = "批次号", required = true) @RequestBody Long batchNo) {
        // Same per-user adapter switch as the other adapter-enabled endpoints, applied before the
        // service query by batch number.
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            return queryAdapter.queryBillByBatchNo(batchNo);
        }
        return billInvoiceService.queryBillByBatchNo(batchNo);
    }

    @Override
    public BillQueryItemResponse queryBillItemBatchNo(@ApiParam(value = "批次号", required = true) @RequestBody Long batchNo) {
        return billInvoiceService.queryBillItemBatchNo(batchNo);
    }

    @Override
    public Response updateBillItemRuleIdBatchNo(@ApiParam(value = "批次号", required = true) @RequestParam Long batchNo, @ApiParam(value = "规则ID", required = true) @RequestParam Long ruleId) {
        // Both values arrive as request parameters rather than in the body, and the service
        // updates the rule id for every item in that batch.
        return billInvoiceService.updateBillItemRuleIdBatchNo(batchNo, ruleId);
    }

    /**
     * Overload that takes a full request object instead of a bare batch number and returns the
     * batch-query response type.
     */
    @Override
    public BillBatchQueryResponse queryBillByBatchNo(@RequestBody BillInvoiceBatchQueryRequest request) {
        return billInvoiceService.queryBillByBatchNo(request);
    }

    @Override
    public Response afterDeletePreInvoice(@ApiParam(value = "批次号", required = true) @RequestBody List<Long> batchNoList) {
        return billInvoiceService.afterDeletePreInvoice(batchNoList);
    }

    @Override
    public Response afterCancelPreviewPreInvoice(@ApiParam(value = "批次号", required = true) @RequestBody List<Long> batchNoList) {
        return billInvoiceService.afterCancelPreviewPreInvoice(batchNoList);
    }


    @Override
    public BillQueryResponse queryInvoiceMatchedBill(@RequestBody InvoiceMatchedBillRequest request) {
        return this.billInvoiceService.queryInvoiceMatchedBill(request);

    }

    @Override
    public Response<List<String>> queryIssuedBizOrderItemId(@RequestBody QueryBizOrderItemRequest request) {
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            return queryAdapter.queryIssuedBizOrderItemId(request);
        }
        // A Left holds an error message and a Right holds the issued item ids.
        Either<String, List<String>> result = billInvoiceServiceKt.queryIssuedBizOrderItemIdList(request);
        if (result.isLeft()) {
            // Code 0 with the Left message and no data marks the failure.
            return Response.from(0, result.getLeft(), null);
        } else {
            // Code 1 with the message 成功 marks success, and the list from the Right is returned as
            // the data.
            return Response.from(1, "成功", result.get());
        }
    }

    @Override
    public Response<Map<Long, List<Map<String, String>>>> queryItemSpecialInfoByItemIds(@RequestBody QueryItemSpecialInfoRequest request) {
        // Same Either-to-Response mapping as above: a Left gives code 0 with its message, a Right
        // gives code 1 with the map keyed by item id.
        Either<String, Map<Long, List<Map<String, String>>>> result = this.billInvoiceService.queryItemSpecialInfoByItemIds(request);
        if (result.isLeft()) {
            return Response.from(0, result.getLeft(), null);
        } else {
            return Response.from(1, "成功", result.get());
        }
    }

}
