/*
 * Works with two record types: BillEventLogWithBLOBs for inserts, key lookups, selective updates
 * and selectOneByExample, and BillEventLogEntity for the plain selectByExample, updateByExample
 * and updateByPrimaryKey. Callers get one type or the other by the method they call.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.BillEventLogEntity;
import com.calnelor.phoenix.bill.repository.model.BillEventLogExample;
import com.calnelor.phoenix.bill.repository.model.BillEventLogWithBLOBs;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface BillEventLogDao extends BaseDao{
    long countByExample(BillEventLogExample example);

    int deleteByPrimaryKey(Long id);

    int insert(BillEventLogWithBLOBs record);

    int insertSelective(BillEventLogWithBLOBs record);

    /**
     * Returns the WithBLOBs type, unlike selectByExample below, which yields BillEventLogEntity
     * for the same criteria.
     */
    List<BillEventLogWithBLOBs> selectByExampleWithBLOBs(BillEventLogExample example);

    List<BillEventLogEntity> selectByExample(BillEventLogExample example);

    BillEventLogWithBLOBs selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") BillEventLogWithBLOBs record, @Param("example") BillEventLogExample example);

    int updateByExampleWithBLOBs(@Param("record") BillEventLogWithBLOBs record, @Param("example") BillEventLogExample example);

    /**
     * Takes the base entity, whereas updateByExampleWithBLOBs takes the WithBLOBs record; both
     * name their arguments record and example for the SQL.
     */
    int updateByExample(@Param("record") BillEventLogEntity record, @Param("example") BillEventLogExample example);

    int updateByPrimaryKeySelective(BillEventLogWithBLOBs record);

    int updateByPrimaryKeyWithBLOBs(BillEventLogWithBLOBs record);

    int updateByPrimaryKey(BillEventLogEntity record);

    BillEventLogWithBLOBs selectOneByExample(BillEventLogExample example);
}
