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

@Mapper
@Component
public interface OrdSalesbillItemExtDao extends BaseDao {
    int batchUpdateBillItemAlreadyMakeOutAmountAndStatus(List<OrdSalesbillItemEntity> ordSalesbillItemEntities);

    int batchUpdateBillItemAmtAndIssueStatus(List<OrdSalesbillItemEntity> ordSalesbillItemEntities);

    int updateBatchSelective(List<OrdSalesbillItemEntity> ordSalesbillItemEntities);

    /**
     * Primitive double return, so a null SQL result (for example, a sum over no rows) makes
     * MyBatis throw instead of returning 0.
     */
    double sumAbsAmountWithTax(@Param("salesbillId") Long salesbillId, @Param("sellerTenantId") Long sellerTenantId);

    /**
     * Returns one model, so a result of more than one row makes MyBatis throw
     * TooManyResultsException.
     */
    BillStateModel queryIssueStateAmount(@Param("salesbillId") Long salesbillId, @Param("sellerTenantId") Long sellerTenantId);

    int batchUpdateBillItemAlreadyMakeOutAmount(List<OrdSalesbillItemEntity> ordSalesbillItemListCache);

    /**
     * void return, so the caller never learns how many rows changed.
     */
    void batchUpdateBillItemReturnStatusBySalesbillId(@Param("salesbillId") Long salesbillId,
                                                      @Param("sellerTenantId") Long sellerTenantId);

    List<ModifyMarkInfo> queryModifyMarckCountBySalesbillIdList(@Param("salesbillIdList") List<Long> salesbillIdList,
                                                                @Param("sellerTenantId") Long sellerTenantId);

    List<OrdSalesbillItemEntity> queryPartialInvoicedItemList(@Param("salesbillIdList") List<Long> salesbillIdList,
                                                              @Param("sellerTenantId") Long sellerTenantId);

    int updateByBatch(List<OrdSalesbillItemEntity> list);

    List<ItemStateModel> countDetailStatesBy(@Param("bizOrderIds") List<Long> bizOrderIds,
                                             @Param("sellerTenantId") Long sellerTenantId);

    List<BizOrderIdCountData> groupByIdCount(OrdSalesbillItemExample example);

    int updateOldBillItemStatus(@Param("salesbillIdList") List<Long> salesbillIdList,
                                @Param("sellerTenantId") Long sellerTenantId);

    List<OrdSalesbillItemEntity> selectFieldsByExample(@Param("example") OrdSalesbillItemExample example,
                                                       @Param("fields") List<String> fields);

    /**
     * Three named parameters feed one result object. If the statement returns more than one row,
     * MyBatis throws.
     */
    BillPageCountResult countItem(@Param("salesbillIds") List<Long> salesbillIds,
                                  @Param("statusList") List<Integer> statusList,
                                  @Param("sellerTenantId") Long sellerTenantId);


    List<OrdSalesbillInterfaceItemEntity> selectProcessRemark(List<Long> salesbillId);

    /**
     * The list is bound explicitly as "list". The int is the affected row count.
     */
    int batchUpdateBatchNoAndStatusPreInvoiced(@Param("list") List<OrdSalesbillItemEntity> list);

}
