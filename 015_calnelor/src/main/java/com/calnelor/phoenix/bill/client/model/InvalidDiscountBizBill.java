/*
 * Holds a business bill produced by a discount-validity check, comparing configured and actual
 * discount rates as strings; Lombok @Data generates its accessors.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

/**
 * 校验折扣有效性生成的业务单对象.
 *
 */
@Data
public class InvalidDiscountBizBill {
  Long   batchNo;
  String cfgDiscountRate;
  String bizBillNo;
  String actualDiscountRate;
  String sellerName;
  String purchaserName;
}
