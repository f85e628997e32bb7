/*
 * Declares a data service for bizorder endpoint records, adding endpoint building from mapping
 * lists and rule data, selection by example, and a tenant-scoped lookup by root bizorder id.
 */
package com.calnelor.phoenix.bill.services.datamanipulation

import com.calnelor.phoenix.bill.core.enums.BillOperationType
import com.calnelor.phoenix.bill.repository.model.BizorderEndpointEntity
import com.calnelor.phoenix.bill.repository.model.BizorderEndpointExample
import com.calnelor.phoenix.bill.services.engine.model.BizorderMapping
import com.calnelor.phoenix.bill.services.engine.model.RuleEntry
import com.calnelor.xplatframework.apimodel.UserInfo

interface BizorderEndpointService : DataService<BizorderEndpointEntity, BizorderEndpointExample.Criteria> {

    /**
     * Returns nothing, so any outcome is visible only through side effects; rule entries are keyed
     * by a Long event id.
     */
    fun buildEndpoint(autoRun:Boolean, action:BillOperationType,userInfo : UserInfo, mappingList:List<BizorderMapping>, eventIdToRuleData : Map<Long, RuleEntry>)

    fun selectByExample(example: BizorderEndpointExample) : List<BizorderEndpointEntity>

    /**
     * Filters by both root bizorder id and tenant id, yielding Long values rather than entities.
     */
    fun selectByRootBizorderId(rootBizorderId: Long, tenantId: Long) : List<Long>
}
