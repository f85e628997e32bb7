/*
 * Declares the organization lookups within a tenant: a filtered list query driven by an
 * OrgQueryParam, and a single organization fetched by its id.
 */
package com.calnelor.phoenix.infrastructure.usercenter.service

import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgQueryParam
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterList
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterResponse

interface UserCenterOrgService {
    fun getOrgByParams(tenantId: Long,param: OrgQueryParam): UserCenterResponse<UserCenterList<OrgData>>

    fun getOrgById(tenantId: Long,orgId: Long): UserCenterResponse<OrgData>
}
