/*
 * Wraps RestTemplate calls to a remote platform whose base address, app id and client credentials
 * come from OpenApiProperties. The message-list read runs as the current user: tokenConversion
 * trades the session's tenant code and email for a user token, getHeader puts it in the
 * xforce-saas-token header, and the JSON reply is mapped into the notice client's types. The
 * generic post, put and get helpers and the tax-code lookup send the app token from
 * UserCenterTokenTask as x-app-token instead, and prefix sub-URLs that do not start with http with
 * the base URL. These helpers log failures and return null, or for postMiddleEntity a body parsed
 * from a 4xx error, rather than throwing.
 */
package com.calnelor.phoenix.seller.openapi.proxy;

import com.google.common.collect.Maps;
import com.calnelor.notice.client.model.MsGetMessageListRequest;
import com.calnelor.notice.client.model.MsGetMessageListResponse;
import com.calnelor.notice.client.model.MsMessageDTO;
import com.calnelor.phoenix.seller.openapi.config.OpenApiProperties;
import com.calnelor.phoenix.seller.openapi.job.UserCenterTokenTask;
import com.calnelor.phoenix.seller.openapi.models.InvoiceRedRequest;
import com.calnelor.phoenix.seller.openapi.models.MidNationalTaxCodeResponse;
import com.calnelor.phoenix.seller.openapi.proxy.model.GetMessageCenterListResponse;
import com.calnelor.phoenix.seller.openapi.proxy.model.GetUserTokenRequest;
import com.calnelor.phoenix.seller.openapi.proxy.model.GetUserTokenResponse;
import com.calnelor.phoenix.seller.openapi.proxy.model.InBoxDetail;
import com.calnelor.phoenix.seller.openapi.utils.HttpUtils;
import com.calnelor.seller.config.client.model.TaxNationalCode;
import com.calnelor.xplatframework.utils.JsonUtils;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;

import io.jsonwebtoken.lang.Collections;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.RequiredArgsConstructor;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;

/**
 * http调用后台 工具类.
 *
 */
@Component
@RequiredArgsConstructor
public class RestTemplateTools {

  private static final Logger log = LoggerFactory.getLogger(RestTemplateTools.class);
  /**
   * Shared client for every outbound call; it turns response bodies into the class or type
   * reference each method passes.
   */
  private final RestTemplate restTemplate;
  /**
   * Gives the current user's context; get() may return null, so the callers fall back to an empty
   * UserContext.
   */
  private final ContextHolder contextHolder;
  /**
   * Supplies the base URL that every path is appended to, plus the app id, client id and secret.
   */
  private final OpenApiProperties openApiProperties;
  /**
   * Supplies the application token sent as x-app-token by every helper except the message-list
   * read.
   */
  private final UserCenterTokenTask userCenterTokenTask;


  /**
   * Fetches one page of the user's messages and converts the remote result into
   * MsGetMessageListResponse, where code 1 means success and 0 means failure.
   */
  public MsGetMessageListResponse getMessageList(MsGetMessageListRequest request) {
    MsGetMessageListResponse msGetMessageListResponse = new MsGetMessageListResponse();
    UserContext context = contextHolder.get() != null ? contextHolder.get() : new UserContext();
    // With no session the group id becomes 0, so the request still goes out, under group 0.
    Long groupId = (context.getUserSessionInfo() != null) ? context.getUserSessionInfo().getGroupId() : 0L;

    HashMap<String, Object> uriVariables = new HashMap<>();
    uriVariables.put("queryType", "SINGLE");
    uriVariables.put("appId", openApiProperties.getAppId());
    uriVariables.put("page", request.getPage());
    // The caller's row count is sent as the remote page size.
    uriVariables.put("size", request.getRow());
    // No separator is added after the base URL, so it has to end with a slash; with group id 12
    // the path ends in api/12/message/v1/messages/my-messages.
    String reqUrl = openApiProperties.getBaseUrl() + "api/" + groupId + "/message/v1/messages/my-messages";
    String reqValue = appendVar(reqUrl, uriVariables);
    log.info("get请求:{}", reqValue);
    GetMessageCenterListResponse centerListResponse = getMessageCenterList(reqValue);
    try {
      // Only this remote code counts as success; a response left empty by a failed call has a null
      // code and so takes the failure branch with code 0.
      if ("MSGCZZ0000".equals(centerListResponse.getCode())) {
        msGetMessageListResponse.setCode(1);
        msGetMessageListResponse.setMessage(centerListResponse.getMessage());
        msGetMessageListResponse.setTotal(centerListResponse.getResult().getTotal());
        msGetMessageListResponse.setUnReadNumber(centerListResponse.getResult().getUnreadCount());
        // The result list is only built on success, so a failure response carries no messages.
        List<MsMessageDTO> msMessageDTOList = getMsMessageDTOList(centerListResponse);
        msGetMessageListResponse.setResult(msMessageDTOList);
      } else {
        msGetMessageListResponse.setCode(0);
        msGetMessageListResponse.setMessage(centerListResponse.getMessage());
      }
    } catch (HttpClientErrorException e) {
      msGetMessageListResponse.setCode(0);
      msGetMessageListResponse.setMessage(e.getResponseBodyAsString());
      log.info("body:{}",e.getResponseBodyAsString());
    }
    return msGetMessageListResponse;
  }

  /**
   * Copies each inbox entry into the notice client's DTO in the remote order, one DTO per entry.
   */
  private List<MsMessageDTO> getMsMessageDTOList(GetMessageCenterListResponse centerListResponse) {
    List<MsMessageDTO> msMessageDTOList = new ArrayList<>();
    for (InBoxDetail inBoxDetail : centerListResponse.getResult().getMessages()) {
      MsMessageDTO messageDTO = new MsMessageDTO();
      messageDTO.setCreateTime(inBoxDetail.getCreateTime());
      messageDTO.setMessageContent(inBoxDetail.getContent());
      // The remote id is narrowed to a long via longValue.
      messageDTO.setMessageId(inBoxDetail.getId().longValue());
      messageDTO.setMessageUrl(inBoxDetail.getUrl());
      messageDTO.setStatus(inBoxDetail.getStatus());
      messageDTO.setReadTime(inBoxDetail.getReadTime());
      messageDTO.setMessageTitle(inBoxDetail.getTitle());
      msMessageDTOList.add(messageDTO);
    }
    return msMessageDTOList;
  }

  /**
   * Performs the GET and parses the body; any exception is logged and an empty response object is
   * returned, so the caller never receives an exception from here.
   */
  private GetMessageCenterListResponse getMessageCenterList(String url) {
    GetMessageCenterListResponse response = new GetMessageCenterListResponse();
    try {
      // A GET carries no body, only the user-token headers.
      HttpEntity<String> requestEntity = new HttpEntity<>(null, getHeader());
      ResponseEntity<String> exchange = restTemplate.exchange(url, HttpMethod.GET, requestEntity, String.class);
      log.info("exchange:{}", JsonUtils.writeObjectToFastJson(exchange));
      String body = exchange.getBody();
      log.info("body:{}", body);
      // The body is read as a plain string first so it can be logged before parsing.
      response = JsonUtils.writeJsonToObject(body, GetMessageCenterListResponse.class);
    } catch (Exception e) {
      log.info("GetMessageCenterList:{}", e.getMessage());
    }
    return response;
  }

  /**
   * 获取请求header
   *
   * @return
   */
  public HttpHeaders getHeader() {
    // Each header build asks tokenConversion for the user token; the log line only shows whether a
    // token was found, never its value.
    String token = tokenConversion();
    log.info("获取到的token：" + (StringUtils.isNotBlank(token) ? "******" : ""));
    HttpHeaders requestHeaders = new HttpHeaders();
    requestHeaders.add("Content-Type", "application/json");
    // The user token goes in xforce-saas-token, unlike the x-app-token used by the other helpers.
    requestHeaders.add("xforce-saas-token", token);
    return requestHeaders;
  }

  /**
   * 用户中心token转换
   *
   * @return
   */
  @Cacheable(cacheNames = "LOCAL_USER_CENTER_TOKEN_CACHE")
  public String tokenConversion() {
    // 获取用户信息
    UserContext context = contextHolder.get() != null ? contextHolder.get() : new UserContext();
    // 调用接口地址
    String conversionUrl = openApiProperties.getBaseUrl() + "oidc/user-token";
    // 入参信息
    GetUserTokenRequest userTokenRequest = new GetUserTokenRequest();
    // Client id and secret identify this service; tenant code and email identify the user and stay
    // unset when there is no session.
    userTokenRequest.setClientId(openApiProperties.getClientId());
    userTokenRequest.setClientSecret(openApiProperties.getSecret());
    if (context.getUserSessionInfo() != null) {
      userTokenRequest.setTenantCode(context.getUserSessionInfo().getGroupCode());
      userTokenRequest.setUsername(context.getUserSessionInfo().getEmail());
    }
    // 请求heder
    HttpHeaders requestHeaders = new HttpHeaders();
    requestHeaders.add("Content-Type", "application/json");
    // 请求实体 入参+header
    HttpEntity<GetUserTokenRequest> requestEntity = new HttpEntity<>(userTokenRequest, requestHeaders);
    // 获取结果
    ResponseEntity<GetUserTokenResponse> response = restTemplate.postForEntity(conversionUrl, requestEntity, GetUserTokenResponse.class);
    // The status code is logged instead of the body, which holds the access token.
    log.info("获取token结果 {}", null != response ? response.getStatusCode() : null);
    // An empty string is returned when the response has no body, so the header then carries an
    // empty token.
    String accessToken = "";
    if (null != response && null != response.getBody()) {
      accessToken = response.getBody().getAccessToken();
    }
    return accessToken;
  }

  /**
   * 给get请求中增加param
   *
   * @param req_url      请求地址
   * @param uriVariables param
   * @return 带param的请求url
   */
  private String appendVar(String req_url, Map<String, ?> uriVariables) {
    // Builds a query string by hand: for url u and map {page=1, size=10} the result is
    // u?page=1&size=10, with entries in the map's iteration order; an empty map returns u
    // unchanged.
    if (!Collections.isEmpty(uriVariables)) {
      StringBuilder sb = new StringBuilder(req_url);
      sb.append("?");
      for (String k : uriVariables.keySet()) {
        Object stringOrArray = uriVariables.get(k);
        // A List value repeats the key once per element, so tag=[a,b] becomes tag=a&tag=b.
        if (stringOrArray instanceof List) {
          List<String> list = (List) stringOrArray;
          for (String s : list) {
            sb.append(k).append("=").append(s).append("&");
          }
        } else if (stringOrArray.getClass().isArray()) {
          String[] ss = (String[]) stringOrArray;
          for (String s : ss) {
            sb.append(k).append("=").append(s).append("&");
          }
        } else {
          // Any other value is appended in its toString form.
          sb.append(k).append("=").append(stringOrArray).append("&");
        }
      }
      // Drops the trailing ampersand left after the last pair.
      sb.deleteCharAt(sb.length() - 1);
      return sb.toString();
    }
    return req_url;
  }

  /**
   * POSTs the request, serialized to a JSON string here, with the app token, and returns the
   * parsed body, or null when anything throws.
   */
  public <T> T postEntity(String subUrl, Object req, Class<T> tClass) {
    String url = subUrl;
    // Absolute URLs starting with http are used as given; anything else is treated as a path under
    // the base URL.
    if (!subUrl.startsWith("http")) {
      url = openApiProperties.getBaseUrl() + subUrl;
    }
    String reqStr = JsonUtils.writeObjectToFastJson(req);
    try {
      HttpHeaders requestHeaders = new HttpHeaders();
      requestHeaders.add("Content-Type", "application/json");
      requestHeaders.add("x-app-token", userCenterTokenTask.getToken());
      HttpEntity httpEntity = new HttpEntity(reqStr, requestHeaders);
      ResponseEntity<T> tResponseEntity = restTemplate.postForEntity(url, httpEntity, tClass);
      T body = tResponseEntity.getBody();
      log.info("请求结果body{}", JsonUtils.writeObjectToFastJson(body));
      return body;
    } catch (Exception e) {
      log.error("调用中台异常", e);
      return null;
    }
  }


  /**
   * 中台输出请求   action调用PhoenixMiddleWareService  真正接口调用 eg：postEntity
   * <p>
   *
   * @param subUrl
   * @param invoiceRedRequest
   * @param tClass
   * @param <T>
   * @return
   */
  public <T> T postMiddleEntity(String subUrl, InvoiceRedRequest invoiceRedRequest, Class<T> tClass) {
    String url =openApiProperties.getBaseUrl()+subUrl;


    // Kept outside the try so the finally block can log the request and result, null when the call
    // failed.
    T body = null;
    HttpEntity<InvoiceRedRequest> requestEntity = null;

        try {
          HttpHeaders requestHeaders = new HttpHeaders();
          requestHeaders.add("Content-Type", "application/json;charset=UTF-8");
          requestHeaders.add("x-app-token", userCenterTokenTask.getToken());
          requestEntity = new HttpEntity<>(invoiceRedRequest, requestHeaders);
          // exchange is used with the typed entity, so RestTemplate serializes the
          // InvoiceRedRequest itself.
          ResponseEntity<T> tResponseEntity = restTemplate.exchange(url, HttpMethod.POST, requestEntity, tClass);
          body = tResponseEntity.getBody();
          log.info("postMiddleEntity请求结果body {}", JsonUtils.writeObjectToFastJson(body));
          return body;
        } catch (Exception e) {

          log.error("调用中台异常", e);
          // On failure a 4xx error body is parsed into the requested type when possible; otherwise
          // the result is null.
          return getFailResponse(e, url, tClass);
        }finally {
          // only the body is logged, the headers carry the app token
          log.info("postMiddleEntity url: {}  reuest: {} out :{}", url,JsonUtils.writeObjectToFastJson(requestEntity != null ? requestEntity.getBody() : null),JsonUtils.writeObjectToFastJson(body));
        }

      }

  /**
   * Same as postEntity but with PUT; it also returns null on any failure.
   */
  public <T> T putEntity(String subUrl, Object req, Class<T> tClass) {
    String url = subUrl;
    if (!subUrl.startsWith("http")) {
      url = openApiProperties.getBaseUrl() + subUrl;
    }
    String reqStr = JsonUtils.writeObjectToFastJson(req);
    try {
      HttpHeaders requestHeaders = new HttpHeaders();
      requestHeaders.add("Content-Type", "application/json");
      requestHeaders.add("x-app-token", userCenterTokenTask.getToken());
      HttpEntity httpEntity = new HttpEntity(reqStr, requestHeaders);
      ResponseEntity<T> tResponseEntity = restTemplate.exchange(url, HttpMethod.PUT, httpEntity, tClass);
      T body = tResponseEntity.getBody();
      log.info("请求结果body{}", JsonUtils.writeObjectToFastJson(body));
      return body;
    } catch (Exception e) {
      log.error("调用中台异常", e);
      return null;
    }
  }

  /**
   * Issues a GET with an empty body and the app token.
   */
  public <T> T getEntity(String subUrl, Object req, Class<T> tClass) {
    String url = subUrl;
    if (!subUrl.startsWith("http")) {
      url = openApiProperties.getBaseUrl() + subUrl;
    }
    try {
      HttpHeaders requestHeaders = new HttpHeaders();
      requestHeaders.add("Content-Type", "application/json");
      requestHeaders.add("Accept", "application/json");
      requestHeaders.add("x-app-token", userCenterTokenTask.getToken());
      // The req argument is not added to this request, so any query parameters must already be
      // part of subUrl.
      HttpEntity httpEntity = new HttpEntity("", requestHeaders);
      ResponseEntity<T> tResponseEntity = restTemplate.exchange(url, HttpMethod.GET, httpEntity, tClass);
      T body = tResponseEntity.getBody();
      log.info("请求结果body{}", JsonUtils.writeObjectToFastJson(body));
      return body;
    } catch (Exception e) {
      log.error("调用中台异常", e);
      return null;
    }
  }

  /**
   * 中台查国税
   *
   * @param goodsTaxNo
   * @param tenantId
   * @return
   */
  public TaxNationalCode getNationalTaxCode(String goodsTaxNo, String tenantId) {
    // The tax code and tenant go straight into the path and query; appId is fixed at 20 and
    // needSpecialType asks for the special-type flag.
    String subUrl = "/api/" + tenantId + "/invoice/v1/tax-codes?appId=20&code=" + goodsTaxNo + "&needSpecialType=true";
    String requestUrl = openApiProperties.getBaseUrl() + subUrl;
    log.info("中台查询国税税编请求url{}：{}",goodsTaxNo, requestUrl);
    Map<String, String> headers = Maps.newHashMap();
    headers.put("Content-Type", "application/json");
    headers.put("Accept", "application/json");
    // Only the header names are logged later, never the token value.
    headers.put("x-app-token", userCenterTokenTask.getToken());

    Map<String, String> params = Maps.newHashMap();
    String result = null;
    try {
      // Goes through HttpUtils rather than RestTemplate, with an empty params map, since the query
      // is already in the URL.
      result = HttpUtils.doGet(requestUrl, params, false, headers);
      log.info("中台查询国税税编返回结果{}：{} {}", goodsTaxNo,result,JsonUtils.writeObjectToFastJson(headers.keySet()));

      MidNationalTaxCodeResponse midQueryNationalResponse = JsonUtils.writeFastJsonToObject(result, MidNationalTaxCodeResponse.class);

      // Only this code counts as success; any other code falls through to the null return.
      if ("TWTXZZ100".equals(midQueryNationalResponse.getCode())) {
        return getTaxNationalCode(midQueryNationalResponse);
      }
    } catch (IOException e) {
      // Only IOException is caught here; other exceptions, such as a parse failure, reach the
      // caller.
      log.error("中台查询国税失败"+goodsTaxNo, e);
    }

    // Reached on a non-success code or an IOException, so null means no usable tax code.
    log.info("中台查询国税税编仍然失败 goodsTaxNo {}", goodsTaxNo);
    return null;
  }

  /**
   * Converts the first result entry into a TaxNationalCode, or returns null when the list is null
   * or empty or the entry has an error code.
   */
  private TaxNationalCode getTaxNationalCode(MidNationalTaxCodeResponse midQueryNationalResponse) {

    if (midQueryNationalResponse.getResult() != null) {
      List<MidNationalTaxCodeResponse.ResultBean> result = midQueryNationalResponse.getResult();

      if (!CollectionUtils.isEmpty(result)) {
        // Only the first entry is used, even when the remote returns several.
        MidNationalTaxCodeResponse.ResultBean resultBean = result.get(0);
        if (StringUtils.isBlank(resultBean.getErrorCode())
        ) {


          MidNationalTaxCodeResponse.ResultBean.DataBean data = resultBean.getData();

          TaxNationalCode taxNationalCode = new TaxNationalCode();
          taxNationalCode.setVersion(data.getTaxCodeVersion());
          // The node flag becomes endFlag 1 when true and 0 when false.
          taxNationalCode.setEndFlag((data.getIsNode()?1:0));
          taxNationalCode.setGoodsTaxNo(data.getTaxCode());
          taxNationalCode.setTaxcodeName(data.getTaxName());
          // A missing item type code is stored as an empty string.
          taxNationalCode.setItemTypeCode(Optional.ofNullable(data.getItemTypeCode()).orElse(""));
          taxNationalCode.setTaxcodeShortName(data.getTaxShortName());
          // A null split flag is treated the same as true, so null and true give "1" and only
          // false gives "0".
          taxNationalCode.setSplitCode((data.getSplitCode() == null || data.getSplitCode())?"1":"0");
          taxNationalCode.setTaxRate(data.getTaxRateList());
          return taxNationalCode;
        } else {
          log.info("中台查询国税失败,失败原因:{}", resultBean.getMsg());
        }
      }
    }

    return null;
  }

  /**
   * Turns a failed call into a response: only a HttpClientErrorException (a 4xx reply) has its
   * body parsed into tClass; any other exception, or a body that fails to parse, gives null.
   */
  public <T> T getFailResponse(Exception e, String req_url, Class<T> tClass) {
    //suppress error.
    log.info("请求中台url:{},失败原因:{}", req_url, e.getMessage());
    try {
      if (!(e instanceof HttpClientErrorException)) {
        return null;
      }
      String data = ((HttpClientErrorException) e).getResponseBodyAsString();
      // Error bodies are expected to share the success type's JSON shape, so callers can read the
      // remote code and message.
      return JsonUtils.writeFastJsonToObject(data, tClass);
    } catch (Exception e1) {
      // don't panic.
      e1.printStackTrace();
    }
    return null;
  }

  /**
   * POST for generic response types: the ParameterizedTypeReference keeps type arguments such as
   * List element types that a plain Class would lose.
   */
  public <T, R> R post(String subUrl, T request, ParameterizedTypeReference<R> responseClass, Object... uriVariables) {
    String url = subUrl;
    if (!subUrl.startsWith("http")) {
      url = openApiProperties.getBaseUrl() + subUrl;
    }
    try {
      log.info("post.request:{}", io.geewit.web.utils.JsonUtils.toJson(request));
      HttpHeaders requestHeaders = new HttpHeaders();
      requestHeaders.add("Content-Type", "application/json");
      requestHeaders.add("x-app-token", userCenterTokenTask.getToken());
      HttpEntity<T> httpEntity = new HttpEntity<>(request, requestHeaders);
      // RestTemplate fills the URL template's placeholders from uriVariables in order, so a path
      // like a/{id} with uriVariables 5 becomes a/5.
      ResponseEntity<R> tResponseEntity = restTemplate.exchange(url, HttpMethod.POST, httpEntity, responseClass, uriVariables);
      R body = tResponseEntity.getBody();
      log.info("请求结果body{}", JsonUtils.writeObjectToFastJson(body));
      return body;
    } catch (Exception e) {
      log.error("post请求异常", e);
      return null;
    }
  }
}
