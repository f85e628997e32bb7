/*
 * Pairs a sales bill id with a BillMain holding the values to update, exposed through plain
 * getters and setters that do no validation.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;

@ApiModel
public class BillUpdateModel {

  String salesBillId;

  BillMain updateItems;

  public String getSalesBillId() {
    return salesBillId;
  }

  public void setSalesBillId(String salesBillId) {
    this.salesBillId = salesBillId;
  }

  public BillMain getUpdateItems() {
    return updateItems;
  }

  public void setUpdateItems(BillMain updateItems) {
    this.updateItems = updateItems;
  }
}
