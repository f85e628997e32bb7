/*
 * Looks up a user's current organizations in the user center and reduces them to company ids, org
 * ids or tax numbers. Raw user and tenant responses are cached per argument combination. The two
 * reducing methods are not cached, but they call the cached user lookup through a lazily injected
 * proxy of this bean, so repeated calls reuse the stored response. A response that is missing or
 * has a code other than "1" becomes a Left holding the message, or holding null when the response
 * itself is null.
 */
package com.calnelor.phoenix.seller.openapi.cahe;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.infrastructure.usercenter.model.TenantData;
import com.calnelor.phoenix.infrastructure.usercenter.model.UserCenterResponse;
import com.calnelor.phoenix.infrastructure.usercenter.model.UserData;
import com.calnelor.phoenix.seller.openapi.client.UserCenterClient;
import com.calnelor.xplatframework.utils.JsonUtils;

import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 通过用户中心查询用户及租户信息，结果本地缓存。
 * 返回值不是统一的HttpResp
 */
@Service
public class LocalUcenterExternalCacheManager {

    private Logger logger = LoggerFactory.getLogger(getClass());
    private final static String cacheName = "UCENTER_EXTERNAL_LOCAL_CACHE";

    private final UserCenterClient userCenterClient;

    @Autowired
    @Lazy
    private LocalUcenterExternalCacheManager self;

    public LocalUcenterExternalCacheManager(UserCenterClient userCenterClient) {
        this.userCenterClient = userCenterClient;
    }


    /**
     * 查询用户当前组织的公司ID列表和组织ID列表
     */
    public Either<String,Tuple2<List<Long>,List<Long>>> getOrgIdAndCompanyIdList(Long userId, Long groupId, String modules){
        logger.info("getOrgIdAndCompanyIdList userId: {}, groupId: {}", userId, groupId);
        // A null groupId is replaced by 1, and 1 is then also part of the cache key.
        UserCenterResponse<UserData> response = self.getUserInfoByUserId(userId,
                Optional.ofNullable(groupId).orElse(1L),
                modules);
        logger.info("getOrgIdAndCompanyIdList response: {}", JsonUtils.writeObjectToJson(response));
        if (response == null || !"1".equals(response.getCode())) {
            return Either.left(response == null ? null : response.getMessage());
        }
        Set<Long> companyIds = Sets.newHashSet();
        Set<Long> orgIds = Sets.newHashSet();
        Optional.ofNullable(response.getResult())
                .map(UserData::getCurrentOrgs)
                .ifPresent(orgList -> orgList.forEach(r -> {
                    // Orgs of type 0 add no company id, but their org id is still collected. The
                    // HashSets remove duplicates, and the resulting lists have no defined order.
                    if (0 != r.getOrgType()) {
                        companyIds.add(r.getCompanyId());
                    }
                    orgIds.add(r.getOrgId());
                }));

        return Either.right(Tuple.of(Lists.newArrayList(companyIds), Lists.newArrayList(orgIds)));
    }

    /**
     * Follows the same lookup and failure handling as getOrgIdAndCompanyIdList, but collects the
     * tax numbers of orgs whose type is not 0.
     */
    public Either<String, Set<String>> getTaxNoList(Long userId, Long groupId, String modules) {
        logger.info("getTaxNoList userId: {}, groupId: {}", userId, groupId);
        UserCenterResponse<UserData> response = self.getUserInfoByUserId(userId,
                Optional.ofNullable(groupId).orElse(1L), modules);
        logger.info("getTaxNoList response: {}", JsonUtils.writeObjectToJson(response));
        if (response == null || !"1".equals(response.getCode())) {
            return Either.left(response == null ? null : response.getMessage());
        }
        Set<String> taxNoSet = Sets.newHashSet();
        Optional.ofNullable(response.getResult())
                .map(UserData::getCurrentOrgs)
                .ifPresent(orgList -> orgList.forEach(r -> {
                    if (0 != r.getOrgType()) {
                        taxNoSet.add(r.getTaxNum());
                    }
                }));

        return Either.right(taxNoSet);
    }

    /**
     * The key joins the method name and the three arguments with colons, for example
     * "getUserInfoByUserId:7:1:m".
     */
    @Cacheable(cacheNames = cacheName, key = "#root.methodName+':'+#root.args[0]+':'+#root.args[1]+':'+#root.args[2]")
    public UserCenterResponse<UserData> getUserInfoByUserId(Long userId, Long groupId, String modules) {
        logger.info("getUserInfoByUserId.token: {}, userId: {}, groupId: {}", userId, groupId, modules);
        // The client takes the group id first and the user id second, with null as its third
        // argument.
        return userCenterClient.getUserByUserId(groupId, userId, null, modules);
    }

    /**
     * Cached per group id, so a tenant's data is fetched once until the cache entry is removed.
     */
    @Cacheable(cacheNames = cacheName, key = "#root.methodName+#root.args[0]")
    public UserCenterResponse<TenantData> getGroupByGroupId(Long groupId) {
        logger.info("getGroupByGroupId groupId: {}", groupId);
        return userCenterClient.getTenantByTenantId(groupId);
    }

}
