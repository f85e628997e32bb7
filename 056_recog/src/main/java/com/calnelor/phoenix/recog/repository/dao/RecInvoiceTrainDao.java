/*
 * Declares MyBatis mapper calls for RecInvoiceTrainEntity rows. By a RecInvoiceTrainExample it
 * counts, lists, selects one, updates and deletes; by Long primary key it reads, updates and
 * deletes; insert and insertSelective add rows.
 */
package com.calnelor.phoenix.recog.repository.dao;

import com.calnelor.phoenix.recog.repository.model.RecInvoiceTrainEntity;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceTrainExample;
import java.util.List;
import org.apache.ibatis.annotations.Param;
import com.calnelor.xplatdata.base.BaseDao;

public interface RecInvoiceTrainDao extends BaseDao {
    long countByExample(RecInvoiceTrainExample example);

    int deleteByExample(RecInvoiceTrainExample example);

    int deleteByPrimaryKey(Long id);

    int insert(RecInvoiceTrainEntity record);

    int insertSelective(RecInvoiceTrainEntity record);

    List<RecInvoiceTrainEntity> selectByExample(RecInvoiceTrainExample example);

    /**
     * Declared to return one entity rather than a list, so MyBatis raises an error if the
     * statement yields more than one row.
     */
    RecInvoiceTrainEntity selectOneByExample(RecInvoiceTrainExample example);

    RecInvoiceTrainEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") RecInvoiceTrainEntity record, @Param("example") RecInvoiceTrainExample example);

    int updateByExample(@Param("record") RecInvoiceTrainEntity record, @Param("example") RecInvoiceTrainExample example);

    int updateByPrimaryKeySelective(RecInvoiceTrainEntity record);

    int updateByPrimaryKey(RecInvoiceTrainEntity record);
}
