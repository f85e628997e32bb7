/*
 * Delegates to getAmountWithTax, the same getter DiffToItemAmountWithTax2 uses, so the item's
 * amount with tax can be passed as a function.
 */
package com.calnelor.phoenix.bill.services.impl.discount

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity
import java.math.BigDecimal

internal object DiffToItemAmountWithTax6 : (OrdSalesbillInterfaceItemEntity) -> BigDecimal? by OrdSalesbillInterfaceItemEntity::getAmountWithTax
