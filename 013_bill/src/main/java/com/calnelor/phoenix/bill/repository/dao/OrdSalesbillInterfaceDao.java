/*
 * MyBatis mapper for sales bill interface rows. Unlike the plain mappers, it offers WithBLOBs
 * variants of select-by-example and of the non-selective updates alongside the regular ones.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrdSalesbillInterfaceDao extends BaseDao {
    long countByExample(OrdSalesbillInterfaceExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrdSalesbillInterfaceEntity record);

    int insertSelective(OrdSalesbillInterfaceEntity record);

    /**
     * selectByExampleWithBLOBs and selectByExample take the same criteria and return the same
     * entity type. Which columns each one fills is fixed by its own mapped statement, not by the
     * signature.
     */
    List<OrdSalesbillInterfaceEntity> selectByExampleWithBLOBs(OrdSalesbillInterfaceExample example);

    List<OrdSalesbillInterfaceEntity> selectByExample(OrdSalesbillInterfaceExample example);

    OrdSalesbillInterfaceEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrdSalesbillInterfaceEntity record, @Param("example") OrdSalesbillInterfaceExample example);

    /**
     * Both WithBLOBs updates use the same record/example naming as updateByExample, since the
     * statement reads the two arguments by these names.
     */
    int updateByExampleWithBLOBs(@Param("record") OrdSalesbillInterfaceEntity record, @Param("example") OrdSalesbillInterfaceExample example);

    int updateByExample(@Param("record") OrdSalesbillInterfaceEntity record, @Param("example") OrdSalesbillInterfaceExample example);

    int updateByPrimaryKeySelective(OrdSalesbillInterfaceEntity record);

    int updateByPrimaryKeyWithBLOBs(OrdSalesbillInterfaceEntity record);

    int updateByPrimaryKey(OrdSalesbillInterfaceEntity record);

    OrdSalesbillInterfaceEntity selectOneByExample(OrdSalesbillInterfaceExample example);
}
