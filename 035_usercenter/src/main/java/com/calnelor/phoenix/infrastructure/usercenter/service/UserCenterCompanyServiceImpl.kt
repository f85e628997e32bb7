package com.calnelor.phoenix.infrastructure.usercenter.service

import com.calnelor.phoenix.infrastructure.usercenter.helper.RestTemplateHelper
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterResponse
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.cache.annotation.Cacheable
import org.springframework.core.ParameterizedTypeReference
import org.springframework.stereotype.Service

/**
 * Caching applies only to calls that go through the Spring proxy, not to calls made from inside
 * this class.
 */
@Service
class UserCenterCompanyServiceImpl(
        private val restTemplateHelper: RestTemplateHelper
) : UserCenterCompanyService {
    private val log: Logger = LoggerFactory.getLogger(UserCenterUserServiceImpl::class.java)

    /**
     * All services share this cache name, and the method name leads the key so entries of
     * different lookups stay apart; tenantId 1 and companyId 23 give "getCompanyById:1:23".
     */
    @Cacheable(cacheNames = arrayOf("BSS_EXTERNAL_LOCAL_CACHE"), key = "#root.methodName + ':' + #root.args[0] + ':' + #root.args[1]")
    override fun getCompanyById(tenantId: Long, companyId: Long): UserCenterResponse<CompanyData> {
        // tenantId enters only the cache key; the request itself is addressed by companyId alone.
        val subUrl = "/api/global/v2/companies/{companyId}?byTaxNum=false"
        return restTemplateHelper.getWithExceptionDeal("getCompanyById"){
            restTemplateHelper.getFromPaas(subUrl,
                object : ParameterizedTypeReference<UserCenterResponse<CompanyData>>() {},companyId)
        }
    }

    // the tax number fills the {companyId} template variable; byTaxNum=true makes the lookup by tax number
    @Cacheable(cacheNames = arrayOf("BSS_EXTERNAL_LOCAL_CACHE"), key = "#root.methodName + ':' + #root.args[0] + ':' + #root.args[1]")
    override fun getCompanyByTaxNo(tenantId: Long, taxNo: String): UserCenterResponse<CompanyData> {
        val subUrl = "/api/global/v2/companies/{companyId}?byTaxNum=true"
        return restTemplateHelper.getWithExceptionDeal("getCompanyByTaxNo"){
            restTemplateHelper.getFromPaas(subUrl,
                    object : ParameterizedTypeReference<UserCenterResponse<CompanyData>>() {},taxNo)
        }
    }

}
