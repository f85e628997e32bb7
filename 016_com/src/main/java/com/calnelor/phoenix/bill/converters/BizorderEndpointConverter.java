/*
 * Declares a Spring bean that maps the engine's BizorderEndpoint model to its stored
 * BizorderEndpointEntity and back, plus a list form for the entity direction. Only fields that
 * need conversion are named. createdAt goes through DateUtil.toDateFromLocalDateTime. The two
 * deduct flags pass through DateUtil.toInteger going to the entity and DateUtil.toBoolean coming
 * back. Every other property pairs by matching name.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.repository.model.BizorderEndpointEntity;
import com.calnelor.phoenix.bill.services.engine.model.BizorderEndpoint;
import com.calnelor.phoenix.bill.utils.DateUtil;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring", imports = {DateUtil.class})
public interface BizorderEndpointConverter {

    @Mappings({
            @Mapping(target = "createdAt", expression = "java(DateUtil.toDateFromLocalDateTime(bizorderEndpoint.getCreatedAt()) )"),
            @Mapping(target = "deductExcluded", expression = "java(DateUtil.toInteger(bizorderEndpoint.getDeductExcluded()) )"),
            @Mapping(target = "deductIncluded", expression = "java(DateUtil.toInteger(bizorderEndpoint.getDeductIncluded()) )")
    })
    BizorderEndpointEntity toEntity(BizorderEndpoint bizorderEndpoint);

    @Mappings({
            @Mapping(target = "deductExcluded", expression = "java(DateUtil.toBoolean(bizorderEndpointEntity.getDeductExcluded()) )"),
            @Mapping(target = "deductIncluded", expression = "java(DateUtil.toBoolean(bizorderEndpointEntity.getDeductIncluded()) )")
    })
    BizorderEndpoint toModel(BizorderEndpointEntity bizorderEndpointEntity);

    List<BizorderEndpointEntity> toEntityList(List<BizorderEndpoint> bizorderEndpoints);
}
