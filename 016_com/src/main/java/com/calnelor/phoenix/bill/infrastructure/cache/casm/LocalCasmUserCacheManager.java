/*
 * Returns the customer numbers a user is authorized for within a tenant, asking
 * UserCasmRelationClient and caching the answer per user and tenant. A config switch and several
 * reply checks can each end the lookup early with an empty list, which is cached like a real
 * answer.
 */
package com.calnelor.phoenix.bill.infrastructure.cache.casm;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.configuration.UserCenterPropertyConfig;
import com.calnelor.phoenix.bill.infrastructure.client.casm.UserCasmRelationClient;
import com.calnelor.phoenix.casm.model.relation.UserCasmRelationData;
import com.calnelor.xplatframework.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class LocalCasmUserCacheManager {

    private static final Logger log = LoggerFactory.getLogger(LocalCasmUserCacheManager.class);

    private static final String CACHE_NANME = "USER_CASM_RELATION_LOCAL_CACHE";

    private final UserCasmRelationClient userCasmRelationClient;
    private final UserCenterPropertyConfig userCenterPropertyConfig;

    public LocalCasmUserCacheManager(UserCasmRelationClient userCasmRelationClient, UserCenterPropertyConfig userCenterPropertyConfig) {
        this.userCasmRelationClient = userCasmRelationClient;
        this.userCenterPropertyConfig = userCenterPropertyConfig;
    }

    /**
     * userId must not be null, since toString() is called on it to build the key. A failed lookup
     * answers null, which is not cached.
     */
    @Cacheable(cacheNames = CACHE_NANME, key = "#root.methodName + #root.args[0].toString() + '_' + #root.args[1]", unless = "#result == null")
    public List<String> getCasRelationsListByUserId(Long userId, Long tenantId) {
        // With the switch off, no remote call is made and the empty list is cached under the usual
        // key, e.g. getCasRelationsListByUserId7_3 for user 7 and tenant 3.
        if (!userCenterPropertyConfig.getUserCasmRelationSwitch()) {
            return Lists.newArrayList();
        }
        UserCasmRelationData.UserCasmRelationRequest request = new UserCasmRelationData.UserCasmRelationRequest();
        request.setUserId(userId);
        request.setTenantId(tenantId);
        try {
            Response<UserCasmRelationData.AuthorizedCustomerNoInfo> response = userCasmRelationClient.queryAuthorizedCustomerNoLists(request);
            // A null response also gives an empty list, which is cached, unlike the null returned
            // on an exception.
            if (response == null) {
                return Lists.newArrayList();
            }
            // A code other than Response.OK falls through to the empty list at the end.
            if (response.getCode() == Response.OK) {
                if (response.getResult() == null) {
                    return Lists.newArrayList();
                } else {
                    // When the result says customer relations are not in use, the answer is an
                    // empty list.
                    if (!response.getResult().getUsingCustomerReleation()) {
                        return Lists.newArrayList();
                    }
                    List<String> userList = new ArrayList<>();
                    if (!CollectionUtils.isEmpty(response.getResult().getCustomerNoList())) {
                        userList.addAll(response.getResult().getCustomerNoList());
                        // An empty string is appended after the numbers, so [C1, C2] becomes [C1,
                        // C2, ""]; an empty customer list returns [] without it.
                        userList.add("");
                    }
                    return userList;
                }
            }
        } catch (Exception e) {
            // Any failure is logged and answered with null, so the next call asks again.
            log.error("获取客商用户关系失败，userId:{}", userId, e);
            return null;
        }
        return Lists.newArrayList();
    }
}
