/*
 * MyBatis mapper for sales bill rows keyed by a Long id, offering count, insert, select, update
 * and delete by that id or by an MtcSalesbillExample. Unlike the operation log mapper, it has no
 * BLOB variant of selectByExample.
 */
package com.calnelor.phoenix.match.repository.dao;

import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MtcSalesbillDao extends BaseDao {

    long countByExample(MtcSalesbillExample example);

    int deleteByExample(MtcSalesbillExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MtcSalesbillEntity record);

    int insertSelective(MtcSalesbillEntity record);

    List<MtcSalesbillEntity> selectByExample(MtcSalesbillExample example);

    MtcSalesbillEntity selectByPrimaryKey(Long id);

    /**
     * The update methods return the affected row count as an int, so a result of 0 tells the
     * caller that no row matched.
     */
    int updateByExampleSelective(@Param("record") MtcSalesbillEntity record, @Param("example") MtcSalesbillExample example);

    int updateByExample(@Param("record") MtcSalesbillEntity record, @Param("example") MtcSalesbillExample example);

    int updateByPrimaryKeySelective(MtcSalesbillEntity record);

    int updateByPrimaryKey(MtcSalesbillEntity record);

    MtcSalesbillEntity selectOneByExample(MtcSalesbillExample example);
}
