/*
 * Copies the caller's session details from the security ContextHolder into a UserInfo and stores
 * it in the UserInfoHolder for code that runs later in the request. It only reads ContextHolder,
 * so it depends on what ran before it: UserInfoInterceptorAdaptor registers
 * AppApiSecurityInterceptor ahead of it on the same paths, and Spring runs preHandle in
 * registration order.
 */
package com.calnelor.phoenix.risk.config;

import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;

@Component
@Slf4j
public class UserInfoInterceptor implements HandlerInterceptor {

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;
    @Autowired
    private ContextHolder<UserContext> contextHolder;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {

        // The context is read before the null check, so the log line below is written even for
        // requests that are then refused.
        UserContext userContext = contextHolder.get();
        log.info("用户信息:{}", JsonUtils.writeObjectToFastJson(userContext));
        UserInfo userInfo = new UserInfo();
        if (userContext != null) {
            UserSessionInfo sessionInfo = userContext.getUserSessionInfo();
            // A context with no session info is not refused: an empty UserInfo is still stored and
            // the request goes on.
            if (sessionInfo != null) {
                userInfo.setGroupId(sessionInfo.getGroupId());
                userInfo.setGroupName(sessionInfo.getGroupName());
                userInfo.setGroupCode(sessionInfo.getGroupCode());
                userInfo.setMobile(sessionInfo.getMobile());
                userInfo.setUserName(sessionInfo.getSysUserName());
                userInfo.setUserId(sessionInfo.getSysUserId());
            }
        } else {
            // no security context: the request carries no user and is refused
            response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
            return false;
        }

        // This is reached only when a context exists, so on the 401 path the holder is left
        // untouched.
        userInfoHolder.put(userInfo);
        return true;
    }



}
