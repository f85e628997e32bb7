/*
 * MyBatis mapper for auto sales bill rows. An OrdAutoSalesbillExample acts as the filter for
 * counts, list reads and bulk updates, and the Long id targets single-row reads, deletes and
 * updates.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrdAutoSalesbillDao extends BaseDao {
    long countByExample(OrdAutoSalesbillExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrdAutoSalesbillEntity record);

    int insertSelective(OrdAutoSalesbillEntity record);

    List<OrdAutoSalesbillEntity> selectByExample(OrdAutoSalesbillExample example);

    OrdAutoSalesbillEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrdAutoSalesbillEntity record, @Param("example") OrdAutoSalesbillExample example);

    int updateByExample(@Param("record") OrdAutoSalesbillEntity record, @Param("example") OrdAutoSalesbillExample example);

    int updateByPrimaryKeySelective(OrdAutoSalesbillEntity record);

    int updateByPrimaryKey(OrdAutoSalesbillEntity record);

    /**
     * If no row matches, MyBatis returns null; if more than one row matches, it throws
     * TooManyResultsException.
     */
    OrdAutoSalesbillEntity selectOneByExample(OrdAutoSalesbillExample example);
}
