/*
 * Declares bill queries for the open API: searches, target bill number lookup, deleted-item
 * lookups, combined-condition searches and source/target relationship queries. In
 * BillQueryServiceImpl, the three BillSearchRequest methods turn the request into a
 * BillSearchModel stamped with the AR role before calling BillQueryClient. The other methods
 * forward their request unchanged to either BillQueryClient or BillSourceClient.
 */
package com.calnelor.phoenix.seller.openapi.service;

import com.calnelor.phoenix.bill.client.model.BillDetailListResponse;
import com.calnelor.phoenix.bill.client.model.BillDetailWithCombResponse;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSourceRelationship;
import com.calnelor.phoenix.bill.client.model.BillWithCombResponse;
import com.calnelor.phoenix.bill.client.model.GetBillItemsListRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.QueryBySourceInfoRequest;
import com.calnelor.phoenix.bill.client.model.QueryByTargetInfoRequest;
import com.calnelor.phoenix.bill.client.model.QueryTargetRequest;
import com.calnelor.phoenix.bill.client.model.TargetBillNoRequest;
import com.calnelor.phoenix.bill.client.model.TargetBillNoResponse;
import com.calnelor.phoenix.seller.openapi.model.BillSearchRequest;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

public interface BillQueryService {

    BillResponse getBillList(BillSearchRequest billSearchRequest);

    TargetBillNoResponse queryTargetBillNo(TargetBillNoRequest targetBillNoRequest);

    BillDetailListResponse queryDeletedItemsByBillId(GetBillItemsListRequest getBillItemsListRequest);

    BillDetailListResponse querySourceDeletedItemsByNewBillId(
        GetBillItemsListRequest getBillItemsListRequest);

    BillWithCombResponse getBillListWithCombCondition(
        BillSearchRequest billSearchRequest);

    BillDetailWithCombResponse getBillListByDetailWithCombCondition(BillSearchRequest billSearchRequest);

    /**
     * This method and the two below are served by BillSourceClient and return lists wrapped in
     * Response.
     */
    Response<List<BillSourceRelationship>> querySourceRelByTargetInfo(QueryByTargetInfoRequest request);

    Response<List<OrdSalesbillVO>> queryTargetInfo(QueryTargetRequest request);

    Response<List<BillSourceRelationship>> querySourceRelBySourceInfo(QueryBySourceInfoRequest request);

}
