package com.calnelor.phoenix.bill.web.core.service;

import com.calnelor.phoenix.bill.app.api.model.CommonQueryCompanyRequest;
import com.calnelor.phoenix.bill.app.api.model.CommonQueryOrgResponse;
import com.calnelor.seller.config.client.model.MsEnumBean;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.util.List;

/**
 * Company lookups for the caller. Both methods take the current user's session along with the
 * request and return the matches as MsEnumBean entries.
 */
public interface BillCommonService {

    /**
     * query company corresponding to user
     *
     * @param commonQueryCompanyRequest
     * @param userSessionInfo
     * @return List companys
     */
    List<MsEnumBean> searchCompany(CommonQueryCompanyRequest commonQueryCompanyRequest, UserSessionInfo userSessionInfo);

    /**
     * query company group
     *
     * @param commonQueryCompanyRequest
     * @param userSessionInfo
     * @return List companyGroup
     */
    List<MsEnumBean> searchCompanyGroup(CommonQueryCompanyRequest commonQueryCompanyRequest, UserSessionInfo userSessionInfo);

    /**
     * query the companies (orgs) of the user's group
     */
    CommonQueryOrgResponse searchOrg(UserSessionInfo userSessionInfo);
}
