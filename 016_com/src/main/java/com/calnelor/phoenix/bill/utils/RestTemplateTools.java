/*
 * Calls remote HTTP services through the injected RestTemplate: a login endpoint for an access
 * token, a tax service addressed by group id, and a user center read page by page. Every request
 * builds its headers through getHeader, which logs in again each time, so each business call costs
 * one extra login POST and fails if login fails. postEntity turns 4xx and 5xx replies into typed
 * CommonResponse objects through getFailResponse instead of throwing. fillUcenterUsers collects
 * users from getUcUsers across pages by recursion, coordinated through a per-thread last-page
 * flag.
 */
package com.calnelor.phoenix.bill.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.domain.user.UserDto;
import com.calnelor.phoenix.bill.client.model.LoginRequest;
import com.calnelor.phoenix.bill.client.model.LoginResponse;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.proxy.model.CommonResponse;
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
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.stereotype.Component;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestTemplate;

@Component
public class RestTemplateTools {

	private static final Logger logger = LoggerFactory.getLogger(RestTemplateTools.class);

	@Autowired
	private RestTemplate restTemplate;

	/**
	 * Codes written into responses: SUCC_CODE on any 2xx reply in postEntity, FAIL_CODE when a
	 * failed reply has no parsable body.
	 */
	public static final String SUCC_CODE = "1";
	public static final String FAIL_CODE = "0";

	private final RestTemplate redditFeignRestTemplate;

	@Value("${client.clientId}")
	private String clientId;

	@Value("${client.secret}")
	private String secret;

	@Value("${login.url}")
	private String loginUrl;

	@Value("${taxw.base.url}")
	private String baseUrl;

	@Value("${rest.template.connect.timeout:30000}")
	private int connectTimeot;

	@Value("${rest.template.read.timeout:180000}")
	private int readTimeot;

	/**
	 * The %d in this URL template is filled with the group id by String.format.
	 */
	@Value("${paas.ucenter.getuser.url:http://ucenter.example/api/%d/v2/users}")
	private String getUserUrl;

	/**
	 * Per-thread flag saying whether the most recently fetched user page was the final one; all
	 * nested fillUcenterUsers calls on one thread share it.
	 */
	ThreadLocal<Boolean> recurrenceFlag = new ThreadLocal<>();

	public String getAccessToken() {

		LoginRequest loginRequest = new LoginRequest(clientId, secret);

		HttpHeaders requestHeaders = new HttpHeaders();
		requestHeaders.add("Content-Type", "application/json");
		HttpEntity<LoginRequest> requestEntity = new HttpEntity<>(loginRequest, requestHeaders);

		ResponseEntity<LoginResponse> response = restTemplate.postForEntity(loginUrl, requestEntity, LoginResponse.class);

		// 仅记录状态码，避免token写入日志
		logger.info("获取token结果 {}", null == response ? null : response.getStatusCode());
		// The token is returned only when the body's code is 1; any other code, or a missing body,
		// throws RuntimeException, which reaches every caller of getHeader.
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

	public <T extends CommonResponse> T postEntity(Object req, Long groupId, String subUrl, Class<T> tClass) {
		// The parts are joined with no separator added, so baseUrl and subUrl must carry any
		// slashes; e.g. "/api/" + 42 + "/invoice" gives "/api/42/invoice".
		String req_url = baseUrl + groupId + subUrl;

		logger.info("post请求税件url:{}", req_url);
		String requstJson = JsonUtils.writeObjectToFastJson(req);

		logger.info(":\r\n{}", requstJson);

		try {
			// getHeader runs inside the try, so a 4xx or 5xx from the login call is caught below
			// as well and returned as a failure response.
			HttpEntity<String> requestEntity = new HttpEntity<>(requstJson, getHeader());

			ResponseEntity<T> tResponseEntity = restTemplate.postForEntity(req_url, requestEntity, tClass);
			T body = tResponseEntity.getBody();
			// The code is overwritten with SUCC_CODE whatever the service put in the body.
			body.setCode(SUCC_CODE);
			logger.info("traceId:{}", body.getTraceId());
			return body;
		} catch (HttpServerErrorException e) {
			// Only HTTP status errors are converted; other exceptions, such as the
			// RuntimeException thrown by getAccessToken, propagate to the caller.
			return getFailResponse(tClass, e, subUrl);
		} catch (HttpClientErrorException e) {
			return getFailResponse(tClass, e, subUrl);
		}

	}

	public void fillUcenterUsers(List<UserDto> users, Long groupId, int row, int page) {

		JSONObject response = getUcUsers(groupId, row, page);

		if (null != response) {

			// The code is compared with the string "1", so a numeric 1 in the JSON does not pass.
			if(!"1".equals(response.get("code"))) {
				throw new RuntimeException("@fillUcenterUsers unexpected response. response: " + CommonTools.describeBean(response));
			}

			JSONObject result = (JSONObject) response.get("result");

			// 是否最后一页
			boolean last = (boolean) result.get("last");
			// The flag is set before the loop below reads it, so a value left on this thread by an
			// earlier call has no effect.
			recurrenceFlag.set(last);

			JSONArray userArr = (JSONArray) result.get("content");
			userArr.stream().forEach(ele -> {
				JSONObject object = (JSONObject) ele;

				String id = (String) object.get("id");

				UserDto userDto = new UserDto();
				userDto.setId(Long.valueOf(id));

				users.add(userDto);
			});

			// 获取下一页并赋值
			while(!recurrenceFlag.get()) {
				logger.info("@fillUcenterUsers current page : " + page);
				fillUcenterUsers(users, groupId, row, page + 1);
			}

		} else {
			throw new RuntimeException("@fillUcenterUsers empty ucenter response, page: " + page);
		}

	}

	/**
	 * Throws on any failure, including a non-200 status. Returns null only when the body parses
	 * to nothing.
	 */
	private JSONObject getUcUsers(Long groupId, int row, int page) {
		JSONObject response = null;
		// 发送restTemple请求 定义请求数据
		String url = String.format(getUserUrl, groupId);
		StringBuilder sb = new StringBuilder(url);
		sb.append("?row=").append(row).append("&page=").append(page);

		// 发送请求日志
		logger.info("post 用户中心拉去用户数据 url:{}", sb.toString());

		try {
			// A GET with no body; only the token header and content type are sent.
			HttpEntity<String> requestEntity = new HttpEntity<>(null, getHeader());

			ResponseEntity<String> resEntity = restTemplate.exchange(sb.toString(), HttpMethod.GET, requestEntity, String.class);

			// Any status other than 200 counts as failure; this throw is caught below and wrapped
			// a second time.
			if(resEntity.getStatusCode() != HttpStatus.OK) {
				logger.error("@getUcenterUsers unexpected ucenter response: " + JSON.toJSONString(requestEntity));
				throw new RuntimeException("@getUcenterUsers unexpected ucenter response: " + JSON.toJSONString(requestEntity));
			}

			String res = resEntity.getBody();

			response = JSON.parseObject(res);
		}catch (Exception e){
			logger.error("@getUcenterUsers exception: ", e);
			throw new RuntimeException("@getUcenterUsers exception", e);
		}

		return response;
	}

	public HttpHeaders getHeader() {
		// Nothing is cached, so a new token is requested for every call.
		String token = getAccessToken();
		logger.info("获取token开始");
		HttpHeaders requestHeaders = new HttpHeaders();
		requestHeaders.add("Content-Type", "application/json");
		requestHeaders.add("x-app-token", token);
		return requestHeaders;
	}

	/**
	 * 接口请求失败获取
	 */
	public <T extends CommonResponse> T getFailResponse(Class<T> tClass, HttpStatusCodeException e, String req_url) {

		try {
			// req_url receives the sub path from postEntity, so the logs show only that part. The
			// error body is parsed as CommonResponse, and its code, message and traceId are copied
			// into a new tClass instance, which needs a no-argument constructor. With no parsable
			// body, FAIL_CODE and the HTTP status text are used instead.
			String data = e.getResponseBodyAsString();

			CommonResponse commonResponse = JsonUtils.writeFastJsonToObject(data, CommonResponse.class);
			T t = tClass.newInstance();
			if (null == commonResponse) {
				logger.error("commonResponse 为空");
				t.setCode(FAIL_CODE);
				t.setMessage(e.getStatusText());
				logger.info("post失败请求url:{},失败状态:{}", req_url, e.getStatusCode());
				return t;
			}
			t.setCode(commonResponse.getCode());
			t.setMessage(commonResponse.getMessage());
			t.setTraceId(commonResponse.getTraceId());
			logger.info("post失败请求url:{},失败原因:{}", req_url, commonResponse.toString());
			return t;
		} catch (InstantiationException e1) {
			logger.error("转换失败消息异常InstantiationException", e);
		} catch (IllegalAccessException e1) {
			logger.error("转换失败消息异常IllegalAccessException", e);
		}
		// Reached only when tClass cannot be instantiated; postEntity then hands this null to its
		// caller.
		return null;
	}

	public RestTemplateTools() {

		HttpComponentsClientHttpRequestFactory requestFactory = new HttpComponentsClientHttpRequestFactory();
		requestFactory.setConnectTimeout(connectTimeot);
		requestFactory.setReadTimeout(readTimeot);
		requestFactory.setBufferRequestBody(false);

		redditFeignRestTemplate = new RestTemplate(requestFactory);

		List<HttpMessageConverter<?>> list = redditFeignRestTemplate.getMessageConverters();
		for (HttpMessageConverter<?> httpMessageConverter : list) {
			if (httpMessageConverter instanceof StringHttpMessageConverter) {
				((StringHttpMessageConverter) httpMessageConverter).setDefaultCharset(Charset.forName("UTF8"));
				break;
			}
		}
	}

}
