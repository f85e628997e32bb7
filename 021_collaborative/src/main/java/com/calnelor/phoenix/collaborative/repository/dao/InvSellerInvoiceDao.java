/*
 * Gives MyBatis access to InvSellerInvoiceEntity rows, looked up by Long id or filtered by an
 * InvSellerInvoiceExample that callers fill in before calling the count, select or
 * update-by-example methods. The interface has no body: MyBatis generates it because of @Mapper
 * and matches each statement by method name.
 */
package com.calnelor.phoenix.collaborative.repository.dao;

import com.calnelor.phoenix.collaborative.repository.model.InvSellerInvoiceEntity;
import com.calnelor.phoenix.collaborative.repository.model.InvSellerInvoiceExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface InvSellerInvoiceDao extends BaseDao {
    long countByExample(InvSellerInvoiceExample example);

    int deleteByPrimaryKey(Long id);

    int insert(InvSellerInvoiceEntity record);

    int insertSelective(InvSellerInvoiceEntity record);

    List<InvSellerInvoiceEntity> selectByExample(InvSellerInvoiceExample example);

    InvSellerInvoiceEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") InvSellerInvoiceEntity record, @Param("example") InvSellerInvoiceExample example);

    int updateByExample(@Param("record") InvSellerInvoiceEntity record, @Param("example") InvSellerInvoiceExample example);

    int updateByPrimaryKeySelective(InvSellerInvoiceEntity record);

    int updateByPrimaryKey(InvSellerInvoiceEntity record);

    /**
     * Expects at most one match: none gives null, and several make MyBatis throw.
     */
    InvSellerInvoiceEntity selectOneByExample(InvSellerInvoiceExample example);
}
