/*
 * MyBatis mapper for sales bill interface item rows. It mirrors the interface mapper method for
 * method, WithBLOBs variants included, and is also registered with Spring's @Component.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface OrdSalesbillInterfaceItemDao extends BaseDao {
    long countByExample(OrdSalesbillInterfaceItemExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrdSalesbillInterfaceItemEntity record);

    int insertSelective(OrdSalesbillInterfaceItemEntity record);

    /**
     * As MyBatis does for list-returning selects, this returns an empty list rather than null when
     * no row matches. The entity type is the same one selectByExample returns.
     */
    List<OrdSalesbillInterfaceItemEntity> selectByExampleWithBLOBs(OrdSalesbillInterfaceItemExample example);

    List<OrdSalesbillInterfaceItemEntity> selectByExample(OrdSalesbillInterfaceItemExample example);

    OrdSalesbillInterfaceItemEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrdSalesbillInterfaceItemEntity record, @Param("example") OrdSalesbillInterfaceItemExample example);

    int updateByExampleWithBLOBs(@Param("record") OrdSalesbillInterfaceItemEntity record, @Param("example") OrdSalesbillInterfaceItemExample example);

    int updateByExample(@Param("record") OrdSalesbillInterfaceItemEntity record, @Param("example") OrdSalesbillInterfaceItemExample example);

    int updateByPrimaryKeySelective(OrdSalesbillInterfaceItemEntity record);

    /**
     * Primary-key updates take just the entity, so the statement can reach the key only through
     * the record's own properties.
     */
    int updateByPrimaryKeyWithBLOBs(OrdSalesbillInterfaceItemEntity record);

    int updateByPrimaryKey(OrdSalesbillInterfaceItemEntity record);

    OrdSalesbillInterfaceItemEntity selectOneByExample(OrdSalesbillInterfaceItemExample example);
}
