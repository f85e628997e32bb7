/*
 * MyBatis mapper for the temp-table invoice item rows, counting or listing those that match a
 * PimInvoiceItemTempExample.
 */
package com.calnelor.phoenix.pim.repository.dao;

import com.calnelor.phoenix.pim.repository.model.PimInvoiceItemTempEntity;
import com.calnelor.phoenix.pim.repository.model.PimInvoiceItemTempExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * pim_invoice_item_temp 的 MyBatis 映射，语句在 mapper/pim/PimInvoiceItemTempDao.xml。
 */
@Mapper
public interface PimInvoiceItemTempDao extends BaseDao {

    Long countByExample(PimInvoiceItemTempExample example);

    /**
     * Pass an example whose groups come from createCriteria and or(); matching rows come back as
     * PimInvoiceItemTempEntity.
     */
    List<PimInvoiceItemTempEntity> selectByExample(PimInvoiceItemTempExample example);
}
