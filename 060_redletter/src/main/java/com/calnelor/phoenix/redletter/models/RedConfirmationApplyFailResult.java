/*
 * Serializable record of one failed red-letter confirmation application, holding the original
 * invoice identifiers, the reason, the amount and the failure reason.
 */
package com.calnelor.phoenix.redletter.models;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class RedConfirmationApplyFailResult implements Serializable {

  private Long id;
  private String originalInvoiceNo;
  private String originalPaperInvoiceNo;
  private String originalPaperInvoiceCode;
  private String applyReason;
  /**
   * Only the amount is written as a JSON string; id and the other fields keep Jackson's default
   * types, so id stays a JSON number.
   */
  @JsonFormat(shape = JsonFormat.Shape.STRING)
  private BigDecimal amountWithTax;
  private String failReason;
  private String customerSerialNo;

}
