/*
 * Parameters for issuing an invoice for a business order through a given terminal, seller, mode
 * and channel.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor follows field declaration order, so reordering fields changes its
 * signature.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class BillIssueInvoiceRequest {
  private String bizOrderNo;
  private String terminalCode;
  private String sellerTaxNo;
  private String sellerNo;
  private String mode;
  private String nextInvoiceNo;
  private String nextInvoiceCode;
  private String issuerTaxNo;
  private String channel;
}
