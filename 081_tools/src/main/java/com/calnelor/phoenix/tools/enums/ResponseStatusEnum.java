/*
 * Front-end response codes with messages: 1 and 0 for plain success and failure. The rest are
 * five-digit codes whose first digit names the group: 1 parameter, 3 business, 4 system, 5 data, 6
 * interface and 7 permission.
 */
package com.calnelor.phoenix.tools.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumIntValue;

/**
 * @description: 返回状态枚举（前端返回使用）
 */
public enum ResponseStatusEnum implements IEnumIntValue {
    /**
     * 通用返回码
     * 1：成功 0:失败
     */
    SUCCESS(1, "成功"),
    /**
     * Failure is 0 here, whereas the string status constants use "-1" for failure and "0" for
     * in-progress, so the two sets must not be compared with each other.
     */
    FAIL(0, "失败"),



    /**
     * 客户端：参数
     */
    PARAM_IS_INVALID(10001, "参数无效"),
    PARAM_IS_BLANK(10002, "参数为空"),
    PARAM_TYPE_BIND_ERROR(10003, "参数类型错误"),
    PARAM_NOT_COMPLETE(10004, "参数缺失"),
    PARAM_FORMAT_ERROR(10005,"参数格式错误"),

    /**
     * 客户端：业务（自定义）
     */
    AUTH_BUSINESS_ERROR(30001, "该发票已经签名确认"),


    /**
     * 系统内部错误
     */
    SYSTEM_INNER_ERROR(40001, "系统繁忙，请稍后重试"),


    /**
     * 数据错误 50000-60000
     */
    DATA_NOT_FOUND(50001, "数据未找到"),
    DATA_IS_WRONG(50002, "数据有误"),
    DATA_ALREADY_EXISTED(50003, "数据已存在"),

    /**
     * 接口错误 60000-70000
     */
    INTERFACE_INNER_INVOKE_ERROR(60001, "内部系统接口调用异常"),
    INTERFACE_OUTTER_INVOKE_ERROR(60002, "外部系统接口调用异常"),
    INTERFACE_FORBID_VISIT(60003, "该接口禁止访问"),
    INTERFACE_ADDRESS_INVALID(60004, "接口地址无效"),
    INTERFACE_REQUEST_TIMEOUT(60005, "接口请求超时"),
    INTERFACE_EXCEED_LOAD(60006, "接口负载过高"),

    /**
     * 权限错误 70000-80000
     */
    PERMISSION_NO_ACCESS(70001, "无访问权限"),
    PERMISSION_NO_DATA(70002, "无数据权限"),

    ;

    ResponseStatusEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * The code is a primitive int, so getCode() returns int while value() boxes it to Integer.
     */
    private final int code;
    private final String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public Integer value() {
        return this.code;
    }

}
