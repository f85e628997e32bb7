/*
 * Declares the split and merge flows for bill items. Split has a preview call and an execute call,
 * and processSplitBillItem receives both requests together with the user. Merge has a
 * validate-preview call and an execute call, and processMergeBillItem receives already loaded bill
 * and item entities plus the ids of the bills to merge. Automatic merging is offered as validation
 * and as listing, both returning BillDetailListResponse. getPreMergeBillItemDataFromEs reads
 * pre-merge data for the acting user.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.model.AutoMergeBillItemRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailListResponse;
import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.client.model.GetPreMergeBillItemDataFromEsRequest;
import com.calnelor.phoenix.bill.client.model.MergeBillItemRequest;
import com.calnelor.phoenix.bill.client.model.MergeBillItemValidatePreviewRequest;
import com.calnelor.phoenix.bill.client.model.PreMergeBillItemDataResponse;
import com.calnelor.phoenix.bill.client.model.SplitBillItemPreviewRequest;
import com.calnelor.phoenix.bill.client.model.SplitBillItemRequest;
import com.calnelor.phoenix.bill.models.SalesBillItemJoinBillMainInfo;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

public interface BillItemSplitAndMergeService {

    Response splitBillItemPreview(SplitBillItemPreviewRequest request, UserInfo userInfo);

    Response splitBillItem(SplitBillItemRequest request, UserInfo userInfo);

    Response mergeBillItemValidatePreview(MergeBillItemValidatePreviewRequest request);

    BillDetailListResponse autoMergeBillItemValidate(AutoMergeBillItemRequest request);

    Response mergeBillItem(MergeBillItemRequest request, UserInfo userInfo);

    BillDetailListResponse autoMergeItemList4Bill(AutoMergeBillItemRequest request, UserInfo userInfo);

    PreMergeBillItemDataResponse getPreMergeBillItemDataFromEs(GetPreMergeBillItemDataFromEsRequest request, UserInfo user);

    /**
     * Takes a list of items joined with bill header data, a merge rule and the seller id as a
     * primitive long, and returns a single BillItemInfo. The parameter name mergeSortedList marks
     * the list as expected in sorted order.
     */
    BillItemInfo processMergeSalesBillItemJoinBillMainInfoList(List<SalesBillItemJoinBillMainInfo> mergeSortedList, BillMergerRuleDTO mergeRule, long sellerId);

    /**
     * 处理明细拆分核心逻辑
     */
    Response processSplitBillItem(SplitBillItemPreviewRequest request, SplitBillItemRequest splitbillItemRequest, UserInfo userInfo);

    /**
     * 处理明细合并核心逻辑
     */
    Response processMergeBillItem(List<OrdSalesbillEntity> billList, List<OrdSalesbillItemEntity> itemList, MergeBillItemRequest request, List<Long> mergeBillIds, UserInfo userInfo);
}
