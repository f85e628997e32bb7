/*
 * Sales bill item mapper with the same methods as the bill DAO, keyed by item id.
 */
package com.calnelor.match.repository.dao;

import com.calnelor.match.repository.model.MtcSalesbillItemEntity;
import com.calnelor.match.repository.model.MtcSalesbillItemExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MtcSalesbillItemDao extends BaseDao {
    long countByExample(MtcSalesbillItemExample example);

    int deleteByExample(MtcSalesbillItemExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MtcSalesbillItemEntity record);

    int insertSelective(MtcSalesbillItemEntity record);

    List<MtcSalesbillItemEntity> selectByExample(MtcSalesbillItemExample example);

    /**
     * The listener looks items up here by salesbillItemId, inserting when this returns null and
     * updating otherwise.
     */
    MtcSalesbillItemEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MtcSalesbillItemEntity record, @Param("example") MtcSalesbillItemExample example);

    int updateByExample(@Param("record") MtcSalesbillItemEntity record, @Param("example") MtcSalesbillItemExample example);

    int updateByPrimaryKeySelective(MtcSalesbillItemEntity record);

    int updateByPrimaryKey(MtcSalesbillItemEntity record);

    /**
     * Returns null when nothing matches; the criteria should match at most one row, since MyBatis
     * fails a single-object select that gets several.
     */
    MtcSalesbillItemEntity selectOneByExample(MtcSalesbillItemExample example);
};
