/*
 * Declares two lookups that both take a CommonQueryCompanyRequest and return a list of MsEnumBean
 * entries, one for companies and one for company groups, so callers can handle both results the
 * same way.
 */
package com.calnelor.phoenix.bill.core.service;

import com.calnelor.phoenix.bill.app.api.model.CommonQueryCompanyRequest;
import com.calnelor.seller.config.client.model.MsEnumBean;

import java.util.List;

public interface BillCommonService {

    /**
     * 查询公司名称
     *
     * @return
     */
    public List<MsEnumBean> searchCompany(CommonQueryCompanyRequest commonQueryCompanyRequest);

    /**
     * 查询公司组名称
     */
    public List<MsEnumBean> searchCompanyGroup(CommonQueryCompanyRequest commonQueryCompanyRequest);
}
