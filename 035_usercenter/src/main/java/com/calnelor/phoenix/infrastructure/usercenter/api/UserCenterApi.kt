/*
 * Declares the HTTP contract of the user center service as Spring request-mapping annotations on
 * an interface, so each method fixes its route, verb and how its arguments bind to path segments,
 * headers and JSON bodies. Every route except clearResourceBound carries the tenant id as a path
 * variable. Single lookups by id, tax number or code are GETs, and calls that take a query object
 * POST it as the JSON body. Every result is wrapped in UserCenterResponse. The ...ByParam searches
 * and getUserByAccountName nest their rows in UserCenterList, while the other multi-row calls
 * return a plain List.
 */
package com.calnelor.phoenix.infrastructure.usercenter.api

import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyQueryParam
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyResourceBound
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyResourceBoundQueryParam
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyServicePackageData
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyServicePackageQueryParam
import com.calnelor.phoenix.infrastructure.usercenter.model.ExtensionsDto
import com.calnelor.phoenix.infrastructure.usercenter.model.ExtensionsParam
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgDetaiDTO
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgQueryParam
import com.calnelor.phoenix.infrastructure.usercenter.model.TenantData
import com.calnelor.phoenix.infrastructure.usercenter.model.TenantQueryParam
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterList
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterResponse
import com.calnelor.phoenix.infrastructure.usercenter.model.UserData
import com.calnelor.phoenix.infrastructure.usercenter.model.UserQueryParam

import io.swagger.annotations.Api

import org.springframework.http.MediaType
import org.springframework.web.bind.annotation.PathVariable
import org.springframework.web.bind.annotation.RequestBody
import org.springframework.web.bind.annotation.RequestHeader
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RequestMethod
import org.springframework.web.bind.annotation.RequestParam

@Api("userCenterApi")
interface UserCenterApi {
    /**
     * 用户服务接口，根据公司税号获取公司信息
     */
    @RequestMapping(value = ["/{tenantId}/company/taxNo/{taxNo}"], produces = [MediaType.APPLICATION_JSON_VALUE], method = [RequestMethod.GET])
    fun getCompanyByTaxNo(@PathVariable("tenantId") tenantId: Long,
                          @PathVariable("taxNo") taxNo: String): UserCenterResponse<CompanyData>

    /**
     * 用户服务接口，根据公司Id获取公司信息
     */
    @RequestMapping(value = ["/{tenantId}/company/id/{companyId}"], produces = [MediaType.APPLICATION_JSON_VALUE], method = [RequestMethod.GET])
    fun getCompanyById(@PathVariable("tenantId") tenantId: Long,
                       @PathVariable("companyId") companyId: Long): UserCenterResponse<CompanyData>

    /**
     * 用户服务接口，根据组织名称、类型、等级、公司ID，检索组织Id，分公司Id，部门Id，公司Id，根据查询条件动态查询
     */
    @RequestMapping(value = ["/{tenantId}/org"], produces = [MediaType.APPLICATION_JSON_VALUE], method = [RequestMethod.POST])
    fun getOrgByParams(@PathVariable("tenantId") tenantId: Long,
                       @RequestBody param: OrgQueryParam): UserCenterResponse<UserCenterList<OrgData>>

    /**
     * 用户服务接口，根据税号获取组织信息
     */
    @RequestMapping(value = ["/{tenantId}/tenant/getOrgByTaxNum/{taxNo}"], produces = [MediaType.APPLICATION_JSON_VALUE], method = [RequestMethod.GET])
    fun getOrgByTaxNum(@PathVariable("tenantId") tenantId: Long,
                       @PathVariable("taxNo") taxNo: String): UserCenterResponse<List<OrgDetaiDTO>>

    /**
     * Fetches one organization by its numeric id within the tenant. The record comes back directly
     * inside UserCenterResponse, not inside a list as with the criteria search in getOrgByParams.
     */
    @RequestMapping(value = ["/{tenantId}/org/{orgId}"], produces = [MediaType.APPLICATION_JSON_VALUE], method = [RequestMethod.GET])
    fun getOrgById(@PathVariable("tenantId") tenantId: Long, @PathVariable("orgId") orgId: Long): UserCenterResponse<OrgData>

    /**
     * Fetches one organization by its string code. The route segment is /store/ even though the
     * result is OrgData, so code "A01" under tenant 7 resolves to /7/store/A01.
     */
    @RequestMapping(value = ["/{tenantId}/store/{orgCode}"], produces = [MediaType.APPLICATION_JSON_VALUE], method = [RequestMethod.GET])
    fun getOrgByCode(@PathVariable("tenantId") tenantId: Long, @PathVariable("orgCode") orgCode: String): UserCenterResponse<OrgData>

    /**
     * Looks up the company for a sub-organization id. The result type is OrgData, not the
     * CompanyData that getCompanyById returns, so callers read the company through organization
     * fields.
     */
    @RequestMapping(value = ["/{tenantId}/company/getBySubOrgId/{subOrgId}"], produces = [MediaType.APPLICATION_JSON_VALUE], method = [RequestMethod.GET])
    fun getCompanyBySubOrgId(@PathVariable("tenantId") tenantId: Long, @PathVariable("subOrgId") subOrgId: Long): UserCenterResponse<OrgData>


    /**
     * 用户服务接口，根据租户Id获取租户信息
     */
    @RequestMapping(value = ["/{tenantId}/tenant/{tenantId}"], produces = [MediaType.APPLICATION_JSON_VALUE], method = [RequestMethod.GET])
    fun getTenantByTenantId(@PathVariable("tenantId") tenantId: Long): UserCenterResponse<TenantData>

    /**
     * 用户服务接口，根据查询条件动态查询租户
     */
    @RequestMapping(value = ["/{tenantId}/tenant"], produces = [MediaType.APPLICATION_JSON_VALUE], method = [RequestMethod.POST])
    fun getTenantByParam(@PathVariable("tenantId") tenantId: Long,
                         @RequestBody param: TenantQueryParam): UserCenterResponse<UserCenterList<TenantData>>


    /**
     * 用户服务接口，根据用户Id获取用户信息
     */
    @RequestMapping(value = ["/{tenantId}/user/{userId}"], produces = [MediaType.APPLICATION_JSON_VALUE], method = [RequestMethod.GET])
    fun getUserByUserId(@PathVariable("tenantId") tenantId: Long,
                        @PathVariable("userId") userId: Long,
                        @RequestHeader("x-access-token") token: String?,
                        @RequestParam(value = "modules") modules: String?): UserCenterResponse<UserData>


    /**
     * 用户服务接口，根据用户信息Id，检索用户Id，用户名，用户编号，用户类型，根据查询条件动态查询
     */
    @RequestMapping(value = ["/{tenantId}/user"], produces = [MediaType.APPLICATION_JSON_VALUE], method = [RequestMethod.POST])
    fun getUserByParam(@PathVariable("tenantId") tenantId: Long,
                       @RequestBody param: UserQueryParam): UserCenterResponse<UserCenterList<UserData>>

    /**
     * 用户服务接口，根据查询条件动态查询公司
     */
    @RequestMapping(value = ["/{tenantId}/company"], produces = [MediaType.APPLICATION_JSON_VALUE], method = [RequestMethod.POST])
    fun getCompanyByParam(@PathVariable("tenantId") tenantId: Long,
                          @RequestBody param: CompanyQueryParam): UserCenterResponse<UserCenterList<CompanyData>>


    /**
     * 用户服务接口，根据税号查询是否启用终端切换
     */
    @RequestMapping(value = ["/{tenantId}/terminal/switch/{taxNo}"], produces = [MediaType.APPLICATION_JSON_VALUE], method = [RequestMethod.GET])
    fun getTerminalSwitch(@PathVariable("tenantId") tenantId: Long, @PathVariable("taxNo") taxNo: String): UserCenterResponse<Int>

    /**
     * 用户服务接口，根据查询条件查询公司服务包
     */
    @RequestMapping(value = ["/{tenantId}/company/service-package"], produces = [MediaType.APPLICATION_JSON_VALUE], method = [RequestMethod.POST])
    fun getCompanyServicePackageByParam(@PathVariable("tenantId") tenantId: Long,
                                        @RequestBody param: CompanyServicePackageQueryParam): UserCenterResponse<UserCenterList<CompanyServicePackageData>>

    /**
     * 用户服务接口，根据用户Id查询用户有权限的租户列表
     */
    @RequestMapping(value = ["/{tenantId}/multi-tenant/{userId}"], produces = [MediaType.APPLICATION_JSON_VALUE], method = [RequestMethod.GET])
    fun getTenantByUserId(@PathVariable("tenantId") tenantId: Long, @PathVariable("userId") userId: Long): UserCenterResponse<List<TenantData>>

    /**
     * 根据税号获取扩展字段
     */
    @RequestMapping(value = ["/api/{tenantId}/v2/orgs/extensions/query"], produces = [MediaType.APPLICATION_JSON_VALUE], method = [RequestMethod.POST])
    fun getExtensionsByTax(@PathVariable("tenantId") tenantId: Long, @RequestBody extensionsParam: ExtensionsParam): UserCenterResponse<List<ExtensionsDto>>

    /**
     * 用户服务接口，根据用户信息，检索用户Id信息，根据查询条件动态查询
     */
    @RequestMapping(value = ["/api/{tenantId}/v2/users"], produces = [MediaType.APPLICATION_JSON_VALUE], method = [RequestMethod.POST])
    fun getUserByAccountName(@PathVariable("tenantId") tenantId: Long, @RequestBody userQueryParam: UserQueryParam): UserCenterResponse<UserCenterList<UserData>>

    /**
     * 用户服务接口，根据平台用户id获取用户信息
     */
    @RequestMapping(value = ["/api/{tenantId}/company/getByUserId/{userId}"], produces = [MediaType.APPLICATION_JSON_VALUE], method = [RequestMethod.GET])
    fun getCompanyByUserId(@PathVariable("tenantId") tenantId: Long, @PathVariable("userId") userId: Long): UserCenterResponse<UserData>


    /**
     * 查询公司资源码
     */
    @RequestMapping(value = ["/api/{tenantId}/v2/company/queryResourceBound"], produces = [MediaType.APPLICATION_JSON_VALUE], method = [RequestMethod.POST])
    fun queryResourceBound(@PathVariable("tenantId") tenantId: Long, @RequestBody param: CompanyResourceBoundQueryParam): UserCenterResponse<List<CompanyResourceBound>>

    /**
     * 清空资源绑定
     */
    @RequestMapping(value = ["/api/clearResourceBound"], produces = [MediaType.APPLICATION_JSON_VALUE], method = [RequestMethod.GET])
    fun clearResourceBound(): UserCenterResponse<Long>
}
