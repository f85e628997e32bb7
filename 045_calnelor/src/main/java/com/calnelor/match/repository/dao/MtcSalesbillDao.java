/*
 * Sales bill mapper with the same shape as the other DAOs; SalesBillDataSyncListener calls
 * selectByPrimaryKey to choose between updateByPrimaryKeySelective and insertSelective.
 */
package com.calnelor.match.repository.dao;

import com.calnelor.match.repository.model.MtcSalesbillEntity;
import com.calnelor.match.repository.model.MtcSalesbillExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MtcSalesbillDao extends BaseDao {
    long countByExample(MtcSalesbillExample example);

    int deleteByExample(MtcSalesbillExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MtcSalesbillEntity record);

    int insertSelective(MtcSalesbillEntity record);

    List<MtcSalesbillEntity> selectByExample(MtcSalesbillExample example);

    /**
     * A null result means no row has this key, which the listener takes as the signal to insert.
     */
    MtcSalesbillEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MtcSalesbillEntity record, @Param("example") MtcSalesbillExample example);

    int updateByExample(@Param("record") MtcSalesbillEntity record, @Param("example") MtcSalesbillExample example);

    int updateByPrimaryKeySelective(MtcSalesbillEntity record);

    int updateByPrimaryKey(MtcSalesbillEntity record);

    MtcSalesbillEntity selectOneByExample(MtcSalesbillExample example);
};
