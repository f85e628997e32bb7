/*
 * Fetches organization data from the remote user center over REST and caches the results in the
 * shared BSS_EXTERNAL_LOCAL_CACHE. The list query turns an OrgQueryParam into a map of names to
 * values, and UserCenterHelper.dealParam applies that map to a UriComponentsBuilder before the
 * path is built. The single lookup fills a path template instead. Both requests go through
 * RestTemplateHelper.getFromPaas, wrapped in getWithExceptionDeal under the method's name. Caching
 * only takes effect when a call arrives through the Spring proxy, not when a method is called from
 * inside this class.
 */
package com.calnelor.phoenix.infrastructure.usercenter.service

import com.calnelor.phoenix.infrastructure.usercenter.helper.RestTemplateHelper
import com.calnelor.phoenix.infrastructure.usercenter.helper.UserCenterHelper
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgQueryParam
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterList
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterResponse
import org.springframework.cache.annotation.Cacheable
import org.springframework.core.ParameterizedTypeReference
import org.springframework.stereotype.Service
import org.springframework.web.util.UriComponentsBuilder

@Service
class UserCenterOrgServiceImpl(
        private val restTemplateHelper: RestTemplateHelper
) : UserCenterOrgService {

    /**
     * The key joins the method name, tenantId and the param's string form with no separator, so
     * tenantId 5 gives "getOrgByParams5" followed by the param text. Equal queries share a cache
     * entry only if OrgQueryParam renders them as equal text.
     */
    @Cacheable(cacheNames = arrayOf("BSS_EXTERNAL_LOCAL_CACHE"), key = "#root.methodName + #root.args[0] + #root.args[1]")
    override fun getOrgByParams(tenantId: Long, param: OrgQueryParam): UserCenterResponse<UserCenterList<OrgData>> {
        val subUrl = "/api/global/v2/orgs"
        val builder = UriComponentsBuilder.fromPath(subUrl)
        val orgQueryParamMap = getOrgQueryParamMap(param)
        // This must run before builder.build() below, because the built string is the path that is
        // actually requested.
        UserCenterHelper.dealParam(orgQueryParamMap,builder)
        return restTemplateHelper.getWithExceptionDeal("getOrgByParams"){
            restTemplateHelper.getFromPaas(builder.build().toString(),
                    object : ParameterizedTypeReference<UserCenterResponse<UserCenterList<OrgData>>>() {},tenantId)
        }
    }

    /**
     * The parts of this key are separated by colons, so tenantId 1 and orgId 7 give
     * "getOrgById:1:7".
     */
    @Cacheable(cacheNames = arrayOf("BSS_EXTERNAL_LOCAL_CACHE"), key = "#root.methodName + ':' + #root.args[0] + ':' + #root.args[1]")
    override fun getOrgById(tenantId: Long, orgId: Long): UserCenterResponse<OrgData> {
        val subUrl = "/api/{tenantId}/v2/orgs/{orgId}"
        return restTemplateHelper.getWithExceptionDeal("getOrgById"){
            // tenantId and orgId are passed in the same order as the {tenantId} and {orgId}
            // placeholders in subUrl, so keep the two in step.
            restTemplateHelper.getFromPaas(subUrl,
                    object : ParameterizedTypeReference<UserCenterResponse<OrgData>>() {},tenantId,orgId)
        }
    }

    /**
     * Maps each OrgQueryParam field to the query name sent to the user center, and fields left
     * null stay in the map as null values for dealParam to handle. Each key's spelling is the
     * parameter name in the request, so renaming a key changes the API call.
     */
    private fun getOrgQueryParamMap(param: OrgQueryParam): Map<String, Any?> {
        return mapOf(
                "accountId" to param.accountId,
                "async" to param.async,
                "companyCode" to param.companyCode,
                "companyId" to param.companyId,
                "companyName" to param.companyName,
                "companyNameEqual" to param.companyNameEqual,
                "companyNo" to param.companyNo,
                "ids" to param.ids,
                "orgId" to param.orgId,
                "orgCode" to param.orgCode,
                "orgName" to param.orgName,
                "orgNameEqual" to param.orgNameEqual,
                "parentId" to param.parentId,
                "parentIds" to param.parentIds,
                "rootOrg" to param.rootOrg,
                "sheets" to param.sheets,
                "status" to param.status,
                "taxNum" to param.taxNum,
                "tenantCode" to param.tenantCode,
                "tenantId" to param.tenantId,
                "tenantName" to param.tenantName,
                "tenantNameEqual" to param.tenantNameEqual,
                "userBoundFront" to param.userBoundFront,
                "userId" to param.userId,
                "userUnBound" to param.userUnBound,
                "withExtendParams" to param.withExtendParams,
                "withIsHost" to param.withIsHost,
                "withNoRootOrg" to param.withNoRootOrg,
                "withUserBoundFlag" to param.withUserBoundFlag,
                "page" to param.page,
                "recursive" to param.recursive,
                "row" to param.row,
                "sort" to param.sort)
    }

}
