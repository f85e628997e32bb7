/*
 * Builds request URLs and token headers for outbound HTTP calls, and hands the actual requests to
 * RestTemplateRetryHelper. There are three separate credential sets: the main client, the message
 * client and the goods-only client. Each set gets its token from the helper's getAccessToken, and
 * the header builders put that token under x-app-token. postEntity and getEntity catch
 * HttpStatusCodeException and rebuild the error body as the requested CommonResponse subtype
 * through getFailResponse, so callers get a response object (or null) instead of the exception.
 * postMessageEntity only logs the outcome and returns nothing.
 */
package com.calnelor.phoenix.bill.core.utils;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.infrastructure.cache.LocalCacheManager;
import com.calnelor.phoenix.bill.models.CommonResponse;
import com.calnelor.phoenix.bill.models.MessageMiddleResponse;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.web.client.HttpStatusCodeException;

@Component
public class RestTemplateTools {

    private final static Logger logger = LoggerFactory.getLogger(RestTemplateTools.class);
    public static final String SUCC_CODE = "1";
    @Value("${client.clientId}")
    private String clientId;                    //账户
    @Value("${client.secret}")
    private String secret;                      //密钥
    @Value("${login.url}")
    private String loginUrl;                    //用于登录
    @Value("${taxw.base.url}")
    private String baseUrl;
    /**
     * The value after the colon is used only when the property is not set; the same holds for
     * every field below that has a default.
     */
    @Value("${goods.base.url:http://paas.example/api/}")
    private String goodsBaseUrl;
    /**
     * Read only by getRequestUrl as the prefix of its URLs.
     */
    @Value("${bill.red-letter-query.url:http://paas.example/api/}")
    private String requestUrl;

    /**
     * Message-client credentials, used only by getMessageHeader to fetch its token.
     */
    @Value("${message.client.clientId:your-client-id}")
    private String message_clientId;                    //账户
    @Value("${message.client.secret:your-client-secret}")
    private String message_secret;                      //密钥
    @Value("${message.login.url:http://paas.example/api/client/login}")
    private String message_loginUrl;                    //用于登录

    /**
     * Goods-only credentials, used only by getGoodsHeader; the goods-only base URL below feeds
     * getGoodsUrl.
     */
    @Value("${goods.only.client.clientId:your-client-id}")
    private String goodsOnlyclientId;                    //账户
    @Value("${goods.only.client.secret:your-client-secret}")
    private String goodsOnlysecret;                      //密钥
    @Value("${goods.only.login.url:http://paas.example/api/client/login}")
    private String goodsOnlyloginUrl;                    //用于登录
    @Value("${goods.only.base.url:http://paas.example/api/}")
    private String goodsOnlyBaseUrl;

    @Autowired
    LocalCacheManager localCacheManager;
    @Autowired
    private RestTemplateRetryHelper restTemplateRetryHelper;

    /**
     * Token for the main credential set; getMapHeader and getHeader both obtain their token
     * through this method.
     */
    public String getAccessToken(){

        return restTemplateRetryHelper.getAccessToken(clientId,secret,loginUrl);
    }
    /**
     * The URL is plain concatenation with no separator added, e.g. baseUrl "…/api/", groupId 12
     * and subUrl "/bill" give "…/api/12/bill", and a null groupId becomes the text "null".
     */
    public <T extends CommonResponse> T postEntity(Object req, Long groupId, String subUrl, Class<T> tClass) {
        //获取请求url
        String req_url = baseUrl + groupId + subUrl;
        return postEntity(req, req_url, tClass);
    }
    /**
     * The URL is goodsBaseUrl plus subUrl, and nothing here catches errors, so HTTP status
     * exceptions from the helper reach the caller.
     */
    public <T,R> R postWithParameterizedTypeReference(String subUrl, T request, Long groupId,
                                                        ParameterizedTypeReference<R> responseType,String methodName) {
        //获取请求url
        String req_url = goodsBaseUrl + subUrl;
        return restTemplateRetryHelper.postWithParameterizedTypeReference(req_url,request,responseType,methodName);
    }


    /**
     * Only HttpStatusCodeException is turned into a response by getFailResponse; any other
     * exception from the helper propagates.
     */
    public <T, R extends CommonResponse> R postEntity(T request, String url, Class<R> responseClass) {
        try {
            return restTemplateRetryHelper.postForPaasToken(url,request,responseClass,"postEntity");
        } catch (HttpStatusCodeException e){
            return getFailResponse(responseClass,e,url);
        }

    }

    /**
     * Unlike postEntity, this catches nothing, so HTTP status errors reach the caller.
     */
    public <T> T postEntitySimple(Object req, String url, Class<T> tClass) {
        return restTemplateRetryHelper.postEntitySimple(url,req,tClass,"postEntitySimple");
    }

    /**
     * Fetches fresh message headers on each call; a status error is logged with its response body
     * and swallowed, so the caller gets no sign of failure.
     */
    public <T> void postMessageEntity(T req, String reqUrl) {
        logger.info("post请求url:{}",reqUrl);
        try {
            MessageMiddleResponse response = restTemplateRetryHelper.postMessageEntity(reqUrl,getMessageHeader(),req,MessageMiddleResponse.class);
            logger.info("sendMessageMiddle response:{}", com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(response));
        } catch (HttpStatusCodeException e) {
            logger.error("sendMessage error:{}, {}", e.getMessage(), e.getResponseBodyAsString(), e);
        }
    }


    public String getTaxCodeUrl(String subUrl){
        return  goodsBaseUrl + subUrl;
    }

    public String getGoodsUrl(String subUrl){
        return  goodsOnlyBaseUrl + subUrl;
    }

    /**
     * Built with the goods-only token; the map is new on each call, so callers may add entries to
     * it.
     */
    public Map<String, String> getGoodsHeader() {
        String token = restTemplateRetryHelper.getAccessToken(goodsOnlyclientId,goodsOnlysecret,goodsOnlyloginUrl);
        Map<String, String> requestHeaders = Maps.newHashMap();
        requestHeaders.put("Content-Type", "application/json");
        requestHeaders.put("x-app-token", token);
        return requestHeaders;
    }

    public Map<String, String> getMapHeader() {
        String token = getAccessToken();
        logger.info("获取token开始");
        Map<String, String> requestHeaders = Maps.newHashMap();
        requestHeaders.put("Content-Type", "application/json");
        requestHeaders.put("x-app-token", token);
        return requestHeaders;
    }

    /**
     * Same token as getMapHeader, but as HttpHeaders, and it also asks for a JSON reply through
     * the accept header.
     */
    public HttpHeaders getHeader() {
        String token = getAccessToken();
        logger.info("获取token开始");
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.add("Content-Type", "application/json");
        requestHeaders.add("x-app-token", token);
        requestHeaders.add("accept", MediaType.APPLICATION_JSON_VALUE);
        return requestHeaders;
    }

    /**
     * Uses the message-client token and, unlike getHeader, sets no accept header.
     */
    public HttpHeaders getMessageHeader() {
        String token = restTemplateRetryHelper.getAccessToken(message_clientId,message_secret,message_loginUrl);
        logger.info("获取token开始");
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.add("Content-Type", "application/json");
        requestHeaders.add("x-app-token", token);
        return requestHeaders;
    }

    /**
     * Parses the error body as a CommonResponse, then copies its code, message and traceId into a
     * new tClass instance made with the no-arg constructor. The method returns null when the body
     * parses to null or the instance can't be created. Parsing errors are not caught here.
     */
    public <T extends CommonResponse> T getFailResponse(Class<T> tClass,HttpStatusCodeException e,String req_url){

        try {
            String data = e.getResponseBodyAsString();

            CommonResponse commonResponse= com.calnelor.xplatframework.utils.JsonUtils.writeFastJsonToObject(data, CommonResponse.class);
            if (null ==commonResponse){
                logger.error("commonResponse 为空");
                return null;
            }
            T t = tClass.newInstance();
            t.setCode(commonResponse.getCode());
            t.setMessage(commonResponse.getMessage());
            t.setTraceId(commonResponse.getTraceId());
            logger.info("post失败请求url:{},失败原因:{}", req_url, commonResponse.toString());
            return t;
        } catch (InstantiationException e1) {
            logger.error("转换失败消息异常InstantiationException",e);
        } catch (IllegalAccessException e1) {
            logger.error("转换失败消息异常IllegalAccessException",e);
        }
        return null;
    }

    /**
     * uriVariables are handed to the helper unchanged; HTTP status errors are mapped the same way
     * as in postEntity.
     */
    public <T extends CommonResponse> T getEntity(String url, Class<T> tClass, Object... uriVariables) {
        try {
            return restTemplateRetryHelper.getEntity(url, tClass,"getEntity", uriVariables);
        } catch (HttpStatusCodeException e){
            return getFailResponse(tClass,e,url);
        }
    }

    public String getRequestUrl(String subUrl){
        return  requestUrl + subUrl;
    }

}
