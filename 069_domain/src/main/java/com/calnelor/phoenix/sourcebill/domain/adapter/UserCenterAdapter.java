/*
 * Fetches companies and organisations from the user center through UserCenterClient and converts
 * the responses with UserCenterMapper. Every method returns null when the response is unsuccessful
 * or carries no result. The company-number lookup takes two calls: it finds the organisation
 * first, then fetches the company through getCompanyDataByTaxNo using that organisation's tax
 * number.
 */
package com.calnelor.phoenix.sourcebill.domain.adapter;

import com.calnelor.phoenix.sourcebill.common.annotation.Adapter;
import com.calnelor.phoenix.sourcebill.common.client.UserCenterClient;
import com.calnelor.phoenix.sourcebill.common.client.model.CompanyData;
import com.calnelor.phoenix.sourcebill.common.client.model.OrgData;
import com.calnelor.phoenix.sourcebill.common.client.model.OrgDataForDataCompletion;
import com.calnelor.phoenix.sourcebill.common.client.model.OrgQueryParam;
import com.calnelor.phoenix.sourcebill.common.client.model.StringResponse;
import com.calnelor.phoenix.sourcebill.common.client.model.UserCenterList;
import com.calnelor.phoenix.sourcebill.domain.adapter.model.UserCenterCompany;
import com.calnelor.phoenix.sourcebill.domain.adapter.model.UserCenterOrg;
import com.calnelor.phoenix.sourcebill.domain.adapter.translator.mapper.UserCenterMapper;

import java.util.Objects;

import lombok.AllArgsConstructor;

import org.springframework.util.CollectionUtils;

@Adapter
@AllArgsConstructor
public class UserCenterAdapter {
    private final UserCenterClient userCenterClient;
    private final UserCenterMapper userCenterMapper;
    /**
     * A fixed 0L is passed as the first client argument, so this lookup takes no tenant from the
     * caller.
     */
    public UserCenterCompany getCompanyDataByTaxNo(String taxNo) {
        StringResponse<CompanyData> companyResponse = userCenterClient.getCompanyByTaxNo(0L, taxNo);
        if (companyResponse.isSuccess() && Objects.nonNull(companyResponse.getResult())) {
            return userCenterMapper.translateCompanyData(companyResponse.getResult());
        }
        return null;
    }

    public UserCenterCompany getCompanyDataByCompanyNo(Long tenantId, String companyNo) {
        OrgQueryParam orgQueryParam = new OrgQueryParam();
        orgQueryParam.setCompanyNo(companyNo);
        // Requests page 0 with up to 1000 rows, but only the first row is used below.
        orgQueryParam.setPage(0);
        orgQueryParam.setRow(1000);
        StringResponse<UserCenterList<OrgData>> orgResponse = userCenterClient.getOrgByParams(tenantId, orgQueryParam);
        // All three checks are needed before getFirst: a successful flag, a non-null page and a
        // non-empty content list.
        if (orgResponse.isSuccess() && orgResponse.getResult() != null && !CollectionUtils.isEmpty(orgResponse.getResult().getContent())) {
            OrgData orgData = orgResponse.getResult().getContent().getFirst();
            // 直接查询CompanyData
            return getCompanyDataByTaxNo(orgData.getTaxNum());
        }
        return null;
    }

    public UserCenterOrg getOrgInfoByOrgCode(Long tenantId, String orgCode) {
        // Looks up by organisation code only; the company id and the last argument are passed as
        // null.
        StringResponse<OrgDataForDataCompletion> response = userCenterClient.getOrgByOrgCodeOrCompanyId(tenantId, null, orgCode, null);
        if (response.isSuccess() && !Objects.isNull(response.getResult())) {
            return userCenterMapper.translateOrgData(response.getResult());
        }
        return null;
    }

    public UserCenterOrg getOrgInfoByCompanyId(Long tenantId, Long companyId) {
        // Looks up by company id only; the organisation code and the last argument are null.
        StringResponse<OrgDataForDataCompletion> response = userCenterClient.getOrgByOrgCodeOrCompanyId(tenantId, companyId, null, null);
        if (response.isSuccess() && !Objects.isNull(response.getResult())) {
            return userCenterMapper.translateOrgData(response.getResult());
        }
        return null;
    }
}
