/*
 * MyBatis mapper with a single batch insert for item relation rows. The rows travel inside a
 * BatchParameter wrapper, and the statement id is the method name as spelled.
 */
package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface OrdAutoSalesbillItemRalationExtDao {

    int batchInset(BatchParameter<OrdAutoSalesbillItemRalationEntity> parameter);

}
