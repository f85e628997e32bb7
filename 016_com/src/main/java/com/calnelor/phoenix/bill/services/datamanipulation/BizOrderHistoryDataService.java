/*
 * Declares the data-access contract for sales bill history rows (OrdSalesbillHistoryEntity),
 * extending DataService with the history example's Criteria type. Its sorted, paged-and-sorted and
 * ordered selects take the same Consumer-plus-sellerGroupId form as the sales bill service. It
 * also has a selective insert and a lookup by history id within a seller group.
 */
package com.calnelor.phoenix.bill.services.datamanipulation;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryExample.Criteria;

import java.util.List;
import java.util.function.Consumer;

public interface BizOrderHistoryDataService extends DataService<OrdSalesbillHistoryEntity,
    OrdSalesbillHistoryExample.Criteria> {

    int insertSelective(OrdSalesbillHistoryEntity ordSalesbillHistoryEntity);

    List<OrdSalesbillHistoryEntity> selectByConditionWithSort(Consumer<Criteria> condition,
        String sort, Long sellerGroupId);

    List<OrdSalesbillHistoryEntity> selectByConditionWithPageAndSort(Consumer<Criteria> condition, Long sellerGroupId,
        int pageNo, int pageSize, String sort);

    OrdSalesbillHistoryEntity selectByHistoryId(Long historyId, Long sellerGroupId);

    List<OrdSalesbillHistoryEntity> selectByConditionWithOrder(Consumer<Criteria> condition, Long sellerGroupId,
        String sort);

}
