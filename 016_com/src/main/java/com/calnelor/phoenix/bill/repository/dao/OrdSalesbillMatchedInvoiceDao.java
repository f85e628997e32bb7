/*
 * Declares the MyBatis mapper for the table that matches invoices to sales invoices. The methods
 * map by id to external statements and offer count, insert, select, update and delete by key or by
 * an example filter.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 * 发票与销项发票匹配表
 * Dao类 :.  ORD_SALESBILL_MATCHED_INVOICE
 **/

@Mapper
@Component
public interface OrdSalesbillMatchedInvoiceDao extends BaseDao {

    /**
     * Returns a long count, so large tables do not overflow an int.
     */
    long countByExample(OrdSalesbillMatchedInvoiceExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrdSalesbillMatchedInvoiceEntity record);

    int insertSelective(OrdSalesbillMatchedInvoiceEntity record);

    /**
     * MyBatis returns an empty list, not null, when no row matches.
     */
    List<OrdSalesbillMatchedInvoiceEntity> selectByExample(OrdSalesbillMatchedInvoiceExample example);

    OrdSalesbillMatchedInvoiceEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrdSalesbillMatchedInvoiceEntity record, @Param("example") OrdSalesbillMatchedInvoiceExample example);

    int updateByExample(@Param("record") OrdSalesbillMatchedInvoiceEntity record, @Param("example") OrdSalesbillMatchedInvoiceExample example);

    int updateByPrimaryKeySelective(OrdSalesbillMatchedInvoiceEntity record);

    int updateByPrimaryKey(OrdSalesbillMatchedInvoiceEntity record);

    /**
     * Returns null on no match and throws if more than one row matches.
     */
    OrdSalesbillMatchedInvoiceEntity selectOneByExample(OrdSalesbillMatchedInvoiceExample example);


}
