/*
 * Resolves the organisation ids a user belongs to by calling the user-centre client and merging
 * the ids of the user's current organisations with those of the parent companies. Failures give an
 * empty list instead of an exception: a thrown call or a missing result both return the empty list
 * created at the start.
 */
package com.calnelor.phoenix.auth.app.service;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.auth.app.client.ucenter.constract.AuthUserClient;
import com.calnelor.phoenix.auth.app.client.ucenter.model.AuthUserOrgInfoResponse;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class UserCenterServiceAuth {
    private static final Logger log = LoggerFactory.getLogger(UserCenterServiceAuth.class);

    /**
     * Injected by bean name, so a bean named authUserClient of this type must exist.
     */
    @Autowired
    @Qualifier("authUserClient")
    AuthUserClient authUserClient;

    public List<Long> getOrgIds(Long userId) {
        log.info("获取组织id,入参:{}", userId);
        List<Long> orgIds = Lists.newArrayList();

        AuthUserOrgInfoResponse orgInfo = null;
        try {
            orgInfo = authUserClient.getOrgInfo(userId);
        } catch (Exception e) {
            log.error("获取组织信息异常:{}", JSONObject.toJSONString(e));
            return orgIds;
        }
        AuthUserOrgInfoResponse.Result result = orgInfo.getResult();
        if (result == null){
            return orgIds;
        }
        List<AuthUserOrgInfoResponse.Result.OrgInfoBeanAuth> currentOrgs = result.getCurrentOrgs();
        List<AuthUserOrgInfoResponse.Result.CompanyBeanAuth> parentCompanies = result.getParentCompanies();
        // Null lists become empty so the streams below still run.
        currentOrgs = Optional.ofNullable(currentOrgs).orElse(Collections.emptyList());
        parentCompanies = Optional.ofNullable(parentCompanies).orElse(Collections.emptyList());
        //当前节点
        orgIds = currentOrgs.stream().map((x) -> x.getOrgId()).collect(Collectors.toList());
        //父节点
        List<Long> companyOrgIds = parentCompanies.stream().map((x) -> x.getOrgId()).collect(Collectors.toList());
        orgIds.addAll(companyOrgIds);
        // Current orgs come first, then parents, and distinct keeps the first occurrence: currents
        // [10, 20] and parents [20, 30] give [10, 20, 30].
        List<Long> distinctOrgIds = orgIds.stream().distinct().collect(Collectors.toList());
        log.info("获取组织id,反馈:{}", distinctOrgIds);
        return distinctOrgIds;

    }

}
