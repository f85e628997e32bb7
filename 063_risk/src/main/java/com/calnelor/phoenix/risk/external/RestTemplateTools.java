/*
 * Sends JSON requests to an external HTTP service through Spring's RestTemplate. The base URL,
 * login URL and client credentials come from configuration. Each of the six request methods builds
 * a URL from baseUrl, serializes and logs the request, and sends it with headers from getHeader.
 * getHeader logs in through getAcessToken and puts the returned token in x-app-token. A successful
 * body gets code "1". Only HttpServerErrorException is caught: getFailResponse copies the error
 * body's code, message and traceId into a fresh instance of the requested type, and other
 * exceptions reach the caller.
 */
package com.calnelor.phoenix.risk.external;

import com.calnelor.xplatframework.utils.JsonUtils;

import java.nio.charset.Charset;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.stereotype.Component;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.RestTemplate;

@Component
public class RestTemplateTools {

    private static final Logger logger = LoggerFactory.getLogger(RestTemplateTools.class);

    /**
     * Connect timeout in milliseconds (2000 = 2 s), applied only to the template built in the
     * constructor.
     */
    public static final int FEIGN_CONNECT_TIMEOUT = 2000;

    /**
     * Read timeout in milliseconds: 1000 * 60 * 3 = 180000, i.e. three minutes.
     */
    public static final int FEIGN_READ_TIMEOUT = 1000 * 60 * 3;

    /**
     * Template injected by Spring and used for the login call and for every request method except
     * postEntityByCustomize.
     */
    @Autowired
    private RestTemplate restTemplate;

    /**
     * Built once in the constructor; only postEntityByCustomize uses it.
     */
    private final RestTemplate redditFeignRestTemplate ;

    /**
     * The trailing colon in each placeholder gives an empty default, so startup does not fail when
     * the property is absent.
     */
    @Value("${risk.org.client.clientId:}")
    private String clientId;

    @Value("${risk.org.client.secret:}")
    private String secret;

    @Value("${risk.org.login.url:}")
    private String loginUrl;

    /**
     * Concatenated directly with groupId and subUrl, with no separator added: base ".../groups/"
     * plus 42 plus "/items" gives ".../groups/42/items".
     */
    @Value("${risk.org.base.url:}")
    private String baseUrl;

    public RestTemplateTools(){
        HttpComponentsClientHttpRequestFactory requestFactory = new HttpComponentsClientHttpRequestFactory() ;
        requestFactory.setConnectTimeout(FEIGN_CONNECT_TIMEOUT);
        requestFactory.setReadTimeout(FEIGN_READ_TIMEOUT);
        // Streams the request body to the connection instead of buffering it in memory first.
        requestFactory.setBufferRequestBody(false) ;
        redditFeignRestTemplate = new RestTemplate(requestFactory);
        // Only the first StringHttpMessageConverter is switched to UTF-8, so String bodies without
        // a charset no longer use the converter's ISO-8859-1 default.
        List<HttpMessageConverter<?>> list = redditFeignRestTemplate.getMessageConverters();
        for(HttpMessageConverter<?> httpMessageConverter : list){
            if(httpMessageConverter instanceof StringHttpMessageConverter){
                (( StringHttpMessageConverter)httpMessageConverter).setDefaultCharset(Charset.forName("UTF8"));
                break ;
            }
        }
    }

    /**
     * The request is serialized to a JSON string first, so the String converter writes it
     * unchanged. A null groupId becomes the text "null" in the URL.
     */
    public <T extends CommonResponse> T postEntity(Object req, Long groupId, String subUrl, Class<T> tClass) {
        String req_url = baseUrl + groupId + subUrl;
        logger.info("post请求税件url:{}", req_url);
        String requstJson = JsonUtils.writeObjectToFastJson(req);
        logger.info("请求税件:\r\n{}", requstJson);
        try {
            // getHeader runs inside the try, so a server error from the login call is also turned
            // into a failure response here.
            HttpEntity<String> requestEntity = new HttpEntity<>(requstJson, getHeader());
            ResponseEntity<T> tResponseEntity = restTemplate.postForEntity(req_url, requestEntity, tClass);
            T body = tResponseEntity.getBody();
            // Code "1" marks success; failure responses carry the code parsed from the server's
            // error body instead.
            body.setCode("1");
            return body;
        } catch (HttpServerErrorException e) {
            return getFailResponse(tClass,e,subUrl);
        }
    }

    /**
     * Same flow as postEntity, but sent through the constructor-built template with the
     * three-minute read timeout.
     */
    public <T extends CommonResponse> T postEntityByCustomize(Object req, Long groupId, String subUrl, Class<T> tClass) {
        String req_url = baseUrl + groupId + subUrl;
        logger.info("请求税件 post url:{}", req_url);
        String requstJson = JsonUtils.writeObjectToFastJson(req);
        logger.info("请求税件:\r\n{}", requstJson);
        try {
            HttpEntity<String> requestEntity = new HttpEntity<>(requstJson, getHeader());
            ResponseEntity<T> tResponseEntity = redditFeignRestTemplate.postForEntity(req_url, requestEntity, tClass);
            T body = tResponseEntity.getBody();
            body.setCode("1");
            return body;
        } catch (HttpServerErrorException e) {
            return getFailResponse(tClass,e,subUrl);
        }
    }



    /**
     * subUrl is a format template: "/users/%s/orgs" with userId 7 becomes "/users/7/orgs", and no
     * groupId segment is added. A missing body returns null instead of a response object.
     */
    public <T extends CommonResponse> T PostSysOrgInfo(Object req, Long userId, String subUrl, Class<T> tClass) {
        subUrl = String.format(subUrl, userId);
        String req_url = baseUrl  + subUrl;
        logger.info("post请求税件url:{}", req_url);
        String requestJson = JsonUtils.writeObjectToFastJson(req);
        logger.info("请求税件:\r\n{}", requestJson);
        try {
            HttpEntity<String> requestEntity = new HttpEntity<>(requestJson, getHeader());
            logger.info("ResponseEntity{}",req_url);
            logger.info("requestEntity{}",requestEntity.getBody());
            ResponseEntity<T> tResponseEntity = restTemplate.postForEntity(req_url, requestEntity, tClass);

            if(null == tResponseEntity || null == tResponseEntity.getBody()){
                logger.info("请求红字结果为空 {}",JsonUtils.writeObjectToFastJson(tResponseEntity));
                return null;
            }
            T body = tResponseEntity.getBody();
            body.setCode("1");
            return body;
        } catch (HttpServerErrorException e) {
            logger.error("请求异常 ",e);
            return getFailResponse(tClass, e,subUrl);
        }
    }



    /**
     * The request object itself goes into the entity, so the template's converters serialize it.
     * The logged JSON is produced separately by JsonUtils.
     */
    public <T extends CommonResponse> T putEntity(Object req, Long groupId, String subUrl, Class<T> tClass) {
        String req_url = baseUrl + groupId + subUrl;
        logger.info("put请求税件url:{}", req_url);
        logger.info("请求税件:\r\n{}", JsonUtils.writeObjectToFastJson(req));
        // Headers are built before the try, so a server error during login propagates from this
        // method instead of becoming a failure response.
        HttpEntity<Object> requestEntity = new HttpEntity<>(req, getHeader());
        try {
            ResponseEntity<T> exchange = restTemplate.exchange(req_url, HttpMethod.PUT, requestEntity, tClass);
            T body = exchange.getBody();
            body.setCode("1");
            return body;
        } catch (HttpServerErrorException e) {
            return getFailResponse(tClass, e,subUrl);
        }
    }

    /**
     * PATCH counterpart of putEntity. Again the headers are built outside the try.
     */
    public <T extends CommonResponse> T patchEntity(Object req, Long groupId, String subUrl, Class<T> tClass) {
        String req_url = baseUrl + groupId + subUrl;
        logger.info("patch请求税件url:{}", req_url);
        HttpEntity<Object> requestEntity = new HttpEntity<>(req, getHeader());
        logger.info("请求税件:\r\n{}", JsonUtils.writeObjectToFastJson(req));
        try {
            ResponseEntity<T> exchange = restTemplate.exchange(req_url, HttpMethod.PATCH, requestEntity, tClass);
            T body = exchange.getBody();
            body.setCode("1");
            return body;
        } catch (HttpServerErrorException e) {
            return getFailResponse(tClass, e,subUrl);
        }
    }

    /**
     * req is placed in the entity alongside the headers rather than encoded into the URL.
     */
    public <T extends CommonResponse> T getEntity(Object req, Long groupId, String subUrl, Class<T> tClass) {
        String req_url = baseUrl + groupId + subUrl;
        logger.info("get请求:{}", req_url);
        logger.info("请求:\r\n{}", JsonUtils.writeObjectToFastJson(req));
        HttpEntity<Object> requestEntity = new HttpEntity<>(req, getHeader());
        try {
            ResponseEntity<T> exchange = restTemplate.exchange(req_url, HttpMethod.GET, requestEntity, tClass);
            T body = exchange.getBody();
            body.setCode("1");
            return body;
        } catch (HttpServerErrorException e) {
            return getFailResponse(tClass, e,subUrl);
        }
    }


    /**
     * Callers pass subUrl as req_url, so the log shows the relative path. Returns null when the
     * error body parses to null or tClass cannot be instantiated.
     */
    public <T extends CommonResponse> T getFailResponse(Class<T> tClass, HttpServerErrorException e,String req_url){
        try {
            String data = e.getResponseBodyAsString();
            CommonResponse commonResponse = JsonUtils.writeFastJsonToObject(data, CommonResponse.class);
            if (null == commonResponse) {
                logger.error("commonResponse 为空");
                return null;
            }
            // Needs an accessible no-argument constructor on tClass; otherwise one of the two
            // catches below logs the error and the method returns null.
            T t = tClass.newInstance();
            t.setCode(commonResponse.getCode());
            t.setMessage(commonResponse.getMessage());
            t.setTraceId(commonResponse.getTraceId());
            logger.info("post失败请求url:{},失败原因:{}",req_url,commonResponse.toString());
            return t;
        } catch (InstantiationException e1) {
            logger.error("转换失败消息异常InstantiationException",e);
        } catch (IllegalAccessException e1) {
            logger.error("转换失败消息异常IllegalAccessException",e);
        }
        return null;
    }

    /**
     * Posts clientId and secret to loginUrl and returns the response's data when its code is 1. A
     * missing body or any other code throws RuntimeException.
     */
    public String getAcessToken(){
        LoginRequest loginRequest = new LoginRequest(clientId, secret);
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.add("Content-Type","application/json");
        //请求的数据以及请求的请求头数据都会封装到 httpEntity中
        HttpEntity<LoginRequest> requestEntity = new HttpEntity<>(loginRequest, requestHeaders);

        ResponseEntity<LoginResponse> response = restTemplate.postForEntity(loginUrl, requestEntity, LoginResponse.class);
        logger.info("获取token结果 {}", null == response ? null : response.getStatusCode());

        if (null != response && null != response.getBody()) {
            LoginResponse body = response.getBody();
            if (body.getCode() == 1) {
                return body.getData();
            } else {
                throw new RuntimeException("获取token出现异常");
            }
        } else {
            throw new RuntimeException("当前获取token出现异常");
        }
    }


    /**
     * Every call performs a fresh login request; no token is kept between calls.
     */
    public HttpHeaders getHeader() {
        String token = getAcessToken();
        logger.info("获取token开始");
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.add("Content-Type", "application/json");
        requestHeaders.add("x-app-token", token);
        logger.info("组合header完成");
        return requestHeaders;
    }
}
