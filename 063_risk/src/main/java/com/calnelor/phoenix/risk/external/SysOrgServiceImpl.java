/*
 * Resolves the organization ids of a user within a group. getOrgId reads an org list through
 * LocalUcenterCacheManager, keyed by group, user and this application's name, and flattens it to
 * orgStructId values. getParentOrgId builds a user extra-info request and posts it through
 * RestTemplateTools with the PARENT_ORG path template.
 */
package com.calnelor.phoenix.risk.external;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.risk.cache.LocalUcenterCacheManager;
import com.calnelor.phoenix.risk.dto.MsGetResourceListResponse;
import com.calnelor.phoenix.risk.dto.MsGetUserExtraInfoReque;
import com.calnelor.ucenter.external.client.model.GetOrgListResponse;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public  class  SysOrgServiceImpl  implements SysOrgService{

    private static final Logger logger = LoggerFactory.getLogger(SysOrgServiceImpl.class);

    /**
     * Path template whose %s is filled by the caller of the template; the query asks for the first
     * page with up to 1000 rows.
     */
    private String PARENT_ORG="user-center/users/%s/orgs?page=1&row=1000";


    @Value("${spring.application.name}")
    private String applicationName;

    @Autowired
    private LocalUcenterCacheManager  localUcenterCacheManager;

    @Value("${spring.profiles.active:}")
    private String profile;

    @Autowired
    private RestTemplateTools restTemplateTools;

    @Override
    public List<Long> getOrgId(Long groupId,Long userId) {
        try {
            GetOrgListResponse response = localUcenterCacheManager.getOrgList(groupId, userId,applicationName);
            logger.info("response================================={}", response);
            // Ids keep the order of the result items; a null response or result throws here and
            // lands in the catch block below.
            List<Long> ids = new ArrayList<>(response.getResult().size());
            response.getResult().stream().forEach(item -> {
                ids.add(item.getOrgStructId());
            });
            // in the dev profile an empty result falls back to fixed test org ids
            if (CollectionUtils.isEmpty(ids) && profile.equals("dev")) {
                return Lists.newArrayList(1L, 2L, 3L, 22323L);
            }
            return ids;
        }catch (Exception e){
            // Any exception, including one from a null response, is logged and turned into the
            // one-element list [0] instead of being propagated, so this path never returns an
            // empty list.
            logger.info("getOrgId================================={}", e.getMessage());
            List<Long> ids = new ArrayList<>(1);
            ids.add(0L);
            return ids;
        }
    }

    public List<Long> getParentOrgId(Long groupId,Long userId){
        List<Long> ids = Lists.newArrayList();
        // Only current orgs and orgs are requested; companies, parent companies and resources are
        // switched off, with app id 0.
        MsGetUserExtraInfoReque request = new MsGetUserExtraInfoReque();
        request.setAppId(0);
        request.setCompanies(false);
        request.setParentCompanies(false);
        request.setCurrentOrgs(true);
        request.setOrgs(true);
        request.setResources(false);
        MsGetResourceListResponse msGetResourceListResponse = restTemplateTools.PostSysOrgInfo(request,userId,PARENT_ORG,MsGetResourceListResponse.class);
        msGetResourceListResponse.getResult();
        return ids;
    }


}
