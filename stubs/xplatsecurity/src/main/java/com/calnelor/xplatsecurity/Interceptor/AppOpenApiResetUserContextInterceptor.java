// Stand-in for the maker's xplatsecurity library (not served): user context reset for open APIs, written from its callers.
package com.calnelor.xplatsecurity.Interceptor;

import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Checks no token: it only makes sure a request starts and ends without a user context left
 * behind on its thread by an earlier one.
 */
@Component
public class AppOpenApiResetUserContextInterceptor implements HandlerInterceptor {

    private final ContextHolder<UserContext> contextHolder;

    public AppOpenApiResetUserContextInterceptor(ContextHolder<UserContext> contextHolder) {
        this.contextHolder = contextHolder;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        contextHolder.clearContext();
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        contextHolder.clearContext();
    }
}
