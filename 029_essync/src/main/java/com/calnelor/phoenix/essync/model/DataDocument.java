package com.calnelor.phoenix.essync.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 一条待同步到ES的文档：由一条表变更记录按 DataSyncConfig 生成，失败时按同名属性存入 syn_elastic_task。
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DataDocument {
    /**
     * 操作类型（DataBaseOperation 的值）
     */
    private String opt;
    /**
     * 来源表名
     */
    private String tableName;
    /**
     * ES对应的index
     */
    private String esIndex;
    /**
     * ES对应的type
     */
    private String esType;
    /**
     * 主键字段名
     */
    private String idField;
    /**
     * 文档ID（主键字段的值）
     */
    private String docId;
    /**
     * 父文档ID，没有时为空串
     */
    private String parentId;
    /**
     * 文档内容（JSON）
     */
    private String doc;
}
