/*
 * Declares a Spring-managed MapStruct copier that builds a new AmtItemEntity from an existing one.
 */
package com.calnelor.phoenix.bill.component.xufuji.converter;

import com.calnelor.phoenix.bill.component.xufuji.server.merge.utils.AmtItemEntity;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface AmtItemEntityMapper {

    AmtItemEntity copy(AmtItemEntity amt);

}
