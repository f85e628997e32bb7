/*
 * Mapper for OrdAutoSalesbillHistory rows that carries Spring's @Component alongside MyBatis's
 * @Mapper; its methods cover counting, reading, writing and deleting by Long id or by
 * OrdAutoSalesbillHistoryExample.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillHistoryExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Component
@Mapper
public interface OrdAutoSalesbillHistoryDao extends BaseDao{
    long countByExample(OrdAutoSalesbillHistoryExample example);

    /**
     * Affected-row count; 0 means no row had that id.
     */
    int deleteByPrimaryKey(Long id);

    int insert(OrdAutoSalesbillHistoryEntity record);

    int insertSelective(OrdAutoSalesbillHistoryEntity record);

    /**
     * Empty list, not null, when nothing matches.
     */
    List<OrdAutoSalesbillHistoryEntity> selectByExample(OrdAutoSalesbillHistoryExample example);

    OrdAutoSalesbillHistoryEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrdAutoSalesbillHistoryEntity record, @Param("example") OrdAutoSalesbillHistoryExample example);

    int updateByExample(@Param("record") OrdAutoSalesbillHistoryEntity record, @Param("example") OrdAutoSalesbillHistoryExample example);

    int updateByPrimaryKeySelective(OrdAutoSalesbillHistoryEntity record);

    int updateByPrimaryKey(OrdAutoSalesbillHistoryEntity record);

    /**
     * Null if nothing matches; more than one match makes MyBatis throw.
     */
    OrdAutoSalesbillHistoryEntity selectOneByExample(OrdAutoSalesbillHistoryExample example);
}
