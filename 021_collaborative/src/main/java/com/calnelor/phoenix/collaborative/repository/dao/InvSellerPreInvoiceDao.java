/*
 * Provides the MyBatis count, query, insert, update and delete operations for
 * InvSellerPreInvoiceEntity records, addressed either by Long id or through an
 * InvSellerPreInvoiceExample. MyBatis generates the implementation because of @Mapper and runs the
 * statement whose id equals the name of the called method.
 */
package com.calnelor.phoenix.collaborative.repository.dao;

import com.calnelor.phoenix.collaborative.repository.model.InvSellerPreInvoiceEntity;
import com.calnelor.phoenix.collaborative.repository.model.InvSellerPreInvoiceExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface InvSellerPreInvoiceDao extends BaseDao {
    long countByExample(InvSellerPreInvoiceExample example);

    int deleteByPrimaryKey(Long id);

    int insert(InvSellerPreInvoiceEntity record);

    int insertSelective(InvSellerPreInvoiceEntity record);

    List<InvSellerPreInvoiceEntity> selectByExample(InvSellerPreInvoiceExample example);

    InvSellerPreInvoiceEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") InvSellerPreInvoiceEntity record, @Param("example") InvSellerPreInvoiceExample example);

    int updateByExample(@Param("record") InvSellerPreInvoiceEntity record, @Param("example") InvSellerPreInvoiceExample example);

    int updateByPrimaryKeySelective(InvSellerPreInvoiceEntity record);

    int updateByPrimaryKey(InvSellerPreInvoiceEntity record);

    InvSellerPreInvoiceEntity selectOneByExample(InvSellerPreInvoiceExample example);
}
