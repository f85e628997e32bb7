/*
 * Maps AutoIssueTaskDetail rows through MyBatis, with each abstract method resolved at runtime to
 * the mapped statement that has its name in the interface's namespace.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.AutoIssueTaskDetailEntity;
import com.calnelor.phoenix.bill.repository.model.AutoIssueTaskDetailExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AutoIssueTaskDetailDao extends BaseDao{
    long countByExample(AutoIssueTaskDetailExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AutoIssueTaskDetailEntity record);

    int insertSelective(AutoIssueTaskDetailEntity record);

    List<AutoIssueTaskDetailEntity> selectByExample(AutoIssueTaskDetailExample example);

    /**
     * A missing id yields null rather than an exception, so callers must check the result.
     */
    AutoIssueTaskDetailEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AutoIssueTaskDetailEntity record, @Param("example") AutoIssueTaskDetailExample example);

    int updateByExample(@Param("record") AutoIssueTaskDetailEntity record, @Param("example") AutoIssueTaskDetailExample example);

    int updateByPrimaryKeySelective(AutoIssueTaskDetailEntity record);

    int updateByPrimaryKey(AutoIssueTaskDetailEntity record);

    AutoIssueTaskDetailEntity selectOneByExample(AutoIssueTaskDetailExample example);
}
