/*
 * Enumerates operations that can be recorded on a transaction bill, such as split, merge, confirm,
 * reject, void and export, each with an Integer code and a label. Codes run from 1 to 28, but 18
 * has no constant, and the declaration order differs from the code order.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.stream.Stream;

/**
 * @Description 交易单操作类型
 * 4 修改
 * 5 确认
 * 6 驳回
 * 7 自动确认
 * 10 自动驳回
 */
public enum BillOperationType {
    SPLIT(1, "split"),
    MERGE(2, "merge"),
    ROLL_BACK(3, "rb"),
    UPDATE(4, "修改"),
    CONFIRM(5, "确认"),
    REJECT(6, "驳回"),
    AUTO_CONFIRM(7, "自动确认"),
    UPLOAD(8, "上传"),
    COMB(12, "组合"),
    ABANDON(9, "作废"),
    AUTO_REJECT(10, "自动驳回"),
    AUTO_ABANDON(11, "自动作废"),
    ABANDON_APPLY(13, "申请作废"),
    COMMON_UPDATE(14, "税编推荐"),
    TITLE_UPDATE(15, "抬头推荐"),
    CONVERT_TO_UN_USINGBILL(16, "转为不开票"),
    EXPORT_BILL(17, "导出"),
    SUSPEND_EXT_BILL(19, "补录"),
    PRINT_AUDIT_BILL(20, "打印审批单"),
    BILL_ISSUE(21, "业务单开票"),
    STANDARD_COM_MERGE(22, "合并"),
    CONVERT_BILL_CAN_ISSUE_STATUS(23, "单据转换"),
    ASSOCIATE(24, " 关联红字确认单"),
    DISASSOCIATE(25, "取消关联红字确认单"),
    RUNRULE(26, "运行规则"),
    DISJOIN(27, "拆分单据"),

    CONVERT_BILL(28, "单据转换"),
            ;





    private final Integer type;
    private final String desc;

    BillOperationType(Integer status, String desc) {
        this.type = status;
        this.desc = desc;
    }

    public Integer value() {
        return this.type;
    }

    /**
     * Looks up by code, not by position, so declaring COMB (12) before ABANDON (9) has no effect
     * on the result. A code of 18 or null throws a RuntimeException.
     */
    public static BillOperationType fromValue(Integer value) throws RuntimeException {
        return Stream.of(values())
                .filter(t -> t.value().equals(value)).findFirst()
                .orElseThrow(() -> new RuntimeException("不存在对应动作！"));
    }

    public String getDesc() {
        return desc;
    }
}
