/*
 * Offers MyBatis persistence for InvSellerPreInvoiceItemEntity rows: callers either pass a Long id
 * or build an InvSellerPreInvoiceItemExample for the count, select, update or select-one methods.
 * @Mapper has MyBatis supply the implementation, binding each method to the statement of the same
 * name.
 */
package com.calnelor.phoenix.collaborative.repository.dao;

import com.calnelor.phoenix.collaborative.repository.model.InvSellerPreInvoiceItemEntity;
import com.calnelor.phoenix.collaborative.repository.model.InvSellerPreInvoiceItemExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface InvSellerPreInvoiceItemDao extends BaseDao {
    long countByExample(InvSellerPreInvoiceItemExample example);

    int deleteByPrimaryKey(Long id);

    int insert(InvSellerPreInvoiceItemEntity record);

    int insertSelective(InvSellerPreInvoiceItemEntity record);

    List<InvSellerPreInvoiceItemEntity> selectByExample(InvSellerPreInvoiceItemExample example);

    /**
     * Gives null when the id matches no row, so check before dereferencing.
     */
    InvSellerPreInvoiceItemEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") InvSellerPreInvoiceItemEntity record, @Param("example") InvSellerPreInvoiceItemExample example);

    int updateByExample(@Param("record") InvSellerPreInvoiceItemEntity record, @Param("example") InvSellerPreInvoiceItemExample example);

    int updateByPrimaryKeySelective(InvSellerPreInvoiceItemEntity record);

    /**
     * A result of 0 signals that nothing was updated, which MyBatis does not treat as an error.
     */
    int updateByPrimaryKey(InvSellerPreInvoiceItemEntity record);

    InvSellerPreInvoiceItemEntity selectOneByExample(InvSellerPreInvoiceItemExample example);
}
