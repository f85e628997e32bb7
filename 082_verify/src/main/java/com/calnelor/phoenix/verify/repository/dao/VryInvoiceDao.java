/*
 * A MyBatis mapper for VryInvoiceEntity rows: count, delete, insert, select and update, each by
 * primary key or by a VryInvoiceExample criteria object. MyBatis generates the implementation
 * because of @Mapper.
 */
package com.calnelor.phoenix.verify.repository.dao;

import com.calnelor.phoenix.verify.repository.model.VryInvoiceEntity;
import com.calnelor.phoenix.verify.repository.model.VryInvoiceExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface VryInvoiceDao extends BaseDao {
    long countByExample(VryInvoiceExample example);

    int deleteByExample(VryInvoiceExample example);

    int deleteByPrimaryKey(Long id);

    int insert(VryInvoiceEntity record);

    int insertSelective(VryInvoiceEntity record);

    List<VryInvoiceEntity> selectByExample(VryInvoiceExample example);

    VryInvoiceEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") VryInvoiceEntity record, @Param("example") VryInvoiceExample example);

    int updateByExample(@Param("record") VryInvoiceEntity record, @Param("example") VryInvoiceExample example);

    /**
     * The int results of the insert, update and delete methods are the affected-row counts MyBatis
     * reports. An update by key that returns 0 means no row had that id.
     */
    int updateByPrimaryKeySelective(VryInvoiceEntity record);

    int updateByPrimaryKey(VryInvoiceEntity record);

    /**
     * select one entity only by example.
     */
    VryInvoiceEntity selectOneByExample(VryInvoiceExample example);

}
