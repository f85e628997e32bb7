/*
 * Declares the Spring-managed MapStruct mapping that turns code table entities into key-name
 * pairs, with codeId becoming key and codeName becoming name.
 */
package com.calnelor.phoenix.contract.service.mapper;

import com.calnelor.phoenix.contract.entity.ContractCodesEntity;
import com.calnelor.phoenix.contract.module.vo.MetadataVO;

import java.util.Collection;
import java.util.List;

import org.assertj.core.util.Lists;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring")
public interface ContractMetadataMapper {

    @Mappings({
            @Mapping(source = "codeId", target = "key"),
            @Mapping(source = "codeName", target = "name")
    })
    MetadataVO to(ContractCodesEntity entity);

    /**
     * Accepts any Collection, so output order follows that collection's iteration order. A null
     * element maps to null.
     */
    default List<MetadataVO> toList(Collection<ContractCodesEntity> list) {
        List<MetadataVO> result = Lists.newArrayList();
        list.forEach(it -> {
            result.add(to(it));
        });
        return result;
    }
}
