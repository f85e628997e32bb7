/*
 * Content of the auto-matching config item as read from its JSON: a list of conditions, each
 * ticked or not.
 */
package com.calnelor.purconfig.client.model.config.item;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 自动配单条件 (MATCH_CONDITION_AUTO): C01 业务单来源自动配单
 */
@Data
public class MatchConditionAutoBean extends BaseConfigItemBean {

    /**
     * The list starts empty, so JSON that lacks the key still yields an empty list rather than
     * null.
     */
    private List<AuthConditionInfo> matchConditionAutoList = new ArrayList<>();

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
