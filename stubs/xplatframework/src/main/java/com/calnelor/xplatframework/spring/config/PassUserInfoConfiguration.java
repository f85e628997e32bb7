// Stand-in for the maker's xplatframework library (not served): what @EnablePassUserInfoToMicroService switches on, written from its callers.
package com.calnelor.xplatframework.spring.config;

import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.fasterxml.jackson.core.JsonProcessingException;

import feign.RequestInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Adds the current user to every Feign request as the "x-phoenix-userinfo" header that @EnableUserContext reads
 * on the other side: the holder's user or, when it has none, the user of the incoming request (its header, or
 * else its page token).
 */
@Import(UserInfoHolderConfiguration.class)
public class PassUserInfoConfiguration {

    private static final Logger logger = LoggerFactory.getLogger(PassUserInfoConfiguration.class);

    @Bean
    public RequestInterceptor passUserInfoRequestInterceptor(UserInfoHolder<UserInfo> userInfoHolder,
            @Value("${xplatsecurity.token.secret:}") String tokenSecret) {
        return template -> {
            UserInfo userInfo = userInfoHolder.get();
            RequestAttributes request = RequestContextHolder.getRequestAttributes();
            if (userInfo == null && request instanceof ServletRequestAttributes) {
                userInfo = UserContextConfiguration.userOf(((ServletRequestAttributes) request).getRequest(), tokenSecret);
            }
            if (userInfo == null) {
                return;
            }
            try {
                template.header(UserInfoHeader.NAME, UserInfoHeader.encode(userInfo));
            } catch (JsonProcessingException e) {
                logger.error("用户信息序列化失败, 请求不带用户信息: {}", e.getMessage());
            }
        };
    }
}
