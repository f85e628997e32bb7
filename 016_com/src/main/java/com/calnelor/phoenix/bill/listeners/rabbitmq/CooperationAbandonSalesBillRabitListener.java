/*
 * Reads a JSON array of abandon records from the message body and the operationType header, and
 * passes both to the cooperation service's abandonBill.
 */
package com.calnelor.phoenix.bill.listeners.rabbitmq;

import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.models.AbandonBill;
import com.calnelor.phoenix.bill.services.CooperationService;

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
	@RabbitListener(queuesToDeclare = @Queue("ant-phx-settement-abandon-result"),errorHandler = "mqErrorHandler")
	public void handleMsg(Message message) {
		logger.info("属地监听协同业务单作废:{}", message.getMessageProperties());
		try {
			String json = new String(message.getBody());
			List<AbandonBill> abandonBills = JsonUtils.writeFastJsonToListObject(json, AbandonBill.class);
			Map<String, Object> headers = message.getMessageProperties().getHeaders();
			// String.valueOf turns a missing header into the text "null" instead of a null
			// reference.
			String operationType = String.valueOf(headers.get("operationType"));
			cooperationService.abandonBill(operationType, abandonBills);
		}catch (Exception ex) {
			// Failures are logged and not rethrown, so the message counts as handled and the
			// configured error handler is not reached.
			logger.error("属地监听协同业务单作废处理失败",ex);
		}
	
	}
	
}
