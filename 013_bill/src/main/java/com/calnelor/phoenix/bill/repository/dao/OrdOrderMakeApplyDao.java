/*
 * Declares the MyBatis mapper for order make apply rows, keyed by a Long id. It covers counting,
 * inserting, reading, deleting and updating rows either by key or by an example criteria object,
 * and each write returns its affected row count.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdOrderMakeApplyEntity;
import com.calnelor.phoenix.bill.repository.model.OrdOrderMakeApplyExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrdOrderMakeApplyDao extends BaseDao {
    long countByExample(OrdOrderMakeApplyExample example);

    /**
     * Returns 1 when a row with that id existed and was removed, and 0 otherwise.
     */
    int deleteByPrimaryKey(Long id);

    int insert(OrdOrderMakeApplyEntity record);

    int insertSelective(OrdOrderMakeApplyEntity record);

    List<OrdOrderMakeApplyEntity> selectByExample(OrdOrderMakeApplyExample example);

    OrdOrderMakeApplyEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrdOrderMakeApplyEntity record, @Param("example") OrdOrderMakeApplyExample example);

    int updateByExample(@Param("record") OrdOrderMakeApplyEntity record, @Param("example") OrdOrderMakeApplyExample example);

    int updateByPrimaryKeySelective(OrdOrderMakeApplyEntity record);

    int updateByPrimaryKey(OrdOrderMakeApplyEntity record);
    
    OrdOrderMakeApplyEntity selectOneByExample(OrdOrderMakeApplyExample example);
}
