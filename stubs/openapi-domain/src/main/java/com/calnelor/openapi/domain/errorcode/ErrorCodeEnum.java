// Stand-in for the maker's openapi-domain library (not served): open API error codes, written from its callers.
package com.calnelor.openapi.domain.errorcode;

/**
 * The value is the code sent to clients; the description is the message that goes with it.
 */
public enum ErrorCodeEnum {
    SYSTEM0001("SYSTEM0001", "成功"),
    SYSTEM0002("SYSTEM0002", "Token错误或过期"),
    SYSTEM0005("SYSTEM0005", "Token 租户信息与 URL 中租户不一致"),
    SYSTEM0006("SYSTEM0006", "请求参数校验失败"),
    SYSTEM0007("SYSTEM0007", "部分成功"),
    SYSTEM0009("SYSTEM0009", "请求体超过限定值"),
    SYSTEM0010("SYSTEM0010", "业务处理异常"),
    SYSTEM0012("SYSTEM0012", "请求处理中，请稍后重试"),
    SYSTEM9999("SYSTEM9999", "其他未知错误"),
    BIZORD0003("BIZORD0003", "未查询到业务单信息"),
    BIZORD0013("BIZORD0013", "不支持的查询类型"),
    BIZORD0014("BIZORD0014", "部分公司编号未查询到数据"),
    BIZORD0015("BIZORD0015", "部分客商编号未查询到数据"),
    BIZORD0051("BIZORD0051", "业务单已完全开票，不能发起开票"),
    BIZORD0052("BIZORD0052", "业务单不存在"),
    BIZORD0055("BIZORD0055", "业务单开票中，不能重试发起开票");

    private final String value;

    private final String description;

    ErrorCodeEnum(String value, String description) {
        this.value = value;
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
