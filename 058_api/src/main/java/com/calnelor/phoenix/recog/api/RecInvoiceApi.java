/*
 * Declares the invoice endpoints of the recognition service as a Spring MVC interface: seven POST
 * operations under /ms/api/v1/recog/recInvoiceApi/, each taking one request model and returning
 * its matching response model. The implementation decides what each operation does; this contract
 * only fixes the paths, the HTTP method and how input is bound. Its recResult path binds a typed
 * MsRecResultRequest, whereas RecResultApi offers a second callback path that receives the raw
 * body as a String. Callers therefore choose between typed and untyped delivery of recognition
 * results by path.
 */
package com.calnelor.phoenix.recog.api;

import com.calnelor.phoenix.recog.api.model.invoice.InvoiceAuthorityRequest;
import com.calnelor.phoenix.recog.api.model.invoice.InvoiceAuthorityResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsBizTagRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsBizTagResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsOverrideRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsOverrideResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsRecResultRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsRecResultResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateByPimRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateByPimResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateInvoiceRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateInvoiceResponse;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateTypeRequest;
import com.calnelor.phoenix.recog.api.model.invoice.MsUpdateTypeResponse;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public interface RecInvoiceApi {

	/**
	 * 修改购销方税号
	 */
	@ApiOperation(value = "修改购销方税号", notes = "修改购销方税号",
			response = MsUpdateInvoiceResponse.class, tags = {"recInvoiceApi",}
			,httpMethod = "POST",
			produces = "application/json;charset=UTF-8")
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "统一返回", response = MsUpdateInvoiceResponse.class)})
	@RequestMapping(value = "/ms/api/v1/recog/recInvoiceApi/updateInvoice",
			method = RequestMethod.POST
	)
	MsUpdateInvoiceResponse updateInvoice(@ApiParam(name = "修改发票信息请求参数", value = "json格式", required = true) @RequestBody MsUpdateInvoiceRequest updateInvoiceRequest);

	/**
	 * 修改发票信息
	 */
	@ApiOperation(value = "修改发票信息", notes = "修改发票信息",
			response = MsUpdateTypeResponse.class, tags = {"recInvoiceApi",}
			,httpMethod = "POST",
			produces = "application/json;charset=UTF-8")
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "统一返回", response = MsUpdateTypeResponse.class)})
	@RequestMapping(value = "/ms/api/v1/recog/recInvoiceApi/updateInvoiceType",
			method = RequestMethod.POST
	)
	MsUpdateTypeResponse updateInvoiceType(@ApiParam(name = "修改发票信息", value = "json格式", required = true) @RequestBody MsUpdateTypeRequest msUpdateTypeRequest);

	@ApiOperation(value = "覆盖发票", notes = "覆盖发票",
			response = MsOverrideResponse.class, tags = {"recInvoiceApi",}
			,httpMethod = "POST",
			produces = "application/json;charset=UTF-8")
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "统一返回", response = MsOverrideResponse.class)})
	@RequestMapping(value = "/ms/api/v1/recog/recInvoiceApi/overrideInvoice",
			method = RequestMethod.POST
	)
	MsOverrideResponse overrideInvoice(@ApiParam(name = "覆盖发票", value = "json格式", required = true) @RequestBody MsOverrideRequest recOverrideRequest);

	/**
	 * 识别回调
	 * @param recResultRequest 识别回调参数
	 */
	@ApiOperation(value = "影像识别回调", notes = "影像识别回调",
			response = MsRecResultResponse.class, tags = {"recInvoiceApi",}
			,httpMethod = "POST",
			produces = "application/json;charset=UTF-8")
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "统一返回", response = MsRecResultResponse.class)})
	@RequestMapping(value = "/ms/api/v1/recog/recInvoiceApi/recResult",
			method = RequestMethod.POST
	)
	MsRecResultResponse recResult(@ApiParam(name = "修改发票类型", value = "json格式", required = true) @RequestBody MsRecResultRequest recResultRequest);


	/**
	 * 批量更新自定义字段
	 * @param msBizTagRequest 自定义字段
	 */
	@ApiOperation(value = "批量更新自定义字段", notes = "批量更新自定义字段",
			response = MsBizTagResponse.class, tags = {"recInvoiceApi",}
			,httpMethod = "POST",
			produces = "application/json;charset=UTF-8")
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "统一返回", response = MsBizTagResponse.class)})
	@RequestMapping(value = "/ms/api/v1/recog/recInvoiceApi/updateBizTag",
			method = RequestMethod.POST
	)
	MsBizTagResponse updateBizTag(@ApiParam(name = "批量更新自定义字段请求参数", value = "json格式", required = true) @RequestBody MsBizTagRequest msBizTagRequest);

	/**
	 * 批量校验票据权限
	 * @param invoiceAuthorityRequest 票据权限校验参数
	 */
	@ApiOperation(value = "批量校验票据权限", notes = "批量校验票据权限",
			response = InvoiceAuthorityResponse.class, tags = {"recInvoiceApi",}
			,httpMethod = "POST",
			produces = "application/json;charset=UTF-8")
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "统一返回", response = InvoiceAuthorityResponse.class)})
	@RequestMapping(value = "/ms/api/v1/recog/recInvoiceApi/checkAuthority",
			method = RequestMethod.POST
	)
	InvoiceAuthorityResponse checkAuthority(@ApiParam(name = "批量更新自定义字段请求参数", value = "json格式", required = true) @RequestBody InvoiceAuthorityRequest invoiceAuthorityRequest);

	/**
	 * 根据主档更新发票信息
	 */
	@ApiOperation(value = "根据主档修改发票信息", notes = "根据主档修改发票信息",
			response = MsUpdateByPimResponse.class, tags = {"recInvoiceApi",}
			,httpMethod = "POST",
			produces = "application/json;charset=UTF-8")
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "统一返回", response = MsUpdateByPimResponse.class)})
	@RequestMapping(value = "/ms/api/v1/recog/recInvoiceApi/updateInvoiceByPim",
			method = RequestMethod.POST
	)
	MsUpdateByPimResponse updateInvoiceByPim(MsUpdateByPimRequest updateByPimRequest);




}
