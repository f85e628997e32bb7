/*
 * Contract for the history detail data service: the generic DataService operations for detail
 * rows, plus one read that returns only the named fields for rows matching a condition and
 * optional tenant.
 */
package com.calnelor.phoenix.bill.services.datamanipulation;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailExample;

import java.util.List;
import java.util.function.Consumer;

public interface BizOrderHistoryDetailDataService extends DataService<OrdSalesbillHistoryDetailEntity, OrdSalesbillHistoryDetailExample.Criteria>{

    List<OrdSalesbillHistoryDetailEntity> selectFieldsByCondition(Consumer<OrdSalesbillHistoryDetailExample.Criteria> condition, List<String> fields, Long sellerGroupId);

}
