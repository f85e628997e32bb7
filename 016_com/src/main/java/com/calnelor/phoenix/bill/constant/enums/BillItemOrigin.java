/*
 * Records where a bill item came from: original, manual split or merge, automatic merge, or
 * platform or API combination. Codes run from 0 to 5.
 */
package com.calnelor.phoenix.bill.constant.enums;

import java.util.stream.Stream;

public enum BillItemOrigin {
    /**
     * 系统原始明细
     */
    ORIGINAL(0, "原始业务单"),
    /**
     * 人为手动拆分
     */
    SPLIT(1, "手动拆分业务单"),
    /**
     * 人为手动合并
     */
    MERGE(2, "手动合并业务单"),
    /**
     * 系统自动合并
     */
    AUTO_MERGE(3, "自动合并业务单"),
    /**
     * 平台手动组合
     */
    PLAT_COMB(4, "平台手动组合"),
    /**
     * 接口API组合
     */
    API_COMB(5, "接口API组合");

    private final Integer type;
    private final String desc;

    BillItemOrigin(final Integer status, final String desc) {
        this.type = status;
        this.desc = desc;
    }

    /**
     * Uses equals on the Integer code. Null or an unknown code matches nothing and throws
     * RuntimeException("不存在对应动作！").
     */
    public static BillItemOrigin fromValue(Integer value) throws RuntimeException {
        return Stream.of(BillItemOrigin.values()).filter(t -> t.value().equals(value)).findFirst().orElseThrow(() -> new RuntimeException("不存在对应动作！"));
    }

    public Integer value() {
        return this.type;
    }

    public String getDesc() {
        return desc;
    }
}
