/*
 * Validates contract type codes. getContractType returns a boolean, true only for 1 or 2; null
 * gives false because Integer.equals(null) is false.
 */
package com.calnelor.phoenix.contract.enumerate;

import java.util.Arrays;

/**
 * 合同类型枚举类.
 * 1:正式
 * 2:待定
 */
public enum ContractTypeEnum {

    CONTRACT_TYPE(1,"正式合同"),
    CONTRACT_PARENT_TYPE(2,"待定合同");

    public Integer type;
    public String remark;

    ContractTypeEnum(Integer type, String remark) {
        this.type = type;
        this.remark = remark;
    }

    public static boolean getContractType(Integer contractType){
        return Arrays.stream(values()).anyMatch(t -> t.type.equals(contractType));
    }
}
