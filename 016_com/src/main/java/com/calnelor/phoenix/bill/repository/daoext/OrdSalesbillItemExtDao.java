/*
 * Extension mapper for sales bill item rows. It runs batch status and already-made-out amount
 * updates keyed by item entities, batch number or bill id, and it reads per-bill values such as
 * statuses, amounts and invoice types. It also finds items through source relations.
 */
package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.modelext.BillItemFiber;
import com.calnelor.phoenix.bill.repository.model.modelext.ModifyMarkInfo;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillItemExtBatchNoUpdate;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillItemExtExample;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillItemExtQueryItemIdByBillId;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillItemInvoiceCompleteExample;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillItemMatchInvoiceExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface OrdSalesbillItemExtDao extends BaseDao {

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
     * The lone list goes to the statement under the default name list;
     * batchUpdateBillItemAlreadyMakeOutAmount below takes the same shape.
     */
    int batchUpdateBillItemAlreadyMakeOutAmountAndStatus(List<OrdSalesbillItemEntity> billItem);

    /**
     * The return is boxed, so null is possible when the statement yields no value, and callers
     * must check before doing arithmetic.
     */
    BigDecimal selectBatchAlreadyMakeOutAmountByBatchNo(Long batchNo);

	int updateBillItemStatusByBatchNo(OrdSalesbillItemExtExample example);

    int releaseBillItem(OrdSalesbillItemExtExample example);

    int updateInvoiceCompleteBillItemStatus(OrdSalesbillItemInvoiceCompleteExample example);

    int updateItemStatusByMatchInvoice(OrdSalesbillItemMatchInvoiceExample example);

    /**
     * The batch number is a primitive long, so passing a null Long throws NullPointerException on
     * unboxing before any query runs; getSalesbillIdBySalesbillIdAndBatchNo works the same way.
     */
    List<Long> selectBillIdByBatchNo(long batchNo);

    int updateBatchSelective(List<OrdSalesbillItemEntity> list);

    List<Long> getSalesbillIdBySalesbillIdAndBatchNo(long batchNo);

    List<Integer> selectStatusBySalesBillId(Long salesbillId);

    /**
     * The primitive double return means that a NULL result, such as an aggregate over no rows,
     * makes MyBatis throw a BindingException instead of returning 0.
     */
    double sumAbsAmountWithTax(Long salesbillId);

    /**
     * Each map is one result row, keyed by the column names or aliases the statement selects.
     */
    List<Map<String, BigDecimal>> selectAmountWithTaxAndAlreadyTax(Long salesbillId);

    int batchUpdateBillItemAlreadyMakeOutAmount(List<OrdSalesbillItemEntity> billItem);

    List<String> getBillItemsInvoiceType(Long salesbillId);

    /**
     * The return is void, so callers get no affected-row count and cannot tell whether any item
     * changed.
     */
    void batchUpdateBillItemStatusBySalesbillId(@Param("salesbillId") Long salesbillId, @Param("status") Integer status);

    void batchUpdateBillItemReturnStatusBySalesbillId(@Param("salesbillId") Long salesbillId);

    List<OrdSalesbillItemEntity> selectItemBySourceRel(@Param("list") List<Long> targetBillItemIdsList);

    List<OrdSalesbillItemEntity> queryFiberByExt(@Param("collect") Set<BillItemFiber> collect);

    /**
     * The bill id list reaches the statement as salesbillIdList.
     */
    List<ModifyMarkInfo> queryModifyMarckCountBySalesbillIdList(@Param("salesbillIdList")List<Long> salesbillIdList);

    /**
     * Takes one target item id and returns the origin item ids linked to it as a list, which can
     * hold several ids.
     */
    List<Long> queryOriginSalesbillItemIdListBy(Long targetSalesbillItemId);
}
