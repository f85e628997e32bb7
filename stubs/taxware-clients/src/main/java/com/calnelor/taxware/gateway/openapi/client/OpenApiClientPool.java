// Stand-in for the maker's taxware gateway open API client (not served): one client per configuration, written from its callers.
package com.calnelor.taxware.gateway.openapi.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OpenApiClientPool {

    private static final Map<OpenApiClient.Config, OpenApiClient> CLIENTS = new ConcurrentHashMap<>();

    private OpenApiClientPool() {
    }

    /**
     * Equal configurations share one client.
     */
    public static OpenApiClient getInstance(OpenApiClient.Config config) {
        return CLIENTS.computeIfAbsent(config, OpenApiClient::new);
    }
}
