/*
 * MyBatis mapper for SynElasticTaskEntity rows. The Example methods build their WHERE clause from
 * a SynElasticTaskExample, and the ByPrimaryKey methods address one row by its Long id. The update
 * and delete methods return how many rows they changed.
 */
package com.calnelor.phoenix.essync.repository.dao;

import com.calnelor.phoenix.essync.repository.model.SynElasticTaskEntity;
import com.calnelor.phoenix.essync.repository.model.SynElasticTaskExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SynElasticTaskDao extends BaseDao {
    long countByExample(SynElasticTaskExample example);

    int deleteByPrimaryKey(Long id);

    int insert(SynElasticTaskEntity record);

    int insertSelective(SynElasticTaskEntity record);

    /**
     * Unlike selectByExample, this also fetches the large-object columns.
     */
    List<SynElasticTaskEntity> selectByExampleWithBLOBs(SynElasticTaskExample example);

    List<SynElasticTaskEntity> selectByExample(SynElasticTaskExample example);

    SynElasticTaskEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") SynElasticTaskEntity record, @Param("example") SynElasticTaskExample example);

    int updateByExampleWithBLOBs(@Param("record") SynElasticTaskEntity record, @Param("example") SynElasticTaskExample example);

    int updateByExample(@Param("record") SynElasticTaskEntity record, @Param("example") SynElasticTaskExample example);

    /**
     * Only non-null fields of the record are written; the WithBLOBs and plain variants below write
     * every field, with or without the large-object columns.
     */
    int updateByPrimaryKeySelective(SynElasticTaskEntity record);

    int updateByPrimaryKeyWithBLOBs(SynElasticTaskEntity record);

    int updateByPrimaryKey(SynElasticTaskEntity record);

    SynElasticTaskEntity selectOneByExample(SynElasticTaskExample example);


}
