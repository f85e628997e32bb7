/*
 * Consumes messages from the queue named by SQSQueues.ANT_SALESBILL_AUDIT_INVALID_TO_PHX, turns
 * each body into a CooperInvalidBillAuditVo and passes it to CooperationService.applyInvalidBill.
 * The boolean returned to BaseSQSListener tells it the outcome: true after a successful call or an
 * unparsable body, false when the service throws.
 */
package com.calnelor.phoenix.bill.sqs;

import com.calnelor.phoenix.bill.client.model.CooperInvalidBillAuditVo;
import com.calnelor.phoenix.bill.core.service.CooperationService;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.sqs.BaseSQSListener;
import com.calnelor.xplat.aws.spring.annotation.SQSListener;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @Description: 协同账单无效确认申请
 */
@SQSListener(queueName = SQSQueues.ANT_SALESBILL_AUDIT_INVALID_TO_PHX,attributeAll = true)
public class CooperationSalesBillVoidAuditListener extends BaseSQSListener{
    private static final Logger logger = LoggerFactory.getLogger(CooperationSalesBillVoidAuditListener.class);

    @Autowired
    private CooperationService cooperationService;

    @Override
    public boolean onMessage(String messageId, Map headers, String messageBody) {
        // The body is already a String, so serializing it again logs it as a quoted, escaped JSON
        // string.
        logger.info("CooperationSalesBillVoidAuditListener-messageBody:{}", JsonUtils.writeObjectToFastJson(messageBody));
        // Malformed JSON does not throw here: JsonUtils logs the error and yields null, so a null
        // result is acknowledged, as no redelivery can parse it, instead of reaching applyInvalidBill.
        CooperInvalidBillAuditVo cooperInvalidBillAuditVo = JsonUtils.writeFastJsonToObject(messageBody,CooperInvalidBillAuditVo.class);
        if (cooperInvalidBillAuditVo == null) {
            logger.error("CooperationSalesBillVoidAuditListener-unparsable messageBody, messageId:{}", messageId);
            return true;
        }
        try {
            cooperationService.applyInvalidBill(cooperInvalidBillAuditVo);
        } catch (Exception e) {
            logger.error("CooperationSalesBillVoidAuditListener-applyInvalidBill failed, messageId:{}", messageId, e);
            // Unlike the unparsable case, a service failure is reported as false and logged with
            // the messageId so it can be matched to the queue message.
            return false;
        }
        return true;
    }
}
