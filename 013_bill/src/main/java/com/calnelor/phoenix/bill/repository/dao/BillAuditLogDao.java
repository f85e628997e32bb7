/*
 * MyBatis mapper for BillAuditLog rows, offering the usual single-record operations plus one batch
 * insert over a list.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.BillAuditLogEntity;
import com.calnelor.phoenix.bill.repository.model.BillAuditLogExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface BillAuditLogDao extends BaseDao{
    long countByExample(BillAuditLogExample example);

    int deleteByPrimaryKey(Long id);

    int insert(BillAuditLogEntity record);

    int insertSelective(BillAuditLogEntity record);

    List<BillAuditLogEntity> selectByExample(BillAuditLogExample example);

    BillAuditLogEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") BillAuditLogEntity record, @Param("example") BillAuditLogExample example);

    int updateByExample(@Param("record") BillAuditLogEntity record, @Param("example") BillAuditLogExample example);

    int updateByPrimaryKeySelective(BillAuditLogEntity record);

    int updateByPrimaryKey(BillAuditLogEntity record);

    /**
     * Expects at most one matching row; none gives null.
     */
    BillAuditLogEntity selectOneByExample(BillAuditLogExample example);

    /**
     * MyBatis exposes a lone List argument to the mapped SQL under the name list (or collection);
     * the int result is the row count the driver reports for the statement.
     */
    int insertSelectiveList(List<BillAuditLogEntity> list);
}
