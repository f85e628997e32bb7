/*
 * Wraps the timestamp id source into a numeric id, an R-prefixed request id, and a unique id
 * prefixed with a host suffix.
 */
package com.calnelor.phoenix.bill.utils.id;

import com.calnelor.phoenix.bill.utils.AddressUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * id 生成 统一工具
 *
 */
public abstract class IdGenerator {

  /**
   * Computed once at class load: the intranet IP with its dots removed, keeping the last three
   * characters.
   */
  private static final String IP_SUFFIX = StringUtils.substring(AddressUtils.getIntranetIp().replaceAll("\\.", ""), -3);

  /**
   * 时间戳（ms）左移 20 位 + 自增数
   */
  public static long generateTimestampId() {
    return TimestampIdGenerator.nextId();
  }

  public static String generateRequestId() {
    return "R" + generateTimestampId();
  }

  /**
   * 内网 IP 末 3 位 + 时间戳 id
   */
  public static String generateUniqueId() {
    return IP_SUFFIX + generateTimestampId();
  }
}
