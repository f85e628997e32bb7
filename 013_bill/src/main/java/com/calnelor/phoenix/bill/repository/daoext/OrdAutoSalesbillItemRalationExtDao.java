/*
 * MyBatis mapper for relation rows that link automatic bill items to original ones. It offers a
 * wrapped batch insert, a delete by item ids, and lookups from a batch number or item ids to
 * original bill ids or relation entities.
 */
package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;

import java.util.List;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface OrdAutoSalesbillItemRalationExtDao {


    int batchInset(BatchParameter<OrdAutoSalesbillItemRalationEntity> batchParameter);


    /**
     * The statement sees this value as batchNo. Because the parameter is a primitive long, a null
     * Long from the caller fails on unboxing before the query runs.
     */
    List<Long> queryOriginalBillIdByBatchNo(@Param("batchNo") long salesbillId);


    int deleteRelationList(@Param("list") List<Long> salesbillItemIds);

    List<Long> queryOriginalBillIdByItemId(@Param("list") List<Long> salesbillItemIds);


    List<OrdAutoSalesbillItemRalationEntity> queryOriginalItemIdToAutoIdByItemId(@Param("list") List<Long> salesbillItemIds);


}
