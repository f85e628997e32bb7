/*
 * MyBatis mapper for goods rows under a tax code: lookups and deletes by Long id, example-based
 * queries and counts, and inserts and updates from a TaxGoodsEntity.
 */
package com.calnelor.phoenix.taxcode.repository.dao;

import com.calnelor.phoenix.taxcode.repository.model.TaxGoodsEntity;
import com.calnelor.phoenix.taxcode.repository.model.TaxGoodsExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 商品信息-税码-商品 Mapper 接口
 * </p>
 */
@Mapper
public interface TaxGoodsDao extends BaseDao {

    long countByExample(TaxGoodsExample example);

    int deleteByPrimaryKey(Long id);

    int insert(TaxGoodsEntity record);

    int insertSelective(TaxGoodsEntity record);

    List<TaxGoodsEntity> selectByExample(TaxGoodsExample example);

    /**
     * Returns null when no row has that id.
     */
    TaxGoodsEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(TaxGoodsEntity record);

    int updateByPrimaryKey(TaxGoodsEntity record);

    /**
     * MyBatis throws if the example matches more than one row.
     */
    TaxGoodsEntity selectOneByExample(TaxGoodsExample example);
}
