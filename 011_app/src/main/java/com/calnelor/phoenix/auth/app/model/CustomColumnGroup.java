package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 自定义导出字段的一组.
 */
@Data
public class CustomColumnGroup {

    /** 组id */
    private Long groupId;

    /** 组名 */
    private String groupName;

    /** 字段 */
    private List<CustomColumnField> fields;
}
