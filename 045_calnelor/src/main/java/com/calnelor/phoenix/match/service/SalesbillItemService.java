/*
 * Declares reads of sales bill items: a request-based list, a paged fetch by ids, and item counts
 * per bill.
 */
package com.calnelor.phoenix.match.service;

import com.calnelor.phoenix.match.client.model.MsGetSalesbillItemListRequest;
import com.calnelor.phoenix.match.client.model.MsGetSalesbillItemListResponse;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillItemEntity;

import java.util.List;

public interface SalesbillItemService {
    MsGetSalesbillItemListResponse getSalesbillItemList(MsGetSalesbillItemListRequest request);

    List<MtcSalesbillItemEntity> getBillDetailRowByIds(List<Long> ids, String sortField, Integer pageNo, Integer pageSize);

    /**
     * Two countByExample overloads: this one also filters by status, while the next takes only the
     * bill id.
     */
    Integer countByExample(Long salesbillId, String status);

    Integer countByExample(Long salesbillId);
}
