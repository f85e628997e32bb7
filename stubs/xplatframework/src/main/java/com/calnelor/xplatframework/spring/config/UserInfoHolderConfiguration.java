// Stand-in for the maker's xplatframework library (not served): the shared UserInfoHolder bean, written from its callers.
package com.calnelor.xplatframework.spring.config;

import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import org.springframework.context.annotation.Bean;

/**
 * Imported by both @EnableUserContext and @EnablePassUserInfoToMicroService, so the holder is
 * defined once whichever of them a program uses. Not a @Configuration, so a component scan of
 * com.calnelor does not pick it up on its own.
 */
public class UserInfoHolderConfiguration {

    @Bean
    public UserInfoHolder<UserInfo> userInfoHolder() {
        return new UserInfoHolder<>();
    }
}
