/*
 * Invoice split modes with int codes 0 to 2; isValid tells whether a raw code belongs to one of
 * them, so 1 is valid and 3 is not.
 */
package com.calnelor.phoenix.bill.constant.enums;

/**
 * 分票方式：0-手工分票,1-自动分票,2-虚拟自动分票
 */
public enum SplitType {
    MANUAL(0),
    AUTO(1),
    VIR_AUTO(2);

    private final int type;

    SplitType(int type) {
        this.type = type;
    }

    public int value() {
        return type;
    }

    public static boolean isValid(int type) {
        for (SplitType splitType : values()) {
            if (splitType.value() == type) {
                return true;
            }
        }
        return false;
    }

}
