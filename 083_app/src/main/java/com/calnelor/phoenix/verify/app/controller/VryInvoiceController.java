/*
 * Exposes the invoice verification endpoints under /api/v1/vry as thin delegates. Each method
 * hands its input straight to VryInvoiceService and returns the service's result unchanged. Every
 * method except exportTemplate and updateInvoiceVerifyPrompt also passes the caller's user info
 * from the inherited getUserInfo. The AppApiSecurityInterceptor registered for this prefix runs
 * before these handlers.
 */
package com.calnelor.phoenix.verify.app.controller;

import com.calnelor.phoenix.verify.app.api.InvoiceVerifyApi;
import com.calnelor.phoenix.verify.app.config.annotation.ApiV1Vry;
import com.calnelor.phoenix.verify.app.model.BatchVerifyRequest;
import com.calnelor.phoenix.verify.app.model.BatchVerifyResult;
import com.calnelor.phoenix.verify.app.model.DelVerifyRequest;
import com.calnelor.phoenix.verify.app.model.ExportInvoicesRequest;
import com.calnelor.phoenix.verify.app.model.ExportTemplateResult;
import com.calnelor.phoenix.verify.app.model.GetVryDetailsRequest;
import com.calnelor.phoenix.verify.app.model.ImportFileRequest;
import com.calnelor.phoenix.verify.app.model.InvoiceDetailsResult;
import com.calnelor.phoenix.verify.app.model.JudgeInvoiceIsCheckRequest;
import com.calnelor.phoenix.verify.app.model.ListInvoiceRequest;
import com.calnelor.phoenix.verify.app.model.ListInvoiceResult;
import com.calnelor.phoenix.verify.app.model.UpdateVerifyPromptRequest;
import com.calnelor.phoenix.verify.app.model.VerifyPromptResultResponse;
import com.calnelor.phoenix.verify.app.model.VerifyRequest;
import com.calnelor.phoenix.verify.app.service.VryInvoiceService;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatsecurity.base.BaseAppController;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;

@ApiV1Vry
public class VryInvoiceController extends BaseAppController implements InvoiceVerifyApi {

  /**
   * A field-injected service that holds all the business logic; this class keeps no state of its
   * own.
   */
  @Autowired
  private VryInvoiceService vryInvoiceService;

  /**
   * 发票批量查验上传
   *
   * @param data 批量查验请求
   * @return 上传结果
   */
  @Override
  public BatchVerifyResult batchUpload(@ApiParam(value = "发票批量查验请求", required = true) @RequestBody BatchVerifyRequest data) {
    // No validation happens here, so an empty or malformed batch goes to the service as received.
    return vryInvoiceService.batchUpload(data, getUserInfo());
  }

  /**
   * 删除发票查验数据
   *
   * @param data 删除参数
   * @return 删除结果
   */
  @Override
  public BatchVerifyResult deleteVerifyInvoice(@ApiParam(value = "删除发票查验数据请求", required = true) @RequestBody DelVerifyRequest data) {
    // Returns the same BatchVerifyResult type as the upload endpoints.
    return vryInvoiceService.deleteVerifyInvoice(data, getUserInfo());
  }

  /**
   * 导出发票(全部导出或选择导出)
   *
   * @param data 导出参数
   * @return 导出结果
   */
  @Override
  public Response exportInvoices(@ApiParam(value = "导出发票请求", required = true) @RequestBody ExportInvoicesRequest data) {
    // Returns the generic Response wrapper rather than a typed result, so callers read the export
    // outcome from its payload.
    return vryInvoiceService.exportInvoices(data, getUserInfo());
  }

  /**
   * 获取发票模板(下载excel发票模板)
   *
   * @return 文件下载地址
   */
  @Override
  public ExportTemplateResult exportTemplate() {
    // Takes no input and no user info, so the service alone determines the template location.
    return vryInvoiceService.exportTemplate();
  }

  /**
   * 发票明细查询
   *
   * @param data 查询参数
   * @return 查询结果
   */
  @Override
  public InvoiceDetailsResult getDetailsVerifyInvoice(@ApiParam(value = "发票明细查询请求", required = true) @RequestBody GetVryDetailsRequest data) {
    // The query goes to the service together with the user info, the same way as in the listing
    // call below.
    return vryInvoiceService.getDetailsVerifyInvoice(data, getUserInfo());
  }

  /**
   * 上传发票模板(导入excel发票查验任务)
   *
   * @param data oss文件地址
   * @return 导入结果
   */
  @Override
  public BatchVerifyResult importTemplate(@ApiParam(value = "oss文件地址", required = true) @RequestBody ImportFileRequest data) {
    // The body names a file that is already in OSS; it does not carry the file contents.
    return vryInvoiceService.importTemplate(data, getUserInfo());
  }

  /**
   * 发票信息查询
   *
   * @param data 查询参数
   * @return 查询结果
   */
  @Override
  public ListInvoiceResult listVerifyInvoices(@ApiParam(value = "发票信息查询请求", required = true) @RequestBody ListInvoiceRequest data) {
    // The filter parameters arrive in the JSON body, not in the query string.
    return vryInvoiceService.listVerifyInvoices(data, getUserInfo());
  }

  /**
   * 发票查验请求
   *
   * @param data 上传发票
   * @return 返回结果
   */
  @Override
  public Response upload(@ApiParam(value = "发票查验请求", required = true) @RequestBody VerifyRequest data) {
    // Verifies a single invoice and, unlike batchUpload, returns the generic Response wrapper.
    return vryInvoiceService.upload(data, getUserInfo());
  }

  /**
   * 是否已查验过/查验状态
   * @param request request
   * @return Response
   */
  @Override
  public Response judgeInvoiceIsCheck(@ApiParam(value = "入参", required = true) @RequestBody JudgeInvoiceIsCheckRequest request) {
    // A status lookup that passes the user info like the other lookups.
    return vryInvoiceService.judgeInvoiceIsCheck(request, getUserInfo());
  }

  /**
   * 显示异常
   *
   * @param data request
   * @return Response
   */
  @Override
  public Response updateInvoiceVerifyPrompt(@ApiParam(value = "显示示例公司获取验真后的发票异常更新", required = true) @RequestBody UpdateVerifyPromptRequest data) {
    // The only body-taking endpoint that does not pass getUserInfo, so this layer does not tie the
    // update to the calling user.
    return vryInvoiceService.updateInvoiceVerifyPrompt(data);
  }

  /**
   * Read counterpart of updateInvoiceVerifyPrompt; it takes no body and sends only the caller's
   * user info.
   */
  @Override
  public VerifyPromptResultResponse getInvoiceVerifyPrompt() {
    return vryInvoiceService.getInvoiceVerifyPrompt(getUserInfo());
  }
}
