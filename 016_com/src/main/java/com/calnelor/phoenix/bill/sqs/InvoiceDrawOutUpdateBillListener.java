/*
 * Consumes the invoice update-bill-amount queue. Each body is parsed into a MatchResult and passed
 * to BillChangeService.onAutoMatch. Parse and service failures are treated alike and both return
 * false. Unlike the cooperation listeners, it parses with the framework's JsonUtils and logs
 * incoming messages only at debug level.
 */
package com.calnelor.phoenix.bill.sqs;

import com.calnelor.phoenix.bill.core.service.BillChangeService;
import com.calnelor.phoenix.bill.sqs.model.MatchResult;
import com.calnelor.phoenix.sqs.BaseSQSListener;
import com.calnelor.xplat.aws.spring.annotation.SQSListener;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 发票匹配后，更新账单行的操作
 */
@SQSListener(queueName = SQSQueues.INVOICE_UPDATE_BILL_AMOUNT, attributeAll = true)
public class InvoiceDrawOutUpdateBillListener extends BaseSQSListener {
    private static final Logger logger = LoggerFactory.getLogger(InvoiceDrawOutUpdateBillListener.class);

    @Autowired
    private BillChangeService billChangeService;

    @Override
    public boolean onMessage(String messageId, Map headers, String messageBody) {
        // At debug level, message bodies do not appear in logs at the usual info setting.
        logger.debug("messageId:{}, messageBody:{}", messageId, messageBody);

        try {
            MatchResult matchResult = JsonUtils.writeFastJsonToObject(messageBody, MatchResult.class);
            billChangeService.onAutoMatch(matchResult);


        } catch (Exception e) {
            // Errors are logged and the message is not acknowledged, so it can be delivered again.
            logger.error("process update amount message occurred error, messageId:{}, messageBody:{}", messageId, messageBody, e);
            return false;
        }

        return true;
    }
}
