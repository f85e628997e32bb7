/*
 * Fetches the terminals a seller can currently issue a given invoice type on, through the config
 * terminal service. Non-empty answers are kept in a local cache keyed by group, tax number and
 * invoice type.
 */
package com.calnelor.phoenix.bill.infrastructure.cache.configmetadata;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.ConfigTerminalApiClient;
import com.calnelor.seller.config.client.model.MsQueryTerminalRequest;
import com.calnelor.seller.config.client.model.MsQueryTerminalResponse;
import com.calnelor.seller.config.client.model.MsTerminalQueryResponseInfo;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class LocalTerminalCacheManager {
    private static final Logger log = LoggerFactory.getLogger(LocalTerminalCacheManager.class);

    private static final String cacheName = "TERMINAL_LOCAL_CACHE";

    private final ConfigTerminalApiClient configTerminalApiClient;

    /**
     * The client arrives by constructor injection and is the only collaborator.
     */
    public LocalTerminalCacheManager(ConfigTerminalApiClient configTerminalApiClient) {
        this.configTerminalApiClient = configTerminalApiClient;
    }

    /**
     * Key joins method name with all three arguments; an empty list, as returned after a failure,
     * is not cached.
     */
    @Cacheable(cacheNames = cacheName, key = "#root.methodName + #root.args[0] + #root.args[1] + #root.args[2]",
            unless = "#result == null || #result.isEmpty()")
    public List<MsTerminalQueryResponseInfo> getOnlineTerminalList(Long sellerGroupId, String sellerTaxNo, String invoiceType) {
        // Asks for online terminals with their inventory, not narrowed to the current user, for
        // one tax number and a one-element invoice type list, with the group id as tenant.
        MsQueryTerminalRequest msRequest = new MsQueryTerminalRequest();
        msRequest.setQueryOnline(true);
        msRequest.setQueryInventory(true);
        msRequest.setLimitByUser(false);
        msRequest.setTaxNo(sellerTaxNo);
        msRequest.setInvoiceType(Lists.newArrayList(invoiceType));
        msRequest.setTenantId(sellerGroupId);
        log.info("invoker configTerminalApi.getMakeOutTerminalList, params = {}", JsonUtils.writeObjectToJson(msRequest));
        try {
            MsQueryTerminalResponse response = configTerminalApiClient.getTerminalList(msRequest);
            log.info("invoker configTerminalApi.getMakeOutTerminalList,response{}", JsonUtils.writeObjectToJson(response));

            // Comparing through Integer.valueOf(1).equals means a null code fails the check
            // instead of throwing.
            if (Integer.valueOf(1).equals(response.getCode()) && response.getResult() != null) {
                // The terminals list is returned as the service gave it; if it is null, the caller
                // gets null and nothing is cached.
                return response.getResult().getTerminals();
            }
        } catch (Exception e) {
            // The error is logged and not rethrown, so a caller sees an empty list both on failure
            // and when no terminal exists.
            log.error("查询终端信息失败", e);
        }
        return Lists.newArrayList();
    }

}
