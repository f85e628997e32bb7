package com.calnelor.phoenix.bill.listeners.rabbitmq;

import com.calnelor.phoenix.bill.client.model.CooperInvalidBillAuditVo;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.services.CooperationService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CooperationSalesBillVoidAuditRabListener {
	private static final Logger logger = LoggerFactory.getLogger(CooperationSalesBillVoidAuditRabListener.class);

	@Autowired
	private CooperationService cooperationService;
	@RabbitListener(queuesToDeclare = @Queue("ant_salesbill_audit_invalid"),errorHandler = "mqErrorHandler")
	public void handleMsg(Message message) {
		String messageBody = new String(message.getBody());
		logger.info("CooperationSalesBillVoidAuditListener-messageBody");
		// Parsing happens outside the try, so a malformed body throws out of the listener. Only
		// failures from applyInvalidBill are caught. Nothing is returned: the senders ask for no reply.
		CooperInvalidBillAuditVo cooperInvalidBillAuditVo = JsonUtils.writeFastJsonToObject(messageBody, CooperInvalidBillAuditVo.class);
		try {
			cooperationService.applyInvalidBill(cooperInvalidBillAuditVo);
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
}
