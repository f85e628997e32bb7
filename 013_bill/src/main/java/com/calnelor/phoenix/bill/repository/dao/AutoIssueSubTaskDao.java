/*
 * MyBatis mapper giving count, insert, select, update and delete access to AutoIssueSubTask rows,
 * keyed by a Long id or filtered through an AutoIssueSubTaskExample.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.AutoIssueSubTaskEntity;
import com.calnelor.phoenix.bill.repository.model.AutoIssueSubTaskExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AutoIssueSubTaskDao extends BaseDao{
    /**
     * The count comes back as a long, while the int results of the write methods are MyBatis
     * affected-row counts, so zero on an update or delete means no row matched.
     */
    long countByExample(AutoIssueSubTaskExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AutoIssueSubTaskEntity record);

    int insertSelective(AutoIssueSubTaskEntity record);

    List<AutoIssueSubTaskEntity> selectByExample(AutoIssueSubTaskExample example);

    AutoIssueSubTaskEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") AutoIssueSubTaskEntity record, @Param("example") AutoIssueSubTaskExample example);

    int updateByExample(@Param("record") AutoIssueSubTaskEntity record, @Param("example") AutoIssueSubTaskExample example);

    int updateByPrimaryKeySelective(AutoIssueSubTaskEntity record);

    int updateByPrimaryKey(AutoIssueSubTaskEntity record);

    /**
     * Null on no match; MyBatis raises an error if the criteria select several rows.
     */
    AutoIssueSubTaskEntity selectOneByExample(AutoIssueSubTaskExample example);
}
