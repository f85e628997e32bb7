/*
 * Applies automatic invoice-to-bill matching results from the
 * phoenix-invoice-draw-out-update-bill-amount queue. Each message body is one JSON MatchResult
 * handed to BillChangeService.onAutoMatch.
 */
package com.calnelor.phoenix.bill.rabbitmq.salesbill;

import com.calnelor.phoenix.bill.core.service.BillChangeService;
import com.calnelor.phoenix.bill.sqs.model.MatchResult;
import com.calnelor.xplatframework.utils.JsonUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class InvoiceDrawOutUpdateRabbitMqBillListener {
    private static final Logger logger = LoggerFactory.getLogger(InvoiceDrawOutUpdateRabbitMqBillListener.class);

    @Autowired
    private BillChangeService billChangeService;

    @RabbitListener(queuesToDeclare = @Queue("phoenix-invoice-draw-out-update-bill-amount"), errorHandler = "mqErrorHandler")
    public void handleMsg(Message message) {
        logger.info("rabbit发票抽取配单:{}", message.getMessageProperties());

        try {
            String messageBody = new String(message.getBody());
            // Uses the framework JsonUtils, not the bill module's, and expects a single object
            // rather than a list.
            MatchResult matchResult = JsonUtils.writeFastJsonToObject(messageBody,MatchResult.class);
            billChangeService.onAutoMatch(matchResult);
        } catch (Exception e) {
            logger.error("处理开票数据失败",e);
            // Parse or service failures are wrapped and rethrown so mqErrorHandler handles them.
            throw new RuntimeException(e);
        }
    }
}
