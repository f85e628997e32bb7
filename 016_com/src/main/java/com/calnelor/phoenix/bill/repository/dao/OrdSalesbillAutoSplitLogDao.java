/*
 * MyBatis mapper for auto-split log records. Example objects carry criteria for counting,
 * selecting and updating, while the primary-key methods act on one row by its Long id. Write
 * methods return the number of affected rows.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrdSalesbillAutoSplitLogDao extends BaseDao {
    long countByExample(OrdSalesbillAutoSplitLogExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrdSalesbillAutoSplitLogEntity record);

    int insertSelective(OrdSalesbillAutoSplitLogEntity record);

    List<OrdSalesbillAutoSplitLogEntity> selectByExample(OrdSalesbillAutoSplitLogExample example);

    OrdSalesbillAutoSplitLogEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrdSalesbillAutoSplitLogEntity record, @Param("example") OrdSalesbillAutoSplitLogExample example);

    int updateByExample(@Param("record") OrdSalesbillAutoSplitLogEntity record, @Param("example") OrdSalesbillAutoSplitLogExample example);

    int updateByPrimaryKeySelective(OrdSalesbillAutoSplitLogEntity record);

    int updateByPrimaryKey(OrdSalesbillAutoSplitLogEntity record);

    /**
     * This method returns a single object, so MyBatis gives null when no row matches and throws
     * when several rows do.
     */
    OrdSalesbillAutoSplitLogEntity selectOneByExample(OrdSalesbillAutoSplitLogExample example);
}
