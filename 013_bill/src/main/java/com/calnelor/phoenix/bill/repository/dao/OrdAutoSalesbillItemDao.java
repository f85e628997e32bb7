/*
 * Mapper for OrdAutoSalesbillItem rows, annotated for both Spring (@Component) and MyBatis
 * (@Mapper), with each method bound to the same-named statement and filtering done through
 * OrdAutoSalesbillItemExample.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Component
@Mapper
public interface OrdAutoSalesbillItemDao extends BaseDao{
    long countByExample(OrdAutoSalesbillItemExample example);

    /**
     * Returns 0 when no row carries the id.
     */
    int deleteByPrimaryKey(Long id);

    int insert(OrdAutoSalesbillItemEntity record);

    int insertSelective(OrdAutoSalesbillItemEntity record);

    List<OrdAutoSalesbillItemEntity> selectByExample(OrdAutoSalesbillItemExample example);

    /**
     * Null rather than an exception for an unknown id.
     */
    OrdAutoSalesbillItemEntity selectByPrimaryKey(Long id);

    /**
     * The SQL sees the values to write as record and the filter as example.
     */
    int updateByExampleSelective(@Param("record") OrdAutoSalesbillItemEntity record, @Param("example") OrdAutoSalesbillItemExample example);

    int updateByExample(@Param("record") OrdAutoSalesbillItemEntity record, @Param("example") OrdAutoSalesbillItemExample example);

    int updateByPrimaryKeySelective(OrdAutoSalesbillItemEntity record);

    int updateByPrimaryKey(OrdAutoSalesbillItemEntity record);

    /**
     * Expects one row at most; MyBatis throws on several.
     */
    OrdAutoSalesbillItemEntity selectOneByExample(OrdAutoSalesbillItemExample example);
}
