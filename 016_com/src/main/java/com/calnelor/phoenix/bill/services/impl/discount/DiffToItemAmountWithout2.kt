/*
 * Delegates to getInnerDiscountWithoutTax so the item's inner discount without tax can be passed
 * as a function; it may return null.
 */
package com.calnelor.phoenix.bill.services.impl.discount

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity
import java.math.BigDecimal

internal object DiffToItemAmountWithout2 : (OrdSalesbillInterfaceItemEntity) -> BigDecimal? by OrdSalesbillInterfaceItemEntity::getInnerDiscountWithoutTax
