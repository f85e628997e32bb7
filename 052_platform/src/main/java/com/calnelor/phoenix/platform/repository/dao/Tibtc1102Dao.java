/*
 * MyBatis mapper for Tibtc1102Entity, whose primary-key methods take an Integer kj. MyBatis
 * implements each method at runtime through the mapped statement of the same name.
 * Tibtc1102Example supplies the ByExample criteria.
 */
package com.calnelor.phoenix.platform.repository.dao;

import com.calnelor.phoenix.platform.repository.model.Tibtc1102Entity;
import com.calnelor.phoenix.platform.repository.model.Tibtc1102Example;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface Tibtc1102Dao extends BaseDao {
    long countByExample(Tibtc1102Example example);

    int deleteByExample(Tibtc1102Example example);

    int deleteByPrimaryKey(Integer kj);

    int insert(Tibtc1102Entity record);

    int insertSelective(Tibtc1102Entity record);

    List<Tibtc1102Entity> selectByExample(Tibtc1102Example example);

    Tibtc1102Entity selectByPrimaryKey(Integer kj);

    int updateByExampleSelective(@Param("record") Tibtc1102Entity record, @Param("example") Tibtc1102Example example);

    int updateByExample(@Param("record") Tibtc1102Entity record, @Param("example") Tibtc1102Example example);

    int updateByPrimaryKeySelective(Tibtc1102Entity record);

    int updateByPrimaryKey(Tibtc1102Entity record);

	/**
	 * MyBatis runs this single-object method as selectOne. More than one matching row raises
	 * TooManyResultsException, and no matching row gives null.
	 */
	Tibtc1102Entity selectOneByExample(Tibtc1102Example tibtc1102Example);
}
