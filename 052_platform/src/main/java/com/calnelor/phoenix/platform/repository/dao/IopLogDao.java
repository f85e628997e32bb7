/*
 * MyBatis mapper for IopLogEntity rows keyed by a String id. MyBatis builds the implementation at
 * runtime and binds each method to the mapped statement of the same name. IopLogExample carries
 * the criteria used by the ByExample methods.
 */
package com.calnelor.phoenix.platform.repository.dao;

import com.calnelor.phoenix.platform.repository.model.IopLogEntity;
import com.calnelor.phoenix.platform.repository.model.IopLogExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 日志信息数据库DAO
 *
 */
@Mapper
public interface IopLogDao extends BaseDao {
    long countByExample(IopLogExample example);

    /**
     * The insert, update and delete methods return the number of rows affected as MyBatis reports
     * it, so 0 means no row matched.
     */
    int deleteByExample(IopLogExample example);

    int deleteByPrimaryKey(String id);

    int insert(IopLogEntity record);

    int insertSelective(IopLogEntity record);

    List<IopLogEntity> selectByExampleWithBLOBs(IopLogExample example); 

    List<IopLogEntity> selectByExample(IopLogExample example);

    IopLogEntity selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") IopLogEntity record, @Param("example") IopLogExample example);

    int updateByExampleWithBLOBs(@Param("record") IopLogEntity record, @Param("example") IopLogExample example);

    int updateByExample(@Param("record") IopLogEntity record, @Param("example") IopLogExample example);

    int updateByPrimaryKeySelective(IopLogEntity record);

    int updateByPrimaryKeyWithBLOBs(IopLogEntity record);

    int updateByPrimaryKey(IopLogEntity record);

	IopLogEntity selectOneByExample(IopLogExample logExample);
}
