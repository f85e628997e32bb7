/*
 * Declares the Spring-managed MapStruct conversions from user-center client models to domain
 * models. In translateCompanyData, fields whose names differ are mapped explicitly, and the
 * address is built by the named method. The tenant fields are excluded from automatic mapping so
 * that afterTranslate alone sets them. translateOrgData relies on fields that share the same name.
 */
package com.calnelor.phoenix.sourcebill.domain.adapter.translator.mapper;

import com.calnelor.phoenix.sourcebill.common.client.model.CompanyData;
import com.calnelor.phoenix.sourcebill.common.client.model.CompanyTenant;
import com.calnelor.phoenix.sourcebill.common.client.model.OrgDataForDataCompletion;
import com.calnelor.phoenix.sourcebill.domain.adapter.model.UserCenterCompany;
import com.calnelor.phoenix.sourcebill.domain.adapter.model.UserCenterOrg;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.mapstruct.AfterMapping;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;
import org.mapstruct.Named;
import org.springframework.util.CollectionUtils;

@Mapper(componentModel = "spring")
public interface UserCenterMapper {
    /**
     * The tenant fields are ignored here because afterTranslate sets them by its own precedence
     * rule after all other fields have been copied.
     */
    @Mappings({
            @Mapping(target = "taxNo", source = "taxNum"),
            @Mapping(target = "address", source = "companyData", qualifiedByName = "buildUserCenterCompanyAddress"),
            @Mapping(target = "tel", source = "companyPhone"),
            @Mapping(target = "bankAccount", source = "bankNo"),
            @Mapping(target = "tenantId", ignore = true),
            @Mapping(target = "tenantCode", ignore = true)
    })
    UserCenterCompany translateCompanyData(CompanyData companyData);

    /**
     * Tenant precedence works in three steps. A non-null host tenant id wins, together with the
     * host tenant code, even if that code is null. Otherwise the first entry in tenants is used.
     * Otherwise the fields are set to "" and 0L. For example, if the host id is null and tenants
     * is [T1, T2], T1's code and id are used.
     */
    @AfterMapping
    default void afterTranslate(@MappingTarget UserCenterCompany userCenterCompany, CompanyData companyData) {
        if (Objects.nonNull(companyData.getHostTenantId())) {
            userCenterCompany.setTenantCode(companyData.getHostTenantCode());
            userCenterCompany.setTenantId(companyData.getHostTenantId());
        } else if (!CollectionUtils.isEmpty(companyData.getTenants())){
            CompanyTenant tenant = companyData.getTenants().getFirst();
            userCenterCompany.setTenantCode(tenant.getTenantCode());
            userCenterCompany.setTenantId(tenant.getTenantId());
        } else {
            userCenterCompany.setTenantCode("");
            userCenterCompany.setTenantId(0L);
        }
    }

    /**
     * Joins area, city and address with no separator, turning blank or null parts into "". For
     * example, area "A", city null and address "B" give "AB", and all blank parts give "".
     */
    @Named("buildUserCenterCompanyAddress")
    default String buildUserCenterCompanyAddress(CompanyData companyData) {
        return String.format("%s%s%s"
                , StringUtils.defaultIfBlank(companyData.getRegistLocationArea(), "")
                , StringUtils.defaultIfBlank(companyData.getRegistLocationCity(), "")
                , StringUtils.defaultIfBlank(companyData.getRegistLocationAddr(), ""));
    }

    UserCenterOrg translateOrgData(OrgDataForDataCompletion orgDataFroCompletion);
}
