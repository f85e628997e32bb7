/*
 * Service contract that takes a report-data import request together with the calling user and
 * returns a framework Response with the outcome.
 */
package com.calnelor.phoenix.bill.core.service.report;

import com.calnelor.phoenix.bill.client.model.report.ImportReportDataRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;

/**
 * 报表接口数据入库
 *
 */
public interface ReportDataSyncService {

  Response importReportData(ImportReportDataRequest request, UserInfo userInfo);

}
