/*
 * Maps a MySQL operation name to an enum constant, and any name it does not recognise maps to
 * UNSUPPORTED.
 */
package com.calnelor.phoenix.essync.constant;

/**
 * mysql操作类型
 */
public enum DataBaseOperation {
    /**
     * 更新
     */
    UPDATE("UPDATE"),
    /**
     * 删除
     */
    DELETE("DELETE"),
    /**
     * 插入
     */
    INSERT("INSERT"),
    UNSUPPORTED("UNSUPPORTED");

    private final String optType;

    DataBaseOperation(String value) {
        this.optType = value;
    }

    public String value() {
        return this.optType;
    }

    /**
     * Compares case-insensitively, so "insert" gives INSERT, while null or unknown text such as
     * "ALTER" falls through to UNSUPPORTED.
     */
    public static DataBaseOperation of(String type) {
        for (DataBaseOperation opt : values()) {
            if (opt.value().equalsIgnoreCase(type)) {
                return opt;
            }
        }

        return DataBaseOperation.UNSUPPORTED;
    }
}
