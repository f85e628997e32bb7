/*
 * Consumes the queue of invalidated sales bills. Each JSON body becomes a list of AbandonBill
 * records, which is passed to CooperationService.abandonBill together with the operationType
 * message header. The boolean result tells the BaseSQSListener framework whether handling
 * succeeded.
 */
package com.calnelor.phoenix.bill.sqs;

import com.calnelor.phoenix.bill.core.service.CooperationService;
import com.calnelor.phoenix.bill.sqs.model.AbandonBill;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.sqs.BaseSQSListener;
import com.calnelor.xplat.aws.spring.annotation.SQSListener;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@SQSListener(queueName = SQSQueues.ANT_SALESBILL_INVALID_TO_PHX, attributeAll = true)
public class CooperationAbandonSalesBillListener extends BaseSQSListener {
    private static final Logger logger = LoggerFactory.getLogger(CooperationAbandonSalesBillListener.class);

    @Autowired
    private CooperationService cooperationService;

    @Override
    public boolean onMessage(String messageId, Map headers, String messageBody) {
        logger.info("sqs监听协同线作废请求messageId:{}, messageBody:{}", messageId, messageBody);

        try {
            // The whole body is parsed as a list of AbandonBill. A parse failure jumps to the
            // catch before the service is called.
            List<AbandonBill> list = JsonUtils.writeFastJsonToListObject(messageBody, AbandonBill.class);
            // String.valueOf turns a missing header into the text "null" rather than a null
            // reference, so abandonBill is never handed a null operation type.
            String operationType = String.valueOf(headers.get("operationType"));

            cooperationService.abandonBill(operationType, list);

        } catch (Exception e) {
            // Any failure, including unparsable JSON, is logged and the message is not acknowledged.
            logger.error("sqs监听协同线作废请求 occurred error, messageId:{}, messageBody:{}", messageId, messageBody, e);
            return false;
        }

        // Returns true only when the abandon handling succeeded.
        return true;
    }
}
