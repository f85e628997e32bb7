/*
 * Request for the statistics jump. It carries the group, the tenant code, the operator, the
 * organisations and the companies that have tax numbers.
 */
package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 申请统计跳转的请求
 */
@Data
public class MsStatisticalJumpRequest {

    /**
     * 集团id
     */
    private Long groupId;

    private String tenantCode;

    /**
     * 操作人id
     */
    private Long sysUserId;

    /**
     * 操作人
     */
    private String sysUserName;

    /**
     * 组织id集合
     */
    private List<Long> orgIds;

    /**
     * 有税号的公司
     */
    private List<MsCompanyMain> companyList;
}
