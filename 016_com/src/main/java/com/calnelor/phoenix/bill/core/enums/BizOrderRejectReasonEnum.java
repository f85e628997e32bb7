/*
 * Lists reasons for rejecting a business order, coded 1 to 5, each with a description. desc()
 * exposes the description, while the code has no accessor here.
 */
package com.calnelor.phoenix.bill.core.enums;

public enum  BizOrderRejectReasonEnum {

    //1 开票信息有误 2用户特殊需求无法满足 3 已开过发票 4 用户取消申请 5 其他
    INV_INFO_ERROR(1, "开票信息有误"),
    CAN_NOT_SUPPORT(2, "用户特殊需求无法满足"),
    INV_ISSUED(3, "已开过发票"),
    APPLY_CANAL(4, "用户取消申请"),
    OTHER(5,"其他"),
    ;

    BizOrderRejectReasonEnum(Integer type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    private Integer type;

    public String desc() {
        return desc;
    }

    private String desc;

}
