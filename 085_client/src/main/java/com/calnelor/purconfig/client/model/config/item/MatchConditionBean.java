package com.calnelor.purconfig.client.model.config.item;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 配单条件 (MATCH_CONDITION): C01 已验真, C02 已获取影像, C03 已记账, C04 已全部付款
 */
@Data
public class MatchConditionBean extends BaseConfigItemBean {

    private List<AuthConditionInfo> matchConditionList = new ArrayList<>();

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

    public enum ConditionEnum {
        C01, C02, C03, C04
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
