/*
 * Records the audit trail of sales-bill operations: history rows for status changes, and, for
 * split and merge, source-relation rows that link each resulting item to the item it came from,
 * each paired with a rollback-log row for that relation's status change. billHitoryOper is the
 * transactional entry point and picks a path by operation type. It hands the history text to one
 * of four injected AddHistoryLog writers, then builds relations through createHistorySourceRel,
 * which sends MERGE on to getMergeOriginalBill. For split, getOriginalBill resolves each source
 * item to the relation rows it descends from, and recodeSourceData links pairs of target items to
 * those rows. Either step may run in a ForkJoinPool through task objects that are given this
 * component. One id generated per call is the action batch shared by the rows of one operation.
 */
package com.calnelor.phoenix.bill.component.impl;

import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.component.AddHistoryLog;
import com.calnelor.phoenix.bill.component.BillHisotryBean;
import com.calnelor.phoenix.bill.component.OriginalTargetBillRefManager;
import com.calnelor.phoenix.bill.component.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.component.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.constant.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.constant.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.constant.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.listeners.event.BillItemsRecordSourceTask;
import com.calnelor.phoenix.bill.listeners.event.BillItemsRelLogTask;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillHistoryDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillHistoryDetailDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRollbackLogDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillSourceRelDaoExt;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillSourceRollbackLogDaoExt;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRollbackLogEntity;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.constant.StatusEnum;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.stream.Collectors;

import net.drarano.mybatis.batch.BatchParameter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.util.CollectionUtils;

/**
 * It keeps no mutable fields of its own; the ForkJoin tasks built below receive this instance and
 * reach the same DAOs and id generator.
 */
@Component
public class SplitMergeHistoryComponentImpl implements SplitMergeHistoryComponent {
    private static final Logger logger = LoggerFactory.getLogger(SplitMergeHistoryComponentImpl.class);
    private OrdSalesbillHistoryDao ordSalesbillHistoryDao;
    private OrdSalesbillHistoryDetailDao ordSalesbillHistoryDetailDao;
    private OrdSalesbillSourceRelDao ordSalesbillSourceRelDao;
    private OrdSalesbillSourceRelDaoExt ordSalesbillSourceRelDaoExt;
    private OrdSalesbillSourceRollbackLogDao ordSalesbillSourceRollbackLogDao;
    private OrdSalesbillSourceRollbackLogDaoExt ordSalesbillSourceRollbackLogDaoExt;
    /**
     * Supplies every history id, relation id, rollback-log id and action batch written here; each
     * new row draws at least one fresh id.
     */
    private IDGenerator idGenerator;
    private UserInfoHolder<UserInfo> userInfoHolder;
    /**
     * billHitoryOper picks a writer by operation type: UPDATE goes to updateHistoryLog, SPLIT to
     * splitHistoryLog, MERGE to mergeHistoryLog and COMB to combHistoryLog, each receiving the
     * same operation id.
     */
    private AddHistoryLog updateHistoryLog;
    private AddHistoryLog splitHistoryLog;
    private AddHistoryLog mergeHistoryLog;
    private OrdSalesbillDao ordSalesbillDao;
    /**
     * Used only by getMergeOriginalBill, which wraps its relation list and its log list in
     * BatchParameter and writes each in one call.
     */
    private SalesBillBatchDao billBatchDao;
    private AddHistoryLog combHistoryLog;
    /**
     * Called only in the COMB branch, after combHistoryLog, with the same operation id.
     */
    private OriginalTargetBillRefManager originalTargetBillRefManager;
    /**
     * Templates for String.format: the split text takes four values and the merge and rollback
     * texts one each, filled in placeholder order.
     */
    public static final String SPLIT_FORMAT_STR = "【%s】(%s)拆分为2条，分别为(%s)、(%s)";
    public static final String MERGE_FORMAT_STR = "由【%s】合并为一条";
    public static final String ROLLBACK_FORMAT_STR = "操作 %s 回撤操作";

    /**
     * If several AddHistoryLog beans exist and none is marked primary or qualified, Spring matches
     * these four parameters to beans by parameter name, so renaming updateHistoryLog,
     * splitHistoryLog, mergeHistoryLog or combHistoryLog can change which writer is wired or stop
     * startup.
     */
    @Autowired
    public SplitMergeHistoryComponentImpl(OrdSalesbillHistoryDao ordSalesbillHistoryDao, OrdSalesbillHistoryDetailDao ordSalesbillHistoryDetailDao,
                                          OrdSalesbillSourceRelDao ordSalesbillSourceRelDao, OrdSalesbillSourceRelDaoExt ordSalesbillSourceRelDaoExt,
                                          OrdSalesbillSourceRollbackLogDao ordSalesbillSourceRollbackLogDao, OrdSalesbillSourceRollbackLogDaoExt ordSalesbillSourceRollbackLogDaoExt,
                                          IDGenerator idGenerator, UserInfoHolder<UserInfo> userInfoHolder, AddHistoryLog updateHistoryLog,
                                          AddHistoryLog splitHistoryLog, AddHistoryLog mergeHistoryLog, OrdSalesbillDao ordSalesbillDao,
                                          SalesBillBatchDao billBatchDao, AddHistoryLog combHistoryLog,
                                          OriginalTargetBillRefManager originalTargetBillRefManager) {
        this.ordSalesbillHistoryDao = ordSalesbillHistoryDao;
        this.ordSalesbillHistoryDetailDao = ordSalesbillHistoryDetailDao;
        this.ordSalesbillSourceRelDao = ordSalesbillSourceRelDao;
        this.ordSalesbillSourceRelDaoExt = ordSalesbillSourceRelDaoExt;
        this.ordSalesbillSourceRollbackLogDao = ordSalesbillSourceRollbackLogDao;
        this.ordSalesbillSourceRollbackLogDaoExt = ordSalesbillSourceRollbackLogDaoExt;
        this.idGenerator = idGenerator;
        this.userInfoHolder = userInfoHolder;
        this.updateHistoryLog = updateHistoryLog;
        this.splitHistoryLog = splitHistoryLog;
        this.mergeHistoryLog = mergeHistoryLog;
        this.ordSalesbillDao = ordSalesbillDao;
        this.billBatchDao = billBatchDao;
        this.combHistoryLog = combHistoryLog;
        this.originalTargetBillRefManager = originalTargetBillRefManager;
    }

    /**
     * Handles one bill operation inside a Spring transaction, so when called through the proxy a
     * runtime exception in any step undoes every insert of the call. Operation types not listed in
     * the branches below fall through all of them and write nothing.
     */
    @Override
    @Transactional
    public void billHitoryOper(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean, UserInfo userInfo) {
        // A missing login context is tolerated: a placeholder user named 系统 is created so history
        // rows still get an operator name.
        if (userInfo == null) {
            logger.warn("获取不到上下文登陆信息");
            userInfo = new UserInfo();
            userInfo.setUserName("系统");
        }

        BillOperationType billItemOperation = splitAndMergeLogOperationBean.getBillItemOperation();
        // One id per call, passed to the history writer and used as the action batch of every
        // relation and rollback-log row of this operation, so those rows share one key. The
        // status-change branch does not use it.
        Long operationId = idGenerator.nextId();
        OrdSalesbillEntity billTarge = splitAndMergeLogOperationBean.getBillTarge();
        List<OrdSalesbillItemEntity> targetList = splitAndMergeLogOperationBean.getTargetList();
        List<OrdSalesbillItemEntity> sourceList = splitAndMergeLogOperationBean.getSourceList();
        // The six status-change operations arrive with ready-made history beans; nothing is
        // derived and no relation rows are written.
        if ((billItemOperation == BillOperationType.AUTO_CONFIRM) ||
                (billItemOperation == BillOperationType.CONFIRM) ||
                (billItemOperation == BillOperationType.REJECT) ||
                (billItemOperation == BillOperationType.ROLL_BACK) ||
                (billItemOperation == BillOperationType.ABANDON) ||
                (billItemOperation == BillOperationType.AUTO_REJECT)) {
            List<BillHisotryBean> tmp = splitAndMergeLogOperationBean.getHisotryBeans();
            // getHisotryBeans must not be null, since the loop dereferences it; an empty list
            // writes no rows.
            addBillHistoryBatch(tmp, userInfo);
        } else if (billItemOperation == BillOperationType.UPDATE) {
            //更新历史记录
            updateHistoryLog.addLog(splitAndMergeLogOperationBean, userInfo, operationId);
        } else if (billItemOperation == BillOperationType.SPLIT) {
            //split
            splitHistoryLog.addLog(splitAndMergeLogOperationBean, userInfo, operationId);
            //保存原单信息
            createHistorySourceRel(splitAndMergeLogOperationBean, operationId);
        } else if (billItemOperation == BillOperationType.MERGE) {
            //merge
            mergeHistoryLog.addLog(splitAndMergeLogOperationBean, userInfo, operationId);
            //保存原单信息
            createHistorySourceRel(splitAndMergeLogOperationBean, operationId);
        } else if (billItemOperation == BillOperationType.COMB) {
            //combo
            combHistoryLog.addLog(splitAndMergeLogOperationBean, userInfo, operationId);
            // 保存组合前后引用关系
            originalTargetBillRefManager.saveCombOriginalTargetBillRef(splitAndMergeLogOperationBean, operationId);
        }
    }


    /**
     * Maps one prepared bean to a history row and inserts it at once. The bean supplies bill id,
     * action, description and user id; the operator name comes from the userInfo argument, which
     * may be the 系统 placeholder.
     */
    private void addBillHistory(BillHisotryBean tmp, UserInfo userInfo) {
        OrdSalesbillHistoryEntity ordSalesbillHistoryEntity = new OrdSalesbillHistoryEntity();
        ordSalesbillHistoryEntity.setSalesbillHistoryId(idGenerator.nextId());
        // Target and source bill ids are both the bean's sourceId, so the row describes a change
        // on one bill rather than a link between two.
        ordSalesbillHistoryEntity.setTargetSalesbillId(tmp.getSourceId());
        ordSalesbillHistoryEntity.setCreateTime(new Date());
        // The action text is the operation type's description; a bean without an operation type
        // makes this throw NullPointerException.
        ordSalesbillHistoryEntity.setAction(tmp.getBillItemOperation().getDesc());
        // Each row draws its own action batch, unlike the split and merge paths that share
        // operationId, so two beans in one call never share a batch.
        ordSalesbillHistoryEntity.setActionBatch(idGenerator.nextId());
        ordSalesbillHistoryEntity.setCreateUser(tmp.getUserId());
        // Operate time reuses the create time, so both columns hold the same instant.
        ordSalesbillHistoryEntity.setOperateTime(ordSalesbillHistoryEntity.getCreateTime());
        // New history rows always start in NORMAL status.
        ordSalesbillHistoryEntity.setOperateStatus(BillHistoryStatus.NORMAL.value());
        ordSalesbillHistoryEntity.setOperateContext(tmp.getDesc());
        ordSalesbillHistoryEntity.setSourceSalesbillId(tmp.getSourceId());
        ordSalesbillHistoryEntity.setOpreateUserName(userInfo.getUserName());
        ordSalesbillHistoryEntity.setOperateUserId(tmp.getUserId());
        ordSalesbillHistoryEntity.setCustomerNo("");
        ordSalesbillHistoryDao.insertSelective(ordSalesbillHistoryEntity);
    }

    /**
     * One insert per bean, in list order; within billHitoryOper's transaction a failure on any
     * bean undoes the earlier ones.
     */
    private void addBillHistoryBatch(List<BillHisotryBean> hisotryBeans, UserInfo userInfo) {
        for (BillHisotryBean tmp : hisotryBeans) {
            addBillHistory(tmp, userInfo);
        }
    }


    /**
     * 记录业务单历史原始信息
     *
     * @param splitAndMergeLogOperationBean
     */
    @Override
    public void createHistorySourceRel(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean, Long actionBatch) {
        // Builds the relation rows for a split in two steps: resolve each source item to the rows
        // it descends from, then link the target items to those rows. MERGE leaves at once for
        // getMergeOriginalBill, which pairs every source with every target.
        BillOperationType billItemOperation = splitAndMergeLogOperationBean.getBillItemOperation();
        //目标列表
        List<OrdSalesbillItemEntity> targetList = splitAndMergeLogOperationBean.getTargetList();
        //源信息
        List<OrdSalesbillItemEntity> sourceList = splitAndMergeLogOperationBean.getSourceList();
        if (billItemOperation == BillOperationType.MERGE) {
            getMergeOriginalBill(splitAndMergeLogOperationBean, actionBatch);
            return;
        }

        // With no source items nothing is traced: no bill lookup happens and no rows are written,
        // even if targets were given.
        if (CollectionUtils.isEmpty(sourceList)) {
            return;
        }
        //存在原单的复制关系
        List<OrdSalesbillSourceRelEntity> ordSalesbillSourceRelEntities = Lists.newArrayList();
        // The bill is loaded from the first source item only, so all source items are taken to
        // belong to that bill; its salesbillNo is stamped on every first-split relation row.
        OrdSalesbillEntity ordSalesbillEntity = ordSalesbillDao.selectByPrimaryKey(sourceList.get(0).getSalesbillId());
        // The stopwatch times step 6 (resolving sources) and, after the reset, step 7 (linking
        // targets), separately for the log lines.
        Stopwatch stopwatch = Stopwatch.createStarted();
        // The task is built first because its isParallelFlag, together with the transaction check,
        // picks the path. It gets this component and the same arguments the sequential loop passes
        // to getOriginalBill.
        BillItemsRelLogTask billItemsRelLogTask = new BillItemsRelLogTask(this, ordSalesbillEntity, billItemOperation, actionBatch, sourceList);
        logger.info("业务单整单拆分 Id:{} 步骤6 准备保存到溯源表或溯源日志表", splitAndMergeLogOperationBean.getSalesBillId());
        // The task decides whether to run in parallel; both branches call getOriginalBill per
        // source item and collect the same rows. Spring binds a transaction to the calling thread,
        // so inside one (billHitoryOper's) the rows are written on this thread, to be rolled back
        // with it.
        boolean inTransaction = TransactionSynchronizationManager.isActualTransactionActive();
        if (billItemsRelLogTask.isParallelFlag() && !inTransaction) {
            // A fresh pool per call, shut down right after invoke returns; invoke blocks until the
            // task finishes and returns the relation rows it collected.
            ForkJoinPool forkJoinPool = new ForkJoinPool();
            ordSalesbillSourceRelEntities.addAll(forkJoinPool.invoke(billItemsRelLogTask));
            forkJoinPool.shutdown();
            // A task that did not complete normally becomes a RuntimeException here, so step 7
            // never links targets to an incomplete list.
            if (!billItemsRelLogTask.isCompletedNormally()) {
                throw new RuntimeException("任务保存溯源数据和日志异常");
            }
        } else {
            for (OrdSalesbillItemEntity source : sourceList) {
                // Rows are collected in sourceList order, and first-split root rows are already
                // inserted by getOriginalBill before step 7 starts.
                ordSalesbillSourceRelEntities.addAll(getOriginalBill(ordSalesbillEntity, source, billItemOperation, actionBatch));
            }
        }
        stopwatch.stop();
        logger.info("业务单整单拆分 Id:{} 步骤6-1 获取原单或保存到溯源表或溯源日志表 并行: {} 耗时:{}", splitAndMergeLogOperationBean.getSalesBillId(), billItemsRelLogTask.isParallelFlag(), stopwatch.toString());
        // Reset before restart so the step 7 timing excludes step 6.
        stopwatch.reset().start();
        // Receives the collected relation rows and targetList, the same inputs recodeSourceData
        // gets in the sequential branch.
        BillItemsRecordSourceTask recordSourceTask = new BillItemsRecordSourceTask(this, ordSalesbillEntity, billItemOperation, actionBatch, ordSalesbillSourceRelEntities, targetList);
        if (recordSourceTask.isParallelFlag() && !inTransaction) {
            ForkJoinPool forkJoinPool = new ForkJoinPool();
            forkJoinPool.invoke(recordSourceTask);
            forkJoinPool.shutdown();
            if (!billItemsRelLogTask.isCompletedNormally()) {
                throw new RuntimeException("任务保存溯源数据异常");
            }
        } else {
            // The order of ordSalesbillSourceRelEntities matters: recodeSourceData gives the i-th
            // relation row the i-th pair of targets, so targetList must be listed pairwise in that
            // same order.
            recodeSourceData(ordSalesbillSourceRelEntities, targetList, billItemOperation, actionBatch);
        }
        stopwatch.stop();
        logger.info("业务单整单拆分 Id:{} 步骤7 保存到溯源表或溯源日志表 并行: {} 耗时:{}", splitAndMergeLogOperationBean.getSalesBillId(), recordSourceTask.isParallelFlag(), stopwatch.toString());
    }


    /**
     * 根据源业务明细获取最初的业务单
     *
     * @param ordSalesbillEntity
     * @param source
     * @return
     */
    @Override
    public List<OrdSalesbillSourceRelEntity> getOriginalBill(OrdSalesbillEntity ordSalesbillEntity, OrdSalesbillItemEntity source,
                                                             BillOperationType billOperationType, Long actionBatch) {
        // Resolves one source item of a split to the relation rows its new target items should
        // point to, writing the needed rows on the way. For any operation type other than SPLIT it
        // returns an empty list and writes nothing.
        List<OrdSalesbillSourceRelEntity> result = Lists.newArrayList();
        if (billOperationType == BillOperationType.SPLIT) {
            // The null check runs only for SPLIT, the one branch that reads the source item.
            if (null == source) {
                String msg = "记录溯源表,拆分的源单据传入为空,请检查";
                logger.info(msg);
                throw new RuntimeException(msg);
            }

            // The bill number comes from the bill loaded by the caller, not from the item.
            String salesbillNo = ordSalesbillEntity.getSalesbillNo();
            int rel_sort = 0;
            //首次拆分
            if (BillItemOrigin.ORIGINAL.value().equals(source.getOrigin())) {
                Long sourceSalesbillRelId = idGenerator.nextId();
                OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity = new OrdSalesbillSourceRelEntity();
                ordSalesbillSourceRelEntity.setSourceSalesbillRelId(sourceSalesbillRelId);
                ordSalesbillSourceRelEntity.setTargetSalesbillId(source.getSalesbillId());
                ordSalesbillSourceRelEntity.setTargetSalesbillItemId(source.getSalesbillItemId());
                ordSalesbillSourceRelEntity.setSourceSalesbillId(0L);
                ordSalesbillSourceRelEntity.setSourceSalesbillItemId(0L);
                ordSalesbillSourceRelEntity.setActionBatch(actionBatch);
                ordSalesbillSourceRelEntity.setSalesbillNo(salesbillNo);
                ordSalesbillSourceRelEntity.setDeductions(source.getDeductions());
                ordSalesbillSourceRelEntity.setInnerDiscountTax(source.getInnerDiscountTax());
                ordSalesbillSourceRelEntity.setInnerDiscountWithoutTax(source.getInnerDiscountWithoutTax());
                ordSalesbillSourceRelEntity.setInnerDiscountWithTax(source.getInnerDiscountWithTax());
                ordSalesbillSourceRelEntity.setInnerPrepayAmountTax(source.getInnerPrepayAmountTax());
                ordSalesbillSourceRelEntity.setInnerPrepayAmountWithTax(source.getInnerPrepayAmountWithTax());
                ordSalesbillSourceRelEntity.setInnerPrepayAmountWithoutTax(source.getInnerPrepayAmountWithoutTax());
                ordSalesbillSourceRelEntity.setOutterDiscountTax(source.getOutterDiscountTax());
                ordSalesbillSourceRelEntity.setOutterDiscountWithoutTax(source.getOutterDiscountWithoutTax());
                ordSalesbillSourceRelEntity.setOutterDiscountWithTax(source.getOutterDiscountWithTax());
                ordSalesbillSourceRelEntity.setOutterPrepayAmountTax(source.getOutterPrepayAmountTax());
                ordSalesbillSourceRelEntity.setOutterPrepayAmountWithTax(source.getOutterPrepayAmountWithTax());
                ordSalesbillSourceRelEntity.setOutterPrepayAmountWithoutTax(source.getOutterPrepayAmountWithoutTax());
                // The item's current amounts are copied, so the root row keeps its values as they
                // were at the first split.
                ordSalesbillSourceRelEntity.setSourceTaxAmount(source.getTaxAmount());
                ordSalesbillSourceRelEntity.setSourceAmountWithoutTax(source.getAmountWithoutTax());
                ordSalesbillSourceRelEntity.setSourceAmountWithTax(source.getAmountWithTax());
                ordSalesbillSourceRelEntity.setRelType(billOperationType.value());
                ordSalesbillSourceRelEntity.setRelStatus(1);
                ordSalesbillSourceRelEntity.setCustomerNo("");
                ordSalesbillSourceRelEntity.setCreateTime(new Date());
                ordSalesbillSourceRelEntity.setCreateUser(0L);
                ordSalesbillSourceRelEntity.setTenantId(0L);

                result.add(ordSalesbillSourceRelEntity);
                // Inserted immediately, one row at a time, before step 7 runs.
                ordSalesbillSourceRelDao.insertSelective(ordSalesbillSourceRelEntity);

                // The log targets the new relation id and records rel_status going from ROLL_BACK
                // to NORMAL, under the same actionBatch as the relation row.
                OrdSalesbillSourceRollbackLogEntity ordSalesbillSourceRollbackLogEntity = new OrdSalesbillSourceRollbackLogEntity();
                ordSalesbillSourceRollbackLogEntity.setOldValue(String.valueOf(BillHistoryStatus.ROLL_BACK.value()));
                ordSalesbillSourceRollbackLogEntity.setNewValue(String.valueOf(BillHistoryStatus.NORMAL.value()));
                ordSalesbillSourceRollbackLogEntity.setId(idGenerator.nextId());
                ordSalesbillSourceRollbackLogEntity.setFieldEname("rel_status");
                ordSalesbillSourceRollbackLogEntity.setTargetId(ordSalesbillSourceRelEntity.getSourceSalesbillRelId());
                ordSalesbillSourceRollbackLogEntity.setCreateTime(new Date());
                ordSalesbillSourceRollbackLogEntity.setTargetType(BillHistoryTargetType.BILL_SOURCE_REL.value());
                ordSalesbillSourceRollbackLogEntity.setActionSort(rel_sort++);
                ordSalesbillSourceRollbackLogEntity.setFieldCname("状态");
                ordSalesbillSourceRollbackLogEntity.setActionBatch(actionBatch);
                ordSalesbillSourceRollbackLogEntity.setTenantId(0L);
                ordSalesbillSourceRollbackLogEntity.setCreateUser(0L);
                ordSalesbillSourceRollbackLogEntity.setActionType(billOperationType.value());
                ordSalesbillSourceRollbackLogDao.insertSelective(ordSalesbillSourceRollbackLogEntity);
            } else {
                // Item not marked ORIGINAL: its ancestry is expected in the relation table, so the
                // current normal row that targets this item is looked up.
                OrdSalesbillSourceRelExample example = new OrdSalesbillSourceRelExample();
                example.createCriteria().andTargetSalesbillItemIdEqualTo(source.getSalesbillItemId()).andRelStatusEqualTo(StatusEnum.NORMAL.getStatus());
                List<OrdSalesbillSourceRelEntity> curentSalesbillSourceRelEntities = ordSalesbillSourceRelDao.selectByExample(example);
                // With no normal row for the item its ancestry is missing, and the split fails
                // with a RuntimeException rather than writing an unlinked row.
                if (CollectionUtils.isEmpty(curentSalesbillSourceRelEntities)) {
                    String msg = "业务单整单拆分 记录溯源表,拆分时,sourceList,salesBillId:{}在溯源表中记录不存在";
                    logger.info(msg, source.getSalesbillId());
                    throw new RuntimeException(msg);
                }
                // Only the first match is followed to find the parent item.
                OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity = curentSalesbillSourceRelEntities.get(0);

                // clear() drops the first criteria so the second query filters only by the parent
                // item id.
                example.clear();
                example.createCriteria().andTargetSalesbillItemIdEqualTo(ordSalesbillSourceRelEntity.getSourceSalesbillItemId()).andRelStatusEqualTo(StatusEnum.NORMAL.getStatus());
                List<OrdSalesbillSourceRelEntity> originSalesbillSourceRelEntities = ordSalesbillSourceRelDao.selectByExample(example);
                // Returns the rows one level up. Example: item C came from B through the row (B →
                // C); this query finds rows targeting B, such as B's root row (0 → B), so
                // recodeSourceData links C's new pieces to B, not to C.
                result.addAll(originSalesbillSourceRelEntities);
                int sort = 0;
                List<OrdSalesbillSourceRollbackLogEntity> ordSalesbillSourceRollbackLogEntities = Lists.newArrayList();
                // Each current row of the item gets a log recording rel_status NORMAL → ROLL_BACK,
                // inserted one by one; the relation rows themselves are not updated in this
                // method.
                for (OrdSalesbillSourceRelEntity tmp : curentSalesbillSourceRelEntities) {
                    OrdSalesbillSourceRollbackLogEntity ordSalesbillSourceRollbackLogEntity = new OrdSalesbillSourceRollbackLogEntity();
                    ordSalesbillSourceRollbackLogEntity.setActionBatch(actionBatch);
                    ordSalesbillSourceRollbackLogEntity.setOldValue(String.valueOf(BillHistoryStatus.NORMAL.value()));
                    ordSalesbillSourceRollbackLogEntity.setNewValue(String.valueOf(BillHistoryStatus.ROLL_BACK.value()));
                    ordSalesbillSourceRollbackLogEntity.setId(idGenerator.nextId());
                    ordSalesbillSourceRollbackLogEntity.setFieldEname("rel_status");
                    ordSalesbillSourceRollbackLogEntity.setTargetId(tmp.getSourceSalesbillRelId());
                    ordSalesbillSourceRollbackLogEntity.setCreateTime(new Date());
                    ordSalesbillSourceRollbackLogEntity.setTargetType(BillHistoryTargetType.BILL_SOURCE_REL.value());
                    // Action sort counts 0, 1, 2 … in the order the query returned the current
                    // rows.
                    ordSalesbillSourceRollbackLogEntity.setActionSort(sort++);
                    ordSalesbillSourceRollbackLogEntity.setFieldCname("状态");
                    ordSalesbillSourceRollbackLogEntity.setTenantId(0L);
                    ordSalesbillSourceRollbackLogEntity.setCreateUser(0L);
                    ordSalesbillSourceRollbackLogEntity.setActionType(billOperationType.value());
                    ordSalesbillSourceRollbackLogEntities.add(ordSalesbillSourceRollbackLogEntity);
                    ordSalesbillSourceRollbackLogDao.insertSelective(ordSalesbillSourceRollbackLogEntity);
                }
            }
        }
        return result;
    }

    /**
     * Writes the relation rows that link split targets to the rows returned by getOriginalBill,
     * then one rollback log per new row. targetList must hold at least as many pairs as there are
     * relation rows, or splitTargetList.get(i) throws IndexOutOfBoundsException.
     */
    @Override
    public void recodeSourceData(List<OrdSalesbillSourceRelEntity> ordSalesbillSourceRelEntities, List<OrdSalesbillItemEntity> targetList, BillOperationType billOperationType, Long actionBatch) {
        List<OrdSalesbillSourceRelEntity> result = Lists.newArrayList();
        // Example: targets [A1, A2, B1, B2] with relation rows for A and B become pairs [A1, A2]
        // and [B1, B2], giving A → A1, A → A2, B → B1, B → B2; an odd count leaves a last pair of
        // one.
        List<List<OrdSalesbillItemEntity>> splitTargetList = Lists.partition(targetList, 2);
        int i = 0;
        for (OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity : ordSalesbillSourceRelEntities) {
            for (OrdSalesbillItemEntity ordSalesbillItemEntity : splitTargetList.get(i)) {
                OrdSalesbillSourceRelEntity tmpSoruceRel = new OrdSalesbillSourceRelEntity();
                // Compares with intValue(), so boxed Integers outside the small-value cache still
                // compare by value.
                if (billOperationType.value().intValue() == BillOperationType.SPLIT.value().intValue()) {
                    tmpSoruceRel.setSourceSalesbillRelId(idGenerator.nextId());
                    tmpSoruceRel.setTargetSalesbillId(ordSalesbillItemEntity.getSalesbillId());
                    tmpSoruceRel.setSourceSalesbillId(ordSalesbillItemEntity.getSalesbillId());
                    // The new row's source item is the item the step 6 row targets: the original
                    // item on a first split, the parent item otherwise.
                    tmpSoruceRel.setSourceSalesbillItemId(ordSalesbillSourceRelEntity.getTargetSalesbillItemId());
                    tmpSoruceRel.setTargetSalesbillItemId(ordSalesbillItemEntity.getSalesbillItemId());
                    tmpSoruceRel.setActionBatch(actionBatch);
                    // The bill number is carried over from the relation row, so rows derived from
                    // one root keep the root's bill number.
                    tmpSoruceRel.setSalesbillNo(ordSalesbillSourceRelEntity.getSalesbillNo());
                    // Amounts and discounts come from the target item, recording each piece's own
                    // values.
                    tmpSoruceRel.setDeductions(ordSalesbillItemEntity.getDeductions());
                    tmpSoruceRel.setInnerDiscountTax(ordSalesbillItemEntity.getInnerDiscountTax());
                    tmpSoruceRel.setInnerDiscountWithoutTax(ordSalesbillItemEntity.getInnerDiscountWithoutTax());
                    tmpSoruceRel.setInnerPrepayAmountTax(ordSalesbillItemEntity.getInnerPrepayAmountTax());
                    tmpSoruceRel.setInnerPrepayAmountWithTax(ordSalesbillItemEntity.getInnerPrepayAmountWithTax());
                    tmpSoruceRel.setInnerDiscountWithTax(ordSalesbillItemEntity.getInnerDiscountWithTax());
                    tmpSoruceRel.setInnerPrepayAmountWithoutTax(ordSalesbillItemEntity.getInnerPrepayAmountWithoutTax());
                    tmpSoruceRel.setOutterDiscountTax(ordSalesbillItemEntity.getOutterDiscountTax());
                    tmpSoruceRel.setOutterDiscountWithoutTax(ordSalesbillItemEntity.getOutterDiscountWithoutTax());
                    tmpSoruceRel.setOutterDiscountWithTax(ordSalesbillItemEntity.getOutterDiscountWithTax());
                    tmpSoruceRel.setOutterPrepayAmountTax(ordSalesbillItemEntity.getOutterPrepayAmountTax());
                    tmpSoruceRel.setOutterPrepayAmountWithTax(ordSalesbillItemEntity.getOutterPrepayAmountWithTax());
                    tmpSoruceRel.setOutterPrepayAmountWithoutTax(ordSalesbillItemEntity.getOutterPrepayAmountWithoutTax());
                    tmpSoruceRel.setSourceAmountWithoutTax(ordSalesbillItemEntity.getAmountWithoutTax());
                    tmpSoruceRel.setSourceAmountWithTax(ordSalesbillItemEntity.getAmountWithTax());
                    tmpSoruceRel.setSourceTaxAmount(ordSalesbillItemEntity.getTaxAmount());
                    tmpSoruceRel.setRelType(billOperationType.value());
                    tmpSoruceRel.setRelStatus(1);
                    tmpSoruceRel.setCustomerNo("");
                    tmpSoruceRel.setCreateTime(new Date());
                    tmpSoruceRel.setCreateUser(0L);
                    tmpSoruceRel.setTenantId(0L);
                }
                result.add(tmpSoruceRel);
            }
            i++;
        }

        // One log per new relation row, recording rel_status ROLL_BACK → NORMAL, with action sort
        // counting 0, 1, 2 … across all targets.
        int sort = 0;
        List<OrdSalesbillSourceRollbackLogEntity> ordSalesbillSourceRollbackLogEntities = Lists.newArrayList();
        for (OrdSalesbillSourceRelEntity tmp : result) {
            OrdSalesbillSourceRollbackLogEntity ordSalesbillSourceRollbackLogEntity = new OrdSalesbillSourceRollbackLogEntity();
            ordSalesbillSourceRollbackLogEntity.setActionBatch(actionBatch);
            ordSalesbillSourceRollbackLogEntity.setOldValue(String.valueOf(BillHistoryStatus.ROLL_BACK.value()));
            ordSalesbillSourceRollbackLogEntity.setNewValue(String.valueOf(BillHistoryStatus.NORMAL.value()));
            ordSalesbillSourceRollbackLogEntity.setId(idGenerator.nextId());
            ordSalesbillSourceRollbackLogEntity.setFieldEname("rel_status");
            ordSalesbillSourceRollbackLogEntity.setTargetId(tmp.getSourceSalesbillRelId());
            ordSalesbillSourceRollbackLogEntity.setCreateTime(new Date());
            ordSalesbillSourceRollbackLogEntity.setTargetType(BillHistoryTargetType.BILL_SOURCE_REL.value());
            ordSalesbillSourceRollbackLogEntity.setActionSort(sort++);
            ordSalesbillSourceRollbackLogEntity.setFieldCname("状态");
            ordSalesbillSourceRollbackLogEntity.setTenantId(0L);
            ordSalesbillSourceRollbackLogEntity.setCreateUser(0L);
            ordSalesbillSourceRollbackLogEntity.setActionType(billOperationType.value());
            ordSalesbillSourceRollbackLogEntities.add(ordSalesbillSourceRollbackLogEntity);
            // Relation rows are inserted one by one inside this loop, while their logs are
            // collected and written together afterwards.
            ordSalesbillSourceRelDao.insertSelective(tmp);
        }
        // The batch insert is skipped when no new rows were built, such as when the relation list
        // was empty.
        if (!CollectionUtils.isEmpty(ordSalesbillSourceRollbackLogEntities)) {
            ordSalesbillSourceRollbackLogDaoExt.batchInsertSelective(ordSalesbillSourceRollbackLogEntities);
        }
    }

    /**
     * Builds every relation for a merge and writes them in two batch inserts at the end, so
     * nothing is written if a lookup throws first. It is public and not transactional itself, so
     * unless the caller supplies a transaction the two batch inserts are not tied together.
     */
    public void getMergeOriginalBill(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean, Long actionBatch) {
        OrdSalesbillEntity billTarge = splitAndMergeLogOperationBean.getBillTarge();
        List<OrdSalesbillItemEntity> sourceList = splitAndMergeLogOperationBean.getSourceList();
        List<OrdSalesbillItemEntity> targetList = splitAndMergeLogOperationBean.getTargetList();

        BillOperationType billItemOperation = splitAndMergeLogOperationBean.getBillItemOperation();

        List<OrdSalesbillSourceRelEntity> sourceRelEntities = Lists.newArrayList();
        List<OrdSalesbillSourceRollbackLogEntity> sourceRollbackLogEntities = Lists.newArrayList();
        List<OrdSalesbillItemEntity> originSourceList = Lists.newArrayList();
        List<OrdSalesbillItemEntity> notOriginSourceList = Lists.newArrayList();
        // 合并前单据分为原单据和非原单据
        for (int i = 0; i < sourceList.size(); i++) {
            Integer origin = sourceList.get(i).getOrigin();
            if (BillItemOrigin.ORIGINAL.value().equals(origin)) {
                originSourceList.add(sourceList.get(i));
            } else {
                // 非原单据需要到溯源表查询
                notOriginSourceList.add(sourceList.get(i));
            }
        }
        // 非原单据需要到溯源表查询
        if (!CommonTools.isEmpty(notOriginSourceList)) {
            // 用 in 条件一次查询溯源表
            List<Long> salesBillItemIds = notOriginSourceList.stream().map(m-> m.getSalesbillItemId()).collect(Collectors.toList());
            // One IN query covers all non-original items. It appends NORMAL → ROLL_BACK logs for
            // their current rows to sourceRollbackLogEntities, so those logs come first in the
            // batch, and it throws if none of the items has a normal relation row.
            List<OrdSalesbillSourceRelEntity> sourceRelList = getSourceRelList(salesBillItemIds,billItemOperation,actionBatch,sourceRollbackLogEntities);

            // Every parent-level row is paired with every target. Example: 2 parent rows and 1
            // merged target give 2 rows, each parent → target.
            for (int i = 0; i < sourceRelList.size(); i++) {
                OrdSalesbillSourceRelEntity sourceRelEntity =  sourceRelList.get(i);
                // The JSON text is built for every row even when debug logging is off, because it
                // is computed as an ordinary argument.
                logger.debug("查询源业务单明细:{}",JsonUtils.writeObjectToFastJson(sourceRelEntity));
                for (int j = 0; j < targetList.size(); j++) {
                    OrdSalesbillItemEntity target = targetList.get(j);
                    Long targetSalesBillId = target.getSalesbillId();
                    Long targetSalesbillItemId = target.getSalesbillItemId();
                    //拼装成原合并前的单据明细信息
                    OrdSalesbillItemEntity source = buildSalesBillItemEntityBySource(sourceRelEntity);
                    OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity = SpellSourceRel(source, targetSalesBillId, targetSalesbillItemId, billItemOperation, actionBatch);
                    sourceRelEntities.add(ordSalesbillSourceRelEntity);
                }
            }
        }

        int rel_sort = 0;
        // Original sources: for each target, one row links the source item to the target and a
        // second row (0 → source item) marks the source as its own root. Example: originals X and
        // Y merged into T give X → T, 0 → X, Y → T, 0 → Y.
        for (int i = 0; i < originSourceList.size(); i++) {
            OrdSalesbillItemEntity source = originSourceList.get(i);
            for (int j = 0; j < targetList.size(); j++) {
                OrdSalesbillItemEntity target = targetList.get(j);
                Long targetSalesBillId = target.getSalesbillId();
                Long targetSalesbillItemId = target.getSalesbillItemId();
                OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity = SpellSourceRel(source, targetSalesBillId, targetSalesbillItemId, billItemOperation, actionBatch);
                sourceRelEntities.add(ordSalesbillSourceRelEntity);

                // The item's ids are saved first because the next two lines overwrite them.
                Long sourceSalesBillId = source.getSalesbillId();
                Long sourceSalesBillItemId = source.getSalesbillItemId();

                // The zeros are written into the source item object itself, an element of the
                // bean's source list, before the root row is built from it.
                source.setSalesbillId(0L);
                source.setSalesbillItemId(0L);
                sourceRelEntities.add(SpellSourceRel(source, sourceSalesBillId, sourceSalesBillItemId, billItemOperation, actionBatch));
            }
        }

        // Each new relation row gets a ROLL_BACK → NORMAL log, appended after any logs added by
        // getSourceRelList.
        for (OrdSalesbillSourceRelEntity tmp : sourceRelEntities) {
            OrdSalesbillSourceRollbackLogEntity rollbackLogEntity = spellSourceRollBack(tmp, billItemOperation, actionBatch);
            sourceRollbackLogEntities.add(rollbackLogEntity);
        }

        // Relation rows are written before the logs, each list in one batch call.
        billBatchDao.billSourceRelBatchInsert(BatchParameter.wrap(sourceRelEntities));
        billBatchDao.billSourceRollbackLogBatchInsert(BatchParameter.wrap(sourceRollbackLogEntities));
    }

    /**
     * Reverses SpellSourceRel's mapping for the fields it copies: target ids become the item's
     * ids, the bill number carries over, and the stored source amounts become the item's amounts.
     * Fields with no column on the relation row, such as origin, are left unset.
     */
    private OrdSalesbillItemEntity buildSalesBillItemEntityBySource(OrdSalesbillSourceRelEntity sourceRelEntity){
        OrdSalesbillItemEntity salesbillItemEntity=new OrdSalesbillItemEntity();
        salesbillItemEntity.setSalesbillId(sourceRelEntity.getTargetSalesbillId());
        salesbillItemEntity.setSalesbillItemId(sourceRelEntity.getTargetSalesbillItemId());
        salesbillItemEntity.setSalesbillNo(sourceRelEntity.getSalesbillNo());
        salesbillItemEntity.setDeductions(sourceRelEntity.getDeductions());
        salesbillItemEntity.setInnerDiscountTax(sourceRelEntity.getInnerDiscountTax());
        salesbillItemEntity.setInnerDiscountWithoutTax(sourceRelEntity.getInnerDiscountWithoutTax());
        salesbillItemEntity.setInnerDiscountWithTax(sourceRelEntity.getInnerDiscountWithTax());
        salesbillItemEntity.setInnerPrepayAmountTax(sourceRelEntity.getInnerPrepayAmountTax());
        salesbillItemEntity.setInnerPrepayAmountWithTax(sourceRelEntity.getInnerPrepayAmountWithTax());
        salesbillItemEntity.setInnerPrepayAmountWithoutTax(sourceRelEntity.getInnerPrepayAmountWithoutTax());
        salesbillItemEntity.setOutterDiscountTax(sourceRelEntity.getOutterDiscountTax());
        salesbillItemEntity.setOutterDiscountWithoutTax(sourceRelEntity.getOutterDiscountWithoutTax());
        salesbillItemEntity.setOutterDiscountWithTax(sourceRelEntity.getOutterDiscountWithTax());
        salesbillItemEntity.setOutterPrepayAmountTax(sourceRelEntity.getOutterPrepayAmountTax());
        salesbillItemEntity.setOutterPrepayAmountWithTax(sourceRelEntity.getOutterPrepayAmountWithTax());
        salesbillItemEntity.setOutterPrepayAmountWithoutTax(sourceRelEntity.getOutterPrepayAmountWithoutTax());
        salesbillItemEntity.setTaxAmount(sourceRelEntity.getSourceTaxAmount());
        salesbillItemEntity.setAmountWithoutTax(sourceRelEntity.getSourceAmountWithoutTax());
        salesbillItemEntity.setAmountWithTax(sourceRelEntity.getSourceAmountWithTax());
        return salesbillItemEntity;
    }

    /**
     * Builds one relation row without inserting it, drawing a fresh relation id on each call.
     * Source ids, bill number and amounts come from the item; target ids come from the arguments.
     * Callers insert or batch the result themselves.
     */
    private OrdSalesbillSourceRelEntity SpellSourceRel(OrdSalesbillItemEntity source, Long targetSalesBillId, Long targetSalesBillItemId,
                                                       BillOperationType billOperationType, Long actionBatch) {
        long sourceSalesbillRelId = idGenerator.nextId();
        OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity = new OrdSalesbillSourceRelEntity();
        ordSalesbillSourceRelEntity.setSourceSalesbillRelId(sourceSalesbillRelId);
        ordSalesbillSourceRelEntity.setTargetSalesbillId(targetSalesBillId);
        ordSalesbillSourceRelEntity.setTargetSalesbillItemId(targetSalesBillItemId);
        ordSalesbillSourceRelEntity.setSourceSalesbillId(source.getSalesbillId());
        ordSalesbillSourceRelEntity.setSourceSalesbillItemId(source.getSalesbillItemId());
        ordSalesbillSourceRelEntity.setActionBatch(actionBatch);
        ordSalesbillSourceRelEntity.setSalesbillNo(source.getSalesbillNo());
        ordSalesbillSourceRelEntity.setDeductions(source.getDeductions());
        ordSalesbillSourceRelEntity.setInnerDiscountTax(source.getInnerDiscountTax());
        ordSalesbillSourceRelEntity.setInnerDiscountWithoutTax(source.getInnerDiscountWithoutTax());
        ordSalesbillSourceRelEntity.setInnerDiscountWithTax(source.getInnerDiscountWithTax());
        ordSalesbillSourceRelEntity.setInnerPrepayAmountTax(source.getInnerPrepayAmountTax());
        ordSalesbillSourceRelEntity.setInnerPrepayAmountWithTax(source.getInnerPrepayAmountWithTax());
        ordSalesbillSourceRelEntity.setInnerPrepayAmountWithoutTax(source.getInnerPrepayAmountWithoutTax());
        ordSalesbillSourceRelEntity.setOutterDiscountTax(source.getOutterDiscountTax());
        ordSalesbillSourceRelEntity.setOutterDiscountWithoutTax(source.getOutterDiscountWithoutTax());
        ordSalesbillSourceRelEntity.setOutterDiscountWithTax(source.getOutterDiscountWithTax());
        ordSalesbillSourceRelEntity.setOutterPrepayAmountTax(source.getOutterPrepayAmountTax());
        ordSalesbillSourceRelEntity.setOutterPrepayAmountWithTax(source.getOutterPrepayAmountWithTax());
        ordSalesbillSourceRelEntity.setOutterPrepayAmountWithoutTax(source.getOutterPrepayAmountWithoutTax());
        ordSalesbillSourceRelEntity.setSourceTaxAmount(source.getTaxAmount());
        ordSalesbillSourceRelEntity.setSourceAmountWithoutTax(source.getAmountWithoutTax());
        ordSalesbillSourceRelEntity.setSourceAmountWithTax(source.getAmountWithTax());
        ordSalesbillSourceRelEntity.setRelType(billOperationType.value());
        ordSalesbillSourceRelEntity.setRelStatus(1);
        ordSalesbillSourceRelEntity.setCustomerNo("");
        ordSalesbillSourceRelEntity.setCreateTime(new Date());
        ordSalesbillSourceRelEntity.setCreateUser(0L);
        ordSalesbillSourceRelEntity.setTenantId(0L);

        return ordSalesbillSourceRelEntity;
    }

    /**
     * Builds, without inserting, the log for a newly created relation row: rel_status recorded as
     * going from ROLL_BACK to NORMAL under the given action batch.
     */
    private OrdSalesbillSourceRollbackLogEntity spellSourceRollBack(OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity, BillOperationType billOperationType, Long actionBatch) {
        int rel_sort = 0;
        OrdSalesbillSourceRollbackLogEntity ordSalesbillSourceRollbackLogEntity = new OrdSalesbillSourceRollbackLogEntity();
        ordSalesbillSourceRollbackLogEntity.setOldValue(String.valueOf(BillHistoryStatus.ROLL_BACK.value()));
        ordSalesbillSourceRollbackLogEntity.setNewValue(String.valueOf(BillHistoryStatus.NORMAL.value()));
        ordSalesbillSourceRollbackLogEntity.setId(idGenerator.nextId());
        ordSalesbillSourceRollbackLogEntity.setFieldEname("rel_status");
        ordSalesbillSourceRollbackLogEntity.setTargetId(ordSalesbillSourceRelEntity.getSourceSalesbillRelId());
        ordSalesbillSourceRollbackLogEntity.setCreateTime(new Date());
        ordSalesbillSourceRollbackLogEntity.setTargetType(BillHistoryTargetType.BILL_SOURCE_REL.value());
        ordSalesbillSourceRollbackLogEntity.setActionSort(rel_sort++);
        ordSalesbillSourceRollbackLogEntity.setFieldCname("状态");
        ordSalesbillSourceRollbackLogEntity.setActionBatch(actionBatch);
        ordSalesbillSourceRollbackLogEntity.setTenantId(0L);
        ordSalesbillSourceRollbackLogEntity.setCreateUser(0L);
        ordSalesbillSourceRollbackLogEntity.setActionType(billOperationType.value());
        return ordSalesbillSourceRollbackLogEntity;
    }

    /**
     * Looks up the current normal rows for the given items in one IN query, then the rows one
     * level up that target those rows' source items, and returns the latter. It also appends to
     * the caller's sourceRollbackLogEntities, an out-parameter, a NORMAL → ROLL_BACK log for each
     * current row.
     */
    private List<OrdSalesbillSourceRelEntity> getSourceRelList(List<Long> salesBillItemIds, BillOperationType billOperationType, Long actionBatch, List<OrdSalesbillSourceRollbackLogEntity> sourceRollbackLogEntities) {
        OrdSalesbillSourceRelExample example = new OrdSalesbillSourceRelExample();
        example.createCriteria().andTargetSalesbillItemIdIn(salesBillItemIds).andRelStatusEqualTo(StatusEnum.NORMAL.getStatus());
        List<OrdSalesbillSourceRelEntity> curentSalesbillSourceRelEntities = ordSalesbillSourceRelDao.selectByExample(example);
        // Throws only when none of the items has a current row; an item without one is passed over
        // when others have one.
        if (CollectionUtils.isEmpty(curentSalesbillSourceRelEntities)) {
            String msg = "记录溯源表,拆分时,sourceList,在溯源表中记录不存在";
            logger.info(msg);
            throw new RuntimeException(msg);
        }
        // The source item ids of the current rows become the IN list for the parent lookup.
        List<Long> sourceSalesBillItemIds = curentSalesbillSourceRelEntities.stream().map(m -> m.getSourceSalesbillItemId()).collect(Collectors.toList());
        example.clear();
        // 原单
        example.createCriteria().andTargetSalesbillItemIdIn(sourceSalesBillItemIds).andRelStatusEqualTo(StatusEnum.NORMAL.getStatus());
        // An empty result is returned without error; the non-original sources then add no relation
        // rows to the merge.
        List<OrdSalesbillSourceRelEntity> originSalesbillSourceRelEntities = ordSalesbillSourceRelDao.selectByExample(example);

        int sort = 0;
        for (OrdSalesbillSourceRelEntity tmp : curentSalesbillSourceRelEntities) {
            OrdSalesbillSourceRollbackLogEntity ordSalesbillSourceRollbackLogEntity = new OrdSalesbillSourceRollbackLogEntity();
            ordSalesbillSourceRollbackLogEntity.setActionBatch(actionBatch);
            ordSalesbillSourceRollbackLogEntity.setOldValue(String.valueOf(BillHistoryStatus.NORMAL.value()));
            ordSalesbillSourceRollbackLogEntity.setNewValue(String.valueOf(BillHistoryStatus.ROLL_BACK.value()));
            ordSalesbillSourceRollbackLogEntity.setId(idGenerator.nextId());
            ordSalesbillSourceRollbackLogEntity.setFieldEname("rel_status");
            ordSalesbillSourceRollbackLogEntity.setTargetId(tmp.getSourceSalesbillRelId());
            ordSalesbillSourceRollbackLogEntity.setCreateTime(new Date());
            ordSalesbillSourceRollbackLogEntity.setTargetType(BillHistoryTargetType.BILL_SOURCE_REL.value());
            // Action sort counts 0, 1, 2 … in the order the first query returned the rows.
            ordSalesbillSourceRollbackLogEntity.setActionSort(sort++);
            ordSalesbillSourceRollbackLogEntity.setFieldCname("状态");
            ordSalesbillSourceRollbackLogEntity.setTenantId(0L);
            ordSalesbillSourceRollbackLogEntity.setCreateUser(0L);
            ordSalesbillSourceRollbackLogEntity.setActionType(billOperationType.value());
            sourceRollbackLogEntities.add(ordSalesbillSourceRollbackLogEntity);
        }

        return originSalesbillSourceRelEntities;
    }
}
