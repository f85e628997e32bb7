package com.calnelor.phoenix.bill.infrastructure.cache

import com.fasterxml.jackson.annotation.JsonFormat

/**
 * 授权信息
 */
data class UserCenterCompanyData(
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    val companyId: Long,
    val companyName: String,
    val taxNum: String,
    val tenants:List<UserCenterTenantData>?
);
