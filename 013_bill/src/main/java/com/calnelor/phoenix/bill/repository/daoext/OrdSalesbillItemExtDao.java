/*
 * MyBatis mapper for sales bill item work. It provides list updates of issued amounts and
 * statuses, and status changes driven by batch number or bill id. It also provides per-bill amount
 * and state aggregates, item lookups by bill, batch, source relation or fiber key, and criteria
 * reads with chosen fields. Many statements take a bill id or id list plus a seller tenant id;
 * three default methods at the end call the tenant forms with null.
 */
package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.client.model.BillPageCountResult;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.modelext.BillStateModel;
import com.calnelor.phoenix.bill.repository.model.modelext.BizOrderIdCountData;
import com.calnelor.phoenix.bill.repository.model.modelext.ItemStateModel;
import com.calnelor.phoenix.bill.repository.model.modelext.ModifyMarkInfo;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;
import com.calnelor.phoenix.bill.repository.model.modelext.BillItemFiber;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillItemExtBatchNoUpdate;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillItemExtExample;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillItemExtQueryItemIdByBillId;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillItemInvoiceCompleteExample;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillItemMatchInvoiceExample;
import java.math.BigDecimal;
import java.util.Map;
import java.util.Set;

@Mapper
@Component
public interface OrdSalesbillItemExtDao extends BaseDao {
    int batchUpdateBillItemAlreadyMakeOutAmountAndStatus(List<OrdSalesbillItemEntity> ordSalesbillItemEntities);

    int batchUpdateBillItemAmtAndIssueStatus(List<OrdSalesbillItemEntity> ordSalesbillItemEntities);

    int updateBatchSelective(List<OrdSalesbillItemEntity> ordSalesbillItemEntities);

    /**
     * The return type is a primitive double, so if the statement's result is null MyBatis throws a
     * BindingException instead of returning 0.
     */
    double sumAbsAmountWithTax(@Param("salesbillId") Long salesbillId, @Param("sellerTenantId") Long sellerTenantId);

    /**
     * Returns one object: null when no row comes back, and MyBatis throws if more than one does.
     */
    BillStateModel queryIssueStateAmount(@Param("salesbillId") Long salesbillId, @Param("sellerTenantId") Long sellerTenantId);

    int batchUpdateBillItemAlreadyMakeOutAmount(List<OrdSalesbillItemEntity> ordSalesbillItemListCache);

    /**
     * Returns void, so the caller gets no count of the rows changed.
     */
    void batchUpdateBillItemReturnStatusBySalesbillId(@Param("salesbillId") Long salesbillId,
                                                      @Param("sellerTenantId") Long sellerTenantId);

    List<ModifyMarkInfo> queryModifyMarckCountBySalesbillIdList(@Param("salesbillIdList") List<Long> salesbillIdList,
                                                                @Param("sellerTenantId") Long sellerTenantId);

    List<OrdSalesbillItemEntity> queryPartialInvoicedItemList(@Param("salesbillIdList") List<Long> salesbillIdList,
                                                              @Param("sellerTenantId") Long sellerTenantId);

    int updateByBatch(List<OrdSalesbillItemEntity> list);

    /**
     * The list is referred to in the statement as bizOrderIds, not list, and the tenant as
     * sellerTenantId.
     */
    List<ItemStateModel> countDetailStatesBy(@Param("bizOrderIds") List<Long> bizOrderIds,
                                             @Param("sellerTenantId") Long sellerTenantId);

    /**
     * Takes the plain generated example and returns id-and-count rows rather than entities.
     */
    List<BizOrderIdCountData> groupByIdCount(OrdSalesbillItemExample example);

    int updateOldBillItemStatus(@Param("salesbillIdList") List<Long> salesbillIdList,
                                @Param("sellerTenantId") Long sellerTenantId);

    List<OrdSalesbillItemEntity> selectFieldsByExample(@Param("example") OrdSalesbillItemExample example,
                                                       @Param("fields") List<String> fields);

    /**
     * Has three named bindings, including an Integer status list. The result is a single object,
     * so more than one returned row makes MyBatis throw.
     */
    BillPageCountResult countItem(@Param("salesbillIds") List<Long> salesbillIds,
                                  @Param("statusList") List<Integer> statusList,
                                  @Param("sellerTenantId") Long sellerTenantId);


    /**
     * A lone unannotated list, visible to the statement as list or collection.
     */
    List<OrdSalesbillInterfaceItemEntity> selectProcessRemark(List<Long> salesbillId);

    /**
     * The item entities are bound explicitly under the name list.
     */
    int batchUpdateBatchNoAndStatusPreInvoiced(@Param("list") List<OrdSalesbillItemEntity> list);

	/**
	 * 批量删除 
	 * @param example
	 * @return
	 */
    int updateOrdSalesbillItemEntityByIds(OrdSalesbillItemExtExample example);

	
	
	/**
     * 批量更新非空字段
     * @param example
     * @return
     */
    int updateOrdSalesbillItemEntityBatchNoByIds(OrdSalesbillItemExtBatchNoUpdate example);

    /**
     * 批量查询已拆分行数据
     * @param example
     * @return
     */
    List<Long> getSalesBillItemIdList(OrdSalesbillItemExtQueryItemIdByBillId example);

    /**
     * Returns a BigDecimal object, which is null when the statement yields no value, so callers
     * must check it before doing arithmetic.
     */
    BigDecimal selectBatchAlreadyMakeOutAmountByBatchNo(Long batchNo);

    int updateBillItemStatusByBatchNo(OrdSalesbillItemExtExample example);

    int releaseBillItem(OrdSalesbillItemExtExample example);

    int updateInvoiceCompleteBillItemStatus(OrdSalesbillItemInvoiceCompleteExample example);

    int updateItemStatusByMatchInvoice(OrdSalesbillItemMatchInvoiceExample example);

    /**
     * Takes a primitive long, whereas selectBatchAlreadyMakeOutAmountByBatchNo takes a Long; a
     * null batch number fails on unboxing for this form.
     */
    List<Long> selectBillIdByBatchNo(long batchNo);

    List<Long> getSalesbillIdBySalesbillIdAndBatchNo(long batchNo);

    List<Integer> selectStatusBySalesBillId(Long salesbillId);

    /**
     * Each row arrives as a map from column label to value; MyBatis does not check the BigDecimal
     * value type at runtime.
     */
    List<Map<String, BigDecimal>> selectAmountWithTaxAndAlreadyTax(Long salesbillId);

    List<String> getBillItemsInvoiceType(Long salesbillId);

    /**
     * The status is a named binding; the method returns void, so no update count comes back.
     */
    void batchUpdateBillItemStatusBySalesbillId(@Param("salesbillId") Long salesbillId, @Param("status") Integer status);

    List<OrdSalesbillItemEntity> selectItemBySourceRel(@Param("list") List<Long> targetBillItemIdsList);

    /**
     * A Set of BillItemFiber keys, bound under the name collect.
     */
    List<OrdSalesbillItemEntity> queryFiberByExt(@Param("collect") Set<BillItemFiber> collect);

    List<Long> queryOriginSalesbillItemIdListBy(Long targetSalesbillItemId);

    /**
     * The forms without a tenant: the statements then leave the seller tenant out of the filter.
     */
    default double sumAbsAmountWithTax(Long salesbillId) {
        return sumAbsAmountWithTax(salesbillId, null);
    }

    /**
     * Passes null as sellerTenantId, like the other forms without a tenant.
     */
    default void batchUpdateBillItemReturnStatusBySalesbillId(Long salesbillId) {
        batchUpdateBillItemReturnStatusBySalesbillId(salesbillId, null);
    }

    /**
     * Returns the tenant form's list unchanged, called with a null tenant.
     */
    default List<ModifyMarkInfo> queryModifyMarckCountBySalesbillIdList(List<Long> salesbillIdList) {
        return queryModifyMarckCountBySalesbillIdList(salesbillIdList, null);
    }
}
