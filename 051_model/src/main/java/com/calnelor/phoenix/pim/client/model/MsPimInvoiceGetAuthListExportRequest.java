/*
 * Requests an auth list export for one tax period and a set of company ids, within org and group
 * scope, with the acting user and an order string.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

/**
 * 认证清单导出
 */
@Data
public class MsPimInvoiceGetAuthListExportRequest {

    private String authTaxPeriod;

    private List<Long> companyIds;

    private List<Long> orgIds;

    private Long userGroupId;

    private Long sysUserId;

    private String sysUserName;

    private String order;
}
