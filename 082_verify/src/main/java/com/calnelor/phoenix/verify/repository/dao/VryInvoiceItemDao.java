/*
 * A MyBatis mapper for VryInvoiceItemEntity rows: count, delete, insert, select and update, each
 * by primary key or by a VryInvoiceItemExample criteria object. @Mapper lets MyBatis supply the
 * implementation.
 */
package com.calnelor.phoenix.verify.repository.dao;

import com.calnelor.phoenix.verify.repository.model.VryInvoiceItemEntity;
import com.calnelor.phoenix.verify.repository.model.VryInvoiceItemExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface VryInvoiceItemDao extends BaseDao {
    long countByExample(VryInvoiceItemExample example);

    int deleteByExample(VryInvoiceItemExample example);

    int deleteByPrimaryKey(Long id);

    int insert(VryInvoiceItemEntity record);

    int insertSelective(VryInvoiceItemEntity record);

    /**
     * MyBatis returns an empty list, not null, when no row matches the example, so callers can
     * iterate the result without a null check.
     */
    List<VryInvoiceItemEntity> selectByExample(VryInvoiceItemExample example);

    VryInvoiceItemEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") VryInvoiceItemEntity record, @Param("example") VryInvoiceItemExample example);

    int updateByExample(@Param("record") VryInvoiceItemEntity record, @Param("example") VryInvoiceItemExample example);

    int updateByPrimaryKeySelective(VryInvoiceItemEntity record);

    int updateByPrimaryKey(VryInvoiceItemEntity record);

    /**
     * select one entity only by example.
     */
    VryInvoiceItemEntity selectOneByExample(VryInvoiceItemExample example);

}
