package com.calnelor.phoenix.seller.openapi.model;

import lombok.Data;

/**
 * @description: 异常发票校验
 **/
@Data
public class IssueHCRequest {

  /**
   * 发票号码
   */
  private String invoiceNo;


  /**
   * 发票代码
   */
  private String invoiceCode;

  /**
   * 蓝票释放类型
   */
  private String releaseType;


  /**
   * 红票号
   */
  private String redLetterNumber;


  /**
   * 税控设备号
   */
  private String terminalNo;

  /**
   * 红冲原因
   */
  private OpenMakingReason reverseReason;

  /**
   * 备注
   */
  private String remark;

  /**
   * 蓝票备注
   */
  private String blueRemark;

  /**
   * 来源
   */
  private String source;

  /**
   * 蓝字发票类型
   */
  private String invoiceType;

}
