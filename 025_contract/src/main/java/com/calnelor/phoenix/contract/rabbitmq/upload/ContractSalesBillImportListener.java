/*
 * Consumes contract-import messages and restores the sender's user context from the message
 * headers. It then passes the message and that context to the upload validation flow. Afterwards
 * it clears the context, but only when it was filled here.
 */
package com.calnelor.phoenix.contract.rabbitmq.upload;

import com.calnelor.phoenix.contract.rabbitmq.Queues;
import com.calnelor.phoenix.contract.util.ContextUtils;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 合同文件导入完成后 抛出消息到这个队列
 */
@Component
public class ContractSalesBillImportListener {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private ContextHolder<UserContext> contextHolder;

    private UploadToolsManager uploadToolsManager;

    @Autowired
    public ContractSalesBillImportListener(ContextHolder<UserContext> contextHolder, UploadToolsManager uploadToolsManager) {
        this.contextHolder = contextHolder;
        this.uploadToolsManager = uploadToolsManager;
    }

    @RabbitListener(
            queuesToDeclare = @Queue(Queues.CONTRACT_SALES_BILL_IMPORT),
            errorHandler = "mqErrorHandler"
    )
    public void handleUploadMsg(Message message) {
        boolean clearContext = false;
        // The returned flag records whether the holder should be cleared in finally. Since it
        // starts as false, the holder is cleared only when this call reports true.
        clearContext = ContextUtils.fillUserInfoHolder(contextHolder,message.getMessageProperties().getHeaders(), clearContext);
        try {
            uploadToolsManager.uploadContractBillValidateFlow(message,contextHolder.get());
        } catch (Exception e) {
            logger.error("SalesBillImportListener handleUploadMsg failed!", e);
            // Rethrowing lets the mqErrorHandler bean and the listener container see the failure,
            // instead of the message being treated as handled.
            throw new RuntimeException(e);
        } finally {
            if (clearContext) {
                contextHolder.clearContext();
            }
        }
    }
}
