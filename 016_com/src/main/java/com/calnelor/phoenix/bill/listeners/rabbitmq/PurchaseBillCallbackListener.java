/*
 * Receives purchase bill match callbacks from a queue bound to the topic exchange. The JSON array
 * in each message body is parsed into PurchaseBillCallbackDTO objects, and
 * PurchaseBillCallbackService.updateBillMatchStatus updates the bill match status from them. Every
 * exception is caught and logged inside the method, so handleMsg returns normally even when
 * parsing or the update fails.
 */
package com.calnelor.phoenix.bill.listeners.rabbitmq;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.phoenix.bill.client.model.PurchaseBillCallbackDTO;
import com.calnelor.phoenix.bill.services.PurchaseBillCallbackService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.ExchangeTypes;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Exchange;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.QueueBinding;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PurchaseBillCallbackListener {

    private static final Logger logger = LoggerFactory.getLogger(PurchaseBillCallbackListener.class);

    @Autowired
    private PurchaseBillCallbackService purchaseBillCallbackService;

    /**
     * The queue, the topic exchange and their binding are declared together. The routing key is
     * the same string as the queue name, send.match.bill.data. autoStartup "true" starts
     * consumption with the application context.
     */
    @RabbitListener(bindings=@QueueBinding(value=@Queue(value= Queues.PURCHASE_BILL_CALLBACK),
        exchange = @Exchange(value= Queues.TOPIC_EXCHANGE,type = ExchangeTypes.TOPIC),
        key = Queues.PURCHASE_BILL_CALLBACK),concurrency = Queues.MIN_CONCURRENT,autoStartup = "true",
        errorHandler = "mqErrorHandler")
    public void handleMsg(final Message message) {
        // Because the catch block does not rethrow, mqErrorHandler never receives failures from
        // this method.
        try {
            Map<String, Object> headers = message.getMessageProperties().getHeaders();
            String body = new String(message.getBody());
            logger.info("purchaseBillCallback headers:" + JSONObject.toJSONString(headers));
            logger.info("purchaseBillCallback body:" + body);
            // The body must be a JSON array. A single JSON object makes parseArray throw, and that
            // is caught and logged below.
            List<PurchaseBillCallbackDTO> purchaseBillCallbackDTOS = JSONObject.parseArray(body, PurchaseBillCallbackDTO.class);
            purchaseBillCallbackService.updateBillMatchStatus(purchaseBillCallbackDTOS);
        } catch (Exception e) {
            logger.error("进项回填配单状态失败",e);
        }
    }

}
