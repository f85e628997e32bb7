/*
 * Declares the verification service's endpoints as one interface, so whoever serves it and whoever
 * calls it agree on paths, bodies and answer types. Every method is a POST that produces JSON, and
 * every method except exportTemplate binds its JSON body with @RequestBody. Most answers are
 * Ms…Result objects whose code is 1 on success; upload and exportInvoices answer with the
 * framework's Response instead.
 */
package com.calnelor.phoenix.verify.client.api;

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
import com.calnelor.xplatframework.model.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 发票查验微服务接口. Paths are relative to MSApiV1Vry.PATH: the service's controller carries
 * that prefix, its Feign clients name it as their path.
 */
@Api(value = "invoiceVerify", description = "the invoiceVerify API")
public interface InvoiceVerifyApi {

    /**
     * Takes one invoice in an MsVerifyRequest, unlike batchUpload's list, and answers with the
     * shared Response rather than counts, e.g. POST /ms/api/v1/vry/invoiceVerify/upload.
     */
    @ApiOperation(value = "发票查验请求上传", response = Response.class, tags = {"InvoiceVerify"})
    @RequestMapping(value = "/invoiceVerify/upload", produces = {"application/json"}, method = RequestMethod.POST)
    Response upload(@RequestBody MsVerifyRequest data);

    /**
     * The invoices travel in invoiceVerifyMains, together with the source, purchaser tax number,
     * group and operator that apply to the whole batch; result holds the total, success and fail
     * counts.
     */
    @ApiOperation(value = "发票查验请求批量上传", response = MsBatchVerifyResult.class, tags = {"InvoiceVerify"})
    @RequestMapping(value = "/invoiceVerify/batchUpload", produces = {"application/json"}, method = RequestMethod.POST)
    MsBatchVerifyResult batchUpload(@RequestBody MsBatchVerifyRequest data);

    /**
     * Deletes by invoiceIds. The same MsDelVerifyRequest body also feeds getVerifyStatus, so a
     * change to that type affects both endpoints.
     */
    @ApiOperation(value = "删除发票查验数据", response = MsBatchVerifyResult.class, tags = {"InvoiceVerify"})
    @RequestMapping(value = "/invoiceVerify/deleteVerifyInvoice", produces = {"application/json"}, method = RequestMethod.POST)
    MsBatchVerifyResult deleteVerifyInvoice(@RequestBody MsDelVerifyRequest data);

    /**
     * exportType picks the layout: 0 for list, 1 for print. The export is answered as a Response,
     * not as an Ms…Result.
     */
    @ApiOperation(value = "导出发票信息", response = Response.class, tags = {"InvoiceVerify"})
    @RequestMapping(value = "/invoiceVerify/exportInvoices", produces = {"application/json"}, method = RequestMethod.POST)
    Response exportInvoices(@RequestBody MsExportInvoicesRequest data);

    /**
     * The only method with no request body; result lists the templates as pairs of storage key and
     * display name.
     */
    @ApiOperation(value = "导出模板", response = MsExportTemplateResult.class, tags = {"InvoiceVerify"})
    @RequestMapping(value = "/invoiceVerify/exportTemplate", produces = {"application/json"}, method = RequestMethod.POST)
    MsExportTemplateResult exportTemplate();

    /**
     * Finds one invoice by invoiceId, with invoiceType from its fixed set of codes; result pairs
     * the main record with its detail lines.
     */
    @ApiOperation(value = "查询查验明细", response = MsInvoiceDetailsResult.class, tags = {"InvoiceVerify"})
    @RequestMapping(value = "/invoiceVerify/getDetailsVerifyInvoice", produces = {"application/json"}, method = RequestMethod.POST)
    MsInvoiceDetailsResult getDetailsVerifyInvoice(@RequestBody MsGetVryDetailsRequest data);

    /**
     * Finds the invoice by code plus number instead of by id.
     */
    @ApiOperation(value = "获取发票9要素", response = MsVryNineEleResult.class, tags = {"InvoiceVerify"})
    @RequestMapping(value = "/invoiceVerify/getInvoiceNineEle", produces = {"application/json"}, method = RequestMethod.POST)
    MsVryNineEleResult getInvoiceNineEle(@RequestBody MsGetVryNineEleRequest data);

    /**
     * Reuses the delete request only for its invoiceIds; each MsInvoiceVerifyStatus in result
     * carries its own invoiceId.
     */
    @ApiOperation(value = "获取发票查验状态", response = MsInvoiceVerifyStatusResult.class, tags = {"InvoiceVerify"})
    @RequestMapping(value = "/invoiceVerify/getVerifyStatus", produces = {"application/json"}, method = RequestMethod.POST)
    MsInvoiceVerifyStatusResult getVerifyStatus(@RequestBody MsDelVerifyRequest data);

    /**
     * The body names the uploaded Excel file by ossKey instead of carrying rows; the answer has
     * the same MsBatchVerifyResult shape as batchUpload.
     */
    @ApiOperation(value = "导入批量查验数据", response = MsBatchVerifyResult.class, tags = {"InvoiceVerify"})
    @RequestMapping(value = "/invoiceVerify/importTemplate", produces = {"application/json"}, method = RequestMethod.POST)
    MsBatchVerifyResult importTemplate(@RequestBody MsImportFileRequest data);

    /**
     * Paged listing: invoiceCriteria filters the rows, currentPage counts from 1 and pageSize sets
     * the rows per page; result holds one page plus the overall total.
     */
    @ApiOperation(value = "查询查验结果", response = MsListInvoiceResult.class, tags = {"InvoiceVerify"})
    @RequestMapping(value = "/invoiceVerify/listVerifyInvoices", produces = {"application/json"}, method = RequestMethod.POST)
    MsListInvoiceResult listVerifyInvoices(@RequestBody MsListInvoiceRequest data);
}
