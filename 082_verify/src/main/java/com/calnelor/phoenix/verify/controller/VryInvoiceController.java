/*
 * REST controller that implements InvoiceVerifyApi by passing each request straight to
 * VryInvoiceService and returning its result unchanged. It adds no validation, mapping or error
 * handling of its own, so each endpoint's behaviour lives in the service.
 */
package com.calnelor.phoenix.verify.controller;

import com.calnelor.phoenix.verify.client.annotation.MSApiV1Vry;
import com.calnelor.phoenix.verify.client.api.InvoiceVerifyApi;
import com.calnelor.phoenix.verify.client.model.MsBatchVerifyRequest;
import com.calnelor.phoenix.verify.client.model.MsBatchVerifyResult;
import com.calnelor.phoenix.verify.client.model.MsDelVerifyRequest;
import com.calnelor.phoenix.verify.client.model.MsExportInvoicesRequest;
import com.calnelor.phoenix.verify.client.model.MsExportTemplateResult;
import com.calnelor.phoenix.verify.client.model.MsGetVryDetailsRequest;
import com.calnelor.phoenix.verify.client.model.MsGetVryNineEleRequest;
import com.calnelor.phoenix.verify.client.model.MsImportFileRequest;
import com.calnelor.phoenix.verify.client.model.MsInvoiceDetailsResult;
import com.calnelor.phoenix.verify.client.model.MsInvoiceVerifyStatusResult;
import com.calnelor.phoenix.verify.client.model.MsListInvoiceRequest;
import com.calnelor.phoenix.verify.client.model.MsListInvoiceResult;
import com.calnelor.phoenix.verify.client.model.MsVerifyRequest;
import com.calnelor.phoenix.verify.client.model.MsVryNineEleResult;
import com.calnelor.phoenix.verify.service.VryInvoiceService;
import com.calnelor.xplatframework.controller.BaseController;
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 发票信息校验-发票校验控制器
 *
 */
@MSApiV1Vry
public class VryInvoiceController extends BaseController implements InvoiceVerifyApi {
	/**
	 * The controller's only dependency and only state; every endpoint method delegates to it with
	 * the bound request body.
	 */
	@Autowired
	private VryInvoiceService vryInvoiceService;

	@Override
	public MsBatchVerifyResult batchUpload(
			@ApiParam(value = "发票批量查验请求", required = true) @RequestBody MsBatchVerifyRequest data) {
		return vryInvoiceService.batchUpload(data);
	}
	
	@Override
	public MsBatchVerifyResult deleteVerifyInvoice(
			@ApiParam(value = "删除发票查验数据请求", required = true) @RequestBody MsDelVerifyRequest data) {
		return vryInvoiceService.deleteVerifyInvoice(data);
	}

	/**
	 * Unlike the typed results of the other endpoints, export and the single upload return the
	 * framework's generic Response exactly as the service builds it.
	 */
	@Override
	public Response exportInvoices(@ApiParam(value = "导出发票请求", required = true) @RequestBody MsExportInvoicesRequest data) {
		return vryInvoiceService.exportInvoices(data);
	}

	/**
	 * Takes no request body; the template result comes entirely from the service.
	 */
	@Override
	public MsExportTemplateResult exportTemplate() {
		return vryInvoiceService.exportTemplate();
	}

	@Override
	public MsInvoiceDetailsResult getDetailsVerifyInvoice(
			@ApiParam(value = "发票明细查询请求", required = true) @RequestBody MsGetVryDetailsRequest data) {
		return vryInvoiceService.getDetailsVerifyInvoice(data);
	}

	@Override
	public MsVryNineEleResult getInvoiceNineEle(
			@ApiParam(value = "获取发票9要素", required = true) @RequestBody MsGetVryNineEleRequest data) {
		return vryInvoiceService.getInvoiceNineEle(data);
	}
	
	/**
	 * The status lookup reuses the deletion request type MsDelVerifyRequest, so both endpoints
	 * accept the same body shape.
	 */
	@Override
	public MsInvoiceVerifyStatusResult getVerifyStatus(
			@ApiParam(value = "获取发票查验状态请求", required = true) @RequestBody MsDelVerifyRequest data) {
		return vryInvoiceService.getVerifyStatus(data);
	}

	/**
	 * Per its ApiParam text the body carries a file address; the result shares MsBatchVerifyResult
	 * with batchUpload and deleteVerifyInvoice.
	 */
	@Override
	public MsBatchVerifyResult importTemplate(
			@ApiParam(value = "oss文件地址", required = true) @RequestBody MsImportFileRequest data) {
		return vryInvoiceService.importTemplate(data);
	}

	@Override
	public MsListInvoiceResult listVerifyInvoices(
			@ApiParam(value = "发票信息查询请求", required = true) @RequestBody MsListInvoiceRequest data) {
		return vryInvoiceService.listVerifyInvoices(data);
	}


	@Override
	public Response upload(@ApiParam(value = "发票查验请求", required = true) @RequestBody MsVerifyRequest data) {
		return vryInvoiceService.upload(data);
	}
	 
}
