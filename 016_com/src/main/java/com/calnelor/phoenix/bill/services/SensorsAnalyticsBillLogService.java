/*
 * Declares three log-sending operations, each taking the acting user. The first sends one
 * analytics event log. The second sends sales bill interface entities. The third sends an upload
 * message with its sales bills and a map from strings to string lists.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.model.UploadMessage;
import com.calnelor.phoenix.bill.models.SensorsAnalyticsEventLog;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.xplatframework.apimodel.UserInfo;

import java.util.List;
import java.util.Map;

public interface SensorsAnalyticsBillLogService {

    /* 发送神策日志
    *
    * @param sensorsAnalyticsEventLog
    */
    void sendEventLogMsg(SensorsAnalyticsEventLog sensorsAnalyticsEventLog, UserInfo userInfo);

    void sendSalesbillLog(List<OrdSalesbillInterfaceEntity> ordSalesbillInterfaceEntities, UserInfo userInfo);

    void sendBizOrderLog(UploadMessage uploadMessage, List<OrdSalesbillEntity> ordSalesbillEntities,
        Map<String, List<String>> ignoreFiled, UserInfo userInfo);

}
