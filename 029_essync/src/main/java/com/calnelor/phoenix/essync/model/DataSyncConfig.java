/*
 * Bound per table from configuration; parentField may be null when that table's documents have no
 * parent.
 */
package com.calnelor.phoenix.essync.model;

import lombok.Data;

/**
 * 一张表的同步配置（phoenix.sync-map.表名.*）：主键字段、ES的index和type，以及可选的父文档ID字段。
 */
@Data
public class DataSyncConfig {
    private String id;
    private String esIndex;
    private String esType;
    private String parentField;
}
