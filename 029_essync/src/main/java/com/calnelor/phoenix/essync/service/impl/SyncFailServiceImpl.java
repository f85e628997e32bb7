/*
 * Records sync failures in the database through three independent save methods. Each method
 * catches and logs its own exceptions, so a failed write never propagates back to the sync code
 * that called it. A failed Elasticsearch batch becomes one retry task row per document. Bulk item
 * failures become a single row holding the failure text and the batch as JSON. A queue send
 * failure becomes a row with the serialized payload and the queue name.
 */
package com.calnelor.phoenix.essync.service.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.essync.model.DataDocument;
import com.calnelor.phoenix.essync.repository.dao.SynElasticFailReasonDao;
import com.calnelor.phoenix.essync.repository.dao.SynEsQueueTaskDao;
import com.calnelor.phoenix.essync.repository.daoext.SynElasticTaskExtDao;
import com.calnelor.phoenix.essync.repository.model.SynElasticFailReasonEntity;
import com.calnelor.phoenix.essync.repository.model.SynElasticTaskEntity;
import com.calnelor.phoenix.essync.repository.model.SynEsQueueTaskEntity;
import com.calnelor.phoenix.essync.service.SyncFailService;
import com.calnelor.phoenix.essync.util.BeanUtils;
import com.calnelor.xplatframework.utils.json.JsonUtils;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class SyncFailServiceImpl implements SyncFailService {
    private static final Logger logger = LoggerFactory.getLogger(SyncFailServiceImpl.class);

    @Autowired
    private SynEsQueueTaskDao synEsQueueTaskDao;

    @Autowired
    private SynElasticTaskExtDao synElasticTaskExtDao;

    @Autowired
    private SynElasticFailReasonDao synElasticFailReasonDao;


    @Override
    public void saveSendMqFailToDatabase(String queueName, List<?> dataList, int retryTimes) {
        try {
            SynEsQueueTaskEntity entity = new SynEsQueueTaskEntity();
            entity.setCreateTime(new Date());
            entity.setMessageContent(JsonUtils.writeObjectToJson(dataList));
            entity.setQueueName(queueName);
            // retryTimes is stored as given, unlike the search task path, which adds one.
            entity.setRetryTimes(retryTimes);
            synEsQueueTaskDao.insert(entity);
        } catch (Exception e) {
            logger.error("发送到队列:{},发生异常，数据:{}", queueName, dataList, e);
        }
    }

    @Override
    public void saveSyncElasticSearchFailToDatabase(List<DataDocument> documentList, int retryTimes) {
        // A null or empty list writes nothing.
        if(CollectionUtils.isEmpty(documentList)){
            return;
        }
        try {
            List<SynElasticTaskEntity> entityList = Lists.newArrayList();
            documentList.forEach(data -> {
                SynElasticTaskEntity entity = new SynElasticTaskEntity();
                BeanUtils.copyProperties(data, entity);
                // The stored count is one more than the retries already made: a first failure with
                // 0 is saved as 1, and the retry job keeps selecting the row up to 5.
                entity.setRetryTimes(retryTimes + 1);
                entityList.add(entity);
            });
            // All rows go in one batch insert; if it throws, the exception is only logged and the
            // documents are not requeued.
            synElasticTaskExtDao.batchInsertFailDoc(entityList);
        } catch (Exception e) {
            logger.error("保存文档数据发生异常", e);
        }
    }

    @Override
    public void saveSyncElasticFailReason(List<DataDocument> documentList, String failMsg) {
        try {
            SynElasticFailReasonEntity synElasticFailReasonEntity = new SynElasticFailReasonEntity();
            // Caps the reason at 65535 characters, so a 70000-character message keeps its first
            // 65535. The limit counts UTF-16 chars, not bytes, and a null message throws and is
            // only logged.
            if(failMsg.length() > 65535 ){
                failMsg = failMsg.substring(0, 65535);
            }
            synElasticFailReasonEntity.setFailReason(failMsg);
            // The documents are stored as one JSON array next to the reason; this row is a
            // different entity from the retry tasks.
            synElasticFailReasonEntity.setDocList(JsonUtils.writeObjectToJson(documentList));
            synElasticFailReasonDao.insert(synElasticFailReasonEntity);
        } catch (Exception e) {
            logger.error("保存失败原因发生异常:{}", documentList, e);
        }
    }
}
