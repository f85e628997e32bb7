/*
 * Declares the lookups the bill module makes against the user center for users, companies,
 * organizations and tenants, keyed by ids, codes, tax numbers or names.
 */
package com.calnelor.phoenix.bill.infrastructure.usercenter;

import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgDetaiDTO;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgQueryParam;
import com.calnelor.phoenix.infrastructure.usercenter.model.TenantData;
import com.calnelor.phoenix.infrastructure.usercenter.model.UserData;

import io.vavr.control.Either;

import java.util.List;

/**
 * 用户中心服务.
 **/
public interface UserCenterService {

    List<UserData> getUserDataByGroupId(Long groupId);

    UserData getUserByUserId(Long tenantId, Long userId, String loginName);

    CompanyData getCompanyDataById(Long tenantId, Long CompanyId);

    CompanyData getCompanyDataByNo(Long tenantId, String companyNo);

    CompanyData getCompanyDataByTaxNo(Long tenantId, String taxNum);

    /**
     * Takes primitive longs, so unlike the boxed-id lookups it cannot be given null ids.
     */
    OrgData getCompanyBySubOrgId(long tenantId, long subOrgId);

    TenantData getTenantDataByCompanyId(Long tenantId, Long groupId);

    /**
     * List counterpart of getTenantDataByCompanyId, taking the same tenant and group ids.
     */
    List<TenantData> getTenantDataListByCompanyId(Long tenantId, Long groupId);

    /**
     * Needs only the company id, with no tenant or group id.
     */
    TenantData getTenantDataByCompanyIdWithoutGroupId(Long companyId);

    /**
     * Derives a tenant id from an already fetched CompanyData rather than from raw ids.
     */
    Long getTenantIdByCompanyData(CompanyData companyData);

    List<OrgData> getOrgByGroupIdAnfUserId(Long userId, Long groupId, String type);

    OrgData getOrgInfoByOrgCode(Long tenantId, OrgQueryParam orgQueryParam);

    OrgData getOrgByOrgId(Long tenantId, Long orgId);

    /**
     * Unlike the other lookups it returns a vavr Either; by vavr convention the right side holds
     * the OrgData and the left side holds a String instead.
     */
    Either<String, OrgData> getOrgByCode(Long tenantId, String orgCode);

    List<OrgDetaiDTO> getOrgByTaxNo(Long tenantId, String buyerTaxNo);

    /**
     * @param tenantId
     * @param tenantCode
     * @return
     */
    List<TenantData> getTenantDataByTenantCode(Long tenantId, String tenantCode);

    /**
     *
     * @param tenantId
     * @return
     */
    TenantData  getTenantDataByTenantId(Long tenantId);

    /**
     * @param crossTenantId
     * @param companyName
     * @param type
     * @return
     */
    List<CompanyData> getCompanyDataByName(Long crossTenantId, String companyName, String type);

    /**
     * @param crossTenantId
     * @param taxNo
     * @param like
     * @return
     */
    List<CompanyData> getCompanyDataByTaxNoLike(Long crossTenantId, String taxNo, String like);
}
