/*
 * Handles red-flush (reversal) notices from the bill.red.invoice queue. The body is a JSON list of
 * NoticeBillReleaseMsg. For each entry, BillInvoiceService.revertBillAndItem restores bills and
 * items and returns the affected bill ids, then ContractTools tells the contract side to abandon
 * the invoice, tagged "redFlush" with the userName header.
 */
package com.calnelor.phoenix.bill.rabbitmq.salesbill;

import com.calnelor.phoenix.bill.core.service.BillInvoiceService;
import com.calnelor.phoenix.bill.core.tools.ContractTools;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 获取红冲信息
 */
@Component
public class RedInvoiceListener {

    private static final Logger logger = LoggerFactory.getLogger(RedInvoiceListener.class);

    @Autowired
    private BillInvoiceService billInvoiceService;

    @Autowired
    private ContractTools contractTools;

    @RabbitListener(queuesToDeclare = @Queue("bill.red.invoice"), errorHandler = "mqErrorHandler")
    public void handleMsg(Message message) {
        logger.info("开票:{}", message.getMessageProperties());
        Map<String, Object> headers = message.getMessageProperties().getHeaders();
        try {
            String body = new String(message.getBody());
            logger.info("红冲开票数据:{}", body);
            List<NoticeBillReleaseMsg> noticeBillMsg = JsonUtils.writeFastJsonToListObject(body,
                NoticeBillReleaseMsg.class);
            // Entries are processed in order, one at a time; if one fails, earlier entries stay
            // reverted and later ones are skipped.
            for (NoticeBillReleaseMsg releaseMsg : noticeBillMsg) {
                // The contract notice depends on the ids this call returns, so the revert must run
                // first.
                List<Long> billIdList = billInvoiceService.revertBillAndItem(releaseMsg, message.getMessageProperties().getHeaders());
                //通知合约还原发票
                contractTools.sendAbandonInvoiceMsg2Contract(billIdList, releaseMsg, "redFlush", headers.get("userName"));
            }

        } catch (Exception e) {
            logger.error("处理开票数据失败",e);
            // Rethrown unwrapped so mqErrorHandler sees the original exception.
            throw e;
        }
    }
}
