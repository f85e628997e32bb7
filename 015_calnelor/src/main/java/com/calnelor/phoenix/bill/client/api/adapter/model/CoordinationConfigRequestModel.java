/*
 * Bundles seller and purchaser ids, tax numbers, bill and invoice types and an amount. Lombok
 * generates accessors for these package-private fields.
 */
package com.calnelor.phoenix.bill.client.api.adapter.model;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class CoordinationConfigRequestModel {

  Long sellerGroupId;

  Long sellerId; //销方

  Long purchaserGroupId;

  Long purchaserId; //购方

  String salesBillType;

  String businessType;

  /**
   * This is a primitive flag, so it reads false until it is set.
   */
  boolean returnRule;

  String invoiceType;

  BigDecimal amountWithTax;

  String sellerTaxNo;

  String purchaserTaxNo;

}
