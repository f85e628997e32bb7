/*
 * Maps syn_elastic_fail_reason rows: the failure text and that batch's documents as one string.
 * toString also includes BaseEntity's fields.
 */
package com.calnelor.phoenix.essync.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 同步ES失败的原因及那一批文档（表 syn_elastic_fail_reason）；主键 id 在 BaseEntity。
 */
@Getter
@Setter
@ToString(callSuper = true)
public class SynElasticFailReasonEntity extends BaseEntity {
    private String failReason;
    private String docList;
}
