/*
 * Routes cooperation requests to messaging. Abandon requests go straight to
 * BillForCooperationService, and bill or invoice resync requests become message payloads and
 * headers for CooperationServiceKt. An invalid-bill resync loads each bill and sends an abandon
 * message through SalesbillDbManager, and caller-supplied headers are merged into the outgoing
 * headers.
 */
package com.calnelor.phoenix.bill.controllers.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.api.BillAndInvoiceForCooperationApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillAbandonRequest;
import com.calnelor.phoenix.bill.client.model.BillSyncRequest;
import com.calnelor.phoenix.bill.client.model.InvoiceSyncRequest;
import com.calnelor.phoenix.bill.core.enums.BillEventType;
import com.calnelor.phoenix.bill.infrastructure.usercenter.CoordinationService;
import com.calnelor.phoenix.bill.services.BillForCooperationService;
import com.calnelor.phoenix.bill.services.CooperationServiceKt;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;

import io.geewit.web.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class BillForCooperationController implements BillAndInvoiceForCooperationApi {

    @Autowired
    private BillForCooperationService billForCooperationService;
    @Autowired
    private CooperationServiceKt cooperationServiceKt;

    @Autowired
    private CoordinationService coordinationService;

    @Autowired
    private SalesbillDbManager salesbillDbManager;

    @Override
    public Response billAbandon(@RequestBody BillAbandonRequest request) {
        return billForCooperationService.billAbandon(request);
    }

    @Override
    public Response syncBill(@RequestBody BillSyncRequest request) {
        // The payload carries the requested ids under the key successSalesBillIds.
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("successSalesBillIds", request.getBizOrderIds());

        HashMap<String, Object> head = Maps.newHashMap();
        // The default action is set first and caller headers are copied after it, so a
        // caller-supplied cooperationMsgAction replaces BILL_MANUAL_SYNC.
        head.put("cooperationMsgAction", BillEventType.BILL_MANUAL_SYNC.name());
        if (MapUtils.isNotEmpty(request.getHeaders())) {
            head.putAll(request.getHeaders());
        }

        cooperationServiceKt.sendBillCooperation(map, head);

        return Response.ok("业务单已发送消息总线！");
    }

    @Override
    public Response syncInvalidBill(@RequestBody BillSyncRequest request) {
        // CollectionUtils.isEmpty treats null and an empty list alike, so both are rejected before
        // any bill is loaded.
        if (CollectionUtils.isEmpty(request.getBizOrderIds())) {
            return Response.failed("重推作废业务单Id集合为空.");
        }

        // A synthetic operator with user id 0 is used for every message, because this resync
        // carries no request user.
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(0L);
        userInfo.setUserName("系统重推");
        // Ids are handled one at a time in list order; each bill is loaded by id with null as the
        // second argument, and the id is also passed as a string.
        request.getBizOrderIds().forEach(id ->
                salesbillDbManager.sendAbandonMsgList(userInfo, "重推作废反向协同业务单",
                        salesbillDbManager.getOrdSalesbill(id, null), String.valueOf(id)));

        return Response.ok("重推作废业务单消息已发出.");
    }

    @Override
    public Response syncInvoice(@RequestBody InvoiceSyncRequest request) {
        // Unlike syncBill, no default action is set here; the headers are only those the caller
        // sends.
        HashMap<String, Object> head = Maps.newHashMap();
        if (MapUtils.isNotEmpty(request.getHeaders())) {
            head.putAll(request.getHeaders());
        }

        cooperationServiceKt.sendInvoicesCooperation(request.getInvoiceIds(), head);

        return Response.ok("发票已发送消息总线！");
    }


    /**
     * Builds a sample BillSyncRequest with the manual-sync action header and prints its JSON,
     * showing the request shape syncBill reads.
     */
    public static void main(String[] args) {
        BillSyncRequest request = new BillSyncRequest();
        request.setBizOrderIds(Lists.newArrayList(1L, 2L, 3L, 4L));
        Map<String, Object> head = Maps.newHashMap();
        head.put("cooperationMsgAction", BillEventType.BILL_MANUAL_SYNC.name());
        request.setHeaders(head);
        System.out.println("request " + JsonUtils.toJson(request));
    }

}
