/*
 * Authenticates each request that reaches a controller method: preHandle reads the X-Access-Token
 * header, validates it through TokenService, parses the JSON held under the token's userInfo
 * property into a UserSessionInfo, and hands that to convertToUserInfo, which stores a UserInfo in
 * UserInfoHolder. Methods annotated with SkipAuth, and handlers that are not controller methods,
 * pass without a token. afterCompletion clears the ContextHolder once the request ends.
 */
package com.calnelor.phoenix.taxcode.config.interceptor;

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
    TokenService  tokenService;

    @Autowired
    ContextHolder contextHolder;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // The trace id header is added before any check, so skipped, rejected and failing requests
        // all carry it.
        response.addHeader("X-TId",  TraceContext.traceId());
        // Only controller methods are checked; any other handler type skips the token check and
        // reaches the final return true.
        if (handler instanceof HandlerMethod) {
            HandlerMethod handlerMethod = (HandlerMethod) handler;
            Method method = handlerMethod.getMethod();
            // 获取方法的注解
            Annotation[] annotations = method.getAnnotations();
            // 如果方法上有SkipAuth注解则跳过验证
            if (Arrays.stream(annotations).anyMatch(annotation -> annotation.annotationType().equals(SkipAuth.class))) {
                return true;
            }
            // 获取accesstoken
            String accessToken = request.getHeader("X-Access-Token");
            // A missing or empty header fails here, outside the try block, so this message reaches
            // the caller unchanged.
            if(StringUtils.isEmpty(accessToken)){
                throw new TokenValidateException("token不能为空");
            }
            // Any exception in this block is logged and replaced by a TokenValidateException with
            // the parse-failure message. That includes the TokenValidateExceptions thrown inside
            // it, and a ClassCastException when userInfo is not a String.
            try {
                // 解析accesstoken
                TokenBody tokenRes = tokenService.validateToken(accessToken);
                if (null == tokenRes) {
                    throw new TokenValidateException("token解析失败");
                }
                UserContext userContext = new UserContext();
                userContext.setAccessToken(accessToken);
                // The user data is expected as a JSON string under the userInfo key of the token's
                // additional properties.
                String userStr = (String) tokenRes.getAdditionalProperties().get("userInfo");

                if(StringUtils.isEmpty(userStr)){
                    throw new TokenValidateException("token没有用户信息");
                }
                UserSessionInfo userSessionInfo = JsonHelp.toObj(userStr, UserSessionInfo.class);
                if(null == userSessionInfo){
                    throw new TokenValidateException("token没有用户信息");
                }


                // This runs before true is returned, so the user is already in userInfoHolder when
                // the handler executes.
                this.convertToUserInfo(request, userSessionInfo);
                return true;
            } catch (Exception e) {
                logger.error("token解析失败", e);
                throw new TokenValidateException("token解析失败");
            }

        }
        return true;
    }

    /**
     * Spring calls this only for requests whose preHandle returned true, so a request rejected by
     * an exception above never reaches it.
     */
    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {
        contextHolder.clearContext();
    }

    /**
     * Builds a new UserInfo from the session and puts it in userInfoHolder. The group and mobile
     * fields are copied directly, while sysUserName and sysUserId become userName and userId.
     */
    private void convertToUserInfo(HttpServletRequest request, UserSessionInfo sessionInfo) {
        UserInfo userInfo =  new UserInfo();
        if(sessionInfo!=null){
            if (sessionInfo != null) {
                userInfo.setGroupId(sessionInfo.getGroupId());
                userInfo.setGroupName(sessionInfo.getGroupName());
                userInfo.setGroupCode(sessionInfo.getGroupCode());
                userInfo.setMobile(sessionInfo.getMobile());
                userInfo.setUserName(sessionInfo.getSysUserName());
                userInfo.setUserId(sessionInfo.getSysUserId());
            }
        }else {
            userInfo.setGroupId(0L);
            userInfo.setGroupName("test");
            userInfo.setGroupCode("test");
            userInfo.setMobile("13800000000");
            userInfo.setUserName("java");
            userInfo.setUserId(1L);
        }

        userInfoHolder.put(userInfo);
    }
}
