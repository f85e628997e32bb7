/*
 * Publishes cooperation results to SQS queues and records each attempt in the cooperation log.
 * After construction it registers itself with msgType 0, which puts it on both receiver lists, so
 * it handles make-out and draw-out notices alike. Each handler copies the incoming properties,
 * adds an event type and a message, and passes them to sendToSQSQueue with a queue name fixed per
 * event.
 */
package com.calnelor.phoenix.collaborative.service.impl;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.collaborative.constants.enums.CooperationType;
import com.calnelor.phoenix.collaborative.dto.CooperationInfo;
import com.calnelor.phoenix.collaborative.dto.InvoiceInfo;
import com.calnelor.phoenix.collaborative.service.CooperationService;
import com.calnelor.phoenix.collaborative.service.InvoiceCooperationLogService;
import com.calnelor.phoenix.collaborative.service.InvoiceMessageSender;
import com.calnelor.phoenix.sqs.dsljson.DslJsonUtil;
import com.calnelor.phoenix.sqs.SQSSender;

import java.util.Map;

import javax.annotation.PostConstruct;

import net.wicp.tams.common.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomerBusinessInvoiceSender implements InvoiceMessageSender {
    private static final Logger logger  = LoggerFactory.getLogger(CustomerBusinessInvoiceSender.class);

    @Autowired
    private CooperationService cooperationService;

    @Autowired
    private InvoiceCooperationLogService cooperationLogService;

    @PostConstruct
    public void init() {
        cooperationService.registerDrawOutCooperation(this, 0);
    }

    @Override
    public void receiveMakeOutInvoice(CooperationInfo cooperationInfo, final Map<String, String> props) {
        // A new map keeps the caller's props unchanged, which matters because the same map is
        // handed to every registered receiver; a key already present under the same name is
        // overwritten.
        Map nuProp = Maps.newHashMap();
        nuProp.putAll(props);
        nuProp.put("eventType", "invoice_notify_event");
        nuProp.put("message", "开具成功");
        sendToSQSQueue(cooperationInfo, "phoenix-seller-invoice-cooperation", nuProp);
    }

    @Override
    public void receiveDrawOutInvoice(CooperationInfo cooperationInfo, Map<String, String> props) {
        Map nuProp = Maps.newHashMap();
        nuProp.putAll(props);
        nuProp.put("eventType", "invoice_draw_out_cooperation");
        nuProp.put("message", "抽取成功");
        sendToSQSQueue(cooperationInfo, "phoenix-invoice-draw-out-cooperation", nuProp);
    }

    /**
     * Adds routing attributes taken from the invoice header, with code fixed at 1, then serializes
     * the whole cooperation data as the message body. A log row is written on both paths: after a
     * send the remark is a fixed success text or the result's message, and after an exception it
     * is the exception message.
     */
    private void sendToSQSQueue(CooperationInfo cooperationInfo, String queue, final Map<String, String> props) {
        Map nuProps = Maps.newHashMap();
        InvoiceInfo invoiceMain = cooperationInfo.getInvoiceMain();
        nuProps.putAll(props);
        nuProps.put("code", "1");
        nuProps.put("systemOrign", invoiceMain.getSystemOrig());
        nuProps.put("purcharserGroupId", invoiceMain.getPurchaserGroupId());
        nuProps.put("customerNo", invoiceMain.getCustomerNo());
        nuProps.put("sellerGroupId", invoiceMain.getSellerGroupId());

        try {
            String msg = DslJsonUtil.serialize(cooperationInfo);
            Result result = SQSSender.sendStrMsg(queue, msg, nuProps, true);
            cooperationLogService.insertCooperationLog(cooperationInfo, CooperationType.INVOICE_COOPERATION, nuProps, queue,
                    result.isSuc() ? "发送成功" : result.getMessage());

            logger.debug("发送成功:{}", result.isSuc());
        } catch (Exception e) {
            logger.error("发送协同发生异常:{},{}",props, cooperationInfo, e);
            cooperationLogService.insertCooperationLog(cooperationInfo, CooperationType.INVOICE_COOPERATION, nuProps, queue,e.getMessage());
        }
    }

}
