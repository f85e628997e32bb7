/*
 * Wraps the remote user-center client in cached lookups of users, companies, organizations and
 * tenants, each scoped by a group id. Most methods build a query object (page 0, up to 1000 rows),
 * call the injected userCenter client, and unwrap the result from its response envelope. Every
 * result goes into one shared Spring cache whose keys start with the method name. Failures are
 * logged and returned as null, an empty list, 0L or an Either left rather than thrown. Only
 * getUserByUserId reads the current access token from the context holder, and
 * getTenantDataByCompanyId reuses getTenantDataListByCompanyId.
 */
package com.calnelor.phoenix.bill.infrastructure.usercenter;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyQueryParam;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyTenant;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgDetaiDTO;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgQueryParam;
import com.calnelor.phoenix.infrastructure.usercenter.model.TenantData;
import com.calnelor.phoenix.infrastructure.usercenter.model.TenantQueryParam;
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterList;
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterResponse;
import com.calnelor.phoenix.infrastructure.usercenter.model.UserData;
import com.calnelor.phoenix.infrastructure.usercenter.model.UserQueryParam;
import com.calnelor.xlog.core.utils.ExceptionUtil;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;

import io.vavr.control.Either;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * 用户信息查服务类.
 **/

@Service
public class UserCenterServiceImpl
    implements UserCenterService {

  private static final Logger logger = LoggerFactory.getLogger(UserCenterServiceImpl.class);
  /**
   * All methods put their entries in this one cache, so each key starts with the method name to
   * keep lookups with equal arguments apart.
   */
  private static final String CACHE_NAME = "PHOENIX_BILL_USER_CENTER_CACHE";

  /**
   * Remote client behind every lookup except getTenantIdByCompanyData, which needs no remote call.
   */
  @Autowired
  private UserCenter userCenter;


  /**
   * Supplies the caller's user context, from which getUserByUserId takes the access token.
   */
  @Autowired
  private ContextHolder<UserContext> contextHolder;


  /**
   * Key is the method name followed directly by the group id, e.g. group 12 gives
   * "getUserDataByGroupId12".
   */
  @Override
  @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + #root.args[0]")
  public List<UserData> getUserDataByGroupId(Long groupId) {

    try {

      // Only the first page of at most 1000 users is requested, so users beyond that row count are
      // not returned.
      UserQueryParam userQueryParam = new UserQueryParam();

      userQueryParam.setTenantId(groupId);
      userQueryParam.setPage(0);
      userQueryParam.setRow(1000);

      logger.info("根据租户id查询用户信息请求入参:{},{}", JsonUtils.writeObjectToFastJson(userQueryParam), groupId);

      UserCenterResponse<UserCenterList<UserData>> response = userCenter.getUserByParam(groupId, userQueryParam);

      // Stays null when the response or its result is missing, so callers get null here rather
      // than an empty list.
      List<UserData> userDataList = null;

      if (null != response && null != response.getResult()) {
        userDataList = response.getResult().getContent();
      }

      return userDataList;


    } catch (Exception e) {
      logger.error("查询用户信息V2接口异常：", e);
      // Any failure, including a remote error, is logged and turned into null.
      return null;
    }

  }


  /**
   * Key joins the three arguments with colons, e.g. group 5, user 7, modules "a" gives
   * "getUserByUserId:5:7:a". The token is not part of the key, so one cached user is returned to
   * every caller with those arguments.
   */
  @Override
  @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + ':' + #root.args[0] + ':' + #root.args[1] + ':' + #root.args[2]")
  public UserData getUserByUserId(Long groupId, Long userId, String modules) {

    try {
      // The token stays null when there is no holder, no context or no token, and null is then
      // passed on to the client.
      String token = null;
      if (null != contextHolder && null != contextHolder.get() && null != contextHolder.get().getAccessToken()) {
        token = contextHolder.get().getAccessToken();
      }
      logger.info("根据用户id查询组织公司请求入参:{},{}", userId, groupId);
      // The modules string is passed through unchanged to select what the user-center includes.
      UserCenterResponse<UserData> response = userCenter.getUserByUserId(groupId, userId, token, modules);

      if (null == response || null == response.getResult()) {
        return null;
      }

      return response.getResult();

    } catch (Exception e) {
      logger.error("查询用户信息V2接口异常：", e);
      return null;
    }

  }

  /**
   * Returns the company from the envelope, or null when the response, its result or the call
   * fails.
   */
  @Override
  @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + ':' + #root.args[0] + ':' + #root.args[1]")
  public CompanyData getCompanyDataById(Long groupId, Long companyId) {

    try {

      logger.info("根据公司Id获取公司信息请求入参:{},{}", companyId, groupId);

      UserCenterResponse<CompanyData> response = userCenter.getCompanyById(groupId, companyId);

      CompanyData companyData = null;

      if (null != response && null != response.getResult()) {
        companyData = response.getResult();
      }

      return companyData;


    } catch (Exception e) {
      logger.error("查询用户信息V2接口异常：", e);
      return null;
    }
  }

  /**
   * Looks the company up through the organization query by company number and builds a CompanyData
   * from the first matching organization.
   */
  @Override
  @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + #root.args[0] + #root.args[1]")
  public CompanyData getCompanyDataByNo(Long groupId, String companyNo) {

    try {

      OrgQueryParam orgQueryParam = new OrgQueryParam();
      orgQueryParam.setCompanyNo(companyNo);
      orgQueryParam.setPage(0);
      orgQueryParam.setRow(1000);

      logger.info("根据公司编号、集团id获取公司信息请求入参:{},{}", JsonUtils.writeObjectToFastJson(orgQueryParam), groupId);

      UserCenterResponse<UserCenterList<OrgData>> response = userCenter.getOrgByParams(groupId, orgQueryParam);

      List<OrgData> orgDataList = null;

      if (null != response && null != response.getResult()) {

        orgDataList = response.getResult().getContent();
      }

      // No matching organization, or a missing response, yields null.
      if (null == orgDataList || orgDataList.isEmpty()) {
        return null;
      }

      // Only the first match is used; any further organizations with the same company number are
      // ignored.
      OrgData orgData = orgDataList.get(0);
      CompanyData companyData = new CompanyData();

      companyData.setCompanyId(orgData.getCompanyId());
      companyData.setCompanyCode(orgData.getCompanyCode());
      companyData.setCompanyName(orgData.getCompanyName());
      companyData.setTaxNum(orgData.getTaxNum());

      // The tenant list holds exactly one entry, taken from the organization's own tenant.
      List<CompanyTenant> companyTenants = Lists.newArrayList();
      CompanyTenant companyTenant = new CompanyTenant();

      companyTenant.setTenantCode(orgData.getTenantCode());
      companyTenant.setTenantId(orgData.getTenantId());
      companyTenant.setTenantName(orgData.getTenantName());

      companyTenants.add(companyTenant);

      companyData.setTenants(companyTenants);
      // The host tenant repeats that single tenant, so getTenantIdByCompanyData on this result
      // returns the organization's tenant id.
      companyData.setHostTenantId(orgData.getTenantId());
      companyData.setHostTenantCode(orgData.getTenantCode());
      companyData.setHostTenantName(orgData.getTenantName());

      return companyData;


    } catch (Exception e) {
      logger.error("查询用户信息V2接口异常：", e);
      return null;
    }
  }

  /**
   * Key is the method name followed directly by the group id and tax number.
   */
  @Override
  @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + #root.args[0] + #root.args[1]")
  public CompanyData getCompanyDataByTaxNo(Long groupId, String sellerTaxNo) {

    try {

      logger.info("根据税号查询公司请求入参:{},{}", sellerTaxNo, groupId);

      // A null, empty or whitespace-only tax number returns null without a remote call, after the
      // request has been logged.
      if (StringUtils.isBlank(sellerTaxNo)) {
        return null;
      }

      UserCenterResponse<CompanyData> response = userCenter.getCompanyByTaxNo(groupId, sellerTaxNo);

      if (null == response || null == response.getResult()) {
        return null;
      }

      // The result is logged only when the lookup found a company.
      logger.info("根据税号查询公司请求入参及结果:{},{},{}", sellerTaxNo, groupId, response.getResult());

      return response.getResult();

    } catch (Exception e) {
      logger.error("查询用户信息V2接口异常：", e);
      return null;
    }

  }

  /**
   * The two key literals join into one SpEL expression, so the key is the method name followed
   * directly by group id, name and search type.
   */
  @Override
  @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + #root.args[0] + #root.args[1]"
      + "+ #root.args[2]")
  public List<CompanyData> getCompanyDataByName(Long groupId, String companyName,
      String searchType) {

    try {

      CompanyQueryParam companyQueryParam = new CompanyQueryParam();

      // 搜索类型为空或为1时限定在集团内查询
      if (StringUtils.isEmpty(searchType) || StringUtils.equals("1", searchType)) {
        // For any other search type, e.g. "2", the tenant filter is left unset and the name search
        // is not limited to the group.
        companyQueryParam.setTenantId(groupId);
      }

      companyQueryParam.setCompanyName(companyName);
      companyQueryParam.setPage(0);
      companyQueryParam.setRow(1000);

      logger.info("根据公司名称查询公司请求入参:{},{}", JsonUtils.writeObjectToFastJson(companyQueryParam), groupId);

      // The group id is still passed to the client even when it is not set as a filter.
      UserCenterResponse<UserCenterList<CompanyData>> response = userCenter.getCompanyByParam(groupId, companyQueryParam);


      // A missing response or result gives null; otherwise the content list is returned as the
      // service sent it.
      if (null == response || null == response.getResult()) {
        return null;
      }

      return response.getResult().getContent();

    } catch (Exception e) {
      logger.error("查询用户信息V2接口异常：", e);
      return null;
    }
  }

  /**
   * Takes primitive ids, so callers cannot pass null.
   */
  @Override
  @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + ':' + #root.args[0] + ':' + #root.args[1]")
  public OrgData getCompanyBySubOrgId(long groupId, long subOrgId) {

    try {

      logger.info("根据组织id向上查询公司 getCompanyBySubOrgId :{},{}", groupId, subOrgId);

      UserCenterResponse<OrgData> response = userCenter.getCompanyBySubOrgId(groupId, subOrgId);
      // The response itself is not checked, so a null response throws inside the try and the catch
      // returns null.
      if (null == response.getResult()) {
        return null;
      }
      return response.getResult();
    } catch (Exception e) {
      logger.error("根据组织id向上查询公司接口异常：", e);
      return null;
    }
  }

  /**
   * The list method returns a list on each of its paths, so this yields the first tenant, or null
   * when none matched.
   */
  @Override
  @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + ':' + #root.args[0] + ':' + #root.args[1]")
  public TenantData getTenantDataByCompanyId(Long groupId, Long companyId) {
    return getTenantDataListByCompanyId(groupId, companyId).stream().findFirst().orElse(null);
  }

  /**
   * Filters by both company and group; the result is never null, only possibly empty.
   */
  @Override
  @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + ':' + #root.args[0] + ':' + #root.args[1]")
  public List<TenantData> getTenantDataListByCompanyId(Long groupId, Long companyId) {
    try {

      // 根据公司id和集团id查询租户
      TenantQueryParam tenantQueryParam = new TenantQueryParam();
      tenantQueryParam.setCompanyId(companyId);
      tenantQueryParam.setTenantId(groupId);
      tenantQueryParam.setPage(0);
      tenantQueryParam.setRow(1000);

      logger.info("根据公司id查询租户请求入参:{},{}", JsonUtils.writeObjectToFastJson(tenantQueryParam), groupId);

      UserCenterResponse<UserCenterList<TenantData>> response =
          userCenter.getTenantByParam(groupId, tenantQueryParam);

      // A null result or content maps to an empty list; a null response makes Optional.of throw,
      // and the catch also returns an empty list.
      return Optional.of(response).map(UserCenterResponse::getResult)
          .map(UserCenterList::getContent).orElse(Lists.newArrayList());
    } catch (Exception e) {
      logger.error("查询用户信息V2接口异常：", e);
      return Lists.newArrayList();
    }
  }

  /**
   * Key is the method name followed directly by the company id.
   */
  @Override
  @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + #root.args[0]")
  public TenantData getTenantDataByCompanyIdWithoutGroupId(Long companyId) {
    try {

      // 仅根据公司id查询租户
      TenantQueryParam tenantQueryParam = new TenantQueryParam();
      tenantQueryParam.setCompanyId(companyId);
      tenantQueryParam.setPage(0);
      tenantQueryParam.setRow(1000);

      logger.info("根据公司id查询租户,无租户id请求入参:{}", JsonUtils.writeObjectToFastJson(tenantQueryParam));

      UserCenterResponse<UserCenterList<TenantData>> response =
          userCenter.getTenantByParam(0L, tenantQueryParam);

      // Returns the first tenant found, or null when the result or content is missing or empty.
      return Optional.of(response).map(UserCenterResponse::getResult)
          .map(UserCenterList::getContent).flatMap(r -> r.stream().findFirst()).orElse(null);
    } catch (Exception e) {
      logger.error("查询用户信息V2接口异常：", e);
      return null;
    }
  }


  /**
   * The argument is sent to the client as a tenant id.
   */
  @Override
  @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + #root.args[0]")
  public TenantData getTenantDataByTenantId(Long groupId) {

    try {

      logger.info("根据租户id查询租户请求入参:{}", groupId);

      UserCenterResponse<TenantData> response = userCenter.getTenantByTenantId(groupId);

      if (null == response || null == response.getResult()) {
        return null;
      }

      return response.getResult();

    } catch (Exception e) {
      logger.error("查询用户信息V2接口异常：", e);
      return null;
    }
  }

  /**
   * The group id is passed to the client and logged but is not set as a filter on the query; only
   * the tenant code filters.
   */
  @Override
  @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + #root.args[0] + #root.args[1]")
  public List<TenantData> getTenantDataByTenantCode(Long groupId, String tenantCode) {

    try {

      // 根据租户编码查询租户
      TenantQueryParam tenantQueryParam = new TenantQueryParam();
      tenantQueryParam.setTenantCode(tenantCode);
      tenantQueryParam.setPage(0);
      tenantQueryParam.setRow(1000);

      logger.info("根据租户号码查询租户请求入参:{},{}", JsonUtils.writeObjectToFastJson(tenantQueryParam), groupId);

      UserCenterResponse<UserCenterList<TenantData>> response = userCenter.getTenantByParam(groupId, tenantQueryParam);

      if (null == response || null == response.getResult()) {
        // A missing response or result gives null; an empty match list is returned as is.
        return null;
      }

      return response.getResult().getContent();

    } catch (Exception e) {
      logger.error("查询用户信息V2接口异常：", e);
      return null;
    }


  }

  /**
   * Needs no remote call; the key embeds companyData's string form. The host tenant id wins, then
   * the first listed tenant's id, then 0L. E.g. host tenant null and tenants [{tenantId 9}] gives
   * 9; a null companyData gives 0L.
   */
  @Override
  @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + #root.args[0]")
  public Long getTenantIdByCompanyData(CompanyData companyData) {
    try {

      if (null != companyData && null != companyData.getHostTenantId()) {

        return companyData.getHostTenantId();

      } else if (null != companyData && null != companyData.getTenants()
          && !CommonTools.isEmpty(companyData.getTenants())) {

        return companyData.getTenants().get(0).getTenantId();
      }

      return 0L;

    } catch (Exception e) {
      logger.error("查询用户信息V2接口异常：", e);
      return 0L;
    }
  }

  /**
   * Key joins group, user and modules with colons.
   */
  @Override
  @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + ':' + #root.args[0] + ':' + #root.args[1] + ':' + #root.args[2]")
  public List<OrgData> getOrgByGroupIdAnfUserId(Long groupId, Long userId, String modules) {
    try {
      logger.info("根据租户id和用户id查组织请求入参:{},{}", groupId, userId);
      // Unlike getUserByUserId, no access token is sent.
      UserCenterResponse<UserData> response = userCenter.getUserByUserId(groupId, userId, null, modules);
      // A user with no result gives null; otherwise the user's current organizations are returned
      // as sent.
      if (!Objects.nonNull(response.getResult())) {
        return null;
      }
      return response.getResult().getCurrentOrgs();
    } catch (Exception e) {
      logger.error("查询用户信息V2接口异常：", e);
      return null;
    }
  }

  /**
   * Key embeds the query object's string form after the method name and group id.
   */
  @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + #root.args[0] + #root.args[1]")
  @Override
  public OrgData getOrgInfoByOrgCode(Long groupId, OrgQueryParam orgQueryParam) {
    try {
      // Overwrites paging on the caller's own query object, which the caller can see after the
      // call.
      orgQueryParam.setPage(0);
      orgQueryParam.setRow(1000);
      logger.info("查询组织信息请求入参:{},{}", JsonUtils.writeObjectToFastJson(orgQueryParam), groupId);
      UserCenterResponse<UserCenterList<OrgData>> response = userCenter.getOrgByParams(groupId, orgQueryParam);
      logger.info("查询组织信息返回:{}", JsonUtils.writeObjectToFastJson(response));
      // An empty content list also gives null, so callers get either the first organization or
      // null.
      if (null == response || null == response.getResult() || CommonTools.isEmpty(response.getResult().getContent())) {
        return null;
      }
      return response.getResult().getContent().get(0);
    } catch (Exception e) {
      logger.error("查询用户信息V2接口异常：", e);
      return null;
    }
  }

  /**
   * Reports failure as a left message instead of null and logs nothing. Left values are ordinary
   * return values, so they are cached under the same key as successes.
   */
  @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + #root.args[0] + #root.args[1]")
  @Override
  public Either<String, OrgData> getOrgByCode(Long groupId, String orgCode) {
    try {
      UserCenterResponse<OrgData> response = userCenter.getOrgByCode(groupId, orgCode);
      // A response without a result becomes a left with a fixed message.
      if (null == response.getResult()) {
        return Either.left("系统繁忙：请稍后再试[Result=null]");
      }

      OrgData orgData = response.getResult();
      // 组织本身无税号时，取上级组织的税号和公司信息
      if (StringUtils.isEmpty(orgData.getTaxNum()) && orgData.getParentId() != null && orgData.getParentId() != 0L) {
        // Looks only one level up; a parent id of null or 0 means there is no parent to ask.
        UserCenterResponse<OrgData> anotherResponse = userCenter.getOrgById(groupId, orgData.getParentId());
        // If the parent lookup has no result, the organization is returned without a tax number.
        // Otherwise the parent's tax number, company name and company id overwrite the
        // organization's own values, even when the parent's tax number is also empty.
        if (null != anotherResponse.getResult()) {
          orgData.setTaxNum(anotherResponse.getResult().getTaxNum());
          orgData.setCompanyName(anotherResponse.getResult().getCompanyName());
          orgData.setCompanyId(anotherResponse.getResult().getCompanyId());
        }
      }
      return Either.right(orgData);
    } catch (Exception e) {
      // Any exception, including one from the parent lookup, becomes a left that includes the
      // exception's description.
      return Either.left(String.format("系统繁忙：请稍后再试[%s]", ExceptionUtil.toDesc(e)));
    }
  }

  @Override
  @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + #root.args[0] + #root.args[1]")
  public List<OrgDetaiDTO> getOrgByTaxNo(Long groupId, String taxNo) {
    try {
      logger.info("查询组织信息请求入参:taxNo:{},gourpId:{}", taxNo, groupId);
      UserCenterResponse<List<OrgDetaiDTO>> response = userCenter.getOrgByTaxNum(groupId, taxNo);
      logger.info("查询组织信息返回:{}", JsonUtils.writeObjectToFastJson(response));
      // An empty list is turned into null, so callers never receive an empty list from this
      // method.
      if (null == response || null == response.getResult() || CollectionUtils.isEmpty((Collection<OrgDetaiDTO>) response.getResult())) {
        return null;
      }
      return response.getResult();
    } catch (Exception e) {
      logger.error("查询用户信息V2接口异常：", e);
      return null;
    }
  }

  @Override
  @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + ':' + #root.args[0] + ':' + #root.args[1]")
  public OrgData getOrgByOrgId(Long groupId, Long sysOrgId) {
    try {
      logger.info("查询组织信息请求入参:orgCode:{},gourpId:{}", groupId, sysOrgId);
      // Returns the organization with that id, or null on a missing response, result or failure.
      UserCenterResponse<OrgData> response = userCenter.getOrgById(groupId, sysOrgId);
      if (null == response || null == response.getResult()) {
        return null;
      }
      return response.getResult();
    } catch (Exception e) {
      logger.error("查询用户信息V2接口异常：", e);
      return null;
    }
  }

  /**
   * Same scope rule and key shape as getCompanyDataByName, but matches companies by partial tax
   * number.
   */
  @Override
  @Cacheable(cacheNames = CACHE_NAME, key = "#root.methodName + #root.args[0] + #root.args[1]"
      + "+ #root.args[2]")
  public List<CompanyData> getCompanyDataByTaxNoLike(Long groupId, String taxNoLike,
      String searchType) {

    try {

      CompanyQueryParam companyQueryParam = new CompanyQueryParam();

      // 搜索类型为空或为1时限定在集团内查询
      if (StringUtils.isEmpty(searchType) || StringUtils.equals("1", searchType)) {
        companyQueryParam.setTenantId(groupId);
      }

      companyQueryParam.setTaxNumLike(taxNoLike);
      companyQueryParam.setPage(0);
      companyQueryParam.setRow(1000);

      logger.info("根据公司税号模糊查询公司请求入参:{},{}", JsonUtils.writeObjectToFastJson(companyQueryParam), groupId);

      UserCenterResponse<UserCenterList<CompanyData>> response = userCenter.getCompanyByParam(groupId, companyQueryParam);


      // The response itself is not checked, so a null response throws inside the try and the catch
      // returns null.
      if (null == response.getResult()) {
        return null;
      }

      return response.getResult().getContent();

    } catch (Exception e) {
      logger.error("查询用户信息V2接口异常：", e);
      return null;
    }

  }
}
