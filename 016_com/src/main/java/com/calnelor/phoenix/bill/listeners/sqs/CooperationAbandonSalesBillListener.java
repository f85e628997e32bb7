/*
 * Handles void results from the cooperation line. The body is a JSON list of AbandonBill, and the
 * operationType header is passed with it to CooperationService.abandonBill. Failures in either
 * parsing or the service are logged and return false, so the message is delivered again.
 */
package com.calnelor.phoenix.bill.listeners.sqs;

import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.models.AbandonBill;
import com.calnelor.phoenix.bill.services.CooperationService;
import com.calnelor.phoenix.sqs.BaseSQSListener;
import com.calnelor.xplat.aws.spring.annotation.SQSListener;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 收到作废结果信息处理
 */
@SQSListener(queueName = "ant-phx-settement-abandon-result", attributeAll = true)
public class CooperationAbandonSalesBillListener extends BaseSQSListener {
    private static final Logger logger = LoggerFactory.getLogger(CooperationAbandonSalesBillListener.class);

    @Autowired
    private CooperationService cooperationService;

    @Override
    public boolean onMessage(String messageId, Map headers, String messageBody) {
        logger.info("sqs监听协同线作废请求messageId:{}, messageBody:{}", messageId, messageBody);
        try {
            List<AbandonBill> list = JsonUtils.writeFastJsonToListObject(messageBody, AbandonBill.class);
            // A missing header becomes the string "null", not null.
            String operationType = String.valueOf(headers.get("operationType"));
            cooperationService.abandonBill(operationType, list);
        } catch (Exception e) {
            logger.error("sqs监听协同线作废请求 occurred error, messageId:{}, messageBody:{}", messageId, messageBody, e);
            return false;
        }
        return true;
    }
}
