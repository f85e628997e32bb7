/*
 * MyBatis mapper for Tibtc0801Entity, keyed by an Integer kj in its primary-key methods. MyBatis
 * binds each method to the same-named mapped statement at runtime. Tibtc0801Example provides the
 * criteria for the ByExample methods.
 */
package com.calnelor.phoenix.platform.repository.dao;

import com.calnelor.phoenix.platform.repository.model.Tibtc0801Entity;
import com.calnelor.phoenix.platform.repository.model.Tibtc0801Example;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface Tibtc0801Dao extends BaseDao {
    long countByExample(Tibtc0801Example example);

    int deleteByExample(Tibtc0801Example example);

    int deleteByPrimaryKey(Integer kj);

    int insert(Tibtc0801Entity record);

    int insertSelective(Tibtc0801Entity record);

    List<Tibtc0801Entity> selectByExample(Tibtc0801Example example);

    Tibtc0801Entity selectByPrimaryKey(Integer kj);

    /**
     * record and example are the names the mapped SQL uses for the two arguments, so they have to
     * match the statement exactly.
     */
    int updateByExampleSelective(@Param("record") Tibtc0801Entity record, @Param("example") Tibtc0801Example example);

    int updateByExample(@Param("record") Tibtc0801Entity record, @Param("example") Tibtc0801Example example);

    int updateByPrimaryKeySelective(Tibtc0801Entity record);

    int updateByPrimaryKey(Tibtc0801Entity record);

	Tibtc0801Entity selectOneByExample(Tibtc0801Example tibtc0801Example);
}
