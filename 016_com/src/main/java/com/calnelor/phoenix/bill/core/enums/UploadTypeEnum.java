/*
 * Gives each way a bill is uploaded its lowercase string code, read through getType, and a
 * description. It has no lookup from code to constant.
 */
package com.calnelor.phoenix.bill.core.enums;

/**
 * 业务单的上传方式。
 */
public enum UploadTypeEnum {

    HANDMAKE("handmake", "手工"),
    LINK("link", "链接"),
    OPENAPI("openapi", "开放接口");

    private final String value;
    private final String desc;

    UploadTypeEnum(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String getType() {
        return value;
    }

    public String desc() {
        return desc;
    }
}
