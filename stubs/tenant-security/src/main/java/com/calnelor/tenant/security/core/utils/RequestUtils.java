// Stand-in for the maker's tenant-security library (not served): request path checks, written from its callers.
package com.calnelor.tenant.security.core.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class RequestUtils {

    private static final List<String> STATIC_SUFFIXES = Arrays.asList(
            ".html", ".htm", ".js", ".css", ".map", ".ico", ".png", ".jpg", ".jpeg", ".gif", ".svg",
            ".woff", ".woff2", ".ttf", ".eot");

    private static final List<String> STATIC_PREFIXES = Arrays.asList(
            "/swagger-resources", "/webjars/", "/v2/api-docs", "/static/");

    private RequestUtils() {
    }

    /**
     * True for pages and assets that carry no user context: files with a static suffix and the API
     * documentation paths.
     */
    public static boolean isStaticPage(String requestUri) {
        if (requestUri == null) {
            return false;
        }
        String path = requestUri.toLowerCase(Locale.ROOT);
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        for (String prefix : STATIC_PREFIXES) {
            if (path.startsWith(prefix)) {
                return true;
            }
        }
        for (String suffix : STATIC_SUFFIXES) {
            if (path.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
