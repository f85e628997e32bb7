/*
 * Consumes abandon results for cooperation bills from a queue named by a literal string rather
 * than a Queues constant. It parses the body as a JSON list and passes it, with the operationType
 * header, to CooperationService. Every exception is logged and swallowed.
 */
package com.calnelor.phoenix.bill.rabbitmq.salesbill;

import com.calnelor.phoenix.bill.core.service.CooperationService;
import com.calnelor.phoenix.bill.sqs.model.AbandonBill;
import com.calnelor.phoenix.bill.utils.JsonUtils;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CooperationAbandonSalesBillRabitListener {

    private static final Logger logger = LoggerFactory.getLogger(CooperationAbandonSalesBillRabitListener.class);

    @Autowired
    private CooperationService cooperationService;

    /**
     * 反馈属地作废操作处理结果
     *
     * @param message
     */
    @RabbitListener(queuesToDeclare = @Queue("ant-phx-settement-abandon-result"), errorHandler = "mqErrorHandler")
    public void handleMsg(Message message) {
        logger.info("属地监听协同业务单作废:{}", message.getMessageProperties());
        try {
            String json = new String(message.getBody());
            List<AbandonBill> list = JsonUtils.writeFastJsonToListObject(json, AbandonBill.class);

            Map<String, Object> headers = message.getMessageProperties().getHeaders();
            // String.valueOf turns a missing header into the text "null", so the service receives
            // the string "null" rather than a null reference.
            String operationType = String.valueOf(headers.get("operationType"));
            cooperationService.abandonBill(operationType, list);
        } catch (Exception e) {
            // Not rethrown, so mqErrorHandler never sees failures from parsing or from the service
            // call.
            logger.error("属地监听协同业务单作废处理失败", e);
        }
    }

}
