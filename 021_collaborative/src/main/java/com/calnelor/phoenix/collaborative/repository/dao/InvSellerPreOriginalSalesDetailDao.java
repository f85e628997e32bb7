/*
 * Lets the rest of the module read and write InvSellerPreOriginalSalesDetailEntity records through
 * MyBatis, selecting rows by Long id or by an InvSellerPreOriginalSalesDetailExample whose
 * criteria feed the count, select and update-by-example statements. @Mapper makes MyBatis generate
 * the implementation, resolving each method to the mapped statement that shares its name, so the
 * two must be renamed together.
 */
package com.calnelor.phoenix.collaborative.repository.dao;

import com.calnelor.phoenix.collaborative.repository.model.InvSellerPreOriginalSalesDetailEntity;
import com.calnelor.phoenix.collaborative.repository.model.InvSellerPreOriginalSalesDetailExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface InvSellerPreOriginalSalesDetailDao extends BaseDao {
    long countByExample(InvSellerPreOriginalSalesDetailExample example);

    int deleteByPrimaryKey(Long id);

    int insert(InvSellerPreOriginalSalesDetailEntity record);

    int insertSelective(InvSellerPreOriginalSalesDetailEntity record);

    List<InvSellerPreOriginalSalesDetailEntity> selectByExample(InvSellerPreOriginalSalesDetailExample example);

    InvSellerPreOriginalSalesDetailEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") InvSellerPreOriginalSalesDetailEntity record, @Param("example") InvSellerPreOriginalSalesDetailExample example);

    int updateByExample(@Param("record") InvSellerPreOriginalSalesDetailEntity record, @Param("example") InvSellerPreOriginalSalesDetailExample example);

    int updateByPrimaryKeySelective(InvSellerPreOriginalSalesDetailEntity record);

    int updateByPrimaryKey(InvSellerPreOriginalSalesDetailEntity record);

    /**
     * Suits criteria that pin down one row: MyBatis returns null on none and throws on more than
     * one.
     */
    InvSellerPreOriginalSalesDetailEntity selectOneByExample(InvSellerPreOriginalSalesDetailExample example);
}
