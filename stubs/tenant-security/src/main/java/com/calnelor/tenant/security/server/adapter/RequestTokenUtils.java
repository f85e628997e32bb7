// Stand-in for the maker's tenant-security library (not served): finding the user token on a request, written from its callers.
package com.calnelor.tenant.security.server.adapter;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public final class RequestTokenUtils {

    /**
     * The header and cookie name the project's services use for the user token.
     */
    private static final String TOKEN_NAME = "xforce-saas-token";
    private static final String BEARER = "Bearer ";

    private RequestTokenUtils() {
    }

    /**
     * The token from the token header, else from an "Authorization: Bearer" header, else from the
     * token cookie; null when the request has none.
     */
    public static String getToken(HttpServletRequest request) {
        String token = request.getHeader(TOKEN_NAME);
        if (token != null && !token.trim().isEmpty()) {
            return token.trim();
        }
        String authorization = request.getHeader("Authorization");
        if (authorization != null && authorization.regionMatches(true, 0, BEARER, 0, BEARER.length())) {
            return authorization.substring(BEARER.length()).trim();
        }
        Cookie[] cookies = request.getCookies();
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                if (TOKEN_NAME.equals(cookie.getName())) {
                    return cookie.getValue();
                }
            }
        }
        return null;
    }
}
