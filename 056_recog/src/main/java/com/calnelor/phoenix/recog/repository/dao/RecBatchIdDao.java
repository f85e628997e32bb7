/*
 * MyBatis mapper for batch id records, with insert, select, update and delete by primary key only.
 */
package com.calnelor.phoenix.recog.repository.dao;

import com.calnelor.phoenix.recog.repository.model.RecBatchIdEntity;
import com.calnelor.xplatdata.base.BaseDao;

public interface RecBatchIdDao extends BaseDao {
    int deleteByPrimaryKey(Long id);

    int insert(RecBatchIdEntity record);

    int insertSelective(RecBatchIdEntity record);

    RecBatchIdEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(RecBatchIdEntity record);

    int updateByPrimaryKey(RecBatchIdEntity record);
}
