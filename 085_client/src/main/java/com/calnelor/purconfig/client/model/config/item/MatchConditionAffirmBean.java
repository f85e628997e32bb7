/*
 * Content of the confirm-matching config item as read from its JSON: a list of conditions, each
 * ticked or not.
 */
package com.calnelor.purconfig.client.model.config.item;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 配单确认条件 (MATCH_CONDITION_AFFIRM): C02 业务单来源配单需确认
 */
@Data
public class MatchConditionAffirmBean extends BaseConfigItemBean {

    /**
     * The list starts empty, so JSON that lacks the key still yields an empty list rather than
     * null.
     */
    private List<AuthConditionInfo> matchConditionAffirmList = new ArrayList<>();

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
     * C02 is the only code, so Jackson's default settings reject any other code in the JSON.
     */
    public enum ConditionEnum {
        C02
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
