/*
 * Content of the bill cancel-matching config item: a list of conditions, each one ticked or not.
 */
package com.calnelor.purconfig.client.model.config.item;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 业务单取消配单条件 (MATCH_CONDITION_BILL): C01 已记账, C02 已付款
 */
@Data
public class MatchConditionBillBean extends BaseConfigItemBean {

    /**
     * The JSON key is matchConditionBill, with no List suffix. The list starts empty, so JSON that
     * lacks the key still yields an empty list.
     */
    private List<AuthConditionInfo> matchConditionBill = new ArrayList<>();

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
     * Only C01 and C02 are valid; Jackson's default settings reject any other code.
     */
    public enum ConditionEnum {
        C01, C02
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
