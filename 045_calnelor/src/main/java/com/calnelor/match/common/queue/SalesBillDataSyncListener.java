/*
 * Consumes sync messages from the bill data queue and upserts sales bills and their items into the
 * local sales bill and item tables. A message is a JSON array of entries, each naming a source
 * table and carrying its row as a JSON string. Bill rows are kept only for business type AP, while
 * item rows are always kept. Each kept row is looked up by its id, then updated when found or
 * inserted when not.
 */
package com.calnelor.match.common.queue;

import com.calnelor.match.bean.SyncSalesBillDataBean;
import com.calnelor.match.bean.SyncSalesBillItemDataBean;
import com.calnelor.match.common.utils.CommonTools;
import com.calnelor.match.repository.dao.MtcSalesbillDao;
import com.calnelor.match.repository.dao.MtcSalesbillItemDao;
import com.calnelor.match.repository.model.MtcSalesbillEntity;
import com.calnelor.match.repository.model.MtcSalesbillItemEntity;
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

@Component
public class SalesBillDataSyncListener {

    private static final Logger logger = LoggerFactory.getLogger(SalesBillDataSyncListener.class);

    @Autowired
    private MtcSalesbillDao mtcSalesbillDao;

    @Autowired
    private MtcSalesbillItemDao mtcSalesbillItemDao;

    /**
     * queuesToDeclare has the listener declare the queue on startup under the same name as the
     * Queue bean in RabbitBindingConfiguration, so both declarations must keep matching settings.
     */
    @RabbitListener(queuesToDeclare = @Queue(Queues.MATCH_BILL_DATA_SYNC_LISTENER))
    @RabbitHandler
    public void getMatchBillDataListener(String msg) {

        logger.info("========getMatchBillDataListener========:{}", msg);
        // The first failing entry ends the loop; no transaction is declared here, so rows written
        // for earlier entries of the same message stay written.
        try {

            List<Map> resultInfo = JsonUtils.writeJsonToListObject(msg, Map.class);
            if (!CommonTools.isEmpty(resultInfo)) {
                resultInfo.forEach(x -> {
                    // Entries naming any other table match neither branch and are ignored.
                    if ("ord_salesbill".equals(x.get("tableName"))) {
                        // content is turned back into text and parsed again, so it must hold a
                        // JSON string; a missing content throws and rejects the whole message.
                        SyncSalesBillDataBean syncSalesBillDataBean = (SyncSalesBillDataBean) JsonUtils.writeJsonToObject(x.get("content").toString(), SyncSalesBillDataBean.class);
                        // Bills of another type, or with no type, are skipped, because
                        // "AP".equals(null) is false.
                        if ("AP".equals(syncSalesBillDataBean.getBusinessBillType())) {
                            Long salesbillId = syncSalesBillDataBean.getSalesbillId();
                            // An existing row gets the bean's properties copied over it and is
                            // updated by key; otherwise a fresh entity is filled from the bean and
                            // inserted.
                            MtcSalesbillEntity entity = mtcSalesbillDao.selectByPrimaryKey(salesbillId);
                            if (entity != null) {
                                CommonTools.copyProperties(syncSalesBillDataBean, entity);
                                mtcSalesbillDao.updateByPrimaryKeySelective(entity);
                            } else {
                                entity = new MtcSalesbillEntity();
                                CommonTools.copyProperties(syncSalesBillDataBean, entity);
                                mtcSalesbillDao.insertSelective(entity);
                            }
                        }
                    } else if ("ord_salesbill_item".equals(x.get("tableName"))) {
                        SyncSalesBillItemDataBean syncSalesBillItemDataBean = (SyncSalesBillItemDataBean) JsonUtils.writeJsonToObject(x.get("content").toString(), SyncSalesBillItemDataBean.class);
                        Long salesbillItemId = syncSalesBillItemDataBean.getSalesbillItemId();
                        // Same update-or-insert as for bills, keyed by salesbillItemId, but with
                        // no business type filter.
                        MtcSalesbillItemEntity entity = mtcSalesbillItemDao.selectByPrimaryKey(salesbillItemId);
                        if (entity != null) {
                            CommonTools.copyProperties(syncSalesBillItemDataBean, entity);
                            mtcSalesbillItemDao.updateByPrimaryKeySelective(entity);
                        } else {
                            entity = new MtcSalesbillItemEntity();
                            CommonTools.copyProperties(syncSalesBillItemDataBean, entity);
                            mtcSalesbillItemDao.insertSelective(entity);
                        }
                    }
                });
            }


        } catch (Exception e) {
            // Rethrown so the message is not acknowledged; it is rejected without requeueing (to the
            // queue's dead-letter exchange when one is bound), so a bad entry is not redelivered forever.
            logger.error("========getMatchBillDataListener========exception:", e);
            throw new AmqpRejectAndDontRequeueException(e);
        }
    }
}
