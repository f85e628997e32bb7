/*
 * Declares the MyBatis mapper for the not-using bill and invoice relation rows, keyed by a Long
 * id. Callers build an example object to count, list or update matching rows, or use the id for
 * single-row reads, deletes and updates. Each method runs the mapped statement of the same name.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsEntity;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrdNotusingBillAndInvoiceRelationsDao extends BaseDao {
    long countByExample(OrdNotusingBillAndInvoiceRelationsExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrdNotusingBillAndInvoiceRelationsEntity record);

    int insertSelective(OrdNotusingBillAndInvoiceRelationsEntity record);

    List<OrdNotusingBillAndInvoiceRelationsEntity> selectByExample(OrdNotusingBillAndInvoiceRelationsExample example);

    OrdNotusingBillAndInvoiceRelationsEntity selectByPrimaryKey(Long id);

    /**
     * The Selective and plain variants take the same arguments. Which of the record's fields each
     * one writes is set by its mapped statement, so changing the entity's fields means keeping
     * both statements in step.
     */
    int updateByExampleSelective(@Param("record") OrdNotusingBillAndInvoiceRelationsEntity record, @Param("example") OrdNotusingBillAndInvoiceRelationsExample example);

    int updateByExample(@Param("record") OrdNotusingBillAndInvoiceRelationsEntity record, @Param("example") OrdNotusingBillAndInvoiceRelationsExample example);

    int updateByPrimaryKeySelective(OrdNotusingBillAndInvoiceRelationsEntity record);

    int updateByPrimaryKey(OrdNotusingBillAndInvoiceRelationsEntity record);
    
    OrdNotusingBillAndInvoiceRelationsEntity selectOneByExample(OrdNotusingBillAndInvoiceRelationsExample example);
}
