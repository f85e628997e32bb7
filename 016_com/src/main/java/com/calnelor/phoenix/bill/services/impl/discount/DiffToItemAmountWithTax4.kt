/*
 * Delegates to getOutterDiscountWithTax so the item's outer discount with tax can be passed as a
 * function; it may return null.
 */
package com.calnelor.phoenix.bill.services.impl.discount

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity
import java.math.BigDecimal

internal object DiffToItemAmountWithTax4 : (OrdSalesbillInterfaceItemEntity) -> BigDecimal? by OrdSalesbillInterfaceItemEntity::getOutterDiscountWithTax
