/*
 * Declares data access for the matched-invoice rows of sales bills on top of the shared
 * DataService contract for that entity and its criteria type. It adds a bulk read by a list of
 * sales bill ids and a status, and a bulk selective update that takes a whole list of entities.
 */
package com.calnelor.phoenix.bill.services.datamanipulation;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceExample;

import java.util.List;

public interface BizOrderMatchedInvoiceDataService extends DataService<OrdSalesbillMatchedInvoiceEntity, OrdSalesbillMatchedInvoiceExample.Criteria> {


    /**
     * selectBySalesbillIdListAndStatus
     *
     * @param salesbillIdList
     * @param status
     * @param sellerGroupId
     * @return
     */
    List<OrdSalesbillMatchedInvoiceEntity> selectBySalesbillIdListAndStatus(List<Long> salesbillIdList, Integer status,
                                                                            Long sellerGroupId);

    /**
     * 批量updateById
     *
     * @param hList
     * @return
     */
    int batchUpdateByIdSelective(List<OrdSalesbillMatchedInvoiceEntity> hList);
}
