/*
 * Delegates to getOutterDiscountWithoutTax, the same getter DiffToItemAmountWithout3 uses, so the
 * item's outer discount without tax can be passed as a function.
 */
package com.calnelor.phoenix.bill.services.impl.discount

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity
import java.math.BigDecimal

internal object DiffToItemAmountWithout7 : (OrdSalesbillInterfaceItemEntity) -> BigDecimal? by OrdSalesbillInterfaceItemEntity::getOutterDiscountWithoutTax
