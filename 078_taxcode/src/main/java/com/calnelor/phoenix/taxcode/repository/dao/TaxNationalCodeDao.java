/*
 * MyBatis mapper for the national code table, offering lookups and deletes by Long id, example
 * queries and counts, and inserts and updates from a TaxNationalCodeEntity.
 */
package com.calnelor.phoenix.taxcode.repository.dao;

import com.calnelor.phoenix.taxcode.repository.model.TaxNationalCodeEntity;
import com.calnelor.phoenix.taxcode.repository.model.TaxNationalCodeExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 国家编码表 Mapper 接口
 * </p>
 */
@Mapper
public interface TaxNationalCodeDao extends BaseDao {

    /**
     * The count comes back as long, matching the other mappers' countByExample.
     */
    long countByExample(TaxNationalCodeExample example);

    int deleteByPrimaryKey(Long id);

    int insert(TaxNationalCodeEntity record);

    int insertSelective(TaxNationalCodeEntity record);

    List<TaxNationalCodeEntity> selectByExample(TaxNationalCodeExample example);

    TaxNationalCodeEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(TaxNationalCodeEntity record);

    int updateByPrimaryKey(TaxNationalCodeEntity record);

    /**
     * Returns null when the example matches nothing; MyBatis throws if it matches more than one
     * row.
     */
    TaxNationalCodeEntity selectOneByExample(TaxNationalCodeExample example);
}
