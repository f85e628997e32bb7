/*
 * A REST controller for the item-level operations on a bill: previewing and splitting items,
 * merging them, combining them and rolling a combination back, plus item queries. Each handler
 * passes its request body to one of three services and returns that service's result unchanged.
 * Most handlers also read the current UserInfo from the holder and pass it along. getBillItemsList
 * is the only handler that checks its input itself. The controller's four fields are set once by
 * the constructor and then only read, so the handlers share no mutable state and can be called in
 * any order.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.BillItemApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.AutoMergeBillItemRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailListResponse;
import com.calnelor.phoenix.bill.client.model.BillInfoResponse;
import com.calnelor.phoenix.bill.client.model.CombBillItemRequest;
import com.calnelor.phoenix.bill.client.model.CombinationBillItemRequest;
import com.calnelor.phoenix.bill.client.model.GetBillItemsListRequest;
import com.calnelor.phoenix.bill.client.model.GetPreMergeBillItemDataFromEsRequest;
import com.calnelor.phoenix.bill.client.model.MergeBillItemRequest;
import com.calnelor.phoenix.bill.client.model.MergeBillItemValidatePreviewRequest;
import com.calnelor.phoenix.bill.client.model.PreMergeBillItemDataResponse;
import com.calnelor.phoenix.bill.client.model.RollBackCombinationBillItemRequest;
import com.calnelor.phoenix.bill.client.model.SplitBillItemPreviewRequest;
import com.calnelor.phoenix.bill.client.model.SplitBillItemRequest;
import com.calnelor.phoenix.bill.core.service.BillItemCombService;
import com.calnelor.phoenix.bill.core.service.BillItemSplitAndMergeService;
import com.calnelor.phoenix.bill.core.service.BillQueryService;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 单据明细接口
 */
@RestController
@MsPhoenixBillApi
public class MsBillItemApiController implements BillItemApi {

    /**
     * Backs the split, merge, pre-merge lookup and auto-merge handlers, which are most of the
     * endpoints here.
     */
    private BillItemSplitAndMergeService billItemSplitAndMergeService;

    /**
     * Every handler that needs the caller calls get() at request time. Nothing stores the user at
     * construction, so each call sees whatever user the holder returns for that request.
     */
    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * Used only by getBillItemsList, which is the one read that goes through a separate query
     * service.
     */
    private BillQueryService billQueryService;

    /**
     * Backs the three combination handlers: combBillItem, combinationBillItem and
     * rollBackCombinationBillItem.
     */
    private BillItemCombService billItemCombService;

    /**
     * Spring injects all four collaborators through this constructor, so the controller cannot be
     * built without them.
     */
    @Autowired
    public MsBillItemApiController(BillItemSplitAndMergeService billItemSplitAndMergeService,
                                   UserInfoHolder<UserInfo> userInfoHolder,
                                   BillQueryService billQueryService,
                                   BillItemCombService billItemCombService) {
        this.billItemSplitAndMergeService = billItemSplitAndMergeService;
        this.userInfoHolder = userInfoHolder;
        this.billQueryService = billQueryService;
        this.billItemCombService = billItemCombService;
    }

    /**
     * 单据下明细拆分预览
     */
    @Override
    public Response splitBillItemPreview(@ApiParam("单据下明细拆分预览") @RequestBody SplitBillItemPreviewRequest splitBillItemPreviewRequest) {
        // The preview and the real split take the same shape: the request plus the current user,
        // forwarded as is.
        return billItemSplitAndMergeService.splitBillItemPreview(splitBillItemPreviewRequest,userInfoHolder.get());
    }

    /**
     * 单据下明细拆分
     */
    @Override
    public Response splitBillItem(@ApiParam("单据下明细拆分") @RequestBody SplitBillItemRequest splitBillItemRequest) {
        return billItemSplitAndMergeService.splitBillItem(splitBillItemRequest,userInfoHolder.get());
    }

    /**
     * 查询业务单明细
     */
    @Override
    public BillDetailListResponse getBillItemsList(@ApiParam(value = "查询业务单明细",required = true ) @RequestBody GetBillItemsListRequest getBillItemsListRequest) {
        // The bill id is checked here before the query service is called. For example, a body with
        // no salesBillId gets back a response with code Response.Fail and the message set on the
        // next lines, and billQueryService is never reached.
        Long id = getBillItemsListRequest.getSalesBillId();
        if(id == null){
            BillDetailListResponse resp = new BillDetailListResponse();
            resp.setCode(Response.Fail);
            resp.setMessage("业务单id必须存在");
            return resp;
        }
        // Only the id is passed on; any other field of the request is not used by this handler.
        return billQueryService.getBillItemsListByBillId(id);
    }

    /**
     * 根据条件从ES中获取单据及明细
     */
    @Override
    public PreMergeBillItemDataResponse getPreMergeBillItemDataFromEs(@ApiParam("按条件从ES库中获取单据及明细") @RequestBody GetPreMergeBillItemDataFromEsRequest getPreMergeBillItemDataFromEsRequest) {
        // The user goes with the filter request so the service can apply it to the lookup.
        UserInfo userInfo = userInfoHolder.get();
        return billItemSplitAndMergeService.getPreMergeBillItemDataFromEs(getPreMergeBillItemDataFromEsRequest,userInfo);
    }

    /**
     * 单据下明细合并前校验预览
     */
    @Override
    public Response mergeBillItemValidatePreview(@ApiParam("单据下明细合并前校验预览") @RequestBody MergeBillItemValidatePreviewRequest mergeBillItemValidatePreviewRequest) {
        // Unlike mergeBillItem, this validation preview passes no UserInfo to the service.
        return billItemSplitAndMergeService.mergeBillItemValidatePreview(mergeBillItemValidatePreviewRequest);
    }

    /**
     * 单据下明细合并
     */
    @Override
    public Response mergeBillItem(@ApiParam("单据下明细合并") @RequestBody MergeBillItemRequest mergeBillItemRequest) {
        // The actual merge, unlike its preview, passes the current user.
        UserInfo userInfo = userInfoHolder.get();
        return billItemSplitAndMergeService.mergeBillItem(mergeBillItemRequest, userInfo);
    }

    /**
     * 单据明细组合--存量
     */
    @Override
    public Response combBillItem(@ApiParam("单据明细组合") @RequestBody CombBillItemRequest combBillItemRequest) {
        UserInfo userInfo = userInfoHolder.get();
        // Handles combination of existing items with combBillItem. combinationBillItem below
        // returns a BillInfoResponse instead of a plain Response.
        return billItemCombService.combBillItem(combBillItemRequest,userInfo);
    }

    /**
     * 单据明细组合--生成新单据
     */
    @Override
    public BillInfoResponse combinationBillItem(@ApiParam("单据明细组合-生成新单据") @RequestBody CombinationBillItemRequest combinationBillItemRequest) {
        UserInfo userInfo = userInfoHolder.get();
        return billItemCombService.combinationBillItem(combinationBillItemRequest, userInfo);
    }

    /**
     * 撤销组合影响单据
     */
    @Override
    public Response rollBackCombinationBillItem(@ApiParam("撤销组合单据") @RequestBody RollBackCombinationBillItemRequest rollBackCombinationBillItemRequest) {
        // The rollback is forwarded with only its request, without the current user.
        return billItemCombService.rollBackCombinationBillItem(rollBackCombinationBillItemRequest);
    }

    /**
     * 自动合并明细 -- 单据(结算单)明细合并
     */
    public BillDetailListResponse autoMergeItemList4Bill(@ApiParam("单据(结算单)明细合并") @RequestBody AutoMergeBillItemRequest autoMergeBillItemRequest){
        // Follows the same pattern as the other handlers: it reads the user and delegates to the
        // split-and-merge service, which returns the detail list.
        UserInfo userInfo = userInfoHolder.get();
        return billItemSplitAndMergeService.autoMergeItemList4Bill(autoMergeBillItemRequest,userInfo);
    }



}
