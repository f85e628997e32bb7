/*
 * MyBatis mapper for AutoIssueJob rows: each method is bound by name to a mapped statement and
 * takes a Long id, an entity record or an AutoIssueJobExample criteria object.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.AutoIssueJobEntity;
import com.calnelor.phoenix.bill.repository.model.AutoIssueJobExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AutoIssueJobDao extends BaseDao{
    long countByExample(AutoIssueJobExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AutoIssueJobEntity record);

    int insertSelective(AutoIssueJobEntity record);

    List<AutoIssueJobEntity> selectByExample(AutoIssueJobExample example);

    AutoIssueJobEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AutoIssueJobEntity record, @Param("example") AutoIssueJobExample example);

    int updateByExample(@Param("record") AutoIssueJobEntity record, @Param("example") AutoIssueJobExample example);

    int updateByPrimaryKeySelective(AutoIssueJobEntity record);

    int updateByPrimaryKey(AutoIssueJobEntity record);

    /**
     * MyBatis returns null when no row matches and throws if more than one does.
     */
    AutoIssueJobEntity selectOneByExample(AutoIssueJobExample example);
}
