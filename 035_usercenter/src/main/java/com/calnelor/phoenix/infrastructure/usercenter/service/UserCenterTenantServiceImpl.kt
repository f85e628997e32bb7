/*
 * Fetches tenant data from the remote user center over REST and caches it in the shared
 * BSS_EXTERNAL_LOCAL_CACHE. A single tenant comes from a path template filled with its id. A
 * filtered list comes from a TenantQueryParam, which is turned into a map of names to values that
 * UserCenterHelper.dealParam applies to a UriComponentsBuilder before the path is built. Each
 * request goes through RestTemplateHelper.getFromPaas inside getWithExceptionDeal.
 */
package com.calnelor.phoenix.infrastructure.usercenter.service

import com.calnelor.phoenix.infrastructure.usercenter.helper.RestTemplateHelper
import com.calnelor.phoenix.infrastructure.usercenter.helper.UserCenterHelper
import com.calnelor.phoenix.infrastructure.usercenter.model.TenantData
import com.calnelor.phoenix.infrastructure.usercenter.model.TenantQueryParam
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterList
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterResponse
import org.springframework.cache.annotation.Cacheable
import org.springframework.core.ParameterizedTypeReference
import org.springframework.stereotype.Service
import org.springframework.web.util.UriComponentsBuilder

@Service
class UserCenterTenantServiceImpl(
        private val restTemplateHelper: RestTemplateHelper
) : UserCenterTenantService {

    /**
     * The key is the method name with tenantId appended directly, so tenantId 12 gives
     * "getTenantByTenantId12".
     */
    @Cacheable(cacheNames = arrayOf("BSS_EXTERNAL_LOCAL_CACHE"), key = "#root.methodName + #root.args[0]")
    override fun getTenantByTenantId(tenantId: Long): UserCenterResponse<TenantData> {
        val subUrl = "/api/global/v2/tenants/{tenantId}"
        return restTemplateHelper.getWithExceptionDeal("getTenantByTenantId"){
            // tenantId fills the {tenantId} placeholder in subUrl.
            restTemplateHelper.getFromPaas(subUrl,
                object : ParameterizedTypeReference<UserCenterResponse<TenantData>>() {},tenantId)
        }
    }

    /**
     * The key joins the method name, tenantId and the param's string form with no separator, so
     * equal queries share an entry only if TenantQueryParam renders them as equal text.
     */
    @Cacheable(cacheNames = arrayOf("BSS_EXTERNAL_LOCAL_CACHE"), key = "#root.methodName + #root.args[0] + #root.args[1]")
    override fun getTenantByParam(tenantId: Long, param: TenantQueryParam): UserCenterResponse<UserCenterList<TenantData>> {
        val subUrl = "/api/global/v2/tenants"
        val builder = UriComponentsBuilder.fromPath(subUrl)
        val tenantQueryParamMap = getTenantQueryParamMap(param)
        // Applies the query map to the builder, and it has to run before builder.build() below,
        // whose string is the path that is requested.
        UserCenterHelper.dealParam(tenantQueryParamMap,builder)
        return restTemplateHelper.getWithExceptionDeal("getTenantByParam"){
            restTemplateHelper.getFromPaas(builder.build().toString(),
                object : ParameterizedTypeReference<UserCenterResponse<UserCenterList<TenantData>>>() {},tenantId)
        }
    }

    /**
     * The map keys are the query names sent to the user center, including startDate and endDate.
     * Null fields are kept as null values for dealParam to handle.
     */
    private fun getTenantQueryParamMap(param: TenantQueryParam): Map<String, Any?> {
        return mapOf("accountId" to param.accountId,
                "companyId" to param.companyId,
                "startDate" to param.startDate,
                "endDate" to param.endDate,
                "sheets" to param.sheets,
                "status" to param.status,
                "tenantCode" to param.tenantCode,
                "tenantId" to param.tenantId,
                "tenantIds" to param.tenantIds,
                "tenantName" to param.tenantName,
                "tenantNameEqual" to param.tenantNameEqual,
                "thisIsHost" to param.thisIsHost,
                "userId" to param.userId,
                "withExtendParams" to param.withExtendParams,
                "page" to param.page,
                "row" to param.row,
                "sort" to param.sort)
    }

}
