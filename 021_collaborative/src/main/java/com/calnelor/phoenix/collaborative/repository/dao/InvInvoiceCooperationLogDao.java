/*
 * Declares the MyBatis operations on InvInvoiceCooperationLogEntity records: count, select,
 * insert, update and delete, either by id or by the criteria held in an
 * InvInvoiceCooperationLogExample. Because of @Mapper, MyBatis builds the implementation at
 * runtime and binds each method to the mapped statement with the same name, so renaming a method
 * cuts it off from its SQL.
 */
package com.calnelor.phoenix.collaborative.repository.dao;

import com.calnelor.phoenix.collaborative.repository.model.InvInvoiceCooperationLogEntity;
import com.calnelor.phoenix.collaborative.repository.model.InvInvoiceCooperationLogExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface InvInvoiceCooperationLogDao extends BaseDao {
    long countByExample(InvInvoiceCooperationLogExample example);

    int deleteByPrimaryKey(Long id);

    int insert(InvInvoiceCooperationLogEntity record);

    int insertSelective(InvInvoiceCooperationLogEntity record);

    List<InvInvoiceCooperationLogEntity> selectByExampleWithBLOBs(InvInvoiceCooperationLogExample example);

    List<InvInvoiceCooperationLogEntity> selectByExample(InvInvoiceCooperationLogExample example);

    InvInvoiceCooperationLogEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") InvInvoiceCooperationLogEntity record, @Param("example") InvInvoiceCooperationLogExample example);

    int updateByExampleWithBLOBs(@Param("record") InvInvoiceCooperationLogEntity record, @Param("example") InvInvoiceCooperationLogExample example);

    int updateByExample(@Param("record") InvInvoiceCooperationLogEntity record, @Param("example") InvInvoiceCooperationLogExample example);

    int updateByPrimaryKeySelective(InvInvoiceCooperationLogEntity record);

    int updateByPrimaryKeyWithBLOBs(InvInvoiceCooperationLogEntity record);

    int updateByPrimaryKey(InvInvoiceCooperationLogEntity record);

    /**
     * Returns null on no match, and MyBatis throws TooManyResultsException if the criteria match
     * several rows.
     */
    InvInvoiceCooperationLogEntity selectOneByExample(InvInvoiceCooperationLogExample example);
}
