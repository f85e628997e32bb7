/*
 * Declares item splitting and merging: split preview and split, merge validation preview, manual
 * merge, automatic merge validation and generation, and a merge preview read from stored data.
 * Methods that take UserInfo alongside the request include the split, the manual merge and the
 * automatic merge generation, while merge validation takes only the request.
 * processMergeSalesBillItemJoinBillMainInfoList works below the request level, merging already
 * joined item rows under a BillMergerRuleDTO and a long inOutFlag into one BillItemInfo.
 */
package com.calnelor.phoenix.bill.core.service;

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
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

public interface BillItemSplitAndMergeService {

    /**
     * Preview step paired with splitBillItem below; both take the acting UserInfo and return a
     * framework Response.
     */
    Response splitBillItemPreview(SplitBillItemPreviewRequest splitRequest, UserInfo userInfo);

    /**
     * Performs the split itself, taking SplitBillItemRequest rather than the preview's request
     * type.
     */
    Response splitBillItem(SplitBillItemRequest req, UserInfo userInfo);

    /**
     * 预览合并
     * 
     */
    Response mergeBillItemValidatePreview(MergeBillItemValidatePreviewRequest mergeRequest);

    /**
     * 校验配置的规则是否可以使用显示分录合并
     * @param autoMergeBillItemRequest
     * @return
     */
    BillDetailListResponse autoMergeBillItemValidate(AutoMergeBillItemRequest autoMergeBillItemRequest);

    /**
     * 手工合并
     * 
     */
    Response mergeBillItem(MergeBillItemRequest mergeRequest, UserInfo userInfo);

    /**
     * 预览合并.生成系统合并
     * 
     * @param autoMergeBillItemRequest
     * @param userInfo
     */
    BillDetailListResponse autoMergeItemList4Bill(AutoMergeBillItemRequest autoMergeBillItemRequest, UserInfo userInfo);

    /**
     * 已上次的基础明细进行合并处理
     * 
     * @param itemListInfo
     * @return
     */
    BillItemInfo processMergeSalesBillItemJoinBillMainInfoList(List<SalesBillItemJoinBillMainInfo> itemListInfo,
            BillMergerRuleDTO meger, long inOutFlag);

    /**
     * 【合并分录预览功能】通过es获取合并分录预览数据
     * @return PreMergeBillItemDataResponse
     */
    PreMergeBillItemDataResponse getPreMergeBillItemDataFromEs(GetPreMergeBillItemDataFromEsRequest request,UserInfo userInfo);
}
