/*
 * Supplies an access token for calls through the gateway, fetched by logging in with the
 * configured client id and secret and held in a Guava loading cache. The constructor checks the
 * gateway URL, then builds its own RestTemplate and the cache. token() reads the cache, whose
 * loader calls fetchToken() on a miss. A failed fetch clears the cache and yields null, and
 * refresh() lets callers drop the cached token so that the next token() call logs in again.
 */
package com.calnelor.adapter.core.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.calnelor.adapter.core.properties.OauthClientProperties;
import com.calnelor.receipt.exception.ReceiptRuntimeException;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 *
 * token缓存
 */
@Component
public class RestTokenComponent {

    private static final Logger log = LoggerFactory.getLogger(RestTokenComponent.class);
    public static final String TOKEN_KEY = "x-app-token";

    @Autowired
    private OauthClientProperties oauthClientProperties;

    private RestTemplate restTemplate;
    private LoadingCache<String, String> cache;

    /**
     * The key is ignored: whatever client id is asked for, the value comes from one login call.
     */
    private final CacheLoader<String, String> loader = new CacheLoader<String, String>() {
        @Override
        public String load(String key) {
            return fetchToken();
        }
    };

    /**
     * Fails at startup with ReceiptRuntimeException when receipt.auth.gw-url is blank, since
     * fetchToken builds its login URL from it.
     */
    public RestTokenComponent(OauthClientProperties oauthClientProperties) {
        if (StringUtils.isBlank(oauthClientProperties.getGwUrl())) {
            throw new ReceiptRuntimeException("网关地址[receipt.auth.gw-url]未配置");
        }
        restTemplate = new RestTemplate();
        this.oauthClientProperties = oauthClientProperties;
        initCache();
    }

    private void initCache() {
        // At most one entry is kept, keyed by client id, and it expires a fixed time after being
        // loaded: expireHours 12 gives 12 hours, while 0 or a negative value falls back to 8
        // hours.
        cache = CacheBuilder.newBuilder()
                .maximumSize(1)
                .expireAfterWrite(Optional.of(oauthClientProperties.getExpireHours()).filter(expire -> expire > 0).orElse(8L), TimeUnit.HOURS)
                .build(loader);
    }

    public String token(){
        String token = cache.getUnchecked(oauthClientProperties.getParams().getClientId());
        // A blank cached value triggers a direct login, and its result is returned but not stored.
        return StringUtils.isBlank(token) ? fetchToken() : token;
    }

    public void refresh() {
        cache.invalidateAll();
    }

    private String fetchToken() {
        try {
            // Create headers
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);

            // Payload
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("clientId", oauthClientProperties.getParams().getClientId());
            params.put("secret", oauthClientProperties.getParams().getSecret());
            HttpEntity<Map<String, Object>> request = new HttpEntity<>(params, headers);

            // Posts the JSON body {clientId, secret} to the gateway's /api/client/login path, then
            // reads the token from the string field data of the response.
            ResponseEntity<String> responseEntity = restTemplate.postForEntity(
                    oauthClientProperties.getGwUrl() + "/api/client/login", request, String.class);

            if (responseEntity.getStatusCode().is2xxSuccessful()) {
                String body = responseEntity.getBody();
                Map<String, String> bodyMap =
                        JSON.parseObject(body, new TypeReference<Map<String, String>>() {});
                String token = bodyMap.get("data");
                log.info("fetch token: {}", StringUtils.isBlank(token) ? "empty" : "success");
                return token;
            } else {
                log.warn("request  faild (reponse.status: {})", responseEntity.getStatusCodeValue());
                refresh();
                return null;
            }
        } catch (RestClientException e) {
            // RestTemplate's default error handler throws for 4xx and 5xx replies, so those also
            // end here and return null after the cache is cleared.
            log.warn("requestUrl: , e: {}", e.getMessage());
            refresh();
            return null;
        }
    }

}
