/*
 * Consumes invoice-abandon notices. Each message body is a JSON array of release messages; for
 * every entry, the bill service reverts the bill and its items, and the contract tools are then
 * told which bill ids were affected. Failures are logged and rethrown so that mqErrorHandler
 * handles them.
 */
package com.calnelor.phoenix.bill.rabbitmq.salesbill;

import com.calnelor.phoenix.bill.core.service.BillInvoiceService;
import com.calnelor.phoenix.bill.core.tools.ContractTools;
import com.calnelor.phoenix.bill.rabbitmq.Queues;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg;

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
public class AbandonInvoiceRabitListener {

    private static final Logger logger = LoggerFactory.getLogger(AbandonInvoiceRabitListener.class);

    @Autowired
    private BillInvoiceService billInvoiceService;

    @Autowired
    private ContractTools contractTools;

    /**
     * 接收发票作废mq消息
     * @param message
     */
    @RabbitListener(queuesToDeclare = @Queue(Queues.ABANDON_INVOICE_QUEUE),errorHandler = "mqErrorHandler")
    public void handleMsg(Message message) {
        logger.info("开票:{}", message.getMessageProperties());
        // Headers are read once here and reused for userName below; a missing userName header
        // gives null.
        Map<String, Object> headers = message.getMessageProperties().getHeaders();
        try {
            // new String(byte[]) decodes with the platform default charset.
            String body = new String(message.getBody());
            logger.info("作废开票数据:{}", body);
            List<NoticeBillReleaseMsg> noticeBillMsg = JsonUtils.writeFastJsonToListObject(body, NoticeBillReleaseMsg.class);
            for(NoticeBillReleaseMsg releaseMsg : noticeBillMsg) {
                // Each entry is reverted and reported before the next one starts, so if a later
                // entry throws, the earlier ones have already been reverted and sent to the
                // contract side.
                List<Long> billIdList = billInvoiceService.revertBillAndItem(releaseMsg, message.getMessageProperties().getHeaders());
                //作废消息 通知合同
                contractTools.sendAbandonInvoiceMsg2Contract(billIdList, releaseMsg, "abandon", headers.get("userName"));
            }
        } catch (Exception e) {
            logger.error("处理开票数据失败", e);
            throw e;
        }
    }
}
