/*
 * MyBatis mapper for SynEsQueueTaskEntity rows. The Example methods take a SynEsQueueTaskExample
 * whose criteria limit the rows touched, and the ByPrimaryKey methods target one row by Long id.
 * The int results are affected-row counts.
 */
package com.calnelor.phoenix.essync.repository.dao;

import com.calnelor.phoenix.essync.repository.model.SynEsQueueTaskEntity;
import com.calnelor.phoenix.essync.repository.model.SynEsQueueTaskExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SynEsQueueTaskDao extends BaseDao {
    long countByExample(SynEsQueueTaskExample example);

    /**
     * Returns 0 when no row has this id.
     */
    int deleteByPrimaryKey(Long id);

    int insert(SynEsQueueTaskEntity record);

    int insertSelective(SynEsQueueTaskEntity record);

    List<SynEsQueueTaskEntity> selectByExampleWithBLOBs(SynEsQueueTaskExample example);

    List<SynEsQueueTaskEntity> selectByExample(SynEsQueueTaskExample example);

    SynEsQueueTaskEntity selectByPrimaryKey(Long id);

    /**
     * Sets only the record's non-null fields on every row the example matches; with empty criteria
     * that covers the whole table.
     */
    int updateByExampleSelective(@Param("record") SynEsQueueTaskEntity record, @Param("example") SynEsQueueTaskExample example);

    int updateByExampleWithBLOBs(@Param("record") SynEsQueueTaskEntity record, @Param("example") SynEsQueueTaskExample example);

    int updateByExample(@Param("record") SynEsQueueTaskEntity record, @Param("example") SynEsQueueTaskExample example);

    int updateByPrimaryKeySelective(SynEsQueueTaskEntity record);

    int updateByPrimaryKeyWithBLOBs(SynEsQueueTaskEntity record);

    int updateByPrimaryKey(SynEsQueueTaskEntity record);

    SynEsQueueTaskEntity selectOneByExample(SynEsQueueTaskExample example);


}
