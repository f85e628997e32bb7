/*
 * Holds one forwarded change: the source table and the row's JSON, with Lombok accessors and both
 * constructors.
 */
package com.calnelor.phoenix.essync.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 转发给匹配模块的单据/明细变更：表名和该行数据的JSON（匹配模块按 tableName、content 读取）。
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DataModel {
    private String tableName;
    private String content;
}
