/*
 * Declares the MyBatis mapper for the ord_auto_salesbill_item_ralation table, with rows keyed by a
 * Long id. Each call runs the mapped statement of the same name and passes the entity or a
 * caller-built example criteria object straight through. The two update-by-example methods bind
 * their arguments by name as record and example.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 * 
   * @Description: ord_auto_salesbill_item_ralation表持久层
 */
@Mapper
@Component
public interface OrdAutoSalesbillItemRalationDao extends BaseDao {
    long countByExample(OrdAutoSalesbillItemRalationExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrdAutoSalesbillItemRalationEntity record);

    int insertSelective(OrdAutoSalesbillItemRalationEntity record);

    List<OrdAutoSalesbillItemRalationEntity> selectByExample(OrdAutoSalesbillItemRalationExample example);

    OrdAutoSalesbillItemRalationEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrdAutoSalesbillItemRalationEntity record, @Param("example") OrdAutoSalesbillItemRalationExample example);

    int updateByExample(@Param("record") OrdAutoSalesbillItemRalationEntity record, @Param("example") OrdAutoSalesbillItemRalationExample example);

    int updateByPrimaryKeySelective(OrdAutoSalesbillItemRalationEntity record);

    int updateByPrimaryKey(OrdAutoSalesbillItemRalationEntity record);
    
    /**
     * MyBatis runs a single-object return as a selectOne, so no match yields null and more than
     * one matching row throws instead of picking one. Callers must make the example narrow enough
     * to match at most one row.
     */
    OrdAutoSalesbillItemRalationEntity selectOneByExample(OrdAutoSalesbillItemRalationExample example);
}
