/*
 * Status codes with descriptions for an apply link record, read through value() and getDesc().
 */
package com.calnelor.phoenix.bill.core.enums;

public enum  ApplyLinkStatusEnum {

    STATUS_0(0,"撤销"),
    STATUS_1(1,"待提交"),
    STATUS_2(2,"已提交"),
    STATUS_3(3,"已开票"),
    /**
     * STATUS_9 stores code 4, so match on value() rather than on the digit in the constant name.
     */
    STATUS_9(4,"删除");


    ApplyLinkStatusEnum(Integer value, String desc){
        this.value = value;
        this.desc = desc;
    }

    private final Integer value;
    private final String desc;

    public Integer value(){
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
