/*
 * Declares MyBatis mapper calls for RecInvoiceVehicleEntity rows, either by Long primary key or
 * through the conditions of a RecInvoiceVehicleExample. It offers count, list, single-row select,
 * update, delete and two insert forms, and holds no state.
 */
package com.calnelor.phoenix.recog.repository.dao;

import com.calnelor.phoenix.recog.repository.model.RecInvoiceVehicleEntity;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceVehicleExample;
import java.util.List;
import org.apache.ibatis.annotations.Param;
import com.calnelor.xplatdata.base.BaseDao;

public interface RecInvoiceVehicleDao extends BaseDao {
    long countByExample(RecInvoiceVehicleExample example);

    int deleteByExample(RecInvoiceVehicleExample example);

    int deleteByPrimaryKey(Long id);

    int insert(RecInvoiceVehicleEntity record);

    int insertSelective(RecInvoiceVehicleEntity record);

    List<RecInvoiceVehicleEntity> selectByExample(RecInvoiceVehicleExample example);

    RecInvoiceVehicleEntity selectOneByExample(RecInvoiceVehicleExample example);

    RecInvoiceVehicleEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") RecInvoiceVehicleEntity record, @Param("example") RecInvoiceVehicleExample example);

    int updateByExample(@Param("record") RecInvoiceVehicleEntity record, @Param("example") RecInvoiceVehicleExample example);

    int updateByPrimaryKeySelective(RecInvoiceVehicleEntity record);

    int updateByPrimaryKey(RecInvoiceVehicleEntity record);
}
