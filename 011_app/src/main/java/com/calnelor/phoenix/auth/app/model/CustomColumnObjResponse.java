/*
 * Envelope of custom export column groups, each group holding its fields.
 */
package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 自定义导出字段的返回.
 */
@Data
public class CustomColumnObjResponse {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private List<CustomColumnGroup> result;
}
