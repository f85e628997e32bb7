/*
 * MyBatis mapper for the authorised tax codes under a goods name; each method runs the mapped
 * statement with the same id, whether by Long primary key, by example criteria, or with a
 * TaxAuthCodeEntity as the row.
 */
package com.calnelor.phoenix.taxcode.repository.dao;

import com.calnelor.phoenix.taxcode.repository.model.TaxAuthCodeEntity;
import com.calnelor.phoenix.taxcode.repository.model.TaxAuthCodeExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 税码-商品名下面的授权税码 Mapper 接口
 * </p>
 */
@Mapper
public interface TaxAuthCodeDao extends BaseDao {

    long countByExample(TaxAuthCodeExample example);

    int deleteByPrimaryKey(Long id);

    int insert(TaxAuthCodeEntity record);

    int insertSelective(TaxAuthCodeEntity record);

    List<TaxAuthCodeEntity> selectByExample(TaxAuthCodeExample example);

    TaxAuthCodeEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(TaxAuthCodeEntity record);

    int updateByPrimaryKey(TaxAuthCodeEntity record);

    /**
     * Returns null when nothing matches, and MyBatis throws if more than one row comes back.
     */
    TaxAuthCodeEntity selectOneByExample(TaxAuthCodeExample example);
}
