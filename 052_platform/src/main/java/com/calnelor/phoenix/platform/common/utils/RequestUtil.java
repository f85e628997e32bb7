/*
 * Flattens a servlet request's parameters into a single-valued map.
 */
package com.calnelor.phoenix.platform.common.utils;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public final class RequestUtil {

    private RequestUtil() {
    }

    /**
     * 取得请求的全部参数；同名参数有多个值时以逗号连接
     */
    public static Map<String, String> getRequestParams(HttpServletRequest request) {
        Map<String, String> params = new HashMap<>();
        // getParameterMap covers both query-string and form parameters.
        for (Map.Entry<String, String[]> entry : request.getParameterMap().entrySet()) {
            // Repeated names are joined, so a=1&a=2 becomes "1,2". A single value that itself
            // contains a comma then looks the same as two joined values.
            params.put(entry.getKey(), String.join(",", entry.getValue()));
        }
        return params;
    }
}
