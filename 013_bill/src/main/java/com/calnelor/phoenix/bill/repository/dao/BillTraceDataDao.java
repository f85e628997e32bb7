/*
 * MyBatis mapper for BillTraceData rows, pairing BillTraceDataEntity records with
 * BillTraceDataExample criteria for counts, reads, writes and deletes by Long id.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.BillTraceDataEntity;
import com.calnelor.phoenix.bill.repository.model.BillTraceDataExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface BillTraceDataDao extends BaseDao{
    /**
     * Returns a long count of rows matching the example; the write methods below return int
     * affected-row counts.
     */
    long countByExample(BillTraceDataExample example);

    /**
     * Returns how many rows the delete touched, 0 when the id is absent.
     */
    int deleteByPrimaryKey(Long id);

    int insert(BillTraceDataEntity record);

    int insertSelective(BillTraceDataEntity record);

    List<BillTraceDataEntity> selectByExample(BillTraceDataExample example);

    BillTraceDataEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") BillTraceDataEntity record, @Param("example") BillTraceDataExample example);

    int updateByExample(@Param("record") BillTraceDataEntity record, @Param("example") BillTraceDataExample example);

    int updateByPrimaryKeySelective(BillTraceDataEntity record);

    int updateByPrimaryKey(BillTraceDataEntity record);

    /**
     * Null for no row, an exception for more than one.
     */
    BillTraceDataEntity selectOneByExample(BillTraceDataExample example);
}
