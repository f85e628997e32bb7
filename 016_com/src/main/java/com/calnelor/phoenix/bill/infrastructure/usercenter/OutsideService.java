/*
 * Contract for fetching the external companies visible to a user within a tenant, returned as a
 * list.
 */
package com.calnelor.phoenix.bill.infrastructure.usercenter;

import com.calnelor.phoenix.infrastructure.usercenter.model.OutsideCompanyModel;

import java.util.List;

public interface OutsideService {

    /**
     * 查询外部公司信息
     */
    List<OutsideCompanyModel> getExternalCompanyTaxNumList(long tenantId, long userId);
}
