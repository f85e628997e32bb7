/*
 * Declares MyBatis mapper calls for RecInvoicePlaneEntity rows: count, list, single-row select,
 * update and delete through a RecInvoicePlaneExample, the same by Long primary key, and two insert
 * forms, under BaseDao.
 */
package com.calnelor.phoenix.recog.repository.dao;

import com.calnelor.phoenix.recog.repository.model.RecInvoicePlaneEntity;
import com.calnelor.phoenix.recog.repository.model.RecInvoicePlaneExample;
import java.util.List;
import org.apache.ibatis.annotations.Param;
import com.calnelor.xplatdata.base.BaseDao;

public interface RecInvoicePlaneDao extends BaseDao {
    long countByExample(RecInvoicePlaneExample example);

    int deleteByExample(RecInvoicePlaneExample example);

    int deleteByPrimaryKey(Long id);

    int insert(RecInvoicePlaneEntity record);

    int insertSelective(RecInvoicePlaneEntity record);

    List<RecInvoicePlaneEntity> selectByExample(RecInvoicePlaneExample example);

    RecInvoicePlaneEntity selectOneByExample(RecInvoicePlaneExample example);

    RecInvoicePlaneEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") RecInvoicePlaneEntity record, @Param("example") RecInvoicePlaneExample example);

    int updateByExample(@Param("record") RecInvoicePlaneEntity record, @Param("example") RecInvoicePlaneExample example);

    int updateByPrimaryKeySelective(RecInvoicePlaneEntity record);

    int updateByPrimaryKey(RecInvoicePlaneEntity record);
}
