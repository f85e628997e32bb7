package com.calnelor.phoenix.infrastructure.usercenter.service

import com.calnelor.phoenix.infrastructure.usercenter.helper.RestTemplateHelper
import com.calnelor.phoenix.infrastructure.usercenter.helper.UserCenterHelper
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterList
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterResponse
import com.calnelor.phoenix.infrastructure.usercenter.model.UserData
import com.calnelor.phoenix.infrastructure.usercenter.model.UserQueryParam
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.cache.annotation.Cacheable
import org.springframework.core.ParameterizedTypeReference
import org.springframework.stereotype.Service
import org.springframework.web.util.UriComponentsBuilder

@Service
class UserCenterUserServiceImpl(
    private val restTemplateHelper: RestTemplateHelper
) : UserCenterUserService {

    private val log: Logger = LoggerFactory.getLogger(UserCenterUserServiceImpl::class.java)

    /**
     * The key is the method name followed by both arguments, separated by ':', so
     * getUserByUserId(5, 7) is stored under "getUserByUserId:5:7". The method-name prefix keeps the
     * two methods apart in the shared cache.
     */
    @Cacheable(cacheNames = ["BSS_EXTERNAL_LOCAL_CACHE"], key = "#root.methodName + ':' + #root.args[0] + ':' + #root.args[1]")
    override fun getUserByUserId(tenantId: Long, userId: Long): UserCenterResponse<UserData> {
        // The tenantId and userId arguments passed to getFromPaas below follow the order of the
        // two path placeholders here; the extraInfo value is sent as given.
        val subUrl = "/api/{tenantId}/v2/users/{userId}?extraInfo=24"
        // The request is wrapped in a lambda so getWithExceptionDeal decides when to run it, with
        // "getUserInfoByUserId" as the label it receives rather than this method's name.
        return restTemplateHelper.getWithExceptionDeal("getUserInfoByUserId") {
            restTemplateHelper.getFromPaas(subUrl, object : ParameterizedTypeReference<UserCenterResponse<UserData>>() {}, tenantId, userId)
        }
    }

    /**
     * This key joins the method name, the tenant id and the string form of param with no
     * separator, so tenant 5 gives a key starting "getUserByParam5" followed directly by param's
     * toString; results are cached only as distinctly as that string tells query parameters apart.
     */
    @Cacheable(cacheNames = ["BSS_EXTERNAL_LOCAL_CACHE"], key = "#root.methodName + #root.args[0] + #root.args[1]")
    override fun getUserByParam(tenantId: Long, param: UserQueryParam): UserCenterResponse<UserCenterList<UserData>> {
        val subUrl = "/api/{tenantId}/v2/users"
        // fromPath starts from the path alone, so the query string comes only from the parameter
        // map added below.
        val builder = UriComponentsBuilder.fromPath(subUrl)
        val userQueryParamMap = getUserQueryParamMap(param)
        // adds the query parameters from the map to the builder
        UserCenterHelper.dealParam(userQueryParamMap, builder)
        // builder.build() is never expanded, so the resulting string still holds the literal
        // {tenantId} placeholder, which is filled from the trailing tenantId argument.
        return restTemplateHelper.getWithExceptionDeal("getUserByParam") {
            restTemplateHelper.getFromPaas(
                builder.build().toString(),
                object : ParameterizedTypeReference<UserCenterResponse<UserCenterList<UserData>>>() {}, tenantId
            )
        }
    }

    /**
     * Every field is put in the map even when it is null; any skipping of empty values is left to
     * UserCenterHelper.dealParam. mapOf keeps insertion order, so the entries are iterated in the
     * order they are listed.
     */
    private fun getUserQueryParamMap(param: UserQueryParam) = mapOf(
        Pair("accountId", param.accountId),
        Pair("accountName", param.accountName),
        Pair("accountOptions", param.accountOptions),
        Pair("excludeBoundCurrent", param.excludeBoundCurrent),
        Pair("excludeBoundOrgVirtualNode", param.excludeBoundOrgVirtualNode),
        Pair("orgVirtualNodeId", param.orgVirtualNodeId),
        Pair("roleCode", param.roleCode),
        Pair("roleId", param.roleId),
        Pair("roleIds", param.roleIds),
        Pair("sheets", param.sheets),
        Pair("status", param.status),
        Pair("tenantCode", param.tenantCode),
        Pair("tenantId", param.tenantId),
        Pair("tenantName", param.tenantName),
        Pair("userCode", param.userCode),
        Pair("userEmailAddr", param.userEmailAddr),
        Pair("userId", param.userId),
        Pair("userIds", param.userIds),
        Pair("userName", param.userName),
        Pair("userNumber", param.userNumber),
        Pair("userOptions", param.userOptions),
        Pair("userPhone", param.userPhone),
        Pair("page", param.page),
        Pair("detail", param.detail),
        Pair("row", param.row),
        Pair("sort", param.sort)
    )

}
