/*
 * Carries bill items grouped under Long keys plus a list of sales bill ids, exposed through
 * getters only, with no setters.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.seller.invoice.client.model.BillItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplitBillItemVo {

  /**
   * Field initializers run first, so these assignments replace the empty defaults, and passing
   * null makes the getter return null.
   */
  public SplitBillItemVo(
      Map<Long, List<BillItem>> mappedResults, List<Long> salesbillIds) {
    this.mappedResults = mappedResults;
    this.salesbillIds = salesbillIds;
  }

  public SplitBillItemVo() {

  }

  private Map<Long, List<BillItem>> mappedResults = new HashMap<>();

  public Map<Long, List<BillItem>> getMappedResults() {
    return mappedResults;
  }

  public List<Long> getSalesbillIds() {
    return salesbillIds;
  }

  private List<Long> salesbillIds = new ArrayList<>();



}
