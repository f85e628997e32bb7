/*
 * MyBatis mapper for the elastic configuration table, whose primary key is an Integer rather than
 * a Long. It offers criteria-based query, count and update calls built from a
 * TElasticConfigExample.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.TElasticConfigEntity;
import com.calnelor.phoenix.bill.repository.model.TElasticConfigExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface TElasticConfigDao extends BaseDao {
    long countByExample(TElasticConfigExample example);

    /**
     * The key type is Integer, so a Long id has to be converted before this call will compile.
     */
    int deleteByPrimaryKey(Integer id);

    int insert(TElasticConfigEntity record);

    int insertSelective(TElasticConfigEntity record);

    List<TElasticConfigEntity> selectByExample(TElasticConfigExample example);

    TElasticConfigEntity selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") TElasticConfigEntity record, @Param("example") TElasticConfigExample example);

    int updateByExample(@Param("record") TElasticConfigEntity record, @Param("example") TElasticConfigExample example);

    int updateByPrimaryKeySelective(TElasticConfigEntity record);

    int updateByPrimaryKey(TElasticConfigEntity record);

    /**
     * Returns null on no match and throws when more than one row comes back.
     */
    TElasticConfigEntity selectOneByExample(TElasticConfigExample example);
}
