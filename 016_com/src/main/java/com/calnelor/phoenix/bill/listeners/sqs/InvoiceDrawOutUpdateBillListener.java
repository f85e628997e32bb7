/*
 * Turns each message body into a MatchResult and passes it to BillChangeService.onAutoMatch.
 * Parsing sits inside the try, so a body that fails to parse is handled like a failed update.
 */
package com.calnelor.phoenix.bill.listeners.sqs;

import com.calnelor.phoenix.bill.models.MatchResult;
import com.calnelor.phoenix.bill.services.BillChangeService;
import com.calnelor.phoenix.sqs.BaseSQSListener;
import com.calnelor.xplat.aws.spring.annotation.SQSListener;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @description: 匹配后生成更新账单监听
 **/
@SQSListener(queueName = "phoenix-invoice-draw-out-update-bill-amount", attributeAll = true)
public class InvoiceDrawOutUpdateBillListener extends BaseSQSListener {
    private static final Logger logger = LoggerFactory.getLogger(InvoiceDrawOutUpdateBillListener.class);

    @Autowired
    private BillChangeService billChangeService;

    /**
     * A failed match update is logged with the full body and returns false, so the message is
     * delivered again.
     */
    @Override
    public boolean onMessage(String messageId, Map headers, String messageBody) {
        // On success the body appears only at debug level; errors log it in full.
        logger.debug("messageId:{}, messageBody:{}", messageId, messageBody);
        try {
            // A body that parses to null is passed to onAutoMatch as null.
            MatchResult matchResult = JsonUtils.writeFastJsonToObject(messageBody, MatchResult.class);
            billChangeService.onAutoMatch(matchResult);
        } catch (Exception e) {
            logger.error("process update amount message occurred error, messageId:{}, messageBody:{}", messageId, messageBody, e);
            return false;
        }
        return true;
    }
}
