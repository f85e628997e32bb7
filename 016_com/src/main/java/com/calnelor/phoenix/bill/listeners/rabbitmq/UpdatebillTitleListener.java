/*
 * Updates bill title, person or company details from UpdatePreInvoice messages, choosing the
 * update by the numeric updateType header. A missing header, or a value matching none of the three
 * types, leaves the message with no effect. Any error is logged with the headers rather than
 * rethrown.
 */
package com.calnelor.phoenix.bill.listeners.rabbitmq;

import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.services.impl.update.UpdateBillService;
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


    @RabbitListener(queuesToDeclare = @Queue(value = "phoenix-update-bill-title"),errorHandler = "mqErrorHandler")
    public void handleMsg(Message message) {
        // Headers are read before the try so the catch block can include them in the error log.
        Map<String, Object> headers = message.getMessageProperties().getHeaders();
        try {
            String body = new String(message.getBody());
            // The body is parsed before the type is checked, so an unparsable body is logged even
            // when no update would run.
            UpdatePreInvoice updatePreInvoice = JsonUtils.writeFastJsonToObject(body, UpdatePreInvoice.class);
            Object updateType = headers.get("updateType");
            if (updateType != null) {
                // The header must hold an Integer; any other type makes this cast throw, which
                // lands in the catch below.
                int type = (int) updateType;
                // 更新抬头
                if (UpdateType.UPDATE_TITLE.value() == type) {
                    updateBillService.updateBillTitle(updatePreInvoice);
                } else if (UpdateType.update_person.value() == type) { // 更新票面人信息
                    updateBillService.updateBillPerson(updatePreInvoice);
                } else if (UpdateType.update_company.value() == type) {// 更新公司名称
                    updateBillService.updateBillCompany(updatePreInvoice);
                } 
            }
        } catch (Exception e) {
            logger.error("更新主档抬头,公司名称，票面人信息{}", JsonUtils.writeObjectToFastJson(headers),e);
        }
    }
}
