/*
 * Resolves the organisation for a tenant through the user-center adapter, preferring the
 * organisation code and falling back to the company ID. Both seller translators call it after
 * finding the company, so a missing organisation stops completion with an error.
 */
package com.calnelor.phoenix.sourcebill.domain.translator.companycompletion;

import com.calnelor.phoenix.sourcebill.common.annotation.Translator;
import com.calnelor.phoenix.sourcebill.common.constant.enums.ErrorCodeEnum;
import com.calnelor.phoenix.sourcebill.common.exception.SourceBillException;
import com.calnelor.phoenix.sourcebill.domain.adapter.UserCenterAdapter;
import com.calnelor.phoenix.sourcebill.domain.adapter.model.UserCenterOrg;

import java.util.Objects;

import lombok.RequiredArgsConstructor;

import org.apache.commons.lang3.StringUtils;

@Translator
@RequiredArgsConstructor
public class OrgCompletionTranslator {

    private final UserCenterAdapter userCenterAdapter;

    public UserCenterOrg completionOrg(Long tenantId,String orgCode,Long companyId){
        UserCenterOrg org;
        // A null or whitespace-only code switches to the company ID lookup, but a non-blank code
        // that matches nothing is not retried by company ID.
        if(StringUtils.isNotBlank(orgCode)){
            org = userCenterAdapter.getOrgInfoByOrgCode(tenantId,orgCode);
        }else {
            org = userCenterAdapter.getOrgInfoByCompanyId(tenantId,companyId);
        }
        if(Objects.isNull(org)){
            throw SourceBillException.create(ErrorCodeEnum.ORG_COMPLETION_FAIL);
        }
        return org;
    }
}
