/*
 * Extension mapper for bill-to-invoice relation rows: inserts go through a BatchParameter wrapper
 * and updates take a plain entity list.
 */
package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsEntity;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OrdNotusingBillAndInvoiceRelationsDaoExt extends BaseDao {

    int batchInsertNotusingBillAndInvoiceRelations(BatchParameter<OrdNotusingBillAndInvoiceRelationsEntity> batchParameter);

    int batchUpdateNotUsingBillMatchInvoiceById(List<OrdNotusingBillAndInvoiceRelationsEntity> list);

}
