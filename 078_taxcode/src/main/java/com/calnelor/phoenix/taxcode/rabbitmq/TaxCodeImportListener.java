/*
 * Consumes messages from the phoenix.taxcode.import queue with up to 30 concurrent consumers and
 * hands each one unchanged to UploadTools.uploadGoodsFlow, the same flow the upload queue listener
 * uses.
 */
package com.calnelor.phoenix.taxcode.rabbitmq;

import com.calnelor.phoenix.taxcode.core.impl.upload.UploadTools;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 监听商品导入消息.
 */
@Service
public class TaxCodeImportListener {
    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private UploadTools uploadTools;

    /**
     * 上传商品.
     */
    @RabbitListener(queuesToDeclare = @Queue("phoenix.taxcode.import"), concurrency = "30")
    public void onImportMessage(Message message) {
        // The whole message, headers included, is passed on; any exception from the flow
        // propagates to the listener container.
        uploadTools.uploadGoodsFlow(message);
    }

}
