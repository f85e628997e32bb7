/*
 * Forwards invoice operations from the app layer to the recognition service through
 * RecInvoiceClient. Each method builds an Ms* request, stamps it with user and group ids from the
 * context helper, calls the client and copies the reply into the app-level response. An exception
 * from the client call is caught, logged and turned into a response with code -1 and a fixed
 * message instead of being thrown. updateInvoiceType and verifyInvoice skip the client call when
 * there is no user context, while the other methods take ids from the NullAs0 helpers without that
 * check.
 */
package com.calnelor.phoenix.recog.app.service.impl;

import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import com.calnelor.phoenix.recog.api.model.invoice.InvoiceTaxNoDto;
import com.calnelor.phoenix.recog.api.model.invoice.MsBizTagRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsBizTagResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsRecResultRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsRecResultResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateByPimRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateByPimResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateInvoiceRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateInvoiceResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateTypeRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateTypeResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsVerifyInvoiceRequest;
import com.calnelor.phoenix.recog.app.api.model.invoice.BizTagRequest;
import com.calnelor.phoenix.recog.app.api.model.invoice.BizTagResponse;
import com.calnelor.phoenix.recog.app.api.model.invoice.RecResultResponse;
import com.calnelor.phoenix.recog.app.api.model.invoice.UpdateInvoiceRequest;
import com.calnelor.phoenix.recog.app.api.model.invoice.UpdateInvoiceResponse;
import com.calnelor.phoenix.recog.app.api.model.invoice.UpdateTypeRequest;
import com.calnelor.phoenix.recog.app.api.model.invoice.UpdateTypeResponse;
import com.calnelor.phoenix.recog.app.client.RecInvoiceClient;
import com.calnelor.phoenix.recog.app.service.RecInvoiceService;
import com.calnelor.phoenix.recog.app.utils.ContextUtils2;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class RecInvoiceServiceImpl implements RecInvoiceService {

	@Autowired
	private RecInvoiceClient recInvoiceClient;
	@Autowired
	private ContextUtils2 contextUtils;

	@Override
	public UpdateInvoiceResponse updateInvoice(UpdateInvoiceRequest request) {
		UpdateInvoiceResponse response = new UpdateInvoiceResponse();
		List<InvoiceTaxNoDto> invoiceDtos = request.getInvoices();
		MsUpdateInvoiceRequest msRequest=new MsUpdateInvoiceRequest();
		msRequest.setInvoices(invoiceDtos);
		msRequest.setUserId(contextUtils.userIdNullas0());
		msRequest.setGroupId(contextUtils.groupIdNullAs0());
		// initOrgCodes runs before the try block, so an exception thrown here leaves the method
		// instead of becoming a -1 response.
		contextUtils.initOrgCodes(msRequest);
		try {
			MsUpdateInvoiceResponse msResponse = recInvoiceClient.updateInvoice(msRequest);
			// Spring copies properties with matching names and compatible types, so code, message
			// and payload fields in the response come from whatever the client returned.
			BeanUtils.copyProperties(msResponse, response);
		} catch (Exception e) {
			log.error("修改发票信息错误", e);
			response.setCode(-1);
			response.setMessage("修改发票信息错误");
		}
		return response;
	}

	@Override
	public UpdateTypeResponse updateInvoiceType(UpdateTypeRequest request) {
		UpdateTypeResponse response = new UpdateTypeResponse();
		MsUpdateTypeRequest msRequest = new MsUpdateTypeRequest();
		msRequest.setInvoiceDtos(request.getInvoiceDtos());
		// Without a user context the request is never sent, and the caller gets code -1 with a
		// login-state message.
		if (contextUtils.getUserInfo() != null) {
			msRequest.setUserId(contextUtils.getUserId());
			msRequest.setGroupId(contextUtils.getGroupId());
			contextUtils.initOrgCodes(msRequest);
			// doRequst and initOrgCodes both run outside the try block, so their failures
			// propagate to the caller rather than producing a -1 response.
			contextUtils.doRequst(msRequest);
			try {
				MsUpdateTypeResponse msResponse = recInvoiceClient.updateInvoiceType(msRequest);
				BeanUtils.copyProperties(msResponse, response);
			} catch (Exception e) {
				log.error("修改发票异常", e);
				response.setCode(-1);
				response.setMessage("修改发票异常");
			}
		} else {
			log.error("登陆状态异常");
			response.setCode(-1);
			response.setMessage("登陆状态异常");
		}
		return response;
	}

	@Override
	public RecResultResponse recResult(String request) {
		RecResultResponse response=new RecResultResponse();
		MsRecResultRequest msRequest=new MsRecResultRequest();
		// The raw string argument is forwarded unchanged as the result, and unlike the other
		// methods no org codes are attached.
		msRequest.setResult(request);
		Long userId = contextUtils.userIdNullas0();
		Long groupId = contextUtils.groupIdNullAs0();
		msRequest.setGroupId(groupId);
		msRequest.setUserId(userId);
		try {
			MsRecResultResponse msResponse =recInvoiceClient.recResult(msRequest);
			BeanUtils.copyProperties(msResponse, response);
		} catch (Exception e) {
			log.error("识别结果推送异常", e);
			response.setCode(-1);
			response.setMessage("识别结果推送异常");
		}
		return response;
	}

	@Override
	public BizTagResponse updateBizTag(BizTagRequest request) {
		BizTagResponse response=new BizTagResponse();
		//协议转换
		MsBizTagRequest msRequest=new MsBizTagRequest();
		// Only properties whose names and types match between BizTagRequest and MsBizTagRequest
		// are copied; any other field is left at its default.
		BeanUtils.copyProperties(request, msRequest);
		// The user fields must be filled before initOrgCodes runs, matching the order used in the
		// other methods.
		contextUtils.setUserContextInfo(msRequest);
		contextUtils.initOrgCodes(msRequest);
		try {
			// On success the method returns directly with the result of response.msResponse, so
			// the return at the end is reached only after the catch.
			MsBizTagResponse msResponse=recInvoiceClient.updateBizTag(msRequest);
			//协议转换
			return	response.msResponse(msResponse, response);
		} catch (Exception e) {
			log.error("批量更新自定义字段异常", e);
			response.setCode(-1);
			response.setMessage("批量更新自定义字段异常");
		}
				
		return response;
	}

	@Override
	public MsUpdateByPimResponse updateInvoiceByPim(MsUpdateByPimRequest request) {
		// This fresh object is returned only when the client call throws; on success it is
		// replaced by the object the client returned.
		MsUpdateByPimResponse response = new MsUpdateByPimResponse();	
		// The caller's own request object is modified here and sent as is, with no copy made.
		contextUtils.setUserContextInfo(request);
		try {
			response = recInvoiceClient.updateInvoiceByPim(request);
		} catch (Exception e) {
			log.error("更新发票异常", e);
			response.setCode(-1);
			response.setMessage("更新发票异常");
		}
		return response;
	}

	@Override
	public MsRecResponse verifyInvoice(MsVerifyInvoiceRequest request) {
		MsRecResponse response = new MsRecResponse();
		MsVerifyInvoiceRequest msRequest=new MsVerifyInvoiceRequest();
		// Only the invoice ids are carried over, so any other field set on the incoming request is
		// not forwarded.
		msRequest.setInvoiceIds(request.getInvoiceIds());
		if (contextUtils.getUserInfo() != null) {
			msRequest.setUserId(contextUtils.getUserId());
			msRequest.setGroupId(contextUtils.getGroupId());

			// Unlike updateInvoiceType, no initOrgCodes call is made before the request is
			// enriched.
			contextUtils.doRequst(msRequest);
			try {
				MsRecResponse msResponse=recInvoiceClient.verifyInvoice(msRequest);
				BeanUtils.copyProperties(msResponse, response);
			} catch (Exception e) {
				log.error("发起发票验真异常", e);
				response.setCode(-1);
				response.setMessage("发起发票验真异常");
			}
		} else {
			log.error("登陆状态异常");
			response.setCode(-1);
			response.setMessage("登陆状态异常");
		}
		return response;
	}

}
