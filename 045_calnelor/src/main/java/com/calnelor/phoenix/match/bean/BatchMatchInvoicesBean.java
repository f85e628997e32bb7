/*
 * Lombok generates accessors, equals and hashCode for these three request fields.
 */
package com.calnelor.phoenix.match.bean;

import lombok.Data;

/**
 * 批量勾兑票和票绑定草票操作需要的入参
 */
@Data
public class BatchMatchInvoicesBean {
    private String businessNo;
    private String invoicesStr;
    private Long groupId;
}
