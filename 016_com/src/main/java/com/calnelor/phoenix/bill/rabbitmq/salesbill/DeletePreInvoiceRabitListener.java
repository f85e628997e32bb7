/*
 * Consumes notices that a pre-made invoice was deleted and calls BillInvoiceService.revertBillItem
 * to roll back the linked bill item amounts and status. Unlike the abandon listener, the body is a
 * single JSON object rather than a list, and no contract notice is sent.
 */
package com.calnelor.phoenix.bill.rabbitmq.salesbill;

import com.calnelor.phoenix.bill.core.service.BillInvoiceService;
import com.calnelor.phoenix.bill.core.tools.ContractTools;
import com.calnelor.phoenix.bill.rabbitmq.Queues;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DeletePreInvoiceRabitListener {

    private static final Logger logger = LoggerFactory.getLogger(DeletePreInvoiceRabitListener.class);

    @Autowired
    private BillInvoiceService billInvoiceService;

    @Autowired
    private ContractTools contractTools;

    /**
     * 删除预制发票回退业务单明细金额及状态
     * @param message
     */
    @RabbitListener(queuesToDeclare = @Queue(Queues.DELETE_PRE_REVERT_BILL),errorHandler = "mqErrorHandler")
    public void handleMsg(Message message) {
        logger.info("删除预制发票回退业务单明细金额及状态");
        try {
            String body = new String(message.getBody());
            logger.info("删除预制发票数据:{}", body);
            // One object per delivery, so each message leads to exactly one revert call.
            NoticeBillReleaseMsg noticeBillMsg = JsonUtils.writeFastJsonToObject(body, NoticeBillReleaseMsg.class);
            billInvoiceService.revertBillItem(noticeBillMsg);

        } catch (Exception e) {
            logger.error("删除预制发票回退业务单明细金额及状态失败", e);
            // Rethrown after logging so that mqErrorHandler receives the failure.
            throw e;
        }
    }
}
