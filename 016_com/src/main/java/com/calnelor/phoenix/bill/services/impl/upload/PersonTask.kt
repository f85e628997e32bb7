package com.calnelor.phoenix.bill.services.impl.upload

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity

/**
 * Runs personTask for the given entity.
 */
suspend fun PreCacheManger.runPersonTask(
    entity: OrdSalesbillInterfaceEntity) {
    // No catch here, so any exception from personTask reaches the caller unchanged.
    personTask(entity)
}
