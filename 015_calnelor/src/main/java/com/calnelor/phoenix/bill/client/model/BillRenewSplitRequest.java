/*
 * Holds a batch number, merge rule ID, merge type and invoice type for a split request.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BillRenewSplitRequest {
  //批次号
  private long batchNo;
  //合并规则ID
  private long ruleId;
  //热切分合并
  private int mergeType;
  //发票类型
  private String invoiceType;
}
