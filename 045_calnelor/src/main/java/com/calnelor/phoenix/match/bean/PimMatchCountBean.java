/*
 * Pairs one match status value with how many invoices have it.
 */
package com.calnelor.phoenix.match.bean;

import lombok.Data;

/**
 * 发票池按匹配状态聚合的发票数
 */
@Data
public class PimMatchCountBean {

    private Integer matchStatus;

    private Integer count;
}
