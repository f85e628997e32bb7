/*
 * MyBatis mapper for OrdSalesbillSourceRelEntity rows, also registered as a Spring @Component,
 * with the standard count, insert, select, update and delete operations.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface OrdSalesbillSourceRelDao extends BaseDao {
    /**
     * countByExample and selectByExample take the same criteria type, so one Example object can
     * drive both a count and the matching fetch.
     */
    long countByExample(OrdSalesbillSourceRelExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrdSalesbillSourceRelEntity record);

    int insertSelective(OrdSalesbillSourceRelEntity record);

    List<OrdSalesbillSourceRelEntity> selectByExample(OrdSalesbillSourceRelExample example);

    OrdSalesbillSourceRelEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrdSalesbillSourceRelEntity record, @Param("example") OrdSalesbillSourceRelExample example);

    int updateByExample(@Param("record") OrdSalesbillSourceRelEntity record, @Param("example") OrdSalesbillSourceRelExample example);

    int updateByPrimaryKeySelective(OrdSalesbillSourceRelEntity record);

    int updateByPrimaryKey(OrdSalesbillSourceRelEntity record);

    /**
     * selectOneByExample returns a single entity; if the criteria match more than one row, MyBatis
     * throws instead of picking one.
     */
    OrdSalesbillSourceRelEntity selectOneByExample(OrdSalesbillSourceRelExample example);
}
