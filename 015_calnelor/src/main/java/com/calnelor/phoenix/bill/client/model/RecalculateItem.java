/*
 * Holds one line item's amounts, discounts, quantity, unit prices and tax rate as plain mutable
 * fields; Lombok generates the accessors, and nothing here checks that the amounts agree with each
 * other.
 */
package com.calnelor.phoenix.bill.client.model;

import java.math.BigDecimal;
import lombok.Data;

/**
 * Generated equals compares BigDecimal values by scale too, so amounts of 1.0 and 1.00 make two
 * items unequal.
 */
@Data
public class RecalculateItem {
  /**
   * 明细ID
   */
  private  Long itemId;

  /**
   * 含税金额
   */
  private BigDecimal  amountWithTax;

  /**
   * 不含税金额
   */
  private BigDecimal  amountWithoutTax;


  /**
   * 税额
   */
  private BigDecimal  taxAmount;

  /**
   * 扣除额
   */
  private BigDecimal  deductions;


  /**
   * 价外折扣与价内折扣（含税、不含税、税额）
   */
  private BigDecimal   outterDiscountWithTax;

  private BigDecimal   outterDiscountWithoutTax;

  private BigDecimal   outterDiscountTax;

  private BigDecimal   innerDiscountWithTax;

  private BigDecimal   innerDiscountWithoutTax;

  private BigDecimal   innerDiscountTax;
  /**
   * 数量
   */
  private BigDecimal  quantity;

  /**
   * 单价
   */
  private BigDecimal  unitPrice;


  /**
   * 含税单价
   */
  private BigDecimal  unitPriceWithTax;

  /**
   * 税率
   */
  private BigDecimal  taxRate;

}
