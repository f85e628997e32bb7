/*
 * Consumes import messages from phoenix.bill.import with five concurrent consumers and hands each
 * one to UploadTools.uploadBillFlow. If no user context is bound on the consuming thread, one is
 * built from the message headers and placed in UserInfoHolder for the duration of the call, then
 * cleared afterwards.
 */
package com.calnelor.phoenix.bill.rabbitmq.salesbill.upload;

import com.calnelor.phoenix.bill.core.impl.upload.tools.UploadTools;
import com.calnelor.phoenix.bill.utils.ContextUtils;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SalesBillImportListener {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private UploadTools uploadTools;


    @RabbitListener(queuesToDeclare = @Queue("phoenix.bill.import"), concurrency = "5", errorHandler = "mqErrorHandler")
    public void handleUploadMsg(Message message) {
        // Records whether this call installed the context, so only a context it created is cleared
        // and one already bound is left in place.
        boolean clearContext = false;
        if (userInfoHolder.get() == null) {
            Map<String, Object> headers = message.getMessageProperties().getHeaders();
            logger.info("msg Headers is {}", JsonUtils.writeObjectToFastJson(headers));
            UserInfo userInfo = ContextUtils.buildContextFromMap(headers);
            logger.info("userInfo is {}", JsonUtils.writeObjectToFastJson(userInfo));
            userInfoHolder.put(userInfo);
            clearContext = true;
        }
        try {
            uploadTools.uploadBillFlow(message);
        } catch (Exception e) {
            logger.error("SalesBillImportListener handleUploadMsg failed!", e);
            // Wrapping and rethrowing lets the listener container and the configured
            // mqErrorHandler see the failure rather than having it swallowed here.
            throw new RuntimeException(e);
        } finally {
            if (clearContext) {
                userInfoHolder.clearContext();
            }
        }
    }
}
