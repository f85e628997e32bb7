/*
 * Zeroes quantity and both unit prices of a merged item whatever the price method, even null;
 * amounts and tax amount are left as merged.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.rule;

import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.rule.base.AbstractMergerRule;
import com.calnelor.receipt.enums.BillPriceMethodEnum;

import java.math.BigDecimal;

import org.springframework.stereotype.Component;

@Component("NO_QUANTITY_NO_PRICE")
public class NonPriceAndQuantityRule extends AbstractMergerRule {
  @Override
  public void apply(BillPriceMethodEnum priceMethodEnum, OrdSalesbillItemEntity item) {
    item.setQuantity(BigDecimal.ZERO);
    item.setUnitPrice(BigDecimal.ZERO);
    item.setUnitPriceWithTax(BigDecimal.ZERO);
  }
}
