/*
 * Marks a processing outcome as success or failure with the single-letter values "S" and "F"
 * returned by getValue, each with a Chinese label.
 */
package com.calnelor.phoenix.rednotification.enums;

public enum ProcessFlag implements ValueEnum<String> {

    /**
     * 处理标识
     */
    SUCCESS("S", "处理成功"),
    FAILURE("F", "处理失败");

    private final String value;
    private final String description;

    @Override
    public String getValue() {
        return value;
    }


    public String getDescription() {
        return description;
    }

    ProcessFlag(String value, String description) {
        this.value = value;
        this.description = description;
    }
}
