/*
 * Declares the two company lookups, by id and by tax number, each scoped by a tenant id and
 * returning a CompanyData response.
 */
package com.calnelor.phoenix.infrastructure.usercenter.service

import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterResponse

interface UserCenterCompanyService {
    fun getCompanyById(tenantId: Long,companyId: Long): UserCenterResponse<CompanyData>

    fun getCompanyByTaxNo(tenantId: Long,taxNo: String): UserCenterResponse<CompanyData>
}
