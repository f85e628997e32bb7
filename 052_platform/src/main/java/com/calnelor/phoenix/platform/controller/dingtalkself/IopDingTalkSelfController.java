/*
 * Serves the DingTalk user-id endpoint declared by DingTalkSelfApi. getDingUserId logs the request
 * body and passes it to IopValidateService. When the validation response's code equals
 * Response.Fail, it returns that response unchanged; otherwise it hands the same request to
 * IopDingTalkService and returns that service's response. Inside the method, request and response
 * name the parameter and the local variable, which hide the injected HttpServletRequest and
 * HttpServletResponse fields of the same names.
 */
package com.calnelor.phoenix.platform.controller.dingtalkself;

import com.calnelor.phoenix.platform.client.annotation.MSApiV1Iop;
import com.calnelor.phoenix.platform.client.api.DingTalkSelfApi;
import com.calnelor.phoenix.platform.client.model.MsIopDingTalkSelfgetDingUserIdRequest;
import com.calnelor.phoenix.platform.client.model.MsIopResponse;
import com.calnelor.phoenix.platform.controller.IopBaseController;
import com.calnelor.phoenix.platform.controller.alipayself.IopAlipaySelfController;
import com.calnelor.phoenix.platform.service.IopCommonService;
import com.calnelor.phoenix.platform.service.IopValidateService;
import com.calnelor.phoenix.platform.service.dingtalkself.IopDingTalkService;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 钉钉cell接入
 */
@MSApiV1Iop
public class IopDingTalkSelfController extends IopBaseController implements DingTalkSelfApi{

	private static final Logger logger =LoggerFactory.getLogger(IopAlipaySelfController.class);
	
	@Autowired
	IopCommonService iopCommonService;
	
	@Autowired
	IopValidateService iopValidateService;
	
	@Autowired
	HttpServletRequest request;
	
	@Autowired
	HttpServletResponse response;
	
	@Autowired
	IopDingTalkService iopDingTalkService;
	
	@Override
	public MsIopResponse getDingUserId(@ApiParam(value = "request", required = true) @RequestBody MsIopDingTalkSelfgetDingUserIdRequest request) {
		
		logger.info("获取JsConfig请求报文：{}",request);
		MsIopResponse response = null;
		
		//报文校验
		response = iopValidateService.validateGetDingTalkUserId(request);
		// Failing validation ends the call here, so IopDingTalkService only receives requests the
		// validator did not mark as failed. validateGetDingTalkUserId must return a non-null
		// response, because getCode is called on it directly.
		if(Response.Fail == response.getCode()){
			logger.warn("获取JsConfig校验失败：{}", response);
			return response;
		}
		
		//查询获取结果
		response = iopDingTalkService.getDingTalkUserId(request);
		logger.info("获取JsConfig回复报文：{}", response);
		return response;
	}

}
