/*
 * Declares the item data service: the generic DataService operations for item rows, plus
 * item-specific operations. These cover sorted or paged reads, column-limited reads, lookups by
 * item id or bill id, counts and grouped counts, amount and state summaries, and batch updates of
 * status, amounts and remarks. Most methods take one seller tenant id. Some overloads take a list
 * of tenant ids, and a few take a ready-built example instead of a condition consumer.
 */
package com.calnelor.phoenix.bill.services.datamanipulation;

import com.calnelor.phoenix.bill.client.model.BillPageCountResult;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.modelext.BillStateModel;
import com.calnelor.phoenix.bill.repository.model.modelext.BizOrderIdCountData;
import com.calnelor.phoenix.bill.repository.model.modelext.ItemStateModel;
import com.calnelor.phoenix.bill.repository.model.modelext.ModifyMarkInfo;

import java.util.List;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * The type arguments bind the generic service to item entities and item criteria, so every
 * condition consumer here receives item criteria.
 */
public interface BizOrderItemDataService extends DataService<OrdSalesbillItemEntity, OrdSalesbillItemExample.Criteria> {

     List<OrdSalesbillItemEntity> selectByConditionWithSort(Consumer<OrdSalesbillItemExample.Criteria> condition,String sort,Long sellerTenantId);

     /**
      * Paged read without a sort argument, alongside the paged and sorted variant below.
      */
     List<OrdSalesbillItemEntity> selectByConditionWithPage(Consumer<OrdSalesbillItemExample.Criteria> condition,Long sellerGroupId,int pageNo,int pageSize);

     List<OrdSalesbillItemEntity> selectByConditionWithPageAndSort(Consumer<OrdSalesbillItemExample.Criteria> condition,Long sellerGroupId,int pageNo,int pageSize,String sort);

     List<OrdSalesbillItemEntity> selectFieldsByCondition(Consumer<OrdSalesbillItemExample.Criteria> condition,List<String> fields, Long sellerGroupId);

     /**
      * Overload of the field-limited read that takes a list of seller tenant ids instead of one.
      */
     List<OrdSalesbillItemEntity> selectFieldsByCondition(Consumer<OrdSalesbillItemExample.Criteria> condition,List<String> fields, List<Long> sellerGroupIds);

     OrdSalesbillItemEntity selectByItemId(Long itemId, Long sellerTenentId);

     List<OrdSalesbillItemEntity> selectByItemIdList(List<Long> itemIdList, Long sellerTenentId);

     List<OrdSalesbillItemEntity> selectByBizId(Long salesBillId, Long sellerTenantId);

    List<OrdSalesbillItemEntity> selectByBizIdList(List<Long> salesBillIds, Long sellerTenantId);

    /**
     * Same lookup by bill ids, for rows spread across several seller tenants.
     */
    List<OrdSalesbillItemEntity> selectByBizIdList(List<Long> salesBillIds, List<Long> sellerTenantIds);

    /**
     * Takes a caller-built example, and no tenant id is passed alongside it.
     */
    List<OrdSalesbillItemEntity> selectByExample(OrdSalesbillItemExample itemExample);

     /**
      * Counts with a caller-built example, again with no separate tenant argument.
      */
     long countByExample(OrdSalesbillItemExample itemExample);

    int updateBillItemModifyRemarkByIds(List<Long> ids, Long sellerTenantId);

    int updateOldBillItemStatus(List<Long> salesbillIds,Long sellerTenantId);

    void batchUpdateBatchNoAndStatusPreInvoiced(List<OrdSalesbillItemEntity> salesbillItemList);

     BillPageCountResult countItem(List<Long> ids,List<Integer> statuses,Long sellerTenantId);

     List<ItemStateModel> countDetailStatesBy(List<Long> detailIds, Long sellerTenantId);

     /**
      * Grouped count driven by a caller-built example, returning per-id count rows.
      */
     List<BizOrderIdCountData> groupByIdCount(OrdSalesbillItemExample itemExample);

    /**
     * desc:根据销票id列表查开票申请状态和开票申请原因
     * @param salesbillIds
     * @param sellerTenantId
     */
     List<ModifyMarkInfo> queryModifyMarckCountBySalesbillIdList(List<Long> salesbillIds,Long sellerTenantId);


    /**
     * 获取当前销票项金额绝对值之和
     *
     * @param salesbillId
     * @param sellerTenantId
     */
    double sumAbsAmountWithTax(Long salesbillId, Long sellerTenantId);

    /**
     * @desc: 查询item已开票数量、已开票金额，原销方开票状态
     */
    BillStateModel queryIssueStateAmount(Long salesbillId, Long sellerTenantId);

    /**
     * 查询部分开票状态列表
     *
     * @param salesbillIdList
     * @param sellerTenantId
     */
    List<OrdSalesbillItemEntity> queryPartialInvoicedItemList(List<Long> salesbillIdList, Long sellerTenantId);

    /**
     * 批量更新销方申请状态byId
     * @param salesbillId
     * @param sellerTenantId
     */
    void batchUpdateBillItemReturnStatusBySalesbillId(Long salesbillId, Long sellerTenantId);

    /**
     * 批量更新累计开票数量和状态
     * @param items 含状态和数量的数据
     */
    void batchUpdateBillItemAlreadyMakeOutAmountAndStatus(List<OrdSalesbillItemEntity> items);

    /**
     * 批量更新累计开票数量
     * @param items 含数量的数据
     */
    void batchUpdateBillItemAlreadyMakeOutAmount(List<OrdSalesbillItemEntity> items);

    /**
     * 批量更新
     * @param ordSalesbillItemEntities
     */
    int updateByBatch(List<OrdSalesbillItemEntity> ordSalesbillItemEntities);

    /**
     * 批量更新
     * @param ordSalesbillItemEntities
     */
    int updateBatchSelective(List<OrdSalesbillItemEntity> ordSalesbillItemEntities);

    OrdSalesbillItemEntity selectBySalesbillItemId(Long billItemId, Long tenantId);

    /**
     * The list is annotated not-null and the tenant id is a primitive long, so neither can be null
     * here, unlike the boxed tenant ids elsewhere.
     */
    void updateBatch(
            @NotNull List<OrdSalesbillItemEntity> byDetailIdList, long sellerTenantId);

    int batchUpdateBillItemAmtAndIssueStatus(List<OrdSalesbillItemEntity> updateList);

    /**
     * Selective update by condition whose tenant argument is a list of ids rather than the single
     * id used elsewhere.
     */
    int updateByConditionSelective(OrdSalesbillItemEntity updateItemEntity, Consumer<OrdSalesbillItemExample.Criteria> conditionConsumer, List<Long> sellerTenantIdList);
}
