/*
 * Serves the open API's bill queries. Each of the three search methods builds a BillSearchModel
 * and sets its userRole to the code of BusinessBillType.AR as a string. It then copies the
 * caller's BillSearchRequest onto the model, logs both as JSON and passes the model to
 * BillQueryClient. The remaining methods forward their requests unchanged, either to
 * BillQueryClient or, for source and target relationships, to BillSourceClient. Both clients are
 * supplied through the constructor and are not reassigned afterwards.
 */
package com.calnelor.phoenix.seller.openapi.service.impl;

import com.calnelor.phoenix.bill.client.model.BillDetailListResponse;
import com.calnelor.phoenix.bill.client.model.BillDetailWithCombResponse;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSourceRelationship;
import com.calnelor.phoenix.bill.client.model.BillWithCombResponse;
import com.calnelor.phoenix.bill.client.model.GetBillItemsListRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.QueryBySourceInfoRequest;
import com.calnelor.phoenix.bill.client.model.QueryByTargetInfoRequest;
import com.calnelor.phoenix.bill.client.model.QueryTargetRequest;
import com.calnelor.phoenix.bill.client.model.TargetBillNoRequest;
import com.calnelor.phoenix.bill.client.model.TargetBillNoResponse;
import com.calnelor.phoenix.seller.openapi.client.BillQueryClient;
import com.calnelor.phoenix.seller.openapi.client.BillSourceClient;
import com.calnelor.phoenix.seller.openapi.model.BillSearchRequest;
import com.calnelor.phoenix.seller.openapi.service.BillQueryService;
import com.calnelor.phoenix.rednotification.enums.BusinessBillType;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BillQueryServiceImpl implements BillQueryService {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Handles the searches, the target bill number lookup and the two deleted-item queries.
     */
    private BillQueryClient billQueryClient;

    /**
     * Handles only the three relationship and target info queries.
     */
    private BillSourceClient sourceClient;

    @Autowired
    public BillQueryServiceImpl(BillQueryClient billQueryClient, BillSourceClient sourceClient) {
        this.billQueryClient = billQueryClient;
        this.sourceClient = sourceClient;
    }

    @Override
    public BillResponse getBillList(BillSearchRequest billSearchRequest) {
        // A fresh model is built on each call, so one request's values cannot leak into the next
        // through this shared singleton bean.
        BillSearchModel billSearchModel = new BillSearchModel();
        // userRole is set before the copy runs. If the copy also writes a userRole taken from the
        // request, the request's value is the one that reaches the client; otherwise this AR code
        // stays.
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        BeanUtils.copyProperties(billSearchRequest, billSearchModel);
        // Both objects are serialised to JSON on every call, even when info logging is off,
        // because the arguments are built before logger.info runs.
        logger.info("getBillList billSearchRequest {}, billSearchModel {}", JsonUtils.writeObjectToFastJson(billSearchRequest),
                JsonUtils.writeObjectToFastJson(billSearchModel));
        return billQueryClient.getBillList(billSearchModel);
    }

    @Override
    public TargetBillNoResponse queryTargetBillNo(TargetBillNoRequest targetBillNoRequest) {
        // Forwarded untouched; no role is added to this request.
        return billQueryClient.queryTargetBillNo(targetBillNoRequest);
    }

    @Override
    public BillDetailListResponse queryDeletedItemsByBillId(GetBillItemsListRequest getBillItemsListRequest) {
        return billQueryClient.queryDeletedItemsByBillId(getBillItemsListRequest);
    }

    @Override
    public BillDetailListResponse querySourceDeletedItemsByNewBillId(GetBillItemsListRequest getBillItemsListRequest) {
        return billQueryClient.querySourceDeletedItemsByNewBillId(getBillItemsListRequest);
    }

    @Override
    public BillWithCombResponse getBillListWithCombCondition(
            BillSearchRequest billSearchRequest) {
        // Same build, stamp, copy and log sequence as getBillList; only the client method and
        // response type differ.
        BillSearchModel billSearchModel = new BillSearchModel();
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        BeanUtils.copyProperties(billSearchRequest, billSearchModel);
        logger.info("getBillListWithCombCondition billSearchRequest {}, billSearchModel {}", JsonUtils.writeObjectToFastJson(billSearchRequest),
                JsonUtils.writeObjectToFastJson(billSearchModel));
        return billQueryClient.getBillListWithCombCondition(billSearchModel);
    }

    @Override
    public BillDetailWithCombResponse getBillListByDetailWithCombCondition(BillSearchRequest billSearchRequest) {
        // Again the same sequence, here for the detail-level search that returns
        // BillDetailWithCombResponse.
        BillSearchModel billSearchModel = new BillSearchModel();
        billSearchModel.setUserRole(String.valueOf(BusinessBillType.AR.getCode()));
        BeanUtils.copyProperties(billSearchRequest, billSearchModel);
        logger.info("getBillListByDetailWithCombCondition billSearchRequest {}, billSearchModel {}", JsonUtils.writeObjectToFastJson(billSearchRequest),
                JsonUtils.writeObjectToFastJson(billSearchModel));
        return billQueryClient.getBillListByDetailWithCombCondition(billSearchModel);
    }

    @Override
    public Response<List<BillSourceRelationship>> querySourceRelByTargetInfo(QueryByTargetInfoRequest request) {
        // The relationship queries skip the role stamping and pass the caller's request straight
        // to BillSourceClient.
        return sourceClient.querySourceRelByTargetInfo(request);
    }

    @Override
    public Response<List<OrdSalesbillVO>> queryTargetInfo(QueryTargetRequest request) {
        return sourceClient.queryTargetInfo(request);
    }

    @Override
    public Response<List<BillSourceRelationship>> querySourceRelBySourceInfo(QueryBySourceInfoRequest request) {
        return sourceClient.querySourceRelBySourceInfo(request);
    }
}
