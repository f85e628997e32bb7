package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 认证统计详情: the tenant and each company
 */
@Data
public class MsAuthStatisticInfo {

    private MsAuthStatisticDetail tenantInfo;

    private List<MsAuthStatisticDetail> companyInfo;
}
