/*
 * Parses a release notice from the message body and passes it to revertBillItem to roll back the
 * bill items' amounts and status.
 */
package com.calnelor.phoenix.bill.listeners.rabbitmq;

import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.services.BillInvoiceService;
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 *删除预制发票退回业务单明细金额及状态
 */
@Component
public class DeletePreInvoiceRabitListener {
	private static final Logger logger = LoggerFactory.getLogger(DeletePreInvoiceRabitListener.class);

	@Autowired
	private BillInvoiceService billInvoiceService;

	@RabbitListener(queuesToDeclare = @Queue("delete_pre_revert_bill"),errorHandler = "mqErrorHandler")
	public void handleMsg(Message message) {
		logger.info("删除预制发票回退业务单明细金额及状态");
		try {
			String body = new String(message.getBody());
			logger.info("删除预制发票数据:{}",body);
			NoticeBillReleaseMsg noticeBillMsg = JsonUtils.writeFastJsonToObject(body, NoticeBillReleaseMsg.class);
			billInvoiceService.revertBillItem(noticeBillMsg);
		}catch (Exception ex) {
			logger.error("删除预制发票回退业务单明细金额及状态失败",ex);
			// Unlike the sibling listeners, this one rethrows after logging. The failure therefore
			// reaches the listener container and its mqErrorHandler instead of being silently
			// dropped.
			throw ex;
		}
	}
}
