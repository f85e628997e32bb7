/*
 * MyBatis mapper that batch-inserts not-in-use bill and invoice relations through a BatchParameter
 * and updates a list of them by id in one call.
 */
package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsEntity;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrdNotusingBillAndInvoiceRelationsDaoExt extends BaseDao {

    int batchInsertNotusingBillAndInvoiceRelations(BatchParameter<OrdNotusingBillAndInvoiceRelationsEntity> entities);


    /**
     * The list is bound explicitly as list, the name the statement refers to.
     */
    int batchUpdateNotUsingBillMatchInvoiceById(@Param("list") List<OrdNotusingBillAndInvoiceRelationsEntity> notUsingBillInvoiceMatchedList);
}
