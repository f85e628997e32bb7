/*
 * MapStruct contract, exposed as a Spring bean, that maps the open-API risk item request to the
 * PIM client request.
 */
package com.calnelor.phoenix.purchaser.openapi.utils.Mapper;

import com.calnelor.phoenix.pim.client.model.MsRiskItemRequest;
import com.calnelor.phoenix.purchaser.openapi.model.RiskItemRequest;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface RiskItemRequestMapper {
    MsRiskItemRequest map (RiskItemRequest request);
}
