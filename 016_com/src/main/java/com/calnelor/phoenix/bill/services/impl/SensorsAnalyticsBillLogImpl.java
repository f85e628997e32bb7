/*
 * Publishes analytics event logs about sales bills to a RabbitMQ queue. sendSalesbillLog and
 * sendBizOrderLog turn each bill into a property map and wrap it in an event carrying the seller
 * group id. They hand the event to sendEventLogMsg, which serializes the event and the user info
 * and sends them only when the isCloud flag is on. The methods catch exceptions and only log them,
 * so a logging failure does not reach callers. The bill-list methods iterate with parallel
 * streams, so sendEventLogMsg runs concurrently for different bills.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.Message;
import com.calnelor.phoenix.bill.client.model.UploadBillMain;
import com.calnelor.phoenix.bill.client.model.UploadMessage;
import com.calnelor.phoenix.bill.core.enums.IssueEventLogEnum;
import com.calnelor.phoenix.bill.models.SensorsAnalyticsEventLog;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceEntity;
import com.calnelor.phoenix.bill.services.SensorsAnalyticsBillLogService;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.utils.JsonUtils;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class SensorsAnalyticsBillLogImpl implements SensorsAnalyticsBillLogService {
    private static final Logger log = LoggerFactory.getLogger(SensorsAnalyticsBillLogImpl.class);

    @Autowired
    private RabbitmqService rabbitmqService;

    /**
     * Defaults to true when the property is absent; when false, sendEventLogMsg only writes the
     * local log line and publishes nothing.
     */
    @Value("${phoneix.app.isCloud:true}")
    private boolean isCloud;

    /**
     * The user info travels as a JSON string in the userInfo header, while the event itself is the
     * JSON body. A failed send is printed and logged but not rethrown, so one bad send does not
     * stop the loops in the other methods.
     */
    @Override
    public void sendEventLogMsg(SensorsAnalyticsEventLog eventLog, UserInfo userInfo) {
        log.info("单据发送神策日志：{} userInfo {}", JsonUtils.writeObjectToFastJson(eventLog), JsonUtils.writeObjectToFastJson(userInfo));
        Map<String, Object> head = Maps.newHashMap();
        head.put("userInfo", JsonUtils.writeObjectToFastJson(userInfo));
        if (isCloud) {
            try {
                rabbitmqService.send("pre.invoice.issue.log.queue", JsonUtils.writeObjectToFastJson(eventLog), head);

                log.info("单据发送神策日志发送完成");
            } catch (Exception e) {
                e.printStackTrace();
                log.info("单据发送神策日志异常 {}", JsonUtils.writeObjectToFastJson(eventLog), e);
            }

        }
    }

    /**
     * Sends one event per interface entity, with the ISSUE_INVOKE_SALESBILL_EVENT type; a null or
     * empty list sends nothing. userId falls back to 0 when no user info is given, and salesbillNo
     * is wrapped in a single-element list.
     */
    @Override
    public void sendSalesbillLog(List<OrdSalesbillInterfaceEntity> mains, UserInfo userInfo) {
        if (CollectionUtils.isEmpty(mains)) {
            return;
        }
        try {
            // An exception thrown while building the properties for one entity ends the parallel
            // traversal and is caught below, so some entities may have been sent and others not.
            mains.parallelStream().forEach(salesbillInterfaceEntity -> {
                Map<String, Object> properties = Maps.newHashMap();
                properties.put("sellerTaxNo", nonEmptyString(salesbillInterfaceEntity.getSellerTaxNo()));
                properties.put("sellerNo", nonEmptyString(salesbillInterfaceEntity.getSellerNo()));
                properties.put("sellerGroupId", nonEmptyString(salesbillInterfaceEntity.getSellerGroupId()));
                properties.put("userId", null == userInfo ? 0L : userInfo.getUserId());
                properties.put("salesbillNo", Lists.newArrayList(nonEmptyString(salesbillInterfaceEntity.getSalesbillNo())));
                properties.put("sellerName", nonEmptyString(salesbillInterfaceEntity.getSellerName()));
                properties.put("businessBillType", nonEmptyString(salesbillInterfaceEntity.getBusinessBillType()));
                properties.put("salesbillType", nonEmptyString(salesbillInterfaceEntity.getSalesbillType()));
                properties.put("systemOrig", nonEmptyString(salesbillInterfaceEntity.getSystemOrig()));
                properties.put("invoiceType", nonEmptyString(salesbillInterfaceEntity.getInvoiceType()));
                properties.put("processRemark", nonEmptyString(salesbillInterfaceEntity.getProcessRemark()));
                properties.put("processFlag", nonEmptyString(salesbillInterfaceEntity.getProcessFlag()));
                SensorsAnalyticsEventLog sensorsAnalyticsEventLog =
                        new SensorsAnalyticsEventLog(nonEmptyString(salesbillInterfaceEntity.getSellerGroupId()), true,
                                IssueEventLogEnum.ISSUE_INVOKE_SALESBILL_EVENT.value(), properties);
                sendEventLogMsg(sensorsAnalyticsEventLog, userInfo);
            });
        } catch (Exception e) {
            e.printStackTrace();
            log.info("发送神策异常", e);
        }
    }

    /**
     * Maps null to the empty string and anything else to its String.valueOf form, so no property
     * value is null; for example, a Long group id 42 becomes "42".
     */
    private String nonEmptyString(Object obj) {
        return String.valueOf(Optional.ofNullable(obj).orElse(""));
    }

    /**
     * Each successful bill gets an event whose processFlag is the success literal. Each failed
     * bill number in errorMap that matches a bill in the upload message gets an event whose
     * processFlag lists its errors. Both kinds use the INTEREFACE_UPLOAD_SALESBILL_EVENT type and
     * carry the upload channel.
     */
    @Override
    public void sendBizOrderLog(UploadMessage uploadMessage, List<OrdSalesbillEntity> successMains,
                                Map<String, List<String>> errorMap, UserInfo userInfo) {
        if (CollectionUtils.isEmpty(successMains) && MapUtils.isEmpty(errorMap)) {
            return;
        }
        try {
            successMains.parallelStream().forEach(successMain -> {
                Map<String, Object> properties = Maps.newHashMap();
                properties.put("sellerTaxNo", nonEmptyString(successMain.getSellerTaxNo()));
                properties.put("sellerNo", nonEmptyString(successMain.getSellerNo()));
                properties.put("sellerGroupId", nonEmptyString(successMain.getSellerGroupId()));
                properties.put("userId", null == userInfo ? 0L : userInfo.getUserId());
                properties.put("salesbillNo", Lists.newArrayList(nonEmptyString(successMain.getSalesbillNo())));
                properties.put("sellerName", nonEmptyString(successMain.getSellerName()));
                properties.put("businessBillType", nonEmptyString(successMain.getBusinessBillType()));
                properties.put("salesbillType", nonEmptyString(successMain.getSalesbillType()));
                properties.put("systemOrig", nonEmptyString(successMain.getSystemOrig()));
                properties.put("invoiceType", nonEmptyString(successMain.getInvoiceType()));
                properties.put("channel", nonEmptyString(uploadMessage.getChannel()));
                properties.put("processFlag", "成功");
                SensorsAnalyticsEventLog sensorsAnalyticsEventLog =
                        new SensorsAnalyticsEventLog(nonEmptyString(successMain.getSellerGroupId()), true,
                                IssueEventLogEnum.INTEREFACE_UPLOAD_SALESBILL_EVENT.value(), properties);
                sendEventLogMsg(sensorsAnalyticsEventLog, userInfo);
            });
            // The success events have already been sent at this point, so returning here skips
            // only the failure events.
            if (MapUtils.isEmpty(errorMap)) {
                return;
            }
            // Indexes the uploaded bill mains by salesbill number. Collectors.toMap throws on a
            // repeated number; the catch below logs it, and no failure events are sent.
            Map<String, UploadBillMain> uploadMainMap = uploadMessage.getMessage().stream()
                    .map(Message::getSalesBillMain)
                    .collect(Collectors.toMap(UploadBillMain::getSalesbillNo, uploadMain -> uploadMain));
            for (Map.Entry<String, List<String>> errorEntry : errorMap.entrySet()) {
                // Error entries whose bill number is not in the upload message are skipped without
                // an event.
                UploadBillMain r = uploadMainMap.get(errorEntry.getKey());
                if (null == r) {
                    continue;
                }
                Map<String, Object> properties = Maps.newHashMap();
                properties.put("sellerTaxNo", nonEmptyString(r.getSellerTaxNo()));
                properties.put("sellerNo", nonEmptyString(r.getSellerNo()));
                properties.put("sellerGroupId", nonEmptyString(r.getSellerGroupId()));
                properties.put("userId", null == userInfo ? 0L : userInfo.getUserId());
                properties.put("salesbillNo", Lists.newArrayList(nonEmptyString(r.getSalesbillNo())));
                properties.put("sellerName", nonEmptyString(r.getSellerName()));
                properties.put("businessBillType", nonEmptyString(r.getBusinessBillType()));
                properties.put("salesbillType", nonEmptyString(r.getSalesbillType()));
                // The success path reads systemOrig from each saved bill, but failures take it
                // from the upload message as a whole.
                properties.put("systemOrig", nonEmptyString(uploadMessage.getSystemOrig()));
                properties.put("invoiceType", nonEmptyString(r.getInvoiceType()));
                properties.put("channel", nonEmptyString(uploadMessage.getChannel()));
                // Error messages are joined with commas, so ["tax no missing", "amount invalid"]
                // becomes "tax no missing,amount invalid".
                properties.put("processFlag", StringUtils.join(errorEntry.getValue(), ","));

                SensorsAnalyticsEventLog sensorsAnalyticsEventLog =
                        new SensorsAnalyticsEventLog(nonEmptyString(r.getSellerGroupId()), true,
                                IssueEventLogEnum.INTEREFACE_UPLOAD_SALESBILL_EVENT.value(), properties);
                sendEventLogMsg(sensorsAnalyticsEventLog, userInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.info("发送神策异常", e);
        }
    }
}
