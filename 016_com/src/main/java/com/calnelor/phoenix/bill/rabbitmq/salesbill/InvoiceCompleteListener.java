/*
 * Consumes invoice-completion notices from the bill.invoice.makeOut queue. It parses the body as a
 * JSON list of NoticeBillMsg and passes it with the message headers to
 * BillInvoiceService.invoiceComplete.
 */
package com.calnelor.phoenix.bill.rabbitmq.salesbill;

import com.calnelor.phoenix.bill.core.service.BillInvoiceService;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.seller.invoice.client.model.NoticeBillMsg;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 获取开票信息
 */
@Component
public class InvoiceCompleteListener {

    private static final Logger logger = LoggerFactory.getLogger(InvoiceCompleteListener.class);

    @Autowired
    private BillInvoiceService billInvoiceService;

    @RabbitListener(queuesToDeclare = @Queue("bill.invoice.makeOut"), errorHandler = "mqErrorHandler")
    public void handleMsg(Message message) {
        Map<String, Object> headers = message.getMessageProperties().getHeaders();
        logger.info("开票:{}", JsonUtils.writeObjectToFastJson(headers));
        try {
            // The body is decoded with the platform default charset before JSON parsing.
            String body = new String(message.getBody());
            logger.info("开票数据:{}", body);
            List<NoticeBillMsg> noticeBillMsg = JsonUtils.writeFastJsonToListObject(body, NoticeBillMsg.class);
            billInvoiceService.invoiceComplete(noticeBillMsg, headers);
        } catch (Exception e) {
            logger.error("处理开票数据失败",e);
            // Rethrown wrapped so the failure reaches mqErrorHandler instead of being swallowed.
            throw new RuntimeException(e);
        }
    }
}
