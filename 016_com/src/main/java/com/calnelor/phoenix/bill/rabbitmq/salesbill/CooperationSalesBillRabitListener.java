/*
 * Consumes cooperation bill sync messages: the JSON body becomes a SyncBill, and
 * CooperationService processes it. Its inner bill entity is then re-serialized and published to
 * the IT_BUS_PRIORITY_HIGH destination with the original headers plus an eventType. Errors at any
 * step are logged and swallowed.
 */
package com.calnelor.phoenix.bill.rabbitmq.salesbill;

import com.calnelor.phoenix.bill.core.service.CooperationService;
import com.calnelor.phoenix.bill.sqs.model.AntSalesbillEntity;
import com.calnelor.phoenix.bill.sqs.model.SyncBill;
import com.calnelor.phoenix.bill.utils.JsonUtils;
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

    /**
     * 反馈属地销售单数据
     *
     * @param message
     */
    @RabbitListener(queuesToDeclare = @Queue("ant-phx-settlement-sync"), errorHandler = "mqErrorHandler")
    public void handleMsg(Message message) {
        logger.info("监听协同业务单变化:{}", message.getMessageProperties().getHeaders());
        try {
            String json = new String(message.getBody());
            SyncBill bill = JsonUtils.writeFastJsonToObject(json, SyncBill.class);
            // Processing comes first; if it throws, nothing is forwarded.
            cooperationService.handleCooperationBill(bill);

            AntSalesbillEntity salesBill = bill.getBill();
            sendToItBus(salesBill, message.getMessageProperties().getHeaders());

        } catch (Exception e) {
            // Not rethrown, so mqErrorHandler is bypassed for both processing and forwarding
            // failures.
            logger.error("监听协同业务单变化处理失败", e);
        }
    }

    /**
     * 反馈(协同结算单同步)数据到IT_BUS
     */
    private void sendToItBus(AntSalesbillEntity salesBill, Map<String, Object> rabbitHeader) {
        // This writes into the received message's own header map, overwriting any existing
        // eventType, and the same map goes out with the forwarded message.
        rabbitHeader.put("eventType", "settlement_syncv4");
        String json = JsonUtils.writeObjectToFastJson(salesBill);
        rabbitmqService.send(PhoenixConstants.IT_BUS_PRIORITY_HIGH, json, rabbitHeader);
    }
}
