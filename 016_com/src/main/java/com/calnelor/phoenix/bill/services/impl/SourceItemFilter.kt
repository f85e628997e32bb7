/*
 * A predicate that is true when the relation's targetSalesbillItemId is in sourceItemIds, searched
 * linearly on each call.
 */
package com.calnelor.phoenix.bill.services.impl

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity

private class SourceItemFilter(private val sourceItemIds: MutableList<Long>) {
    operator fun invoke(it: OrdSalesbillSourceRelEntity) = sourceItemIds.contains(it.targetSalesbillItemId)
}
