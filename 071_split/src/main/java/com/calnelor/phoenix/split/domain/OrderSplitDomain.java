/*
 * Splits one order into two orders: the first has a tax-inclusive total equal to the rule's split
 * amount, and the second holds what is left of each item. The constructor fixes a ratio of split
 * amount to order total and sets the last item aside. splitOrder cuts every other item by that
 * ratio and gives the last item exactly the leftover, so rounding cannot drift. Each cut builds a
 * new item and subtracts it from the original in place, so the second order reuses the input's
 * item objects with reduced amounts. The quantity or unit price of both halves is then recomputed
 * under the rule and checked to within one cent.
 */
package com.calnelor.phoenix.split.domain;

import com.calnelor.phoenix.split.exception.SplitRuleParamException;
import com.calnelor.phoenix.split.pojo.OrderItemPojo;
import com.calnelor.phoenix.split.pojo.OrderPojo;
import com.calnelor.phoenix.split.pojo.SplitOrderRulePojo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class OrderSplitDomain {

  /**
   * Largest allowed gap between the rounded product of quantity and unit price and the without-tax
   * amount.
   */
  private static final BigDecimal MAX_ERROR_AMOUNT = new BigDecimal("0.01");

  private OrderPojo order;
  private List<OrderItemPojo> orderItems;
  private SplitOrderRulePojo splitOrderRulePojo;
  private OrderItemPojo lastOrderItem;
  private BigDecimal rate;

  public OrderSplitDomain(OrderPojo order, SplitOrderRulePojo splitOrderRulePojo) {
    // The rate is truncated, so a split of 30 from a total of 90 gives 0.33333333333, and each
    // per-item cut slightly undershoots; the last item absorbs the gap. A zero order total makes
    // divide throw ArithmeticException.
    this.rate = splitOrderRulePojo.getSplitAmount().divide(order.getAmountWithTax(), 11, RoundingMode.DOWN);
    if (rate.compareTo(BigDecimal.ONE) >= 0) {
      throw new SplitRuleParamException("拆分金额必须小于订单含税总金额!");
    }
    this.order = order;
    this.splitOrderRulePojo = splitOrderRulePojo;
    orderItems = new ArrayList<>();
    // Every item except the last is cut by rate. The order needs at least one item, because
    // get(size - 1) on an empty list throws.
    for (int i = 0; i < order.getOrderItems().size() - 1; i++) {
      orderItems.add(order.getOrderItems().get(i));
    }
    lastOrderItem = order.getOrderItems().get(order.getOrderItems().size() - 1);
  }

  /**
   * Each call subtracts again from the same item objects, so a second call would cut the already
   * reduced remainders.
   */
  public List<OrderPojo> splitOrder() {
    List<OrderItemPojo> firstItems = new ArrayList<>();
    List<OrderItemPojo> secondItems = new ArrayList<>();
    BigDecimal totalSplitAmount = BigDecimal.ZERO;
    for (OrderItemPojo orderItemPojo : orderItems) {
      OrderItemPojo splitOrderItem = splitItem(orderItemPojo);
      firstItems.add(splitOrderItem);
      // The original item has already been reduced by splitItem, so it now stands for the
      // remainder in the second order.
      secondItems.add(orderItemPojo);
      totalSplitAmount = totalSplitAmount.add(splitOrderItem.getAmountWithTax());
    }
    // For example, a split of 100 where the non-last cuts sum to 60.33 leaves 39.67 for the last
    // item, so the first order totals exactly 100.
    BigDecimal surplusSplitAmount = splitOrderRulePojo.getSplitAmount().subtract(totalSplitAmount);
    firstItems.add(splitLastItem(surplusSplitAmount));
    secondItems.add(lastOrderItem);

    // Index 0 is the split-off order and index 1 is the remainder.
    List<OrderPojo> result = new ArrayList<>(2);
    result.add(createOrder(firstItems));
    result.add(createOrder(secondItems));
    return result;
  }

  /**
   * Totals are plain sums over the given items, and extInfo is the same reference as on the input
   * order.
   */
  private OrderPojo createOrder(List<OrderItemPojo> orderItems) {
    OrderPojo orderPojo = new OrderPojo();
    orderPojo.setOrderItems(orderItems);
    orderPojo.setExtInfo(order.getExtInfo());
    BigDecimal amountWithTax = BigDecimal.ZERO;
    BigDecimal amountWithoutTax = BigDecimal.ZERO;
    BigDecimal taxAmount = BigDecimal.ZERO;
    for (OrderItemPojo orderItemPojo : orderItems) {
      amountWithTax = amountWithTax.add(orderItemPojo.getAmountWithTax());
      amountWithoutTax = amountWithoutTax.add(orderItemPojo.getAmountWithoutTax());
      taxAmount = taxAmount.add(orderItemPojo.getTaxAmount());
    }
    orderPojo.setAmountWithoutTax(amountWithoutTax);
    orderPojo.setAmountWithTax(amountWithTax);
    orderPojo.setTaxAmount(taxAmount);
    return orderPojo;
  }

  private OrderItemPojo splitLastItem(BigDecimal surplusSplitAmount) {
    OrderItemPojo newOrderItem = new OrderItemPojo();
    // Unlike the other items, the last item's amounts come from the tax-inclusive leftover rather
    // than from rate, while its discounts are still cut by rate.
    Amount amount = calculationAmountByWithTaxAmount(lastOrderItem, surplusSplitAmount);
    newOrderItem.setAmountWithoutTax(amount.getWithoutTaxAmount());
    newOrderItem.setTaxAmount(amount.getTaxAmount());
    newOrderItem.setAmountWithTax(amount.getWithTaxAmount());
    splitInnerDiscountAmount(lastOrderItem, newOrderItem);
    splitOutterDiscountAmount(lastOrderItem, newOrderItem);
    // This must run before processQuantityAndUnitPrice, which recomputes the remainder's quantity
    // or unit price from its reduced without-tax amount.
    subtractSplitAmount(newOrderItem, lastOrderItem);
    processQuantityAndUnitPrice(newOrderItem, lastOrderItem);
    newOrderItem.setTaxRate(lastOrderItem.getTaxRate());
    newOrderItem.setExtInfo(lastOrderItem.getExtInfo());
    return newOrderItem;
  }

  private Amount calculationAmountByWithTaxAmount(OrderItemPojo lastOrderItem, BigDecimal surplusSplitAmount) {
    // Backs the without-tax part out of the tax-inclusive leftover: 113.00 at tax rate 0.13 gives
    // 100.00 and tax 13.00. Tax is taken as the difference, so the three values always add up
    // exactly.
    BigDecimal splitAmountWithoutTax = surplusSplitAmount.divide(BigDecimal.ONE.add(lastOrderItem.getTaxRate()), 2, RoundingMode.HALF_UP);
    BigDecimal splitTaxAmount = surplusSplitAmount.subtract(splitAmountWithoutTax);
    return new Amount(surplusSplitAmount, splitAmountWithoutTax, splitTaxAmount);
  }

  private OrderItemPojo splitItem(OrderItemPojo orderItemPojo) {
    OrderItemPojo newOrderItem = new OrderItemPojo();
    // The cut is taken from the without-tax amount, and its tax is recomputed rather than scaled
    // from the item's tax.
    Amount amount = calculationAmountByRate(orderItemPojo.getAmountWithoutTax(), orderItemPojo.getTaxRate());
    newOrderItem.setAmountWithoutTax(amount.getWithoutTaxAmount());
    newOrderItem.setTaxAmount(amount.getTaxAmount());
    newOrderItem.setAmountWithTax(amount.getWithTaxAmount());
    splitInnerDiscountAmount(orderItemPojo, newOrderItem);
    splitOutterDiscountAmount(orderItemPojo, newOrderItem);
    subtractSplitAmount(newOrderItem, orderItemPojo);
    processQuantityAndUnitPrice(newOrderItem, orderItemPojo);
    newOrderItem.setTaxRate(orderItemPojo.getTaxRate());
    newOrderItem.setExtInfo(orderItemPojo.getExtInfo());
    return newOrderItem;
  }

  /**
   * The discount is cut by the same rate as the amounts, and tax is recomputed on the cut part.
   */
  private void splitOutterDiscountAmount(OrderItemPojo orderItemPojo, OrderItemPojo newOrderItem) {
    Amount amount = calculationAmountByRate(orderItemPojo.getOutterDiscountWithoutTax(), orderItemPojo.getTaxRate());
    newOrderItem.setOutterDiscountWithoutTax(amount.getWithoutTaxAmount());
    newOrderItem.setOutterDiscountTax(amount.getTaxAmount());
    newOrderItem.setOutterDiscountWithTax(amount.getWithTaxAmount());
  }

  private void splitInnerDiscountAmount(OrderItemPojo orderItemPojo, OrderItemPojo newOrderItem) {
    Amount amount = calculationAmountByRate(orderItemPojo.getInnerDiscountWithoutTax(), orderItemPojo.getTaxRate());
    newOrderItem.setInnerDiscountWithoutTax(amount.getWithoutTaxAmount());
    newOrderItem.setInnerDiscountTax(amount.getTaxAmount());
    newOrderItem.setInnerDiscountWithTax(amount.getWithTaxAmount());
  }

  /**
   * Turns the original into the remainder by subtracting all nine cut amounts, so the original
   * plus the new item always sum to the starting values.
   */
  private void subtractSplitAmount(OrderItemPojo newOrderItem, OrderItemPojo orderItemPojo) {
    orderItemPojo.setAmountWithoutTax(orderItemPojo.getAmountWithoutTax().subtract(newOrderItem.getAmountWithoutTax()));
    orderItemPojo.setAmountWithTax(orderItemPojo.getAmountWithTax().subtract(newOrderItem.getAmountWithTax()));
    orderItemPojo.setTaxAmount(orderItemPojo.getTaxAmount().subtract(newOrderItem.getTaxAmount()));
    orderItemPojo.setOutterDiscountWithoutTax(orderItemPojo.getOutterDiscountWithoutTax().subtract(newOrderItem.getOutterDiscountWithoutTax()));
    orderItemPojo.setOutterDiscountWithTax(orderItemPojo.getOutterDiscountWithTax().subtract(newOrderItem.getOutterDiscountWithTax()));
    orderItemPojo.setOutterDiscountTax(orderItemPojo.getOutterDiscountTax().subtract(newOrderItem.getOutterDiscountTax()));
    orderItemPojo.setInnerDiscountWithoutTax(orderItemPojo.getInnerDiscountWithoutTax().subtract(newOrderItem.getInnerDiscountWithoutTax()));
    orderItemPojo.setInnerDiscountWithTax(orderItemPojo.getInnerDiscountWithTax().subtract(newOrderItem.getInnerDiscountWithTax()));
    orderItemPojo.setInnerDiscountTax(orderItemPojo.getInnerDiscountTax().subtract(newOrderItem.getInnerDiscountTax()));
  }

  /**
   * Rule "2" keeps the unit price and derives quantities, rule "1" keeps the quantity and derives
   * unit prices, and any other value throws. Each half is recomputed from its own without-tax
   * amount, rounded down to the rule's scale, and then checked.
   */
  private void processQuantityAndUnitPrice(OrderItemPojo newOrderItem, OrderItemPojo orderItemPojo) {
    BigDecimal quantity = orderItemPojo.getQuantity();
    BigDecimal unitPrice = orderItemPojo.getUnitPrice();
    if (splitQuantity()) {
      // A null or zero unit price skips the recomputation, so both halves keep the original
      // quantity and price.
      if (nonZero(orderItemPojo.getUnitPrice())) {
        // With a unit price of 3 and a cut of 10.00 at scale 2, the quantity is 3.33; 3.33 × 3 =
        // 9.99, which is within 0.01 and passes.
        quantity = newOrderItem.getAmountWithoutTax().divide(orderItemPojo.getUnitPrice(), splitOrderRulePojo.getQuantityScale(), RoundingMode.DOWN);
        orderItemPojo.setQuantity(orderItemPojo.getAmountWithoutTax().divide(orderItemPojo.getUnitPrice(), splitOrderRulePojo.getQuantityScale(), RoundingMode.DOWN));
        checkQuantityAndUnitPrice(quantity, unitPrice, newOrderItem.getAmountWithoutTax());
        checkQuantityAndUnitPrice(orderItemPojo.getQuantity(), orderItemPojo.getUnitPrice(), orderItemPojo.getAmountWithoutTax());
      }
    } else if (splitUnitPrice()) {
      if (nonZero(orderItemPojo.getQuantity())) {
        unitPrice = newOrderItem.getAmountWithoutTax().divide(orderItemPojo.getQuantity(), splitOrderRulePojo.getUnitPriceScale(), RoundingMode.DOWN);
        orderItemPojo.setUnitPrice(orderItemPojo.getAmountWithoutTax().divide(orderItemPojo.getQuantity(), splitOrderRulePojo.getUnitPriceScale(), RoundingMode.DOWN));
        checkQuantityAndUnitPrice(quantity, unitPrice, newOrderItem.getAmountWithoutTax());
        checkQuantityAndUnitPrice(orderItemPojo.getQuantity(), orderItemPojo.getUnitPrice(), orderItemPojo.getAmountWithoutTax());
      }
    } else {
      throw new SplitRuleParamException("amountSplitRule值不合法, 合法值[1,2]");
    }
    newOrderItem.setQuantity(quantity);
    newOrderItem.setUnitPrice(unitPrice);
  }

  private void checkQuantityAndUnitPrice(BigDecimal quantity, BigDecimal unitPrice, BigDecimal amountWithoutTax) {
    // The product is rounded half up to cents, and a gap of exactly 0.01 still passes.
    if (quantity.multiply(unitPrice).setScale(2, RoundingMode.HALF_UP).subtract(amountWithoutTax).abs().compareTo(MAX_ERROR_AMOUNT) > 0) {
      throw new SplitRuleParamException("无法拆分订单，拆分后单价*数量与不含税金额相差超过一分");
    }
  }

  private boolean nonZero(BigDecimal bigDecimal) {
    return bigDecimal != null && bigDecimal.compareTo(BigDecimal.ZERO) != 0;
  }

  private boolean splitUnitPrice() {
    return "1".equals(splitOrderRulePojo.getAmountSplitRule());
  }

  private boolean splitQuantity() {
    return "2".equals(splitOrderRulePojo.getAmountSplitRule());
  }

  private Amount calculationAmountByRate(BigDecimal amountWithoutTax, BigDecimal taxRate) {
    // With a without-tax amount of 100, rate 0.3 and tax rate 0.13, the cut is 30.00, the tax 3.90
    // and the with-tax amount 33.90; each step rounds half up to cents.
    BigDecimal splitAmountWithoutTax = amountWithoutTax.multiply(rate).setScale(2, RoundingMode.HALF_UP);
    BigDecimal splitTaxAmount = splitAmountWithoutTax.multiply(taxRate).setScale(2, RoundingMode.HALF_UP);
    BigDecimal splitAmountWithTax = splitAmountWithoutTax.add(splitTaxAmount);
    return new Amount(splitAmountWithTax, splitAmountWithoutTax, splitTaxAmount);
  }

  /**
   * Holds a with-tax, without-tax and tax triple produced by the two calculation methods; the
   * fields are set only in the constructor.
   */
  private class Amount {

    private BigDecimal withTaxAmount;
    private BigDecimal withoutTaxAmount;
    private BigDecimal taxAmount;

    Amount(BigDecimal withTaxAmount, BigDecimal withoutTaxAmount, BigDecimal taxAmount) {
      this.withTaxAmount = withTaxAmount;
      this.withoutTaxAmount = withoutTaxAmount;
      this.taxAmount = taxAmount;
    }

    BigDecimal getWithTaxAmount() {
      return withTaxAmount;
    }

    BigDecimal getWithoutTaxAmount() {
      return withoutTaxAmount;
    }

    BigDecimal getTaxAmount() {
      return taxAmount;
    }
  }
}
