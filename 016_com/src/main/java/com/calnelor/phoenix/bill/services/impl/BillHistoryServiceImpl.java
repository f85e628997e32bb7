/*
 * Reads and reverses the operation history of sales bills. queryBillHistory collapses history rows
 * to one per action batch and marks at most one entry as rollbackable. historyRollBack first
 * checks the batch with checkRollbackOperation. In engine mode A, disjoin, rule and split events
 * then go through checkBrotherBill and engineService.undoEvent; every other batch has its history
 * rows set to status 0 and goes through rollbackOper, which writes recorded old values back onto
 * bill, item and source-relation rows and ends with rollBackSource. The action batch id links
 * history rows, detail rows, source-relation rows and rollback-log rows, and the current user from
 * userInfoHolder supplies group and user ids to several steps.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.client.model.BillHistoryResponse;
import com.calnelor.phoenix.bill.client.model.BillHistoryVO;
import com.calnelor.phoenix.bill.client.model.BillInvoiceHistoryLog;
import com.calnelor.phoenix.bill.client.model.BillInvoiceHistoryResponse;
import com.calnelor.phoenix.bill.client.model.BillMainInfo;
import com.calnelor.phoenix.bill.client.model.HistoryLog;
import com.calnelor.phoenix.bill.client.model.QueryBillInvoiceHistoryRequest;
import com.calnelor.phoenix.bill.client.model.SourceBillNoRequest;
import com.calnelor.phoenix.bill.client.model.SourceBillNoResponse;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.core.constants.BillConstants;
import com.calnelor.phoenix.bill.core.enums.BillEventType;
import com.calnelor.phoenix.bill.core.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.core.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.BizorderState;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.FieldGroupIndex;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.SqlUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.InvoiceClient;
import com.calnelor.phoenix.bill.models.BillHisotryBean;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRollbackLogDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillSourceRelDaoExt;
import com.calnelor.phoenix.bill.repository.model.BizorderMappingEntity;
import com.calnelor.phoenix.bill.repository.model.BizorderMappingSequenceEntity;
import com.calnelor.phoenix.bill.repository.model.BizorderMappingSequenceKey;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRollbackLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRollbackLogExample;
import com.calnelor.phoenix.bill.services.BillHistoryService;
import com.calnelor.phoenix.bill.services.BillUpdateService;
import com.calnelor.phoenix.bill.services.CooperationServiceKt;
import com.calnelor.phoenix.bill.services.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderHistoryDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderHistoryDetailDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderSourceRelDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizorderMappingSequenceService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizorderMappingService;
import com.calnelor.phoenix.bill.services.engine.common.EngineConfig;
import com.calnelor.phoenix.bill.services.engine.common.EngineService;
import com.calnelor.phoenix.bill.services.engine.common.UtilsKt;
import com.calnelor.phoenix.bill.services.engine.model.BizorderUndoResultDto;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.services.openv2.BillDetailQueryService;
import com.calnelor.phoenix.bill.utils.FunctionUtil;
import com.calnelor.phoenix.file.utils.DateUtils;
import com.calnelor.seller.config.client.model.MsBusinessObjMetadataBean;
import com.calnelor.seller.invoice.client.api.PreInvoiceToBillApi;
import com.calnelor.seller.invoice.client.model.PreInvoiceOriginalSalesDetailAmountInfo;
import com.calnelor.seller.invoice.client.model.PreInvoiceOriginalSalesDetailQueryRequest;
import com.calnelor.seller.invoice.client.model.PreInvoiceOriginalSalesDetailResponse;
import com.calnelor.seller.invoice.client.model.ShowInvoiceHistoryByBatchNoRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.v2.common.errors.BizRuntimeException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;

/**
 * Spring singleton, so the field sets built below are computed once and shared by every call; all
 * collaborators are field-injected.
 */
@Service
public class BillHistoryServiceImpl implements BillHistoryService {
    private static final Logger LOGGER = LoggerFactory.getLogger(BillHistoryServiceImpl.class);

    /**
     * Field names treated as numeric; rollbackOper checks the underscore column name it derives
     * from each history detail against the set built from this array, and only logs the result.
     */
    private final String[] digitalFieldArray = new String[]{"sellerGroupId", "sellerId", "purchaserGroupId", "purchaserId", "priceMethod", "amountWithTax", "amountWithoutTax", "originAmount", "taxAmount",
                                                            "alreadyMakeAmountWithTax", "alreadyMakeAmountWithoutTax", "alreadyMakeAmountTaxAmount",
            "discountWithTaxTotal", "discountWithoutTaxTotal", "discountTaxAmountTotal", "outterDiscountWithTax", "outterDiscountWithoutTax", "innerDiscountWithTax", "innerDiscountWithoutTax", "outterPrepayAmountWithTax",
            "outterPrepayAmountWithoutTax", "innerPrepayAmountWithTax", "innerPrepayAmountWithoutTax",
                                                            "sellerTenantId", "purchaserTenantId",
                                                            "unitPriceWithTax", "unitPrice", "outterDiscountTax",
                                                            "innerDiscountTax", "outterPrepayAmountTax",
                                                            "innerPrepayAmountTax", "quantity", "quantityUnit",
                                                            "taxRate", "deductions", "sysOrgId"};
    /**
     * A hash set copy of the array, giving constant-time contains checks inside the per-detail
     * loop of rollbackOper.
     */
    private final Set<String> digitalFieldSet = Stream.of(digitalFieldArray)
            .collect(Collectors.toSet());
    @Autowired
    private BizOrderHistoryDataService bizOrderHistoryDataService;
    @Autowired
    private BizOrderHistoryDetailDataService bizOrderHistoryDetailDataService;



    @Autowired
    private SplitMergeHistoryComponent splitMergeHistoryComponent;
    /**
     * Despite its name this is the source-relation DAO; the rollback checks use it to find
     * relation rows created by a batch and relation rows built on their target items.
     */
    @Autowired
    private OrdSalesbillSourceRelDao ordSalesbillHistoryRelDao;
    /**
     * Read only by rollBackSource, which replays the old values logged for a batch onto
     * source-relation rows.
     */
    @Autowired
    private OrdSalesbillSourceRollbackLogDao ordSalesbillSourceRollbackLogDao;
    /**
     * Supplies the current user; historyRollBack and rollbackOper tolerate a null user, but
     * checkBrotherBill and checkIsRollbackable call getters on it directly.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;
    @Autowired
    private SalesbillDbManager salesbillDbManager;
    @Autowired
    private InvoiceClient invoiceClient;
    @Autowired
    private OrdSalesbillSourceRelDaoExt ordSalesbillSourceRelDaoExt;
    @Autowired
    private PreInvoiceToBillApi preInvoiceToBillApi;

    /**
     * Bill-header reads and writes; every call here passes a seller group id, which may be null,
     * as the routing argument.
     */
    @Autowired private BizOrderDataService bizOrderDataService;

    @Autowired private BizOrderItemDataService bizOrderItemDataService;

    @Autowired private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    @Autowired
    CooperationServiceKt cooperationServiceKt;

    @Autowired
    BillUpdateService billUpdateService;

    @Autowired
    BillDetailQueryService billDetailQueryService;

    @Autowired
    @Lazy
    EngineConfig engineConfig;

    /**
     * Used by rollBackDisjoin and by the engine branch of historyRollBack to undo a whole event by
     * its id.
     */
    @Autowired
    @Lazy
    EngineService engineService;

    /**
     * Maps an event id to the new bills the event produced; checkBrotherBill reads it to inspect
     * those bills.
     */
    @Autowired
    BizorderMappingService bizorderMappingService;

    /**
     * Links an event to the event before it; rollBackDisjoin uses it to step from a disjoin event
     * back to its predecessor.
     */
    @Autowired
    BizorderMappingSequenceService bizorderMappingSequenceService;

    /**
     * getBillShardingSwitch decides whether bill updates also carry the seller group id, both in
     * the entity updates of historyRollBack and in the fallback SQL of rollbackOper.
     */
    @Autowired
    private QueryBillSwitchProperties queryBillSwitchProperties;

    /**
     * Used only by updateOrdSalesbillSourceRelField to write a restored value onto one relation
     * row.
     */
    @Autowired private BizOrderSourceRelDataService bizOrderSourceRelDataService;

    /**
     * 查询单据操作历史
     *
     * @param billId   单据id
     * @param sellerGroupId
     * @return
     */
    @Override
    public BillHistoryResponse queryBillHistory(Long billId, Long sellerGroupId) {
        // Loads every history row whose target is billId, newest operate time first; sellerGroupId
        // may be null, as when queryBillInvoiceHistory calls this.
        List<OrdSalesbillHistoryEntity> targetHistoryEntitys = bizOrderHistoryDataService.selectByConditionWithSort(criteria -> criteria.andTargetSalesbillIdEqualTo(billId), "operate_time desc", sellerGroupId);
        // With no history the response is OK and carries no result list at all, not an empty one.
        if (CollectionUtils.isEmpty(targetHistoryEntitys)) {
            BillHistoryResponse response = new BillHistoryResponse();
            response.setCode(Response.OK);
            return response;
        }
        // Keeps one row per action batch; groupingBy keeps encounter order inside each group, so
        // get(0) is the batch's latest row. A null actionBatch makes groupingBy throw, and the
        // resulting HashMap loses the overall order.
        targetHistoryEntitys = targetHistoryEntitys.stream()
                .collect(Collectors.groupingBy(k -> k.getActionBatch()))
                .entrySet().stream().map(e -> e.getValue().get(0))
                .collect(Collectors.toList());
        // Restores a newest-first order by history id, so the loop below meets the highest id
        // first.
        Collections.sort(targetHistoryEntitys, Collections.reverseOrder(Comparator.comparing(h -> h.getSalesbillHistoryId())));
        // Once set, no later (older) entry can be marked, so at most one entry gets canRollBack 1:
        // the first one in id order whose action is one of the seven listed and whose status is
        // NORMAL. Example: ids 30 UPDATE, 20 SPLIT, both NORMAL: 30 gets 1 and 20 gets 0.
        boolean flag = false;
        Iterator<OrdSalesbillHistoryEntity> iterator = targetHistoryEntitys.iterator();
        List<BillHistoryVO> historyEntities = Lists.newArrayList();
        while (iterator.hasNext()) {
            OrdSalesbillHistoryEntity entry = iterator.next();
            BillHistoryVO vo = new BillHistoryVO();
            // Description and content both carry the same operate context text.
            vo.operationDesc(entry.getOperateContext());
            vo.operationContent(entry.getOperateContext());
            vo.setId(String.valueOf(entry.getSalesbillHistoryId()));
            vo.setOperationUserName(entry.getOpreateUserName());
            // Time is sent as epoch milliseconds in string form; a null operate time throws here.
            vo.setOperationTime(String.valueOf(entry.getOperateTime().getTime()));
            vo.setAction(entry.getAction());
            // The seven branches share the same status and flag test and differ only in the action
            // compared; a new rollbackable action needs another branch of the same shape.
            if (BillOperationType.SPLIT.getDesc().equals(entry.getAction()) && !flag && entry.getOperateStatus() == BillHistoryStatus.NORMAL.value()) {
                vo.setCanRollBack(1);
                flag = true;
            } else if (BillOperationType.UPDATE.getDesc().equals(entry.getAction()) && !flag && entry.getOperateStatus() == BillHistoryStatus.NORMAL.value()){
                vo.setCanRollBack(1);
                flag = true;
            } else if (BillOperationType.MERGE.getDesc().equals(entry.getAction()) && !flag && entry.getOperateStatus() == BillHistoryStatus.NORMAL.value()){
                vo.setCanRollBack(1);
                flag = true;
            } else if (BillOperationType.COMB.getDesc().equals(entry.getAction()) && !flag && entry.getOperateStatus() == BillHistoryStatus.NORMAL.value()) {
                vo.setCanRollBack(1);
                flag = true;
            } else if (BillOperationType.STANDARD_COM_MERGE.getDesc().equals(entry.getAction()) && !flag && entry.getOperateStatus() == BillHistoryStatus.NORMAL.value()) {
                vo.setCanRollBack(1);
                flag = true;
            } else if (BillOperationType.RUNRULE.getDesc().equals(entry.getAction()) && !flag && entry.getOperateStatus() == BillHistoryStatus.NORMAL.value()) {
                vo.setCanRollBack(1);
                flag = true;
            } else if (BillOperationType.DISJOIN.getDesc().equals(entry.getAction()) && !flag && entry.getOperateStatus() == BillHistoryStatus.NORMAL.value()) {
                vo.setCanRollBack(1);
                flag = true;
            } else {
                vo.setCanRollBack(0);
            }
            historyEntities.add(vo);
        }
        // Second pass over the newest-first list. Example: [UPDATE with 1,
        // CONVERT_BILL_CAN_ISSUE_STATUS, SPLIT]: UPDATE keeps 1 because it comes before the
        // convert entry, while the convert entry and SPLIT get 0.
        boolean convertFlag = false;
        for (BillHistoryVO it : historyEntities) {
            // 转交易单为可开状态操作及其之前的操作都不可回撤
            if (BillOperationType.CONVERT_BILL_CAN_ISSUE_STATUS.getDesc().equals(it.getAction())) {
                convertFlag = true;
            }
            if (convertFlag) {
                it.setCanRollBack(0);
            }
        }
        BillHistoryResponse response = new BillHistoryResponse();
        response.setCode(Response.OK);
        response.setResult(historyEntities);
        return response;
    }

    /**
     * 拆单撤回批量处理
     * @param eventIds
     */
    @Override
    public void rollBackDisjoin(List<Long> eventIds, UserInfo userInfo) {
        // Undoes automatically run events for a batch of event ids; a null or empty list returns
        // without any query.
        if (CollectionUtils.isEmpty(eventIds)) {
            return;
        }
        LOGGER.info("自动拆单回撤操作请求入参:{}", eventIds);
        // Only rows with autoRun 1 are considered; userInfo must be non-null because its group id
        // scopes every query here.
        List<OrdSalesbillHistoryEntity> ordSalesbillHistoryEntities = bizOrderHistoryDataService.selectByCondition(criteria -> criteria.andActionBatchIn(eventIds).andAutoRunEqualTo(1), userInfo.getGroupId());
        if (CollectionUtils.isEmpty(ordSalesbillHistoryEntities)) {
            LOGGER.info("未查询到历史记录,事件Id:{}", eventIds);
            return;
        }
        //查询历史记录的父子关系
        List<Long> disjoinEventIds = ordSalesbillHistoryEntities.stream()
                .filter(it -> BillOperationType.DISJOIN.getDesc().equals(it.getAction()))
                .map(OrdSalesbillHistoryEntity::getActionBatch)
                .collect(Collectors.toList());
        // Both maps stay empty when none of the rows is a DISJOIN. The first holds sequence rows
        // keyed by next event id; the second holds auto-run history of the predecessor events
        // keyed by action batch.
        Map<Long, List<BizorderMappingSequenceEntity>> groupByNextEventIdMap = Maps.newHashMap();
        Map<Long, List<OrdSalesbillHistoryEntity>> groupByPreEventIdMap = Maps.newHashMap();
        if (!CollectionUtils.isEmpty(disjoinEventIds)) {
            List<BizorderMappingSequenceEntity> bizorderMappingSequenceEntities = bizorderMappingSequenceService.selectByCondition(criteria -> criteria.andNextEventIdIn(disjoinEventIds), userInfo.getGroupId());
            groupByNextEventIdMap = bizorderMappingSequenceEntities.stream().collect(Collectors.groupingBy(BizorderMappingSequenceKey::getNextEventId));
            // Only positive predecessor ids are followed; a disjoin whose sequence row has a prev
            // id of 0 or less keeps its own id as the undo target.
            List<Long> preEventIdList = bizorderMappingSequenceEntities.stream().filter(it -> it.getPrevEventId()>0)
                    .map(BizorderMappingSequenceKey::getPrevEventId)
                    .collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(preEventIdList)) {
                List<OrdSalesbillHistoryEntity> beforeDisjoinEventHistory = bizOrderHistoryDataService.selectByCondition(criteria -> criteria.andActionBatchIn(preEventIdList).andAutoRunEqualTo(1), userInfo.getGroupId());
                groupByPreEventIdMap = beforeDisjoinEventHistory.stream().collect(Collectors.groupingBy(OrdSalesbillHistoryEntity::getActionBatch));
            }
        }
        // One id per history row, so a batch with several auto-run rows is visited once per row
        // and undoEvent is called that many times.
        List<Long> autoEventIds = ordSalesbillHistoryEntities.stream()
                .map(OrdSalesbillHistoryEntity::getActionBatch)
                .collect(Collectors.toList());
        for (Long eventId: autoEventIds) {
            LOGGER.info("自动拆单回撤历史纪录:{}", eventId);
            //获取父事件回撤ID
            List<BizorderMappingSequenceEntity> bizorderMappingSequenceEntities = groupByNextEventIdMap.get(eventId);
            // Defaults to undoing the event itself. Example: disjoin event 200 has a sequence row
            // with prev 150, and 150 has auto-run history, so 150 is undone instead of 200.
            Long waitRollbackEventId = eventId;
            if (!CollectionUtils.isEmpty(bizorderMappingSequenceEntities)) {
                // Only the first sequence row's predecessor is used when a disjoin has several.
                Long prevEventId = bizorderMappingSequenceEntities.get(0).getPrevEventId();
                List<OrdSalesbillHistoryEntity> temphistories = groupByPreEventIdMap.get(prevEventId);
                if (!CollectionUtils.isEmpty(temphistories)) {
                    OrdSalesbillHistoryEntity ordSalesbillHistoryEntity = temphistories.get(0);
                    //判断父事件是否是自动触发
                    if (ordSalesbillHistoryEntity.getAutoRun()!=null && ordSalesbillHistoryEntity.getAutoRun() ==1) {
                        waitRollbackEventId = ordSalesbillHistoryEntity.getActionBatch();
                        LOGGER.info("自动跳过拆单事件 id:{}，撤销自动运行事件id:{}", eventId, waitRollbackEventId);
                    }
                }
            } else {
                LOGGER.info("自动拆单回撤事件id:{}", waitRollbackEventId);
            }
            LOGGER.info("自动回撤操作事件id:{}", waitRollbackEventId);
            // The undo result is only logged; errors do not stop the loop or reach the caller.
            BizorderUndoResultDto bizorderUndoResultDto = engineService.undoEvent(userInfo, waitRollbackEventId);
            LOGGER.info("自动拆单回撤操作结果:{}", JSON.toJSONString(bizorderUndoResultDto));
        }
    }

    /**
     * 操作回撤
     *
     * @param historyId 历史记录ID
     * @return
     */
    @Transactional
    @Override
    public Response historyRollBack(Long historyId) {
        // Legacy rollback runs inside this method's transaction, so a runtime exception from any
        // step below also reverts the status change made to the history rows.
        LOGGER.info("回撤操作请求入参:{}", historyId);
        // Looked up by id alone, with a null group id.
        OrdSalesbillHistoryEntity history = bizOrderHistoryDataService.selectByHistoryId(historyId, null);
        // A rolled-back batch has status 0 (set below), so a repeated call for the same history is
        // refused here.
        if (history == null || BillHistoryStatus.NORMAL.value() != history.getOperateStatus()) {
            return Response.failed("此操作已被回撤或不存在");
        }
        // 参与撤销单据的单据非正常状态或拆分合并出的单据已生成预制发票，不允许再执行回撤操作
        if (!checkRollbackOperation(history)) {
            // checkRollbackOperation only inspects SPLIT and MERGE; every other action passes it.
            return Response.failed("参与撤销单据的单据非正常状态或拆分合并出的单据已生成预制发票，不允许再执行回撤操作.");
        }
        //集团ID
        Long sellerGroupId = history.getSellerTenantId();
        // Two group values are in play: sellerGroupId from the history row scopes the legacy
        // queries, while groupId from the current user, 0 when there is none, decides engine mode.
        UserInfo userInfo = userInfoHolder.get();
        Long groupId = 0L;
        if (userInfo != null) {
             groupId = userInfo.getGroupId();
        }
        LOGGER.info("回撤操作请求入参:{},{}", historyId, groupId);
        //操作类型:拆单、规则、拆分
        List<String> engineEvents = Lists.newArrayList(BillOperationType.DISJOIN.getDesc(),
                BillOperationType.RUNRULE.getDesc(),
                BillOperationType.SPLIT.getDesc());
        //引擎模式下的拆单、规则、拆分操作由引擎回撤，否则走老逻辑回撤
        if (UtilsKt.isEngineModelA(groupId, Lists.newArrayList(history.getTargetSalesbillId()))
                && engineEvents.contains(history.getAction())) {
            // Engine branch: any error message from checkBrotherBill stops the undo, and only the
            // first engine error is returned to the caller.
            String error = checkBrotherBill(history.getActionBatch());
            if (!CommonTools.isEmpty(error)) {
                return Response.failed(error);
            }
            // userInfo may be null here when no user is bound to the thread.
            BizorderUndoResultDto bizorderUndoResultDto = engineService.undoEvent(userInfo, history.getActionBatch());
            if (bizorderUndoResultDto != null && !CollectionUtils.isEmpty(bizorderUndoResultDto.getErrors())) {
                return Response.failed(bizorderUndoResultDto.getErrors().get(0));
            }
            return Response.from(Response.OK, "回撤成功");
        }
        // Legacy branch, used for non-engine groups and for actions outside the three engine
        // events.
        Long actionBatch = history.getActionBatch();
        String action = history.getAction();
        // Takes the batch's earliest row by operate time; the loaded history row belongs to this
        // batch, so at least one row exists.
        OrdSalesbillHistoryEntity oneHistory = bizOrderHistoryDataService.selectByConditionWithPageAndSort(criteria -> criteria.andActionBatchEqualTo(actionBatch), sellerGroupId, 1, 1, "operate_time asc").stream().findFirst().orElse(null);
        // Prefix for the rollback description: the 19-character date-time wrapped in brackets, or
        // empty when the earliest row has no time.
        String tmpStr = "";
        if(null!=oneHistory.getOperateTime()) {
            tmpStr = "【"+DateUtils.toDateTimeStr19(oneHistory.getOperateTime())+"】的";
        }
        final String operateTimeStr = tmpStr;
        // Only operateStatus is set, and it is set to 0 on every history row of the batch before
        // the data is restored.
        OrdSalesbillHistoryEntity updateHistory = new OrdSalesbillHistoryEntity();
        updateHistory.setOperateStatus(0);
        bizOrderHistoryDataService.updateByConditionSelective(updateHistory, criteria -> criteria.andActionBatchEqualTo(actionBatch), sellerGroupId);
        // Called on this instance, so it joins this transaction rather than opening its own
        // through the Spring proxy.
        rollbackOper(actionBatch, action, sellerGroupId);

        //历史
        List<BillHisotryBean> hisotryBeans = new ArrayList<>();

            // First ROLL_BACK history entry is for the source bill; the loop below skips that bill
            // so it is not logged twice.
            BillHisotryBean billHisotryBean = new BillHisotryBean();
            billHisotryBean.setBillItemOperation(BillOperationType.ROLL_BACK);
            billHisotryBean.setSourceId(history.getSourceSalesbillId());
            billHisotryBean.setUserId(history.getCreateUser());
            billHisotryBean.setDesc(operateTimeStr + "操作回撤");
            hisotryBeans.add(billHisotryBean);

        if (null != actionBatch) {
            // Detail target ids mix bill ids and item ids; the bill lookup that follows keeps only
            // ids that exist as bills.
            List<Long> targetIdList = bizOrderHistoryDetailDataService.selectFieldsByCondition(criteria -> criteria.andActionBatchEqualTo(actionBatch), Lists.newArrayList("target_id"), sellerGroupId)
                    .stream().map(OrdSalesbillHistoryDetailEntity::getTargetId).distinct().collect(Collectors.toList());

            List<OrdSalesbillEntity> billList = bizOrderDataService.selectFieldsByCondition(criteria -> criteria.andSalesbillIdIn(targetIdList), Lists.newArrayList("salesbill_id", "seller_group_id"), sellerGroupId);
            // Duplicate bill ids keep the first seller group id.
            Map<Long, Long> salesbillIdSellerGroupIdMap = billList.stream().collect(Collectors.toMap(OrdSalesbillEntity::getSalesbillId, OrdSalesbillEntity::getSellerGroupId, (a, b) -> a));
            List<Long> ids = billList.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
            //组装日志
            if (null != ids) {
                // 历史写入记录

                    ids.stream().forEach(e -> {
                        // Each affected bill other than the source bill gets its own ROLL_BACK
                        // entry with the same description and creator.
                        if (null == e) {
                            return ;
                        }
                        if (e.equals(history.getSourceSalesbillId())) {
                            return;
                        }
                        //日志
                        BillHisotryBean tbean = new BillHisotryBean();
                        tbean.setBillItemOperation(BillOperationType.ROLL_BACK);
                        tbean.setSourceId(e);
                        tbean.setUserId(history.getCreateUser());
                        tbean.setDesc(operateTimeStr + "操作回撤");

                        hisotryBeans.add(tbean);

                    });


                // Non-null bill ids whose items decide the recomputed makeout status below.
                List<Long> list = ids.stream().filter(Objects::nonNull).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(list)) {
                    List<OrdSalesbillItemEntity> itemEntities = salesbillDbManager.queryItemsByBillIds(list, sellerGroupId);
                    if (!CollectionUtils.isEmpty(itemEntities)) {
                        // Whether the status recompute runs for all bills is decided by the bill
                        // of the first returned item: if that bill is of type AP, no bill is
                        // updated.
                        OrdSalesbillItemEntity itemEntity = itemEntities.get(0);
                        OrdSalesbillEntity main = salesbillDbManager.getOrdSalesbill(itemEntity.getSalesbillId(), itemEntity.getSellerTenantId());
                        // Deleted and abandoned items are ignored; statuses are grouped per bill,
                        // so a bill whose items are all ignored gets no update.
                        Map<Long, Set<Integer>> collect = itemEntities.stream().filter(i -> !BillItemStatus.DELETED.value().equals(i.getStatus()) && !BillItemStatus.ABANDONED.value().equals(i.getStatus()))
                                .collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId, Collectors.mapping(OrdSalesbillItemEntity::getStatus, Collectors.toSet())));
                        if (!CollectionUtils.isEmpty(collect) && !Objects.equals(main.getBusinessBillType(), BusinessBillType.AP.value)) {
                            List<OrdSalesbillEntity> entities = collect.entrySet().stream().map(e -> {
                                Set<Integer> value = e.getValue();
                                Long key = e.getKey();
                                OrdSalesbillEntity ordSalesbillEntity = new OrdSalesbillEntity();
                                ordSalesbillEntity.setSalesbillId(key);
                                // The issue status comes from the bill's set of item statuses; a
                                // result of 2 sets both confirm flags to 5, any other result sets
                                // them to 4.
                                Integer issueStatus = FunctionUtil.getIssueStatus(value);
                                if (issueStatus.intValue() != 2) {
                                    ordSalesbillEntity.setUploadConfirmFlag(4);
                                    ordSalesbillEntity.setReceiveConfirmFlag(4);
                                } else {
                                    ordSalesbillEntity.setUploadConfirmFlag(5);
                                    ordSalesbillEntity.setReceiveConfirmFlag(5);
                                }
                                ordSalesbillEntity.setMakeoutStatus(issueStatus);
                                // With sharding on, the seller group id from the earlier lookup is
                                // added so the batch update can route the row.
                                if (queryBillSwitchProperties.getBillShardingSwitch()) {
                                    ordSalesbillEntity.setSellerGroupId(salesbillIdSellerGroupIdMap.get(key));
                                }
                                return ordSalesbillEntity;
                            }).collect(Collectors.toList());
                            bizOrderDataService.batchUpdateByIdSelectiveVerTwo(entities);
                        }
                    }
                }
            }
        }

        // History is written after all data changes, with the current user, inside the same
        // transaction.
        SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean = new SplitAndMergeHistoryOperationBean();
        splitAndMergeLogOperationBean.setBillItemOperation(BillOperationType.ROLL_BACK);
        splitAndMergeLogOperationBean.setHisotryBeans(hisotryBeans);
        splitMergeHistoryComponent.billHitoryOper(splitAndMergeLogOperationBean,userInfoHolder.get());
        return Response.from(Response.OK, "回撤完成");
    }

    /**
     * 校验关联单据是否能够回撤
     * @param eventId
     * @return
     */
    private String checkBrotherBill(Long eventId) {
        // Returns the first blocking message for the bills an engine event created, or null when
        // none blocks. The current user must be present, as its group id scopes both queries.
        UserInfo userInfo = userInfoHolder.get();
        //column: bizorder_event_id. type: bigint, description: 事件ID
        List<BizorderMappingEntity> bizorderMappingEntities = bizorderMappingService.selectByCondition(criteria -> criteria.andBizorderEventIdEqualTo(eventId), userInfo.getGroupId());
        // No mapping rows means the event created no bills to check, so the method returns null.
        if (!CollectionUtils.isEmpty(bizorderMappingEntities)) {
            List<Long> newBizorderIds = bizorderMappingEntities.stream()
                    .map(BizorderMappingEntity::getNewBizorderId)
                    .distinct()
                    .collect(Collectors.toList());
            //查询新单据状态
            List<OrdSalesbillEntity> ordSalesbillEntities = bizOrderDataService.selectBySalesbillIdList(newBizorderIds, userInfo.getGroupId());
            if (!CollectionUtils.isEmpty(ordSalesbillEntities)) {
                // Checks run per bill in this order: deleted or invalid status, any non-zero
                // makeout status, then non-zero business states; the first hit ends the method.
                for (OrdSalesbillEntity ordSalesbillEntity: ordSalesbillEntities) {
                    //判断新单状态
                    if (ordSalesbillEntity.getStatus() == SalesBillStatus.DELETED.value() ||
                            ordSalesbillEntity.getStatus() == SalesBillStatus.INVALID.value()) {
                        //业务单已作废
                        return "事件ID【" + eventId + "】关联单据【" + ordSalesbillEntity.getSalesbillNo() + "】已作废，不允许回撤";
                    }
                    //判断开票状态
                    if (ordSalesbillEntity.getMakeoutStatus() != 0) {
                        // Makeout status 2 and 3 each have their own message; every other non-zero
                        // value gets the generic changed-status message.
                        if (ordSalesbillEntity.getMakeoutStatus() == 2) {
                            //单据已开票，不允许操作，请到发票池红冲/作废释放
                            return "事件ID【" + eventId + "】关联单据【" + ordSalesbillEntity.getSalesbillNo() + "】已开票，无法撤回，请前往发票池页面红冲/作废释放后重试。";
                        } else if (ordSalesbillEntity.getMakeoutStatus() == 3) {
                            //单据已生成预制发票，请到预制发票页面删除
                            return "事件ID【" + eventId + "】关联单据:【" + ordSalesbillEntity.getSalesbillNo() + "】已生成预制发票，无法撤回 ，请前往预制发票页面删除后重试。";
                        } else {
                            //单据状态发生变化，不允许回撤
                            return "事件ID【" + eventId + "】关联单据【" + ordSalesbillEntity.getSalesbillNo() + "】状态发生变化，不允许回撤";
                        }
                    }

                    //判断业务单状态
                    if (ordSalesbillEntity.getStates()!=null && ordSalesbillEntity.getStates() != 0) {
                        // A non-zero state that matches no BizorderState value produces no
                        // message, and checking moves on to the next bill.
                        for (BizorderState bizorderState: BizorderState.values()) {
                            if (bizorderState.getState() == ordSalesbillEntity.getStates()) {
                                return "事件ID【" + eventId + "】关联单据:"+ ordSalesbillEntity.getSalesbillNo()+ "已" + bizorderState.getDesc() +"，不允许回撤";
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 检查回撤操作的合法性
     *
     * @param history 历史记录
     * @return 结果
     */
    private boolean checkRollbackOperation(OrdSalesbillHistoryEntity history) {
        // The stop watch only feeds the timing log; returns false when the batch may not be
        // undone.
        StopWatch stopWatch = new StopWatch();
        stopWatch.start();
        // 只校验拆分、合并操作
        if (!BillOperationType.SPLIT.getDesc().equals(history.getAction())
                && !BillOperationType.MERGE.getDesc().equals(history.getAction())) {
            // Non split/merge actions pass immediately.
            stopWatch.stop();
            LOGGER.info("checkRollbackOperation action {} 耗时{} ms",history.getAction(),stopWatch.getTotalTimeMillis());
            return true;
        }

        // 1 目标交易单
        Long targetBillId = history.getTargetSalesbillId();

        // 2、参与当前拆合单据主键
        List<Long> srcBillIds = bizOrderHistoryDetailDataService.selectFieldsByCondition(criteria -> criteria.andActionBatchEqualTo(history.getActionBatch())
                .andTargetTypeEqualTo(0), Lists.newArrayList("target_id"), history.getSellerTenantId())
                .stream().map(OrdSalesbillHistoryDetailEntity::getTargetId).distinct().collect(Collectors.toList());

        // Removes the target bill by value, since the argument is a Long object, leaving only the
        // other bills that took part.
        srcBillIds.remove(targetBillId);
        LOGGER.info("参与拆分合并的业务单actionBatch {} 主键 {}",history.getActionBatch(),srcBillIds);
        // Participants in any status other than NORMAL or DELETED block the rollback.
        if (!CollectionUtils.isEmpty(srcBillIds)) {
            // 3、参与当前拆合的单据存在非正常、非删除状态时不允许回撤
            if (bizOrderDataService.countByCondition(criteria -> criteria.andSalesbillIdIn(srcBillIds)
                    .andStatusNotIn(Lists.newArrayList(SalesBillStatus.NORMAL.value(),SalesBillStatus.DELETED.value())), history.getSellerTenantId()) > 0) {
                return false;
            }
        }

        // 4、拆合后的单据若产生预制发票，不允许撤销。
        //   目标单据未开票且明细均未生成批次时可直接撤销
        OrdSalesbillEntity targetBill = bizOrderDataService.selectBySalesbillId(targetBillId, history.getSellerTenantId());
        // Fast path: a target bill that is not issued and has no item with a non-zero batch number
        // can always be rolled back.
        if(BillBigDecimalUtil.isNotIssue(targetBill)
                &&
            bizOrderItemDataService.countByCondition(criteria -> criteria.andSalesbillIdEqualTo(targetBillId)
                        .andBatchNoNotEqualTo(0L), history.getSellerTenantId()) == 0
        ) {
            return true;
        }
        // 查询目标交易单项来源的原始销售单
        List<Long> sourceBillItemIdList = ordSalesbillSourceRelDaoExt.querySourceSalesbillItemIdListBy(targetBillId);

        // 查询拆合得到的交易明细
        List<Long> billItemIdList = bizOrderItemDataService.selectFieldsByCondition(criteria -> criteria.andSalesbillIdEqualTo(targetBillId)
                        .andStatusIn(Lists.newArrayList(BillItemStatus.NORMAL.value(), BillItemStatus.DELETED.value()))
                        .andOriginEqualTo(0),
                Lists.newArrayList("salesbill_item_id"), history.getSellerTenantId()).stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toList());
        LOGGER.info("sourceBillItemIdList {}", JsonUtils.writeObjectToFastJson(sourceBillItemIdList));
        LOGGER.info("billItemIdList {}", JsonUtils.writeObjectToFastJson(billItemIdList));

        // Union of the target bill's source item ids and its items with origin 0 in NORMAL or
        // DELETED status.
        Set<Long> totalOriginalItemIdSet = Sets.newHashSet();
        if (!CollectionUtils.isEmpty(sourceBillItemIdList)) {
            totalOriginalItemIdSet.addAll(sourceBillItemIdList);
        }
        if (!CollectionUtils.isEmpty(billItemIdList)) {
            totalOriginalItemIdSet.addAll(billItemIdList);
        }

        // Ids 0 and -1 are dropped so they can never match a pre-invoice record.
        totalOriginalItemIdSet.remove(0L);
        totalOriginalItemIdSet.remove(-1L);
        LOGGER.info("totalOrignalItemIdSet {}", JsonUtils.writeObjectToFastJson(totalOriginalItemIdSet));

        //当前拆合影响的交易明细主键
        List<OrdSalesbillHistoryDetailEntity> historyDetailList = bizOrderHistoryDetailDataService.selectByCondition(criteria -> criteria.andActionBatchEqualTo(history.getActionBatch()), history.getSellerTenantId());
        // Item rows of this batch with new value "1"; their source items are the ones sent to the
        // pre-invoice service.
        List<Long> actionTargetBillItemIdList = historyDetailList.stream()
                .filter(detail ->  detail.getTargetType() == 1 && "1".equals(detail.getNewValue()))
                .map(OrdSalesbillHistoryDetailEntity::getTargetId)
                .collect(Collectors.toList());


        if (!CollectionUtils.isEmpty(actionTargetBillItemIdList)) {
            List<Long> actionSourceBillItemIdList = ordSalesbillSourceRelDaoExt.querySourceSalesbillItemIdListByTargetItemIdList(actionTargetBillItemIdList);

            // 查询原始销售明细关联的预制发票
            if (!CollectionUtils.isEmpty(actionSourceBillItemIdList)) {

                PreInvoiceOriginalSalesDetailQueryRequest preInvoiceOriginalSalesDetailQueryRequest = new PreInvoiceOriginalSalesDetailQueryRequest();
                preInvoiceOriginalSalesDetailQueryRequest.setOriginalSalesbillItemIdList(actionSourceBillItemIdList);

                // Asks the invoice service which of these original items already have pre-invoice
                // amounts.
                PreInvoiceOriginalSalesDetailResponse preInvoiceOriginalSalesDetailResponse = preInvoiceToBillApi.queryAmountWithTaxTotalBySourceSalesbillItemIdList(preInvoiceOriginalSalesDetailQueryRequest);
                LOGGER.info("preInvoiceOriginalSalesDetailResponse {}", JsonUtils.writeObjectToFastJson(preInvoiceOriginalSalesDetailResponse));

                // A null response or empty list leaves this set empty, and the check then passes.
                Set<Long> preOriginalSalesItemIdSet = Sets.newHashSet();
                if (Objects.nonNull(preInvoiceOriginalSalesDetailResponse) && !CollectionUtils.isEmpty(preInvoiceOriginalSalesDetailResponse.getPreInvoiceOriginalSalesDetailAmountInfoList())) {
                    preOriginalSalesItemIdSet.addAll(preInvoiceOriginalSalesDetailResponse.getPreInvoiceOriginalSalesDetailAmountInfoList()
                            .stream().map(PreInvoiceOriginalSalesDetailAmountInfo::getOriginalSalesbillItemId).collect(Collectors.toSet()));
                }

                // Any overlap blocks. Example: totals {11, 12} and pre-invoice items {12, 40} give
                // {12}, so false is returned.
                Set<Long> interBillItemIdSet = Sets.intersection(totalOriginalItemIdSet, preOriginalSalesItemIdSet);
                LOGGER.info("interBillItemIdSet {}", JsonUtils.writeObjectToFastJson(interBillItemIdSet));
                if (interBillItemIdSet.size() > 0) {
                    stopWatch.stop();
                    LOGGER.info("checkRollbackOperation action {} 耗时{} ms",history.getAction(),stopWatch.getTotalTimeMillis());
                    return false;
                }
            }
        }
        stopWatch.stop();
        LOGGER.info("checkRollbackOperation action {} 耗时 {} ms",history.getAction(),stopWatch.getTotalTimeMillis());
        return true;
    }

    /**
     * 查询单据主信息、开票历史及操作历史
     *
     * @param queryBillInvoiceHistoryRequest
     *     queryBillInvoiceHistoryRequest
     * @return billInvoiceHistoryResponse
     */
    @Override
    public BillInvoiceHistoryResponse queryBillInvoiceHistory(QueryBillInvoiceHistoryRequest queryBillInvoiceHistoryRequest) {
        // Guava stop watch; it is reset after the invoice phase so the second log covers only the
        // bill history phase.
        Stopwatch stopwatch = Stopwatch.createStarted();
        BillInvoiceHistoryResponse billInvoiceHistoryResponse = new BillInvoiceHistoryResponse();
        billInvoiceHistoryResponse.setCode(Response.OK);
        billInvoiceHistoryResponse.setMessage("获取成功.");
        BillInvoiceHistoryLog billInvoiceHistoryLog = new BillInvoiceHistoryLog();
        List<HistoryLog> historyLogList = Lists.newArrayList();
        Integer userRole = queryBillInvoiceHistoryRequest.getUserRole();
        Long groupId = queryBillInvoiceHistoryRequest.getGroupId();
        String salesbillNo = queryBillInvoiceHistoryRequest.getSalesbillNo();
        BillMainInfo billMainInfo;
        // Every BizRuntimeException from this lookup is reported with the multiple-main-info
        // message.
        try {
            billMainInfo = salesbillDbManager.getBillMainInfo(userRole, salesbillNo, groupId, queryBillInvoiceHistoryRequest.getSellerTaxNo());
        } catch (BizRuntimeException e) {
            billInvoiceHistoryResponse.setCode(Response.Fail);
            billInvoiceHistoryResponse.setMessage("查询到多条业务单主信息.");
            return billInvoiceHistoryResponse;
        }
        // A missing bill returns Fail with the group id and bill number in the message.
        if (Objects.isNull(billMainInfo)) {
            billInvoiceHistoryResponse.setCode(Response.Fail);
            billInvoiceHistoryResponse.setMessage(String.format("集团Id:【%s】下单据编号:【%s】不存在!", groupId, salesbillNo));
            return billInvoiceHistoryResponse;
        }

        // Invoice history is fetched only for a positive batch number.
        Long batchNo = salesbillDbManager.getSalesbillItemBatchNoBySalesbillId(billMainInfo.getSalesbillId(), billMainInfo.getSellerGroupId());
        LOGGER.info("queryBillInvoiceHistory--batchNo:{}", batchNo);

        if (batchNo > 0) {
            ShowInvoiceHistoryByBatchNoRequest showInvoiceHistoryByBatchNoRequest = new ShowInvoiceHistoryByBatchNoRequest();
            showInvoiceHistoryByBatchNoRequest.setBatchNo(batchNo);
            //查询开票历史
            Response response = invoiceClient.showInvoiceHistoryByBatchNo(showInvoiceHistoryByBatchNoRequest);
            // Only an OK response contributes; its result is turned into HistoryLog entries by a
            // JSON round trip, matching fields by name.
            if (Objects.nonNull(response) && response.getCode().intValue() == Response.OK.intValue()) {
                historyLogList.addAll(JSON.parseArray(JSON.toJSONString(response.getResult()), HistoryLog.class));
            }
            stopwatch.stop();
            LOGGER.info("queryBillInvoiceHistory0 cost time {}", stopwatch.toString());
            stopwatch.reset().start();
        }

        //查询单据历史
        BillHistoryResponse billHistoryResponse = queryBillHistory(billMainInfo.getSalesbillId(), null);
        if (Objects.nonNull(billHistoryResponse) && !CollectionUtils.isEmpty(billHistoryResponse.getResult())) {
            // Bill history is appended after invoice history, with no re-sort, so the list has
            // invoice entries first.
            historyLogList.addAll(JSON.parseArray(JSON.toJSONString(billHistoryResponse.getResult()), HistoryLog.class));
        }
        billInvoiceHistoryLog.setBillMainInfo(billMainInfo);
        billInvoiceHistoryLog.setHistoryLogList(historyLogList);
        billInvoiceHistoryResponse.setResult(billInvoiceHistoryLog);
        stopwatch.stop();
        LOGGER.info("queryBillInvoiceHistory1 cost time {}", stopwatch.toString());
        return billInvoiceHistoryResponse;
    }

    /**
     * Refuses a rollback when the history is missing or already undone, when another user
     * performed it, or when a later operation used items it produced.
     */
    @Override
    public Response checkIsRollbackable(Long histoyId) {
        LOGGER.debug("-------------开始执行回撤检查hisroy入口--------------{}", histoyId);
        //检查历史的状态
        OrdSalesbillHistoryEntity history = bizOrderHistoryDataService.selectByHistoryId(histoyId, null);
        if (history == null || BillHistoryStatus.NORMAL.value() != history.getOperateStatus()) {
            return Response.failed("此操作已被回撤或不存在");
        }

        //操作人验证
        UserInfo userInfo = userInfoHolder.get();
        // userInfo is dereferenced without a null check, so a current user is required.
        LOGGER.info("history.getOperateUserId():{},userInfo.getUserId():{}",history.getOperateUserId(),userInfo.getUserId());
        if (userInfo.getUserId() != history.getOperateUserId()) {
            return Response.failed("操作人只能回撤自己的操作");
        }
        // 参与撤销的每个单据，不能存在已经拆合后，且下一步业务没有回撤的历史操作，否则不能直接撤回
        Long actionBatch = history.getActionBatch();
        // Relation rows still NORMAL that this batch created.
        OrdSalesbillSourceRelExample ordSalesbillSourceRelExample = new OrdSalesbillSourceRelExample();
        ordSalesbillSourceRelExample.createCriteria()
                .andActionBatchEqualTo(actionBatch)
                .andRelStatusEqualTo(BillHistoryStatus.NORMAL.value());
        // The count is a separate query before the select, so an empty batch costs a single count.
        if (ordSalesbillHistoryRelDao.countByExample(ordSalesbillSourceRelExample) > 0) {

            List<OrdSalesbillSourceRelEntity> ordSalesbillSourceRelEntities = ordSalesbillHistoryRelDao.selectByExample(ordSalesbillSourceRelExample);
            for (OrdSalesbillSourceRelEntity tmp : ordSalesbillSourceRelEntities) {
                // Relations with a source item of 0 are skipped. For the others, any NORMAL
                // relation whose source is this relation's target item means later work was built
                // on it. Example: batch 7 turned item 100 into 500, and a newer relation with
                // source 500 exists, so rollback is refused.
                if (tmp.getSourceSalesbillItemId() != 0) {
                    OrdSalesbillSourceRelExample tmpExample = new OrdSalesbillSourceRelExample();
                    tmpExample.createCriteria()
                            .andSourceSalesbillItemIdEqualTo(tmp.getTargetSalesbillItemId())
                            .andRelStatusEqualTo(BillHistoryStatus.NORMAL.value());
                    if (ordSalesbillHistoryRelDao.countByExample(tmpExample) > 0) {
                        return Response.failed("此操作存在后续操作，不能直接撤回，请先撤回后续操作");
                    }
                }
            }
        }

        return Response.ok("回撤校验通过");
    }

    /**
     * Same checks as checkIsRollbackable, without the operator check, so it does not need a
     * current user.
     */
    @Override
    public Response checkIsRollbackableBak(Long histoyId) {

        LOGGER.debug("-------------开始执行回撤检查hisroy入口--------------{}", histoyId);
        //检查历史的状态
        OrdSalesbillHistoryEntity history = bizOrderHistoryDataService.selectByHistoryId(histoyId, null);
        if (history == null || BillHistoryStatus.NORMAL.value() != history.getOperateStatus()) {
            return Response.failed("此操作已被回撤或不存在");
        }

        // 参与撤销的每个单据，不能存在已经拆合后，且下一步业务没有回撤的历史操作，否则不能直接撤回
        Long actionBatch = history.getActionBatch();
        OrdSalesbillSourceRelExample ordSalesbillSourceRelExample = new OrdSalesbillSourceRelExample();
        ordSalesbillSourceRelExample.createCriteria()
                .andActionBatchEqualTo(actionBatch)
                .andRelStatusEqualTo(BillHistoryStatus.NORMAL.value());
        if (ordSalesbillHistoryRelDao.countByExample(ordSalesbillSourceRelExample) > 0) {

            List<OrdSalesbillSourceRelEntity> ordSalesbillSourceRelEntities = ordSalesbillHistoryRelDao.selectByExample(ordSalesbillSourceRelExample);
            for (OrdSalesbillSourceRelEntity tmp : ordSalesbillSourceRelEntities) {
                if (tmp.getSourceSalesbillItemId() != 0) {
                    OrdSalesbillSourceRelExample tmpExample = new OrdSalesbillSourceRelExample();
                    tmpExample.createCriteria()
                            .andSourceSalesbillItemIdEqualTo(tmp.getTargetSalesbillItemId())
                            .andRelStatusEqualTo(BillHistoryStatus.NORMAL.value());
                    if (ordSalesbillHistoryRelDao.countByExample(tmpExample) > 0) {
                        return Response.failed("此操作存在后续操作，不能直接撤回，请先撤回后续操作");
                    }
                }
            }
        }

        return Response.ok("回撤校验通过");
    }

    /**
     * Restores every recorded old value of one batch. rollbackFor applies only when the call goes
     * through the Spring proxy; from historyRollBack it runs in that method's transaction.
     */
    @Transactional(rollbackFor = Exception.class)
    public void rollbackOper(Long batchNo,String action,Long sellerGroupId) {

        LOGGER.info("执行回撤方法 batchNo:{} action:{}",batchNo,action);

        // All detail rows of the batch, including ones for fields that are not entity columns.
        List<OrdSalesbillHistoryDetailEntity> list = bizOrderHistoryDetailDataService.selectByCondition(criteria -> criteria.andActionBatchEqualTo(batchNo), sellerGroupId);

        LOGGER.info("回撤条数 list: {}", JsonUtils.writeObjectToFastJson(list));

        // A null field name throws here. Only the first special-additions row is restored.
        List<OrdSalesbillHistoryDetailEntity> collect = list.stream().filter(it -> it.getFieldEname().equals(BillConstants.specialAdditions)).collect(Collectors.toList());
        if(!CollectionUtils.isEmpty(collect)) {
            OrdSalesbillHistoryDetailEntity ordSalesbillHistoryDetailEntity = collect.get(0);
            rollbackSpecial(ordSalesbillHistoryDetailEntity,sellerGroupId);
        }

        // Declared field names of the two entity classes, read by reflection; detail rows naming
        // anything else are dropped before the column loop.
        List<String> itemFields = Arrays.stream(OrdSalesbillItemEntity.class.getDeclaredFields()).map(it -> it.getName()).collect(Collectors.toList());
        List<String> mainFields = Arrays.stream(OrdSalesbillEntity.class.getDeclaredFields()).map(it -> it.getName()).collect(Collectors.toList());

        list = list.stream().filter(it -> (itemFields.contains(it.getFieldEname()) || mainFields.contains(it.getFieldEname()))).collect(Collectors.toList());
        // Returns early after any special-additions restore, but then rollBackSource is not
        // reached.
        if (CollectionUtils.isEmpty(list)) {
            return ;
        }

        // The object type of the first remaining detail's bill selects the metadata for the whole
        // batch; an empty string comes back when that bill is not found.
        OrdSalesbillHistoryDetailEntity historyDetailEntity = list.get(0);
        String objType = querySalesbillTypeByHistory(historyDetailEntity.getTargetType(),
                                                     historyDetailEntity.getTargetId(),
                                                     historyDetailEntity.getSellerTenantId());
        UserInfo currentUser = userInfoHolder.get();
        // Metadata is read for the current user's group, or for sellerGroupId when no user is
        // bound.
        Long metadataGroupId = currentUser != null ? currentUser.getGroupId() : sellerGroupId;
        LOGGER.info("groupId {} objType {}", metadataGroupId, objType);
        List<MsBusinessObjMetadataBean> billMetadataBeanList = localConfigMetadataCacheManager.queryMsMetadataItemList(metadataGroupId, objType);

        Set<String> markedMainFieldSet = Sets.newHashSet();
        Set<String> markedDetailFieldSet = Sets.newHashSet();

        // Fields with readonly value 2 are split by group index into bill-level and item-level
        // sets; a null field group index would throw.
        if (!CollectionUtils.isEmpty(billMetadataBeanList)) {
            markedMainFieldSet = billMetadataBeanList.stream()
                    .filter(item -> item.getFieldReadonly() == 2 && item.getFieldGroupIndex().intValue() == FieldGroupIndex.BILL.value().intValue())
                    .map(item -> item.getFieldName())
                    .collect(Collectors.toSet());

            markedDetailFieldSet = billMetadataBeanList.stream()
                    .filter(item -> item.getFieldReadonly() == 2 && item.getFieldGroupIndex().intValue() == FieldGroupIndex.BILL_ITEM.value().intValue())
                    .map(item -> item.getFieldName())
                    .collect(Collectors.toSet());
        }

        Set<String> mainFieldSet = Sets.newHashSet();
        Set<String> detailFieldSet = Sets.newHashSet();

        StringBuilder sqlsb = new StringBuilder();
        ArrayList<Long> handleBillIdList = Lists.newArrayList();
        ArrayList<Long> handleBillItemIdList = Lists.newArrayList();
        // Each detail is handled alone; updates are not merged per row, so a bill with three
        // changed fields gets three updates and three cooperation messages.
        for (int i = 0 ; i < list.size() ; i ++) {
            OrdSalesbillHistoryDetailEntity detailEntity = list.get(i);
            String colomnName = SqlUtils.camel2Underline(detailEntity.getFieldEname());
            // The old value keeps its commas, which SqlUtils drops from numbers only. Commas are
            // stripped from the new value, e.g. "1,234.50" becomes "1234.50".
            String oldValue = detailEntity.getOldValue();
            // A null new value throws here.
            String newValue = detailEntity.getNewValue().replace(",","");
            Long targetid = detailEntity.getTargetId();

            String sql = "";
            boolean isDigitalField = digitalFieldSet.contains(colomnName);

            LOGGER.info("colomnName : {} isDigitalField {} detailEntity.getTargetType() {}", colomnName, isDigitalField, detailEntity.getTargetType());

            // Bill header: restore the old value through a typed entity update; any exception
            // switches to SQL that adds the new value to the column.
            if (BillHistoryTargetType.BILL.value() == detailEntity.getTargetType().intValue()) {
                mainFieldSet.add(detailEntity.getFieldEname());
                try {
                    updateOrdSalesbillField(targetid, sellerGroupId, colomnName, oldValue);
                } catch(Exception e) {
                    // toPlainString avoids exponent form, so "1E+3" becomes "1000"; a new value
                    // "-20" yields "col = col+-20". A value that is not a number throws and aborts
                    // the transaction.
                    String increment = new BigDecimal(newValue.trim()).toPlainString();
                    sql = "update ord_salesbill set "  + colomnName + " = " + colomnName + "+" + increment + " where salesbill_id = " + targetid;
                    if (queryBillSwitchProperties.getBillShardingSwitch()) {
                        sql += " and seller_group_id = " + sellerGroupId;
                    }
                    LOGGER.info("mian sql e2 : {}", sql);
                    bizOrderDataService.excutBatchSql(sql);
                }

                if (!handleBillIdList.contains(targetid)) {
                    handleBillIdList.add(targetid);
                }
                // The cooperation message lists only this one bill id and is sent once per header
                // detail row.
                List<Long> distinct_billIds = Lists.newArrayList(targetid);
                Map<String, Object> map = Maps.newHashMap();
                map.put("successSalesBillIds", distinct_billIds);
                Map<String, Object> head = Maps.newHashMap();
                head.put("cooperationMsgAction", BillEventType.BILL_ROLL_BACK.name());
                cooperationServiceKt.sendBillCooperation(map, head);

            } else if (BillHistoryTargetType.BILL_ITEM.value() == detailEntity.getTargetType().intValue()) {
                detailFieldSet.add(detailEntity.getFieldEname());
                try {
                    updateOrdSalesbillItemField(targetid, sellerGroupId, colomnName, oldValue);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }

                if (!handleBillItemIdList.contains(targetid)) {
                    handleBillItemIdList.add(targetid);
                }
            }

            // The SQL text is kept only for the debug log; rows restored through entity updates
            // add an empty statement.
            sqlsb.append(sql).append("; ");
        }

        LOGGER.info("markedMainFieldSet {} markedDetailFieldSet {}", markedMainFieldSet, markedDetailFieldSet);
        LOGGER.info("mainFieldSet {} detailFieldSet {}", mainFieldSet, detailFieldSet);
        // A modify remark is reset only when a restored field is one of the marked fields for that
        // level.
        boolean mainNeedRollbackMark = Sets.intersection(markedMainFieldSet, mainFieldSet).size() > 0;
        boolean itemNeedRollbackMark = Sets.intersection(markedDetailFieldSet, detailFieldSet).size() > 0;
        LOGGER.info("mainNeedRollbackMark {} itemNeedRollbackMark {} action {} ", mainNeedRollbackMark, itemNeedRollbackMark, action);

        // SPLIT and MERGE rollbacks never touch the modify remarks.
        if (!handleBillIdList.isEmpty()
                && ! (BillOperationType.SPLIT.getDesc().equals(action)
                ||BillOperationType.MERGE.getDesc().equals(action))
                && mainNeedRollbackMark) {

            bizOrderDataService.updateModifyRemarkByIds(handleBillIdList, sellerGroupId);
        }

        if (!handleBillItemIdList.isEmpty()
                && ! (BillOperationType.SPLIT.getDesc().equals(action)
                || BillOperationType.MERGE.getDesc().equals(action))
                && itemNeedRollbackMark) {

            bizOrderItemDataService.updateBillItemModifyRemarkByIds(handleBillItemIdList, sellerGroupId);
        }

        // Relation rows are restored last, after bill and item fields.
        rollBackSource(batchNo);
        LOGGER.debug("执行回撤操作BatchNo:{} 执行的sql：{}", batchNo, sqlsb.toString());
    }

    /**
     * Puts the old value onto an otherwise empty entity through SqlUtils and passes it to the
     * selective update by id; the Optional holds a message when the value could not be set, and
     * the log then shows it instead of the success text.
     */
    private void updateOrdSalesbillField(Long salesbillId, Long sellerGroupId, String columnName, String oldValue) throws Exception {
        OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
        Optional<String> setValueResult = com.calnelor.phoenix.bill.utils.SqlUtils.setOrdSalesbillUpdateValue(columnName, oldValue, updateEntity);
        LOGGER.info("setValueResult,salesbillId:{},columnName:{},oldValue:{},result:{}", salesbillId, columnName, oldValue, setValueResult.orElse("成功"));
        bizOrderDataService.updateByIdSelective(updateEntity, salesbillId, sellerGroupId);
    }

    /**
     * Item counterpart of updateOrdSalesbillField; its exceptions are wrapped and rethrown by
     * rollbackOper.
     */
    private void updateOrdSalesbillItemField(Long salesbillItemId, Long sellerGroupId, String columnName, String oldValue) throws Exception {
        OrdSalesbillItemEntity updateEntity = new OrdSalesbillItemEntity();
        Optional<String> setValueResult = com.calnelor.phoenix.bill.utils.SqlUtils.setOrdSalesbillItemUpdateValue(columnName, oldValue, updateEntity);
        LOGGER.info("setValueResult,salesbillItemId:{},columnName:{},oldValue:{},result:{}", salesbillItemId, columnName, oldValue, setValueResult.orElse("成功"));
        bizOrderItemDataService.updateByIdSelective(updateEntity, salesbillItemId, sellerGroupId);
    }

    /**
     * Relation counterpart; rollBackSource passes a null group id, so the row is found by its id
     * alone.
     */
    private void updateOrdSalesbillSourceRelField(Long sourceSalesbillRelId, Long sellerGroupId, String columnName, String oldValue) throws Exception {
        OrdSalesbillSourceRelEntity updateEntity = new OrdSalesbillSourceRelEntity();
        Optional<String> setValueResult = com.calnelor.phoenix.bill.utils.SqlUtils.setOrdSalesbillSourceRelUpdateValue(columnName, oldValue, updateEntity);
        LOGGER.info("setValueResult,sourceSalesbillRelId:{},columnName:{},oldValue:{},result:{}", sourceSalesbillRelId, columnName, oldValue, setValueResult.orElse("成功"));
        bizOrderSourceRelDataService.updateByIdSelective(updateEntity, sourceSalesbillRelId, sellerGroupId);
    }

    /**
     * Parses the stored old value into attribute maps and applies them to the single target id of
     * the detail row.
     */
    private void rollbackSpecial(OrdSalesbillHistoryDetailEntity ordSalesbillHistoryDetailEntity, Long sellerGroupId) {

        String oldValue = ordSalesbillHistoryDetailEntity.getOldValue();

        List<Map<String, String>> specialAdditions = billDetailQueryService.getSpecialAdditions(oldValue);

        billUpdateService.updateSpecailAttr(specialAdditions, Lists.newArrayList(ordSalesbillHistoryDetailEntity.getTargetId()), sellerGroupId);
    }

    /**
     * Finds the bill type for a history target: direct lookup when the type matches the bill group
     * index, otherwise through the item's bill; returns an empty string when nothing is found.
     */
    private String querySalesbillTypeByHistory(Integer targetType, Long targetId, Long sellerGroupId) {
        OrdSalesbillEntity ordSalesbillEntity = null;
        if (targetType.intValue() == FieldGroupIndex.BILL.value().intValue()) { // 主
            ordSalesbillEntity = bizOrderDataService.selectBySalesbillId(targetId, sellerGroupId);
        } else {
            OrdSalesbillItemEntity salesbillItemEntity = bizOrderItemDataService.selectByItemId(targetId, sellerGroupId);
            if (Objects.nonNull(salesbillItemEntity)) {
                ordSalesbillEntity = bizOrderDataService.selectBySalesbillId(salesbillItemEntity.getSalesbillId(), sellerGroupId);
            }
        }
        return (ordSalesbillEntity == null ? "" : ordSalesbillEntity.getSalesbillType());
    }

    /**
     * Replays each rollback-log row of the batch onto its relation row; the first failure is
     * wrapped in a RuntimeException and stops the remaining rows.
     */
    @Transactional(rollbackFor = Exception.class)
    public void rollBackSource(Long batchNo) {
        LOGGER.info("batchNo:{}----------------执行回撤溯源表方法--------------------", batchNo);
        OrdSalesbillSourceRollbackLogExample example = new OrdSalesbillSourceRollbackLogExample();
        example.createCriteria().andActionBatchEqualTo(batchNo);
        List<OrdSalesbillSourceRollbackLogEntity> rollSourceList = ordSalesbillSourceRollbackLogDao.selectByExample(example);
        LOGGER.info("rollSourceList:{}----------------回撤条数--------------------", JsonUtils.writeObjectToFastJson(rollSourceList));
        rollSourceList.stream().forEach(item -> {
            try {
                updateOrdSalesbillSourceRelField(item.getTargetId(), null, item.getFieldEname(), item.getOldValue());
            } catch(Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * 根据过滤查询交易单号
     * @param sourceBillNoRequest sourceBillNoRequest
     * @return sourceBillNoResponse
     */
    @Override
    public SourceBillNoResponse querySourceBillNo(SourceBillNoRequest sourceBillNoRequest) {
        // A missing salesbill id fails without a query. When no source numbers exist, the result
        // is a one-element list with the request's own bill number.
        SourceBillNoResponse sourceBillNoResponse = new SourceBillNoResponse();
        if (CommonTools.isEmpty(sourceBillNoRequest.getSalesbillId())) {
            sourceBillNoResponse.setCode(Response.Fail);
            sourceBillNoResponse.setMessage("参数传递有误.");
            return sourceBillNoResponse;
        }
        LOGGER.info("querySourceBillNo sourceBillNoRequest {}" ,JsonUtils.writeObjectToFastJson(sourceBillNoRequest) );
        List<String> sourceBillNoList = ordSalesbillSourceRelDaoExt.getSourceSalesBillNoList(sourceBillNoRequest.getSalesbillId());
        sourceBillNoResponse.setCode(Response.OK);
        if (CollectionUtils.isEmpty(sourceBillNoList)) {
            sourceBillNoList =  Lists.newArrayList();
            sourceBillNoList.add(sourceBillNoRequest.getBillNo());
            sourceBillNoResponse.setResult(sourceBillNoList);
            return sourceBillNoResponse;
        }
        LOGGER.info("querySourceBillNo sourceBillNoList {}" ,JsonUtils.writeObjectToFastJson(sourceBillNoList) );
        // Duplicates are removed while first-occurrence order is kept.
        sourceBillNoResponse.setResult(sourceBillNoList.stream().distinct().collect(Collectors.toList()));
        return sourceBillNoResponse;
    }

    /**
     * Lists history for several bills, newest first, with no per-batch collapsing; every entry is
     * reported as not rollbackable.
     */
    @Override
    public List<BillHistoryVO> queryBatchActiveHistory(List<Long> activeIds, long groupId) {
        List<OrdSalesbillHistoryEntity> ordSalesbillHistoryEntities = bizOrderHistoryDataService.selectByConditionWithOrder(criteria -> criteria.andTargetSalesbillIdIn(activeIds), groupId, "operate_time desc");
        return ordSalesbillHistoryEntities.stream().map(it -> {
            BillHistoryVO billHistoryVO = new BillHistoryVO();
            billHistoryVO.setAction(it.getAction());
            billHistoryVO.setId(it.getSalesbillHistoryId().toString());
            billHistoryVO.setOperationContent(it.getOperateContext());
            billHistoryVO.setOperationDesc(it.getOperateContext());
            billHistoryVO.setOperationUserName(it.getOpreateUserName());
            // A null operate time throws here, as in queryBillHistory.
            billHistoryVO.setOperationTime(String.valueOf(it.getOperateTime().getTime()));
            billHistoryVO.setCanRollBack(0);
            return billHistoryVO;
        }).collect(Collectors.toList());
    }

}
