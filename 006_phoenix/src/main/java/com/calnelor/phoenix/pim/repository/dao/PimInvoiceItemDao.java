/*
 * MyBatis mapper for the invoice item rows: counts or lists the rows that match a
 * PimInvoiceItemExample.
 */
package com.calnelor.phoenix.pim.repository.dao;

import com.calnelor.phoenix.pim.repository.model.PimInvoiceItemEntity;
import com.calnelor.phoenix.pim.repository.model.PimInvoiceItemExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * pim_invoice_item 的 MyBatis 映射，语句在 mapper/pim/PimInvoiceItemDao.xml。
 */
@Mapper
public interface PimInvoiceItemDao extends BaseDao {

    Long countByExample(PimInvoiceItemExample example);

    /**
     * The example is passed whole; build its condition groups with createCriteria and or().
     */
    List<PimInvoiceItemEntity> selectByExample(PimInvoiceItemExample example);
}
