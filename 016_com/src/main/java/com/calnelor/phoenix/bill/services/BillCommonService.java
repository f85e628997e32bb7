/*
 * Declares company lookups that return MsEnumBean lists. One is scoped by the calling user, one by
 * seller and rule, and one for company groups takes only the request.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.app.api.model.CommonQueryCompanyRequest;
import com.calnelor.seller.config.client.model.MsEnumBean;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.util.List;

public interface BillCommonService {

    List<MsEnumBean> searchCompany(CommonQueryCompanyRequest request, UserInfo user);
    List<MsEnumBean>  ruleModuleQueryCompany(CommonQueryCompanyRequest request, Long sellerId, Long ruleId);
    List<MsEnumBean>  searchCompanyGroup(CommonQueryCompanyRequest request);
}
