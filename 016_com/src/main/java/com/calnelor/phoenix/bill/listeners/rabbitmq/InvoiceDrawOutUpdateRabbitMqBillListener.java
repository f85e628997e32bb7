/*
 * Consumes auto-match results from the invoice draw-out queue and passes each one to
 * billChangeService.onAutoMatch. The body is decoded with the platform default charset and parsed
 * as a single MatchResult. No concurrency is set on this listener, so the container default
 * applies. Any parsing or service failure is logged and rethrown, so mqErrorHandler receives it.
 */
package com.calnelor.phoenix.bill.listeners.rabbitmq;

import com.calnelor.phoenix.bill.models.MatchResult;
import com.calnelor.phoenix.bill.services.BillChangeService;
import com.calnelor.xplatframework.utils.JsonUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 自动匹配后消息同步到业务单
 */
@Component
public class InvoiceDrawOutUpdateRabbitMqBillListener {

    private static final Logger logger = LoggerFactory.getLogger(InvoiceDrawOutUpdateRabbitMqBillListener.class);

    @Autowired
    private BillChangeService billChangeService;

    @RabbitListener(queuesToDeclare = @Queue("phoenix-invoice-draw-out-update-bill-amount"), errorHandler="mqErrorHandler")
    public void handleMsg(Message message) {

        logger.info("rabbit发票抽取配单:{}", message.getMessageProperties());

        try {
            String messageBody = new String(message.getBody());
            MatchResult matchResult = JsonUtils.writeFastJsonToObject(messageBody, MatchResult.class);
            // The parsed result goes to the service whole, and no user context is set before the
            // call.
            billChangeService.onAutoMatch(matchResult);
        } catch (Exception e) {
            logger.error("处理开票数据失败",e);
            throw new RuntimeException("处理开票数据失败", e);
        }
    }

}
