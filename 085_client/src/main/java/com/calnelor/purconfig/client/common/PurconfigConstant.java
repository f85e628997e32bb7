/*
 * Groups enums that map rule kinds, right-hand-side value types and trigger results to fixed
 * integer codes, which getValue returns.
 */
package com.calnelor.purconfig.client.common;

public class PurconfigConstant {

  public enum RuleTypeEnum {
    RULE_TYPE_CONFIG(1), RULE_TYPE_BLACKLIST(2), RULE_TYPE_SENSI_WORDS(3);

    private int ruleType;

    RuleTypeEnum(int type) {
      this.ruleType = type;
    }

    /**
     * Returns the code boxed as an Integer; for example, RULE_TYPE_BLACKLIST gives 2.
     */
    public Integer getValue() {
      return ruleType;
    }

  }

  public enum RuleRhsTypeEnum {

    RULE_RHS_TYPE_INTEGER(1),
    RULE_RHS_TYPE_FLOAT(2),
    RULE_RHS_TYPE_STRING(3),
    RULE_RHS_TYPE_DATE(4),
    RULE_RHS_TYPE_TIME(5);

    private int ruleRhsType;

    RuleRhsTypeEnum(int type) {
      this.ruleRhsType = type;
    }

    public Integer getValue() {
      return ruleRhsType;
    }

  }

  public enum RuleTriggerResultEnum {
    /**
     * The codes are passed in explicitly, so reordering these constants leaves HIT_RULE as 1 and
     * MISS_RULE as 2.
     */
    HIT_RULE(1), MISS_RULE(2);

    private int ruleTriggerResult;

    RuleTriggerResultEnum(int type) {
      this.ruleTriggerResult = type;
    }

    public Integer getValue() {
      return ruleTriggerResult;
    }
  }

}
