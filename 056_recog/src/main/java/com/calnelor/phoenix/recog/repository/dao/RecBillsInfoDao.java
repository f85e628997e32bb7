/*
 * Declares the MyBatis mapper calls for RecBillsInfoEntity rows. Rows can be counted, listed,
 * updated or deleted by the conditions in a RecBillsInfoExample, or read, updated and deleted by
 * Long primary key, and there are two insert forms.
 */
package com.calnelor.phoenix.recog.repository.dao;

import com.calnelor.phoenix.recog.repository.model.RecBillsInfoEntity;
import com.calnelor.phoenix.recog.repository.model.RecBillsInfoExample;
import java.util.List;
import org.apache.ibatis.annotations.Param;
import com.calnelor.xplatdata.base.BaseDao;

public interface RecBillsInfoDao extends BaseDao {
    long countByExample(RecBillsInfoExample example);

    int deleteByExample(RecBillsInfoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(RecBillsInfoEntity record);

    int insertSelective(RecBillsInfoEntity record);

    List<RecBillsInfoEntity> selectByExample(RecBillsInfoExample example);

    RecBillsInfoEntity selectOneByExample(RecBillsInfoExample example);

    RecBillsInfoEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") RecBillsInfoEntity record, @Param("example") RecBillsInfoExample example);

    int updateByExample(@Param("record") RecBillsInfoEntity record, @Param("example") RecBillsInfoExample example);

    int updateByPrimaryKeySelective(RecBillsInfoEntity record);

    int updateByPrimaryKey(RecBillsInfoEntity record);
}
