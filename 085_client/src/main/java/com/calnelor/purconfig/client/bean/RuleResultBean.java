/*
 * Carries the outcome of one rule check: a hit or miss status, a free-text remark and an untyped
 * actions payload.
 */
package com.calnelor.purconfig.client.bean;

import com.calnelor.purconfig.client.common.PurconfigConstant;

public class RuleResultBean {

  private PurconfigConstant.RuleTriggerResultEnum ruleStatus;
  private String ruleRemark;

  // 动作
  private Object actions;

  public PurconfigConstant.RuleTriggerResultEnum getRuleStatus() {
    return ruleStatus;
  }

  public void setRuleStatus(PurconfigConstant.RuleTriggerResultEnum ruleStatus) {
    this.ruleStatus = ruleStatus;
  }

  public String getRuleRemark() {
    return ruleRemark;
  }

  public void setRuleRemark(String ruleRemark) {
    this.ruleRemark = ruleRemark;
  }

  /**
   * The payload is typed as Object, so readers must cast it to whatever type the writer stored; it
   * may be null.
   */
  public Object getActions() {
    return actions;
  }

  public void setActions(Object actions) {
    this.actions = actions;
  }
}
