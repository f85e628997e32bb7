/*
 * Lists, checks and undoes recorded bill operations (split, merge, update, combine) against the
 * sales bill tables. queryBillHistory turns a bill's history rows into view objects and marks at
 * most one recent operation as able to be rolled back. queryBillInvoiceHistory appends that list
 * to invoice history fetched by the bill's item batch number. historyRollBack validates one
 * history row and refuses when checkRollbackOperation finds pre-invoiced source items. It then
 * marks the batch rolled back, lets rollbackOper and rollBackSource write each recorded old value
 * back, and records a ROLL_BACK entry. checkIsRollbackable and checkIsRollbackableBak look for
 * later operations built on a batch's output, and querySourceBillNo returns a bill's distinct
 * source bill numbers.
 */
package com.calnelor.phoenix.bill.core.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.client.makeout.InvoiceClient;
import com.calnelor.phoenix.bill.client.model.BillHistoryResponse;
import com.calnelor.phoenix.bill.client.model.BillHistoryVO;
import com.calnelor.phoenix.bill.client.model.BillInvoiceHistoryLog;
import com.calnelor.phoenix.bill.client.model.BillInvoiceHistoryResponse;
import com.calnelor.phoenix.bill.client.model.BillMainInfo;
import com.calnelor.phoenix.bill.client.model.HistoryLog;
import com.calnelor.phoenix.bill.client.model.QueryBillInvoiceHistoryRequest;
import com.calnelor.phoenix.bill.client.model.SourceBillNoRequest;
import com.calnelor.phoenix.bill.client.model.SourceBillNoResponse;
import com.calnelor.phoenix.bill.component.BillHisotryBean;
import com.calnelor.phoenix.bill.component.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.component.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.constant.enums.BillHistoryActionType;
import com.calnelor.phoenix.bill.constant.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.constant.enums.BillHistoryTargetType;
import com.calnelor.phoenix.bill.constant.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.service.BillHistoryService;
import com.calnelor.phoenix.bill.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillHistoryDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillHistoryDetailDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRollbackLogDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillItemExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillSourceRelDaoExt;
import com.calnelor.phoenix.bill.repository.daoext.SalesBillHistoryExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryDetailExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRollbackLogEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRollbackLogExample;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.SqlUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.invoice.client.api.PreInvoiceToBillApi;
import com.calnelor.seller.invoice.client.model.PreInvoiceOriginalSalesDetailQueryRequest;
import com.calnelor.seller.invoice.client.model.PreInvoiceOriginalSalesDetailResponse;
import com.calnelor.seller.invoice.client.model.ShowInvoiceHistoryByBatchNoRequest;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;

@Service
public class BillHistoryServiceImpl implements BillHistoryService {


    private static final Logger LOGGER = LoggerFactory.getLogger(BillHistoryServiceImpl.class);

    /**
     * Format for an assignment UPDATE: table, column, value, id column, id. %S upper-cases the
     * table name, and every other argument is substituted exactly as given, so a text value lands
     * in the SQL as stored.
     */
    private static final String SQL = "UPDATE %S set %s = %s where %s = %s";

    /**
     * Like SQL but adds the value to the column's current value instead of replacing it;
     * runRollBack picks it only for a BILL target with a MINUS action.
     */
    private static final String BILL_UPDATE_SQL = "UPDATE %S set %s = %s+%s where %s = %s";

    @Autowired
    private OrdSalesbillItemExtDao ordSalesbillItemExtDao;

    @Autowired
    private OrdSalesbillHistoryDao ordSalesbillHistoryDao;

    @Autowired
    private OrdSalesbillHistoryDetailDao ordSalesbillHistoryDetailDao;

    @Autowired
    private SalesBillHistoryExtDao salesBillHistoryExtDao;

    @Autowired
    private SplitMergeHistoryComponent splitMergeHistoryComponent;

    /**
     * Despite its name, this DAO reads the source-relation table; the rollback checks count and
     * select relation rows through it.
     */
    @Autowired
    private OrdSalesbillSourceRelDao ordSalesbillHistoryRelDao;

    @Autowired
    private OrdSalesbillSourceRollbackLogDao ordSalesbillSourceRollbackLogDao;

    /**
     * Supplies the current user, used both for the operator check and for recording the ROLL_BACK
     * entry.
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

    @Autowired
    OrdSalesbillExtDao ordSalesbillExtDao;
    @Autowired
    IDGenerator idGenerator;

    /**
     * 查看业务单据当前的操作记录
     */
    @Override
    public BillHistoryResponse queryBillHistory(Long billId) {
        // Newest first matters: the loop below flags only the first qualifying row, so descending
        // operate_time makes that row the most recent eligible operation.
        OrdSalesbillHistoryExample ordSalesbillHistoryExample = new OrdSalesbillHistoryExample();
        ordSalesbillHistoryExample.createCriteria().andTargetSalesbillIdEqualTo(billId);
        ordSalesbillHistoryExample.setOrderByClause("operate_time desc");
        List<OrdSalesbillHistoryEntity> targetHistoryEntitys =  salesBillHistoryExtDao.selectByExampleGroupByBatch(ordSalesbillHistoryExample);
        // With no history the response is OK with no result set at all, not an empty list.
        if (CollectionUtils.isEmpty(targetHistoryEntitys)){
            BillHistoryResponse response = new BillHistoryResponse();
            response.setCode(Response.OK);
            return  response;
        }
        // Becomes true once a row has been flagged, so at most one row in the result gets
        // canRollBack = 1.
        boolean flag  =false;
        Iterator< OrdSalesbillHistoryEntity> iterator = targetHistoryEntitys.iterator();
        List<BillHistoryVO> historyEntities = Lists.newArrayList();
        while (iterator.hasNext()){
            OrdSalesbillHistoryEntity entry = iterator.next();
            BillHistoryVO vo =new BillHistoryVO();
            // Description and content both carry the stored operate context.
            vo.operationDesc(entry.getOperateContext());
            vo.operationContent(entry.getOperateContext());
            vo.setId(String.valueOf(entry.getSalesbillHistoryId()));
            vo.setOperationUserName(entry.getOpreateUserName());
            // Sent as epoch milliseconds in string form.
            vo.setOperationTime(String.valueOf(entry.getOperateTime().getTime()));
            // The four branches differ only in the action: the first NORMAL row whose action is
            // the SPLIT, UPDATE, MERGE or COMB description gets 1 and all others 0. Example,
            // newest first: [ROLL_BACK, MERGE normal, SPLIT normal] gives flags 0, 1, 0.
            if (BillOperationType.SPLIT.getDesc().equals(entry.getAction()) && !flag && entry.getOperateStatus() ==  BillHistoryStatus.NORMAL.value()){
                vo.setCanRollBack(1);
                flag = true;
            }else if (BillOperationType.UPDATE.getDesc().equals(entry.getAction()) && !flag && entry.getOperateStatus() ==  BillHistoryStatus.NORMAL.value()){
                vo.setCanRollBack(1);
                flag = true;
            }else if (BillOperationType.MERGE.getDesc().equals(entry.getAction()) && !flag && entry.getOperateStatus() ==  BillHistoryStatus.NORMAL.value()){
                vo.setCanRollBack(1);
                flag = true;
            }else if (BillOperationType.COMB.getDesc().equals(entry.getAction()) && !flag && entry.getOperateStatus() ==  BillHistoryStatus.NORMAL.value() ){
                vo.setCanRollBack(1);
                flag = true;
            }else{
                vo.setCanRollBack(0);
            }
            historyEntities.add(vo);
        }
        BillHistoryResponse response = new BillHistoryResponse();
        response.setCode(Response.OK);
        response.setResult(historyEntities);
        return response;
    }

    /**
     * 业务单据回撤
     *
     * @param historyId
     */
    @Transactional
    @Override
    public Response historyRollBack(Long historyId) {
        LOGGER.info("回撤操作请求入参:{}", historyId);
        // A missing row or one whose status is not NORMAL fails here, so a batch that has already
        // been rolled back cannot be rolled back again.
        OrdSalesbillHistoryEntity history = ordSalesbillHistoryDao.selectByPrimaryKey(historyId);
        if (null == history || !(BillHistoryStatus.NORMAL.value() == history.getOperateStatus())) {
            return Response.failed("此操作已被回撤或不存在");
        }
        // Only SPLIT and MERGE can be refused here; every other action passes this check.
        if(!checkRollbackOperation(history)){
            return Response.failed("单据或拆分出的单据已生成预制发票，不允许再执行回撤操作.");
        }
        Long actionBatch = history.getActionBatch();
        String action  = history.getAction();
        // The whole batch is marked rolled back before fields are restored. rollbackOper is called
        // on this object, so it runs inside this method's transaction, and a runtime exception
        // thrown later also undoes this status change.
        salesBillHistoryExtDao.updateHistoryToRollBack(actionBatch);
        rollbackOper(actionBatch, action);

        List<BillHisotryBean> hisotryBeans = new ArrayList<>();
        // Builds a single ROLL_BACK record tied to the original operation's source bill, its
        // creating user and a description carrying the batch number, then hands it to the history
        // component with the current user.
        BillHisotryBean billHisotryBean = new BillHisotryBean();
        billHisotryBean.setBillItemOperation(BillOperationType.ROLL_BACK);
        billHisotryBean.setSourceId(history.getSourceSalesbillId());
        billHisotryBean.setUserId(history.getCreateUser());
        billHisotryBean.setDesc("操作回撤," + actionBatch);
        hisotryBeans.add(billHisotryBean);
        SplitAndMergeHistoryOperationBean splitAndMergeLogOperationBean = new  SplitAndMergeHistoryOperationBean();
        splitAndMergeLogOperationBean.setBillItemOperation(BillOperationType.ROLL_BACK);
        splitAndMergeLogOperationBean.setHisotryBeans(hisotryBeans);
        splitMergeHistoryComponent.billHitoryOper(splitAndMergeLogOperationBean, userInfoHolder.get());
        return Response.from(Response.OK,"回撤完成");
    }

    /**
     * 检查回撤操作是否可行：非拆分、合并的操作总是可回撤；
     * 拆分、合并操作涉及的原始明细如果已经生成过预制发票，则返回false.
     */
    private boolean checkRollbackOperation(OrdSalesbillHistoryEntity history){
        // Times the check and logs it on each return path.
        final StopWatch stopWatch = new StopWatch();
        stopWatch.start();
        // Any action other than SPLIT or MERGE returns true at once, without querying.
        if( !BillOperationType.SPLIT.getDesc().equals(history.getAction())
                && !BillOperationType.MERGE.getDesc().equals(history.getAction()) )
        {
            stopWatch.stop();
            LOGGER.info("checkRollbackOperation action {} 耗时{} ms",history.getAction(),stopWatch.getTotalTimeMillis());
            return  true;
        }

        // Original item ids are gathered from two places for the target bill: the source-relation
        // table and the items' own origin ids. They are merged into one set, so duplicates
        // collapse.
        Long salesbillId = history.getTargetSalesbillId();
        List<Long> sourceSalesbillItemIdList =  ordSalesbillSourceRelDaoExt.querySourceSalesbillItemIdListBy(salesbillId);
        List<Long> salesbillItemIdList = ordSalesbillItemExtDao.queryOriginSalesbillItemIdListBy(salesbillId);
        LOGGER.info("sourceSalesbillItemIdList {}",JsonUtils.writeObjectToFastJson(sourceSalesbillItemIdList));
        LOGGER.info("salesbillItemIdList {}",JsonUtils.writeObjectToFastJson(salesbillItemIdList));
        Set<Long> totalOrignalItemIdSet = Sets.newHashSet();
        if( !CollectionUtils.isEmpty(sourceSalesbillItemIdList)){
            totalOrignalItemIdSet.addAll(sourceSalesbillItemIdList);
        }
        if( !CollectionUtils.isEmpty(salesbillItemIdList)){
            totalOrignalItemIdSet.addAll(salesbillItemIdList);
        }
        // Ids 0 and -1 are dropped before matching, so they can never count as pre-invoiced.
        totalOrignalItemIdSet.remove(0L);
        totalOrignalItemIdSet.remove(-1L);
        LOGGER.info("totalOrignalItemIdSet {}",JsonUtils.writeObjectToFastJson(totalOrignalItemIdSet));
        OrdSalesbillHistoryDetailExample example = new OrdSalesbillHistoryDetailExample();
        example.createCriteria().andActionBatchEqualTo(history.getActionBatch());
        List<OrdSalesbillHistoryDetailEntity> historyDetailList = ordSalesbillHistoryDetailDao.selectByExample(example);
        // Keeps this batch's detail rows whose target type is 1 and whose new value is "1", and
        // takes their target ids. With none, or with no related source items, the method returns
        // true without calling the pre-invoice API.
        List<Long> actionTargetSalesbillItemIdList  = historyDetailList.stream().filter(detail->
            detail.getTargetType().intValue()==1 && detail.getNewValue().equals("1"))
                .map(item->item.getTargetId()).collect(Collectors.toList());
        if( !CollectionUtils.isEmpty(actionTargetSalesbillItemIdList) ){
            // Maps the batch's target items back to their source items, then asks the pre-invoice
            // API which of those source items already have pre-invoice amounts.
            List<Long> actionSourceSalesbillItemIdList = ordSalesbillSourceRelDaoExt.querySourceSalesbillItemIdListByTargetItemIdList(actionTargetSalesbillItemIdList);
            if( !CollectionUtils.isEmpty(actionSourceSalesbillItemIdList) ){
                PreInvoiceOriginalSalesDetailQueryRequest preInvoiceOriginalSalesDetailQueryRequest = new PreInvoiceOriginalSalesDetailQueryRequest();
                preInvoiceOriginalSalesDetailQueryRequest.setOriginalSalesbillItemIdList(actionSourceSalesbillItemIdList);
                PreInvoiceOriginalSalesDetailResponse preInvoiceOriginalSalesDetailResponse = preInvoiceToBillApi.queryAmountWithTaxTotalBySourceSalesbillItemIdList(preInvoiceOriginalSalesDetailQueryRequest);
                LOGGER.info("preInvoiceOriginalSalesDetailResponse {}", JsonUtils.writeObjectToFastJson(preInvoiceOriginalSalesDetailResponse));
                Set<Long> preOrignalSalesItemIdSet = Sets.newHashSet();
                // A null response or an empty info list leaves the set empty, which lets the
                // rollback pass.
                if ( Objects.nonNull(preInvoiceOriginalSalesDetailResponse)   && !CollectionUtils.isEmpty(preInvoiceOriginalSalesDetailResponse.getPreInvoiceOriginalSalesDetailAmountInfoList())){
                    preOrignalSalesItemIdSet.addAll(preInvoiceOriginalSalesDetailResponse.getPreInvoiceOriginalSalesDetailAmountInfoList().stream()
                            .map(item->item.getOriginalSalesbillItemId()).collect(Collectors.toSet()));
                }
                // Refuses only for items that are both pre-invoiced and among the bill's original
                // items. Example: totals {11, 12} and pre-invoiced {12, 30} intersect to {12}, so
                // the method returns false.
                Set<Long> inteSalesbillItemIdSet = Sets.intersection(totalOrignalItemIdSet,preOrignalSalesItemIdSet);
                LOGGER.info("inteSalesbillItemIdSet {}",JsonUtils.writeObjectToFastJson(inteSalesbillItemIdSet));
                if(inteSalesbillItemIdSet.size() > 0){
                    stopWatch.stop();
                    LOGGER.info("checkRollbackOperation  耗时{}ms",stopWatch.getTotalTimeMillis());
                    return  false;
                }
            }
        }
        stopWatch.stop();
        LOGGER.info("checkRollbackOperation {} 耗时{}ms",stopWatch.getTotalTimeMillis());
        return  true;
    }


    @Override
    public BillInvoiceHistoryResponse queryBillInvoiceHistory
            (QueryBillInvoiceHistoryRequest queryBillInvoiceHistoryRequest) {
        // Guava stopwatch timing two phases: the invoice fetch, then the bill-history part.
        Stopwatch stopwatch = Stopwatch.createStarted();
        BillInvoiceHistoryResponse billInvoiceHistoryResponse = new BillInvoiceHistoryResponse();
        billInvoiceHistoryResponse.setCode(Response.OK);
        billInvoiceHistoryResponse.setMessage("获取成功.");
        BillInvoiceHistoryLog billInvoiceHistoryLog = new BillInvoiceHistoryLog();
        List<HistoryLog> historyLogList = Lists.newArrayList();

        Integer userRole = queryBillInvoiceHistoryRequest.getUserRole();
        Long groupId = queryBillInvoiceHistoryRequest.getGroupId();
        String salesbillNo = queryBillInvoiceHistoryRequest.getSalesbillNo();
        // The bill is looked up by role, bill number and group; when none is found the response is
        // Fail, with a message naming the group id and bill number.
        BillMainInfo billMainInfo =
                salesbillDbManager.getBillMainInfo(userRole, salesbillNo, groupId);
        if (Objects.isNull(billMainInfo)) {
            billInvoiceHistoryResponse.setCode(Response.Fail);
            billInvoiceHistoryResponse.setMessage(String.format("集团Id:【%s】下单据编号:【%s】不存在!", groupId, salesbillNo));
            return billInvoiceHistoryResponse;
        }

        Long batchNo =
                salesbillDbManager.getSalesbillItemBatchNoBySalesbillId(billMainInfo.getSalesbillId());
        LOGGER.info("queryBillInvoiceHistory--batchNo:{}", batchNo);
        // Invoice history is fetched only for a positive batch number; otherwise the list starts
        // empty.
        if (batchNo > 0) {
            ShowInvoiceHistoryByBatchNoRequest showInvoiceHistoryByBatchNoRequest =
                    new ShowInvoiceHistoryByBatchNoRequest();
            showInvoiceHistoryByBatchNoRequest.setBatchNo(batchNo);
            Response response =
                    invoiceClient.showInvoiceHistoryByBatchNo(showInvoiceHistoryByBatchNoRequest);
            // Only an OK response contributes. Its untyped result goes through a fastjson round
            // trip (serialize, then parse) to become typed HistoryLog objects.
            if (!Objects.isNull(response) && response.getCode().intValue() == Response.OK.intValue()) {
                historyLogList.addAll(
                        JSON.parseArray(JSON.toJSONString(response.getResult()), HistoryLog.class));
            }
            stopwatch.stop();
            LOGGER.info("queryBillInvoiceHistory0 cost time {}", stopwatch.toString());
            // Reset and restarted so the second log measures only the bill-history phase.
            stopwatch.reset().start();
        }

        // Reuses queryBillHistory. BillHistoryVO entries become HistoryLog through the same JSON
        // round trip, so fields map by JSON name, and they are appended after the invoice entries
        // without re-sorting.
        BillHistoryResponse billHistoryResponse = queryBillHistory(billMainInfo.getSalesbillId());
        if (!Objects.isNull(billHistoryResponse) && !CollectionUtils.isEmpty(
                billHistoryResponse.getResult())) {
            historyLogList.addAll(JSON.parseArray(JSON.toJSONString(billHistoryResponse.getResult()),
                    HistoryLog.class));
        }
        billInvoiceHistoryLog.setBillMainInfo(billMainInfo);
        billInvoiceHistoryLog.setHistoryLogList(historyLogList);
        billInvoiceHistoryResponse.setResult(billInvoiceHistoryLog);
        stopwatch.stop();
        LOGGER.info("queryBillInvoiceHistory1 cost time {}", stopwatch.toString());
        return billInvoiceHistoryResponse;
    }

    //    检查history是否能回撤
//    used to verify history is able to rollback
    @Override
    public Response checkIsRollbackable(Long histoyId) {
        LOGGER.debug("-------------开始执行回撤检查hisroy入口--------------{}", histoyId);
        // Same checks as checkIsRollbackableBak, plus a rule that only the user who performed the
        // operation may roll it back.
        OrdSalesbillHistoryEntity history = ordSalesbillHistoryDao.selectByPrimaryKey(histoyId);
        //        stop here if the history is invalid
        if (null == history
                || !(BillHistoryStatus.NORMAL.value() == history.getOperateStatus().intValue())) {
            return Response.failed("此操作已被回撤或不存在");
        } else {
            // The operator check runs only once the history row is known to exist and to be
            // NORMAL.
            UserInfo userInfo = userInfoHolder.get();
            LOGGER.info(
                    "history.getOperateUserId():{},userInfo.getUserId():{}",
                    history.getOperateUserId(),
                    userInfo.getUserId());
            if (userInfo.getUserId() != (history.getOperateUserId())) {
                return Response.failed("操作人只能回撤自己的操作");
            }
        }

        //        continue to check
        Long actionBatch = history.getActionBatch();
        // Selects this batch's relation rows that are still NORMAL; the count query keeps the list
        // from being loaded when there are none.
        OrdSalesbillSourceRelExample ordSalesbillSourceRelExample =
                new OrdSalesbillSourceRelExample();
        ordSalesbillSourceRelExample
                .createCriteria()
                .andActionBatchEqualTo(actionBatch)
                .andRelStatusEqualTo(BillHistoryStatus.NORMAL.value());
        //        检查是否有下层的操作，有下层就不允许回撤
//        check if history does not have the son history
        if (ordSalesbillHistoryRelDao.countByExample(ordSalesbillSourceRelExample) > 0) {
            List<OrdSalesbillSourceRelEntity> ordSalesbillSourceRelEntities =
                    ordSalesbillHistoryRelDao.selectByExample(ordSalesbillSourceRelExample);
            // A later operation exists when this batch's target item is itself the source of
            // another NORMAL relation. Example: batch A split item 5 into 7 (5→7), then batch B
            // merged 7 into 9 (7→9). Checking A finds 7 as a source and fails. Rows whose source
            // item id is 0 are skipped.
            for (OrdSalesbillSourceRelEntity tmp : ordSalesbillSourceRelEntities) {
                if (tmp.getSourceSalesbillItemId() != 0) {
                    OrdSalesbillSourceRelExample tmpExample = new OrdSalesbillSourceRelExample();
                    tmpExample
                            .createCriteria()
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

    //    检查history是否能回撤，不校验操作人
//    used to verify history is able to rollback
    @Override
    public Response checkIsRollbackableBak(Long histoyId) {
        LOGGER.debug("-------------开始执行回撤检查hisroy入口--------------{}", histoyId);
        // No operator check here; otherwise it follows checkIsRollbackable step for step,
        // including the failure for a missing or non-NORMAL row.
        OrdSalesbillHistoryEntity history = ordSalesbillHistoryDao.selectByPrimaryKey(histoyId);
        //        stop here if the history is invalid
        if (null == history
                || !(BillHistoryStatus.NORMAL.value() == history.getOperateStatus().intValue())) {
            return Response.failed("此操作已被回撤或不存在");
        }

        //        continue to check
        Long actionBatch = history.getActionBatch();
        // Relation rows from this batch that are still NORMAL; each one's target item is tested
        // below for use as a source.
        OrdSalesbillSourceRelExample ordSalesbillSourceRelExample =
                new OrdSalesbillSourceRelExample();
        ordSalesbillSourceRelExample
                .createCriteria()
                .andActionBatchEqualTo(actionBatch)
                .andRelStatusEqualTo(BillHistoryStatus.NORMAL.value());
        //        检查是否有下层的操作，有下层就不允许回撤
//        check if history does not have the son history
        if (ordSalesbillHistoryRelDao.countByExample(ordSalesbillSourceRelExample) > 0) {
            List<OrdSalesbillSourceRelEntity> ordSalesbillSourceRelEntities =
                    ordSalesbillHistoryRelDao.selectByExample(ordSalesbillSourceRelExample);
            // Fails on the first relation whose target item feeds another NORMAL relation; rows
            // with source item id 0 are not examined.
            for (OrdSalesbillSourceRelEntity tmp : ordSalesbillSourceRelEntities) {
                if (tmp.getSourceSalesbillItemId() != 0) {
                    OrdSalesbillSourceRelExample tmpExample = new OrdSalesbillSourceRelExample();
                    tmpExample
                            .createCriteria()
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
     * Restores every field change recorded for the batch, one UPDATE per detail row, executed as
     * soon as it is built. It then resets modify marks and restores the source-relation rows.
     */
    @Transactional(rollbackFor = Exception.class)
    public void rollbackOper(Long batchNo, String action) {
        LOGGER.info("执行回撤方法 batchNo:{} action:{}", batchNo, action);
        OrdSalesbillHistoryDetailExample example = new OrdSalesbillHistoryDetailExample();
        example.createCriteria().andActionBatchEqualTo(batchNo);
        // Detail rows come back in DAO order. Several rows for the same column and target would be
        // applied in that order, so the last one wins.
        List<OrdSalesbillHistoryDetailEntity> list = ordSalesbillHistoryDetailDao.selectByExample(example);
        LOGGER.info("回撤条数 list: {}", JsonUtils.writeObjectToFastJson(list));

        int detailUnitModifyMark = 1;
        int mainUnitModifyMark = 1;

//        组装回撤的sql语句，按历史明细逐条把目标字段更新为旧值
        StringBuilder sqlsb = new StringBuilder();
        List<Long> handleBillIdList = Lists.newArrayList();
        List<Long> handleBillItemIdList = Lists.newArrayList();
        for (int i = 0; i < list.size(); ++i) {
            OrdSalesbillHistoryDetailEntity detailEntity = list.get(i);
            // Stored field names are camelCase and are converted to column names, e.g. a field
            // like taxAmount to tax_amount.
            String colomnName = SqlUtils.camel2Underline(detailEntity.getFieldEname());
            // Commas are stripped so formatted numbers parse, e.g. "1,200.50" becomes "1200.50".
            // The untouched raw value is kept for the quoted-text path.
            String oldValue = detailEntity.getOldValue().replace(",", "");
            String newValue = detailEntity.getNewValue().replace(",", "");
            Long targetid = detailEntity.getTargetId();
            String sql = "";

            // Bill targets get three attempts. First the numeric-or-text value from toSqlValue; on
            // failure the quoted raw old value; on a second failure the column is increased by the
            // new value instead of assigned.
            if (BillHistoryTargetType.BILL.value() == (detailEntity.getTargetType())) {
                try {
                    sql = "update ord_salesbill set " + colomnName + "=" + toSqlValue(oldValue, detailEntity.getOldValue()) + " where salesbill_id = " + targetid;
                    LOGGER.info("mian sql : {}", sql);
                    salesBillHistoryExtDao.excutBatchSql(sql);
                } catch (Exception e) {
                    try {
                        sql = "update ord_salesbill set " + colomnName + "=" + toSqlText(detailEntity.getOldValue()) + " where salesbill_id = " + targetid;
                        LOGGER.info("mian sql e1 : {}", sql);
                        salesBillHistoryExtDao.excutBatchSql(sql);
                    } catch (Exception e2) {
                        sql = "update ord_salesbill set " + colomnName + " = " + colomnName + "+" + toSqlValue(newValue, detailEntity.getNewValue()) + " where salesbill_id = " + targetid;
                        LOGGER.info("mian sql e2 : {}", sql);
                        salesBillHistoryExtDao.excutBatchSql(sql);
                    }
                }
                // Distinct bill ids are collected for the modify-mark reset below; contains on a
                // list keeps the first occurrence.
                if (!handleBillIdList.contains(targetid)){
                    handleBillIdList.add(targetid);
                }
            } else if (BillHistoryTargetType.BILL_ITEM.value() == (detailEntity.getTargetType())) {

                        // Bill item targets get two attempts, numeric-or-text then quoted text,
                        // with no additive fallback. Rows of any other target type run no SQL and
                        // leave sql empty.
                        try { // 数值时
                            sql = "update ord_salesbill_item set " + colomnName + "=" + toSqlValue(oldValue, detailEntity.getOldValue()) + " where salesbill_item_id = " + targetid;
                            salesBillHistoryExtDao.excutBatchSql(sql);
                            LOGGER.info("detail sql : {}", sql);
                        } catch (Exception e ) { // 字符串时
                            sql = "update ord_salesbill_item set " + colomnName + "=" + toSqlText(detailEntity.getOldValue()) + " where salesbill_item_id = " + targetid;
                            LOGGER.info("detail sql e1 : {}", sql);
                            salesBillHistoryExtDao.excutBatchSql(sql);
                        }

                if (!handleBillItemIdList.contains(targetid)){
                    handleBillItemIdList.add(targetid);
                }
            }
            // The buffer exists only for the debug log at the end; every statement has already
            // been executed.
            sqlsb.append(sql).append("; ");
        }

//        还原修改标识为原始状态
//        如果是拆分、合并在还原时不做此处理
        if (!handleBillIdList.isEmpty()&&(!BillOperationType.SPLIT.getDesc().equals(action))&&(!BillOperationType.MERGE.getDesc().equals(action))) {
            ordSalesbillExtDao.updateModifyRemarkByIds(handleBillIdList);
        }

        if (!handleBillItemIdList.isEmpty()&&(!BillOperationType.SPLIT.getDesc().equals(action))&&(!BillOperationType.MERGE.getDesc().equals(action))) {
            ordSalesbillExtDao.updateBillItemModifyRemarkByIds(handleBillItemIdList);
        }

        // Source-relation rows are restored after the field updates, in the same transaction.
        rollBackSource(batchNo);
        LOGGER.debug("执行回撤操作BatchNo:{} 执行的sql：{}", batchNo, sqlsb.toString());
    }

    /**
     * Decides how a value appears in SQL. "null" in any case is returned bare, so it becomes SQL
     * NULL. A string BigDecimal accepts is returned bare, e.g. "1200.50" or "1e3". Anything else
     * becomes quoted text built from the raw value, so "a,b" gives 'a,b'.
     */
    private static String toSqlValue(String numeric, String raw) {
        if ("null".equalsIgnoreCase(numeric)) {
            return numeric;
        }
        try {
            new BigDecimal(numeric);
            return numeric;
        } catch (NumberFormatException e) {
            return toSqlText(raw);
        }
    }

    // A quoted SQL string: backslashes and quotes are doubled, so the text cannot end the literal.
    private static String toSqlText(String raw) {
        // Example: a\b's becomes 'a\\b''s'.
        return "'" + raw.replace("\\", "\\\\").replace("'", "''") + "'";
    }

    /**
     * Only builds the SQL text and executes nothing. A BILL target with a MINUS action gets the
     * additive template, and every other combination gets the plain assignment.
     */
    private String runRollBack(OrdSalesbillHistoryDetailEntity entity) {
        Integer targetType = entity.getTargetType();
        Integer actionType = entity.getActionType();
        BillHistoryActionType billHistoryActionType = BillHistoryActionType.fromValue(actionType);
        BillHistoryTargetType billHistoryTargetType = BillHistoryTargetType.fromValue(targetType);
        String sqlFormat = SQL;
        if (billHistoryTargetType == BillHistoryTargetType.BILL
                && billHistoryActionType == BillHistoryActionType.MINUS) {
            sqlFormat = BILL_UPDATE_SQL;
        }
        return rollbackOper(entity, billHistoryTargetType, sqlFormat);
    }

    /**
     * Fills the template with the target type's table and id column names, the field name as
     * stored (not converted to a column name) and the old value unquoted. Example: field amount,
     * old value 10 and target 42 give UPDATE <TABLE> set amount = 10 where <id column> = 42.
     */
    private String rollbackOper(
            OrdSalesbillHistoryDetailEntity entity,
            BillHistoryTargetType billHistoryTargetType,
            String sqlFormat) {
        String filedName = entity.getFieldEname();
        Long targetId = entity.getTargetId();
        String oldValue = entity.getOldValue();

        String sql =
                String.format(
                        sqlFormat,
                        billHistoryTargetType.getTableName(),
                        filedName,
                        oldValue,
                        billHistoryTargetType.getIdName(),
                        targetId);
        return sql;
    }

    //    还原溯源表
    @Transactional(rollbackFor = Exception.class)
    public void rollBackSource(Long batchNo) {
        // Restores the source-relation table from the rollback-log rows recorded for this batch.
        LOGGER.info("batchNo:{}----------------执行回撤溯源表方法--------------------", batchNo);
        OrdSalesbillSourceRollbackLogExample example = new OrdSalesbillSourceRollbackLogExample();
        example.createCriteria().andActionBatchEqualTo(batchNo);
        List<OrdSalesbillSourceRollbackLogEntity> rollSourceList =
                ordSalesbillSourceRollbackLogDao.selectByExample(example);
        LOGGER.info("rollSourceList:{}----------------回撤条数--------------------", JsonUtils.writeObjectToFastJson(rollSourceList));
        // Each log row sets one column of ord_salesbill_source_rel, found by
        // source_salesbill_rel_id, back to its old value. Field name and value are substituted as
        // stored, and %S upper-cases the table name. An empty log list runs nothing.
        rollSourceList.stream().forEach(item -> {
            String sql = String.format(
                    SQL,
                    "ord_salesbill_source_rel",
                    item.getFieldEname(),
                    item.getOldValue(),
                    "source_salesbill_rel_id",
                    item.getTargetId());
            LOGGER.info("回滚溯源表记录执行sql===={}", sql);
            salesBillHistoryExtDao.excutBatchSql(sql);
        });
    }

    @Override
    public SourceBillNoResponse querySourceBillNo(SourceBillNoRequest sourceBillNoRequest) {
        SourceBillNoResponse sourceBillNoResponse = new SourceBillNoResponse();
        // A null request, or an empty bill number or salesbill id as judged by CommonTools, fails
        // before any query.
        if (Objects.isNull(sourceBillNoRequest) ||
                CommonTools.isEmpty(sourceBillNoRequest.getBillNo()) ||
                CommonTools.isEmpty(sourceBillNoRequest.getSalesbillId())) {
            sourceBillNoResponse.setCode(Response.Fail);
            sourceBillNoResponse.setMessage("参数传递有误.");
            return sourceBillNoResponse;
        }
        LOGGER.info("querySourceBillNo sourceBillNoRequest {}",JsonUtils.writeObjectToFastJson(sourceBillNoRequest));
        List<String> sourceBillNoList =
                ordSalesbillSourceRelDaoExt.getSourceSalesBillNoList(sourceBillNoRequest.getSalesbillId());
        sourceBillNoResponse.setCode(Response.OK);
        // When no source bill numbers are recorded, the request's own bill number is returned as
        // the only source.
        if (CollectionUtils.isEmpty(sourceBillNoList)) {
            sourceBillNoList = Lists.newArrayList();
            sourceBillNoList.add(sourceBillNoRequest.getBillNo());
            sourceBillNoResponse.setResult(sourceBillNoList);
            return sourceBillNoResponse;
        }
        LOGGER.info("querySourceBillNo sourceBillNoList {}", JsonUtils.writeObjectToFastJson(sourceBillNoList));
        // Duplicates are removed and first-occurrence order is kept, e.g. ["S1", "S2", "S1"]
        // becomes ["S1", "S2"].
        sourceBillNoResponse.setResult(sourceBillNoList.stream().distinct().collect(Collectors.toList()));
        return sourceBillNoResponse;
    }
}
