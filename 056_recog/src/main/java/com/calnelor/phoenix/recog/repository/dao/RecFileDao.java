/*
 * Declares MyBatis mapper calls for RecFileEntity rows, either keyed by a Long primary key or
 * filtered through a RecFileExample; the interface keeps no state and extends BaseDao.
 */
package com.calnelor.phoenix.recog.repository.dao;

import com.calnelor.phoenix.recog.repository.model.RecFileEntity;
import com.calnelor.phoenix.recog.repository.model.RecFileExample;
import java.util.List;
import org.apache.ibatis.annotations.Param;
import com.calnelor.xplatdata.base.BaseDao;

public interface RecFileDao extends BaseDao {
    long countByExample(RecFileExample example);

    int deleteByExample(RecFileExample example);

    int deleteByPrimaryKey(Long id);

    int insert(RecFileEntity record);

    int insertSelective(RecFileEntity record);

    List<RecFileEntity> selectByExample(RecFileExample example);

    RecFileEntity selectOneByExample(RecFileExample example);

    RecFileEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") RecFileEntity record, @Param("example") RecFileExample example);

    int updateByExample(@Param("record") RecFileEntity record, @Param("example") RecFileExample example);

    int updateByPrimaryKeySelective(RecFileEntity record);

    int updateByPrimaryKey(RecFileEntity record);
}
