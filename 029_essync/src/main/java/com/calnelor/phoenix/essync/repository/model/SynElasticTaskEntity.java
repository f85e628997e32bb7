/*
 * Maps syn_elastic_task, a document saved for retry, plus retryTimes; the rules test shows the
 * retry job skipping rows past five retries.
 */
package com.calnelor.phoenix.essync.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 同步ES失败、待重试的文档（表 syn_elastic_task），属性与 DataDocument 同名；主键 id 在 BaseEntity。
 */
@Getter
@Setter
@ToString(callSuper = true)
public class SynElasticTaskEntity extends BaseEntity {
    /**
     * These names and types must stay equal to DataDocument's, or BeanUtils.copyProperties
     * silently skips the field.
     */
    private String opt;
    private String tableName;
    private String esIndex;
    private String esType;
    private String idField;
    private String docId;
    private String parentId;
    private String doc;
    /**
     * 已重试次数
     */
    private Integer retryTimes;
}
