/*
 * MyBatis mapper for sales bill invoice rows keyed by a Long id, with the same set of count,
 * insert, select, update and delete methods as the sales bill mapper, using
 * MtcSalesbillInvoiceExample as the criteria type.
 */
package com.calnelor.phoenix.match.repository.dao;

import com.calnelor.phoenix.match.repository.model.MtcSalesbillInvoiceEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillInvoiceExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MtcSalesbillInvoiceDao extends BaseDao {

    long countByExample(MtcSalesbillInvoiceExample example);

    int deleteByExample(MtcSalesbillInvoiceExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MtcSalesbillInvoiceEntity record);

    int insertSelective(MtcSalesbillInvoiceEntity record);

    List<MtcSalesbillInvoiceEntity> selectByExample(MtcSalesbillInvoiceExample example);

    MtcSalesbillInvoiceEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MtcSalesbillInvoiceEntity record,
            @Param("example") MtcSalesbillInvoiceExample example);

    int updateByExample(@Param("record") MtcSalesbillInvoiceEntity record, @Param("example") MtcSalesbillInvoiceExample example);

    int updateByPrimaryKeySelective(MtcSalesbillInvoiceEntity record);

    int updateByPrimaryKey(MtcSalesbillInvoiceEntity record);

    /**
     * Gives null when no row matches; more than one match raises a MyBatis exception instead of
     * returning any row.
     */
    MtcSalesbillInvoiceEntity selectOneByExample(MtcSalesbillInvoiceExample example);
}
