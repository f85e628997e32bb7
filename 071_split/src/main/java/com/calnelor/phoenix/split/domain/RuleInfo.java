/*
 * Pairs a split rule with a map of extra rule settings so both travel as one object; the getters
 * return the stored references as they are.
 */
package com.calnelor.phoenix.split.domain;

import com.calnelor.phoenix.split.model.SplitRule;

import java.util.Map;

/**
 * 规则数据
 */
public class RuleInfo {
    /**
     * Left null until setSplitRule is called.
     */
    private SplitRule splitRule;

    private Map<String, Object> extRule; //扩展规则

    public SplitRule getSplitRule() {
        return splitRule;
    }

    public void setSplitRule(SplitRule splitRule) {
        this.splitRule = splitRule;
    }

    public Map<String, Object> getExtRule() {
        return extRule;
    }

    public void setExtRule(Map<String, Object> extRule) {
        this.extRule = extRule;
    }
}
