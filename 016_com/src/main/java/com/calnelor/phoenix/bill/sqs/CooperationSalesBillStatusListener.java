/*
 * Consumes status-change messages for cooperation sales bills from an SQS queue. Each message body
 * is parsed into a BillStatusChangeModel and passed to CooperationService to update the bill's
 * status. onMessage reports the outcome to BaseSQSListener through its boolean result: false on
 * any exception.
 */
package com.calnelor.phoenix.bill.sqs;

import com.dslplatform.json.DslJson;
import com.dslplatform.json.runtime.Settings;
import com.calnelor.phoenix.bill.core.service.CooperationService;
import com.calnelor.phoenix.bill.sqs.model.BillStatusChangeModel;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.sqs.BaseSQSListener;
import com.calnelor.xplat.aws.spring.annotation.SQSListener;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@SQSListener(queueName = "ant-salesbill-status-cooperation-to-phx", attributeAll = true)
public class CooperationSalesBillStatusListener extends BaseSQSListener {


    private static final Logger logger = LoggerFactory.getLogger(CooperationSalesBillStatusListener.class);

    @Autowired
    private CooperationService cooperationService;

    /**
     * The headers map is not read. Only the body drives processing, and the messageId appears only
     * in log lines.
     */
    @Override
    public boolean onMessage(final String messageId, final Map headers, final String messageBody) {

        logger.debug("messageId:{}, messageBody:{}", messageId, messageBody);

        try {
            DslJson dslJson = new DslJson(Settings.withRuntime()
                    .allowArrayFormat(true)
                    .includeServiceLoader()
            );

            // Parsing goes through JsonUtils. A malformed body throws here, which skips the
            // service call and lands in the catch below.
            final BillStatusChangeModel billStatusChangeModel = JsonUtils.writeFastJsonToObject(messageBody, BillStatusChangeModel.class);

            cooperationService.updateSalesBillStatus(billStatusChangeModel);
        } catch (final Exception ex) {
            logger.error("process update amount message occurred error, messageId:{}, messageBody:{}", messageId,
                    messageBody, ex);
            return false;
        }

        // Returns true only when the message was processed without an exception above.
        return true;
    }
}
