/*
 * MyBatis mapper for batch records. The Example methods take a criteria object to select, count,
 * update or delete matching rows, and the PrimaryKey methods act on one row by its Long id.
 */
package com.calnelor.phoenix.recog.repository.dao;

import com.calnelor.phoenix.recog.repository.model.RecBatchEntity;
import com.calnelor.phoenix.recog.repository.model.RecBatchExample;
import java.util.List;
import org.apache.ibatis.annotations.Param;
import com.calnelor.xplatdata.base.BaseDao;

public interface RecBatchDao extends BaseDao {
    /**
     * Counts the rows matching the example's criteria.
     */
    long countByExample(RecBatchExample example);

    int deleteByExample(RecBatchExample example);

    int deleteByPrimaryKey(Long id);

    int insert(RecBatchEntity record);

    int insertSelective(RecBatchEntity record);

    List<RecBatchEntity> selectByExample(RecBatchExample example);

    /**
     * Fetches at most one matching row; the criteria should match a single record.
     */
    RecBatchEntity selectOneByExample(RecBatchExample example);

    RecBatchEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") RecBatchEntity record, @Param("example") RecBatchExample example);

    int updateByExample(@Param("record") RecBatchEntity record, @Param("example") RecBatchExample example);

    int updateByPrimaryKeySelective(RecBatchEntity record);

    int updateByPrimaryKey(RecBatchEntity record);
}
