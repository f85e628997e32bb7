package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 认证统计详情: the tenant and each company
 */
@Data
public class AuthStatisticInfo {

    private AuthStatisticDetail tenantInfo;

    private List<AuthStatisticDetail> companyInfo;
}
