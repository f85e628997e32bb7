/*
 * Declares the statistics operations offered to an authorized user: a company list for the
 * statistics view, summary rows, a detail breakdown, an export request and a draw-back list. Every
 * operation except the company list takes a request model along with the user.
 */
package com.calnelor.phoenix.auth.app.service.statistic;

import com.calnelor.phoenix.auth.app.model.AuthDrawBackRequest;
import com.calnelor.phoenix.auth.app.model.AuthDrawBackResponse;
import com.calnelor.phoenix.auth.app.model.AuthStatisticDetailResponse;
import com.calnelor.phoenix.auth.app.model.AuthStatisticInfoResponse;
import com.calnelor.phoenix.auth.app.model.AuthStatisticRequest;
import com.calnelor.phoenix.auth.app.model.CompanyMainResponse;
import com.calnelor.phoenix.auth.app.model.GetAuthListExportRequest;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.xplatframework.model.Response;

public interface AuthStatisticService {

    CompanyMainResponse listCompanyInfosForStatistic(IAuthorizedUser user);

    AuthStatisticDetailResponse listStatisticData(AuthStatisticRequest request, IAuthorizedUser user);

    AuthStatisticInfoResponse getStatisticDetail(AuthStatisticRequest request, IAuthorizedUser user);

    /**
     * Returns a generic Response, while the other operations return their own response models.
     */
    Response getAuthListExport(GetAuthListExportRequest request, IAuthorizedUser user);

    AuthDrawBackResponse listDrawBack(AuthDrawBackRequest request, IAuthorizedUser user);
}
