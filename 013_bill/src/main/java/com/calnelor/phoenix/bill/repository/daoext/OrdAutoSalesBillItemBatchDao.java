/*
 * MyBatis mapper for automatic sales bill item work, keyed mostly by a Long batch number. It
 * offers a wrapped batch insert, a delete and an update by batch number, and lookups returning
 * bill numbers, item ids and merge result rows.
 */
package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.util.List;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 * @Class OrdAutoSalesBillItemBatchDao
 */
@Mapper
@Component
public interface OrdAutoSalesBillItemBatchDao {

    /**
     * The wrapper holds OrdSalesbillItemEntity, not the OrdAutoSalesbillItemEntity type that the
     * merge query returns.
     */
    int autoBillItemBatchInsert(BatchParameter<OrdSalesbillItemEntity> batchParameter);

    int deleteOrdSalesbillItemEntityByBatchNo(Long batchNo);

    int updateOrdSalesbillItemEntityByBatchNo(Long batchNo);


    /**
     * The statement sees the id list under the name list; the Java name salesbillId does not reach
     * it.
     */
    List<String> selectAutoBillNoByBatchNo(@Param("list") List<Long> salesbillId);


    List<OrdAutoSalesbillItemEntity> selectMergeResultByZeroAmount(Long batchNo);


    List<Long> queryAutoBillItemId(@Param("list") List<Long> mapperBean);

    List<Long> selectOriginalSalesbillNo(@Param("batchNo") Long batchNo);
}
