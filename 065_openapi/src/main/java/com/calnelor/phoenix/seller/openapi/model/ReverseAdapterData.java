package com.calnelor.phoenix.seller.openapi.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** 逆向流程业务发票预校验请求
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ReverseAdapterData {

  /**
   * 发票号码
   */
  private String invoiceNo;

  /**
   * 发票代码
   */
  private String invoiceCode;

  /**
   * 红字通知单号
   */
  private String redLetterNumber;


  /**
   * 发票类型（专票，普票）
   */
  private String reverseInvoiceType;


  /**
   * 发票调整原因
   */
  private String reverseReason;

  /**
   * 备注
   */
  private String remark;

}
