/*
 * Implements BillItemApi for bill line items by passing each request body straight to
 * BillItemService and returning its result unchanged. The operations cover combining line items,
 * undoing a combination, auto-merging a bill's items, splitting AR items, and a two-step "ant"
 * rollback. In that rollback, a pre-check and the actual rollback take the same
 * AntBillAbandonRequest and both return an AntBillAbandonVo wrapped in a Response.
 */
package com.calnelor.phoenix.seller.openapi.controller;

import com.calnelor.phoenix.bill.client.model.AutoMergeBillItemRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailListResponse;
import com.calnelor.phoenix.bill.client.model.BillInfoResponse;
import com.calnelor.phoenix.bill.client.model.CombinationBillItemRequest;
import com.calnelor.phoenix.bill.client.model.RollBackCombinationBillItemRequest;
import com.calnelor.phoenix.bill.client.model.SplitBillItemRequest;
import com.calnelor.phoenix.bill.client.model.ant.AntBillAbandonRequest;
import com.calnelor.phoenix.bill.client.model.ant.AntBillAbandonVo;
import com.calnelor.phoenix.seller.openapi.annotation.BillItemOpenApi;
import com.calnelor.phoenix.seller.openapi.api.BillItemApi;
import com.calnelor.phoenix.seller.openapi.service.BillItemService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 单据明细接口
 */
@RestController
@BillItemOpenApi
public class BillItemApiController implements BillItemApi {

    /**
     * Set once through the constructor, so the controller cannot exist without its service.
     */
    private BillItemService billItemService;

    @Autowired
    public BillItemApiController(BillItemService billItemService) {
        this.billItemService = billItemService;
    }

    @Override
    public BillInfoResponse combinationBillItem(
            @ApiParam("单据明细组合") @RequestBody CombinationBillItemRequest combinationBillItemRequest) {
        // Returns a BillInfoResponse describing the combined bill rather than a plain Response.
        return billItemService.combinationBillItem(combinationBillItemRequest);
    }

    @Override
    public Response rollBackCombinationBillItem(
            @ApiParam("撤销组合单据") @RequestBody RollBackCombinationBillItemRequest rollBackCombinationBillItemRequest) {
        // Undoes an earlier combination; the rules for which combinations can be undone are
        // enforced in the service.
        return billItemService.rollBackCombinationBillItem(rollBackCombinationBillItemRequest);
    }

    @Override
    public BillDetailListResponse autoMergeItemList4Bill(
            @ApiParam("单据(结算单)明细合并") @RequestBody AutoMergeBillItemRequest autoMergeBillItemRequest) {
        // The only method here that returns a detail list, the merged items of one bill
        // (settlement statement).
        return billItemService.autoMergeItemList4Bill(autoMergeBillItemRequest);
    }

    @Override
    public Response splitBillItemAR(
            @ApiParam("业务单明细拆分") @RequestBody SplitBillItemRequest splitBillItemRequest) {
        // AR in the name marks the receivable side; the split itself is done entirely by the
        // service.
        return billItemService.splitBillItemAR(splitBillItemRequest);
    }

    @Override
    public Response<AntBillAbandonVo> rollBackCombinationAntBillItemPreCheck(
            @ApiParam("撤销组合单据") @RequestBody AntBillAbandonRequest request) {
        // Same request type as the rollback below, so a caller can send the identical body first
        // here to see the outcome, then to rollBackCombinationAntBillItem.
        return billItemService.rollBackCombinationAntBillItemPreCheck(request);
    }

    @Override
    public Response<AntBillAbandonVo> rollBackCombinationAntBillItem(
            @ApiParam("撤销组合单据") @RequestBody AntBillAbandonRequest request) {
        // Performs the rollback that the pre-check above evaluates.
        return billItemService.rollBackCombinationAntBillItem(request);
    }

}
