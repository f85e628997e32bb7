/*
 * Sends an uploaded sales bill to the "phoenix.bill.upload" queue without processing it here. It
 * builds the message headers from the upload's metadata and the caller's user info, then
 * serializes the message body to JSON. If the JSON needs to go to a file, the JSON is stored in
 * object storage and only the storage key travels in a header. If storing fails, the full JSON is
 * sent instead. A stopwatch times the whole call and its result is logged.
 */
package com.calnelor.phoenix.bill.core.impl.upload;

import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.UploadMessage;
import com.calnelor.phoenix.bill.constant.MinioConstant;
import com.calnelor.phoenix.bill.core.service.BillUploadService;
import com.calnelor.phoenix.bill.core.tools.SendMsgOssTools;
import com.calnelor.phoenix.bill.core.utils.DateTools;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StopWatch;

@Service
public class BillUploadServiceImpl implements BillUploadService {
    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private IDGenerator idGenerator;

    @Autowired
    private RabbitmqService rabbitmqService;

    @Autowired
    SendMsgOssTools sendMsgOssTools;

    @Override
    public Response uploadBill(UploadMessage uploadMessage, UserInfo userInfo) {
        StopWatch watch = new StopWatch("异步上传接口耗时");
        watch.start("异步上传接口耗时");
        // The consumer reads upload metadata, such as version, origin, status and bill type, and
        // caller identity, such as group, org and user, from these headers.
        Map<String, Object> headers = Maps.newHashMap();
        //大报文先存入对象存储，消息只带存储key；否则直接发送报文
        headers.put("versionNo", uploadMessage.getVersionNo());
        headers.put("systemOrig", uploadMessage.getSystemOrig());
        headers.put("status", uploadMessage.getStatus());
        headers.put("customNo", uploadMessage.getCustomNo());
        headers.put("groupId", userInfo.getGroupId());
        headers.put("orgId", userInfo.getOrgId());
        headers.put("orgCode", userInfo.getOrgCode());
        headers.put("userId", userInfo.getUserId());
        headers.put("userName", userInfo.getUserName());
        headers.put("mobile", userInfo.getMobile());
        headers.put("groupCode", userInfo.getGroupCode());
        headers.put("businessBillType", uploadMessage.getBusinessBillType());
        headers.put("terminalCode", uploadMessage.getTerminalCode());
        headers.put("terminalName", uploadMessage.getTerminalName());
        // Records when the upload was sent.
        headers.put("start", DateTools.time());
        MessageProperties messageProperties = new MessageProperties();
        messageProperties.getHeaders().putAll(headers);
        String json = JsonUtils.writeObjectToFastJson(uploadMessage.getMessage());
        // sendMsgOssTools decides from the JSON string whether it goes to storage or is sent
        // inline.
        boolean needToConvertTofile = sendMsgOssTools.needConvertToFile(json);
        if (needToConvertTofile) {
            // A random UUID suffix gives each stored payload its own path under the sales bill
            // data prefix.
            String random = UUID.randomUUID().toString();
            String filePath = MinioConstant.SALES_BILL_DATA_PATH + random;
            String key = null;
            try {
                // An exception here, or a null return, leaves key null, so the send below falls
                // back to carrying the JSON itself.
                key = sendMsgOssTools.putFile(json, filePath);
                logger.info("上传单据大报文后缀:{},生成的key:{}", random, key);
                if (key != null) {
                    // The key goes into the same headers map that is passed to send, so the
                    // consumer receives it.
                    headers.put("largeMqmsgKey", key);
                } else {
                    logger.info("上传单据大报文处理有错误.走大报文直接大报文传输");
                }

            } catch (Exception e) {
                logger.error("上传单据大报文到oss/minio异常", e);
            }
            // In this branch the body is empty when the headers carry the key, and otherwise the
            // payload is sent directly.
            rabbitmqService.send("phoenix.bill.upload", key != null ? "" : json, headers);
        } else {
            rabbitmqService.send("phoenix.bill.upload", json, headers);
        }

        // The timing covers serialization, any storage upload and the queue send.
        watch.stop();
        logger.info(watch.prettyPrint());
        // OK only means the message was handed to the queue, not that the bill was processed.
        return Response.from(Response.OK, "导入单据消息发送成功");
    }
}
