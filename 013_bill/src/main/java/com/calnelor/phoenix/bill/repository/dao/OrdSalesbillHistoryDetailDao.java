/*
 * MyBatis mapper for sales bill history detail rows. Besides @Mapper it carries Spring's
 * @Component, which the sales bill and history mappers do not.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface OrdSalesbillHistoryDetailDao extends BaseDao {
    /**
     * The count comes back as a long, so narrowing it to int can lose large values.
     */
    long countByExample(OrdSalesbillHistoryDetailExample example);

    int deleteByPrimaryKey(Long id);

    /**
     * insert and insertSelective both return the number of rows the insert statement affected, as
     * MyBatis reports for int-returning insert methods.
     */
    int insert(OrdSalesbillHistoryDetailEntity record);

    int insertSelective(OrdSalesbillHistoryDetailEntity record);

    List<OrdSalesbillHistoryDetailEntity> selectByExample(OrdSalesbillHistoryDetailExample example);

    OrdSalesbillHistoryDetailEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrdSalesbillHistoryDetailEntity record, @Param("example") OrdSalesbillHistoryDetailExample example);

    int updateByExample(@Param("record") OrdSalesbillHistoryDetailEntity record, @Param("example") OrdSalesbillHistoryDetailExample example);

    int updateByPrimaryKeySelective(OrdSalesbillHistoryDetailEntity record);

    int updateByPrimaryKey(OrdSalesbillHistoryDetailEntity record);

    OrdSalesbillHistoryDetailEntity selectOneByExample(OrdSalesbillHistoryDetailExample example);
}
