/*
 * Bundles the keys that select which rules to evaluate: the caller service, rule group code,
 * trigger point, group id and internal org id. Every field is a string with plain accessors and no
 * default, so any field left unset stays null.
 */
package com.calnelor.purconfig.client.bean;

public class TriggerRuleConditions {
  // 上游系统
  private String callerService;
  // 规则标识
  private String ruleGroupCode;
  // 触发点
  private String triggerPoint;
  // 规则组id
  private String groupId;
  // 内部机构id
  private String internalOrgId;

  public String getCallerService() {
    return callerService;
  }

  public void setCallerService(String callerService) {
    this.callerService = callerService;
  }

  public String getRuleGroupCode() {
    return ruleGroupCode;
  }

  public void setRuleGroupCode(String ruleGroupCode) {
    this.ruleGroupCode = ruleGroupCode;
  }

  public String getTriggerPoint() {
    return triggerPoint;
  }

  public void setTriggerPoint(String triggerPoint) {
    this.triggerPoint = triggerPoint;
  }

  /**
   * The group id is stored apart from the rule group code; setting one never fills in the other.
   */
  public String getGroupId() {
    return groupId;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  public String getInternalOrgId() {
    return internalOrgId;
  }

  public void setInternalOrgId(String internalOrgId) {
    this.internalOrgId = internalOrgId;
  }
}
