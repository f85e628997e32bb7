/*
 * A MyBatis mapper for VryTaskEntity rows: count, delete, insert, select and update, each by
 * primary key or by a VryTaskExample criteria object. @Mapper lets MyBatis generate the
 * implementation.
 */
package com.calnelor.phoenix.verify.repository.dao;

import com.calnelor.phoenix.verify.repository.model.VryTaskEntity;
import com.calnelor.phoenix.verify.repository.model.VryTaskExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface VryTaskDao extends BaseDao {
    long countByExample(VryTaskExample example);

    int deleteByExample(VryTaskExample example);

    int deleteByPrimaryKey(Long id);

    int insert(VryTaskEntity record);

    int insertSelective(VryTaskEntity record);

    List<VryTaskEntity> selectByExample(VryTaskExample example);

    VryTaskEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") VryTaskEntity record, @Param("example") VryTaskExample example);

    int updateByExample(@Param("record") VryTaskEntity record, @Param("example") VryTaskExample example);

    int updateByPrimaryKeySelective(VryTaskEntity record);

    int updateByPrimaryKey(VryTaskEntity record);

    /**
     * select one entity only by example.
     */
    VryTaskEntity selectOneByExample(VryTaskExample example);

}
