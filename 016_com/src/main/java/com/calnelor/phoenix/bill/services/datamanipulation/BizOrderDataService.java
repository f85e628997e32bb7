/*
 * Declares the data-access contract for sales bill rows (OrdSalesbillEntity) on top of the generic
 * DataService, with OrdSalesbillExample.Criteria as the filter type. Callers pass a Consumer that
 * fills in one Criteria, plus a sellerGroupId that the implementation may add as an extra filter.
 * Alongside the lookups it offers id-list updates, batch updates that take lists of entities,
 * raw-example queries, and queries that combine two examples under a named index.
 */
package com.calnelor.phoenix.bill.services.datamanipulation;

import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample.Criteria;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public interface BizOrderDataService extends DataService<OrdSalesbillEntity, Criteria> {

    /**
     * A null or empty id list returns an empty list without querying.
     */
    List<OrdSalesbillEntity> selectBySalesbillIdList(List<Long> ids, Long sellerGroupId);

    OrdSalesbillEntity selectBySalesbillId(Long salesbillId, Long sellerGroupId);

    List<OrdSalesbillEntity> selectFieldsByCondition(Consumer<Criteria> condition, List<String> excludeFields,
        Long sellerGroupId);

    OrdSalesbillEntity selectBySalesbillNo(String salesbillNo, Long sellerGroupId);

    List<OrdSalesbillEntity> selectByConditionWithSort(Consumer<Criteria> condition, String sort, Long sellerGroupId);

    /**
     * pageNo is counted from 1: the offset is (pageNo - 1) * pageSize.
     */
    List<OrdSalesbillEntity> selectByConditionWithPage(Consumer<Criteria> condition, Long sellerGroupId,
        int pageNo, int pageSize);

    List<OrdSalesbillEntity> selectByConditionWithPageAndSort(Consumer<Criteria> condition, Long sellerGroupId,
        int pageNo, int pageSize, String sort);

    int insertSelective(OrdSalesbillEntity record);

    List<OrdSalesbillEntity> selectByExample(OrdSalesbillExample example);

    long countByExample(OrdSalesbillExample example);

    /**
     * In the implementation this and the next two methods return 0 for a null or empty id list.
     * The group id is passed on only while the sharding switch is on.
     */
    int updateIssuedBizOrderAmount(List<Long> bizIds, Long sellerGroupId);

    int updateAllMakeBill(List<Long> bizIds, Long sellerGroupId);

    int updateModifyRemarkByIds(List<Long> bizIds, Long sellerGroupId);

    int batchUpdateByIdSelective(List<OrdSalesbillEntity> ordSalesbillEntityList);

    int batchUpdateByIdSelectiveVerTwo(List<OrdSalesbillEntity> list);

    void batchUpdateBillAlreadyMakeOutAmountAndStatus(List<OrdSalesbillEntity> list);

    int updateSalesBillConfirmFlag(List<OrdSalesbillEntity> list);

    int checkSameSalesbill(Map<String, Object> map);

    List<OrdSalesbillEntity> getNoAlreadySplitPreInvoice(List<Long> ids, Long sellerGroupId);

    int excutBatchSql(String sql);

    int batchUpdateBillAmtAndConfirmFlag(List<OrdSalesbillEntity> billList);

    /**
     * Only ABANDONED, WAITING_MAKE_INVOICE and PENDING_MAKE_INVOICE are handled; any other catalog
     * throws a RuntimeException.
     */
    int updateBillStatusByIds(List<Long> ids, Long sellerGroupId, SalesBillCatalog salesBillCatalog);

    int updateByConditionSelective(OrdSalesbillEntity ordSalesbillEntity, Consumer<Criteria> condition,
        List<Long> sellerGroupIdList);

    /**
     * Returns an empty result when neither example has criteria; otherwise it runs whichever
     * example has criteria, or both together.
     */
    List<OrdSalesbillEntity> selectByTwoExample(OrdSalesbillExample commonExample,
        OrdSalesbillExample payForBillCommonExample, String indexName);

    long countByTwoExample(OrdSalesbillExample commonExample, OrdSalesbillExample payForBillCommonExample,
        String indexName);

}
