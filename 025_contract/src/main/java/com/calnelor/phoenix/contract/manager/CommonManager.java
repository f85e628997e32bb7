/*
 * Resolves the user-center organisation tied to a seller number. It first looks up the company in
 * the cached BSS data, then queries the cached user-center organisation data with that company's
 * group id. Both methods read the current user session from contextHolder, so they must run where
 * a user context is bound. Each returns null when the company or organisation cannot be found.
 */
package com.calnelor.phoenix.contract.manager;

import com.calnelor.bss.external.client.model.CompanyModel;
import com.calnelor.phoenix.contract.cache.LocalBssExternalCacheManager;
import com.calnelor.phoenix.contract.cache.LocalUcenterExternalCacheManager;
import com.calnelor.ucenter.external.client.model.GetOrgInfoRequest;
import com.calnelor.ucenter.external.client.model.OrgModel;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 公共manager
 */
@Component
public class CommonManager {

    @Autowired
    private LocalBssExternalCacheManager localBssExternalCacheManager;
    @Autowired
    private LocalUcenterExternalCacheManager localUcenterExternalCacheManager;
    @Autowired
    private ContextHolder<UserContext> contextHolder;

    /**
     * 根据销方税号获取 当前登录用户组织信息
     * @param sellerNo 销方税号
     */
    public OrgModel queryOrg(String sellerNo) {
        // The company lookup uses group id 0, unlike getOrgInfoByOrgCode, which passes the
        // session's group id. The organisation list is then narrowed by the session's system user
        // id.
        CompanyModel companyModel = localBssExternalCacheManager.getCompanyMainInfoByNo(sellerNo, 0L);
        if (null != companyModel) {
            List<OrgModel> orgModels = localUcenterExternalCacheManager.getOrgList(companyModel.getGroupId(),
                    contextHolder.get().getUserSessionInfo().getSysUserId());
            // Only the first organisation is returned even when the list holds several. An empty
            // or null list falls through to null.
            if (CollectionUtils.isNotEmpty(orgModels)) {
                //模型 一个销方对应一条租组织信息
                OrgModel orgModel = orgModels.get(0);
                return orgModel;
            }
        }
        return null;
    }

    /**
     * 根据组织code获取信息
     */
    public OrgModel getOrgInfoByOrgCode(String sellerNo,String orgCode) {
        CompanyModel companyModel = localBssExternalCacheManager.getCompanyMainInfoByNo(sellerNo,
                contextHolder.get().getUserSessionInfo().getGroupId());
        if (null != companyModel) {
            OrgModel orgModel = localUcenterExternalCacheManager.getOrgInfoByOrgCode(
                    companyModel.getGroupId(), GetOrgInfoRequest.DataTypeEnum.ORGCODE, orgCode);
            return orgModel;
        }
        return null;
    }

}
