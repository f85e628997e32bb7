/*
 * Lists the bills to revert by their IDs and by their bill numbers.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

import java.util.List;

@Data
public class BillRevertRequest {
  private List<Long> billIds;
  private List<String> billNos;
}
