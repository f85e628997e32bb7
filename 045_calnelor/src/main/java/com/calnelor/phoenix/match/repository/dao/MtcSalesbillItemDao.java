/*
 * MyBatis mapper for sales bill item rows keyed by a Long id, mirroring the invoice mapper's
 * methods with MtcSalesbillItemExample as the criteria object.
 */
package com.calnelor.phoenix.match.repository.dao;

import com.calnelor.phoenix.match.repository.model.MtcSalesbillItemEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillItemExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MtcSalesbillItemDao extends BaseDao {

    long countByExample(MtcSalesbillItemExample example);

    int deleteByExample(MtcSalesbillItemExample example);

    /**
     * Returns the number of rows deleted, so 0 means no row had this id.
     */
    int deleteByPrimaryKey(Long id);

    int insert(MtcSalesbillItemEntity record);

    int insertSelective(MtcSalesbillItemEntity record);

    /**
     * MyBatis returns an empty list rather than null when nothing matches.
     */
    List<MtcSalesbillItemEntity> selectByExample(MtcSalesbillItemExample example);

    MtcSalesbillItemEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MtcSalesbillItemEntity record,
            @Param("example") MtcSalesbillItemExample example);

    int updateByExample(@Param("record") MtcSalesbillItemEntity record, @Param("example") MtcSalesbillItemExample example);

    int updateByPrimaryKeySelective(MtcSalesbillItemEntity record);

    int updateByPrimaryKey(MtcSalesbillItemEntity record);

    MtcSalesbillItemEntity selectOneByExample(MtcSalesbillItemExample example);
}
