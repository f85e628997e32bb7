// Stand-in for the geewit web-utils library (not served on Maven Central): servlet request helpers, written from its callers.
package io.geewit.web.utils;

import javax.servlet.http.HttpServletRequest;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

public final class WebRequestUtils {

    private WebRequestUtils() {
    }

    /**
     * All values of each named header; a header the request lacks maps to an empty enumeration.
     */
    public static Map<String, Enumeration<String>> getHeaders(HttpServletRequest request, String[] headerNames) {
        Map<String, Enumeration<String>> headers = new LinkedHashMap<>();
        if (headerNames == null) {
            return headers;
        }
        for (String name : headerNames) {
            Enumeration<String> values = request.getHeaders(name);
            headers.put(name, values != null ? values : Collections.emptyEnumeration());
        }
        return headers;
    }
}
