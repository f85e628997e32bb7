/*
 * MyBatis mapper for goods interface rows. Besides key, example and entity calls, it has WithBLOBs
 * twins of select-by-example and update-by-key, each bound to its own mapped statement, so reads
 * and writes can go through either mapping.
 */
package com.calnelor.phoenix.taxcode.repository.dao;

import com.calnelor.phoenix.taxcode.repository.model.TaxGoodsInterfaceEntity;
import com.calnelor.phoenix.taxcode.repository.model.TaxGoodsInterfaceExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 接口信息-商品 Mapper 接口
 * </p>
 */
@Mapper
public interface TaxGoodsInterfaceDao extends BaseDao {

    long countByExample(TaxGoodsInterfaceExample example);

    int deleteByPrimaryKey(Long id);

    int insert(TaxGoodsInterfaceEntity record);

    int insertSelective(TaxGoodsInterfaceEntity record);

    /**
     * Gives an empty list, not null, when no row matches the example.
     */
    List<TaxGoodsInterfaceEntity> selectByExampleWithBLOBs(TaxGoodsInterfaceExample example);

    List<TaxGoodsInterfaceEntity> selectByExample(TaxGoodsInterfaceExample example);

    TaxGoodsInterfaceEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(TaxGoodsInterfaceEntity record);

    /**
     * The int is the row count MyBatis reports; 0 means no row had the record's id.
     */
    int updateByPrimaryKeyWithBLOBs(TaxGoodsInterfaceEntity record);

    int updateByPrimaryKey(TaxGoodsInterfaceEntity record);

    /**
     * Returns null on no match and throws if several rows match.
     */
    TaxGoodsInterfaceEntity selectOneByExample(TaxGoodsInterfaceExample example);
}
