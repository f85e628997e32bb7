/*
 * REST endpoint for report-data imports. It receives the request body, fetches the current user
 * from the UserInfoHolder and hands both to ReportDataSyncService, returning that service's
 * Response.
 */
package com.calnelor.phoenix.bill.service.controller;

import com.calnelor.phoenix.bill.client.api.report.MsImportReportDataApi;
import com.calnelor.phoenix.bill.client.config.MsPhoenixBillApi;
import com.calnelor.phoenix.bill.client.model.report.ImportReportDataRequest;
import com.calnelor.phoenix.bill.core.service.report.ReportDataSyncService;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@MsPhoenixBillApi
public class MsImportReportDataApiController implements MsImportReportDataApi {

  /**
   * Both fields are set only by the constructor, which Spring calls with the two injected beans.
   */
  private ReportDataSyncService reportDataSyncService;
  private UserInfoHolder<UserInfo> userInfoHolder;

  @Autowired
  public MsImportReportDataApiController(ReportDataSyncService reportDataSyncService,
      UserInfoHolder<UserInfo> userInfoHolder) {
    this.reportDataSyncService = reportDataSyncService;
    this.userInfoHolder = userInfoHolder;
  }

  /**
   * 报表接口
   */
  @Override
  public Response importReportData(@ApiParam(value = "报表数据导入请求")
      @RequestBody ImportReportDataRequest importReportDataRequest) {
    // The user is fetched on every call inside the handler, not stored at construction. The
    // request itself is passed on without any check here.
    UserInfo userInfo = userInfoHolder.get();
    // The service's Response is returned as is, so its status and data reach the client unchanged.
    return reportDataSyncService.importReportData(importReportDataRequest, userInfo);
  }
}
