/*
 * MyBatis mapper with one statement, which inserts business cooperation log entities passed
 * wrapped in a BatchParameter.
 */
package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.OrdBusinessCooperationLogEntity;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface OrdBusinessCooperationLogExtDao {

    int businessCooperationLogBatchInsert(BatchParameter<OrdBusinessCooperationLogEntity> businessCooperationLogBatchInsert);

}
