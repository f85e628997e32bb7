/*
 * MyBatis mapper for the goods tax-code table, with the same call set as the other table mappers:
 * key lookups, example queries and counts, and inserts and updates from a TaxCodeEntity.
 */
package com.calnelor.phoenix.taxcode.repository.dao;

import com.calnelor.phoenix.taxcode.repository.model.TaxCodeEntity;
import com.calnelor.phoenix.taxcode.repository.model.TaxCodeExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 商品信息-税码 Mapper 接口
 * </p>
 */
@Mapper
public interface TaxCodeDao extends BaseDao {

    long countByExample(TaxCodeExample example);

    /**
     * The int is the count of rows MyBatis reports as deleted, 0 when no row has that id.
     */
    int deleteByPrimaryKey(Long id);

    int insert(TaxCodeEntity record);

    int insertSelective(TaxCodeEntity record);

    List<TaxCodeEntity> selectByExample(TaxCodeExample example);

    TaxCodeEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(TaxCodeEntity record);

    int updateByPrimaryKey(TaxCodeEntity record);

    TaxCodeEntity selectOneByExample(TaxCodeExample example);
}
