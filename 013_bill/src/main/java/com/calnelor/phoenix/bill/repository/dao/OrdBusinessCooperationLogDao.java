/*
 * Declares the MyBatis mapper for business cooperation log rows, keyed by a Long id. It offers the
 * same count, insert, select, update and delete set as the other mappers here, each running the
 * mapped statement of the same name.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdBusinessCooperationLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdBusinessCooperationLogExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrdBusinessCooperationLogDao extends BaseDao {
    long countByExample(OrdBusinessCooperationLogExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrdBusinessCooperationLogEntity record);

    int insertSelective(OrdBusinessCooperationLogEntity record);

    /**
     * Returns every row matching the example's criteria. When nothing matches, MyBatis gives an
     * empty list rather than null, so callers can iterate without a null check.
     */
    List<OrdBusinessCooperationLogEntity> selectByExample(OrdBusinessCooperationLogExample example);

    OrdBusinessCooperationLogEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrdBusinessCooperationLogEntity record, @Param("example") OrdBusinessCooperationLogExample example);

    int updateByExample(@Param("record") OrdBusinessCooperationLogEntity record, @Param("example") OrdBusinessCooperationLogExample example);

    int updateByPrimaryKeySelective(OrdBusinessCooperationLogEntity record);

    int updateByPrimaryKey(OrdBusinessCooperationLogEntity record);
    
    OrdBusinessCooperationLogEntity selectOneByExample(OrdBusinessCooperationLogExample example);
}
