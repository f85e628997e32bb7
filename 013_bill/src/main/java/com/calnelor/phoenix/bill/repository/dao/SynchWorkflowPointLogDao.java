/*
 * MyBatis mapper for workflow point synchronisation log rows. It offers Long-keyed single-row
 * calls, criteria queries and updates built from a SynchWorkflowPointLogExample, and one insert of
 * a whole list; every call is stateless and independent.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.SynchWorkflowPointLogEntity;
import com.calnelor.phoenix.bill.repository.model.SynchWorkflowPointLogExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 同步工作流点操作日志表
 */
@Mapper
public interface SynchWorkflowPointLogDao extends BaseDao {
    long countByExample(SynchWorkflowPointLogExample example);

    int deleteByPrimaryKey(Long id);

    int insert(SynchWorkflowPointLogEntity record);

    int insertSelective(SynchWorkflowPointLogEntity record);

    List<SynchWorkflowPointLogEntity> selectByExample(SynchWorkflowPointLogExample example);

    SynchWorkflowPointLogEntity selectByPrimaryKey(Long id);

    /**
     * The named bindings record and example let the statement tell the entity carrying new values
     * apart from the criteria; without them MyBatis would know the two only by position.
     */
    int updateByExampleSelective(@Param("record") SynchWorkflowPointLogEntity record, @Param("example") SynchWorkflowPointLogExample example);

    int updateByExample(@Param("record") SynchWorkflowPointLogEntity record, @Param("example") SynchWorkflowPointLogExample example);

    int updateByPrimaryKeySelective(SynchWorkflowPointLogEntity record);

    int updateByPrimaryKey(SynchWorkflowPointLogEntity record);

    /**
     * Returns one object: null when no row matches, and MyBatis throws if the example selects
     * several.
     */
    SynchWorkflowPointLogEntity selectOneByExample(SynchWorkflowPointLogExample example);

    /**
     * Takes a bare list rather than a BatchParameter wrapper; MyBatis hands a lone unannotated
     * list to the statement under the names list and collection.
     */
    int insertSelectiveList(List<SynchWorkflowPointLogEntity> point);
}
