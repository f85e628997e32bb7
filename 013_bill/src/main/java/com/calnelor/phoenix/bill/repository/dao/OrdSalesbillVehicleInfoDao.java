/*
 * MyBatis mapper for sales bill vehicle info rows, offering counting, inserting, selecting,
 * updating and deleting by Long id or by Example criteria.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrdSalesbillVehicleInfoDao extends BaseDao {
    long countByExample(OrdSalesbillVehicleInfoExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrdSalesbillVehicleInfoEntity record);

    int insertSelective(OrdSalesbillVehicleInfoEntity record);

    List<OrdSalesbillVehicleInfoEntity> selectByExample(OrdSalesbillVehicleInfoExample example);

    /**
     * Yields null when no row has the given id, so callers must check the result before use.
     */
    OrdSalesbillVehicleInfoEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrdSalesbillVehicleInfoEntity record, @Param("example") OrdSalesbillVehicleInfoExample example);

    /**
     * updateByExample and updateByExampleSelective return the affected-row count reported for the
     * update statement.
     */
    int updateByExample(@Param("record") OrdSalesbillVehicleInfoEntity record, @Param("example") OrdSalesbillVehicleInfoExample example);

    int updateByPrimaryKeySelective(OrdSalesbillVehicleInfoEntity record);

    int updateByPrimaryKey(OrdSalesbillVehicleInfoEntity record);

    OrdSalesbillVehicleInfoEntity selectOneByExample(OrdSalesbillVehicleInfoExample example);
}
