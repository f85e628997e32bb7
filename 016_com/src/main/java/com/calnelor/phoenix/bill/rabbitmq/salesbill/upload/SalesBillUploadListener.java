/*
 * Consumes upload messages from phoenix.bill.upload with five concurrent consumers and passes each
 * to UploadTools.uploadBillFlow, with a user context bound on the thread during the call. When the
 * largeMqmsgKey header is present, the real payload is fetched through SendMsgOssTools and a new
 * Message is built around it with the original properties, so uploadBillFlow sees the same headers
 * with the full body.
 */
package com.calnelor.phoenix.bill.rabbitmq.salesbill.upload;

import com.calnelor.phoenix.bill.core.impl.upload.tools.UploadTools;
import com.calnelor.phoenix.bill.core.tools.SendMsgOssTools;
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
import org.springframework.stereotype.Service;

@Service
public class SalesBillUploadListener {

	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	@Autowired
	private UploadTools uploadTools;
@Autowired
   SendMsgOssTools sendMsgOssTools;
	
	@Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

	@RabbitListener(queuesToDeclare = @Queue("phoenix.bill.upload"), concurrency = "5", errorHandler = "mqErrorHandler")
    public void handleUploadMsg(Message message) {
		boolean clearContext = false;
		// Context is built from headers only when none is already bound; clearContext makes sure
		// that only a context set here is removed in finally.
		if(userInfoHolder.get() == null){
            Map<String,Object> headers = message.getMessageProperties().getHeaders();
            logger.info("msg Headers is {}", JsonUtils.writeObjectToFastJson(headers));
            UserInfo userInfo = ContextUtils.buildContextFromMap(headers);
            logger.info("userInfo is {}", JsonUtils.writeObjectToFastJson(userInfo));
            userInfoHolder.put(userInfo);
            clearContext = true;
        }
		try{
            //如果存在，说明数据是从 oss方式获取。
            Map<String,Object> headers = message.getMessageProperties().getHeaders();
            if (headers.containsKey("largeMqmsgKey")){
                String key = String.valueOf(headers.get("largeMqmsgKey"));
                String data = sendMsgOssTools.getDataFromKey(key);
                // Reusing the original MessageProperties keeps every header, including
                // largeMqmsgKey, on the rebuilt message; the body is the fetched string's bytes in
                // the platform default charset.
                Message messageData =new Message(data.getBytes(),message.getMessageProperties());
                uploadTools.uploadBillFlow(messageData);
            }else {
                uploadTools.uploadBillFlow(message);
            }
        } catch (Exception e) {
	        logger.error("SalesBillUploadListener handleUploadMsg failed!", e);
            // Failures are wrapped and rethrown so mqErrorHandler and the listener container
            // handle them.
            throw new RuntimeException(e);
        } finally {
            if (clearContext) {
                userInfoHolder.clearContext();
            }
        }
    }
}
