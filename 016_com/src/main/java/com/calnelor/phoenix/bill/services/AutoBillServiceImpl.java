/*
 * Persists automatically generated sales bills, their items and their item relations, and reads
 * and updates auto-merge task records. The batch insert writes each non-empty list in a fixed
 * order: main bills, then items, then relations, timing each step and logging the milliseconds. A
 * null or empty list is skipped without error. Auto-merge tasks are found by split task id or by
 * task id with a single-row query and updated by primary key.
 */
package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillAutoMergeRequestDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesBillItemBatchDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesbillItemRalationExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoMergeRequestEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoMergeRequestExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;

import java.util.List;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StopWatch;

/**
 * @Description:AutoBillServiceImpl
 */
@Service
public class AutoBillServiceImpl implements AutoBillService {

    private static final Logger log = LoggerFactory.getLogger(AutoBillServiceImpl.class);

    private final OrdAutoSalesBillBatchDao ordAutoSalesBillBatchDao;

    private final OrdAutoSalesBillItemBatchDao ordAutoSalesBillItemBatchDao;

    private final OrdAutoSalesbillItemRalationExtDao ordAutoSalesbillItemRalationExtDao;

    private final OrdSalesbillAutoMergeRequestDao ordSalesbillAutoMergeRequestDao;

    public AutoBillServiceImpl(OrdAutoSalesBillBatchDao ordAutoSalesBillBatchDao,
                               OrdAutoSalesBillItemBatchDao ordAutoSalesBillItemBatchDao,
                               OrdAutoSalesbillItemRalationExtDao ordAutoSalesbillItemRalationExtDao,
                               OrdSalesbillAutoMergeRequestDao ordSalesbillAutoMergeRequestDao){
        this.ordAutoSalesBillBatchDao=ordAutoSalesBillBatchDao;
        this.ordAutoSalesBillItemBatchDao=ordAutoSalesBillItemBatchDao;
        this.ordAutoSalesbillItemRalationExtDao=ordAutoSalesbillItemRalationExtDao;
        this.ordSalesbillAutoMergeRequestDao=ordSalesbillAutoMergeRequestDao;
    }

    /**
     * Rolls back on any exception, checked ones included, so a failure while inserting items or
     * relations also undoes the main bills already inserted in this call.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void batchInsertAutoMainItemRelation(List<OrdAutoSalesbillEntity> autoMainList, List<OrdSalesbillItemEntity> autoItemList, List<OrdAutoSalesbillItemRalationEntity> autoRelationList) {

        if (CollectionUtils.isNotEmpty(autoMainList)) {
            StopWatch batchInsertMain = new StopWatch();
            batchInsertMain.start();
            ordAutoSalesBillBatchDao.batchInsertWithDefaultValue(BatchParameter.wrap(autoMainList));
            batchInsertMain.stop();

            log.info("ordAutoSalesBillItemBatchDao耗时:{}", batchInsertMain.getTotalTimeMillis());

        }
        if (CollectionUtils.isNotEmpty(autoItemList)) {
            StopWatch batchInsertItem = new StopWatch();
            batchInsertItem.start();

            // Item remarks are cut to their first 200 characters before the insert, so a
            // 250-character remark keeps only 200; a null remark stays null because
            // StringUtils.substring returns null for null.
            autoItemList.forEach(r -> r.setRemark(StringUtils.substring(r.getRemark(), 0, 200)));

            ordAutoSalesBillItemBatchDao.autoBillItemBatchInsert(BatchParameter.wrap(autoItemList));
            batchInsertItem.stop();
            log.info("ordAutoSalesBillItemBatchDao耗时:{}", batchInsertItem.getTotalTimeMillis());
        }
        if (CollectionUtils.isNotEmpty(autoRelationList)) {
            StopWatch batchInsertRelation = new StopWatch();
            batchInsertRelation.start();
            ordAutoSalesbillItemRalationExtDao.batchInset(BatchParameter.wrap(autoRelationList));
            batchInsertRelation.stop();
            log.info("ordAutoSalesbillItemRalationExtDao耗时:{}", batchInsertRelation.getTotalTimeMillis());
        }
    }

    /**
     * Both lookups build an example with one equality condition and return a single row from
     * selectOneByExample.
     */
    @Override
    public OrdSalesbillAutoMergeRequestEntity queryAutoMergeBySplitTaskId(String splitTaskId) {
        OrdSalesbillAutoMergeRequestExample example = new OrdSalesbillAutoMergeRequestExample();
        example.createCriteria().andSplitTaskIdEqualTo(splitTaskId);
        return ordSalesbillAutoMergeRequestDao.selectOneByExample(example);
    }

    @Override
    public OrdSalesbillAutoMergeRequestEntity queryAutoMergeByTaskId(String taskId) {
        OrdSalesbillAutoMergeRequestExample example = new OrdSalesbillAutoMergeRequestExample();
        example.createCriteria().andTaskIdEqualTo(taskId);
        return ordSalesbillAutoMergeRequestDao.selectOneByExample(example);
    }

    /**
     * Only the non-null fields of the entity are written, matched by its primary key, so fields
     * left unset keep their stored values.
     */
    @Override
    public void updateAutoMergeTask(OrdSalesbillAutoMergeRequestEntity entity){
         ordSalesbillAutoMergeRequestDao.updateByPrimaryKeySelective(entity);
    }
}
