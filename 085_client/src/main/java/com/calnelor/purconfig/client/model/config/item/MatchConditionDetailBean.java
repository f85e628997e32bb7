package com.calnelor.purconfig.client.model.config.item;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 配单明细校验条件 (MATCH_CONDITION_DETAIL): C01 货物名称, C02 数量, C03 金额, C04 税额; value is the tolerance
 */
@Data
public class MatchConditionDetailBean extends BaseConfigItemBean {

    private List<AuthConditionInfo> matchConditionDetailList = new ArrayList<>();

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
         * 容差
         */
        private double value;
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
