/*
 * Consumes messages from the phoenix-update-bill-title queue, parses the JSON body into an
 * UpdatePreInvoice and, based on the integer updateType header, passes it to one of three
 * UpdateBillService update methods. Any failure in parsing or updating is logged together with the
 * headers and then swallowed, so it is never rethrown to the listener container or to
 * mqErrorHandler.
 */
package com.calnelor.phoenix.bill.rabbitmq.salesbill.update;

import com.calnelor.phoenix.bill.core.impl.update.UpdateBillService;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.seller.invoice.client.model.update.UpdatePreInvoice;
import com.calnelor.seller.invoice.client.model.update.UpdateType;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UpdatebillTitleListener {

    private static final Logger logger = LoggerFactory.getLogger(UpdatebillTitleListener.class);

    @Autowired
    UpdateBillService updateBillService;

    /**
     * 根据消息头中的更新类型，更新单据抬头、票面人或公司信息
     */
    @RabbitListener(queuesToDeclare = @Queue("phoenix-update-bill-title"),errorHandler = "mqErrorHandler")
    public void handleMsg(Message message) {
        Map<String, Object> headers = message.getMessageProperties().getHeaders();

        try {
            String body = new String(message.getBody());
            UpdatePreInvoice updatePreInvoice = JsonUtils.writeFastJsonToObject(body, UpdatePreInvoice.class);
            // A missing header means no update is made, and a value that matches none of the three
            // types is ignored in the same way.
            Object updateType = headers.get("updateType");
            if(updateType!=null){
                // The header must hold an Integer; any other type throws ClassCastException, which
                // the catch below logs.
                int type = (Integer) updateType;
                if(UpdateType.UPDATE_TITLE.value()==type){
                    updateBillService.updateBillTitle(updatePreInvoice);
                }else if(UpdateType.update_person.value()==type){
                    updateBillService.updateBillPerson(updatePreInvoice);
                }else if(UpdateType.update_company.value()==type){
                    updateBillService.updateBillCompany(updatePreInvoice);
                }
            }
        } catch (Exception e) {
            logger.error("更新主档抬头,公司名称，票面人信息{}", JsonUtils.writeObjectToFastJson(headers), e);
        }
    }
}
