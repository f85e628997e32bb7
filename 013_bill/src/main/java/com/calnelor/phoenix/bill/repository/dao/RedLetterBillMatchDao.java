/*
 * MyBatis mapper for red-letter bill match rows, offering the standard count, insert, select,
 * update and delete operations keyed by a Long id or by Example criteria.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.RedLetterBillMatchEntity;
import com.calnelor.phoenix.bill.repository.model.RedLetterBillMatchExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface RedLetterBillMatchDao extends BaseDao {
    long countByExample(RedLetterBillMatchExample example);

    int deleteByPrimaryKey(Long id);

    int insert(RedLetterBillMatchEntity record);

    int insertSelective(RedLetterBillMatchEntity record);

    List<RedLetterBillMatchEntity> selectByExample(RedLetterBillMatchExample example);

    RedLetterBillMatchEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") RedLetterBillMatchEntity record, @Param("example") RedLetterBillMatchExample example);

    int updateByExample(@Param("record") RedLetterBillMatchEntity record, @Param("example") RedLetterBillMatchExample example);

    int updateByPrimaryKeySelective(RedLetterBillMatchEntity record);

    int updateByPrimaryKey(RedLetterBillMatchEntity record);

    /**
     * Returns null when nothing matches.
     */
    RedLetterBillMatchEntity selectOneByExample(RedLetterBillMatchExample example);
}
