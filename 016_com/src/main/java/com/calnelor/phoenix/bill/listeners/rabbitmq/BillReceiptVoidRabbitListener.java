/*
 * Consumes receipt-void notices from RabbitMQ and passes the parsed list, together with all
 * message headers, to the service that changes bill status. Messages without a groupId header are
 * logged and dropped.
 */
package com.calnelor.phoenix.bill.listeners.rabbitmq;

import com.calnelor.phoenix.bill.client.model.ReceiptVoidVO;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.services.ReceiptVoidAndMakeService;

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
public class BillReceiptVoidRabbitListener {

    private static final Logger logger = LoggerFactory.getLogger(BillReceiptVoidRabbitListener.class);

    @Autowired
    private ReceiptVoidAndMakeService receiptVoidAndMakeService;

    /**
     * Up to five consumers run at once, so changeBillStatus may run on several messages in
     * parallel.
     */
    @RabbitListener(queuesToDeclare = @Queue(value = "bill.receipt.void"), errorHandler = "mqErrorHandler", concurrency = "5")
    public void handleMsg(Message message) {
        Map<String, Object> headers = message.getMessageProperties().getHeaders();
        String body = new String(message.getBody());
        logger.info("BillReceiptVoidRabbitListener headers:{},body:{}", JsonUtils.writeObjectToFastJson(headers), body);

        // The body is parsed before the group check, so a malformed body fails even on messages
        // that would be dropped.
        List<ReceiptVoidVO> receiptVoidVOS = JsonUtils.writeFastJsonToListObject(body, ReceiptVoidVO.class);
        Object groupId = headers.get("groupId");
        if (groupId == null) {
            logger.info("未获取到集团id,无法进行后续操作!");
            // Returning normally means the error handler is not invoked and the message is not
            // redelivered.
            return;
        }
        receiptVoidAndMakeService.changeBillStatus(receiptVoidVOS, headers);
    }

}
