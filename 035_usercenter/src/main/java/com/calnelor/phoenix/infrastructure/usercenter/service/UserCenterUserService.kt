/*
 * Declares the user lookups within a tenant: a single user fetched by id, and a filtered list
 * built from a UserQueryParam, both wrapped in UserCenterResponse.
 */
package com.calnelor.phoenix.infrastructure.usercenter.service

import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterList
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterResponse
import com.calnelor.phoenix.infrastructure.usercenter.model.UserData
import com.calnelor.phoenix.infrastructure.usercenter.model.UserQueryParam

interface UserCenterUserService {
    fun getUserByUserId(tenantId: Long,userId: Long): UserCenterResponse<UserData>

    fun getUserByParam(tenantId: Long,param: UserQueryParam): UserCenterResponse<UserCenterList<UserData>>
}
