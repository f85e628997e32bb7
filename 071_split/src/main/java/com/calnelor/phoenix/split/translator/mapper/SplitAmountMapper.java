/*
 * Declares a MapStruct mapper, exposed as a Spring bean, that copies an ItemAmountInfo.
 */
package com.calnelor.phoenix.split.translator.mapper;

import com.calnelor.phoenix.split.domain.ItemAmountInfo;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface SplitAmountMapper {

    ItemAmountInfo copy(ItemAmountInfo itemAmountInfo);

}
