/*
 * Exposes the bill-item operations of BillItemApi (split, merge, combination and item listing) as
 * REST endpoints, each one forwarding its request body to one of three injected services.
 * Splitting and merging go to BillItemSplitAndMergeService, combination and its rollback go to
 * BillItemCombService, and item listing goes to BillQueryService. Most endpoints also pass the
 * UserInfo read from userInfoHolder at call time, but the merge validation preview, the
 * combination rollback and the item listing do not. getBillItemsList is the only endpoint that
 * checks its input itself, and the controller keeps no per-request state in its fields.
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

@RestController
@MsPhoenixBillApi
public class BillItemApiController implements BillItemApi {

    private BillItemSplitAndMergeService billItemSplitAndMergeService;

    private UserInfoHolder<UserInfo> userInfoHolder;
    
    private BillQueryService billQueryService;
    
    private BillItemCombService billItemCombService ;

    /**
     * Spring calls this constructor with all four collaborators, and they are assigned only here,
     * so every endpoint shares the same service instances.
     */
    @Autowired
    public BillItemApiController(BillItemSplitAndMergeService billItemSplitAndMergeService,
                                 UserInfoHolder<UserInfo> userInfoHolder, BillQueryService billQueryService,
                                 BillItemCombService billItemCombService) {
        this.billItemSplitAndMergeService = billItemSplitAndMergeService;
        this.userInfoHolder = userInfoHolder;
        this.billQueryService = billQueryService;
        this.billItemCombService = billItemCombService;
    }

    @Override
    public Response splitBillItemPreview(@ApiParam("单据下明细拆分预览") @RequestBody SplitBillItemPreviewRequest splitBillItemPreviewRequest) {
        // userInfoHolder.get() runs on every request instead of being stored in a field, so each
        // call hands the service the UserInfo the holder returns at that moment.
        return billItemSplitAndMergeService.splitBillItemPreview(splitBillItemPreviewRequest, userInfoHolder.get());
    }

    @Override
    public Response splitBillItem(@ApiParam("单据下明细拆分") @RequestBody SplitBillItemRequest splitBillItemRequest) {
        return billItemSplitAndMergeService.splitBillItem(splitBillItemRequest, userInfoHolder.get());
    }

    @Override
    public BillDetailListResponse getBillItemsList(@ApiParam(value = "查询业务单明细", required = true)
                                                   @RequestBody GetBillItemsListRequest getBillItemsListRequest) {
    	
    	// The id is kept as a Long and checked for null before use, because BillQueryService is
    	// only ever given a concrete bill id.
    	Long id = getBillItemsListRequest.getSalesBillId();
    	// Example: a body without salesBillId returns a BillDetailListResponse with code
    	// Response.Fail and a message, and the query service is never called; with salesBillId 42
    	// the result of getBillItemsListByBillId(42) is returned unchanged.
    	if(id==null) {
    		BillDetailListResponse resp = new BillDetailListResponse();
    		resp.setCode(Response.Fail);
    		resp.setMessage("业务单id必须存在");
    		return resp;
    	}
        return billQueryService.getBillItemsListByBillId(id);
    }

    @Override
    public PreMergeBillItemDataResponse getPreMergeBillItemDataFromEs(@ApiParam("按条件从ES库中获取单据及明细") @RequestBody GetPreMergeBillItemDataFromEsRequest getPreMergeBillItemDataFromEsRequest) {
        UserInfo userInfo = userInfoHolder.get();
        return billItemSplitAndMergeService.getPreMergeBillItemDataFromEs(getPreMergeBillItemDataFromEsRequest, userInfo);
    }

    @Override
    public Response mergeBillItemValidatePreview(@ApiParam("单据下明细合并前校验预览") @RequestBody MergeBillItemValidatePreviewRequest mergeBillItemValidatePreviewRequest) {
        // Unlike mergeBillItem, this preview receives only the request, so whatever it checks
        // cannot depend on the caller's UserInfo.
        return billItemSplitAndMergeService.mergeBillItemValidatePreview(mergeBillItemValidatePreviewRequest);
    }

    @Override
    public Response mergeBillItem(@ApiParam("单据下明细合并") @RequestBody MergeBillItemRequest mergeBillItemRequest) {
        UserInfo userInfo = userInfoHolder.get();
        return billItemSplitAndMergeService.mergeBillItem(mergeBillItemRequest, userInfo);
    }

    @Override
    public Response combBillItem(@ApiParam("单据明细组合") @RequestBody CombBillItemRequest combBillItemRequest) {
        UserInfo userInfo = userInfoHolder.get();
        return billItemCombService.combBillItem(combBillItemRequest, userInfo);
    }

    @Override
    public BillInfoResponse combinationBillItem(@ApiParam("单据明细组合-生成新单据") @RequestBody CombinationBillItemRequest combinationBillItemRequest) {
        UserInfo userInfo = userInfoHolder.get();
        // Same inputs as combBillItem, but this path returns a BillInfoResponse from
        // combinationBillItem rather than a plain Response.
        return billItemCombService.combinationBillItem(combinationBillItemRequest, userInfo);
    }

    @Override
    public Response rollBackCombinationBillItem(@ApiParam("撤销组合单据") @RequestBody RollBackCombinationBillItemRequest rollBackCombinationBillItemRequest) {
        // The rollback is forwarded without UserInfo, so the service sees only the request body.
        return billItemCombService.rollBackCombinationBillItem(rollBackCombinationBillItemRequest);
    }

    @Override
    public BillDetailListResponse autoMergeItemList4Bill(@ApiParam("单据(结算单)明细合并") @RequestBody AutoMergeBillItemRequest autoMergeBillItemRequest) {
        UserInfo userInfo = userInfoHolder.get();
        // Returns the same BillDetailListResponse type as getBillItemsList, built by the
        // split-and-merge service from the request and the caller's UserInfo.
        return billItemSplitAndMergeService.autoMergeItemList4Bill(autoMergeBillItemRequest, userInfo);
    }
}
