/*
 * Maps storage backends to an integer code and a display name, with lookups in both directions
 * that return null rather than throwing for null, blank or unknown input.
 */
package com.calnelor.taxware.architecture.g1.storageclient;

import org.apache.commons.lang3.StringUtils;

public enum StorageTypeEnum {

    OSS(1, "OSS"),

    COS(2, "COS"),

    S3(3, "S3"),

    MinIO(4, "MinIO");

    private int code;

    private String name;

    StorageTypeEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int toCode() {

        return code;
    }

    public String toName() {

        return name;
    }

    /**
     * Linear scan over the constants: fromCode(3) returns S3, while fromCode(5) or null returns
     * null.
     */
    public static StorageTypeEnum fromCode(Integer code) {

        if(code == null) {

            return null;
        }

        StorageTypeEnum[] values = StorageTypeEnum.values();

        for(StorageTypeEnum modeEnum : values) {

            if(modeEnum.code == code.intValue()) {

                return modeEnum;
            }
        }

        return null;
    }

    /**
     * Comparison is case-sensitive, so "MinIO" matches but "minio" returns null; the builder turns
     * that null into an error.
     */
    public static StorageTypeEnum fromName(String name) {

        if(StringUtils.isBlank(name)) {

            return null;
        }

        StorageTypeEnum[] values = StorageTypeEnum.values();

        for(StorageTypeEnum modeEnum : values) {

            if(StringUtils.equals(modeEnum.name, name)) {

                return modeEnum;
            }
        }

        return null;
    }
}
