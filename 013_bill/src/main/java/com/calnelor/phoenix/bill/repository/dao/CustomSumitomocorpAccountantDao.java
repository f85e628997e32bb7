/*
 * MyBatis mapper for accountant rows, identified by a separate key object rather than a single id.
 * Single-row reads and deletes take that key, while updates by key take the whole entity.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.CustomSumitomocorpAccountantEntity;
import com.calnelor.phoenix.bill.repository.model.CustomSumitomocorpAccountantExample;
import com.calnelor.phoenix.bill.repository.model.CustomSumitomocorpAccountantKey;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CustomSumitomocorpAccountantDao extends BaseDao {

    long countByExample(CustomSumitomocorpAccountantExample example);

    /**
     * Only the key object is passed here, so the caller needs no full entity to delete a row.
     */
    int deleteByPrimaryKey(CustomSumitomocorpAccountantKey key);

    int insert(CustomSumitomocorpAccountantEntity record);

    int insertSelective(CustomSumitomocorpAccountantEntity record);

    List<CustomSumitomocorpAccountantEntity> selectByExample(CustomSumitomocorpAccountantExample example);

    CustomSumitomocorpAccountantEntity selectByPrimaryKey(CustomSumitomocorpAccountantKey key);

    int updateByExampleSelective(@Param("record") CustomSumitomocorpAccountantEntity record, @Param("example") CustomSumitomocorpAccountantExample example);

    int updateByExample(@Param("record") CustomSumitomocorpAccountantEntity record, @Param("example") CustomSumitomocorpAccountantExample example);

    int updateByPrimaryKeySelective(CustomSumitomocorpAccountantEntity record);

    int updateByPrimaryKey(CustomSumitomocorpAccountantEntity record);

    /**
     * Returns null when nothing matches and throws when more than one row matches.
     */
    CustomSumitomocorpAccountantEntity selectOneByExample(CustomSumitomocorpAccountantExample example);

}
