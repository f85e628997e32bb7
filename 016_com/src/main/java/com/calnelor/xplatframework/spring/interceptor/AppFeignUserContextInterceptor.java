/*
 * Adds the current user, JSON-encoded and Base64-wrapped, as the x-phoenix-userinfo header on each
 * outgoing Feign request. A missing or anonymous user is replaced by a fixed placeholder user that
 * keeps any group id already present.
 */
package com.calnelor.xplatframework.spring.interceptor;

import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatsecurity.util.JsonUtils;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Base64Utils;

/**
 * @ClassName AppFeignUserContextInterceptor
 * <p>
 * App端 feign请求拦截器
 **/
public class AppFeignUserContextInterceptor implements RequestInterceptor {

    private static final Logger logger = LoggerFactory.getLogger(AppFeignUserContextInterceptor.class);

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Override
    public void apply(RequestTemplate requestTemplate) {
        // A user counts as missing when it is null, or when its id is at most 1 and its name is
        // blank.
        UserInfo userInfo = userInfoHolder.get();
        //如果没有用户信息
        if (userInfo == null || (userInfo.getUserId() <= 1 && (StringUtils.isBlank(userInfo.getUserName())))) {
            //如果用户信息为空情况一：携带了租户信息,未携带用户信息
            Long sellerGroupId ;
            // Only the group id survives from partial user info; with no user at all, the group id
            // becomes 0.
            if (null != userInfo){
                sellerGroupId = userInfo.getGroupId();
            }else {
                sellerGroupId = 0L;
            }
            userInfo = new UserInfo();
            userInfo.setGroupId(sellerGroupId);
            userInfo.setGroupName("test");
            userInfo.setGroupCode("test");
            userInfo.setMobile("13800000000");
            userInfo.setUserName("java");
            userInfo.setUserId(1L);
        }
        try {
            // The UTF-8 JSON bytes are Base64-encoded so the value fits in a header.
            String value = Base64Utils.encodeToString(JsonUtils.writeObjectToJson(userInfo).getBytes("UTF-8"));
            logger.info("当前微服务上下文信息为:{}", JsonUtils.writeObjectToJson(userInfo));
            requestTemplate.header("x-phoenix-userinfo", value);
        } catch (Exception e) {
            // On failure the request goes out without the header.
            logger.error("用户信息不支持utf-8");
        }
    }
}
