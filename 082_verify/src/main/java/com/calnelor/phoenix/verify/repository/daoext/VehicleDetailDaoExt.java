/*
 * A MyBatis mapper with one lookup that returns a VehicleDetailEntity for an id bound under the
 * parameter name id.
 */
package com.calnelor.phoenix.verify.repository.daoext;

import com.calnelor.phoenix.verify.bean.VehicleDetailEntity;
import com.calnelor.xplatdata.base.BaseDao;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface VehicleDetailDaoExt extends BaseDao {

    VehicleDetailEntity selectByPrimaryKey(@Param("id") Long id);

}
