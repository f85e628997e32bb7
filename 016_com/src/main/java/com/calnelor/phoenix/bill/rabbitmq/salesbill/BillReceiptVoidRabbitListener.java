/*
 * Consumes receipt-void messages with five concurrent consumers and parses the body as a JSON list
 * of receipt-void records. When a groupId header is present, it hands the list and all headers to
 * the service that changes bill status.
 */
package com.calnelor.phoenix.bill.rabbitmq.salesbill;

import com.calnelor.phoenix.bill.client.model.ReceiptVoidVO;
import com.calnelor.phoenix.bill.core.service.ReceiptVoidAndMakeService;
import com.calnelor.phoenix.bill.rabbitmq.Queues;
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
public class BillReceiptVoidRabbitListener {
    private static final Logger logger = LoggerFactory.getLogger(BillReceiptVoidRabbitListener.class);

    @Autowired
    private ReceiptVoidAndMakeService receiptVoidAndMakeService;

    @RabbitListener(queuesToDeclare = @Queue(Queues.BILL_RECEIPT_VOID_QUEUE),errorHandler = "mqErrorHandler",concurrency = Queues.DEFAULT_CONCURRENT)
    public void handleMsg(Message message) {
        Map<String, Object> headers = message.getMessageProperties().getHeaders();
        String body = new String(message.getBody());
        logger.info("BillReceiptVoidRabbitListener headers:{},body:{}", JsonUtils.writeObjectToFastJson(headers), body);
        // Parsing runs before the groupId check, so a malformed body fails here even when groupId
        // is missing.
        List<ReceiptVoidVO> receiptVoidVOS = JsonUtils.writeFastJsonToListObject(body,ReceiptVoidVO.class);
        Object groupId = headers.get("groupId");
        // Without groupId, the message is logged and dropped by returning normally, so
        // mqErrorHandler never sees it.
        if (groupId == null){
            logger.info("未获取到集团id,无法进行后续操作!");
            return;
        }
        receiptVoidAndMakeService.changeBillStatus(receiptVoidVOS,headers);
    }
}
