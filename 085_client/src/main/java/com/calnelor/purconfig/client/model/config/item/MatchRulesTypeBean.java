/*
 * Content of the matching rule type config item: a list of rule types, each ticked or not, with a
 * text value.
 */
package com.calnelor.purconfig.client.model.config.item;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 配单规则类型 (MATCH_RULES_TYPE): C01 容差规则
 */
@Data
public class MatchRulesTypeBean extends BaseConfigItemBean {

    /**
     * The list starts empty, so JSON that lacks the key still yields an empty list rather than
     * null.
     */
    private List<AuthConditionInfo> matchRulesTypeList = new ArrayList<>();

    @Data
    public static class AuthConditionInfo {

        /**
         * 条件
         */
        private ConditionEnum condition;

        /**
         * 是否勾选(Y:是 N:否)
         */
        private CheckedFlagEnum checkedFlag;

        /**
         * 规则值, e.g. the tolerance amount
         */
        private String value;
    }

    /**
     * C01 is the only code, so Jackson's default settings reject any other code in the JSON.
     */
    public enum ConditionEnum {
        C01
    }

    public enum CheckedFlagEnum {
        /**
         * Y:是
         */
        YES,
        /**
         * N:否
         */
        NO
    }
}
