/*
 * Declares MyBatis mapper calls for RecInvoiceEntity rows: one-row access by Long primary key, and
 * count, list, single-row select, update and delete driven by a RecInvoiceExample, plus insert and
 * insertSelective.
 */
package com.calnelor.phoenix.recog.repository.dao;

import com.calnelor.phoenix.recog.repository.model.RecInvoiceEntity;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceExample;
import java.util.List;
import org.apache.ibatis.annotations.Param;
import com.calnelor.xplatdata.base.BaseDao;

public interface RecInvoiceDao extends BaseDao {
    long countByExample(RecInvoiceExample example);

    int deleteByExample(RecInvoiceExample example);

    int deleteByPrimaryKey(Long id);

    int insert(RecInvoiceEntity record);

    int insertSelective(RecInvoiceEntity record);

    List<RecInvoiceEntity> selectByExample(RecInvoiceExample example);

    RecInvoiceEntity selectOneByExample(RecInvoiceExample example);

    RecInvoiceEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") RecInvoiceEntity record, @Param("example") RecInvoiceExample example);

    int updateByExample(@Param("record") RecInvoiceEntity record, @Param("example") RecInvoiceExample example);

    /**
     * As with the other int-returning calls, the result is the affected-row count MyBatis reports,
     * so 0 means no row was changed.
     */
    int updateByPrimaryKeySelective(RecInvoiceEntity record);

    int updateByPrimaryKey(RecInvoiceEntity record);
}
