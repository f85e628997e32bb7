/*
 * Consumes change notices for a bill's operator, title or company name. The sign header chooses
 * which request type the JSON body is parsed into and which BillService update runs, so the body
 * shape must match the sign sent with it.
 */
package com.calnelor.phoenix.bill.rabbitmq.salesbill;

import com.calnelor.phoenix.bill.client.model.BillCompanyNameRequest;
import com.calnelor.phoenix.bill.client.model.BillOperatorRequest;
import com.calnelor.phoenix.bill.client.model.BillTtitleRequest;
import com.calnelor.phoenix.bill.core.service.BillService;
import com.calnelor.phoenix.bill.rabbitmq.Queues;
import com.calnelor.phoenix.bill.utils.JsonUtils;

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

    /**
     * 承办人、抬头、公司名称变更
     * @param message
     */
    @RabbitListener(queuesToDeclare = @Queue(Queues.BILL_TTITLE_OPERATOR_COMPANY),errorHandler = "mqErrorHandler")
    public void handleMsg(Message message) {
        Map<String, Object> headers = message.getMessageProperties().getHeaders();
        String body = new String(message.getBody());
        logger.info("BillTtitleOperatorCompanyListener headers:{},body:{}", JsonUtils.writeObjectToFastJson(headers), body);
        // A non-String sign value fails at the cast below with ClassCastException, which goes to
        // mqErrorHandler; a null or unlisted sign matches no branch, so the message is consumed
        // with no update.
        Object signObj = headers.get("sign");
        if(signObj == null && !(signObj instanceof String)){

        }

        //判断sign标识不同
        String sign = (String)signObj;
        // Mapping: "1" updates the operator, "2" the title and "3" the company name. Calling
        // equals on the literal means a null sign yields false instead of throwing.
        if("1".equals(sign)){
            //承办人
            BillOperatorRequest billOperatorRequest = JsonUtils.writeFastJsonToObject(body, BillOperatorRequest.class);
            billService.updateBillOperator(billOperatorRequest);
        }else if("2".equals(sign)){
            //抬头
            BillTtitleRequest billTtitleRequest = JsonUtils.writeFastJsonToObject(body, BillTtitleRequest.class);
            billService.updateBillTtitle(billTtitleRequest);
        }else if("3".equals(sign)){
            //公司名称
            BillCompanyNameRequest billCompanyNameRequest = JsonUtils.writeFastJsonToObject(body, BillCompanyNameRequest.class);
            billService.updateBillCompany(billCompanyNameRequest);
        }
    }
}
