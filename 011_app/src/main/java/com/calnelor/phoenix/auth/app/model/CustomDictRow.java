/*
 * One field dictionary entry: key variants, display name, remark, code keys, and integer flags for
 * storage, editing and auth fields, params, ordering and export.
 */
package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 发票自定义字段字典
 */
@Data
public class CustomDictRow {

    private Long id;

    private String fieldKey;

    private String fieldCamelCase;

    private String fieldDataCase;

    private String fieldShowName;

    private String fieldRemark;

    private String fieldSatusCodeKey;

    private String paramConditionCodeKey;

    private Integer mainStoreFlag;

    private Integer modifyFlag;

    private Integer authFieldFlag;

    private Integer authParamFlag;

    private Integer authOrderFlag;

    private Integer authExportFlag;

    private Integer authExportNum;
}
