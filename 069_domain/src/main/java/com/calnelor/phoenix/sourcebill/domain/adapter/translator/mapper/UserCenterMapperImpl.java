/*
 * Implements UserCenterMapper as a Spring component with plain setter calls. Each method returns
 * null for null input. The company conversion copies the explicit and same-name fields, then calls
 * afterTranslate to set the tenant fields. The organisation conversion copies the id, the code and
 * a new copy of the parent map.
 */
package com.calnelor.phoenix.sourcebill.domain.adapter.translator.mapper;

import com.calnelor.phoenix.sourcebill.common.client.model.CompanyData;
import com.calnelor.phoenix.sourcebill.common.client.model.OrgDataForDataCompletion;
import com.calnelor.phoenix.sourcebill.domain.adapter.model.UserCenterCompany;
import com.calnelor.phoenix.sourcebill.domain.adapter.model.UserCenterOrg;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class UserCenterMapperImpl implements UserCenterMapper {

    @Override
    public UserCenterCompany translateCompanyData(CompanyData companyData) {
        if ( companyData == null ) {
            return null;
        }

        UserCenterCompany userCenterCompany = new UserCenterCompany();

        userCenterCompany.setTaxNo( companyData.getTaxNum() );
        userCenterCompany.setAddress( buildUserCenterCompanyAddress( companyData ) );
        userCenterCompany.setTel( companyData.getCompanyPhone() );
        userCenterCompany.setBankAccount( companyData.getBankNo() );
        // companyId, companyName and bankName are copied because they share names with the source;
        // they have no explicit mapping.
        userCenterCompany.setCompanyId( companyData.getCompanyId() );
        userCenterCompany.setCompanyName( companyData.getCompanyName() );
        userCenterCompany.setBankName( companyData.getBankName() );

        // Must run after the setters above, since tenantId and tenantCode are set nowhere else in
        // this method.
        afterTranslate( userCenterCompany, companyData );

        return userCenterCompany;
    }

    @Override
    public UserCenterOrg translateOrgData(OrgDataForDataCompletion orgDataFroCompletion) {
        if ( orgDataFroCompletion == null ) {
            return null;
        }

        UserCenterOrg userCenterOrg = new UserCenterOrg();

        userCenterOrg.setOrgId( orgDataFroCompletion.getOrgId() );
        userCenterOrg.setOrgCode( orgDataFroCompletion.getOrgCode() );
        // The parent map is copied into a new LinkedHashMap that keeps the source's iteration
        // order, so later changes to the source map do not reach the result. A null map leaves the
        // field unset.
        Map<Integer, Long> map = orgDataFroCompletion.getParentIdScaleMap();
        if ( map != null ) {
            userCenterOrg.setParentIdScaleMap( new LinkedHashMap<Integer, Long>( map ) );
        }

        return userCenterOrg;
    }
}
