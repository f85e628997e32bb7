/*
 * Exposes the bill query API as a REST controller whose methods implement BillQueryApi, each
 * binding a JSON request body and handing it to BillQueryService, then returning the service
 * result unchanged. Two lookups by id list, for sales bill mains and for sales bill items, skip
 * the service and read straight from SalesBillQueryDao. Both collaborators are injected by Spring
 * into fields, and the controller keeps no other state, so endpoints are independent and need no
 * call order. All search and summary logic lives in the service, so changes to results belong
 * there rather than here.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.BillQueryApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.BillDetailListResponse;
import com.calnelor.phoenix.bill.client.model.BillDetailResponse;
import com.calnelor.phoenix.bill.client.model.BillDetailWithCombResponse;
import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.client.model.BillItemResponse;
import com.calnelor.phoenix.bill.client.model.BillMainExt;
import com.calnelor.phoenix.bill.client.model.BillMainInfo;
import com.calnelor.phoenix.bill.client.model.BillRequest;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSummaryResponse;
import com.calnelor.phoenix.bill.client.model.BillWithCombResponse;
import com.calnelor.phoenix.bill.client.model.GetBillItemsListRequest;
import com.calnelor.phoenix.bill.client.model.QueryBillByIdRequest;
import com.calnelor.phoenix.bill.client.model.QueryBillItemModel;
import com.calnelor.phoenix.bill.client.model.QueryBillItemResponse;
import com.calnelor.phoenix.bill.client.model.QueryBillModel;
import com.calnelor.phoenix.bill.client.model.SearchModelResponse;
import com.calnelor.phoenix.bill.client.model.TargetBillNoRequest;
import com.calnelor.phoenix.bill.client.model.TargetBillNoResponse;
import com.calnelor.phoenix.bill.client.model.UploadBillItems;
import com.calnelor.phoenix.bill.client.model.UploadBillMain;
import com.calnelor.phoenix.bill.core.service.BillQueryService;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillQueryDao;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class MsBillQueryApiController implements BillQueryApi {

    /**
     * Receives every request except the two id-list lookups that read SalesBillQueryDao directly.
     */
    @Autowired
    BillQueryService billQueryService;

    /**
     * Used only by querySalesbillMainByIds and querySalesbillItemByIds, which bypass
     * BillQueryService entirely.
     */
    @Autowired
    SalesBillQueryDao salesBillQueryDao;

    /**
     * The same BillSearchModel body serves getBillList, getBillListByDetail, getBillDetailList and
     * both summary endpoints; each forwards it to a different service method, so the endpoint
     * called, not the body, decides the shape of the result.
     */
    @Override
    public BillResponse getBillList(@ApiParam(value = "请求体", required = true)
                                    @RequestBody BillSearchModel billSearchModel) {
        return billQueryService.getBillList(billSearchModel);
    }

    @Override
    public BillDetailResponse getBillListByDetail(@ApiParam(value = "请求体", required = true)
                                                  @RequestBody BillSearchModel billSearchModel) {
        return billQueryService.getBillListByDetail(billSearchModel);
    }

    @Override
    public BillItemResponse getBillDetailList(@ApiParam(value = "请求体", required = true)
                                              @RequestBody BillSearchModel billSearchModel) {
        return billQueryService.getBillDetailList(billSearchModel);
    }

    @Override
    public BillSummaryResponse summaryBill(@ApiParam(value = "请求体", required = true)
                                           @RequestBody BillSearchModel billSearchModel) {
        return billQueryService.summaryBill(billSearchModel);
    }

    @Override
    public BillSummaryResponse summaryByDetail(@ApiParam(value = "请求体", required = true)
                                               @RequestBody BillSearchModel billSearchModel) {
        return billQueryService.summaryByDetail(billSearchModel);
    }

    /**
     * Takes a BillRequest rather than a BillSearchModel and returns whatever SearchModelResponse
     * the service builds from it.
     */
    @Override
    public SearchModelResponse getSearchModelResponse(@ApiParam(value = "请求体", required = true)
                                                      @RequestBody BillRequest billRequest) {
        return billQueryService.getSearchModelResponse(billRequest);
    }

    /**
     * Returns the DAO's getSuccessUploadMain result for the given sales bill ids with no Response
     * wrapper and no service-level handling in between.
     */
    @Override
    public List<UploadBillMain> querySalesbillMainByIds(@ApiParam(value = "请求体", required = true) @RequestBody List<Long> salesbillIds) {
        return salesBillQueryDao.getSuccessUploadMain(salesbillIds);
    }

    /**
     * Looks up items by item id, not by bill id; the id list reaches the DAO exactly as it arrived
     * in the body.
     */
    @Override
    public List<UploadBillItems> querySalesbillItemByIds(@ApiParam(value = "请求体", required = true) @RequestBody List<Long> salesbillItemIds) {
        return salesBillQueryDao.getSalesbillItemsByItemIds(salesbillItemIds);
    }

    /**
     * Unlike the list endpoints above, this one and getBillMainInfoByIds return the service's
     * Response wrapper, so callers read the code and result from it.
     */
    @Override
    public Response<List<BillItemInfo>> getBillItemInfoByIds(@RequestBody QueryBillByIdRequest request) {
        return billQueryService.getBillItemInfoByIds(request);
    }

    @Override
    public Response<List<BillMainInfo>> getBillMainInfoByIds(@RequestBody QueryBillByIdRequest request) {
        return billQueryService.getBillMainInfoByIds(request);
    }

    /**
     * Only salesbillNo is read from the model and any other fields in the body are ignored; the
     * body must not be null because getSalesbillNo is called on it directly.
     */
    @Override
    public List<BillMainExt> querySalesbillByBillNo(@RequestBody QueryBillModel model) {
        String salesbillNo = model.getSalesbillNo();
        return this.billQueryService.querySalesbillByBillNo(salesbillNo);
    }

    @Override
    public TargetBillNoResponse queryTargetBillNo(@ApiParam(value = "查询合并后单据号码") @RequestBody TargetBillNoRequest targetBillNoRequest) {
        return this.billQueryService.queryTargetBillNo(targetBillNoRequest);
    }


    /**
     * The string array arrives as a JSON array body and is passed to the service as is; the
     * response type is the same one queryTargetBillNo returns.
     */
    @Override
    public TargetBillNoResponse addPromBillUploadTotal(@ApiParam(value = "查询合并后单据号码") @RequestBody String[] args) {

        return this.billQueryService.addPromBillUploadTotal(args);
    }
   

    

    /**
     * The whole QueryBillItemModel goes to the service, unlike querySalesbillByBillNo, which
     * extracts just the bill number before calling it.
     */
    @Override
    public QueryBillItemResponse querySalesbillItemByBillNo(@RequestBody QueryBillItemModel model) {
       
        QueryBillItemResponse queryBillItemResponse = this.billQueryService.querySalesbillItemByBillNo(model);
        return queryBillItemResponse;
    }

    /**
     * Shares GetBillItemsListRequest with querySourceDeletedItemsByNewBillId; which bill the
     * request identifies is settled by the service method each endpoint calls.
     */
    @Override
    public BillDetailListResponse queryDeletedItemsByBillId(@ApiParam(value = "请求体", required = true)
                                                            @RequestBody GetBillItemsListRequest getBillItemsListRequest) {
        return billQueryService.queryDeletedItemsByBillId(getBillItemsListRequest);
    }

    @Override
    public BillDetailListResponse querySourceDeletedItemsByNewBillId(@ApiParam(value = "请求体", required = true)
                                                            @RequestBody GetBillItemsListRequest getBillItemsListRequest) {
        return billQueryService.querySourceDeletedItemsByNewBillId(getBillItemsListRequest);
    }

    /**
     * Comb-condition variants of getBillList and getBillListByDetail: same BillSearchModel body,
     * but different service methods and response types.
     */
    @Override
    public BillWithCombResponse getBillListWithCombCondition(@ApiParam(value = "请求体", required = true)
                                                             @RequestBody BillSearchModel billSearchModel) {
        return billQueryService.getBillListWithCombCondition(billSearchModel);
    }

    @Override
    public BillDetailWithCombResponse getBillListByDetailWithCombCondition(@ApiParam(value = "请求体", required = true)
                                                                           @RequestBody BillSearchModel billSearchModel) {
        return billQueryService.getBillListByDetailWithCombCondition(billSearchModel);
    }

    /**
     * The body is a bare JSON array of item ids; the service answers with a Response whose map
     * holds BillItemInfo lists under Long keys.
     */
    @Override
    public Response<Map<Long, List<BillItemInfo>>> getOriginBillItemByIds(@RequestBody List<Long> salesBillItemIds) {
        return billQueryService.getOriginBillItemByIds(salesBillItemIds);
    }

}
