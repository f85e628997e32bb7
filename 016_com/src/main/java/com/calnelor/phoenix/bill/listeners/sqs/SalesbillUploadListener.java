/*
 * Consumes messages from the sales-bill upload queue and hands them to
 * SalesbillFacade.salesbillUpload. First it makes sure a user context is held for the thread,
 * taking it from the holder or rebuilding it from message headers. Then it repackages the body and
 * headers as a Spring AMQP Message for the facade. Failures are logged and reported through
 * DingDingUtils. The context is cleared in finally, so the next message handled on the thread
 * starts without it.
 */
package com.calnelor.phoenix.bill.listeners.sqs;

import com.calnelor.phoenix.bill.core.utils.ContextUtils;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.facade.SalesbillFacade;
import com.calnelor.phoenix.bill.core.utils.DingDingUtils;
import com.calnelor.phoenix.sqs.BaseSQSListener;
import com.calnelor.xplat.aws.spring.annotation.SQSListener;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @Description 结算单上传中间库MQ Listener
 */
@SQSListener(queueName = SQSQueues.SALES_BILL_UPLOAD_REQUEST, namespace = "salesbillupload", attributeAll = true)
public class SalesbillUploadListener extends BaseSQSListener{

    private static final Logger logger = LoggerFactory.getLogger(SalesbillUploadListener.class);
    @Autowired
    private SalesbillFacade salesbillFacade;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    DingDingUtils dingDingUtils;

    /**
     * Returns the facade's boolean on success, or true whenever an exception is caught.
     */
    @Override
    public boolean onMessage(String messageId,Map headers,String messageBody) {

        logger.info("messageId:{},headers:{}, messageBody:{}",messageId,headers, messageBody);
        UserInfo userInfo = userInfoHolder.get();

        // Headers are consulted only when no context is held, so an existing context takes
        // precedence over the message's headers.
        if (userInfo == null) {
            userInfo = ContextUtils.buildContextFromMap(headers);
            logger.info("userInfo is {}",JsonUtils.writeObjectToFastJson(userInfo));
            userInfoHolder.put(userInfo);
        }
        logger.info("userInfo is {}",JsonUtils.writeObjectToFastJson(userInfo));
        try {
            MessageProperties messageProperties = new MessageProperties();
            messageProperties.getHeaders().putAll(headers);
            // getBytes() encodes the body with the platform default charset.
            Message messageData = new Message(messageBody.getBytes(), messageProperties);
            return salesbillFacade.salesbillUpload(messageData);
        } catch (Exception e) {
            logger.error("SalesBillUploadListener failed!", e);
            dingDingUtils.sendMsgMarkDownWarn("SQS队列消费异常 ", SQSQueues.SALES_BILL_UPLOAD_REQUEST,
                    JsonUtils.writeObjectToFastJson(headers));
            // The failure still yields true, the same value as a success; only the log and the
            // warning above record it.
            return true;
        } finally {
            // Clears whatever context is held, including one present before this call, not only
            // one rebuilt from headers.
            if (Objects.nonNull(userInfoHolder.get())) {
                userInfoHolder.clearContext();
            }
        }
    }

}
