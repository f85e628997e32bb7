package com.calnelor.phoenix.bill.services.impl.upload

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity

/**
 * Runs sellerTitleTask for the given entity.
 */
suspend fun PreCacheManger.runSellerTitleTask(
    entity: OrdSalesbillInterfaceEntity) {
    // Exceptions from sellerTitleTask propagate to the caller of this function.
    sellerTitleTask(entity)
}
