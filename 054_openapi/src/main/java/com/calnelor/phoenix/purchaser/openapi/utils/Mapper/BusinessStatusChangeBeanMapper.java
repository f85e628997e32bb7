/*
 * MapStruct contract, registered as a Spring bean, that turns a business status change request
 * into a BusinessStatusChangeBean with the same fields.
 */
package com.calnelor.phoenix.purchaser.openapi.utils.Mapper;

import com.calnelor.phoenix.purchaser.openapi.bean.BusinessStatusChangeBean;
import com.calnelor.phoenix.purchaser.openapi.model.BusinessStatusChangeRequest;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface BusinessStatusChangeBeanMapper {
    BusinessStatusChangeBean request2ChangeBean(BusinessStatusChangeRequest request);
}
