package com.calnelor.phoenix.recog.repository.dao;

import com.calnelor.phoenix.recog.repository.model.RecInvoiceItemEntity;
import com.calnelor.xplatdata.base.BaseDao;

/**
 * Offers only primary-key reads, updates and deletes plus inserts for RecInvoiceItemEntity rows;
 * it has no example-based count, list, update or delete.
 */
public interface RecInvoiceItemDao extends BaseDao {
    int deleteByPrimaryKey(Long id);

    int insert(RecInvoiceItemEntity record);

    int insertSelective(RecInvoiceItemEntity record);

    RecInvoiceItemEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(RecInvoiceItemEntity record);

    int updateByPrimaryKey(RecInvoiceItemEntity record);
}
