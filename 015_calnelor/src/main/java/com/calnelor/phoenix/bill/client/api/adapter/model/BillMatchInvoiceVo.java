/*
 * Carries one match between a sales bill and an invoice: ids, numbers, amounts with and without
 * tax, and integer status codes. Lombok generates the accessors, equals, hashCode and toString.
 */
package com.calnelor.phoenix.bill.client.api.adapter.model;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class BillMatchInvoiceVo {

  private Long matchId;
  private Long salesbillId;
  private Long invoiceId;
  private String salesbillNo;
  private String invoiceCode;
  private String invoiceNo;
  private BigDecimal amountWithTax;
  private BigDecimal amountWithoutTax;
  private BigDecimal taxAmount;
  private Integer status;
  private Integer opType;
  private Integer invoiceStatus;
  private Integer releaseType;
}
