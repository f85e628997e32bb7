/*
 * Mapper for OrdApplyLinkHistory rows; each method maps by name onto a statement in the
 * interface's namespace and returns counts, entities or lists of them.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdApplyLinkHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdApplyLinkHistoryExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrdApplyLinkHistoryDao extends BaseDao{
    long countByExample(OrdApplyLinkHistoryExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrdApplyLinkHistoryEntity record);

    int insertSelective(OrdApplyLinkHistoryEntity record);

    /**
     * An empty match gives an empty list, not null.
     */
    List<OrdApplyLinkHistoryEntity> selectByExample(OrdApplyLinkHistoryExample example);

    OrdApplyLinkHistoryEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrdApplyLinkHistoryEntity record, @Param("example") OrdApplyLinkHistoryExample example);

    int updateByExample(@Param("record") OrdApplyLinkHistoryEntity record, @Param("example") OrdApplyLinkHistoryExample example);

    int updateByPrimaryKeySelective(OrdApplyLinkHistoryEntity record);

    int updateByPrimaryKey(OrdApplyLinkHistoryEntity record);

    /**
     * Null if no row matches.
     */
    OrdApplyLinkHistoryEntity selectOneByExample(OrdApplyLinkHistoryExample example);
}
