/*
 * Groups two enums that give tax control devices' deploy type and status an int code and a
 * description. Nested in an interface, both are implicitly public and static. Neither implements
 * ValueEnum, so its lookup helpers do not apply to them.
 */
package com.calnelor.phoenix.bill.core.enums;

/**
 * 税控设备的部署方式与状态。
 */
public interface TaxDeviceInfoProperty {

    enum DeployType {
        ALL(0, "全部"),
        TRUSTEE_SHIP(1, "托管");

        private final int value;
        private final String desc;

        DeployType(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }
    }

    enum Status {
        /**
         * Only the enabled status is defined, so any other stored status code has no constant
         * here.
         */
        ENABLE(1, "启用");

        private final int value;
        private final String desc;

        Status(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }
    }
}
