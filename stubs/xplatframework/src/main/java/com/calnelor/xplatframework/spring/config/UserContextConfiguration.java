// Stand-in for the maker's xplatframework library (not served): what @EnableUserContext switches on, written from its callers.
package com.calnelor.xplatframework.spring.config;

import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.core.Ordered;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Fills the UserInfoHolder from the "x-phoenix-userinfo" header of each incoming request or,
 * without that header, from the page's access token, and clears it when the request ends. A
 * request with neither, or with one that cannot be read, runs with an empty holder.
 */
@Import(UserInfoHolderConfiguration.class)
public class UserContextConfiguration {

    private static final Logger logger = LoggerFactory.getLogger(UserContextConfiguration.class);

    @Bean
    public FilterRegistrationBean<UserContextFilter> userContextFilter(UserInfoHolder<UserInfo> userInfoHolder,
            @Value("${xplatsecurity.token.secret:}") String tokenSecret) {
        FilterRegistrationBean<UserContextFilter> registration =
                new FilterRegistrationBean<>(new UserContextFilter(userInfoHolder, tokenSecret));
        registration.addUrlPatterns("/*");
        registration.setOrder(Ordered.HIGHEST_PRECEDENCE + 10);
        return registration;
    }

    /** The user of a request: its "x-phoenix-userinfo" header or, without one, its page token; else null. */
    static UserInfo userOf(HttpServletRequest request, String tokenSecret) {
        String header = request.getHeader(UserInfoHeader.NAME);
        if (StringUtils.isNotBlank(header)) {
            try {
                return UserInfoHeader.decode(header);
            } catch (IOException | IllegalArgumentException e) {
                logger.warn("无法解析用户信息请求头 {}: {}", UserInfoHeader.NAME, e.getMessage());
                return null;
            }
        }
        String token = request.getHeader(PageToken.NAME);
        return StringUtils.isNotBlank(token) ? PageToken.user(token, tokenSecret) : null;
    }

    public static class UserContextFilter extends OncePerRequestFilter {

        private final UserInfoHolder<UserInfo> userInfoHolder;
        private final String tokenSecret;

        public UserContextFilter(UserInfoHolder<UserInfo> userInfoHolder, String tokenSecret) {
            this.userInfoHolder = userInfoHolder;
            this.tokenSecret = tokenSecret;
        }

        @Override
        protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
                throws ServletException, IOException {
            UserInfo userInfo = userOf(request, tokenSecret);
            if (userInfo != null) {
                userInfoHolder.put(userInfo);
            }
            try {
                chain.doFilter(request, response);
            } finally {
                userInfoHolder.clearContext();
            }
        }
    }
}
