/*
 * Declares the Spring-managed MapStruct mapping that turns company records from the external
 * client model into suggestion view objects. It renames companyCode to companyNo, companyName to
 * name, locationAddr to address, companyPhone to phone, bankNo to bankAccount and taxNum to taxNo.
 * groupId, bankName and companyId keep their names.
 */
package com.calnelor.phoenix.contract.service.mapper;

import com.calnelor.bss.external.client.model.CompanyModel;
import com.calnelor.phoenix.contract.module.vo.ContractSuggestVo;

import java.util.List;

import org.assertj.core.util.Lists;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring")
public interface ContractSuggestMapper {
    @Mappings({
            @Mapping(source = "groupId", target = "groupId"),
            @Mapping(source = "companyCode", target = "companyNo"),
            @Mapping(source = "companyName", target = "name"),
            @Mapping(source = "locationAddr", target = "address"),
            @Mapping(source = "companyPhone", target = "phone"),
            @Mapping(source = "bankNo", target = "bankAccount"),
            @Mapping(source = "bankName", target = "bankName"),
            @Mapping(source = "taxNum", target = "taxNo"),
            @Mapping(source = "companyId", target = "companyId")
    })
    ContractSuggestVo to(CompanyModel companyModel);

    /**
     * Maps each company in order; a null list throws NullPointerException.
     */
    default List<ContractSuggestVo> toList(List<CompanyModel> companyModels) {
        List<ContractSuggestVo> list = Lists.newArrayList();
        companyModels.forEach(it -> {
            list.add(to(it));
        });
        return list;
    }
}
