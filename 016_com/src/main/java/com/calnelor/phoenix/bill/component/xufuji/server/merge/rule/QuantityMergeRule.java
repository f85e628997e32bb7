/*
 * Recomputes a merged item keeping its quantity and deriving both unit prices from the amounts.
 * The price method picks the base amount, the other amount follows from the tax rate, and tax
 * amount is their difference; a null price method leaves the item unchanged.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.merge.rule;

import com.calnelor.phoenix.bill.component.xufuji.server.entities.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.component.xufuji.server.merge.rule.base.AbstractMergerRule;
import com.calnelor.receipt.enums.BillPriceMethodEnum;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

import org.springframework.stereotype.Component;

@Component("QUANTITY_ADD")
public class QuantityMergeRule extends AbstractMergerRule {

  @Override
  public void apply(BillPriceMethodEnum priceMethod, OrdSalesbillItemEntity item) {
    if (priceMethod != null) {
      boolean withoutQuantity = Objects.isNull(item.getQuantity()) || item.getQuantity().compareTo(BigDecimal.ZERO) == 0;
      switch (priceMethod) {
        case WITH_TAX:    // 单价单位精度15
          item.setAmountWithoutTax(item.getAmountWithTax().divide(BigDecimal.ONE.add(item.getTaxRate()), 2, RoundingMode.HALF_UP));
          boolean withoutPrice = Objects.isNull(item.getUnitPriceWithTax()) || item.getUnitPriceWithTax().compareTo(BigDecimal.ZERO) == 0;
          if (withoutQuantity && withoutPrice) {
            item.setQuantity(BigDecimal.ZERO);
            item.setUnitPrice(BigDecimal.ZERO);
            item.setUnitPriceWithTax(BigDecimal.ZERO);
          } else if (withoutQuantity) {
            item.setUnitPriceWithTax(BigDecimal.ZERO);
            item.setUnitPrice(BigDecimal.ZERO);
          } else {
            // E.g. 113.00 and 100.00 over quantity 10 give 11.3 and 10 at 15 places.
            item.setUnitPriceWithTax(item.getAmountWithTax().divide(item.getQuantity(), 15, RoundingMode.HALF_UP));
            item.setUnitPrice(item.getAmountWithoutTax().divide(item.getQuantity(), 15, RoundingMode.HALF_UP));
          }
          break;
        case WITHOUT_TAX:
          // E.g. 100.00 × 1.13 rounds to 113.00 at 2 places.
          item.setAmountWithTax(item.getAmountWithoutTax().multiply(BigDecimal.ONE.add(item.getTaxRate())).setScale(2, RoundingMode.HALF_UP));
          boolean withoutUnitPrice = Objects.isNull(item.getUnitPrice()) || item.getUnitPrice().compareTo(BigDecimal.ZERO) == 0;
          if (withoutUnitPrice && withoutQuantity) {
            item.setQuantity(BigDecimal.ZERO);
            item.setUnitPrice(BigDecimal.ZERO);
            item.setUnitPriceWithTax(BigDecimal.ZERO);
          } else if (withoutQuantity) {
            item.setUnitPriceWithTax(BigDecimal.ZERO);
            item.setUnitPrice(BigDecimal.ZERO);
          } else {
            item.setUnitPrice(item.getAmountWithoutTax().divide(item.getQuantity(), 15, RoundingMode.HALF_UP));
            item.setUnitPriceWithTax(item.getAmountWithTax().divide(item.getQuantity(), 15, RoundingMode.HALF_UP));
          }
          break;
        // Other price method values are rejected.
        default: throw new IllegalArgumentReceiptException("价格方式不正确");
      }
      // Tax amount is with-tax minus without-tax, e.g. 113.00 − 100.00 = 13.00.
      item.setTaxAmount(
          item.getAmountWithTax()
              .subtract(item.getAmountWithoutTax()).setScale(2, RoundingMode.HALF_UP)
      );
    }
  }
}
