/*
 * MyBatis mapper for the temp-table invoice main rows, counting or listing those that match a
 * PimInvoiceMainTempExample.
 */
package com.calnelor.phoenix.pim.repository.dao;

import com.calnelor.phoenix.pim.repository.model.PimInvoiceMainTempEntity;
import com.calnelor.phoenix.pim.repository.model.PimInvoiceMainTempExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * pim_invoice_main_temp 的 MyBatis 映射，语句在 mapper/pim/PimInvoiceMainTempDao.xml。
 */
@Mapper
public interface PimInvoiceMainTempDao extends BaseDao {

    Long countByExample(PimInvoiceMainTempExample example);

    /**
     * Rows come back as PimInvoiceMainTempEntity, the type PushNewInvoiceTemp carries as its main
     * record.
     */
    List<PimInvoiceMainTempEntity> selectByExample(PimInvoiceMainTempExample example);
}
