/*
 * Delegates to getInnerDiscountWithoutTax and reads the field that SplitDiscountInner1_4 writes;
 * the result may be null.
 */
package com.calnelor.phoenix.bill.services.impl.discount

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceItemEntity
import java.math.BigDecimal

internal object SplitDiscountInner1_1 : (OrdSalesbillInterfaceItemEntity) -> BigDecimal? by OrdSalesbillInterfaceItemEntity::getInnerDiscountWithoutTax
