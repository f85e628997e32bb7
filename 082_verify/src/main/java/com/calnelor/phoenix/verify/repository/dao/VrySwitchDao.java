/*
 * A MyBatis mapper for VrySwitchEntity rows: count, delete, insert, select and update, each by
 * primary key or by a VrySwitchExample criteria object. MyBatis supplies the implementation
 * because of @Mapper.
 */
package com.calnelor.phoenix.verify.repository.dao;

import com.calnelor.phoenix.verify.repository.model.VrySwitchEntity;
import com.calnelor.phoenix.verify.repository.model.VrySwitchExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface VrySwitchDao extends BaseDao {
    /**
     * The count comes back as long, while the write methods below return int affected-row counts.
     */
    long countByExample(VrySwitchExample example);

    int deleteByExample(VrySwitchExample example);

    int deleteByPrimaryKey(Long id);

    int insert(VrySwitchEntity record);

    int insertSelective(VrySwitchEntity record);

    List<VrySwitchEntity> selectByExample(VrySwitchExample example);

    VrySwitchEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") VrySwitchEntity record, @Param("example") VrySwitchExample example);

    int updateByExample(@Param("record") VrySwitchEntity record, @Param("example") VrySwitchExample example);

    int updateByPrimaryKeySelective(VrySwitchEntity record);

    int updateByPrimaryKey(VrySwitchEntity record);

    /**
     * select one entity only by example.
     */
    VrySwitchEntity selectOneByExample(VrySwitchExample example);

}
