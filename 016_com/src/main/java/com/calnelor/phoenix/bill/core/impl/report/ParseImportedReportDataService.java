package com.calnelor.phoenix.bill.core.impl.report;

import com.calnelor.xplatframework.apimodel.UserInfo;

/**
 * 处理报文数据接口
 *
 */
public interface ParseImportedReportDataService {

    /**
     * 处理报文数据
     */
    void processReportDataResult(Long reportId, Integer reportType, UserInfo userInfo);
}
