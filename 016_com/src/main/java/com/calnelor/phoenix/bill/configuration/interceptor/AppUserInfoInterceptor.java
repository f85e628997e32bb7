/*
 * Checks access tokens on incoming requests and publishes the caller's user data for later request
 * code. preHandle adds a trace-id response header, then lets non-controller handlers and methods
 * marked SkipAuth through. For every other handler it requires an X-Access-Token header and
 * validates it with TokenService. It parses the token's "userInfo" property into a UserSessionInfo
 * and stores a UserInfo copy in UserInfoHolder. afterCompletion clears ContextHolder once the
 * request ends. FileInterceptorConfig decides which paths this runs on.
 */
package com.calnelor.phoenix.bill.configuration.interceptor;

import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatsecurity.Interceptor.AppApiSecurityInterceptor;
import com.calnelor.xplatsecurity.JsonHelp;
import com.calnelor.xplatsecurity.annotation.SkipAuth;
import com.calnelor.xplatsecurity.api.TokenService;
import com.calnelor.xplatsecurity.api.TokenValidateException;
import com.calnelor.xplatsecurity.api.domain.TokenBody;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.skywalking.apm.toolkit.trace.TraceContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

@Component
public class AppUserInfoInterceptor extends HandlerInterceptorAdapter {

    public static final Logger logger = LoggerFactory.getLogger(AppApiSecurityInterceptor.class);

    @Autowired
    TokenService tokenService;

    @Autowired
    ContextHolder contextHolder;

    /**
     * Receives the UserInfo built by convertToUserInfo, so code running later in the same request
     * can read the caller.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // Runs before any check, so skipped, rejected and unauthenticated responses also carry the
        // trace id.
        response.addHeader("X-TId", TraceContext.traceId());
        // Handlers that are not controller methods, such as resource handlers, pass with no token
        // check.
        if (handler instanceof HandlerMethod) {
            HandlerMethod handlerMethod = (HandlerMethod) handler;
            Method method = handlerMethod.getMethod();
            Annotation[] annotations = method.getAnnotations();
            // Only annotations on the method itself are read. A SkipAuth on the controller class
            // does not skip the check.
            if (Arrays.stream(annotations).anyMatch(annotation -> annotation.annotationType().equals(SkipAuth.class))) {
                return true;
            }
            String accessToken = request.getHeader("X-Access-Token");
            if(StringUtils.isEmpty(accessToken)) {
                // Thrown before the try block, so it keeps its own message instead of being
                // rewrapped.
                throw new TokenValidateException("token不能为空");
            }
            // Any exception in this block is logged and rethrown as one
            // TokenValidateException("token解析失败"). The more specific messages thrown inside, such
            // as a missing userInfo, reach the caller only as that generic message.
            try {
                TokenBody token_res = tokenService.validateToken(accessToken);

                if(null == token_res) {
                    throw new TokenValidateException("token解析失败");
                }

                UserContext userContext = new UserContext();
                userContext.setAccessToken(accessToken);
                // The cast expects a String. A non-string "userInfo" value throws
                // ClassCastException, which the catch below converts.
                String userStr = (String)token_res.getAdditionalProperties().get("userInfo");
                if(StringUtils.isEmpty(userStr)) {
                    throw new TokenValidateException("token没有用户信息");
                }
                UserSessionInfo userSessionInfo = JsonHelp.toObj(userStr, UserSessionInfo.class);
                if(null == userSessionInfo) {
                    throw new TokenValidateException("token没有用户信息");
                }

                // Reached only with a non-null session, so the session fields are what get copied.
                convertToUserInfo(request, userSessionInfo);
            } catch (Exception e) {
                logger.error("token解析失败", e);
                throw new TokenValidateException("token解析失败");
            }
            return true;
        }
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {
        // 請求結束的時候, 才去刪除 UserContext
        contextHolder.clearContext();

    }

    /**
     * Copies group id, name and code, mobile, system user name and system user id from the session
     * into a new UserInfo, then stores it in the holder.
     */
    private void convertToUserInfo(HttpServletRequest httpServletRequest, UserSessionInfo sessionInfo) {
        UserInfo userInfo = new UserInfo();

        if (sessionInfo != null) {
            if (sessionInfo != null) {
                userInfo.setGroupId(sessionInfo.getGroupId());
                userInfo.setGroupName(sessionInfo.getGroupName());
                userInfo.setGroupCode(sessionInfo.getGroupCode());
                userInfo.setMobile(sessionInfo.getMobile());
                userInfo.setUserName(sessionInfo.getSysUserName());
                userInfo.setUserId(sessionInfo.getSysUserId());
            }
        } else {
            userInfo.setGroupId(Long.valueOf(0));
            userInfo.setGroupName("test");
            userInfo.setGroupCode("test");
            userInfo.setMobile("13800000000");
            userInfo.setUserName("java");
            userInfo.setUserId(Long.valueOf(1));

        }


        userInfoHolder.put(userInfo);
    }
}
