/*
 * Consumes the cooperation sales-bill queue. Each JSON body is parsed into a SyncBill and handed
 * to CooperationService.handleCooperationBill. The return value tells the framework whether the
 * message is done; a parse failure and a service failure are treated differently.
 */
package com.calnelor.phoenix.bill.sqs;

import com.calnelor.phoenix.bill.core.service.CooperationService;
import com.calnelor.phoenix.bill.sqs.model.SyncBill;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.sqs.BaseSQSListener;
import com.calnelor.xplat.aws.spring.annotation.SQSListener;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@SQSListener(queueName = SQSQueues.ANT_SALESBILL_DATA_COOPERATION_TO_PHX, attributeAll = true)
public class CooperationSalesBillListener extends BaseSQSListener {
    private static final Logger logger = LoggerFactory.getLogger(CooperationSalesBillListener.class);

    @Autowired
    private CooperationService cooperationService;

    @Override
    public boolean onMessage(String messageId, Map headers, String messageBody) {
        logger.info("messageId:{}, messageBody:{}", messageId, messageBody);


        // The variable is declared outside the try and starts as null. The catch can then tell a
        // failed parse (still null) from a failed service call (already assigned).
        SyncBill bill = null;
        try {
            // If parsing throws, bill stays null and the catch returns true.
            bill = JsonUtils.writeFastJsonToObject(messageBody, SyncBill.class);
            // If this throws, bill is already set, so the catch returns false.
            cooperationService.handleCooperationBill(bill);


        } catch (Exception e) {
            logger.error("process update amount message occurred error, messageId:{}, messageBody:{}", messageId, messageBody, e);
            // An unparsable body is acknowledged; a service failure is not, so the message is delivered again.
            return bill == null;
        }

        // Returns true on success.
        return true;
    }
}
