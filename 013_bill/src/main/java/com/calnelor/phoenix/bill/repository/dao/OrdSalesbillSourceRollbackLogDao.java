/*
 * MyBatis mapper for source rollback log rows of sales bills, annotated with both @Mapper and
 * Spring's @Component. It offers the standard operations by Long id or by Example criteria.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRollbackLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRollbackLogExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface OrdSalesbillSourceRollbackLogDao extends BaseDao {
    long countByExample(OrdSalesbillSourceRollbackLogExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrdSalesbillSourceRollbackLogEntity record);

    int insertSelective(OrdSalesbillSourceRollbackLogEntity record);

    List<OrdSalesbillSourceRollbackLogEntity> selectByExample(OrdSalesbillSourceRollbackLogExample example);

    OrdSalesbillSourceRollbackLogEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrdSalesbillSourceRollbackLogEntity record, @Param("example") OrdSalesbillSourceRollbackLogExample example);

    int updateByExample(@Param("record") OrdSalesbillSourceRollbackLogEntity record, @Param("example") OrdSalesbillSourceRollbackLogExample example);

    int updateByPrimaryKeySelective(OrdSalesbillSourceRollbackLogEntity record);

    int updateByPrimaryKey(OrdSalesbillSourceRollbackLogEntity record);

    /**
     * Returns null when nothing matches.
     */
    OrdSalesbillSourceRollbackLogEntity selectOneByExample(OrdSalesbillSourceRollbackLogExample example);
}
