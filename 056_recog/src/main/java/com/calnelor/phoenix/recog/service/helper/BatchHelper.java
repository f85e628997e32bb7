/*
 * Checks batch ids against two tables, a batch-id registry (recBatchIdDao) and batch records
 * (recBatchDao), and adds rows to the registry. getBatchId reads the registry and returns the id
 * only if its creator is the caller. validateBatchId combines that result with a batch record
 * lookup. validateBatchWithUserId needs an active batch record owned by the caller and returns
 * that record. generateBatchId writes a registry row.
 */
package com.calnelor.phoenix.recog.service.helper;

import com.calnelor.phoenix.cache.util.RedisUtil;
import com.calnelor.phoenix.recog.api.constant.DataStatus;
import com.calnelor.phoenix.recog.common.enums.ErrorCodeEnum;
import com.calnelor.phoenix.recog.exception.RecException;
import com.calnelor.phoenix.recog.repository.dao.RecBatchDao;
import com.calnelor.phoenix.recog.repository.dao.RecBatchIdDao;
import com.calnelor.phoenix.recog.repository.model.RecBatchEntity;
import com.calnelor.phoenix.recog.repository.model.RecBatchExample;
import com.calnelor.phoenix.recog.repository.model.RecBatchIdEntity;
import com.calnelor.xplatframework.utils.date.DateUtil;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BatchHelper {

    private static final Logger log = LoggerFactory.getLogger(BatchHelper.class);

    @Autowired
    private RedisUtil redisUtil;

    @Autowired
    private RedisHelper redisHelper;

    @Autowired
    private RecBatchDao recBatchDao;

    @Autowired
    private RecBatchIdDao recBatchIdDao;

    /**
     * 通过bathcId和userId校验
     * @param batchId
     * @param userId
     * @return
     */
    public Boolean validateBatchId(Long batchId, Long userId) {
        //获取bathId
        Long id = getBatchId(batchId, userId);

        // The record is fetched by the raw batchId whatever getBatchId returned, with no status
        // filter.
        RecBatchEntity batchEntity = recBatchDao.selectByPrimaryKey(batchId);

        // No registry row for this user and no batch record, so the id is rejected outright.
        if (null == id && null == batchEntity) {
            throw new RecException(ErrorCodeEnum.VERIFY_BATCH_ID_ERR);
        }
        // A registry row for this user with no batch record yet yields false instead of an
        // exception.
        if (null != id && null == batchEntity) {
            return Boolean.FALSE;
        }

        // Reached whenever a batch record exists, matched or not in the registry, so the record's
        // creator decides ownership.
        if (!userId.equals(batchEntity.getCreateUserId())){
            throw new RecException(ErrorCodeEnum.VERIFY_BATCH_ID_ERR);
        }

        return Boolean.TRUE;
    }

    /**校验bacthId和userId
     *
     * @param batchId
     * @param userId
     */
    public RecBatchEntity validateBatchWithUserId(Long batchId, Long userId){
        // Both ids are checked first so the query below never filters on null.
        if (null == userId){
            throw new RecException(600, "用户id不能为空");
        }
        if (batchId == null){
            throw new RecException(600, "批次id不能为空");
        }
        // 查询这个批次是否存在
        RecBatchExample batchExample = new RecBatchExample();
        // Only rows with status NOMAL match, so a batch in any other status is reported as not
        // found.
        batchExample.or()
                .andIdEqualTo(batchId)
                .andStatusEqualTo(DataStatus.NOMAL);
        RecBatchEntity recBatchEntity = recBatchDao.selectOneByExample(batchExample);
        if (null == recBatchEntity){
            throw new RecException(600, "找不到批次" + batchId);
        }

        // 查询这个批次是否属于这个用户
        Long batchUserId = recBatchEntity.getCreateUserId();
        if (!batchUserId.equals(userId)){
            throw new RecException(600, "该批次" + batchId + "不属于当前用户");
        }

        return recBatchEntity;
    }

    /**
     * Stores the caller-supplied id as owned by userId, with equal create and update times, and
     * returns it unchanged; no new id is computed.
     */
    public Long generateBatchId(Long batchId, Long userId) {
        RecBatchIdEntity batchIdEntity = new RecBatchIdEntity();
        batchIdEntity.setId(batchId);
        batchIdEntity.setCreateUserId(userId);
        batchIdEntity.setUpdateUserId(userId);
        Date now = DateUtil.now();
        batchIdEntity.setCreateTime(now);
        batchIdEntity.setUpdateTime(now);
        batchIdEntity.setStatus(DataStatus.NOMAL);
        recBatchIdDao.insertSelective(batchIdEntity);
        return batchId;
    }

    /**
     * Returns null both for an unknown id and for an id registered by another user.
     */
    public Long getBatchId(Long batchId, Long userId) {
        // 到bathId表去查找是否有batchId，需要有；
        // 2.这个batchId下的userId是否在当前批次下，需要是；
        // 否则返回否
        RecBatchIdEntity recBatchIdEntity = recBatchIdDao.selectByPrimaryKey(batchId);
        if(null == recBatchIdEntity) {
            return null;
        }
        if(recBatchIdEntity.getCreateUserId().equals(userId)) {
            return batchId;
        }
        return null;
    }
}
