/*
 * Provides only insert and primary-key read, update and delete calls for RecTaskLogEntity rows,
 * with no example-based query methods.
 */
package com.calnelor.phoenix.recog.repository.dao;

import com.calnelor.phoenix.recog.repository.model.RecTaskLogEntity;
import com.calnelor.xplatdata.base.BaseDao;

public interface RecTaskLogDao extends BaseDao {
    int deleteByPrimaryKey(Long id);

    int insert(RecTaskLogEntity record);

    int insertSelective(RecTaskLogEntity record);

    RecTaskLogEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(RecTaskLogEntity record);

    int updateByPrimaryKey(RecTaskLogEntity record);
}
