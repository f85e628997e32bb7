/*
 * Marks a record's data as complete (0) or missing (1); FastJson2 reads and writes it as the
 * integer.
 */
package com.calnelor.phoenix.sourcebill.common.constant.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum DataStatusEnum implements ValueEnum<Integer>{
  COMPLETE(0, "数据完整"),
  LOST(1, "数据缺失"),
  ;
  private final Integer value;
  private final String message;

}
