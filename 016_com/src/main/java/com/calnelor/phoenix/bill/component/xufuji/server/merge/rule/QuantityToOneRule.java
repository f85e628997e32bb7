/*
 * Collapses a merged item to quantity one so each unit price equals the matching amount; the price
 * method chooses which amount is the base and derives the other through the tax rate.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.rule;

import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.rule.base.AbstractMergerRule;
import com.calnelor.receipt.enums.BillPriceMethodEnum;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.springframework.stereotype.Component;

@Component("QUANTITY_MERGE_TO_ONE")
public class QuantityToOneRule extends AbstractMergerRule {

  @Override
  public void apply(BillPriceMethodEnum priceMethod, OrdSalesbillItemEntity item) {
    // Quantity becomes one even when the price method is null, though prices and amounts then stay
    // untouched.
    item.setQuantity(BigDecimal.ONE);
    if (priceMethod != null) {
      switch (priceMethod) {
        case WITH_TAX:
          item.setUnitPriceWithTax(item.getAmountWithTax());
          // E.g. 113.00 at rate 0.13 gives 100.00, so the unit prices are 113.00 and 100.00 and
          // the tax is 13.00.
          item.setAmountWithoutTax(item.getAmountWithTax().divide(BigDecimal.ONE.add(item.getTaxRate()), 2, RoundingMode.HALF_UP));
          item.setUnitPrice(item.getAmountWithoutTax());
          break;
        case WITHOUT_TAX:
          item.setAmountWithTax(item.getAmountWithoutTax().multiply(BigDecimal.ONE.add(item.getTaxRate())).setScale(2, RoundingMode.HALF_UP));
          item.setUnitPriceWithTax(item.getAmountWithTax());
          item.setUnitPrice(item.getAmountWithoutTax());
          break;
        default: throw new IllegalArgumentReceiptException("价格方式不正确");
      }
      item.setTaxAmount(
        item.getAmountWithTax()
          .subtract(item.getAmountWithoutTax()).setScale(2, RoundingMode.HALF_UP)
      );
    }
  }
}
