/*
 * MyBatis mapper that inserts automatic sales bill entities, either one directly or many wrapped
 * in a BatchParameter, returning MyBatis's int result.
 */
package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface OrdAutoSalesBillBatchDao {

    int insertWithDefaultValue(OrdAutoSalesbillEntity record);

    int batchInsertWithDefaultValue(BatchParameter<OrdAutoSalesbillEntity> entities);
}
