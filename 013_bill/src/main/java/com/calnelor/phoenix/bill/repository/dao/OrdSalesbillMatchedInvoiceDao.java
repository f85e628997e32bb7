/*
 * MyBatis mapper for matched-invoice rows of sales bills, with the standard count, insert, select,
 * update and delete operations keyed by a Long id or an Example criteria object.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrdSalesbillMatchedInvoiceDao extends BaseDao {
    long countByExample(OrdSalesbillMatchedInvoiceExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrdSalesbillMatchedInvoiceEntity record);

    int insertSelective(OrdSalesbillMatchedInvoiceEntity record);

    List<OrdSalesbillMatchedInvoiceEntity> selectByExample(OrdSalesbillMatchedInvoiceExample example);

    OrdSalesbillMatchedInvoiceEntity selectByPrimaryKey(Long id);

    /**
     * Selective and full updates share one signature, so callers pick between them only by which
     * method they call; the arguments are identical.
     */
    int updateByExampleSelective(@Param("record") OrdSalesbillMatchedInvoiceEntity record, @Param("example") OrdSalesbillMatchedInvoiceExample example);

    int updateByExample(@Param("record") OrdSalesbillMatchedInvoiceEntity record, @Param("example") OrdSalesbillMatchedInvoiceExample example);

    int updateByPrimaryKeySelective(OrdSalesbillMatchedInvoiceEntity record);

    int updateByPrimaryKey(OrdSalesbillMatchedInvoiceEntity record);

    /**
     * Returns null on no match; MyBatis throws if the statement returns several rows.
     */
    OrdSalesbillMatchedInvoiceEntity selectOneByExample(OrdSalesbillMatchedInvoiceExample example);
}
