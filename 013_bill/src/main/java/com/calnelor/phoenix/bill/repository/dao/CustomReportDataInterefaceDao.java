/*
 * MyBatis mapper for report-data rows keyed by a Long id. It counts, inserts, reads, updates and
 * deletes rows, either by that id or by criteria held in an Example object. The @Mapper annotation
 * lets MyBatis build the implementation, binding each method to a mapped statement of the same
 * name.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.CustomReportDataInterefaceEntity;
import com.calnelor.phoenix.bill.repository.model.CustomReportDataInterefaceExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CustomReportDataInterefaceDao extends BaseDao {

    long countByExample(CustomReportDataInterefaceExample example);

    int deleteByPrimaryKey(Long id);

    int insert(CustomReportDataInterefaceEntity record);

    int insertSelective(CustomReportDataInterefaceEntity record);

    List<CustomReportDataInterefaceEntity> selectByExampleWithBLOBs(CustomReportDataInterefaceExample example);

    List<CustomReportDataInterefaceEntity> selectByExample(CustomReportDataInterefaceExample example);

    CustomReportDataInterefaceEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") CustomReportDataInterefaceEntity record, @Param("example") CustomReportDataInterefaceExample example);

    int updateByExampleWithBLOBs(@Param("record") CustomReportDataInterefaceEntity record, @Param("example") CustomReportDataInterefaceExample example);

    int updateByExample(@Param("record") CustomReportDataInterefaceEntity record, @Param("example") CustomReportDataInterefaceExample example);

    int updateByPrimaryKeySelective(CustomReportDataInterefaceEntity record);

    int updateByPrimaryKeyWithBLOBs(CustomReportDataInterefaceEntity record);

    int updateByPrimaryKey(CustomReportDataInterefaceEntity record);

    /**
     * Returns null when no row matches; MyBatis throws if several rows match, so the criteria must
     * pick at most one.
     */
    CustomReportDataInterefaceEntity selectOneByExample(CustomReportDataInterefaceExample example);

}
