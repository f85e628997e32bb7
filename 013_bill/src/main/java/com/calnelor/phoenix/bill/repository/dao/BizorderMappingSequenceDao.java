/*
 * Mapper for BizorderMappingSequence rows that, unlike the other mappers in this package,
 * identifies a row by a BizorderMappingSequenceKey object instead of a Long id.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.BizorderMappingSequenceEntity;
import com.calnelor.phoenix.bill.repository.model.BizorderMappingSequenceExample;
import com.calnelor.phoenix.bill.repository.model.BizorderMappingSequenceKey;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface BizorderMappingSequenceDao extends BaseDao{
    long countByExample(BizorderMappingSequenceExample example);

    /**
     * As the only argument, the key object's properties are visible to the mapped SQL by name, so
     * the statement reads the key's fields directly from it.
     */
    int deleteByPrimaryKey(BizorderMappingSequenceKey key);

    int insert(BizorderMappingSequenceEntity record);

    int insertSelective(BizorderMappingSequenceEntity record);

    List<BizorderMappingSequenceEntity> selectByExample(BizorderMappingSequenceExample example);

    /**
     * Returns null if no row has this key.
     */
    BizorderMappingSequenceEntity selectByPrimaryKey(BizorderMappingSequenceKey key);

    int updateByExampleSelective(@Param("record") BizorderMappingSequenceEntity record, @Param("example") BizorderMappingSequenceExample example);

    int updateByExample(@Param("record") BizorderMappingSequenceEntity record, @Param("example") BizorderMappingSequenceExample example);

    int updateByPrimaryKeySelective(BizorderMappingSequenceEntity record);

    int updateByPrimaryKey(BizorderMappingSequenceEntity record);

    /**
     * At most one row may match; none yields null.
     */
    BizorderMappingSequenceEntity selectOneByExample(BizorderMappingSequenceExample example);
}
