/*
 * Spring MVC interceptor that gets a compressed user-info string before each controller method
 * runs. The string comes from a decoded JWT or from a request header, and the interceptor
 * decompresses it and hands both forms, with the handler method, to UserInfoHolderUtils to fill
 * the user context. Settings read once in the constructor choose the source, give the secret for
 * decoding and supply a fallback JSON. afterCompletion clears UserInfoHolder, pairing with the
 * setup done in preHandle.
 */
package com.calnelor.tenant.security.server.interceptor;

import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.utils.CompressionUtils;
import com.calnelor.tenant.security.core.utils.RequestUtils;
import com.calnelor.tenant.security.server.adapter.RequestTokenUtils;
import com.calnelor.tenant.security.starter.core.UserInfoHolderUtils;
import com.calnelor.tenant.security.token.decoder.JwtDecoder;
import com.calnelor.tenant.security.token.domain.UserType;

import io.geewit.web.utils.WebRequestUtils;

import java.util.Enumeration;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.resource.ResourceHttpRequestHandler;

public class UserContextInterceptor implements HandlerInterceptor {

    private final static Logger logger = LoggerFactory.getLogger(UserContextInterceptor.class);

    private ApplicationContext applicationContext;
    private boolean tokenDecode;
    private String secret;
    private String defaultUserInfoJson;

    public UserContextInterceptor(ApplicationContext applicationContext) {
        logger.info("init bean:UserContextInterceptor start");
        this.applicationContext = applicationContext;
        // Defaults to false, so user info is read from the header unless this property is set to
        // true.
        this.tokenDecode = applicationContext.getEnvironment()
                .getProperty("xforce.tenant.security.starter.token.decode.enable", Boolean.class, false);
        logger.info("tokenDecode: {}", tokenDecode);

        this.secret = applicationContext.getEnvironment()
                .getProperty("xforce.tenant.security.jwt.secret", "<JWT_SECRET>");

        // This property has no default, so it is null when absent, and the isEmpty check in
        // preHandle treats that as having no fallback.
        this.defaultUserInfoJson = applicationContext.getEnvironment()
                .getProperty("xforce.tenant.security.starter.interceptors.default_user_info");
        logger.info("defaultUserInfoJson: {}", defaultUserInfoJson);

        logger.info("init bean:UserContextInterceptor finish");
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        // Static resources skip all user-context work and always proceed.
        if(handler instanceof ResourceHttpRequestHandler) {
            logger.debug("handler instanceof ResourceHttpRequestHandler");
            return true;
        }

        boolean isStaticPage = RequestUtils.isStaticPage(request.getRequestURI());
        logger.debug("isStaticPage: " + isStaticPage);
        if(isStaticPage) {
            return true;
        }

        // The header values are gathered only at debug level, so this logging costs nothing
        // otherwise.
        if (logger.isDebugEnabled()) {
            Map<String, Enumeration<String>> headers = WebRequestUtils.getHeaders(request, new String[]{UserType.USER.userinfoKey()});
            Enumeration<String> userinfoHeaders = headers.get(UserType.USER.userinfoKey());
            while (userinfoHeaders.hasMoreElements()) {
                logger.debug("all header.userinfos: " + userinfoHeaders.nextElement());
            }
        }

        String userinfo;
        if(tokenDecode) {
            String token = RequestTokenUtils.getToken(request);
            // A blank token still returns true, so the request proceeds with no user context set.
            if(StringUtils.isBlank(token)) {
                final String message = "访问失败，无效令牌";
                logger.warn("token isBlank, " + message);
                return true;
            }
            userinfo = JwtDecoder.parseUserInfoFromToken(token, secret);
            logger.debug("userinfo from token: " + userinfo);
        }
        else {
            userinfo = request.getHeader(UserType.USER.userinfoKey());
            logger.debug("userinfo from header: " + userinfo);
        }

        HandlerMethod method;

        // User info is resolved before this check, but only controller handler methods get a
        // context; any other handler proceeds unchanged.
        if (!(handler instanceof HandlerMethod)) {
            return true;
        }
        method = (HandlerMethod) handler;

        String deCompressedUserInfo;
        // With no user info, the fallback JSON is used. It is already decompressed, so it is
        // encoded to produce the compressed form as well, and both arguments stay consistent.
        if (StringUtils.isEmpty(userinfo)) {
            if(StringUtils.isEmpty(defaultUserInfoJson)) {
                return true;
            }

            deCompressedUserInfo = defaultUserInfoJson;
            userinfo = CompressionUtils.encode(defaultUserInfoJson);
        }
        else {
            // A string that cannot be decoded rejects the request by returning false.
            try {
                deCompressedUserInfo = CompressionUtils.decode(userinfo);
            }
            catch (Exception e) {
                logger.warn(e.getMessage());
                return false;
            }
        }

        logger.debug("deCompressedUserInfo:" + deCompressedUserInfo);

        try {
            if (StringUtils.isNotEmpty(deCompressedUserInfo)) {
                // The boolean from setUserInfoHolder decides whether the request continues; any
                // exception it throws makes preHandle return false.
                return UserInfoHolderUtils.setUserInfoHolder(applicationContext, userinfo, deCompressedUserInfo, method);
            }
            else {
                logger.debug("deCompressedUserInfo == null");
            }
        }
        catch (Exception e) {
            logger.error("解析用户上下文发生异常", e);
            return false;
        }

        return true;
    }

   @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {

         // Spring calls this only when preHandle returned true, so rejected requests do not reach
         // this clear.
         UserInfoHolder.clearContext();
    }
}
