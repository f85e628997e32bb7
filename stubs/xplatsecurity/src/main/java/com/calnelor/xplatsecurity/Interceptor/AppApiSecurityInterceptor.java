// Stand-in for the maker's xplatsecurity library (not served): access token check for app APIs, written from its callers.
package com.calnelor.xplatsecurity.Interceptor;

import com.calnelor.xplatsecurity.JsonHelp;
import com.calnelor.xplatsecurity.annotation.SkipAuth;
import com.calnelor.xplatsecurity.api.TokenService;
import com.calnelor.xplatsecurity.api.TokenValidateException;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Requires a valid X-Access-Token on controller methods not marked SkipAuth, and puts the user of
 * the token's "userInfo" claim in the ContextHolder until the request completes.
 */
@Component
public class AppApiSecurityInterceptor implements HandlerInterceptor {

    public static final String ACCESS_TOKEN_HEADER = "X-Access-Token";

    private final TokenService tokenService;
    private final ContextHolder<UserContext> contextHolder;

    public AppApiSecurityInterceptor(TokenService tokenService, ContextHolder<UserContext> contextHolder) {
        this.tokenService = tokenService;
        this.contextHolder = contextHolder;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        if (!(handler instanceof HandlerMethod) || ((HandlerMethod) handler).hasMethodAnnotation(SkipAuth.class)) {
            return true;
        }
        String accessToken = request.getHeader(ACCESS_TOKEN_HEADER);
        if (accessToken == null || accessToken.isEmpty()) {
            throw new TokenValidateException("token不能为空");
        }
        Object userInfo = tokenService.validateToken(accessToken).getAdditionalProperties().get("userInfo");
        if (!(userInfo instanceof String) || ((String) userInfo).isEmpty()) {
            throw new TokenValidateException("token没有用户信息");
        }
        UserContext userContext = new UserContext();
        userContext.setAccessToken(accessToken);
        userContext.setUserSessionInfo(JsonHelp.toObj((String) userInfo, UserSessionInfo.class));
        contextHolder.put(userContext);
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        contextHolder.clearContext();
    }
}
