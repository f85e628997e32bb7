/*
 * MyBatis mapper for sales bill history rows, with the same set of operations as the sales bill
 * mapper: counts, inserts, selects, updates and deletes keyed by a Long id or by an Example
 * criteria object.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrdSalesbillHistoryDao extends BaseDao {
    long countByExample(OrdSalesbillHistoryExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrdSalesbillHistoryEntity record);

    int insertSelective(OrdSalesbillHistoryEntity record);

    List<OrdSalesbillHistoryEntity> selectByExample(OrdSalesbillHistoryExample example);

    OrdSalesbillHistoryEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrdSalesbillHistoryEntity record, @Param("example") OrdSalesbillHistoryExample example);

    int updateByExample(@Param("record") OrdSalesbillHistoryEntity record, @Param("example") OrdSalesbillHistoryExample example);

    int updateByPrimaryKeySelective(OrdSalesbillHistoryEntity record);

    int updateByPrimaryKey(OrdSalesbillHistoryEntity record);

    /**
     * Because the return type is a single entity, MyBatis yields null when nothing matches and
     * throws when the statement returns more than one row.
     */
    OrdSalesbillHistoryEntity selectOneByExample(OrdSalesbillHistoryExample example);
}
