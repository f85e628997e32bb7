/*
 * Declares the MyBatis mapper for order make apply relation rows, keyed by a Long id. Methods pass
 * the entity or an example criteria object to the mapped statement of the same name. Two-argument
 * updates bind their arguments by name, and list reads return an empty list when nothing matches.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdOrderMakeApplyRelationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdOrderMakeApplyRelationExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrdOrderMakeApplyRelationDao extends BaseDao {
    long countByExample(OrdOrderMakeApplyRelationExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrdOrderMakeApplyRelationEntity record);

    int insertSelective(OrdOrderMakeApplyRelationEntity record);

    List<OrdOrderMakeApplyRelationEntity> selectByExample(OrdOrderMakeApplyRelationExample example);

    OrdOrderMakeApplyRelationEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrdOrderMakeApplyRelationEntity record, @Param("example") OrdOrderMakeApplyRelationExample example);

    int updateByExample(@Param("record") OrdOrderMakeApplyRelationEntity record, @Param("example") OrdOrderMakeApplyRelationExample example);

    int updateByPrimaryKeySelective(OrdOrderMakeApplyRelationEntity record);

    int updateByPrimaryKey(OrdOrderMakeApplyRelationEntity record);
    
    /**
     * Throws if the example matches more than one relation row, and returns null if it matches
     * none.
     */
    OrdOrderMakeApplyRelationEntity selectOneByExample(OrdOrderMakeApplyRelationExample example);
}
