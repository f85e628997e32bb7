/*
 * Filter for the auth index list: tab state and use, paging, purchaser tax numbers, org and
 * company ids, group and operator, chosen fields, sort lists and grouped conditions.
 */
package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 发票认证首页的查询条件
 */
@Data
public class MsAuthInvoiceRequest {

    /**
     * 认证tab状态
     */
    private Integer authTabStatus;

    /**
     * 认证用途
     */
    private Integer authUse;

    /**
     * Paging fields; the same object also goes whole to amountAggregation, getAuthTabs and
     * batchSelectionAuthInvoices.
     */
    private Integer pageIndex;

    private Integer pageSize;

    /**
     * 购方税号集合
     */
    private List<String> purchaserTaxNos;

    /**
     * 查询字段
     */
    private List<String> fields;

    /**
     * 组织id集合
     */
    private List<Long> orgIdList;

    /**
     * 公司id集合
     */
    private List<Long> companyIds;

    /**
     * 集团id
     */
    private Long purchaserGroupId;

    /**
     * 操作人id
     */
    private Long sysUserId;

    /**
     * 操作人
     */
    private String sysUserName;

    /**
     * 排序字段
     */
    private List<String> orders;

    /**
     * 排序方式
     */
    private List<String> orderSort;

    /**
     * 查询条件组
     */
    private List<MsInvoiceParamGroup> paramGroups;
}
