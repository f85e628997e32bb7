/*
 * Queues a split request on the ZT_BILL_SPLIT exchange and returns a fresh transaction id without
 * waiting for the split. Payloads above splitMsgLimit bytes are stored in OSS under a dated tenant
 * path, and only that path is queued; the isPath header tells the consumer which form it got.
 */
package com.calnelor.phoenix.split.service;

import com.alibaba.fastjson.JSON;
import com.aliyun.oss.OSSClient;
import com.calnelor.phoenix.split.model.CreatePreInvoiceParam;

import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import java.util.UUID;

import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class SplitMsgProcessService {

    @Value("${splitMsgLimit}")
    private int splitMsgLimit;

    @Value("${aliyun.oss.bucketName}")
    private String bucketName;

    @Autowired
    private RabbitTemplate rabbitTemplate;

    @Autowired
    private OSSClient ossClient;

    public String processSplitMsg(long tenantId, CreatePreInvoiceParam createPreInvoiceParam) {
        String data = JSON.toJSONString(createPreInvoiceParam);
        boolean isPath = false;
        // A random UUID with the hyphens removed, which is 32 lowercase hex characters.
        String txId = UUID.randomUUID().toString().replace("-","").toLowerCase();
        // oversized payloads go to OSS and only the object path is sent through the queue
        if (data.getBytes().length > splitMsgLimit) {
            data = sendOss(data, tenantId, txId);
            isPath = true;
        }
        // Copied to an effectively final local because the lambda below cannot capture isPath,
        // which is reassigned.
        final boolean finalIsPath = isPath;
        // The header names txId, isPath and routeKey match those BillSplitListener reads; the
        // routing key serves both as the AMQP routing key and as a header.
        rabbitTemplate.convertAndSend("ZT_BILL_SPLIT", createPreInvoiceParam.getRoutingKey(), data, message -> {
            message.getMessageProperties().setHeader("txId", txId);
            message.getMessageProperties().setHeader("isPath", finalIsPath);
            message.getMessageProperties().setHeader("routeKey", createPreInvoiceParam.getRoutingKey());
            return message;
        });
        return txId;
    }

    private String sendOss(String data, long tenantId, String txId) {
        String filePath = createPath(tenantId, txId);
        ossClient.putObject(bucketName, filePath, new ByteArrayInputStream(data.getBytes()));
        return filePath;
    }

    private String createPath(long tenantId, String txId) {
        LocalDate now = LocalDate.now();
        // Month and day are not zero-padded, so the third month gives a segment of 3 rather than
        // 03; the txId keeps each path unique.
        return now.getYear() + "/" + now.getMonthValue() + "/" + now.getDayOfMonth() + "/" + tenantId + "/" + txId;
    }
}
