/*
 * Asks which purchaser companies are undeclared. It passes a list of tax number and name pairs,
 * scoped by group and operator.
 */
package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 未申报公司的查询条件
 */
@Data
public class MsListUndeclaredCompanyRequest {

    private List<MsUndeclaredCompanyRequestObj> companyList;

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
}
