/*
 * A MyBatis mapper for VryInvoiceVehicleEntity rows: count, delete, insert, select and update,
 * each by primary key or by a VryInvoiceVehicleExample criteria object. @Mapper lets MyBatis build
 * the implementation at runtime.
 */
package com.calnelor.phoenix.verify.repository.dao;

import com.calnelor.phoenix.verify.repository.model.VryInvoiceVehicleEntity;
import com.calnelor.phoenix.verify.repository.model.VryInvoiceVehicleExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface VryInvoiceVehicleDao extends BaseDao {
    long countByExample(VryInvoiceVehicleExample example);

    int deleteByExample(VryInvoiceVehicleExample example);

    int deleteByPrimaryKey(Long id);

    int insert(VryInvoiceVehicleEntity record);

    int insertSelective(VryInvoiceVehicleEntity record);

    List<VryInvoiceVehicleEntity> selectByExample(VryInvoiceVehicleExample example);

    /**
     * Returns a single object, so MyBatis runs it through selectOne. It yields null when no row
     * has the id and throws if more than one row comes back.
     */
    VryInvoiceVehicleEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") VryInvoiceVehicleEntity record, @Param("example") VryInvoiceVehicleExample example);

    int updateByExample(@Param("record") VryInvoiceVehicleEntity record, @Param("example") VryInvoiceVehicleExample example);

    int updateByPrimaryKeySelective(VryInvoiceVehicleEntity record);

    int updateByPrimaryKey(VryInvoiceVehicleEntity record);

    /**
     * select one entity only by example.
     */
    VryInvoiceVehicleEntity selectOneByExample(VryInvoiceVehicleExample example);

}
