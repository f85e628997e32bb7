package com.calnelor.phoenix.redletter.enums;

/**
 * 条件查询 eq完全匹配 in 多条件匹配 like左匹配 range范围查询 notExists 是否存在,目前仅支持传递字段值为空。
 */
public enum ConditionOP {
  /**
   * Names stay lower case, so name() yields the operator text exactly as written.
   */
  eq, in, like, notIn, range, notExists;
}
