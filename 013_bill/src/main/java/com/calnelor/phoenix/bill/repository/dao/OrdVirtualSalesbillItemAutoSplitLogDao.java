/*
 * MyBatis mapper for auto-split log rows of virtual sales bill items. It has the standard by-key
 * and by-example operations plus one list-based batch update.
 */
package com.calnelor.phoenix.bill.repository.dao;

import com.calnelor.phoenix.bill.repository.model.OrdVirtualSalesbillItemAutoSplitLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdVirtualSalesbillItemAutoSplitLogExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrdVirtualSalesbillItemAutoSplitLogDao extends BaseDao {
    long countByExample(OrdVirtualSalesbillItemAutoSplitLogExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OrdVirtualSalesbillItemAutoSplitLogEntity record);

    int insertSelective(OrdVirtualSalesbillItemAutoSplitLogEntity record);

    /**
     * An empty list, not null, comes back when no row meets the criteria.
     */
    List<OrdVirtualSalesbillItemAutoSplitLogEntity> selectByExample(OrdVirtualSalesbillItemAutoSplitLogExample example);

    OrdVirtualSalesbillItemAutoSplitLogEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OrdVirtualSalesbillItemAutoSplitLogEntity record, @Param("example") OrdVirtualSalesbillItemAutoSplitLogExample example);

    int updateByExample(@Param("record") OrdVirtualSalesbillItemAutoSplitLogEntity record, @Param("example") OrdVirtualSalesbillItemAutoSplitLogExample example);

    int updateByPrimaryKeySelective(OrdVirtualSalesbillItemAutoSplitLogEntity record);

    int updateByPrimaryKey(OrdVirtualSalesbillItemAutoSplitLogEntity record);

    OrdVirtualSalesbillItemAutoSplitLogEntity selectOneByExample(OrdVirtualSalesbillItemAutoSplitLogExample example);

    int updateBatch(List<OrdVirtualSalesbillItemAutoSplitLogEntity> records);
}
