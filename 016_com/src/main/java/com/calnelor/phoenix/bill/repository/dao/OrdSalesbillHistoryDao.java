/*
 * Declares the MyBatis mapper for the sales invoice history table. MyBatis binds each abstract
 * method to a mapped statement with the same id, so the SQL lives outside this interface and every
 * signature here must match it.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 * 销项发票主表_历史表
 * Dao类 :.  ORD_SALESBILL_HISTORY
 **/

@Mapper
@Component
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
     * With a single-object return, MyBatis yields null when no row matches and throws when more
     * than one does.
     */
    OrdSalesbillHistoryEntity selectOneByExample(OrdSalesbillHistoryExample example);


}
