/*
 * MyBatis mapper for automatic split log rows: a list insert that adds many logs in one call, and
 * an update of one log entity.
 */
package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoSplitLogEntity;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * @Class OrdSalesbillAutoSplitLogExtDao
 */
@Mapper
public interface OrdSalesbillAutoSplitLogExtDao extends BaseDao {
    int batchAddAutoDemolitionLog(List<OrdSalesbillAutoSplitLogEntity> autoSplitLogs);

    int updateAutoDemolition(OrdSalesbillAutoSplitLogEntity record);
}
