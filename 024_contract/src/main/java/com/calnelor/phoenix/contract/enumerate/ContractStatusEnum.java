/*
 * getValue() returns the integer stored as status: 3 once regularized, 4 once deleted. These
 * values are distinct from the contract types 1 and 2.
 */
package com.calnelor.phoenix.contract.enumerate;

/**
 * 合同状态. 同步合同时状态取请求的 contractType(1, 2); 以下为合同服务自己置的状态.
 */
public enum ContractStatusEnum {

    REGULAR(3, "已转正"),
    REMOVE(4, "已删除");

    private final Integer value;
    private final String remark;

    ContractStatusEnum(Integer value, String remark) {
        this.value = value;
        this.remark = remark;
    }

    public Integer getValue() {
        return value;
    }
}
