package com.calnelor.phoenix.bill.services.impl.upload

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity

/**
 * Runs sysRuleWithGroupId for the given entity.
 */
suspend fun PreCacheManger.runSysRuleWithGroupIdTask(
    entity: OrdSalesbillInterfaceEntity) {
    // This function returns Unit, so any result from sysRuleWithGroupId is discarded.
    sysRuleWithGroupId(entity)
}
