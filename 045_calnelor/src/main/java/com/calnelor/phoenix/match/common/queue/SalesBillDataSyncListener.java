/*
 * Consumes sales bill sync messages from RabbitMQ and upserts them into the match tables. Each
 * message is a JSON array of entries whose tableName selects the target: bill headers, kept only
 * when their business bill type is AP, or bill items, kept with no type check. Each entry is
 * looked up by primary key; a found row has the sync values copied onto it and is updated,
 * otherwise a new entity is filled and inserted.
 */
package com.calnelor.phoenix.match.common.queue;

import com.calnelor.phoenix.match.bean.SyncSalesBillDataBean;
import com.calnelor.phoenix.match.bean.SyncSalesBillItemDataBean;
import com.calnelor.phoenix.match.common.utils.CommonTools;
import com.calnelor.phoenix.match.repository.dao.MtcSalesbillDao;
import com.calnelor.phoenix.match.repository.dao.MtcSalesbillItemDao;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillEntity;
import com.calnelor.phoenix.match.repository.model.MtcSalesbillItemEntity;
import com.calnelor.xplatframework.utils.JsonUtils;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.AmqpRejectAndDontRequeueException;
import org.springframework.amqp.rabbit.annotation.Queue;
import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class SalesBillDataSyncListener {

    private static final Logger logger = LoggerFactory.getLogger(SalesBillDataSyncListener.class);

    @Autowired
    private MtcSalesbillDao mtcSalesbillDao;

    @Autowired
    private MtcSalesbillItemDao mtcSalesbillItemDao;

    @RabbitListener(queuesToDeclare = @Queue(Queues.MATCH_BILL_DATA_SYNC_LISTENER))
    @RabbitHandler
    @Transactional
    public void getMatchBillDataListener(String msg){
        logger.info("========getMatchBillDataListener========:{}", msg);
        try {
            // A payload that is not a JSON array fails here and ends in the catch below.
            List<Map> resultInfo = JsonUtils.writeJsonToListObject(msg,Map.class);
            if (!CommonTools.isEmpty(resultInfo)) {
                resultInfo.forEach(x -> {
                    // Entries with any other tableName are skipped without logging.
                    if ("ord_salesbill".equals(x.get("tableName"))) {
                        // The content field is itself JSON text parsed into the sync bean; an
                        // entry without content throws, rejecting the whole message.
                        SyncSalesBillDataBean syncSalesBillDataBean = JsonUtils.writeJsonToObject(x.get("content").toString(),SyncSalesBillDataBean.class );
                        // Headers of any other business bill type are ignored, while later entries
                        // in the same message are still handled.
                        if ("AP".equals(syncSalesBillDataBean.getBusinessBillType())) {
                            Long salesbillId = syncSalesBillDataBean.getSalesbillId();
                            // The lookup decides between update and insert, so resending the same
                            // entry updates the row instead of adding a duplicate.
                            MtcSalesbillEntity entity = mtcSalesbillDao.selectByPrimaryKey(salesbillId);
                            if (entity!= null) {
                                CommonTools.copyProperties(syncSalesBillDataBean,entity);
                                mtcSalesbillDao.updateByPrimaryKeySelective(entity);
                            } else {
                                entity = new MtcSalesbillEntity();
                                CommonTools.copyProperties(syncSalesBillDataBean,entity);
                                mtcSalesbillDao.insertSelective(entity);
                            }
                        }
                    } else if ("ord_salesbill_item".equals(x.get("tableName"))) {
                        SyncSalesBillItemDataBean syncSalesBillItemDataBean = JsonUtils.writeJsonToObject(x.get("content").toString(),SyncSalesBillItemDataBean.class );
                        // Items are upserted by their own id, whatever the type of their parent
                        // bill.
                        Long salesbillItemId = syncSalesBillItemDataBean.getSalesbillItemId();
                        MtcSalesbillItemEntity entity = mtcSalesbillItemDao.selectByPrimaryKey(salesbillItemId);
                        if (entity != null) {
                            CommonTools.copyProperties(syncSalesBillItemDataBean,entity);
                            mtcSalesbillItemDao.updateByPrimaryKeySelective(entity);
                        } else {
                            entity = new MtcSalesbillItemEntity();
                            CommonTools.copyProperties(syncSalesBillItemDataBean,entity);
                            mtcSalesbillItemDao.insertSelective(entity);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Rethrown so the message is not acknowledged and the rows written earlier in it are rolled
            // back; it is rejected without requeueing, so a bad entry is not redelivered forever.
            logger.error("========getMatchBillDataListener========exception:", e);
            throw new AmqpRejectAndDontRequeueException(e);
        }

    }

}
