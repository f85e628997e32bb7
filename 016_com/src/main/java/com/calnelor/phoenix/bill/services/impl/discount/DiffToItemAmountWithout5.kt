/*
 * Delegates to getAmountWithoutTax, the same getter DiffToItemAmountWithout1 uses, so the item's
 * amount without tax can be passed as a function.
 */
package com.calnelor.phoenix.bill.services.impl.discount

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity
import java.math.BigDecimal

internal object DiffToItemAmountWithout5 : (OrdSalesbillInterfaceItemEntity) -> BigDecimal? by OrdSalesbillInterfaceItemEntity::getAmountWithoutTax
