/*
 * Public error codes are joined from private prefixes, e.g. "PU-" + "AUTH-" + "SEND-002" gives
 * "PU-AUTH-SEND-002".
 */
package com.calnelor.phoenix.tools.constant;

public final class ErrorCodeConstants {

  private ErrorCodeConstants() {
  }


  public static final String VERIFY = "VERIFY";

  /**
   * The prefixes must stay declared above the codes that use them.
   */
  private static final String PURCHASER = "PU-";
  private static final String AUTH_MODULE = "AUTH-";

  /**
   * 发票认证，检查可认证状态
   */
  public static final String AUTH_CHECK_FAILED = PURCHASER + AUTH_MODULE + "SEND-001";

  /**
   * 发票取消认证，检查可认证状态
   */
  public static final String AUTH_CANCEL_CHECK_FAILED = PURCHASER + AUTH_MODULE + "SEND-002";
}
