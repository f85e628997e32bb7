/*
 * Match modes with unique int values: 0 automatic, 1 manual, 2 forced and 3 cancel. Each has a
 * Chinese name, and linear-scan lookups convert between value, name and constant.
 */
package com.calnelor.phoenix.match.common.enums;

public enum NewMatchTypeEnum {
  AUTO_MATCH(0, "自动匹配"),
  HAND_MATCH(1, "手工匹配"),
  FORCE_MATCH(2, "强制匹配"),
  CANCEL_MATCH(3, "取消匹配");

  private int value;
  private String name;

  NewMatchTypeEnum(int value, String name) {
    this.value = value;
    this.name = name;
  }

  public int getValue() {
    return this.value;
  }

  public String getName() {
    return name;
  }

  /**
   * 根据name获取value
   *
   * @param name
   * @return
   */
  public static int getValueByName(String name) {
    // Returns -1 for an unknown or null name; for example "强制匹配" gives 2.
    for (NewMatchTypeEnum bstEnum : NewMatchTypeEnum.values()) {
      if (bstEnum.getName().equals(name)) {
        return bstEnum.getValue();
      }
    }
    return -1;
  }

  /**
   * 根据value获取name
   *
   * @param value
   * @return
   */
  public static String getNameByValue(int value) {
    for (NewMatchTypeEnum bstEnum : NewMatchTypeEnum.values()) {
      if (bstEnum.getValue() == value) {
        return bstEnum.getName();
      }
    }
    return null;
  }

  /**
   * 根据value获取枚举
   *
   * @param value
   * @return
   */
  public static NewMatchTypeEnum getEnumByValue(int value) {
    // Returns null for any value outside 0 to 3, and getNameByValue does the same for names.
    for (NewMatchTypeEnum bstEnum : NewMatchTypeEnum.values()) {
      if (bstEnum.getValue() == value) {
        return bstEnum;
      }
    }
    return null;
  }

}
