/*
 * Before each handler, puts a UserInfo for a fixed user (user 2, group 2, org 1) into the
 * UserInfoHolder and returns true every time. The class has no @Component; MyInterceptorAdaptor
 * creates it as a bean in the dev profile, and that is how Spring comes to inject userInfoHolder.
 */
package com.calnelor.phoenix.risk.config;

import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.HandlerInterceptor;

public class MyInterceptor implements HandlerInterceptor {

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {

        // every request runs as a fixed test user
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(2L);
        userInfo.setGroupId(2L);
        userInfo.setUserName("test");
        userInfo.setOrgId(1L);
        userInfoHolder.put(userInfo);
        return true;
    }
}
