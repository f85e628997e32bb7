/*
 * Maps contract business codes to labelled business types; fromValue resolves a code string
 * case-insensitively and throws a RuntimeException when no constant matches, so its result is
 * never null.
 */
package com.calnelor.phoenix.contract.enumerate;

import java.util.stream.Stream;

public enum ContractBusinessBillType {

  BUSINESS_3004("3004", "示例公司(材料销售)"),
  BUSINESS_3005("3005", "示例公司(设备普缆销售)");

  private final String codeId;
  private final String codeName;

  private ContractBusinessBillType(String codeId, String codeName) {
    this.codeId = codeId;
    this.codeName = codeName;
  }

  public String value() {

    return codeId;
  }

  public String codeName() {
    return codeName;
  }

  /**
   * A null value matches nothing, because equalsIgnoreCase returns false for null, and so it also
   * throws.
   */
  public static ContractBusinessBillType fromValue(String value) throws RuntimeException{
    return Stream.of(ContractBusinessBillType.values()).filter(t -> t.value().equalsIgnoreCase(value)).findFirst()
            .orElseThrow(() -> new RuntimeException("不存在对应合同业务类型."));
  }

}
