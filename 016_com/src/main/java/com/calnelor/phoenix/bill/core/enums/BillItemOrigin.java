/*
 * Codes 0 to 7 record how a bill item came about: original, split, merged by hand or
 * automatically, combined on the platform or by API, auto-split from a partly invoiced item, or
 * virtual.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.stream.Stream;

public enum  BillItemOrigin {

    ORIGINAL(0,"原始业务单"),
    SPLIT(1,"手动拆分业务单"),
    MERGE(2,"手动合并业务单"),
    AUTO_MERGE(3,"自动合并业务单"),
    PLAT_COMB(4,"平台手动组合"),
    API_COMB(5,"接口API组合"),
    AUTO_SPLIT_PORTION_INVOICED(6, "自动拆分部分开票状态明细"),
    VIRTUAL(7,"虚拟明细")
   ;

    BillItemOrigin(Integer status, String desc){
        this.type = status;
        this.desc = desc;
    }

    private final Integer type;
    private final String desc;

    /**
     * Returns the first constant whose code equals the argument; for example, 4 gives PLAT_COMB. A
     * null or unknown code throws RuntimeException.
     */
    public static BillItemOrigin fromValue(Integer status) throws RuntimeException {
        return Stream.of(BillItemOrigin.values())
                .filter(t -> t.value().equals(status))
                .findFirst()
                .orElseThrow(() -> new RuntimeException("不存在对应动作！"));
    }

    public Integer value() {
        return type;
    }

    public String getDesc() {
        return desc;
    }



}
