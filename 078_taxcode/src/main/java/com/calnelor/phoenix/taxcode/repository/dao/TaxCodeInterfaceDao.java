/*
 * MyBatis mapper for interface tax-code rows. Besides the usual key, example and entity calls, it
 * has WithBLOBs twins of select-by-example and update-by-key. Each twin is its own mapped
 * statement, so the caller chooses which mapping a read or write goes through.
 */
package com.calnelor.phoenix.taxcode.repository.dao;

import com.calnelor.phoenix.taxcode.repository.model.TaxCodeInterfaceEntity;
import com.calnelor.phoenix.taxcode.repository.model.TaxCodeInterfaceExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 接口信息-税码 Mapper 接口
 * </p>
 */
@Mapper
public interface TaxCodeInterfaceDao extends BaseDao {

    long countByExample(TaxCodeInterfaceExample example);

    int deleteByPrimaryKey(Long id);

    int insert(TaxCodeInterfaceEntity record);

    int insertSelective(TaxCodeInterfaceEntity record);

    /**
     * Yields an empty list, not null, when nothing matches; which columns are filled comes from
     * this statement's mapping, not from selectByExample's.
     */
    List<TaxCodeInterfaceEntity> selectByExampleWithBLOBs(TaxCodeInterfaceExample example);

    List<TaxCodeInterfaceEntity> selectByExample(TaxCodeInterfaceExample example);

    TaxCodeInterfaceEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(TaxCodeInterfaceEntity record);

    int updateByPrimaryKeyWithBLOBs(TaxCodeInterfaceEntity record);

    int updateByPrimaryKey(TaxCodeInterfaceEntity record);

    /**
     * Returns null on no match; MyBatis throws if more than one row matches.
     */
    TaxCodeInterfaceEntity selectOneByExample(TaxCodeInterfaceExample example);
}
