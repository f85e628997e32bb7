/*
 * Supplies MyBatis operations on InvSellerPreSalesDetailEntity records, by Long id or by an
 * InvSellerPreSalesDetailExample filter, covering count, select, insert, update and delete.
 * MyBatis implements the interface at runtime because of @Mapper, executing the statement named
 * after each method.
 */
package com.calnelor.phoenix.collaborative.repository.dao;

import com.calnelor.phoenix.collaborative.repository.model.InvSellerPreSalesDetailEntity;
import com.calnelor.phoenix.collaborative.repository.model.InvSellerPreSalesDetailExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface InvSellerPreSalesDetailDao extends BaseDao {
    long countByExample(InvSellerPreSalesDetailExample example);

    int deleteByPrimaryKey(Long id);

    int insert(InvSellerPreSalesDetailEntity record);

    int insertSelective(InvSellerPreSalesDetailEntity record);

    List<InvSellerPreSalesDetailEntity> selectByExample(InvSellerPreSalesDetailExample example);

    InvSellerPreSalesDetailEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") InvSellerPreSalesDetailEntity record, @Param("example") InvSellerPreSalesDetailExample example);

    int updateByExample(@Param("record") InvSellerPreSalesDetailEntity record, @Param("example") InvSellerPreSalesDetailExample example);

    int updateByPrimaryKeySelective(InvSellerPreSalesDetailEntity record);

    int updateByPrimaryKey(InvSellerPreSalesDetailEntity record);

    InvSellerPreSalesDetailEntity selectOneByExample(InvSellerPreSalesDetailExample example);
}
