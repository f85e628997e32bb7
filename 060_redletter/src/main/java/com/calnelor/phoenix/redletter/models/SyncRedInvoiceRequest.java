/*
 * Pairs a seller tax number with a red-letter number; Lombok generates the accessors, equality and
 * toString.
 */
package com.calnelor.phoenix.redletter.models;

import lombok.Data;

@Data
public class SyncRedInvoiceRequest {
  private String sellerTaxNo;
  private String redLetterNumber;
}
