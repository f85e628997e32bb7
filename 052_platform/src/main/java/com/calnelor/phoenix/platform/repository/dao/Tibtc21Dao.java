/*
 * MyBatis mapper for Tibtc21Entity, keyed by an Integer sndxh rather than kj. MyBatis builds each
 * method at runtime from the mapped statement with the matching name. Tibtc21Example carries the
 * criteria for the ByExample methods.
 */
package com.calnelor.phoenix.platform.repository.dao;

import com.calnelor.phoenix.platform.repository.model.Tibtc21Entity;
import com.calnelor.phoenix.platform.repository.model.Tibtc21Example;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface Tibtc21Dao extends BaseDao {
    long countByExample(Tibtc21Example example);

    int deleteByExample(Tibtc21Example example);

    /**
     * Returns the number of rows removed, which is 0 when no row has the given sndxh.
     */
    int deleteByPrimaryKey(Integer sndxh);

    int insert(Tibtc21Entity record);

    int insertSelective(Tibtc21Entity record);

    List<Tibtc21Entity> selectByExample(Tibtc21Example example);

    Tibtc21Entity selectByPrimaryKey(Integer sndxh);

    int updateByExampleSelective(@Param("record") Tibtc21Entity record, @Param("example") Tibtc21Example example);

    int updateByExample(@Param("record") Tibtc21Entity record, @Param("example") Tibtc21Example example);

    int updateByPrimaryKeySelective(Tibtc21Entity record);

    int updateByPrimaryKey(Tibtc21Entity record);

	Tibtc21Entity selectOneByExample(Tibtc21Example tibtc21Example);
}
