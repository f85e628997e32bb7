package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.ContractRateUnionEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface OrdSalesbillExtDao extends BaseDao {
    int batchUpdateBillAmtAndConfirmFlag(List<OrdSalesbillEntity> invoiceBill);

    int batchUpdateSelectiveBill(List<OrdSalesbillEntity> updateLists);

    List<ContractRateUnionEntity> queryContractsByNo(List<String> contractNos);

    int updateModifyRemarkByIds(@Param("list") List<Long> salesbillIds, @Param("sellerGroupId") Long sellerGroupId);

    int updateBillItemModifyRemarkByIds(@Param("list") List<Long> salesbillItems, @Param("sellerTenantId") Long sellerTenantId);

    int updateAllMakeBill(@Param("list") List<Long> salesbillIds, @Param("sellerGroupId") Long sellerGroupId);

    int updateIssuedBizOrderAmount(@Param("bizOrderIds") List<Long> bizOrderIds, @Param("sellerGroupId") Long sellerGroupId);

    /**
     * The map keys are the names the XML reads. A key the caller leaves out binds as null.
     */
    List<OrdSalesbillInterfaceEntity> selectSalesInterface(HashMap<String, Object> invoiceInterfaceMap);

    /**
     * The query parameters come only from the keys in paramMap. A key that is absent binds as
     * null.
     */
    List<OrdSalesbillEntity> querySalesbillIdForUpdateJobByMap(HashMap<String, Object> paramMap);

    List<OrdSalesbillEntity> selectFieldsByExample(@Param("example") OrdSalesbillExample example, @Param("fields") List<String> fields);

    /**
     * index is passed as a plain string and bound by name alongside the example.
     */
    List<OrdSalesbillEntity> selectByExampleWithForceIndex(@Param("example") OrdSalesbillExample example, @Param("index") String index);

    List<OrdSalesbillEntity> selectByTwoExampleWithForceIndex(@Param("example") OrdSalesbillExample example,
                                                        @Param("commonExample") OrdSalesbillExample commonExample, @Param("index") String index);
    /**
     * Primitive long return, so MyBatis throws a binding error if the statement yields null
     * instead of a count.
     */
    long countByExampleWithForceIndex(@Param("example") OrdSalesbillExample example, @Param("index") String index);
    long countByTwoExampleWithForceIndex(@Param("example") OrdSalesbillExample example,
            @Param("commonExample") OrdSalesbillExample commonExample, @Param("index") String index);
}
