/*
 * Consumes sales-bill upload messages and hands each one to the sales-bill facade. Before
 * processing it makes sure a user context exists, building one from the message headers when none
 * is present, and it clears that context afterwards. When the headers carry largeMqmsgKey, the
 * body is replaced with data fetched by that key before the facade sees it. Failures inside
 * processing are caught, reported through a DingDing warning that carries the headers, and logged
 * instead of being rethrown.
 */
package com.calnelor.phoenix.bill.listeners.rabbitmq;

import com.calnelor.phoenix.bill.core.tools.SendMsgOssTools;
import com.calnelor.phoenix.bill.core.utils.ContextUtils;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.facade.SalesbillFacade;
import com.calnelor.phoenix.bill.core.utils.DingDingUtils;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SalesBillUploadListener {
    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private SalesbillFacade salesbillFacade;

    @Autowired
    SendMsgOssTools sendMsgOssTools;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    DingDingUtils dingDingUtils;


    /**
     * Up to five consumers read this queue at once. Only exceptions raised before the try block,
     * such as while building the user context, can reach mqErrorHandler, because everything inside
     * the try is caught here.
     */
    @RabbitListener(queuesToDeclare = @Queue(value = "phoenix.bill.upload"), concurrency = "5", errorHandler = "mqErrorHandler")
    public void handleUploadMsg(Message message) {
        Map<String, Object> headers = message.getMessageProperties().getHeaders();
        logger.info("msg Headers is {}", JsonUtils.writeObjectToFastJson(headers));
        UserInfo userInfo = userInfoHolder.get();
        if (userInfo == null) {
            userInfo = ContextUtils.buildContextFromMap(headers);
            logger.info("userInfo is {}", JsonUtils.writeObjectToFastJson(userInfo));
            userInfoHolder.put(userInfo);
        }
        logger.info("userInfo is {}", JsonUtils.writeObjectToFastJson(userInfo));
        try {
            if(headers.containsKey("largeMqmsgKey")){
                String key = String.valueOf(headers.get("largeMqmsgKey"));
                String ossData= sendMsgOssTools.getDataFromKey(key);
                // The new Message keeps the original properties, so the facade still sees the same
                // headers. Note that getBytes uses the platform default charset.
                message = new Message(ossData.getBytes(),message.getMessageProperties());
            }
            salesbillFacade.salesbillUpload(message);
        } catch (Exception e) {
            dingDingUtils.sendMsgMarkDownWarn("rabbit队列消费异常 ","phoenix-salebill-upload",JsonUtils.writeObjectToFastJson(headers));
            logger.error("SalesBillUploadListener handleUploadMsg failed!",e);
        }finally{
            if(Objects.nonNull(userInfoHolder.get())){
                userInfoHolder.clearContext();
            }
        }
    }
}
