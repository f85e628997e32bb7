/*
 * Declares the sales bill operations: counting, listing, operating on bills, updating items and
 * charge-up status, looking up by group, exporting matches and resending. Most methods return the
 * shared MsResponse wrapper. getSalesbillList has its own response type, and getMatchSalesbillList
 * and getSalesBillEntities return entity lists directly.
 */
package com.calnelor.phoenix.match.service;

import com.calnelor.phoenix.match.client.model.MatchCriteria;
import com.calnelor.phoenix.match.client.model.MsCountSalesbillRequest;
import com.calnelor.phoenix.match.client.model.MsExportMatchRequest;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillChargeUpStatusRequest;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillListRequest;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillListResponse;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillRequest;
import com.calnelor.phoenix.match.client.model.MsOperateSalesbillRequest;
import com.calnelor.phoenix.match.client.model.MsResendSalesBillRequest;
import com.calnelor.phoenix.match.client.model.MsResponse;
import com.calnelor.phoenix.match.client.model.MsUpdateSalesbillChargeUpStatusRequest;
import com.calnelor.phoenix.match.client.model.MsUpdateSalesbillItemRequest;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;

import java.util.List;

public interface SalesbillService {
    MsResponse countSalesbill(MsCountSalesbillRequest msCountSalesbillRequest);

    MsGetSalesbillListResponse getSalesbillList(MsGetSalesbillListRequest msGetSalesbillListRequest);

    MsResponse operateSalesbill(MsOperateSalesbillRequest msOperateSalesbillRequest);

    /**
     * Unlike the request-driven methods here, this one takes a start flag, an end flag and a page
     * size, and returns at most a page of entities.
     */
    List<MtcSalesbillEntity> getMatchSalesbillList(String startFlag, String endFlag, int pageSize);

    /**
     * Charge-up status is updated and read through separate request types, both answered with
     * MsResponse.
     */
    MsResponse updateSalesbillChargeUpStatus(MsUpdateSalesbillChargeUpStatusRequest msChargeUpStatusRequest);

    MsResponse getSalesbillChargeUpStatus(MsGetSalesbillChargeUpStatusRequest msChargeUpStatusRequest);

    MsResponse updateSalesbillItem(MsUpdateSalesbillItemRequest request);

    MsResponse getSalesbillByGroupId(MsGetSalesbillRequest msGetSalesbillRequest);

    MsResponse exportMatch(MsExportMatchRequest request);

    MsResponse resendSalesBill(MsResendSalesBillRequest request);

    /**
     * Takes a list of MatchCriteria and returns the matching bills as one flat entity list.
     */
    List<MtcSalesbillEntity> getSalesBillEntities(List<MatchCriteria> requests);
}
