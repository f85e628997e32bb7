/*
 * Consumes messages from the openapi batch-match queue that carry a business number, a purchaser
 * group id and an invoice number string. It writes that string into ext1 of the matching sales
 * bill with status 1, then publishes the bill's id on MATCH_FROM_SALESBILL_QUEUE, where
 * MatchFromSalesbillListener reads ext1 back as comma-separated invoice numbers. One example query
 * picks the row for both the update and the later reread. Up to two consumers run at once, and
 * exceptions reach the bean named mqErrorHandler.
 */
package com.calnelor.phoenix.match.rabbitmq;

import com.calnelor.phoenix.match.bean.BatchMatchInvoicesBean;
import com.calnelor.phoenix.match.repository.dao.MtcSalesbillDao;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillExample;
import com.calnelor.purchaser.common.utils.JsonUtils;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Exchange;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.QueueBinding;
import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 监听上传发票业务单号后自动配单
 *
 */
@Component
public class BatchMatchInvoicesListener {

    private final static Logger log = LoggerFactory.getLogger(BatchMatchInvoicesListener.class);

    @Autowired
    MtcSalesbillDao mtcSalesbillDao;

    @Autowired
    RabbitmqService rabbitmqService;

    @RabbitListener(bindings = @QueueBinding(
            exchange = @Exchange(value = "topicExchange", type = "topic"),
            key = "openapi.batch.match.invoices.queue",
            value = @Queue("openapi.batch.match.invoices.queue")
    ), concurrency = "2", autoStartup = "true", errorHandler = "mqErrorHandler")
    @RabbitHandler
    public void batchMatchInvoicesHandler(Message message) {
        // The body is decoded with the platform default charset, because no charset is passed
        // here.
        String msg = new String(message.getBody());
        log.info("batchMatchInvoicesHandler, msg:{}", msg);
        // 解析数据
        BatchMatchInvoicesBean batchMatchInvoicesBean = JsonUtils.writeJsonToObject(msg, BatchMatchInvoicesBean.class);
        // 查询业务单数据
        MtcSalesbillExample example = new MtcSalesbillExample();
        // All three conditions must hold: same business number, same purchaser group id, and
        // status 1. Rows with any other status are never touched.
        example.createCriteria().andSalesbillNoEqualTo(batchMatchInvoicesBean.getBusinessNo())
                .andPurchaserGroupIdEqualTo(batchMatchInvoicesBean.getGroupId())
                .andStatusEqualTo(1);
        // Only ext1 is set on this entity, so the selective update changes that one column and
        // leaves every other column as it was.
        MtcSalesbillEntity entity = new MtcSalesbillEntity();
        entity.setExt1(batchMatchInvoicesBean.getInvoicesStr());
        // A failed update is logged and rethrown, so the row is not reread and its id is not
        // queued.
        try {
            //更新ext1将发票号码取出更新
            mtcSalesbillDao.updateByExampleSelective(entity, example);
        } catch (Exception e) {
            log.error("batchMatchInvoicesHandler更新数据库异常,{}", e);
            throw new RuntimeException(e);
        }
        // The row is read again only to get its id. The same example is reused, so the read sees
        // the row that was just updated.
        MtcSalesbillEntity entityU = mtcSalesbillDao.selectOneByExample(example);
        // The next queue expects only the bare numeric id as text, which
        // MatchFromSalesbillListener parses with Long.parseLong.
        String sendMsg =  entityU.getSalesbillId().toString();
        log.info("触发业务单上传发票号码自动配单抛送队列，sendMsg:{}", sendMsg);
        rabbitmqService.sendByTopicExchange(RabbitQueues.MATCH_FROM_SALESBILL_QUEUE, sendMsg);
    }
}
