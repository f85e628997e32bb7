/*
 * Consumes import-result messages and hands each one to the manager to save contract-to-bill
 * relations. Unlike the import listener, it restores no user context before the manager's call.
 */
package com.calnelor.phoenix.contract.rabbitmq.upload;

import com.calnelor.phoenix.contract.rabbitmq.Queues;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 其他单据上传后会抛消息到这个队列
 */
@Component
public class ContractSalesBillSaveRelationListener {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private UploadToolsManager uploadToolsManager;

    @Autowired
    public ContractSalesBillSaveRelationListener( UploadToolsManager uploadToolsManager) {
        this.uploadToolsManager = uploadToolsManager;
    }

    /**
     * The queue is declared on startup if it is absent, so this listener does not rely on it being
     * created elsewhere.
     */
    @RabbitListener(
            queuesToDeclare = @Queue(Queues.SALES_CONTRACT_BILL_IMPORT_RESULT),
            errorHandler = "mqErrorHandler"
    )
    public void handleSalesBillImportMsg(Message message) {

        try {
            logger.info("==================================handleSalesBillImportMsg=========================");
            uploadToolsManager.saveContractBillRefList(message);
        } catch (Exception e) {
            logger.error("ContractSalesBillSaveRelationListener handleSalesBillImportFailMsg failed!", e);
            // Wrapping and rethrowing passes the failure to the mqErrorHandler bean, rather than
            // letting the message count as processed.
            throw new RuntimeException(e);
        }
    }
}
