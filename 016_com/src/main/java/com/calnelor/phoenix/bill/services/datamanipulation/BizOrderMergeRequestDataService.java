package com.calnelor.phoenix.bill.services.datamanipulation;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoMergeRequestEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoMergeRequestExample;

/**
 * Data service for auto merge requests. Lookups by task id or split task id each return a single
 * row.
 */
public interface BizOrderMergeRequestDataService extends
    DataService<OrdSalesbillAutoMergeRequestEntity, OrdSalesbillAutoMergeRequestExample.Criteria> {
    /**
     * Updates by the primary key held in the entity. No seller group filter is applied.
     */
    int updateByEntitySelective(OrdSalesbillAutoMergeRequestEntity request);

    /**
     * select auto merge request by taskId
     * @param taskId
     * @param sellerGroupId
     *
     * @return
     */
    OrdSalesbillAutoMergeRequestEntity selectByTaskId(String taskId, Long sellerGroupId);

    /**
     * select request by split task id
     * @param splitTaskId
     * @param sellerGroupId
     * @return
     */
    OrdSalesbillAutoMergeRequestEntity selectBySplitTaskId(String splitTaskId, Long sellerGroupId);
}
