/*
 * Delegates to getOutterDiscountWithTax, the same getter DiffToItemAmountWithTax4 uses, so the
 * item's outer discount with tax can be passed as a function.
 */
package com.calnelor.phoenix.bill.services.impl.discount

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity
import java.math.BigDecimal

internal object DiffToItemAmountWithTax8 : (OrdSalesbillInterfaceItemEntity) -> BigDecimal? by OrdSalesbillInterfaceItemEntity::getOutterDiscountWithTax
