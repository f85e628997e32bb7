/*
 * Consumes bill update requests from the billTtitleOperatorCompany queue and uses the sign header
 * to pick which update to run: bill operator, bill title, or company name. The body is parsed into
 * the request type that matches that update and passed to the bill service.
 */
package com.calnelor.phoenix.bill.listeners.rabbitmq;

import com.calnelor.phoenix.bill.client.model.BillCompanyNameRequest;
import com.calnelor.phoenix.bill.client.model.BillOperatorRequest;
import com.calnelor.phoenix.bill.client.model.BillTtitleRequest;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.services.BillService;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BillTtitleOperatorCompanyListener {

    private static final Logger logger = LoggerFactory.getLogger(BillTtitleOperatorCompanyListener.class);

    @Autowired
    private BillService billService;

    @RabbitListener(queuesToDeclare = @Queue("billTtitleOperatorCompany"), errorHandler = "mqErrorHandler")
    public void handleMsg(Message message) {
        Map<String, Object> headers = message.getMessageProperties().getHeaders();
        String body = new String(message.getBody());
        logger.info("BillTtitleOperatorCompanyListener headers:{},body:{}", JsonUtils.writeObjectToFastJson(headers), body);
        Object signObj = headers.get("sign");
        if (signObj == null && !(signObj instanceof String)) {

        }
        // A missing header casts to null, while a non-String value, such as a number, throws
        // ClassCastException here.
        String sign = (String) signObj;
        // Only the exact strings "1", "2" and "3" match. A null sign or any other value matches no
        // branch, so the message is consumed with no update and no log line beyond the one above.
        if ("1".equals(sign)) {
            BillOperatorRequest billOperatorRequest = JsonUtils.writeFastJsonToObject(body, BillOperatorRequest.class);
            billService.updateBillOperator(billOperatorRequest);
        } else if ("2".equals(sign)) {
            BillTtitleRequest billTtitleRequest = JsonUtils.writeFastJsonToObject(body, BillTtitleRequest.class);
            billService.updateBillTtitle(billTtitleRequest);
        } else if ("3".equals(sign)){
            BillCompanyNameRequest billCompanyNameRequest = JsonUtils.writeFastJsonToObject(body, BillCompanyNameRequest.class);
            billService.updateBillCompany(billCompanyNameRequest);
        }
    }
}
