/*
 * Declares a Spring-managed MapStruct mapper that copies one sales bill item entity into another.
 */
package com.calnelor.phoenix.bill.core.mapping;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface SalesBillItemMapping {

    OrdSalesbillItemEntity covert(OrdSalesbillItemEntity salesBillItem);
}
