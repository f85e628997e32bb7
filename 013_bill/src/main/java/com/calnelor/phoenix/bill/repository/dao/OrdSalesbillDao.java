/*
 * MyBatis builds a proxy for this @Mapper interface that reads and writes sales bill rows. Each
 * method runs the mapped statement whose id matches its name, passing an entity, a Long primary
 * key or an Example criteria object.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrdSalesbillDao extends BaseDao {
    long countByExample(OrdSalesbillExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrdSalesbillEntity record);

    int insertSelective(OrdSalesbillEntity record);

    List<OrdSalesbillEntity> selectByExample(OrdSalesbillExample example);

    OrdSalesbillEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrdSalesbillEntity record, @Param("example") OrdSalesbillExample example);

    int updateByExample(@Param("record") OrdSalesbillEntity record, @Param("example") OrdSalesbillExample example);

    int updateByPrimaryKeySelective(OrdSalesbillEntity record);

    int updateByPrimaryKey(OrdSalesbillEntity record);

    OrdSalesbillEntity selectOneByExample(OrdSalesbillExample example);
}
