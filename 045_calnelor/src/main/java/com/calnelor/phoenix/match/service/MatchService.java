/*
 * Declares sales bill lookups by number, plus a detail comparison that takes and returns its own
 * request and response types.
 */
package com.calnelor.phoenix.match.service;

import com.calnelor.phoenix.match.client.model.MsDetailComparedRequest;
import com.calnelor.phoenix.match.client.model.MsDetailComparedResponse;
import com.calnelor.phoenix.match.client.model.MsResponse;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;

import java.util.List;

/**
 * 匹配操作类
 *
 */

public interface MatchService {

    MsResponse getSalesbillByNo(String salesbillNo, Long purchaserId);

    MsDetailComparedResponse detailCompare(MsDetailComparedRequest msDetailComparedRequest);

    /**
     * Batch form of the number lookup, also narrowed by seller id, returning entities rather than
     * an MsResponse wrapper.
     */
    List<MtcSalesbillEntity> getSalesbillByNos(List<String> salesbillNos, Long sellerId, Long purchaserId);
}
