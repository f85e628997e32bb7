// Stand-in for the maker's xlog library (not served): one log context per web request, written from its callers.
package com.calnelor.xlog.core.model;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Registered by auto-configuration (META-INF/spring.factories; no stereotype, so a scan of
 * com.calnelor does not register it twice): clears the log points when a request ends, so a pooled thread
 * does not carry them into the next request.
 */
@ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.SERVLET)
public class LogContextFilter extends OncePerRequestFilter {

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        try {
            chain.doFilter(request, response);
        } finally {
            LogContext.clear();
        }
    }
}
