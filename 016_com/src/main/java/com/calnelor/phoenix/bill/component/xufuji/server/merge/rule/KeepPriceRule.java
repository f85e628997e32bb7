/*
 * Recomputes a merged item so its existing unit price is kept and its quantity is derived from the
 * amount. The price method picks which amount is the base: the other amount follows from the tax
 * rate, quantity from amount over price, and the other unit price from amount over quantity. Tax
 * amount is the difference of the two amounts, and a null price method leaves the item unchanged.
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

@Component("KEEP_PRICE")
public class KeepPriceRule extends AbstractMergerRule {

  @Override
  public void apply(BillPriceMethodEnum priceMethod, OrdSalesbillItemEntity item) {
    if (priceMethod != null) {
      boolean withoutQuantity = Objects.isNull(item.getQuantity()) || item.getQuantity().compareTo(BigDecimal.ZERO) == 0;
      switch (priceMethod) {
        case WITH_TAX:    // 单价单位精度15
          // E.g. 113.00 with a rate of 0.13 gives 113.00 / 1.13 = 100.00 at 2 places.
          item.setAmountWithoutTax(item.getAmountWithTax().divide(BigDecimal.ONE.add(item.getTaxRate()), 2, RoundingMode.HALF_UP));
          boolean withoutPrice = Objects.isNull(item.getUnitPriceWithTax()) || item.getUnitPriceWithTax().compareTo(BigDecimal.ZERO) == 0;
          // With neither quantity nor price there is nothing to derive from, so quantity and both
          // prices are zeroed while the amounts stay.
          if (withoutQuantity && withoutPrice) {
            item.setQuantity(BigDecimal.ZERO);
            item.setUnitPrice(BigDecimal.ZERO);
            item.setUnitPriceWithTax(BigDecimal.ZERO);
          } else {
            if (withoutPrice) { // 金额/数量 => 单价保留15位
              // Reached only when quantity is present and non-zero, so this division has a
              // non-zero divisor.
              item.setUnitPriceWithTax(item.getAmountWithTax().divide(item.getQuantity(), 15, RoundingMode.HALF_UP));
            }
            // Quantity follows from amount and price at 6 places, e.g. 113.00 / 11.30 = 10.000000.
            // A result of zero derives the price without tax from the kept price instead.
            item.setQuantity(item.getAmountWithTax().divide(item.getUnitPriceWithTax(), 6, RoundingMode.HALF_UP));
            if (item.getQuantity().compareTo(BigDecimal.ZERO) == 0) {
              item.setUnitPrice(item.getUnitPriceWithTax().divide(BigDecimal.ONE.add(item.getTaxRate()), 15, RoundingMode.HALF_UP));
            } else {
              // E.g. 100.00 / 10.000000 = 10 at 15 places.
              item.setUnitPrice(item.getAmountWithoutTax().divide(item.getQuantity(), 15, RoundingMode.HALF_UP));
            }
          }
          break;
        case WITHOUT_TAX:
          // E.g. 100.00 × 1.13 = 113.0000, rounded to 113.00.
          item.setAmountWithTax(item.getAmountWithoutTax().multiply(BigDecimal.ONE.add(item.getTaxRate())).setScale(2, RoundingMode.HALF_UP));
          boolean withoutUnitPrice = Objects.isNull(item.getUnitPrice()) || item.getUnitPrice().compareTo(BigDecimal.ZERO) == 0;
          if (withoutUnitPrice && withoutQuantity) {
            item.setQuantity(BigDecimal.ZERO);
            item.setUnitPrice(BigDecimal.ZERO);
            item.setUnitPriceWithTax(BigDecimal.ZERO);
          } else {
            if (withoutUnitPrice) {
              item.setUnitPrice(item.getAmountWithoutTax().divide(item.getQuantity(), 15, RoundingMode.HALF_UP));
            }
            // Mirrors the with-tax branch: quantity is the amount without tax over the kept unit
            // price, and a zero result falls back to price times (1 + rate).
            item.setQuantity(item.getAmountWithoutTax().divide(item.getUnitPrice(), 6, RoundingMode.HALF_UP));
            if (item.getQuantity().compareTo(BigDecimal.ZERO) == 0) {
              item.setUnitPriceWithTax(item.getUnitPrice().multiply(BigDecimal.ONE.add(item.getTaxRate())).setScale(15, RoundingMode.HALF_UP));
            } else {
              item.setUnitPriceWithTax(item.getAmountWithTax().divide(item.getQuantity(), 15, RoundingMode.HALF_UP));
            }
          }
          break;
        // Any other price method value is rejected.
        default: throw new IllegalArgumentReceiptException("价格方式不正确");
      }
      item.setTaxAmount(
          item.getAmountWithTax()
              .subtract(item.getAmountWithoutTax()).setScale(2, RoundingMode.HALF_UP)
      );
    }
  }
}
