/*
 * MyBatis mapper over sales bill item rows. It offers a batch insert that takes a BatchParameter
 * wrapper, plus a delete and an update that each select rows by one batch number.
 */
package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface OrdAutoSalesBillItemBatchDao {
    int autoBillItemBatchInsert(BatchParameter<OrdSalesbillItemEntity> recordList);

    /**
     * The Long parameter may be null, so callers should pass a real batch number.
     */
    int deleteOrdSalesbillItemEntityByBatchNo(Long batchNo);
    
    int updateOrdSalesbillItemEntityByBatchNo(Long batchNo);
}
