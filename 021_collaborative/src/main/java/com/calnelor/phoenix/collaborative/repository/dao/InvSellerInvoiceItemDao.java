/*
 * Maps InvSellerInvoiceItemEntity records to MyBatis statements, one per method name, with reads
 * and writes by Long id or by criteria built in an InvSellerInvoiceItemExample. Methods that
 * return int report how many rows the statement touched, so 0 means nothing matched rather than an
 * error.
 */
package com.calnelor.phoenix.collaborative.repository.dao;

import com.calnelor.phoenix.collaborative.repository.model.InvSellerInvoiceItemEntity;
import com.calnelor.phoenix.collaborative.repository.model.InvSellerInvoiceItemExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface InvSellerInvoiceItemDao extends BaseDao {
    long countByExample(InvSellerInvoiceItemExample example);

    /**
     * Deleting an id that does not exist returns 0 instead of throwing, so callers must test the
     * count.
     */
    int deleteByPrimaryKey(Long id);

    int insert(InvSellerInvoiceItemEntity record);

    int insertSelective(InvSellerInvoiceItemEntity record);

    List<InvSellerInvoiceItemEntity> selectByExample(InvSellerInvoiceItemExample example);

    InvSellerInvoiceItemEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") InvSellerInvoiceItemEntity record, @Param("example") InvSellerInvoiceItemExample example);

    int updateByExample(@Param("record") InvSellerInvoiceItemEntity record, @Param("example") InvSellerInvoiceItemExample example);

    int updateByPrimaryKeySelective(InvSellerInvoiceItemEntity record);

    int updateByPrimaryKey(InvSellerInvoiceItemEntity record);

    InvSellerInvoiceItemEntity selectOneByExample(InvSellerInvoiceItemExample example);
}
