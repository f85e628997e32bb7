/*
 * Adds the current user as a Base64-encoded JSON x-phoenix-userinfo header on each outgoing Feign
 * request, substituting a fixed system user when none is known.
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
 * @ClassName MicroServiceFeignInterceptor
 *
 * FeignClient请求拦截器
 **/
public class MicroServiceFeignInterceptor implements RequestInterceptor {

    private static final Logger logger = LoggerFactory.getLogger(MicroServiceFeignInterceptor.class);

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Override
    public void apply(RequestTemplate requestTemplate) {
        UserInfo userInfo = userInfoHolder.get();
        // A user is treated as missing when it is null, or when its id is at most 1 and its name
        // is blank. Unlike AppFeignUserContextInterceptor, any group id on partial info is dropped
        // in favour of 0.
        if (userInfo == null || (userInfo.getUserId() <= 1 && (StringUtils.isBlank(userInfo.getUserName())))) {
            userInfo = new UserInfo();
            userInfo.setGroupId(0L);
            userInfo.setGroupName("test");
            userInfo.setGroupCode("test");
            userInfo.setMobile("13800000000");
            userInfo.setUserName("系统");
            userInfo.setUserId(1L);
        }
        try {
            // The JSON text is UTF-8 encoded, then Base64-encoded for the header value.
            String value = Base64Utils.encodeToString(JsonUtils.writeObjectToJson(userInfo).getBytes("UTF-8"));
            logger.info("当前微服务上下文信息为:{}", JsonUtils.writeObjectToJson(userInfo));
            requestTemplate.header("x-phoenix-userinfo", value);
        } catch (Exception e) {
            // On failure the request proceeds without the header.
            logger.error("用户信息不支持utf-8");
        }
    }
}
