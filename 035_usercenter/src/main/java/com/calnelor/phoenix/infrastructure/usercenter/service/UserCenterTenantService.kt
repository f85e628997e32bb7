/*
 * Declares the tenant lookups: one tenant fetched by its id, and a filtered list built from a
 * TenantQueryParam, both returned inside the UserCenterResponse wrapper.
 */
package com.calnelor.phoenix.infrastructure.usercenter.service

import com.calnelor.phoenix.infrastructure.usercenter.model.TenantData
import com.calnelor.phoenix.infrastructure.usercenter.model.TenantQueryParam
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterList
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterResponse

interface UserCenterTenantService {

    fun getTenantByTenantId(tenantId: Long) : UserCenterResponse<TenantData>

    fun getTenantByParam(tenantId: Long,param: TenantQueryParam) : UserCenterResponse<UserCenterList<TenantData>>

}
