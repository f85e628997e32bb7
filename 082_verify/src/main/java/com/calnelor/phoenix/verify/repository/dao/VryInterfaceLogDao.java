/*
 * A MyBatis mapper for VryInterfaceLog records: @Mapper lets MyBatis build the implementation at
 * runtime. It counts, deletes, inserts, selects and updates rows by primary key or by a
 * VryInterfaceLogExample criteria object. It uses two record types: VryInterfaceLogEntity for
 * selectByExample, updateByExample and updateByPrimaryKey, and VryInterfaceLogWithBLOBs for
 * inserts, key lookups, selective updates and the WithBLOBs variants.
 */
package com.calnelor.phoenix.verify.repository.dao;

import com.calnelor.phoenix.verify.repository.model.VryInterfaceLogEntity;
import com.calnelor.phoenix.verify.repository.model.VryInterfaceLogExample;
import com.calnelor.phoenix.verify.repository.model.VryInterfaceLogWithBLOBs;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface VryInterfaceLogDao extends BaseDao {
    long countByExample(VryInterfaceLogExample example);

    int deleteByExample(VryInterfaceLogExample example);

    int deleteByPrimaryKey(Long id);

    int insert(VryInterfaceLogWithBLOBs record);

    int insertSelective(VryInterfaceLogWithBLOBs record);

    /**
     * Of the two example queries, only this one returns the VryInterfaceLogWithBLOBs type;
     * selectByExample below returns the plain entity type for the same criteria.
     */
    List<VryInterfaceLogWithBLOBs> selectByExampleWithBLOBs(VryInterfaceLogExample example);

    List<VryInterfaceLogEntity> selectByExample(VryInterfaceLogExample example);

    VryInterfaceLogWithBLOBs selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") VryInterfaceLogWithBLOBs record, @Param("example") VryInterfaceLogExample example);

    int updateByExampleWithBLOBs(@Param("record") VryInterfaceLogWithBLOBs record, @Param("example") VryInterfaceLogExample example);

    int updateByExample(@Param("record") VryInterfaceLogEntity record, @Param("example") VryInterfaceLogExample example);

    int updateByPrimaryKeySelective(VryInterfaceLogWithBLOBs record);

    int updateByPrimaryKeyWithBLOBs(VryInterfaceLogWithBLOBs record);

    int updateByPrimaryKey(VryInterfaceLogEntity record);

    /**
     * select one entity only by example.
     */
    VryInterfaceLogWithBLOBs selectOneByExample(VryInterfaceLogExample example);

}
