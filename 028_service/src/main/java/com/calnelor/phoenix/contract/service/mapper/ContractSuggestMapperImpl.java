/*
 * Implements ContractSuggestMapper as a Spring component, filling a new ContractSuggestVo from a
 * CompanyModel with the renamed fields and returning null for null input.
 */
package com.calnelor.phoenix.contract.service.mapper;

import com.calnelor.bss.external.client.model.CompanyModel;
import com.calnelor.phoenix.contract.module.vo.ContractSuggestVo;

import org.springframework.stereotype.Component;

@Component
public class ContractSuggestMapperImpl implements ContractSuggestMapper {

    @Override
    public ContractSuggestVo to(CompanyModel companyModel) {
        if ( companyModel == null ) {
            return null;
        }

        ContractSuggestVo contractSuggestVo = new ContractSuggestVo();

        contractSuggestVo.setBankAccount( companyModel.getBankNo() );
        // companyId is the one converted field, written as text through String.valueOf, so 42
        // becomes "42". It stays unset when absent, while every other field is copied even if
        // null.
        if ( companyModel.getCompanyId() != null ) {
            contractSuggestVo.setCompanyId( String.valueOf( companyModel.getCompanyId() ) );
        }
        contractSuggestVo.setAddress( companyModel.getLocationAddr() );
        contractSuggestVo.setCompanyNo( companyModel.getCompanyCode() );
        contractSuggestVo.setPhone( companyModel.getCompanyPhone() );
        contractSuggestVo.setGroupId( companyModel.getGroupId() );
        contractSuggestVo.setName( companyModel.getCompanyName() );
        contractSuggestVo.setBankName( companyModel.getBankName() );
        contractSuggestVo.setTaxNo( companyModel.getTaxNum() );

        return contractSuggestVo;
    }
}
