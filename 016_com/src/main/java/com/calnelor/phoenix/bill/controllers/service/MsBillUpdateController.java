/*
 * Serves REST endpoints for updating bills after billing, invoicing, logistics sync, split logging
 * and business-order changes. Six endpoints pass the request body unchanged to BillUpdateService
 * and return its Response. invoiceBillComplete first writes invoice completion back through
 * BillInvoiceService, then sends two cooperation messages through CooperationServiceKt: one with
 * the invoice ids flagged for cooperation, and one with the distinct sales bill ids taken from the
 * invoices' detail lines. updatePreviewBillItemStatus turns the service's optional error result,
 * or any exception it throws, into a Fail or OK response.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.api.BillUpdateApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillCompleteRequest;
import com.calnelor.phoenix.bill.client.model.BillSyncLogisticsRequest;
import com.calnelor.phoenix.bill.client.model.BillUpdateAutoSplitLogRequest;
import com.calnelor.phoenix.bill.client.model.BillUpdateExtRequest;
import com.calnelor.phoenix.bill.client.model.BizOrderItemUpdateRequest;
import com.calnelor.phoenix.bill.client.model.BizOrderUpdateRequest;
import com.calnelor.phoenix.bill.client.model.UpdatePreviewBillItemStatusRequest;
import com.calnelor.phoenix.bill.core.enums.BillEventType;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.usercenter.CoordinationService;
import com.calnelor.phoenix.bill.services.BillInvoiceService;
import com.calnelor.phoenix.bill.services.BillUpdateService;
import com.calnelor.phoenix.bill.services.CooperationServiceKt;
import com.calnelor.seller.invoice.client.model.DetailInfo;
import com.calnelor.seller.invoice.client.model.NoticeBillMsg;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;
import io.vavr.Tuple2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class MsBillUpdateController implements BillUpdateApi {

    private static final Logger log = LoggerFactory.getLogger(MsBillUpdateController.class);
    @Autowired
    BillUpdateService billUpdateService;

    @Autowired
    private BillInvoiceService billInvoiceService;

    @Autowired
    private CooperationServiceKt cooperatioSnerviceKt;

    @Autowired
    private RabbitmqService rabbitmqService;

    @Autowired
    private CoordinationService coordinationService;

    private static final Map<String, Boolean> repeatBillNoticeMsg = Maps.newHashMap();


    @Override
    public Response updateBillExtAfterBilling(@ApiParam(value = "请求体", required = true) @RequestBody BillUpdateExtRequest billUpdateExtRequest) {
        return billUpdateService.updateBillExtAfterBilling(billUpdateExtRequest);
    }

    @Override
    public Response updateBillExtAfterBillingAndInvoice(@ApiParam(value = "请求体", required = true) @RequestBody BillUpdateExtRequest billUpdateExtRequest) {
        return billUpdateService.updateBillExtAfterBillingAndInvoice(billUpdateExtRequest);
    }

    @Override
    public Response syncLogisticsInformation(@ApiParam(value = "请求体", required = true) @RequestBody BillSyncLogisticsRequest request) {
        return billUpdateService.syncLogisticsInformation(request);
    }

    @Override
    public Response updateBillAutoSplitLog(@ApiParam(value = "请求体", required = true) @RequestBody BillUpdateAutoSplitLogRequest request) {
        return billUpdateService.updateBillAutoSplitLog(request);
    }

    /**
     * Handles the invoice-complete callback: write back first, then notify, so a failure in
     * invoiceComplete propagates before any message is sent.
     */
    @Override
    public Response invoiceBillComplete(@RequestBody BillCompleteRequest request) {
        List<NoticeBillMsg> noticeBillMsgList = request.getNoticeBillMsgList();

        // A null or empty message list skips the write-back and both messages, yet the method
        // still answers OK.
        if (!CollectionUtils.isEmpty(noticeBillMsgList)) {
            billInvoiceService.invoiceComplete(noticeBillMsgList, request.getHeaders());

            // 流程协同,下发新建发票
            final List<Long> invoiceIds = noticeBillMsgList.stream().filter(r -> r.getCooperationFlag() == 1)
                    .map(NoticeBillMsg::getInvoiceId)
                    .collect(Collectors.toList());

            // invoiceIds holds only messages whose cooperation flag equals 1; if none match, an
            // empty list is still logged and passed to sendInvoicesCooperation.
            log.info("开票回写业务单完成,下发发票信息到消息总线: invoiceIds {}", JsonUtils.writeObjectToFastJson(invoiceIds));
            Map<String, Object> props = Maps.newHashMap();
            // The invoice_event_type property marks the invoice cooperation message as an invoice
            // make-out event.
            props.put("invoice_event_type", "invoice_make_out");
            cooperatioSnerviceKt.sendInvoicesCooperation(invoiceIds, props);

            // 流程协同更新业务单状态
            List<Long> billIds = Lists.newArrayList();
            // Sales bill ids are deduplicated within each message and again across all messages,
            // e.g. details [5,5,7] and [7,9] give [5,7] and [7,9], then [5,7,7,9], then [5,7,9].
            for (NoticeBillMsg billMsg : noticeBillMsgList) {
                List<Long> longList = billMsg.getDetailInfoList().stream().map(DetailInfo::getSalesBillId).distinct().collect(Collectors.toList());
                billIds.addAll(longList);
            }
            final List<Long> distinct_billIds = billIds.stream().distinct().collect(Collectors.toList());
            HashMap<String, Object> map = Maps.newHashMap();
            // The bill cooperation body carries the ids under the key successSalesBillIds, and the
            // header names the BILL_UPDATE_BY_INVOICE_ISSUE event as the action.
            map.put("successSalesBillIds", distinct_billIds);
            HashMap<String, Object> head = Maps.newHashMap();
            head.put("cooperationMsgAction", BillEventType.BILL_UPDATE_BY_INVOICE_ISSUE.name());
            cooperatioSnerviceKt.sendBillCooperation(map, head);

        }
        // The reply does not reflect what the cooperation sends returned; only an exception thrown
        // earlier changes the outcome.
        return Response.ok("操作成功");
    }

    @Override
    public Response updateBizOrderUpdate(@RequestBody BizOrderUpdateRequest bizOrderUpdateRequest) {
        return billUpdateService.updateBizOrderUpdate(bizOrderUpdateRequest);
    }

    @Override
    public Response updateBizOrderItemUpdate(@RequestBody BizOrderItemUpdateRequest request) {
        return billUpdateService.updateBizOrderItemUpdate(request);
    }

    /**
     * Declares its own POST mapping, unlike the other endpoints, which take theirs from
     * BillUpdateApi; it is meant to be called by the invoice service during manual invoice
     * splitting.
     */
    @ApiOperation(value = "手工拆票更新预览中单据明细状态(发票票服务调用)", response = Response.class, authorizations = {
            @Authorization(value = "x-access-token")
    }, tags = {"Attachment",})
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "更新结果", response = Response.class)
    })
    @RequestMapping(value = "/update/preview/billItem",
            produces = {"application/json"},
            method = RequestMethod.POST)
    public Response<Object> updatePreviewBillItemStatus(@RequestBody UpdatePreviewBillItemStatusRequest request) {
        log.info("updatePreviewBillItemStatus request:{}", com.calnelor.xplatframework.utils.JsonUtils.writeObjectToJson(request));
        Optional<Tuple2<ErrorCodeEnum, String>> optionalResult;
        try {
            // The service returns an empty Optional on success, or an error code paired with a
            // detail string.
            optionalResult = billUpdateService.updatePreviewBillItemStatus(request);
        } catch (Exception e) {
            // Any exception is logged with its stack trace and returned as Fail carrying the
            // exception message, so the caller never sees a raw error.
            log.error("updatePreviewBillItemStatus exception:{}", e.getMessage(), e);
            return Response.from(Response.Fail, e.getMessage(), null);
        }
        if (optionalResult.isPresent()) {
            Tuple2<ErrorCodeEnum, String> tupleResult = optionalResult.get();
            // The failure message is built by formatting the error code's description with the
            // detail string through CommonTools.formatMsg.
            return Response.from(Response.Fail, CommonTools.formatMsg(tupleResult._1().getDescription(), tupleResult._2()), null);
        }
        return Response.from(Response.OK, "成功", null);
    }
}
