/*
 * Consumes upload-result messages for cooperation sales bills. Once the body parses as JSON into a
 * map, CooperationService.sendSalesBillResult is called with no arguments, so no message content
 * is passed on. Success or failure goes back to BaseSQSListener as onMessage's boolean result.
 */
package com.calnelor.phoenix.bill.sqs;

import com.dslplatform.json.DslJson;
import com.dslplatform.json.runtime.Settings;
import com.calnelor.phoenix.bill.core.service.CooperationService;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.sqs.BaseSQSListener;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class CooperationSalesBillUploadResultListener extends BaseSQSListener {


    private static final Logger logger = LoggerFactory.getLogger(CooperationSalesBillUploadResultListener.class);

    @Autowired
    private CooperationService cooperationService;

    @Override
    public boolean onMessage(final String messageId, final Map headers, final String messageBody) {

        logger.debug("messageId:{}, messageBody:{}", messageId, messageBody);

        try {
            DslJson dslJson = new DslJson(Settings.withRuntime()
                    .allowArrayFormat(true)
                    .includeServiceLoader()
            );

            // A body that is not valid JSON throws here, so sendSalesBillResult runs only after a
            // successful parse.
            final Map map = JsonUtils.writeFastJsonToMap(messageBody);

            cooperationService.sendSalesBillResult();
        } catch (final Exception ex) {
            logger.error("process update amount message occurred error, messageId:{}, messageBody:{}", messageId,
                    messageBody, ex);
            return false;
        }

        // Returns true only when parsing and sending complete without throwing.
        return true;
    }
}
