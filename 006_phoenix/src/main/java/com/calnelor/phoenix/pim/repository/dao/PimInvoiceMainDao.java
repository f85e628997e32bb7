/*
 * MyBatis mapper for the invoice main rows: counts or lists the rows that match a
 * PimInvoiceMainExample.
 */
package com.calnelor.phoenix.pim.repository.dao;

import com.calnelor.phoenix.pim.repository.model.PimInvoiceMainEntity;
import com.calnelor.phoenix.pim.repository.model.PimInvoiceMainExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * pim_invoice_main 的 MyBatis 映射，语句在 mapper/pim/PimInvoiceMainDao.xml。
 */
@Mapper
public interface PimInvoiceMainDao extends BaseDao {

    Long countByExample(PimInvoiceMainExample example);

    /**
     * The example can mix equality, not-equal, id bounds and between conditions on update time and
     * paper draw date.
     */
    List<PimInvoiceMainEntity> selectByExample(PimInvoiceMainExample example);
}
