/*
 * MyBatis mapper for OrdSalesbillInvoiceRelationEntity rows, registered with Spring's @Component
 * as well as @Mapper. It exposes the standard count, insert, select, update and delete operations
 * by Long id or by Example criteria.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInvoiceRelationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInvoiceRelationExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface OrdSalesbillInvoiceRelationDao extends BaseDao {
    long countByExample(OrdSalesbillInvoiceRelationExample example);

    /**
     * Returns the number of rows deleted, so 0 means no row had that id; a missing key does not
     * make the call throw.
     */
    int deleteByPrimaryKey(Long id);

    int insert(OrdSalesbillInvoiceRelationEntity record);

    int insertSelective(OrdSalesbillInvoiceRelationEntity record);

    List<OrdSalesbillInvoiceRelationEntity> selectByExample(OrdSalesbillInvoiceRelationExample example);

    /**
     * Yields null when the id matches nothing.
     */
    OrdSalesbillInvoiceRelationEntity selectByPrimaryKey(Long id);

    /**
     * In both by-example updates, the example decides which rows change and the record supplies
     * the values.
     */
    int updateByExampleSelective(@Param("record") OrdSalesbillInvoiceRelationEntity record, @Param("example") OrdSalesbillInvoiceRelationExample example);

    int updateByExample(@Param("record") OrdSalesbillInvoiceRelationEntity record, @Param("example") OrdSalesbillInvoiceRelationExample example);

    int updateByPrimaryKeySelective(OrdSalesbillInvoiceRelationEntity record);

    int updateByPrimaryKey(OrdSalesbillInvoiceRelationEntity record);

    OrdSalesbillInvoiceRelationEntity selectOneByExample(OrdSalesbillInvoiceRelationExample example);
}
