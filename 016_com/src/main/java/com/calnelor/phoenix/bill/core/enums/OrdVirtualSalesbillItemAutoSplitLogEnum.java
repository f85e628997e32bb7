/*
 * Groups two nested enums in an interface, which makes them implicitly public and static. Status
 * marks a log row as live (1) or deleted (0), and ProcessFlag marks it as normal (0) or recovered
 * (1).
 */
package com.calnelor.phoenix.bill.core.enums;

/**
 * 虚拟业务单明细自动拆票日志的状态与处理标识。
 */
public interface OrdVirtualSalesbillItemAutoSplitLogEnum {

    enum Status {
        Normal(1, "正常"),
        Delete(0, "删除");

        private final Integer value;
        private final String desc;

        Status(Integer value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public Integer getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * 0 means Normal here but Delete in Status, so compare by constant rather than by raw value.
     */
    enum ProcessFlag {
        Normal(0, "正常"),
        isRecover(1, "已恢复");

        private final Integer value;
        private final String desc;

        ProcessFlag(Integer value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public Integer getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }
    }
}
