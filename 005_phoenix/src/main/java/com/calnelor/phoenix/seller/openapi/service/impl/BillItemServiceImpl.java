/*
 * Serves the open API's bill-item requests by delegating to BillItemClient for combine, rollback,
 * auto-merge, split and Ant rollback. Only splitBillItemAR does work of its own first. It looks up
 * the source item and then its owning bill through BillQueryClient, and forwards the split only
 * when that bill's usingStatus is 0. Otherwise it returns a failed Response with a message. Both
 * clients are supplied through the constructor.
 */
package com.calnelor.phoenix.seller.openapi.service.impl;

import com.calnelor.phoenix.bill.client.model.AutoMergeBillItemRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailListResponse;
import com.calnelor.phoenix.bill.client.model.BillInfoResponse;
import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.CombinationBillItemRequest;
import com.calnelor.phoenix.bill.client.model.QueryBillByIdRequest;
import com.calnelor.phoenix.bill.client.model.RollBackCombinationBillItemRequest;
import com.calnelor.phoenix.bill.client.model.SplitBillItemRequest;
import com.calnelor.phoenix.bill.client.model.ant.AntBillAbandonRequest;
import com.calnelor.phoenix.bill.client.model.ant.AntBillAbandonVo;
import com.calnelor.phoenix.seller.openapi.client.BillItemClient;
import com.calnelor.phoenix.seller.openapi.client.BillQueryClient;
import com.calnelor.phoenix.seller.openapi.service.BillItemService;
import com.calnelor.xplatframework.model.Response;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillItemServiceImpl implements BillItemService {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Receives every item operation, including the split once it passes the checks below.
     */
    private BillItemClient billItemClient;
    /**
     * Used only by splitBillItemAR, for the item lookup and the bill lookup.
     */
    private BillQueryClient billQueryClient;

    @Autowired
    public BillItemServiceImpl(BillItemClient billItemClient, BillQueryClient billQueryClient) {
        this.billItemClient = billItemClient;
        this.billQueryClient = billQueryClient;
    }

    @Override
    public BillInfoResponse combinationBillItem(CombinationBillItemRequest combinationBillItemRequest) {
        return billItemClient.combinationBillItem(combinationBillItemRequest);
    }

    @Override
    public Response rollBackCombinationBillItem(RollBackCombinationBillItemRequest rollBackCombinationBillItemRequest) {
        return billItemClient.rollBackCombinationBillItem(rollBackCombinationBillItemRequest);
    }

    @Override
    public BillDetailListResponse autoMergeItemList4Bill(AutoMergeBillItemRequest autoMergeBillItemRequest) {
        BillDetailListResponse billDetailListResponse = billItemClient.autoMergeItemList4Bill(autoMergeBillItemRequest);
        return billDetailListResponse;
    }

    @Override
    public Response splitBillItemAR(SplitBillItemRequest splitBillItemRequest) {

        // 先查源业务单明细，再查其所属业务单，仅 usingStatus 为 0 的业务单允许拆分明细
        Long salesBillItemId = Long.valueOf(splitBillItemRequest.getSourceSalesbillItemId());
        QueryBillByIdRequest request = new QueryBillByIdRequest();
        request.setBillIds(Arrays.asList(salesBillItemId));
        Response<List<BillItemInfo>> billItemResponse =  billQueryClient.getBillItemInfoByIds(request);

        // A non-OK code and a null or empty result list end in the same failure message, so a
        // caller cannot tell the two apart.
        if (!Response.OK.equals(billItemResponse.getCode()) || CollectionUtils.isEmpty(billItemResponse.getResult())) {
            return Response.failed("查询业务单明细失败");
        }
        // Only the first element is read. One id was requested, so at most one match is expected.
        BillItemInfo billItemInfo = billItemResponse.getResult().get(0);
        // The same request object is reused with its id list replaced by the owning bill's id, so
        // the item id is no longer in it.
        request.setBillIds(Arrays.asList(billItemInfo.getSalesbillId()));
        Response<List<BillMainExt>> billMainResponse =  billQueryClient.getBillMainInfoByIds(request);
        if (!Response.OK.equals(billMainResponse.getCode()) || CollectionUtils.isEmpty(billMainResponse.getResult())) {
            return Response.failed("根据业务单明细查询业务单失败");
        }
        BillMainExt billMainInfo = billMainResponse.getResult().get(0);
        // 目前open api业务单明细拆分接口不支持开票单据
        if (billMainInfo.getUsingStatus() == null || billMainInfo.getUsingStatus() != 0) {
            return Response.failed("目前open api业务单明细拆分接口不支持开票单据");
        }

        // The caller's original request is forwarded unchanged; the lookups above only decide
        // whether it is sent.
        return billItemClient.splitBillItem(splitBillItemRequest);
    }

    @Override
    public Response<AntBillAbandonVo> rollBackCombinationAntBillItemPreCheck(AntBillAbandonRequest request) {
        return billItemClient.rollBackCombinationAntBillItemPreCheck(request);
    }

    @Override
    public Response<AntBillAbandonVo> rollBackCombinationAntBillItem(AntBillAbandonRequest request) {
        return billItemClient.rollBackCombinationAntBillItem(request);
    }
}
