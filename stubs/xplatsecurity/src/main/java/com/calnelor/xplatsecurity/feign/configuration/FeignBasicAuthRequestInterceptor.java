// Stand-in for the maker's xplatsecurity library (not served): passing the caller's access token on Feign calls, written from its callers.
package com.calnelor.xplatsecurity.feign.configuration;

import com.calnelor.xplatsecurity.Interceptor.AppApiSecurityInterceptor;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Made with new in a @Bean method, so Spring fills the holder. The token is that of the user
 * context, else that of the request being served; without either the call goes out unchanged.
 */
public class FeignBasicAuthRequestInterceptor implements RequestInterceptor {

    @Autowired(required = false)
    private ContextHolder<UserContext> contextHolder;

    @Override
    public void apply(RequestTemplate template) {
        String token = null;
        UserContext userContext = contextHolder != null ? contextHolder.get() : null;
        if (userContext != null) {
            token = userContext.getAccessToken();
        }
        if (token == null) {
            RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
            if (attributes instanceof ServletRequestAttributes) {
                token = ((ServletRequestAttributes) attributes).getRequest()
                        .getHeader(AppApiSecurityInterceptor.ACCESS_TOKEN_HEADER);
            }
        }
        if (token != null && !token.isEmpty()) {
            template.header(AppApiSecurityInterceptor.ACCESS_TOKEN_HEADER, token);
        }
    }
}
