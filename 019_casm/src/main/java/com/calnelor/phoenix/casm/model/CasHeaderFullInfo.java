/*
 * Holds a partner's invoice header details (company, tax number, bank, contact, invoice type and a
 * default flag), with Lombok-generated accessors and constructors.
 */
package com.calnelor.phoenix.casm.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CasHeaderFullInfo {

  /**
   * The all-args constructor takes fields in this declaration order, so reordering fields breaks
   * its callers.
   */
  private String partnerType;

  private String companyName;

  private String companyTaxNo;

  private String invoiceType;

  private String remark;

  private String partnerLabel;

  private String email;

  private String partnerNo;

  private String bankName;

  private String bankAccount;

  private String address;

  private String tel;

  private String partnerEmail;

  private Integer defaultFlag;

}
