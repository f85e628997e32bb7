/*
 * Declares the sales-bill operations: per-status counts, bill and bill-item listing, match export,
 * bill resend and a lookup of bill types. The first three return app model responses, while the
 * last three return the framework Response type.
 */
package com.calnelor.phoenix.match.app.service;

import com.calnelor.phoenix.match.app.model.GetMatchStatusResponse;
import com.calnelor.phoenix.match.app.model.GetSalesbillItemListResponse;
import com.calnelor.phoenix.match.app.model.GetSalesbillListResponse;
import com.calnelor.phoenix.match.app.model.GetSalesbillTypeRequest;
import com.calnelor.phoenix.match.client.model.MsCountSalesbillRequest;
import com.calnelor.phoenix.match.client.model.MsExportMatchRequest;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillItemListRequest;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillListRequest;
import com.calnelor.phoenix.match.client.model.MsResendSalesBillRequest;
import com.calnelor.xplatframework.model.Response;

import java.util.List;

public interface SalesbillService {

    GetMatchStatusResponse getMatchStatus(MsCountSalesbillRequest countSalesbillRequest);

    GetSalesbillItemListResponse getSalesbillItemList(MsGetSalesbillItemListRequest request);

    GetSalesbillListResponse getSalesbillList(MsGetSalesbillListRequest request);

    Response exportMatch(MsExportMatchRequest exportMatchRequest);

    Response resendSalesBill(MsResendSalesBillRequest resendSalesBillRequest);

    /**
     * Unlike the others, this takes the group id and permitted org ids as separate arguments,
     * which the implementation turns into query criteria.
     */
    Response getSalesbillType(GetSalesbillTypeRequest request, Long groupId, List<Long> orgIds);
}
