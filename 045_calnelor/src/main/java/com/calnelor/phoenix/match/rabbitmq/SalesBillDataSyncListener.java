/*
 * Consumes sales bill sync messages, each a JSON array of records that carry a tableName and a
 * JSON content string. It upserts AP-type records into the local sales bill or sales bill item
 * tables, keyed by their primary key. A sales bill header that is inserted for the first time also
 * gets its id published on MATCH_FROM_SALESBILL_QUEUE, which starts automatic matching in
 * MatchFromSalesbillListener. Updates and item rows never trigger matching. Records for other
 * tables, or with other bill types, are skipped without an error. One consumer runs, and failures
 * are rethrown to mqErrorHandler.
 */
package com.calnelor.phoenix.match.rabbitmq;

import com.calnelor.phoenix.match.bean.SyncSalesBillDataBean;
import com.calnelor.phoenix.match.bean.SyncSalesBillItemDataBean;
import com.calnelor.phoenix.match.common.mapstruct.NewMatchMapper;
import com.calnelor.phoenix.match.repository.dao.MtcSalesbillDao;
import com.calnelor.phoenix.match.repository.dao.MtcSalesbillItemDao;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillItemEntity;
import com.calnelor.phoenix.tools.util.NullableUtil;
import com.calnelor.xplatframework.utils.JsonUtils;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 销项单据数据更新监听获取
 *
 */
@Component
public class SalesBillDataSyncListener {

    private final static Logger logger = LoggerFactory.getLogger(SalesBillDataSyncListener.class);

    @Autowired
    private MtcSalesbillDao mtcSalesbillDao;

    @Autowired
    private MtcSalesbillItemDao mtcSalesbillItemDao;

    @Autowired
    private NewMatchMapper newMatchMapper;

    @Autowired
    RabbitmqService rabbitmqService;

    /**
     * Only records whose business bill type equals this value are stored; all others are dropped.
     */
    private static final  String BUSINESS_BILLTYPE = "AP";
    // mq table name key
    private static final String ORD_SALESBILL = "ord_salesbill";
    private static final String ORD_SALESBILL_ITEM = "ord_salesbill_item";

    /**
     * queuesToDeclare makes the container declare the queue if it is missing; with no binding
     * given, the queue receives messages by its name on the default exchange.
     */
    @RabbitListener(queuesToDeclare = @Queue(RabbitQueues.MATCH_BILL_DATA_SYNC_LISTENER),
            concurrency = "1", autoStartup = "true", errorHandler = "mqErrorHandler")
    @RabbitHandler
    public void getMatchBillDataListener(Message message) {
        String msg = new String(message.getBody());
        // Any failure aborts the remaining records of this message, is logged and is passed on to
        // the error handler; records already written stay written.
        try {
            // The body must be a JSON array. An empty or null list ends processing quietly.
            List<Map> resultInfo = JsonUtils.writeJsonToListObject(msg, Map.class);
            if (CollectionUtils.isEmpty(resultInfo)) {
                return;
            }
            resultInfo.forEach(x -> {
                // A record whose tableName matches neither constant falls through both branches
                // and is ignored.
                if (ORD_SALESBILL.equals(x.get("tableName"))) {
                    // content is turned back into a string and parsed a second time, so it must
                    // hold the JSON of one bill.
                    SyncSalesBillDataBean syncSalesBillDataBean =JsonUtils.writeJsonToObject(x.get("content").toString(), SyncSalesBillDataBean.class);
                    //如果不是AP单据则不记录
                    if (!BUSINESS_BILLTYPE.equals(syncSalesBillDataBean.getBusinessBillType())) {
                        // This return leaves only the lambda, so processing goes on with the next
                        // record in the list.
                        return;
                    }
                    logger.info("接收销项推送AP单据主信息:{}", syncSalesBillDataBean);
                    // The entity is mapped before the lookup, so the same mapped object serves for
                    // either the update or the insert.
                    MtcSalesbillEntity mtcSalesbillEntity = newMatchMapper.syncSalesToEntity(syncSalesBillDataBean);
                    Long salesbillId = syncSalesBillDataBean.getSalesbillId();
                    MtcSalesbillEntity entity = mtcSalesbillDao.selectByPrimaryKey(salesbillId);
                    //salesbillId已存在则更新为最新数据,否则新增
                    if (entity != null) {
                        // A selective update writes only non-null fields, so fields missing from
                        // the pushed data keep their stored values.
                        mtcSalesbillDao.updateByPrimaryKeySelective(mtcSalesbillEntity);
                    }else {
                        // Publishing happens after the insert, so the matching listener finds the
                        // new row when it loads it by id.
                        mtcSalesbillDao.insertSelective(mtcSalesbillEntity);
                        //新插入则需要自动配单
                        rabbitmqService.sendByTopicExchange(RabbitQueues.MATCH_FROM_SALESBILL_QUEUE, NullableUtil.toStringValue(salesbillId,"0"));
                    }
                } else if (ORD_SALESBILL_ITEM.equals(x.get("tableName"))) {
                    SyncSalesBillItemDataBean  syncSalesBillItemDataBean =JsonUtils.writeJsonToObject(x.get("content").toString(), SyncSalesBillItemDataBean.class);
                    if (!BUSINESS_BILLTYPE.equals(syncSalesBillItemDataBean.getBusinessBillType())) {
                        return;
                    }
                    logger.info("接收销项推送AP单据明细信息:{}", syncSalesBillItemDataBean);
                    MtcSalesbillItemEntity mtcSalesbillItemEntity = newMatchMapper.syncSalesItemToEntity(syncSalesBillItemDataBean);
                    // Items are upserted by their own item id in the same way, but they never
                    // trigger automatic matching.
                    MtcSalesbillItemEntity entity = mtcSalesbillItemDao.selectByPrimaryKey(syncSalesBillItemDataBean.getSalesbillItemId());
                    if (entity != null) {
                        mtcSalesbillItemDao.updateByPrimaryKeySelective(mtcSalesbillItemEntity);
                    }else {
                        mtcSalesbillItemDao.insertSelective(mtcSalesbillItemEntity);
                    }
                }
            });
        } catch (Exception e) {
            logger.error("getMatchBillDataListener,exception", e);
            // Runtime exceptions are rethrown as they are and checked ones are wrapped, so the
            // error handler always receives a RuntimeException.
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }
}
