/*
 * MyBatis mapper that reads sales bill import results. It returns process status and failure rows
 * by import batch number or interface ids, and returned bill numbers filtered by batch, category
 * and group. It also has a per-table variant chosen by an int index.
 */
package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.modelext.OrdSaleBillImportExtEntity;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesBillImportFailReasonExtEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface OrdSaleBillImportExtDao {
    /**
     * The parameter is a primitive long, so a null batch number can't be passed and fails on
     * unboxing at the call site.
     */
    List<OrdSaleBillImportExtEntity> queryBillProcessStatusByImportBatchNo(long importBatchNo);


    List<OrdSalesBillImportFailReasonExtEntity> queryBillFailByinterfaceIds(List<Long> billids);


    List<OrdSalesBillImportFailReasonExtEntity> queryBillByImportBatchNo(long importBatchNo);


    List<String> queryByBatchReturnBillNos(@Param("batchNo") Long batchNo, @Param("billCategoryType") String billCategoryType, @Param("groupId") Long groupId);

    List<OrdSalesBillImportFailReasonExtEntity> queryBillByImportBatchNoByTable(@Param("importBatchNo") Long importBatchNo, @Param("tableIndex") int tableIndex);

    List<OrdSalesBillImportFailReasonExtEntity> queryBillFailByImportBatchNo(long batchNo);
}
