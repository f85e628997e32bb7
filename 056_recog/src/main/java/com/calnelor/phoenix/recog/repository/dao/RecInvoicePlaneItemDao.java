package com.calnelor.phoenix.recog.repository.dao;

import com.calnelor.phoenix.recog.repository.model.RecInvoicePlaneItemEntity;
import com.calnelor.xplatdata.base.BaseDao;

/**
 * Gives RecInvoicePlaneItemEntity rows only insert and primary-key calls (read, update, delete);
 * unlike RecInvoicePlaneDao it has no example-based queries.
 */
public interface RecInvoicePlaneItemDao extends BaseDao {
    int deleteByPrimaryKey(Long id);

    int insert(RecInvoicePlaneItemEntity record);

    int insertSelective(RecInvoicePlaneItemEntity record);

    RecInvoicePlaneItemEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(RecInvoicePlaneItemEntity record);

    int updateByPrimaryKey(RecInvoicePlaneItemEntity record);
}
