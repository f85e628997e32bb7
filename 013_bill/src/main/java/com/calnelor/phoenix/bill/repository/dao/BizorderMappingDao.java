/*
 * MyBatis mapper for BizorderMapping rows: ids are Long, records are BizorderMappingEntity and
 * filters are BizorderMappingExample instances.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.BizorderMappingEntity;
import com.calnelor.phoenix.bill.repository.model.BizorderMappingExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface BizorderMappingDao extends BaseDao{
    long countByExample(BizorderMappingExample example);

    int deleteByPrimaryKey(Long id);

    int insert(BizorderMappingEntity record);

    int insertSelective(BizorderMappingEntity record);

    List<BizorderMappingEntity> selectByExample(BizorderMappingExample example);

    /**
     * Null comes back for an unknown id.
     */
    BizorderMappingEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") BizorderMappingEntity record, @Param("example") BizorderMappingExample example);

    int updateByExample(@Param("record") BizorderMappingEntity record, @Param("example") BizorderMappingExample example);

    int updateByPrimaryKeySelective(BizorderMappingEntity record);

    int updateByPrimaryKey(BizorderMappingEntity record);

    /**
     * Single-row lookup; several matches make MyBatis throw.
     */
    BizorderMappingEntity selectOneByExample(BizorderMappingExample example);
}
