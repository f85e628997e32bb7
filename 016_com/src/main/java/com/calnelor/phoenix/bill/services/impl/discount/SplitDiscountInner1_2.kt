/*
 * Delegates to getInnerDiscountWithTax so the item's inner discount with tax can be passed as a
 * function; it may return null.
 */
package com.calnelor.phoenix.bill.services.impl.discount

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity
import java.math.BigDecimal

internal object SplitDiscountInner1_2 : (OrdSalesbillInterfaceItemEntity) -> BigDecimal? by OrdSalesbillInterfaceItemEntity::getInnerDiscountWithTax
