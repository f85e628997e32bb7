/*
 * MyBatis mapper for sales bill history rows. It offers batch inserts in two shapes, a select by
 * example grouped per batch, a rollback update by split id, and a method that takes a whole SQL
 * string.
 */
package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryExample;

import java.util.List;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface SalesBillHistoryExtDao {

	int excutBatchSql( String sql);
	
	/**
	 * The split id is a boxed Long and is the only key for marking history rows.
	 */
	int updateHistoryToRollBack(Long splitId);
	
	int historyBatchInsert(BatchParameter<OrdSalesbillHistoryEntity> historyList);
	
	 List<OrdSalesbillHistoryEntity> selectByExampleGroupByBatch(OrdSalesbillHistoryExample example);
    
    /**
     * The explicit name list matches the MyBatis default for a lone List, so the statement
     * iterates list.
     */
    int batchInsertList(@Param(value = "list") List<OrdSalesbillHistoryEntity> list);
}
