/*
 * Delegates to getInnerDiscountWithTax, the same getter DiffToItemAmountWithTax3 uses, so the
 * item's inner discount with tax can be passed as a function.
 */
package com.calnelor.phoenix.bill.services.impl.discount

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity
import java.math.BigDecimal

internal object DiffToItemAmountWithTax7 : (OrdSalesbillInterfaceItemEntity) -> BigDecimal? by OrdSalesbillInterfaceItemEntity::getInnerDiscountWithTax
