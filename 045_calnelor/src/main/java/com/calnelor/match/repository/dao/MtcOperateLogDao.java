/*
 * MyBatis mapper for the operate-log table, offering CRUD keyed either by primary key or by a
 * MtcOperateLogExample criteria object. Each method is bound to its mapped statement by its name.
 */
package com.calnelor.match.repository.dao;

import com.calnelor.match.repository.model.MtcOperateLogEntity;
import com.calnelor.match.repository.model.MtcOperateLogExample;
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

    MtcOperateLogEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MtcOperateLogEntity record, @Param("example") MtcOperateLogExample example);

    int updateByExample(@Param("record") MtcOperateLogEntity record, @Param("example") MtcOperateLogExample example);

    int updateByPrimaryKeySelective(MtcOperateLogEntity record);

    int updateByPrimaryKey(MtcOperateLogEntity record);

    MtcOperateLogEntity selectOneByExample(MtcOperateLogExample example);
};
