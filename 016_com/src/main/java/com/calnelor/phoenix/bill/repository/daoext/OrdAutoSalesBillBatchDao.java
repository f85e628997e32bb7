/*
 * MyBatis mapper with one insert for an automatic sales bill record, returning the row count from
 * its mapped statement.
 */
package com.calnelor.phoenix.bill.repository.daoext;

import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Component;

@Mapper
@Component
public interface OrdAutoSalesBillBatchDao {

	public int insertWithDefaultValue(OrdAutoSalesbillEntity record);

}
