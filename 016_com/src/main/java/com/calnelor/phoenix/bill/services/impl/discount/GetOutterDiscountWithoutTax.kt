/*
 * Exposes an item's outterDiscountWithoutTax as a one-argument function object; a null field comes
 * back null, which nullToZero can turn into zero.
 */
package com.calnelor.phoenix.bill.services.impl.discount

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity
import java.math.BigDecimal

internal object GetOutterDiscountWithoutTax : (OrdSalesbillInterfaceItemEntity) -> BigDecimal? {
    override fun invoke(itemEntity: OrdSalesbillInterfaceItemEntity): BigDecimal? = itemEntity.outterDiscountWithoutTax
}
