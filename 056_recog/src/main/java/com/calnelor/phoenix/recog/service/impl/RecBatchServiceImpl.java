/*
 * Manages recognition batches for a user. It hands out new batch ids, inserts a batch row when an
 * id is first validated, and finishes open batches, meaning rows with normal status and task flag
 * "I". Fetching a new id queues the caller's open batches for completion, and a job method sweeps
 * a time window for others. Every completion path ends in completeBatch(List, Long), which orders
 * each batch's files, updates the batch rows in one call, and then regenerates the hierarchy. The
 * remaining methods look up batch info and unrecognised counts, and run a cache round trip.
 */
package com.calnelor.phoenix.recog.service.impl;

import com.github.pagehelper.PageHelper;
import com.calnelor.phoenix.cache.util.RedisUtil;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.recog.api.constant.DataStatus;
import com.calnelor.phoenix.recog.api.model.MsRecResponse;
import com.calnelor.phoenix.recog.api.model.batch.BatchInfoDto;
import com.calnelor.phoenix.recog.api.model.batch.MsCompleteBatchRequest;
import com.calnelor.phoenix.recog.api.model.batch.MsCompleteBatchResponse;
import com.calnelor.phoenix.recog.api.model.batch.MsFetchBatchIdRequest;
import com.calnelor.phoenix.recog.api.model.batch.MsFetchBatchIdResponse;
import com.calnelor.phoenix.recog.api.model.batch.MsFindBatchRequest;
import com.calnelor.phoenix.recog.api.model.batch.MsFindUnRecogCountRequest;
import com.calnelor.phoenix.recog.api.model.batch.MsFindUnRecogCountResponse;
import com.calnelor.phoenix.recog.api.model.batch.MsFindUnRecogLevel1CountRequest;
import com.calnelor.phoenix.recog.api.model.batch.MsFindUnRecogLevel1CountResponse;
import com.calnelor.phoenix.recog.bean.CompleteBatchSelfConsumerDto;
import com.calnelor.phoenix.recog.common.util.RecDateUtil;
import com.calnelor.phoenix.recog.exception.RecException;
import com.calnelor.phoenix.recog.producer.RecProducer;
import com.calnelor.phoenix.recog.repository.dao.RecBatchDao;
import com.calnelor.phoenix.recog.repository.dao.RecBatchIdDao;
import com.calnelor.phoenix.recog.repository.daoext.RecBatchDaoExt;
import com.calnelor.phoenix.recog.repository.model.RecBatchEntity;
import com.calnelor.phoenix.recog.repository.model.RecBatchExample;
import com.calnelor.phoenix.recog.service.HierarchyService;
import com.calnelor.phoenix.recog.service.RecBatchService;
import com.calnelor.phoenix.recog.service.RecFileService;
import com.calnelor.phoenix.recog.service.helper.BatchHelper;
import com.calnelor.xplatdata.base.BaseEntity;
import com.calnelor.xplatframework.utils.date.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class RecBatchServiceImpl implements RecBatchService {

    private static final Logger log = LoggerFactory.getLogger(RecBatchServiceImpl.class);

    @Autowired
    private RecBatchDaoExt recBatchDaoExt;

    @Autowired
    private RecBatchDao recBatchDao;

    @Autowired
    private BatchHelper batchHelper;

    @Autowired
    private IDGenerator idGenerator;

    @Autowired
    private HierarchyService hierarchyService;

    @Autowired
    private RecFileService recFileService;

    @Autowired
    private RecBatchIdDao recBatchIdDao;

    @Autowired
    private RecProducer recProducer;

    @Autowired
    private RedisUtil redisUtil;

    /**
     * Minutes subtracted from the current time to get the end of the job's window; the value is 15
     * when the property is absent.
     */
    @Value("${recog.completeJob.interval:15}")
    private int completeJobInterval;

    /**
     * 获取批次id
     */
    @Override
    public MsFetchBatchIdResponse fetchBatchId(MsFetchBatchIdRequest request) {
        MsFetchBatchIdResponse response = new MsFetchBatchIdResponse();

        Long userId = request.getUserId();

        RecBatchExample batchExample = new RecBatchExample();
        // Selects every batch this user created that is still open (normal status, flag "I"),
        // newest first by create_time.
        batchExample.or().andStatusEqualTo(DataStatus.NOMAL).andCreateUserIdEqualTo(userId).andTaskFinFlagEqualTo("I");
        batchExample.setOrderByClause("create_time desc");
        List<Long> batchIds = recBatchDao.selectByExample(batchExample).stream().map(BaseEntity::getId).collect(Collectors.toList());

        // The open batches are sent as one message to the complete-batch queue instead of being
        // completed inline; nothing is sent when the user has none.
        if (!CollectionUtils.isEmpty(batchIds)) {
            CompleteBatchSelfConsumerDto consumerDto = new CompleteBatchSelfConsumerDto();
            consumerDto.setBatchIds(batchIds);
            consumerDto.setUserId(userId);
            recProducer.send(consumerDto, "phoenix.recog.recog.completeBatch.queue");
        }

        // No batch row is written here; the id is only passed to batchHelper.generateBatchId, and
        // validateAndCreate inserts the row later when batchHelper.validateBatchId returns false.
        Long batchId = idGenerator.nextId();
        batchHelper.generateBatchId(batchId, userId);

        response.setResult(batchId);
        return response;
    }

    /**
     * 完成批次
     */
    @Override
    public MsCompleteBatchResponse completeBatch(MsCompleteBatchRequest request) {
        log.info("完成批次开始：batchIds:{}", request.getBatchIds());
        List<Long> batchIds = request.getBatchIds();
        Long userId = request.getUserId();

        MsCompleteBatchResponse response = new MsCompleteBatchResponse();

        // A null or empty list returns an empty response with no error, whereas
        // completeBatch(List, Long) would throw code 600.
        if (CollectionUtils.isEmpty(batchIds)) {
            return response;
        }

        RecBatchExample batchExample = new RecBatchExample();
        // Narrows the requested ids to open batches owned by this user, so other users' ids and
        // finished or non-normal batches are silently dropped; e.g. requesting [1, 2, 3] where 2
        // is already finished completes only [1, 3].
        batchExample.or().andIdIn(batchIds).andCreateUserIdEqualTo(userId).andStatusEqualTo(DataStatus.NOMAL).andTaskFinFlagEqualTo("I");
        List<Long> finishingIds = recBatchDao.selectByExample(batchExample).stream().map(BaseEntity::getId).collect(Collectors.toList());

        // If nothing qualifies, this returns early so the bulk completion, which rejects an empty
        // list, is never called.
        if (CollectionUtils.isEmpty(finishingIds)) {
            return response;
        }

        completeBatch(finishingIds, userId);

        log.info("完成批次结束");
        return response;
    }

    /**
     * 完成批次 job：分页收集时间窗口内待完成的批次，再以用户 0 统一完成
     */
    @Override
    public void completeBatchJob() {
        log.info("完成批次Job开始");
        // The window ends completeJobInterval minutes before now and starts 24 hours before that
        // end; with the default 15 and a current time of 10:00, it runs from 09:45 the previous
        // day to 09:45.
        Date end = RecDateUtil.addDate(DateUtil.now(), Calendar.MINUTE, -completeJobInterval);
        Date start = RecDateUtil.addDate(end, Calendar.HOUR, -24);

        boolean doCycle = true;
        int pageSize = 200;
        int curPage = 1;
        List<Long> batchIds = new ArrayList<>();
        do {
            // The page setting applies only to the next query on this thread, so it is set again
            // on every pass. The count query is off, and reasonable paging is off, so a page past
            // the end comes back empty and the loop can stop.
            PageHelper.startPage(curPage, pageSize, false, false);
            List<Long> pageIds = recBatchDaoExt.findToCompleteBatchId(start, end);
            // For example, 450 matching ids load as pages of 200, 200 and 50; page 4 is then empty
            // and ends the loop with all 450 collected.
            if (CollectionUtils.isEmpty(pageIds)) {
                doCycle = false;
            } else {
                batchIds.addAll(pageIds);
                curPage++;
            }
        } while (doCycle);

        if (CollectionUtils.isEmpty(batchIds)) {
            log.info("完成批次job结束");
            return;
        }

        // The job has no request user, so the batches are completed under user id 0.
        completeBatch(batchIds, 0L);
        log.info("完成批次job结束");
    }

    /**
     * Rejects a null or empty list with RecException code 600. Files are ordered batch by batch
     * before the single bulk update, and an exception from either step propagates to the caller.
     */
    @Override
    public void completeBatch(List<Long> batchIds, Long userId) {
        if (CollectionUtils.isEmpty(batchIds)) {
            throw new RecException(600, "batchIds为空");
        }

        for (Long batchId : batchIds) {
            recFileService.doFileOrderByBatchId(batchId, userId);
        }

        recBatchDaoExt.completeBatch(batchIds, userId);

        // Hierarchy failures are only logged, with code and message for RecException and a full
        // stack trace otherwise, so the batches stay completed even when regeneration fails.
        try {
            hierarchyService.reGenerateByBatchIds(batchIds, userId);
        } catch (RecException e) {
            log.error("完成批次时挂接操作：code: {}, msg: {}", e.getCode(), e.getMessage());
        } catch (Exception e) {
            log.error("完成批次时挂接操作异常", e);
        }
    }

    /**
     * 校验并创建批次
     */
    @Override
    public void validateAndCreate(Long batchId, Long userId) {
        // Does nothing when batchHelper.validateBatchId returns true for this id and user;
        // otherwise it builds an open batch row stamped with the current time and user.
        if (!batchHelper.validateBatchId(batchId, userId)) {
            RecBatchEntity batchEntity = new RecBatchEntity();
            batchEntity.setId(batchId);
            batchEntity.setTaskFinFlag("I");
            batchEntity.setStatus(DataStatus.NOMAL);
            Date now = DateUtil.now();
            batchEntity.setCreateTime(now);
            batchEntity.setCreateUserId(userId);
            batchEntity.setUpdateTime(now);
            batchEntity.setUpdateUserId(userId);

            int count = 0;
            // A duplicate key is logged and not rethrown, but count then stays 0, so the call
            // still ends in the RecException below. Any other exception propagates at once and
            // skips the delete of the id record.
            try {
                count = recBatchDao.insertSelective(batchEntity);
            } catch (Exception e) {
                if (e instanceof DuplicateKeyException) {
                    log.error("重复插入，batchId:{},忽略", batchId);
                } else {
                    throw e;
                }
            }

            recBatchIdDao.deleteByPrimaryKey(batchId); //无论成功失败都要删

            // Zero inserted rows, including the duplicate-key case, ends in an exception, raised
            // only after the recBatchIdDao row for the id has been removed.
            if (0 == count) {
                throw new RecException("创建批次失败");
            }
        }
    }

    @Override
    public MsRecResponse<String> redisTest() {
        MsRecResponse<String> response = new MsRecResponse<>();
        String key = "phoenix:recog:redisTest";
        // Writes the current millisecond time under a fixed key with expiry argument 60 and reads
        // it back, so the result shows whether a set/get round trip works.
        redisUtil.set(key, String.valueOf(System.currentTimeMillis()), 60);
        response.setResult((String) redisUtil.get(key));
        return response;
    }

    @Override
    public MsRecResponse<List<BatchInfoDto>> findBatch(MsFindBatchRequest request) {
        MsRecResponse<List<BatchInfoDto>> response = new MsRecResponse<>();
        // Unlike the count lookups below, empty ids give an empty list rather than an error.
        if (CollectionUtils.isEmpty(request.getBatchIds())) {
            response.setResult(new ArrayList<>());
            return response;
        }
        RecBatchExample batchExample = new RecBatchExample();
        // Only the caller's own batches with normal status are returned; there is no task flag
        // filter, so finished batches are included.
        batchExample.or().andIdIn(request.getBatchIds()).andCreateUserIdEqualTo(request.getUserId())
                .andStatusEqualTo(DataStatus.NOMAL);
        response.setResult(recBatchDao.selectByExample(batchExample).stream().map(batch -> {
            BatchInfoDto batchInfoDto = new BatchInfoDto();
            // Copies every property whose name and type match between the entity and the DTO.
            BeanUtils.copyProperties(batch, batchInfoDto);
            return batchInfoDto;
        }).collect(Collectors.toList()));
        return response;
    }

    @Override
    public MsFindUnRecogCountResponse findUnRecogCount(MsFindUnRecogCountRequest request) {
        MsFindUnRecogCountResponse response = new MsFindUnRecogCountResponse();
        // An empty id list is rejected with code 600 before any query runs.
        if (CollectionUtils.isEmpty(request.getBatchIds())) {
            throw new RecException(600, "batchIds为空");
        }
        response.setResult(recBatchDaoExt.findUnRecogCount(request.getBatchIds(), request.getUserId()));
        return response;
    }

    @Override
    public MsFindUnRecogLevel1CountResponse findUnRecogLevel1Count(MsFindUnRecogLevel1CountRequest request) {
        MsFindUnRecogLevel1CountResponse response = new MsFindUnRecogLevel1CountResponse();
        // An empty billSeqs list is rejected with code 600 in the same way.
        if (CollectionUtils.isEmpty(request.getBillSeqs())) {
            throw new RecException(600, "billSeqs为空");
        }
        response.setResult(recBatchDaoExt.findUnRecogLevel1Count(request.getBillSeqs(), request.getUserId()));
        return response;
    }
}
