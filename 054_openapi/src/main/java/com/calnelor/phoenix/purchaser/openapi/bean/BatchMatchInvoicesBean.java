/*
 * Holds a business number, an invoices string and a group ID.
 */
package com.calnelor.phoenix.purchaser.openapi.bean;

import lombok.Data;

/**
 * 批量匹配发票.
 */
@Data
public class BatchMatchInvoicesBean {
  private String businessNo;
  private String invoicesStr;
  private Long groupId;
}
