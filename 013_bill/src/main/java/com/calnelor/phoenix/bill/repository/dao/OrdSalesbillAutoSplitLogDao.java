/*
 * Declares the MyBatis mapper for auto split log rows on sales bills, keyed by a Long id. Unlike
 * the other mappers here, it pairs its reads and its by-example and by-key updates with WithBLOBs
 * variants, so each operation has two mapped statements over the same entity. Callers choose the
 * variant by which columns they need read or written.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 
   * @Description: 自动拆票日志持久层
 */
@Mapper
public interface OrdSalesbillAutoSplitLogDao extends BaseDao {
    long countByExample(OrdSalesbillAutoSplitLogExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrdSalesbillAutoSplitLogEntity record);

    int insertSelective(OrdSalesbillAutoSplitLogEntity record);

    /**
     * Both list reads return the same entity type, so which columns get filled depends only on
     * their mapped statements. A caller needing every field must pick the variant whose statement
     * reads it.
     */
    List<OrdSalesbillAutoSplitLogEntity> selectByExampleWithBLOBs(OrdSalesbillAutoSplitLogExample example);

    List<OrdSalesbillAutoSplitLogEntity> selectByExample(OrdSalesbillAutoSplitLogExample example);

    OrdSalesbillAutoSplitLogEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrdSalesbillAutoSplitLogEntity record, @Param("example") OrdSalesbillAutoSplitLogExample example);

    int updateByExampleWithBLOBs(@Param("record") OrdSalesbillAutoSplitLogEntity record, @Param("example") OrdSalesbillAutoSplitLogExample example);

    int updateByExample(@Param("record") OrdSalesbillAutoSplitLogEntity record, @Param("example") OrdSalesbillAutoSplitLogExample example);

    int updateByPrimaryKeySelective(OrdSalesbillAutoSplitLogEntity record);

    /**
     * Updates by the record's id like updateByPrimaryKey. The columns each of the two writes is
     * set by its mapped statement, so they must stay in step when the entity gains fields.
     */
    int updateByPrimaryKeyWithBLOBs(OrdSalesbillAutoSplitLogEntity record);

    int updateByPrimaryKey(OrdSalesbillAutoSplitLogEntity record);
    
    OrdSalesbillAutoSplitLogEntity selectOneByExample(OrdSalesbillAutoSplitLogExample example);
}
