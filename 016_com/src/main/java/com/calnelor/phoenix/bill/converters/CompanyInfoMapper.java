/*
 * Declares MapStruct conversions into CompanyInfo from three sources: user-center company data and
 * two casm records. Both casm methods ignore name and taxNo, so their results carry contact and
 * bank details but no name or tax number.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.models.CompanyInfo;
import com.calnelor.phoenix.casm.model.MsCasIdentifierNo;
import com.calnelor.phoenix.casm.model.MsCasInvoiceInfo;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper(componentModel = "spring")
public interface CompanyInfoMapper {
    @Mappings({
        // The user-center field names differ from CompanyInfo's, so each one is renamed. Company
        // name goes to name, tax number to taxNo, company phone to tel, location address to
        // address, and bank number to bankAccount.
        @Mapping(target = "name", source = "companyName"),
        @Mapping(target = "taxNo", source = "taxNum"),
        @Mapping(target = "tel", source = "companyPhone"),
        @Mapping(target = "address", source = "locationAddr"),
        @Mapping(target = "bankAccount", source = "bankNo"),
        @Mapping(target = "bankName", source = "bankName")
    })
    CompanyInfo convertCompanyData(CompanyData data);

    @Mappings({
        @Mapping(target = "name", ignore = true),
        @Mapping(target = "taxNo", ignore = true),
        @Mapping(target = "merchantNo", source = "identifierNo"),
        @Mapping(target = "tel", source = "tel"),
        @Mapping(target = "address", source = "address"),
        @Mapping(target = "bankAccount", source = "bankAccount"),
        @Mapping(target = "bankName", source = "bankName"),
    })
    CompanyInfo convertMsCasIdentifierNo(MsCasIdentifierNo data);

    @Mappings({
        @Mapping(target = "name", ignore = true),
        @Mapping(target = "taxNo", ignore = true),
        @Mapping(target = "tel", source = "tel"),
        @Mapping(target = "address", source = "address"),
        @Mapping(target = "bankAccount", source = "bankAccount"),
        @Mapping(target = "bankName", source = "bankName"),
    })
    CompanyInfo convertMsCasInvoiceInfo(MsCasInvoiceInfo data);
}
