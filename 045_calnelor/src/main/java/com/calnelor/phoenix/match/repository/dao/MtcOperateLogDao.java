/*
 * MyBatis mapper for operation log rows keyed by a Long id, where count, select, update and delete
 * work either by that id or by the criteria held in an MtcOperateLogExample. MyBatis generates the
 * implementation at runtime and binds each method to the mapped statement of the same name.
 */
package com.calnelor.phoenix.match.repository.dao;

import com.calnelor.phoenix.match.repository.model.MtcOperateLogEntity;
import com.calnelor.phoenix.match.repository.model.MtcOperateLogExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MtcOperateLogDao extends BaseDao {

    long countByExample(MtcOperateLogExample example);

    int deleteByExample(MtcOperateLogExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MtcOperateLogEntity record);

    int insertSelective(MtcOperateLogEntity record);

    List<MtcOperateLogEntity> selectByExample(MtcOperateLogExample example);

    List<MtcOperateLogEntity> selectByExampleWithBLOBs(MtcOperateLogExample example);

    MtcOperateLogEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MtcOperateLogEntity record, @Param("example") MtcOperateLogExample example);

    int updateByExample(@Param("record") MtcOperateLogEntity record, @Param("example") MtcOperateLogExample example);

    int updateByPrimaryKeySelective(MtcOperateLogEntity record);

    int updateByPrimaryKey(MtcOperateLogEntity record);

    /**
     * Returns null when nothing matches, and MyBatis throws rather than picking a row when the
     * criteria match more than one.
     */
    MtcOperateLogEntity selectOneByExample(MtcOperateLogExample example);
}
