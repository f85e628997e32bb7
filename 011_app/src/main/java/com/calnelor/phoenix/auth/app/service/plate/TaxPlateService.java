package com.calnelor.phoenix.auth.app.service.plate;

import com.calnelor.phoenix.auth.app.model.TaxPlateInfoResponse;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplatframework.model.Response;

/**
 * 税盘
 */
public interface TaxPlateService {

    /**
     * 获取税盘状态
     */
    TaxPlateInfoResponse listTaxPlateOnlineStatus(IAuthorizedUser user);

    /**
     * 获取税期
     */
    Response getTaxPeriod(String tenantId, String taxNo);

}
