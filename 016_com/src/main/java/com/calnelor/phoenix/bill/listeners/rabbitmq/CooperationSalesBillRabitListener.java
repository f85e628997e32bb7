/*
 * Parses a sync message into a SyncBill and passes it to handleCooperationBill with an empty map.
 * It then republishes the bill inside that SyncBill to the high-priority IT bus. The republished
 * message carries the incoming headers plus an eventType header.
 */
package com.calnelor.phoenix.bill.listeners.rabbitmq;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.models.AntSalesbillEntity;
import com.calnelor.phoenix.bill.models.SyncBill;
import com.calnelor.phoenix.bill.services.CooperationService;
import com.calnelor.xplatframework.constants.PhoenixConstants;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CooperationSalesBillRabitListener {
	private static final Logger logger = LoggerFactory.getLogger(CooperationSalesBillRabitListener.class);

	@Autowired
	private CooperationService cooperationService;

	@Autowired
	RabbitmqService rabbitmqService;

	@RabbitListener(queuesToDeclare = @Queue("ant-phx-settlement-sync"),errorHandler = "mqErrorHandler")
	public void handleMsg(Message message) {
		logger.info("监听协同业务单变化:{}", message.getMessageProperties().getHeaders());
		try {
			String json = new String(message.getBody());

			SyncBill syncBill = JsonUtils.writeFastJsonToObject(json, SyncBill.class);
			// An empty map is passed here, not the message headers.
			cooperationService.handleCooperationBill(syncBill, Maps.newHashMap());


			AntSalesbillEntity salesBill = syncBill.getBill();
			// This runs only if handleCooperationBill returned without throwing. It modifies the
			// message's own header map in place.
			sendToItBus(salesBill, message.getMessageProperties().getHeaders());
		}catch (Exception ex) {
			logger.error("监听协同业务单变化处理失败",ex);
		}
	}

	private void sendToItBus(AntSalesbillEntity salesBill, Map<String, Object> rabbitHeader) {
		// This overwrites any eventType already present in the incoming headers.
		rabbitHeader.put("eventType","settlement_syncv4");
		String json = JsonUtils.writeObjectToFastJson(salesBill);
		rabbitmqService.send(PhoenixConstants.IT_BUS_PRIORITY_HIGH, json, rabbitHeader);
	}
}
