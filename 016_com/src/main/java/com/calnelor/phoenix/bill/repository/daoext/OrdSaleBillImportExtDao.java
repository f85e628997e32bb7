/*
 * MyBatis mapper with two read queries keyed by the same import batch number. One returns
 * processing status rows per bill, and the other returns failure reason rows.
 */
package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.modelext.OrdSaleBillImportExtEntity;
import com.calnelor.phoenix.bill.repository.model.modelext.OrdSalesBillImportFailReasonExtEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface OrdSaleBillImportExtDao {


    /**
     * The primitive long means a batch number is always supplied. MyBatis returns an empty list
     * when nothing matches.
     */
    List<OrdSaleBillImportExtEntity> queryBillProcessStatusByImportBatchNo(long batchNo);

    List<OrdSalesBillImportFailReasonExtEntity> queryBillFailByImportBatchNo(long batchNo);

}
