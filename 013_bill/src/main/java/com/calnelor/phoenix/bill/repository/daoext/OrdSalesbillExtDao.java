/*
 * MyBatis mapper extending sales bill access with batch and selective updates, and criteria reads
 * with caller-chosen fields or a forced index. It also provides id lookups for jobs and
 * abandonment, and contract and interface queries. Many statements take id lists plus an optional
 * seller group. The default methods build on the declared statements: one runs per-bill updates in
 * a loop, and two fill the seller group with null.
 */
package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.ContractRateUnionEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.modelext.IdCreateTimeData;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;
import com.calnelor.phoenix.bill.client.model.BillAbandonRequest;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesbillExtExample;
import java.util.Map;

@Mapper
@Component
public interface OrdSalesbillExtDao extends BaseDao {
    int batchUpdateBillAmtAndConfirmFlag(List<OrdSalesbillEntity> invoiceBill);

    /**
     * The bill is bound as item, the name the statement uses; batchUpdateSelectiveBill calls this
     * once for each element.
     */
    int updateSelectiveBill(@Param("item") OrdSalesbillEntity item);

    /**
     * One update per bill, so the count is the bills' rows updated.
     */
    default int batchUpdateSelectiveBill(List<OrdSalesbillEntity> updateLists) {
        // Each element runs its own statement, so an empty list returns 0 without touching the
        // database and a null list throws NullPointerException. For three bills where the first
        // and third each update one row and the second none, the sum is 1 + 0 + 1 = 2.
        return updateLists.stream().mapToInt(this::updateSelectiveBill).sum();
    }

    List<ContractRateUnionEntity> queryContractsByNo(List<String> contractNos);

    /**
     * sellerGroupId is a separate named binding; the one-argument default form passes null for it.
     */
    int updateModifyRemarkByIds(@Param("list") List<Long> salesbillIds, @Param("sellerGroupId") Long sellerGroupId);

    int updateBillItemModifyRemarkByIds(@Param("list") List<Long> salesbillItems, @Param("sellerTenantId") Long sellerTenantId);

    int updateAllMakeBill(@Param("list") List<Long> salesbillIds, @Param("sellerGroupId") Long sellerGroupId);

    int updateIssuedBizOrderAmount(@Param("bizOrderIds") List<Long> bizOrderIds, @Param("sellerGroupId") Long sellerGroupId);

    /**
     * Takes a raw HashMap whose keys the statement reads as parameter names, so the spelling of
     * each key must match what the statement refers to.
     */
    List<OrdSalesbillInterfaceEntity> selectSalesInterface(HashMap<String, Object> invoiceInterfaceMap);

    List<Long> querySalesbillIdForUpdateJobByMap(HashMap<String, Object> paramMap);

    int updateTaxInvoiceSourceDefaultEmpty(@Param("ids") List<Long> ids);

    /**
     * Ids and create times of the bills the example selects, in its order and limit.
     */
    List<IdCreateTimeData> querySalesbillIdForUpdateJob(OrdSalesbillExample example);

    /**
     * The field list is bound as fields beside the example, and the statement refers to both
     * names.
     */
    List<OrdSalesbillEntity> selectFieldsByExample(@Param("example") OrdSalesbillExample example, @Param("fields") List<String> fields);

    /**
     * The index name travels as its own string parameter next to the criteria.
     */
    List<OrdSalesbillEntity> selectByExampleWithForceIndex(@Param("example") OrdSalesbillExample example, @Param("index") String index);

    /**
     * The two criteria objects are bound separately as example and commonExample, along with the
     * index name.
     */
    List<OrdSalesbillEntity> selectByTwoExampleWithForceIndex(@Param("example") OrdSalesbillExample example,
                                                        @Param("commonExample") OrdSalesbillExample commonExample, @Param("index") String index);
    /**
     * These counts take the same bindings as the matching selects but return a long.
     */
    long countByExampleWithForceIndex(@Param("example") OrdSalesbillExample example, @Param("index") String index);
    long countByTwoExampleWithForceIndex(@Param("example") OrdSalesbillExample example,
            @Param("commonExample") OrdSalesbillExample commonExample, @Param("index") String index);

    /**
     * 批量更新非空字段
     * @param example
     * @return
     */
    int updateOrdSalesbillEntityByIds(OrdSalesbillExtExample example);

    int deleteOrdSalesbillEntityByIds(OrdSalesbillExtExample example);

    int batchUpdateBillAlreadyMakeOutAmountAndStatus(List<OrdSalesbillEntity> billItem);

    int batchUpdateBillConfirmFlagByIds(OrdSalesbillExtExample example);

    int updateCooperateModifyStatus(OrdSalesbillExtExample example);

    /**
     * The abandon request itself is the parameter object, so the statement reads its properties
     * directly.
     */
    List<Long> selectAbandonIds(BillAbandonRequest requests);

    int deleteByIds(OrdSalesbillExtExample example);

    int receiptVoidUpdateBillStatus(List<OrdSalesbillEntity> list);

    List<Long> selectByOrdSalesbillId(@Param("ordSalesbillId") Long ordSalesbillId);

    int updateBySalesbillItemIds(@Param("salesbillItemIds") List<Long> salesbillItemIds);

    /**
     * The status is bound under the name audiStatus, and the statement must use that name.
     */
    int batchAuditStatus(@Param("list") List<Long> list, @Param("audiStatus") Integer audiStatus);

    /**
     * A raw Map parameter, whose keys become the names the statement reads.
     */
    int batchUpdateBillByCasm(Map map);

    /**
     * A raw List bound as list; its element type is not checked at compile time.
     */
    List<Long> queryUndoBill(@Param("list") List list);

    /**
     * The form without a tenant: every listed bill, whichever seller group holds it.
     */
    default int updateModifyRemarkByIds(List<Long> billIdList) {
        return updateModifyRemarkByIds(billIdList, null);
    }

    /**
     * Same delegation for bill items, passing null as sellerTenantId.
     */
    default int updateBillItemModifyRemarkByIds(List<Long> billIdList) {
        return updateBillItemModifyRemarkByIds(billIdList, null);
    }
}
