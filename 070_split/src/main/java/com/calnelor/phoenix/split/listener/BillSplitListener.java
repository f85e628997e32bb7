/*
 * Consumes split messages from the queues listed in split.queue.names, runs the bill split and
 * reports the outcome to the callback system. The payload is either the request JSON or, when the
 * isPath header is true, an OSS object path from which the JSON is read. The split result, or a
 * failure code and message, is wrapped in a SplitResponse and serialized. That JSON is compressed
 * above 1 MiB and stored in OSS, and then a one-day presigned URL is posted through
 * CallbackService with the compress flag and the txId.
 */
package com.calnelor.phoenix.split.listener;

import com.alibaba.fastjson.JSON;
import com.aliyun.oss.OSSClient;
import com.aliyun.oss.model.OSSObject;
import com.google.common.base.Stopwatch;
import com.google.common.collect.ImmutableMap;
import com.calnelor.phoenix.split.config.CallbackRuleConfig;
import com.calnelor.phoenix.split.domain.SplitDataMetadata;
import com.calnelor.phoenix.split.model.BillInfo;
import com.calnelor.phoenix.split.model.CreatePreInvoiceParam;
import com.calnelor.phoenix.split.model.SplitPreInvoiceInfo;
import com.calnelor.phoenix.split.model.SplitResponse;
import com.calnelor.phoenix.split.model.SplitRule;
import com.calnelor.phoenix.split.service.CallbackService;
import com.calnelor.phoenix.split.service.impl.Bill2PreInvoiceService;
import com.calnelor.phoenix.split.util.CommonTools;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.messaging.Message;
import org.springframework.stereotype.Component;

@Component
public class BillSplitListener {

    @Autowired
    private Bill2PreInvoiceService bill2PreInvoiceService;

    @Autowired
    private OSSClient ossClient;

    @Autowired
    private CallbackService callbackService;

    @Value("${aliyun.oss.bucketName}")
    private String bucketName;

    @Autowired
    private CallbackRuleConfig callbackRuleConfig;

    private Logger logger = LoggerFactory.getLogger(BillSplitListener.class);

    /**
     * 1048576 bytes is 1 MiB, and only serialized responses strictly larger than this are
     * compressed: 1,048,577 bytes is compressed, while 1,048,576 is stored as is.
     */
    private long compressThreshold = 1048576L;

    @RabbitListener(queues = "#{'${split.queue.names}'.split(',')}")
    public void consumerSplitMsg(Message<String> message) {
        Stopwatch stopwatch = Stopwatch.createStarted();
        String originalName = Thread.currentThread().getName();
        String txId = (String) message.getHeaders().get("txId");
        String routeKey = (String) message.getHeaders().get("routeKey");
        // The thread is renamed after the txId so this message's log lines can be told apart; the
        // finally block restores the original name whatever the outcome.
        Thread.currentThread().setName("split-" + txId);
        SplitResponse splitResponse = new SplitResponse();
        try {
            String messageBody = message.getPayload();
            // The header is unboxed, so a message without isPath throws here, and the catch turns
            // that into a failure response like any other error.
            boolean isPath = (boolean) message.getHeaders().get("isPath");
            if (isPath) {
                messageBody = queryDataFromOss(messageBody);
            }
            CreatePreInvoiceParam createPreInvoiceParam = JSON.parseObject(messageBody, CreatePreInvoiceParam.class);
            BillInfo billInfo = createPreInvoiceParam.getBillInfo();
            SplitRule rule = createPreInvoiceParam.getRule();
            // A missing rule code falls back to "default", as in the synchronous endpoint.
            List<SplitPreInvoiceInfo> splitPreInvoiceInfoList = bill2PreInvoiceService.createPreInvoiceFromBill(billInfo, rule, createPreInvoiceParam.getRuleCode() == null ? "default" : createPreInvoiceParam.getRuleCode());
            splitResponse.setCode("BSCTZZ0001");
            splitResponse.setResult(splitPreInvoiceInfoList);
        } catch (Exception e) {
            logger.error("consumer split message fail!", e);
            splitResponse.setCode("BSCTZZ0500");
            splitResponse.setMessage(e.getMessage());
        } finally {
            Thread.currentThread().setName(originalName);
        }
        // Upload and callback sit outside the try, so their exceptions leave this method instead
        // of being reported as a split failure.
        SplitDataMetadata metadata = upload2Oss(splitResponse);
        send2CallBackSystem(metadata, routeKey, txId);
        logger.info("consumer id = {} split message, elapsed time = {} ms", txId, stopwatch.elapsed().toMillis());
    }

    private void send2CallBackSystem(SplitDataMetadata metadata, String routeKey, String txId) {
        logger.info("send2CallBackSystem url = {}", metadata.getUrl());
        callbackService.sendCallbackRequest(ImmutableMap.of("ossUrl", metadata.getUrl(), "compress", metadata.isCompress(), "txId", txId), callbackRuleConfig.getRuleNameByKey(routeKey));
    }

    private SplitDataMetadata upload2Oss(SplitResponse splitResponse) {
        Stopwatch stopwatch = Stopwatch.createStarted();
        SplitDataMetadata metadata = new SplitDataMetadata();
        byte[] data = JSON.toJSONString(splitResponse).getBytes();
        // The compress flag is carried into the callback body next to the URL; the log prints the
        // compressed size in whole KiB, so 300000 bytes prints 292.
        if (data.length > compressThreshold) {
            data = CommonTools.compress(data);
            metadata.setCompress(true);
            logger.info("data size = {}",data.length / 1024);
        }
        String objectName = CommonTools.createOssObjName(null);
        ossClient.putObject(bucketName, objectName, new ByteArrayInputStream(data));
        logger.info("upload2Oss, elapsed time = {}", stopwatch.elapsed().toMillis());
        String url = generateUrl(objectName);
        metadata.setUrl(url);
        return metadata;
    }

    private String generateUrl(String objectName) {
        Stopwatch stopwatch = Stopwatch.createStarted();
        // The presigned URL expires one day from now, computed in the system default time zone.
        URL url = ossClient.generatePresignedUrl(bucketName, objectName, Date.from(LocalDateTime.now().plusDays(1).atZone(ZoneId.systemDefault()).toInstant()));
        logger.info("generateUrl, elapsed time = {}", stopwatch.elapsed().toMillis());
        return url.toString();
    }

    private String queryDataFromOss(String path) throws IOException {
        // try-with-resources closes the OSS object after reading. The lines are rejoined with the
        // platform line separator, so the stored line endings are not kept byte for byte.
        try (OSSObject ossObject = ossClient.getObject(bucketName, path)) {
            return new BufferedReader(new InputStreamReader(ossObject.getObjectContent())).lines().collect(Collectors.joining(System.lineSeparator()));
        }
    }
}
