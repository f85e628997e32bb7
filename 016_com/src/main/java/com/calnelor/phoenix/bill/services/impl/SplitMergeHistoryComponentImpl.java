/*
 * Records the audit trail for operations on sales bills: readable history rows and, for splits and
 * merges, source-relation rows that link each resulting item back to the item it came from, plus a
 * rollback-log entry per relation row describing its status change. billHitoryOper is the entry
 * point: it picks a history writer by operation type, draws one operation id, and passes that id
 * as the action batch to every writer and relation step of the call. Split relations are built in
 * two passes: getOriginalBill collects the earlier relation rows for each source item, and
 * recodeSourceData pairs them with chunks of target items, either inline or through fork-join
 * tasks that are handed this component. Merges go through getMergeOriginalBill, which builds every
 * row in memory and writes them in two batch inserts. buildHistory is a separate path that writes
 * one history row per new bill, built from a list of old-to-new bill mappings.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.core.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.core.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.listeners.event.BillItemsRecordSourceTask;
import com.calnelor.phoenix.bill.listeners.event.BillItemsRelLogTask;
import com.calnelor.phoenix.bill.models.BillHisotryBean;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRollbackLogDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillSourceRollbackLogDaoExt;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRollbackLogEntity;
import com.calnelor.phoenix.bill.services.AddHistoryLog;
import com.calnelor.phoenix.bill.services.OriginalTargetBillRefManager;
import com.calnelor.phoenix.bill.services.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderHistoryDataService;
import com.calnelor.phoenix.bill.services.engine.model.BizorderMapping;
import com.calnelor.phoenix.bill.services.engine.model.RuleEntry;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.constant.StatusEnum;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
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

@Component
public class SplitMergeHistoryComponentImpl implements SplitMergeHistoryComponent {
    private static final Logger logger = LoggerFactory.getLogger(SplitMergeHistoryComponentImpl.class);

    /**
     * Writes sales-bill history rows: one at a time in addBillHistory, and in one batch in
     * buildHistory.
     */
    private final BizOrderHistoryDataService bizOrderHistoryDataService;
    /**
     * Relation-table access: example queries by target item, status and type, plus single-row
     * inserts.
     */
    private OrdSalesbillSourceRelDao ordSalesbillSourceRelDao;
    private OrdSalesbillSourceRollbackLogDao ordSalesbillSourceRollbackLogDao;
    /**
     * Batch insert for rollback-log entries, used once at the end of recodeSourceData.
     */
    private OrdSalesbillSourceRollbackLogDaoExt ordSalesbillSourceRollbackLogDaoExt;

    /**
     * Supplies the per-call operation id and every primary key in this class; each row and each
     * log entry draws its own id.
     */
    private IDGenerator idGenerator;
    private UserInfoHolder<UserInfo> userInfoHolder;
    /**
     * Writers for update, split and merge history text; billHitoryOper calls at most one
     * AddHistoryLog writer per call.
     */
    private AddHistoryLog updateHistoryLog;
    private AddHistoryLog splitHistoryLog;
    private AddHistoryLog mergeHistoryLog;

    private final BizOrderDataService bizOrderDataService;
    /**
     * Batch inserter used only by getMergeOriginalBill, for relation rows and their rollback
     * entries.
     */
    private SalesBillBatchDao billBatchDao;

    /**
     * Writers for combination, standard merge and conversion history; each call to one is followed
     * by a reference save through originalTargetBillRefManager.
     */
    private AddHistoryLog combHistoryLog;
    private AddHistoryLog standardComAp;
    private AddHistoryLog standardConvert;

    private OriginalTargetBillRefManager originalTargetBillRefManager;

    /**
     * The split template takes four %s arguments; the merge and rollback templates take one each.
     */
    public static final String SPLIT_FORMAT_STR = "【%s】(%s)拆分为2条，分别为(%s)、(%s)";
    public static final String MERGE_FORMAT_STR = "由【%s】合并为一条";
    public static final String ROLLBACK_FORMAT_STR = "操作 %s 回撤操作";

    /**
     * Constructor injection only: each argument is stored as given, and nothing is checked or
     * called here.
     */
    @Autowired
    public SplitMergeHistoryComponentImpl(BizOrderHistoryDataService bizOrderHistoryDataService, OrdSalesbillSourceRelDao ordSalesbillSourceRelDao, OrdSalesbillSourceRollbackLogDao ordSalesbillSourceRollbackLogDao, OrdSalesbillSourceRollbackLogDaoExt ordSalesbillSourceRollbackLogDaoExt, IDGenerator idGenerator, UserInfoHolder<UserInfo> userInfoHolder, AddHistoryLog updateHistoryLog, AddHistoryLog splitHistoryLog, AddHistoryLog mergeHistoryLog, BizOrderDataService bizOrderDataService, SalesBillBatchDao billBatchDao, AddHistoryLog combHistoryLog,AddHistoryLog standardComAp, AddHistoryLog standardConvert,OriginalTargetBillRefManager originalTargetBillRefManager) {
        this.bizOrderHistoryDataService = bizOrderHistoryDataService;
        this.ordSalesbillSourceRelDao = ordSalesbillSourceRelDao;
        this.ordSalesbillSourceRollbackLogDao = ordSalesbillSourceRollbackLogDao;
        this.ordSalesbillSourceRollbackLogDaoExt = ordSalesbillSourceRollbackLogDaoExt;
        this.idGenerator = idGenerator;
        this.userInfoHolder = userInfoHolder;
        this.updateHistoryLog = updateHistoryLog;
        this.splitHistoryLog = splitHistoryLog;
        this.mergeHistoryLog = mergeHistoryLog;
        this.bizOrderDataService = bizOrderDataService;
        this.billBatchDao = billBatchDao;
        this.combHistoryLog = combHistoryLog;
        this.standardComAp = standardComAp;
        this.standardConvert=standardConvert;
        this.originalTargetBillRefManager = originalTargetBillRefManager;
    }

    /**
     * Runs in one Spring transaction, so rows written on this thread through the DAOs used here
     * commit or roll back together. Any RuntimeException from a later step, such as the
     * missing-relation error in getOriginalBill, undoes the history text written before it.
     */
    @Transactional
    @Override
    public void billHitoryOper(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean, UserInfo userInfo) {
        // A missing user is replaced by a placeholder named 系统, so the writers below never get a
        // null user. Its other fields are left at their defaults, so the tenant taken from it may
        // be empty.
        if (userInfo == null) {
            logger.warn("获取不到上下文登陆信息");
            userInfo = new UserInfo();
            userInfo.setUserName("系统");
        }

        BillOperationType billItemOperation = splitAndMergeLogOperationBean.getBillItemOperation();
        // One id per call becomes the action batch that ties this operation's history text,
        // relation rows and rollback entries together. The prepared-history path below returns
        // before using it.
        Long operationId = idGenerator.nextId();
        splitAndMergeLogOperationBean.getBillTarge();
        List<OrdSalesbillItemEntity> targetList = splitAndMergeLogOperationBean.getTargetList();
        List<OrdSalesbillItemEntity> sourceList = splitAndMergeLogOperationBean.getSourceList();

        //只处理 确认 驳回对历史操作日志的 接口修改
        if(
            billItemOperation == BillOperationType.AUTO_CONFIRM || billItemOperation == BillOperationType.CONFIRM ||
                    billItemOperation == BillOperationType.REJECT || billItemOperation == BillOperationType.ROLL_BACK || billItemOperation == BillOperationType.ABANDON
                    || billItemOperation == BillOperationType.AUTO_REJECT || billItemOperation == BillOperationType.ASSOCIATE || billItemOperation == BillOperationType.DISASSOCIATE
                        || billItemOperation == BillOperationType.CONVERT_BILL
        ){
            // For confirm, reject, rollback, abandon, associate, disassociate and bill conversion,
            // the caller supplies finished history beans. Only those rows are written, and no
            // relation rows or references are made.
            addBillHistoryBatch(splitAndMergeLogOperationBean.getHisotryBeans(), userInfo);
            return;
        }

        // Updates write history text only. An operation type outside both lists falls through
        // every branch below and writes nothing.
        if (billItemOperation == BillOperationType.UPDATE || billItemOperation == BillOperationType.COMMON_UPDATE) {
            updateHistoryLog.addLog(splitAndMergeLogOperationBean, userInfo, operationId);
        } else if (billItemOperation == BillOperationType.SPLIT) {
            splitHistoryLog.addLog(splitAndMergeLogOperationBean, userInfo, operationId);
            // Relation rows are written after the history text and reuse operationId as their
            // action batch, so both can be found by the same batch. createHistorySourceRel
            // branches again to send MERGE to its own routine.
            createHistorySourceRel(splitAndMergeLogOperationBean, operationId);
        } else if (billItemOperation == BillOperationType.MERGE) {
            mergeHistoryLog.addLog(splitAndMergeLogOperationBean, userInfo, operationId);
            createHistorySourceRel(splitAndMergeLogOperationBean, operationId);
        } else if(billItemOperation==BillOperationType.COMB){
            combHistoryLog.addLog(splitAndMergeLogOperationBean, userInfo, operationId);
            // Combination-type operations keep their original-to-target links through
            // originalTargetBillRefManager instead of the relation-table code in this class.
            originalTargetBillRefManager.saveCombOriginalTargetBillRef(splitAndMergeLogOperationBean,operationId);
        } else if(billItemOperation==BillOperationType.STANDARD_COM_MERGE){
            standardComAp.addLog(splitAndMergeLogOperationBean, userInfo, operationId);
            originalTargetBillRefManager.saveCombOriginalTargetBillRef(splitAndMergeLogOperationBean,operationId);
        } else if(billItemOperation==BillOperationType.CONVERT_BILL_CAN_ISSUE_STATUS){
            standardConvert.addLog(splitAndMergeLogOperationBean, userInfo, operationId);
            // References are saved only when the caller supplied a source-to-target item map. With
            // a null or empty map, only the history text is written.
            if(!CollectionUtils.isEmpty(splitAndMergeLogOperationBean.getSrcTargetItemIdMap())){
                originalTargetBillRefManager.saveCombOriginalTargetBillRef(splitAndMergeLogOperationBean,operationId);
            }
        }
    }

    /**
     * Builds and inserts one history row per bean. The bean's source id is used as both source and
     * target bill, so the row belongs to that single bill.
     */
    private void addBillHistory(BillHisotryBean tmp,UserInfo userInfo){
        OrdSalesbillHistoryEntity ordSalesbillHistoryEntity = new OrdSalesbillHistoryEntity();

        ordSalesbillHistoryEntity.setSalesbillHistoryId(idGenerator.nextId());
        ordSalesbillHistoryEntity.setTargetSalesbillId(tmp.getSourceId());
        ordSalesbillHistoryEntity.setCreateTime(new Date());
        // Associate and disassociate get fixed labels; every other operation uses its enum
        // description, so the bean's operation must not be null.
        if(tmp.getBillItemOperation()==BillOperationType.ASSOCIATE){
            ordSalesbillHistoryEntity.setAction("关联");
        }else if(tmp.getBillItemOperation()==BillOperationType.DISASSOCIATE){
            ordSalesbillHistoryEntity.setAction("取消关联");
        }else {
            ordSalesbillHistoryEntity.setAction(tmp.getBillItemOperation().getDesc());
        }
        // Each row draws a fresh action batch, so rows from one addBillHistoryBatch call do not
        // share a batch id, unlike the operationId used by the other branches of billHitoryOper.
        ordSalesbillHistoryEntity.setActionBatch(idGenerator.nextId());
        ordSalesbillHistoryEntity.setCreateUser(tmp.getUserId());
        // The operate time reuses the creation time, so both columns hold exactly the same
        // instant.
        ordSalesbillHistoryEntity.setOperateTime(ordSalesbillHistoryEntity.getCreateTime());
        ordSalesbillHistoryEntity.setOperateStatus(BillHistoryStatus.NORMAL.value());
        ordSalesbillHistoryEntity.setOperateContext(tmp.getDesc());
        ordSalesbillHistoryEntity.setSourceSalesbillId(tmp.getSourceId());
        // The operator name and tenant come from userInfo, while both user id columns come from
        // the bean.
        ordSalesbillHistoryEntity.setOpreateUserName(userInfo.getUserName());
        ordSalesbillHistoryEntity.setOperateUserId(tmp.getUserId());
        ordSalesbillHistoryEntity.setCustomerNo("");
        ordSalesbillHistoryEntity.setSellerTenantId(userInfo.getGroupId());

        bizOrderHistoryDataService.insertSelective(ordSalesbillHistoryEntity);
    }
    /**
     * Inserts one row per bean in list order, each with its own insert call; an empty list writes
     * nothing.
     */
    private void addBillHistoryBatch(List<BillHisotryBean> hisotryBeans , UserInfo userInfo){
        for(BillHisotryBean tmp:hisotryBeans){
            addBillHistory(tmp,userInfo);
        }
    }

    /**
     * Records relation rows for split source items. MERGE is routed to getMergeOriginalBill, and a
     * null or empty source list writes nothing. For any other operation, getOriginalBill returns
     * empty lists, so the recording step inserts no rows.
     */
    @Override
    public void createHistorySourceRel(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean, Long actionBatch) {

        BillOperationType billItemOperation = splitAndMergeLogOperationBean.getBillItemOperation();
        List<OrdSalesbillItemEntity> targetList = splitAndMergeLogOperationBean.getTargetList();
        List<OrdSalesbillItemEntity> sourceList = splitAndMergeLogOperationBean.getSourceList();

        if (billItemOperation == BillOperationType.MERGE) {
            getMergeOriginalBill(splitAndMergeLogOperationBean, actionBatch);
            return;
        }

        if (CollectionUtils.isEmpty(sourceList)) {
            return;
        }

        List<OrdSalesbillSourceRelEntity> ordSalesbillSourceRelEntities = Lists.newArrayList();

        // The bill header is read once, using the first source item's bill and tenant, and then
        // used for every source item. Its bill number is copied onto new self-relation rows, so
        // all source items are expected to come from that bill.
        OrdSalesbillEntity ordSalesbillEntity = bizOrderDataService.selectBySalesbillId(sourceList.get(0).getSalesbillId(), sourceList.get(0).getSellerTenantId());

        // Times the collection step for the log line that follows it.
        Stopwatch stopwatch = Stopwatch.createStarted();
        // The task is built before the transaction check so its parallel flag can be read. When
        // the flag is false or a transaction is active, the task is never invoked, and the loop
        // below calls getOriginalBill for each source item instead.
        BillItemsRelLogTask billItemsRelLogTask = new BillItemsRelLogTask(this, ordSalesbillEntity, billItemOperation,
                actionBatch, sourceList);
        logger.info("业务单整单拆分 Id:{} 步骤6 准备保存到溯源表或溯源日志表", splitAndMergeLogOperationBean.getSalesBillId());
        // Spring binds a transaction to the calling thread, so inside one (billHitoryOper's) the
        // rows are written on this thread, to be rolled back with it.
        boolean inTransaction = TransactionSynchronizationManager.isActualTransactionActive();
        // A pool is created for each call and shut down after invoke returns. invoke blocks until
        // the task finishes, and a task that did not complete normally is turned into a
        // RuntimeException.
        if (billItemsRelLogTask.isParallelFlag() && !inTransaction) {
            ForkJoinPool forkJoinPool = new ForkJoinPool();
            ordSalesbillSourceRelEntities.addAll(forkJoinPool.invoke(billItemsRelLogTask));
            forkJoinPool.shutdown();
            if (!billItemsRelLogTask.isCompletedNormally()) {
                throw new RuntimeException("任务保存溯源数据和日志异常");
            }
        } else {
            // Rows are appended in source-item order. recodeSourceData relies on this order when
            // it pairs the n-th relation row with the n-th chunk of targets.
            for (OrdSalesbillItemEntity source : sourceList) {
                ordSalesbillSourceRelEntities.addAll(getOriginalBill(ordSalesbillEntity, source, billItemOperation, actionBatch));
            }
        }

        stopwatch.stop();
        logger.info("业务单整单拆分 Id:{} 步骤6-1 获取原单或保存到溯源表或溯源日志表 并行: {} 耗时:{}", splitAndMergeLogOperationBean.getSalesBillId(),
                billItemsRelLogTask.isParallelFlag(), stopwatch.toString());
        // reset().start() reuses the stopwatch, so the next log line times only the recording
        // step.
        stopwatch.reset().start();
        BillItemsRecordSourceTask recordSourceTask = new BillItemsRecordSourceTask(this, ordSalesbillEntity,
                billItemOperation, actionBatch, ordSalesbillSourceRelEntities, targetList);
        // Same rule as the first step: fork-join runs only outside a transaction. The limitSize
        // from the operation bean reaches only the inline path; the record task is built without
        // it.
        if (recordSourceTask.isParallelFlag() && !inTransaction) {
            ForkJoinPool forkJoinPool = new ForkJoinPool();
            forkJoinPool.invoke(recordSourceTask);
            forkJoinPool.shutdown();
            if (!recordSourceTask.isCompletedNormally()) {
                throw new RuntimeException("任务保存溯源数据异常");
            }
        } else {
            recodeSourceData(ordSalesbillSourceRelEntities, targetList, billItemOperation, actionBatch,
                    splitAndMergeLogOperationBean.getLimitSize());
        }
        stopwatch.stop();
        logger.info("业务单整单拆分 Id:{} 步骤7 保存到溯源表或溯源日志表 并行: {} 耗时:{}", splitAndMergeLogOperationBean.getSalesBillId(),
                recordSourceTask.isParallelFlag(), stopwatch.toString());

    }


    /**
     * Collects the relation rows that new split targets of one source item should be linked to,
     * inserting rows and rollback entries along the way. For any operation other than SPLIT it
     * returns an empty list and touches nothing.
     */
    @Override
    public List<OrdSalesbillSourceRelEntity> getOriginalBill(OrdSalesbillEntity ordSalesbillEntity, OrdSalesbillItemEntity source, BillOperationType billOperationType, Long actionBatch) {
        List<OrdSalesbillSourceRelEntity> result = Lists.newArrayList();

        if (billOperationType == BillOperationType.SPLIT) {

            // A null source is rejected only on the SPLIT path. ordSalesbillEntity is read right
            // after, so it must not be null on this path either.
            if (null == source) {
                String msg = "记录溯源表,拆分的源单据传入为空,请检查";
                logger.info(msg);
                throw new RuntimeException(msg);
            }
            String salesbillNo = ordSalesbillEntity.getSalesbillNo();
            int rel_sort = 0;// 操作顺序

            // Items whose origin is ORIGINAL or VIRTUAL have no earlier relation, so a
            // self-relation row is created for them. Any other origin value, including null, goes
            // to the lookup branch.
            if (BillItemOrigin.ORIGINAL.value().equals(source.getOrigin()) || BillItemOrigin.VIRTUAL.value().equals(source.getOrigin())) {
                // 如果是原始单据,保存关系记录,原始单据为自身关系
                Long sourceSalesbillRelId = idGenerator.nextId();

                OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity = new OrdSalesbillSourceRelEntity();
                ordSalesbillSourceRelEntity.setSourceSalesbillRelId(sourceSalesbillRelId);
                ordSalesbillSourceRelEntity.setTargetSalesbillId(source.getSalesbillId());
                ordSalesbillSourceRelEntity.setTargetSalesbillItemId(source.getSalesbillItemId());

                // Source ids of 0 mark the row as the item's own root. recodeSourceData later
                // swaps a 0 source item id for this row's target item id, so split children point
                // back at this item.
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
                ordSalesbillSourceRelEntity.setSourceTaxAmount(source.getTaxAmount());
                ordSalesbillSourceRelEntity.setSourceAmountWithoutTax(source.getAmountWithoutTax());
                ordSalesbillSourceRelEntity.setSourceAmountWithTax(source.getAmountWithTax());

                // Type SPLIT with status 1 matches the SPLIT and status-1 lookup in
                // recodeSourceData.
                ordSalesbillSourceRelEntity.setRelType(billOperationType.value());
                ordSalesbillSourceRelEntity.setRelStatus(1);
                ordSalesbillSourceRelEntity.setCustomerNo("");
                ordSalesbillSourceRelEntity.setCreateTime(new Date());
                ordSalesbillSourceRelEntity.setCreateUser(0l);
                ordSalesbillSourceRelEntity.setTenantId(0l);

                // The row is returned and also inserted right away. Within the same transaction,
                // the lookup in recodeSourceData can therefore read it back.
                result.add(ordSalesbillSourceRelEntity);

                ordSalesbillSourceRelDao.insertSelective(ordSalesbillSourceRelEntity);
                // 回撤操作
                OrdSalesbillSourceRollbackLogEntity ordSalesbillSourceRollbackLogEntity = new OrdSalesbillSourceRollbackLogEntity();
                // The entry records this new row as moving from ROLL_BACK to NORMAL. With a single
                // row here, rel_sort gives it action sort 0.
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
                ordSalesbillSourceRollbackLogEntity.setTenantId(0l);
                ordSalesbillSourceRollbackLogEntity.setCreateUser(0l);
                ordSalesbillSourceRollbackLogEntity.setActionType(billOperationType.value());

                ordSalesbillSourceRollbackLogDao.insertSelective(ordSalesbillSourceRollbackLogEntity);
            } else {// 非原始单据,获取上一级单据,再向上查询
                // For a non-original item, first find its active relation row, then the rows
                // pointing at that row's source item, one level further up; the upper rows are
                // what the new targets will link to. For example, if item 30 came from item 20 and
                // item 20 from item 10, the first query returns row 20→30 and the second returns
                // row 10→20.
                OrdSalesbillSourceRelExample example = new OrdSalesbillSourceRelExample();
                example.createCriteria().andTargetSalesbillItemIdEqualTo(source.getSalesbillItemId()).andRelStatusEqualTo(StatusEnum.NORMAL.getStatus());
                List<OrdSalesbillSourceRelEntity> curentSalesbillSourceRelEntities = ordSalesbillSourceRelDao.selectByExample(example);
                // A non-original item with no active relation row stops the whole split with a
                // RuntimeException.
                if (CollectionUtils.isEmpty(curentSalesbillSourceRelEntities)) {
                    String msg = "业务单整单拆分 记录溯源表,拆分时,sourceList,salesBillId:{}在溯源表中记录不存在";
                    logger.info(msg, source.getSalesbillId());
                    throw new RuntimeException(msg);
                }
                // Only the first current row is used to find the upper level, even when the query
                // returns more than one.
                OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity = curentSalesbillSourceRelEntities.get(0);

                // 查询上一级单据的溯源关系
                example.clear();
                example.createCriteria().andTargetSalesbillItemIdEqualTo(ordSalesbillSourceRelEntity.getSourceSalesbillItemId()).andRelStatusEqualTo(StatusEnum.NORMAL.getStatus());
                List<OrdSalesbillSourceRelEntity> originSalesbillSourceRelEntities = ordSalesbillSourceRelDao.selectByExample(example);
                // When the upper level has no active rows, nothing is added, and this source item
                // contributes no rows to the recording step.
                result.addAll(originSalesbillSourceRelEntities);
                // 回撤操作
                int sort = 0;
                List<OrdSalesbillSourceRollbackLogEntity> ordSalesbillSourceRollbackLogEntities = Lists.newArrayList();
                // Each current row gets a NORMAL to ROLL_BACK entry with its own action sort,
                // inserted one by one. The relation row's own status column is not written here.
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
                    ordSalesbillSourceRollbackLogEntity.setActionSort(sort++);
                    ordSalesbillSourceRollbackLogEntity.setFieldCname("状态");
                    ordSalesbillSourceRollbackLogEntity.setTenantId(0l);
                    ordSalesbillSourceRollbackLogEntity.setCreateUser(0l);
                    ordSalesbillSourceRollbackLogEntity.setActionType(billOperationType.value());

                    ordSalesbillSourceRollbackLogEntities.add(ordSalesbillSourceRollbackLogEntity);
                    ordSalesbillSourceRollbackLogDao.insertSelective(ordSalesbillSourceRollbackLogEntity);
                }

            }

        }
        return result;
    }


    /***
     * function:记录提交拆分溯源关系
     * @param ordSalesbillSourceRelEntities 获取上级单据信息，不要已调用sql
     * @param targetList
     * @param billOperationType
     * @param actionBatch
     * @param limitSize
     */
    @Override
    public void recodeSourceData(List<OrdSalesbillSourceRelEntity> ordSalesbillSourceRelEntities,
                                 List<OrdSalesbillItemEntity> targetList, BillOperationType billOperationType,
                                 Long actionBatch, Integer limitSize) {
        // Writes one new relation row per pair of upper relation row and target item, plus one
        // rollback entry per new row. The result list only gathers the rows for these inserts.
        List<OrdSalesbillSourceRelEntity> result = Lists.newArrayList();
        // Distinct target item ids of the upper rows. They are used to check whether each of those
        // items was itself produced by an earlier active split.
        List<Long> targetItemIds= ordSalesbillSourceRelEntities.stream().map(OrdSalesbillSourceRelEntity::getTargetSalesbillItemId).distinct().collect(Collectors.toList());

        //拆分明细合并单据 原明细ID 追溯查询
        Map<Long,Long> targetItemId2SrcItemIdMap= Maps.newHashMap();
        if(billOperationType==BillOperationType.SPLIT){
            logger.info("拆分溯源目标明细 {}", JsonUtils.writeObjectToFastJson(targetItemIds));
            if(!CollectionUtils.isEmpty(targetItemIds)){
                OrdSalesbillSourceRelExample relExample=new OrdSalesbillSourceRelExample();
                relExample.createCriteria().andTargetSalesbillItemIdIn(targetItemIds).andRelTypeEqualTo(BillOperationType.SPLIT.value())
                         .andRelStatusEqualTo(1);
                // Maps each such target item to the item it was split from. Collectors.toMap
                // throws IllegalStateException if two active split rows share a target item id.
                targetItemId2SrcItemIdMap=ordSalesbillSourceRelDao.selectByExample(relExample).stream().
                        collect(Collectors.toMap(r->r.getTargetSalesbillItemId(),r->r.getSourceSalesbillItemId()));
                logger.info("拆分溯源目标原明细关系{}", JsonUtils.writeObjectToFastJson(targetItemId2SrcItemIdMap));

            }

        }
        // 按每条来源关系对应的目标明细数对目标明细分组
        List<List<OrdSalesbillItemEntity>> splitTargetList = Lists.partition(targetList, 2);
        // Targets are cut into consecutive chunks of limitSize, or 2 when no limit is given, and
        // chunk i goes to the i-th upper row. For example, three rows and six targets with no
        // limit give [t0,t1], [t2,t3], [t4,t5]. There must be at least as many chunks as rows, or
        // get(i) throws; chunks beyond the row count are never recorded, and Lists.partition
        // rejects a size below 1.
        if (Objects.nonNull(limitSize)) {
            splitTargetList = Lists.partition(targetList, limitSize);
        } else {
            splitTargetList = Lists.partition(targetList, 2);
        }

        int i = 0;
        for (OrdSalesbillSourceRelEntity sourceRel : ordSalesbillSourceRelEntities) {
            for (OrdSalesbillItemEntity item : splitTargetList.get(i)) {

                OrdSalesbillSourceRelEntity tmpSourceRel = new OrdSalesbillSourceRelEntity();
                //拆分 的关系 由 其他拆分、合并过来的不进行修改
                if (billOperationType.value().intValue() == BillOperationType.SPLIT.value().intValue()) {
                    //这里记录的都是最新的溯源，所以来源单据信息必须都一样
                    tmpSourceRel.setSourceSalesbillRelId(idGenerator.nextId());

                    // A split keeps both sides in the target item's bill, so the source and target
                    // bill ids are equal here.
                    tmpSourceRel.setTargetSalesbillId(item.getSalesbillId());
                    tmpSourceRel.setSourceSalesbillId(item.getSalesbillId());

                    //根据目标明细获取来源明细
                    long sourceSalesbillRelId = targetItemId2SrcItemIdMap.getOrDefault(sourceRel.getTargetSalesbillItemId(), sourceRel.getSourceSalesbillItemId());
                    //原始单据的需要取自身ID 虚拟单的 ID
                    sourceSalesbillRelId = sourceSalesbillRelId == 0 ? sourceRel
                            .getTargetSalesbillItemId() : sourceSalesbillRelId;
                    tmpSourceRel.setSourceSalesbillItemId(sourceSalesbillRelId);

                    tmpSourceRel.setTargetSalesbillItemId(item.getSalesbillItemId());
                    tmpSourceRel.setActionBatch(actionBatch);
                    tmpSourceRel.setSalesbillNo(sourceRel.getSalesbillNo());
                    //在分段中重新记录
                    tmpSourceRel.setDeductions(item.getDeductions());
                    tmpSourceRel.setInnerDiscountTax(item.getInnerDiscountTax());
                    tmpSourceRel.setInnerDiscountWithoutTax(item.getInnerDiscountWithoutTax());
                    tmpSourceRel.setInnerPrepayAmountTax(item.getInnerPrepayAmountTax());
                    tmpSourceRel.setInnerPrepayAmountWithTax(item.getInnerPrepayAmountWithTax());
                    tmpSourceRel.setInnerDiscountWithTax(item.getInnerDiscountWithTax());
                    tmpSourceRel.setInnerPrepayAmountWithoutTax(item.getInnerPrepayAmountWithoutTax());

                    tmpSourceRel.setOutterDiscountTax(item.getOutterDiscountTax());
                    tmpSourceRel.setOutterDiscountWithoutTax(item.getOutterDiscountWithoutTax());
                    tmpSourceRel.setOutterDiscountWithTax(item.getOutterDiscountWithTax());
                    tmpSourceRel.setOutterPrepayAmountTax(item.getOutterPrepayAmountTax());
                    tmpSourceRel.setOutterPrepayAmountWithTax(item.getOutterPrepayAmountWithTax());
                    tmpSourceRel.setOutterPrepayAmountWithoutTax(item.getOutterPrepayAmountWithoutTax());

                    tmpSourceRel.setSourceAmountWithoutTax(item.getAmountWithoutTax());
                    tmpSourceRel.setSourceAmountWithTax(item.getAmountWithTax());
                    tmpSourceRel.setSourceTaxAmount(item.getTaxAmount());

                    tmpSourceRel.setRelType(billOperationType.value());

                    //搜索原始单据的时候要用
                    sourceRel.setRelType(billOperationType.value());
                    // These status and audit values are set in memory on the caller's upper row
                    // objects, and they are set again for each target in the chunk.
                    sourceRel.setRelStatus(1);
                    sourceRel.setCustomerNo("");
                    sourceRel.setCreateTime(new Date());
                    sourceRel.setCreateUser(0l);
                    sourceRel.setTenantId(0l);
                }
                result.add(tmpSourceRel);
            }
            // Moves to the next chunk once every target for this relation row is handled.
            i++;
        }
        // 回撤操作
        int sort = 0;
        List<OrdSalesbillSourceRollbackLogEntity> ordSalesbillSourceRollbackLogEntities = Lists
                .newArrayList();
        // Each entry points at one new row's id, with ROLL_BACK as the old value and NORMAL as the
        // new one, and action sort counting from 0 in insert order. Relation rows are inserted one
        // at a time; the entries follow in a single batch.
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
            ordSalesbillSourceRollbackLogEntity.setTenantId(0l);
            ordSalesbillSourceRollbackLogEntity.setCreateUser(0l);
            ordSalesbillSourceRollbackLogEntity.setActionType(billOperationType.value());

            ordSalesbillSourceRollbackLogEntities.add(ordSalesbillSourceRollbackLogEntity);
            ordSalesbillSourceRelDao.insertSelective(tmp);
        }

        // With no new rows there are no entries, so the batch call is skipped.
        if (!CollectionUtils.isEmpty(ordSalesbillSourceRollbackLogEntities)) {
            ordSalesbillSourceRollbackLogDaoExt.batchInsertSelective(ordSalesbillSourceRollbackLogEntities);
        }
    }

    /**
     * Writes one history row per new bill id in the mappings, describing the old bills it came
     * from, and saves them all in one batch insert.
     */
    @Override
    public void buildHistory(Boolean autoRun, BillOperationType action, UserInfo userInfo,
                             List<BizorderMapping> mappingList, Map<Long, RuleEntry> eventIdToRuleData) {

        // Old and new ids are combined so bill numbers for both sides load in one query, limited
        // to the user's tenant. An id that appears on both sides is listed twice.
        List<Long> oldIdList = mappingList.stream().map(BizorderMapping::getOldBizorderId).distinct().collect(Collectors.toList());
        List<Long> newIdList = mappingList.stream().map(BizorderMapping::getNewBizorderId).distinct().collect(Collectors.toList());

        oldIdList.addAll(newIdList);

        List<OrdSalesbillEntity> ordSalesbillEntities = bizOrderDataService
                .selectBySalesbillIdList(oldIdList, userInfo.getGroupId());

        // Maps bill id to bill number. toMap throws IllegalStateException on a duplicate bill id,
        // and an id with no loaded bill prints as null in the text.
        Map<Long, String> idToNumberMap = ordSalesbillEntities.stream()
                .collect(Collectors.toMap(OrdSalesbillEntity::getSalesbillId, OrdSalesbillEntity::getSalesbillNo));
        // One group per new bill id; each group becomes exactly one history row.
        Map<Long, List<BizorderMapping>> groupBy = mappingList.stream()
                .collect(Collectors.groupingBy(BizorderMapping::getNewBizorderId));

        List<OrdSalesbillHistoryEntity> ordSalesbillHistoryEntities = Lists.newArrayList();

        groupBy.entrySet().forEach(entry -> {

            Long key = entry.getKey();
            //合并的 源 不包含自己
            List<Long> mergeList = entry.getValue().stream().map(BizorderMapping::getOldBizorderId).distinct().collect(Collectors.toList());

            OrdSalesbillHistoryEntity ordSalesbillHistoryEntity = new OrdSalesbillHistoryEntity();

            ordSalesbillHistoryEntity.setSalesbillHistoryId(idGenerator.nextId());
            ordSalesbillHistoryEntity.setTargetSalesbillId(key);
            ordSalesbillHistoryEntity.setCreateTime(new Date());
            ordSalesbillHistoryEntity.setAction(action.getDesc());
            BizorderMapping bizorderMapping = entry.getValue().get(0);
            // The batch is the first mapping's event id, which also keys the rule lookup below.
            // Event ids on the group's other mappings are not read.
            ordSalesbillHistoryEntity.setActionBatch(entry.getValue().get(0).getBizorderEventId());

            RuleEntry ruleEntry = eventIdToRuleData.get(ordSalesbillHistoryEntity.getActionBatch());

            // A rule found for the event sets the autoRun flag; otherwise the caller's autoRun is
            // used. Either way the flag is stored as 1 or 0.
            if (ruleEntry != null) {
                ordSalesbillHistoryEntity.setAutoRun(ruleEntry.getAutoRun() ? 1 : 0);
            } else {
                ordSalesbillHistoryEntity.setAutoRun(autoRun ? 1 : 0);
            }

            // The creator comes from the first mapping, while the operator name and id come from
            // userInfo.
            ordSalesbillHistoryEntity.setCreateUser(bizorderMapping.getCreatedBy());
            ordSalesbillHistoryEntity.setOperateTime(ordSalesbillHistoryEntity.getCreateTime());
            ordSalesbillHistoryEntity.setOperateStatus(BillHistoryStatus.NORMAL.value());

            String desc = buildText(key, action, mergeList, idToNumberMap, ruleEntry);

            ordSalesbillHistoryEntity.setOperateContext(desc);

            //1.合并过来的记录随便找一个相关联的 OldBizorderId 进行溯源
            //2.规则引擎-拆分过来的是 当前的NewBizorderId
            Long rootId = key; //不变的话 就是自己了
            // With exactly one distinct old bill, that bill is the source; with several, the new
            // bill is its own source. For example, new bill 7 from old bill 3 gets source 3, while
            // new bill 7 from old bills 3 and 4 gets source 7.
            if(mergeList.size() == 1) {
                rootId = bizorderMapping.getOldBizorderId();
            }
            ordSalesbillHistoryEntity.setSourceSalesbillId(rootId);
            ordSalesbillHistoryEntity.setOpreateUserName(userInfo.getUserName());
            ordSalesbillHistoryEntity.setOperateUserId(userInfo.getUserId());
            ordSalesbillHistoryEntity.setCustomerNo("");
            ordSalesbillHistoryEntity.setSellerTenantId(userInfo != null?userInfo.getGroupId():0L);
            ordSalesbillHistoryEntities.add(ordSalesbillHistoryEntity);

        });

        // Rows are inserted together after the loop, so nothing is written if building any group
        // throws.
        bizOrderHistoryDataService.batchInsert(ordSalesbillHistoryEntities);

    }

    /**
     * Builds the operate text from at most ten old bill numbers, joined by commas. For example,
     * twelve old ids print the first ten numbers and three print all three; the 等 suffix for more
     * than ten is appended only in the RUNRULE text.
     */
    private String buildText(Long key, BillOperationType action, List<Long> value, Map<Long, String> idToNumberMap, RuleEntry ruleEntry) {
        Integer end = (value.size() > 10 ? 10 : value.size());
        String manny = (value.size() > 10 ? "等" : "");
        // The rule-name part appears only when a rule was found for the event.
        if (action == BillOperationType.RUNRULE) {
            String ruleName = (ruleEntry != null ? ("规则名称：" + ruleEntry.getName() + ", 由") : "");
            // 【规则名称：11111、由M00050000001 M00050000002等生成新单据：M00050000002】
            return BillOperationType.RUNRULE.getDesc() + "：" + ruleName +
                    value.subList(0, end).stream().map(idToNumberMap::get).collect(Collectors.joining(",")) + manny
                    + "生成新单据：" + idToNumberMap.get(key);
        } else if (action == BillOperationType.DISJOIN) {
            // 【合并操作：M00050000002、M00050000002生成新单据：M00050000002】
            return BillOperationType.DISJOIN.getDesc() + "：" +
                    value.subList(0, end).stream().map(idToNumberMap::get).collect(Collectors.joining(","))
                    + "生成新单据：" + idToNumberMap.get(key);
        } else if (action == BillOperationType.SPLIT) {
            // 【单据明细拆分：M00050000002、M00050000002生成新单据：M00050000002】
            return "单据明细拆分：" + value.subList(0, end).stream().map(idToNumberMap::get).collect(Collectors.joining(","))
                    + "生成新单据：" + idToNumberMap.get(key);
        }
        // Any action other than RUNRULE, DISJOIN and SPLIT gets null, which buildHistory stores as
        // the operate context.
        return null;
    }

    /**
     * Records merge relations by linking every source item to every target item. All rows and
     * rollback entries are built in memory, then each list is written with one batch insert at the
     * end.
     */
    public void getMergeOriginalBill(SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean, Long actionBatch) {
        splitAndMergeLogOperationBean.getBillTarge();
        List<OrdSalesbillItemEntity> sourceList = splitAndMergeLogOperationBean.getSourceList();
        List<OrdSalesbillItemEntity> targetList = splitAndMergeLogOperationBean.getTargetList();
        BillOperationType billItemOperation = splitAndMergeLogOperationBean.getBillItemOperation();

        List<OrdSalesbillSourceRelEntity> sourceRelEntities = Lists.newArrayList();
        List<OrdSalesbillSourceRollbackLogEntity> sourceRollbackLogEntities = Lists.newArrayList();

        // Splits the sources by origin: ORIGINAL or VIRTUAL items are roots, and all others must
        // already have relation rows. getOrDefault covers a side that has no items.
        Map<Boolean, List<OrdSalesbillItemEntity>> isOriginItemMap = sourceList.stream().collect(Collectors.groupingBy(r -> (BillItemOrigin.ORIGINAL.value().equals(r.getOrigin()) || BillItemOrigin.VIRTUAL.value().equals(r.getOrigin()))));
        List<OrdSalesbillItemEntity> originSourceList = isOriginItemMap.getOrDefault(true, Lists.newArrayList());
        List<OrdSalesbillItemEntity> notOriginSourceList = isOriginItemMap.getOrDefault(false, Lists.newArrayList());

        // 1、遍历所有非原始单，到溯源表查对应ID
        if (!CommonTools.isEmpty(notOriginSourceList)) {
            List<Long> salesBillItemIds = notOriginSourceList.stream().map(m -> m.getSalesbillItemId()).collect(Collectors.toList());
            // Fetches upper relation rows for all non-original sources in one pass. The call also
            // appends NORMAL to ROLL_BACK entries for the current rows to
            // sourceRollbackLogEntities, and throws if none of these items has an active row.
            List<OrdSalesbillSourceRelEntity> sourceRelList = getSourceRelList(salesBillItemIds, billItemOperation, actionBatch, sourceRollbackLogEntities);
            // Every upper row is paired with every target, so two upper rows and three targets
            // build six relation rows.
            for (int i = 0; i < sourceRelList.size(); i++) {
                OrdSalesbillSourceRelEntity sourceRelEntity = sourceRelList.get(i);
                logger.debug("查询源业务单明细:{}", JsonUtils.writeObjectToFastJson(sourceRelEntity));
                for (int j = 0; j < targetList.size(); j++) {
                    OrdSalesbillItemEntity target = targetList.get(j);

                    // 保存源和目标的溯源关系
                    Long targetSalesBillId = target.getSalesbillId();
                    Long targetSalesbillItemId = target.getSalesbillItemId();

                    // A fresh item is built from the upper row for each pair; the upper row's
                    // target ids become the new row's source ids.
                    OrdSalesbillItemEntity source = buildSalesBillItemEntityBySource(sourceRelEntity);

                    OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity = SpellSourceRel(source, targetSalesBillId, targetSalesbillItemId, billItemOperation, actionBatch);
                    sourceRelEntities.add(ordSalesbillSourceRelEntity);
                }
            }
        }

        int rel_sort = 0;
        // 2、原始单据直接记录溯源关系
        for (int i = 0; i < originSourceList.size(); i++) {
            OrdSalesbillItemEntity source = originSourceList.get(i);
            for (int j = 0; j < targetList.size(); j++) {
                OrdSalesbillItemEntity target = targetList.get(j);
                // 保存源和目标的溯源关系
                Long targetSalesBillId = target.getSalesbillId();
                Long targetSalesbillItemId = target.getSalesbillItemId();
                OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity = SpellSourceRel(source, targetSalesBillId, targetSalesbillItemId, billItemOperation, actionBatch);
                sourceRelEntities.add(ordSalesbillSourceRelEntity);

                // 保存源明细自身的溯源关系
                Long sourceSalesBillId = source.getSalesbillId();
                Long sourceSalesBillItemId = source.getSalesbillItemId();
                // The ids are zeroed on the caller's item object in place, so the next row is
                // built as the item's own root, with the saved ids as its target.
                source.setSalesbillId(0L);
                source.setSalesbillItemId(0L);
                sourceRelEntities.add(SpellSourceRel(source, sourceSalesBillId, sourceSalesBillItemId, billItemOperation, actionBatch));
            }
        }

        // 3、生成回撤日志
        for (OrdSalesbillSourceRelEntity tmp : sourceRelEntities) {
            // Each new row gets a ROLL_BACK to NORMAL entry, appended after any entries for
            // superseded rows added by getSourceRelList.
            OrdSalesbillSourceRollbackLogEntity rollbackLogEntity = spellSourceRollBack(tmp, billItemOperation, actionBatch);
            sourceRollbackLogEntities.add(rollbackLogEntity);
        }

        // 批量保存
        billBatchDao.billSourceRelBatchInsert(BatchParameter.wrap(sourceRelEntities));
        // Rollback entries go in a second batch after the relation rows; this call is made even
        // when the list is empty.
        billBatchDao.billSourceRollbackLogBatchInsert(BatchParameter.wrap(sourceRollbackLogEntities));
    }

    /**
     * Turns an earlier relation row into an item view of its target side: ids and bill number come
     * from the row's target, and amounts come from its stored source amounts. SpellSourceRel can
     * then treat it as a source item.
     */
    private OrdSalesbillItemEntity buildSalesBillItemEntityBySource(OrdSalesbillSourceRelEntity sourceRelEntity) {
        OrdSalesbillItemEntity salesbillItemEntity = new OrdSalesbillItemEntity();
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
     * Builds a relation row without inserting it: a new id, the source item's ids, bill number and
     * amounts, the given target ids, status 1, and zero tenant and user.
     */
    private OrdSalesbillSourceRelEntity SpellSourceRel(OrdSalesbillItemEntity source,
                                                       Long targetSalesBillId, Long targetSalesBillItemId,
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
        ordSalesbillSourceRelEntity.setCreateUser(0l);
        ordSalesbillSourceRelEntity.setTenantId(0l);
        return ordSalesbillSourceRelEntity;
    }

    /**
     * Builds a rollback entry for a new relation row without inserting it: field rel_status moves
     * from ROLL_BACK to NORMAL. The sort counter is local to each call, so every entry built here
     * has action sort 0.
     */
    private OrdSalesbillSourceRollbackLogEntity spellSourceRollBack(OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity,
                                                                    BillOperationType billOperationType, Long actionBatch) {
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
        ordSalesbillSourceRollbackLogEntity.setTenantId(0l);
        ordSalesbillSourceRollbackLogEntity.setCreateUser(0l);
        ordSalesbillSourceRollbackLogEntity.setActionType(billOperationType.value());
        return ordSalesbillSourceRollbackLogEntity;
    }

    /***
     * 查询上一级溯源关系，并记录当前关系的回撤日志
     * @param salesBillItemIds 源业务单明细ID集合
     * @return 上一级溯源关系
     */
    private List<OrdSalesbillSourceRelEntity> getSourceRelList(List<Long> salesBillItemIds, BillOperationType billOperationType,
                                                               Long actionBatch, List<OrdSalesbillSourceRollbackLogEntity> sourceRollbackLogEntities) {
        // Active rows for all given items are fetched in one query, so the check below throws only
        // when none of the items has a row.
        OrdSalesbillSourceRelExample example = new OrdSalesbillSourceRelExample();
        example.createCriteria().andTargetSalesbillItemIdIn(salesBillItemIds).andRelStatusEqualTo(StatusEnum.NORMAL.getStatus());
        List<OrdSalesbillSourceRelEntity> curentSalesbillSourceRelEntities = ordSalesbillSourceRelDao.selectByExample(example);
        if (CollectionUtils.isEmpty(curentSalesbillSourceRelEntities)) {
            String msg = "记录溯源表,拆分时,sourceList,在溯源表中记录不存在";
            logger.info(msg);
            throw new RuntimeException(msg);
        }
        // The source item ids of these rows, possibly repeated, select the next level up.
        List<Long> sourceSalesBillItemIds = curentSalesbillSourceRelEntities.stream().map(m -> m.getSourceSalesbillItemId()).collect(Collectors.toList());

        example.clear();
        example.createCriteria().andTargetSalesbillItemIdIn(sourceSalesBillItemIds).andRelStatusEqualTo(StatusEnum.NORMAL.getStatus());
        // The upper rows are returned without rollback entries; only the current rows get entries.
        List<OrdSalesbillSourceRelEntity> originSalesbillSourceRelEntities = ordSalesbillSourceRelDao.selectByExample(example);

        int sort = 0;
        // Entries mark each current row from NORMAL to ROLL_BACK and are added to the caller's
        // list rather than inserted; getMergeOriginalBill writes them in its batch.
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
            ordSalesbillSourceRollbackLogEntity.setActionSort(sort++);
            ordSalesbillSourceRollbackLogEntity.setFieldCname("状态");
            ordSalesbillSourceRollbackLogEntity.setTenantId(0l);
            ordSalesbillSourceRollbackLogEntity.setCreateUser(0l);
            ordSalesbillSourceRollbackLogEntity.setActionType(billOperationType.value());

            sourceRollbackLogEntities.add(ordSalesbillSourceRollbackLogEntity);
        }
        return originSalesbillSourceRelEntities;
    }

}
