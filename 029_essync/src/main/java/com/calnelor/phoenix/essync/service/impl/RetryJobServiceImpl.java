/*
 * Runs one retry pass over stored failed sync tasks. It loads up to 2000 rows with a retry count
 * of at most five and resends each as a one-document batch, unless the index already holds an
 * equal or newer version by updateTime. A resent document that fails again is saved by
 * DataSyncServiceImpl as a new row with the count raised by one, and the old row is then deleted
 * here. A document first saved with count 1 therefore gets attempts at counts 1 to 5 and stops
 * being selected at 6.
 */
package com.calnelor.phoenix.essync.service.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.essync.model.DataDocument;
import com.calnelor.phoenix.essync.repository.dao.SynElasticTaskDao;
import com.calnelor.phoenix.essync.repository.model.SynElasticTaskEntity;
import com.calnelor.phoenix.essync.repository.model.SynElasticTaskExample;
import com.calnelor.phoenix.essync.service.DataSyncService;
import com.calnelor.phoenix.essync.service.RetryJobService;
import com.calnelor.phoenix.essync.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.utils.json.JsonUtils;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class RetryJobServiceImpl implements RetryJobService {
    private static final Logger logger = LoggerFactory.getLogger(RetryJobServiceImpl.class);

    private static final int MAX_RETRY_TIMES = 5;

    /**
     * Only one page is read per call; rows beyond the first 2000 wait for the next call.
     */
    private static final int PAGE_SIZE = 2000;

    @Autowired
    private SynElasticTaskDao synElasticTaskDao;

    @Autowired
    private DataSyncService dataSyncService;

    @Autowired
    private ElasticSearchServiceImpl elasticSearchService;

    /**
     * 重新同步ES失败的数据
     * @return
     */
    @Override
    public Response retrySyncElasticSearch() {
        SynElasticTaskExample example = new SynElasticTaskExample();
        example.createCriteria().andRetryTimesLessThanOrEqualTo(MAX_RETRY_TIMES);
        example.setLimit(PAGE_SIZE);
        List<SynElasticTaskEntity> entityList = synElasticTaskDao.selectByExample(example);
        if (CollectionUtils.isEmpty(entityList)) {
            return Response.ok("未发现发送失败记录");
        }
        // Counts the rows read, not the rows actually resent.
        int total = entityList.size();
        for (SynElasticTaskEntity entity : entityList) {
            reSync(entity);
        }
        return Response.ok(new StringBuilder("总共:").append(total).append("条失败，重新同步至ES").toString());
    }

    private void reSync(SynElasticTaskEntity entity) {
        try {
            DataDocument data = new DataDocument();
            BeanUtils.copyProperties(entity, data);
            // A task older than what the index already holds is skipped but still deleted below.
            if (isLatest(data)) {
                dataSyncService.onMessage(Lists.newArrayList(data), entity.getRetryTimes());
            }
            // Reached only if nothing above threw; on an exception, such as a doc without
            // updateTime, the row stays for the next pass with its count unchanged.
            synElasticTaskDao.deleteByPrimaryKey(entity.getId());
        } catch (Exception e) {
            logger.error("发送ES同步队列失败:{}", entity, e);
        }
    }

    private boolean isLatest(DataDocument data) {
        // By the document's own id: a bill's items share its index and carry its id field too.
        Map map = elasticSearchService.queryByDocId(data.getEsIndex(), data.getEsType(),  "_id",data.getDocId());
        // es还没有存储数据，此时需要重新保存数据
        if (map == null) {
            return true;
        }
        Map dataMap = JsonUtils.writeJsonToMap(data.getDoc());
        // The index-side map holds only updateTime because the query fetches only that field.
        return dataUpdateAfterElasticSearch(dataMap.get("updateTime").toString(), map.get("updateTime").toString());
    }

    /**
     * This is a lexicographic string comparison. Both values, such as "2020-08-12T10:00:00.000+0800",
     * are first reduced to "2020-08-12 10:00:00.000". An equal or greater time counts as newer.
     */
    private boolean dataUpdateAfterElasticSearch(String dataUpdateTime, String elasticUpdateTime) {
        // TODO 考虑是否需要秒后面的数据
        return plainTime(dataUpdateTime).compareTo(plainTime(elasticUpdateTime)) >= 0;
    }

    /**
     * Strips the separator and the literal offset that dateFormat writes, so values in either form
     * compare alike.
     */
    private static String plainTime(String time) {
        return time.replace("T", " ").replace("+0800", "");
    }
}
