/*
 * MyBatis mapper for OrdAutoSalesbill rows whose entity type comes from the
 * client.api.adapter.model package, while its criteria class, OrdAutoSalesbillExample, comes from
 * repository.model.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrdAutoSalesbillDao extends BaseDao{
    long countByExample(OrdAutoSalesbillExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrdAutoSalesbillEntity record);

    int insertSelective(OrdAutoSalesbillEntity record);

    /**
     * No match returns an empty list.
     */
    List<OrdAutoSalesbillEntity> selectByExample(OrdAutoSalesbillExample example);

    OrdAutoSalesbillEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrdAutoSalesbillEntity record, @Param("example") OrdAutoSalesbillExample example);

    int updateByExample(@Param("record") OrdAutoSalesbillEntity record, @Param("example") OrdAutoSalesbillExample example);

    int updateByPrimaryKeySelective(OrdAutoSalesbillEntity record);

    int updateByPrimaryKey(OrdAutoSalesbillEntity record);

    /**
     * Null for no row, a MyBatis error for several.
     */
    OrdAutoSalesbillEntity selectOneByExample(OrdAutoSalesbillExample example);
}
