/*
 * Declares operations on individual bill items and their goods. These cover saving edits, parsing
 * an uploaded goods file for a seller, syncing and querying goods, listing changeable items,
 * recalculating, and changing, renaming or splitting items. Results come either as typed response
 * classes or as Response wrappers. Some wrappers are generic, such as
 * Response<ChangeableItemResult> for changeable-item listings and Response<List<Include>> for the
 * split.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.model.AntQueryChangeableItemRequest;
import com.calnelor.phoenix.bill.client.model.BillEditItemInfoRequest;
import com.calnelor.phoenix.bill.client.model.BillEditItemInfoResponse;
import com.calnelor.phoenix.bill.client.model.CenterGoodsSynchroRequest;
import com.calnelor.phoenix.bill.client.model.ChangeableItemResult;
import com.calnelor.phoenix.bill.client.model.Include;
import com.calnelor.phoenix.bill.client.model.ItemChangedRequest;
import com.calnelor.phoenix.bill.client.model.ItemRecalculateRequest;
import com.calnelor.phoenix.bill.client.model.ModifyItemGoodsRequest;
import com.calnelor.phoenix.bill.client.model.ParseBillGoodsItemResponse;
import com.calnelor.phoenix.bill.client.model.QueryChangeableItemRequest;
import com.calnelor.phoenix.bill.client.model.QueryGoodsRequest;
import com.calnelor.phoenix.bill.client.model.QueryGoodsResponse;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public interface BillItemOperationService {



    BillEditItemInfoResponse saveBillItemEditInfo(BillEditItemInfoRequest modelRequest);

    /**
     * Accepts a Spring MultipartFile, so callers pass the raw uploaded file together with the
     * seller id, and this interface depends on Spring's web upload type.
     */
    ParseBillGoodsItemResponse parseGoodsFile(Long sellerId, MultipartFile multipartFile);

    Response synchroGood(CenterGoodsSynchroRequest modelRequest);

    QueryGoodsResponse queryGoods(QueryGoodsRequest request);

    Response<ChangeableItemResult> queryChangeableItems(QueryChangeableItemRequest queryChangeableItemRequest);

    Response itemRecalculate(ItemRecalculateRequest request1);

    /**
     *
     * @param itemChangedRequest 单包传入
     * @return SuccessResponse 获取详细信息见以下字段   FailResponse
     *         成功body      在SuccessResponse.data.salesBillItem
     *         失败body      在FailResponse.error.message
     */
    Response changeItem(ItemChangedRequest itemChangedRequest);

    /**
     * Takes the same ItemChangedRequest as changeItem but is a separate entry point with its own
     * untyped Response.
     */
    Response qianniuItemChange(ItemChangedRequest itemChangedRequest);

    /**
     * Reuses the QueryChangeableItemRequest from queryChangeableItems, but returns an untyped
     * Response instead of Response<ChangeableItemResult>.
     */
    Response queryItemGoods(QueryChangeableItemRequest request);

    /**
     * 账单明细更名
     */
    Response modifyItemGoods(ModifyItemGoodsRequest request);

    /***
     * 手工/自动开票 明细选择 （merge 手工选专用字段）
     */
    Response<ChangeableItemResult> queryAntChangeableItems(AntQueryChangeableItemRequest antQueryChangeableItemRequest);

    /**
     * 票多货少拆分
     */
    Response<List<Include>> splitQuantityAndIssue(ItemChangedRequest itemChangedRequest);
}
