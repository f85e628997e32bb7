/*
 * MyBatis mapper for SynElasticFailReasonEntity rows, found through the mapper scan on the dao
 * package. The example-based methods take a SynElasticFailReasonExample whose criteria form the
 * WHERE clause. Selective updates write only the record's non-null fields. Unlike the other two
 * mappers here, it has no plain updateByPrimaryKey.
 */
package com.calnelor.phoenix.essync.repository.dao;

import com.calnelor.phoenix.essync.repository.model.SynElasticFailReasonEntity;
import com.calnelor.phoenix.essync.repository.model.SynElasticFailReasonExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SynElasticFailReasonDao extends BaseDao {
    /**
     * Returns the number of rows matching the example's criteria.
     */
    long countByExample(SynElasticFailReasonExample example);

    int deleteByPrimaryKey(Long id);

    int insert(SynElasticFailReasonEntity record);

    int insertSelective(SynElasticFailReasonEntity record);

    /**
     * The WithBLOBs variants also read or write the large-object columns, which the plain variants
     * leave out.
     */
    List<SynElasticFailReasonEntity> selectByExampleWithBLOBs(SynElasticFailReasonExample example);

    List<SynElasticFailReasonEntity> selectByExample(SynElasticFailReasonExample example);

    SynElasticFailReasonEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") SynElasticFailReasonEntity record, @Param("example") SynElasticFailReasonExample example);

    int updateByExampleWithBLOBs(@Param("record") SynElasticFailReasonEntity record, @Param("example") SynElasticFailReasonExample example);

    int updateByExample(@Param("record") SynElasticFailReasonEntity record, @Param("example") SynElasticFailReasonExample example);

    int updateByPrimaryKeySelective(SynElasticFailReasonEntity record);

    int updateByPrimaryKeyWithBLOBs(SynElasticFailReasonEntity record);

    SynElasticFailReasonEntity selectOneByExample(SynElasticFailReasonExample example);


}
