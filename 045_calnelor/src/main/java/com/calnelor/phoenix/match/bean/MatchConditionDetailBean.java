/*
 * Config item extending the client library's BaseConfigItemBean with a list of match-condition
 * entries that starts empty. The list and AuthConditionInfo's fields use the library's same-named
 * nested types, fully qualified, not the local enums declared below.
 */
package com.calnelor.phoenix.match.bean;

import com.calnelor.purconfig.client.model.config.item.BaseConfigItemBean;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class MatchConditionDetailBean extends BaseConfigItemBean {


    /**
     * 勾稽条件明细
     */

    public List<com.calnelor.purconfig.client.model.config.item.MatchConditionDetailBean.AuthConditionInfo> matchConditionDetailList = new ArrayList<>();


    @Data
    public static class AuthConditionInfo {

        /**
         * 校验条件
         */

        private com.calnelor.purconfig.client.model.config.item.MatchConditionDetailBean.ConditionEnum condition;

        /**
         * 是否需要校验(Y:是 N:否)
         */

        private com.calnelor.purconfig.client.model.config.item.MatchConditionDetailBean.CheckedFlagEnum checkedFlag;

        /**
         * Primitive double, so an unset value reads as 0.0.
         */
        private double value;

    }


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
