/*
 * MyBatis mapper for Tibtc01Entity, whose primary-key methods take an Integer kj. MyBatis
 * generates the implementation from the mapped statements named like these methods. Tibtc01Example
 * carries the criteria for the ByExample calls.
 */
package com.calnelor.phoenix.platform.repository.dao;

import com.calnelor.phoenix.platform.repository.model.Tibtc01Entity;
import com.calnelor.phoenix.platform.repository.model.Tibtc01Example;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface Tibtc01Dao extends BaseDao {
    /**
     * countByExample returns a long row count, while the write methods return an int count of
     * affected rows.
     */
    long countByExample(Tibtc01Example example);

    int deleteByExample(Tibtc01Example example);

    int deleteByPrimaryKey(Integer kj);

    int insert(Tibtc01Entity record);

    int insertSelective(Tibtc01Entity record);

    List<Tibtc01Entity> selectByExample(Tibtc01Example example);

    Tibtc01Entity selectByPrimaryKey(Integer kj);

    int updateByExampleSelective(@Param("record") Tibtc01Entity record, @Param("example") Tibtc01Example example);

    int updateByExample(@Param("record") Tibtc01Entity record, @Param("example") Tibtc01Example example);

    int updateByPrimaryKeySelective(Tibtc01Entity record);

    int updateByPrimaryKey(Tibtc01Entity record);

	Tibtc01Entity selectOneByExample(Tibtc01Example tibtc01Example);
}
