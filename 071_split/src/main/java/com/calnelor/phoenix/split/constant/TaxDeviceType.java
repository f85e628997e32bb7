/*
 * Holds only codes 1 to 3 of the device codes listed in the comment below. isBW is true for the
 * first two and false for HX_SINGL and for null.
 */
package com.calnelor.phoenix.split.constant;

/**
 * 税盘类型：1 百望单盘 2 百望服务器 3 航信单盘 4 航信服务器 5 虚拟UKey设备 7 税务证书 8 税务UKey设备
 */
public enum TaxDeviceType {
    BW_SINGL("1"),
    BW_SERVER("2"),
    HX_SINGL("3");

    private final String code;

    TaxDeviceType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * 是否为百望设备
     */
    public static boolean isBW(TaxDeviceType taxDeviceType) {
        return taxDeviceType == BW_SINGL || taxDeviceType == BW_SERVER;
    }
}
