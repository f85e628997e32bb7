/*
 * Delegates to getInnerDiscountWithoutTax, the same getter DiffToItemAmountWithout2 uses, so the
 * item's inner discount without tax can be passed as a function.
 */
package com.calnelor.phoenix.bill.services.impl.discount

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity
import java.math.BigDecimal

internal object DiffToItemAmountWithout6 : (OrdSalesbillInterfaceItemEntity) -> BigDecimal? by OrdSalesbillInterfaceItemEntity::getInnerDiscountWithoutTax
