/*
 * Declares the HTTP contract for a remote user-center service, covering lookups of companies,
 * organizations, tenants, users and their multi-scale scopes. Nearly every mapping puts the tenant
 * id into the URL path, so a caller picks the tenant per call rather than through shared state.
 * Single-record lookups use GET with path or query variables. Filtered searches use POST with a
 * query object as the JSON body. Every method returns its payload inside UserCenterResponse, so
 * callers unwrap that envelope themselves. The methods share no state and need no call order; each
 * one maps to one request.
 */
package com.calnelor.phoenix.infrastructure.usercenter.api;

import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyQueryParam;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyResourceBound;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyResourceBoundQueryParam;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyServicePackageData;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyServicePackageQueryParam;
import com.calnelor.phoenix.infrastructure.usercenter.model.ExtensionsDto;
import com.calnelor.phoenix.infrastructure.usercenter.model.ExtensionsParam;
import com.calnelor.phoenix.infrastructure.usercenter.model.MultiScaleUserCompanyData;
import com.calnelor.phoenix.infrastructure.usercenter.model.MultiScaleUserOrgData;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgDataForDataCompletion;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgDetaiDTO;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgQueryParam;
import com.calnelor.phoenix.infrastructure.usercenter.model.TenantData;
import com.calnelor.phoenix.infrastructure.usercenter.model.TenantQueryParam;
import com.calnelor.phoenix.infrastructure.usercenter.model.UserAuthByUserIdRequest;
import com.calnelor.phoenix.infrastructure.usercenter.model.UserAuthData;
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterList;
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterResponse;
import com.calnelor.phoenix.infrastructure.usercenter.model.UserData;
import com.calnelor.phoenix.infrastructure.usercenter.model.UserOnlyBaseData;
import com.calnelor.phoenix.infrastructure.usercenter.model.UserQueryParam;

import io.swagger.annotations.Api;

import java.util.List;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;

/**
 * The paths here are relative, because this interface declares no base mapping of its own. Two URL
 * families coexist: most paths start directly with {tenantId}, while a few start with
 * /api/{tenantId}, some with an added v2 segment. Changing a path or method here changes the exact
 * request that is mapped, so it must stay in line with the remote side. getTenantByTenantId uses
 * {tenantId} twice in one path, and Spring fills both from the single tenantId parameter; for
 * tenant 7 the path becomes /7/tenant/7. clearResourceBound is the only mapping without any tenant
 * in its path.
 */
@Api("userCenterApi")
public interface UserCenterApi {

    /**
     * 根据 id 获取企业信息
     *
     * @param companyId 企业id
     * @return
     */
    @RequestMapping(value = "/{tenantId}/company/id/{companyId}", method = RequestMethod.GET, produces = APPLICATION_JSON_VALUE)
    UserCenterResponse<CompanyData> getCompanyById(@PathVariable(value = "tenantId") Long tenantId, @PathVariable(value = "companyId") Long companyId);

    /**
     * 根据企业税号查询用户中心获得企业信息
     *
     * @param taxNo 企业税号
     * @return
     */
    @RequestMapping(value = "/{tenantId}/company/taxNo/{taxNo}", method = RequestMethod.GET, produces = APPLICATION_JSON_VALUE)
    UserCenterResponse<CompanyData> getCompanyByTaxNo(@PathVariable(value = "tenantId") Long tenantId, @PathVariable(value = "taxNo") String taxNo);

    /**
     * 根据参数获取部门信息列表
     *
     * @param param 查询条件
     * @return
     */
    @RequestMapping(value = "/{tenantId}/org", method = RequestMethod.POST, produces = APPLICATION_JSON_VALUE)
    UserCenterResponse<UserCenterList<OrgData>> getOrgByParams(@PathVariable(value = "tenantId") Long tenantId, @RequestBody OrgQueryParam param);


    /**
     * 根据租户下的企业号获取下面的的组织、用户、角色、和标识
     *
     * @param taxNo 企业税号
     * @return
     */
    @RequestMapping(value = "/{tenantId}/tenant/getOrgByTaxNum/{taxNo}", method = RequestMethod.GET, produces = APPLICATION_JSON_VALUE)
    UserCenterResponse<List<OrgDetaiDTO>> getOrgByTaxNum(@PathVariable(value = "tenantId") Long tenantId, @PathVariable(value = "taxNo") String taxNo);


    /**
     * 根据 id 获取部门信息
     *
     * @param orgId 部门id
     * @return
     */
    @RequestMapping(value = "/{tenantId}/org/{orgId}", method = RequestMethod.GET, produces = APPLICATION_JSON_VALUE)
    UserCenterResponse<OrgData> getOrgById(@PathVariable(value = "tenantId") Long tenantId, @PathVariable(value = "orgId") Long orgId);

    /**
     * 根据 code 获取部门信息
     *
     * @param code 部门测试编号
     * @return
     */
    @RequestMapping(value = "/{tenantId}/store/{orgCode}", method = RequestMethod.GET, produces = APPLICATION_JSON_VALUE)
    UserCenterResponse<OrgData> getOrgByCode(@PathVariable(value = "tenantId") Long tenantId, @PathVariable(value = "orgCode") String code);

    /**
     * 根据租户id查询部门信息
     *
     * @param tenantId
     * @return
     */
    @RequestMapping(value = "/{tenantId}/orgs/query", method = RequestMethod.GET, produces = APPLICATION_JSON_VALUE)
    UserCenterResponse<List<OrgData>> getOrgByTenantId(@PathVariable(value = "tenantId") Long tenantId);

    /**
     * 根据 subOrgId 获取公司信息
     *
     * @param subOrgId 部门id
     * @return
     */
    @RequestMapping(value = "/{tenantId}/company/getBySubOrgId/{subOrgId}", method = RequestMethod.GET, produces = APPLICATION_JSON_VALUE)
    UserCenterResponse<OrgData> getCompanyBySubOrgId(@PathVariable(value = "tenantId") Long tenantId, @PathVariable(value = "subOrgId") Long subOrgId);

    /**
     * 根据租户id获取租户信息
     *
     * @param tenantId 租户id
     * @return
     */
    @RequestMapping(value = "/{tenantId}/tenant/{tenantId}", method = RequestMethod.GET, produces = APPLICATION_JSON_VALUE)
    UserCenterResponse<TenantData> getTenantByTenantId(@PathVariable(value = "tenantId") Long tenantId);

    /**
     * 根据参数获取租户信息
     *
     * @param param 查询条件
     * @return
     */
    @RequestMapping(value = "/{tenantId}/tenant", method = RequestMethod.POST, produces = APPLICATION_JSON_VALUE)
    UserCenterResponse<UserCenterList<TenantData>> getTenantByParam(@PathVariable(value = "tenantId") Long tenantId, @RequestBody TenantQueryParam param);

    /**
     * 根据用户id获取用户信息
     *
     * @param tenantId 租户id
     * @param userId   用户id
     * @param modules  系统
     * @return
     */
    @RequestMapping(value = "/{tenantId}/user/{userId}", method = RequestMethod.GET, produces = APPLICATION_JSON_VALUE)
    UserCenterResponse<UserData> getUserByUserId(
            @PathVariable(value = "tenantId") Long tenantId,
            @PathVariable(value = "userId") Long userId,
            @RequestHeader(value = "x-access-token") String accessToken,
            @RequestParam(value = "modules") String modules);

    /**
     * 根据参数获取用户信息
     *
     * @param tenantId   tenantId
     * @param userParams userParams
     * @return UserCenterResponse<UserCenterList<UserData>>
     */
    @RequestMapping(value = "/{tenantId}/user", method = RequestMethod.POST, produces = APPLICATION_JSON_VALUE)
    UserCenterResponse<UserCenterList<UserData>> getUserByParam(@PathVariable(value = "tenantId") Long tenantId, @RequestBody UserQueryParam userParams);


    /**
     * Filtered company search: the CompanyQueryParam is serialized as the JSON body of a POST to
     * /{tenantId}/company. Results come back wrapped in UserCenterList inside the response
     * envelope, in the same shape as getOrgByParams and getTenantByParam. It shares the
     * /{tenantId}/company prefix with the GET lookups by id and tax number. Those always carry an
     * extra path segment and use GET, so the POST to the bare path is routed separately. Keep the
     * HTTP method and the exact path together if either is edited.
     */
    @RequestMapping(value = "/{tenantId}/company", method = RequestMethod.POST, produces = APPLICATION_JSON_VALUE)
    UserCenterResponse<UserCenterList<CompanyData>> getCompanyByParam(@PathVariable(value = "tenantId") Long tenantId, @RequestBody CompanyQueryParam param);


    /**
     * 终端(发票类型)配置 获取发票 终端
     * @param tenantId
     * @param taxNo
     * @return
     */
    @RequestMapping(value = "/{tenantId}/terminal/switch/{taxNo}", method = RequestMethod.GET, produces = APPLICATION_JSON_VALUE)
    UserCenterResponse<Integer> getTerminalSwitch(@PathVariable(value = "tenantId") Long tenantId, @PathVariable(value = "taxNo") String taxNo);

    /**
     * Queries company service packages by POSTing a CompanyServicePackageQueryParam body to
     * /{tenantId}/company/service-package. Results arrive as a UserCenterList of
     * CompanyServicePackageData inside the usual envelope. The extra service-package segment keeps
     * this route apart from the plain company search, which is also a POST under
     * /{tenantId}/company. Which fields of the query object act as filters is decided by the
     * receiving side, not by anything declared here. An empty match therefore shows up as an empty
     * list in the envelope rather than through a different return type.
     */
    @RequestMapping(value = "/{tenantId}/company/service-package", method = RequestMethod.POST, produces = APPLICATION_JSON_VALUE)
    UserCenterResponse<UserCenterList<CompanyServicePackageData>> getCompanyServicePackageByParam(@PathVariable(value = "tenantId") Long tenantId, @RequestBody CompanyServicePackageQueryParam param);


    /**
     * Looks up the tenants linked to a user, taking both ids from the path; tenant 1 and user 42
     * give GET /1/multi-tenant/42. Unlike the POST search methods, the payload is a plain List of
     * TenantData, not a UserCenterList, so callers read the list directly from the envelope. The
     * tenantId in the path is just the tenant the request is made under. The user id is what
     * selects the tenants returned, so one call can yield several TenantData entries.
     */
    @RequestMapping(value = "/{tenantId}/multi-tenant/{userId}", method = RequestMethod.GET, produces = APPLICATION_JSON_VALUE)
    UserCenterResponse<List<TenantData>> getTenantByUserId(@PathVariable(value = "tenantId") Long tenantId,
                                                           @PathVariable(value = "userId") Long userId);

    /**
     * 获取企业多场景多业务数据
     * @param tenantId
     * @param extensionsParam
     * @return
     */
    @RequestMapping(value = "/api/{tenantId}/v2/orgs/extensions/query", method = RequestMethod.POST, produces = APPLICATION_JSON_VALUE)
    UserCenterResponse<List<ExtensionsDto>> getExtensionsByTax(@PathVariable(value = "tenantId") Long tenantId,
                                                               @RequestBody ExtensionsParam extensionsParam);

    /**
     * Sends the same UserQueryParam body type as getUserByParam, but to the
     * /api/{tenantId}/v2/users route instead of /{tenantId}/user. The two calls are therefore not
     * interchangeable even though their signatures and return types match. Nothing in the
     * signature restricts which fields of the query object are set. Any narrowing to one kind of
     * lookup happens only in how callers fill the object and how the remote side reads it. Results
     * use the same UserCenterList of UserData shape as the other user search.
     */
    @RequestMapping(value = "/api/{tenantId}/v2/users", method = RequestMethod.POST, produces = APPLICATION_JSON_VALUE)
    UserCenterResponse<UserCenterList<UserData>> getUserByAccountName(@PathVariable(value = "tenantId") Long tenantId,
                                                               @RequestBody UserQueryParam userParams);

    /**
     * 根据用户id获取公司信息
     * @param tenantId
     * @param userId
     * @return
     */
    @RequestMapping(value = "/api/{tenantId}/company/getByUserId/{userId}", method = RequestMethod.GET, produces = APPLICATION_JSON_VALUE)
    UserCenterResponse<UserData> getCompanyByUserId(@PathVariable(value = "tenantId") Long tenantId,
                                                    @PathVariable(value = "userId") Long userId);

    /**
     * 获取企业资源绑定信息
     *
     * @param tenantId
     * @param companyResourceBoundQueryParam
     * @return
     */
    @RequestMapping(value = "/api/{tenantId}/v2/company/queryResourceBound", method = RequestMethod.POST, produces = APPLICATION_JSON_VALUE)
    UserCenterResponse<List<CompanyResourceBound>> queryResourceBound(@PathVariable(value = "tenantId") Long tenantId,
                                                                          @RequestBody CompanyResourceBoundQueryParam companyResourceBoundQueryParam);

    /**
     * 清空企业资源绑定关系
     *
     * @return
     */
    @RequestMapping(value = "/api/clearResourceBound", method = RequestMethod.GET, produces = APPLICATION_JSON_VALUE)
    UserCenterResponse<Long> clearResourceBound();

    /**
     * 获取用户ID 拥有的管控范围内公司ID
     *
     * @param tenantId
     * @param userId
     * @param modules 服务id, 多个逗号分隔
     * @return
     */
    @RequestMapping(value = "/{tenantId}/user/multi-scale/{userId}", method = RequestMethod.GET, produces = APPLICATION_JSON_VALUE)
    UserCenterResponse<MultiScaleUserOrgData> getUserMultiScaleOrgIdMap(@PathVariable(value = "tenantId") Long tenantId,
                                                                 @PathVariable(value = "userId") Long userId,
                                                                 @RequestParam(value = "modules") String modules);

    /**
     * 获取用户ID 拥有的管控范围内公司信息
     *
     * @param tenantId
     * @param userId
     * @param modules 服务id, 多个逗号分隔
     * @return
     */
    @RequestMapping(value = "/{tenantId}/user/multi-scale/{userId}/company-list", method = RequestMethod.GET, produces = APPLICATION_JSON_VALUE)
    UserCenterResponse<List<MultiScaleUserCompanyData>> getUserMultiScaleCompanyList(@PathVariable(value = "tenantId") Long tenantId, @PathVariable(value = "userId") Long userId, @RequestParam(value = "modules") String modules);

    /**
     * 根据用户id获取用户信息
     *
     * @param tenantId
     * @param userId
     * @param modules
     * @return
     */

    @RequestMapping(value = "/{tenantId}/user/{userId}/only-base-data", method = RequestMethod.GET, produces = APPLICATION_JSON_VALUE)
    UserCenterResponse<UserOnlyBaseData> getUserOnlyBaseDataByUserId(@PathVariable(value = "tenantId") Long tenantId,
                                                              @PathVariable(value = "userId") Long userId,
                                                              @RequestParam(value = "modules") String modules);

    /**
     * 根据企业号或orgCode orgId查询orgs
     * @param tenantId
     * @param companyId
     * @param orgCode
     * @param orgId
     * @return
     */
    @RequestMapping(value = "/{tenantId}/org/data-completion", method = RequestMethod.GET, produces = APPLICATION_JSON_VALUE)
    UserCenterResponse<OrgDataForDataCompletion> getOrgByOrgCodeOrCompanyId(@PathVariable(value = "tenantId") Long tenantId,
                                                                            @RequestParam(value = "companyId", required = false) Long companyId,
                                                                            @RequestParam(value = "orgCode", required = false) String orgCode,
                                                                            @RequestParam(value = "orgId", required = false) Long orgId);

    /**
     * 获取用户ID 相关组织上级关联主体所有信息
     *
     * @param tenantId
     * @param userId
     * @param modules
     * @return
     */
    @RequestMapping(value = "/{tenantId}/user/multi-scale/{userId}/all-parent-company-list", method = RequestMethod.GET, produces = APPLICATION_JSON_VALUE)
    UserCenterResponse<List<MultiScaleUserCompanyData>> getUserOrgAllParentCompanies(@PathVariable(value = "tenantId") Long tenantId,
                                                                                     @PathVariable(value = "userId") Long userId,
                                                                                     @RequestParam(value = "modules") String modules);

    /**
     * 根据用户id或者ids查询用户
     *
     * @param tenantId
     * @param userAuthByUserId
     * @return
     */
    @RequestMapping(value = "/{tenantId}/user/auth", method = RequestMethod.POST, produces = APPLICATION_JSON_VALUE)
    UserCenterResponse<UserAuthData> getUserAuthByUserId(@PathVariable(value = "tenantId") Long tenantId,
                                                         @RequestBody UserAuthByUserIdRequest userAuthByUserId);
}
