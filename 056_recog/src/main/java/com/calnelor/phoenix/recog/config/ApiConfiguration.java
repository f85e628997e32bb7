/*
 * Builds Feign clients as Spring beans through ApiClient, each starting from default
 * Request.Options. The recognition client targets the URL from CloudDiscernSetting, and the
 * user-center clients target userCenterUrl. The SMS/email, organization and user clients add an
 * AccessTokenInterceptor built from the access client plus clientId and secret. The organization
 * and user clients also add ParamsBodyToQueryInterceptor.
 */
package com.calnelor.phoenix.recog.config;

import com.calnelor.phoenix.recog.client.discern.constract.CloudDiscernClient;
import com.calnelor.phoenix.recog.client.ucenter.constract.AccessClient;
import com.calnelor.phoenix.recog.client.ucenter.constract.OrganizationClient;
import com.calnelor.phoenix.recog.client.ucenter.constract.SmsEmailClient;
import com.calnelor.phoenix.recog.client.ucenter.constract.UserClient;
import com.calnelor.phoenix.recog.common.feign.AccessTokenInterceptor;
import com.calnelor.phoenix.recog.common.feign.ApiClient;
import com.calnelor.phoenix.recog.common.feign.ParamsBodyToQueryInterceptor;
import com.calnelor.phoenix.recog.config.settings.CloudDiscernSetting;

import feign.Request;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 对接平台接口 配置
 *
 */
@Configuration
public class ApiConfiguration {

    private static final Logger log = LoggerFactory.getLogger(ApiConfiguration.class);

    /**
     * Each of the three user-center values falls back to the text after the colon when its
     * property is not set.
     */
    @Value("${user-center.api.url:http://user-center.example}")
    private String userCenterUrl;
    @Value("${user-center.api.clientId:CLIENT_ID_PLACEHOLDER}")
    private String clientId;
    @Value("${user-center.api.secret:SECRET_PLACEHOLDER}")
    private String secret;

    @Autowired
    private CloudDiscernSetting cloudDiscernSetting;

    @Bean
    public CloudDiscernClient cloudDiscernApi() {
        return new ApiClient(new Request.Options())
                .basePath(cloudDiscernSetting.getUrl())
                .buildClient(CloudDiscernClient.class);
    }

    @Bean
    public AccessClient accessClient() {
        // Built with no interceptor, and passed to every AccessTokenInterceptor below.
        return new ApiClient(new Request.Options())
                .basePath(userCenterUrl)
                .buildClient(AccessClient.class);
    }

    @Bean
    public SmsEmailClient smsEmailClient() {
        return new ApiClient(new Request.Options())
                .basePath(userCenterUrl)
                .requestInterceptor(new AccessTokenInterceptor(accessClient(), clientId, secret))
                .buildClient(SmsEmailClient.class);
    }

    @Bean
    public OrganizationClient orgClient() {
        return new ApiClient(new Request.Options())
                .basePath(userCenterUrl)
                .requestInterceptor(new AccessTokenInterceptor(accessClient(), clientId, secret))
                .requestInterceptor(new ParamsBodyToQueryInterceptor())
                .buildClient(OrganizationClient.class);
    }

    @Bean
    public UserClient userClient() {
        return new ApiClient(new Request.Options())
                .basePath(userCenterUrl)
                .requestInterceptor(new AccessTokenInterceptor(accessClient(), clientId, secret))
                .requestInterceptor(new ParamsBodyToQueryInterceptor())
                .buildClient(UserClient.class);
    }

}
