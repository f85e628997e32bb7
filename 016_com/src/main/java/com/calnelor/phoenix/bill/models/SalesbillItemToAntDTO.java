/*
 * Extends the stored sales-bill line entity with an invoice kind and a list of special-detail
 * maps, carried alongside the entity's own columns.
 */
package com.calnelor.phoenix.bill.models;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Map;

public class SalesbillItemToAntDTO extends OrdSalesbillItemEntity {

  /**
   * Package-private, so code in this package can read it without the getter.
   */
  String invoiceKind;

  @ApiModelProperty("特殊明细内容")
  public List<Map<String, String>> specialAdditions;

  public List<Map<String, String>> getSpecialAdditions() {
    return specialAdditions;
  }

  public void setSpecialAdditions(List<Map<String, String>> specialAdditions) {
    this.specialAdditions = specialAdditions;
  }

  public String getInvoiceKind() {
    return invoiceKind;
  }

  public void setInvoiceKind(String invoiceKind) {
    this.invoiceKind = invoiceKind;
  }
}
