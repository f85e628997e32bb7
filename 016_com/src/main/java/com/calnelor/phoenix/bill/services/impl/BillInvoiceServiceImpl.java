/*
 * Reads sales bills, their items and their source relations for callers, and writes invoice
 * outcomes back onto bills and items: issued amounts, issue status, matched-invoice rows, history
 * rows and red-letter matches. Many public methods first try other paths. queryEnqineService is
 * used when UtilsKt.isEngineModelA holds and engineConfig.isEngineModelB does not. An adapter is
 * used when adapterToBizorderProperties.isAdapterOpen is true for the current user. Only otherwise
 * do they use the local DAOs and data services. The seller group id comes from userInfoHolder, is
 * null when there is no user or the id is not positive, and is passed to most data-service calls.
 * Invoice-completion messages are de-duplicated and serialized through Redis buckets and per-bill
 * locks before the write-back runs, and a "phoenix_order_make_apply" message follows; apart from
 * injected collaborators the class holds only constants.
 */
package com.calnelor.phoenix.bill.services.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.model.BillInfoQueryResponse;
import com.calnelor.phoenix.bill.client.model.BillInvoiceStatus;
import com.calnelor.phoenix.bill.client.model.BillQueryResponse;
import com.calnelor.phoenix.bill.client.model.InvoiceBillMain;
import com.calnelor.phoenix.bill.client.model.InvoiceBillMainExt;
import com.calnelor.phoenix.bill.client.model.SourceBillQueryResponse;
import com.calnelor.phoenix.bill.client.model.SourceTargetBillInfo;
import com.calnelor.phoenix.bill.client.model.TargetSourceBillRelationInfo;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.RedisLockProperties;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.converters.OrderMapper;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.InvoiceClient;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SellerPreInvoiceClient;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillItemRalationDao;
import com.calnelor.phoenix.bill.repository.dao.OrdItemSpecialBusinessInfoDao;
import com.calnelor.phoenix.bill.repository.dao.OrdNotusingBillAndInvoiceRelationsDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillVehicleInfoDao;
import com.calnelor.phoenix.bill.repository.dao.RedLetterBillMatchDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdAutoSalesBillItemBatchDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillSourceRelDaoExt;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.repository.model.modelext.TargetSourceBillRelation;
import com.calnelor.phoenix.bill.services.BillHistoryService;
import com.calnelor.phoenix.bill.services.BillInvoiceService;
import com.calnelor.phoenix.bill.services.BillRevertServiceKt;
import com.calnelor.phoenix.bill.services.CooperationServiceKt;
import com.calnelor.phoenix.bill.services.IssueWriteBackServiceKt;
import com.calnelor.phoenix.bill.services.adapter.BillOperationAdapter;
import com.calnelor.phoenix.bill.services.adapter.QueryAdapter;
import com.calnelor.phoenix.bill.services.adapter.WriterBackAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderHistoryDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMatchedInvoiceDataService;
import com.calnelor.phoenix.bill.services.engine.QueryEngineService;
import com.calnelor.phoenix.bill.services.engine.WriteBackOriginalService;
import com.calnelor.phoenix.bill.services.engine.common.EngineConfig;
import com.calnelor.phoenix.bill.services.openv2.BillDetailQueryService;
import com.calnelor.phoenix.bill.services.openv2.BillUploadV2Service;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.service.BaseService;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatmq.rabbit.RabbitmqService;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;
import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.client.model.BillQueryItemResponse;
import com.calnelor.phoenix.bill.client.model.BillSourceRelationship;
import com.calnelor.phoenix.bill.client.model.BillSourceResponse;
import com.calnelor.phoenix.bill.client.model.InvoiceBillItem;
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;
import com.calnelor.phoenix.bill.services.engine.common.UtilsKt;
import com.calnelor.seller.invoice.client.model.DetailInfo;
import com.calnelor.seller.invoice.client.model.NoticeBillMsg;
import com.calnelor.xplatframework.common.util.BeanUtils;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.function.Consumer;
import org.redisson.api.RBucket;
import org.redisson.api.RLock;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.seller.invoice.client.model.InvoiceOperation;
import java.util.Date;
import java.util.Iterator;
import org.springframework.transaction.annotation.Transactional;
import com.calnelor.phoenix.bill.client.enums.BillMergeType;
import com.calnelor.phoenix.bill.client.model.BillBatchQueryResponse;
import com.calnelor.phoenix.bill.client.model.BillInvoiceBatchQueryRequest;
import com.calnelor.phoenix.bill.client.model.VehicleVo;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoExample;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.xplatframework.apimodel.BaseResponse;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Objects;
import org.apache.commons.lang3.StringUtils;
import com.alibaba.fastjson.JSON;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.core.enums.BillEventType;
import com.calnelor.phoenix.bill.core.enums.BillHistoryStatus;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.RedLetterBillMatchEntity;
import com.calnelor.phoenix.bill.repository.model.RedLetterBillMatchExample;
import com.calnelor.seller.invoice.client.model.NoticeBillReleaseMsg;
import java.util.ArrayList;
import com.calnelor.phoenix.bill.client.model.BillAutoItemResponse;
import com.calnelor.phoenix.bill.client.model.InvoiceMatchedBillRequest;
import com.calnelor.phoenix.bill.client.model.OrdAutoSalesbillItemWithOriginVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.core.enums.BillInvoiceRelationStatus;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationExample;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsEntity;
import com.calnelor.phoenix.bill.repository.model.OrdNotusingBillAndInvoiceRelationsExample;
import com.calnelor.openapi.domain.entity.common.OpenApiResponse;
import com.calnelor.openapi.domain.errorcode.ErrorCodeEnum;
import com.calnelor.phoenix.bill.client.model.BillIssueInvoiceRequest;
import com.calnelor.phoenix.bill.client.model.QueryItemSpecialInfoRequest;
import com.calnelor.phoenix.bill.core.enums.SystemOrigTypeEnum;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoExample;
import io.vavr.control.Either;
import java.util.StringJoiner;
import com.calnelor.bizorder.data.RedLetterInvoiceWriteBackData;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.model.UploadMessage;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.TaskReply;
import com.calnelor.phoenix.bill.core.enums.BaseConfirmEnum;
import com.calnelor.phoenix.bill.utils.FunctionUtil;
import com.calnelor.seller.invoice.client.model.AbandonOrDelPreInvoiceRequest;
import com.calnelor.seller.invoice.client.model.AutoIssueRequest;
import com.calnelor.seller.invoice.client.model.CompleteDrawInvoiceRequest;
import com.calnelor.seller.invoice.client.model.InvoiceOrigin;
import com.calnelor.seller.invoice.client.model.ModifyInvoiceBySalesRequest;
import com.calnelor.seller.invoice.client.model.PreInvoiceSearchRequest;
import io.vavr.Tuple;
import io.vavr.Tuple3;

/**
 * Bill query service. Each public query first checks whether the adapter switch is open for the
 * current user and, if so, hands the whole call to the adapter. Otherwise it reads the local bill
 * tables, scoped to the user's group.
 *
 * Bill and invoice lookups and updates. Several public methods first hand the call to the engine
 * service or to the query adapter, and only use the local data services when neither applies.
 */
@Service
public class BillInvoiceServiceImpl extends BaseService implements BillInvoiceService{

    /**
     * Page size for getBillSourceRelationshipByExample, which reads items in pages of this many
     * rows.
     */
    private static final int QUERY_MAX_SIZE = 5000;
    /**
     * Public type codes whose values match the literals 1 and 2 that afterCancelPreviewPreInvoice
     * and afterDeletePreInvoice pass to clearSalesBillItemBatchNo; there the type only changes the
     * log text.
     */
    public static final int CLEAR_BATCH_NO_CANCEL = 1;
    public static final int CLEAR_BATCH_NO_DELETE = 2;
    /**
     * Values match the type argument of updateBillAlreadyMakeOutAmount and
     * updateBillItemAlreadyMakeOutAmount, where 1 adds invoice detail amounts and 2 takes them
     * off; callers pass the literals.
     */
    private static final int UPDATE_TYPE_ADD=1;
    private static final int UPDATE_TYPE_SUBTRACT=2;

    @Autowired
    private BizOrderDataService bizOrderDataService;

    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;


    @Autowired
    private OrdSalesbillSourceRelDao ordSalesbillSourceRelDao;

    @Autowired
    private OrdSalesbillSourceRelDaoExt ordSalesbillSourceRelDaoExt;

    @Autowired
    private OrdSalesbillVehicleInfoDao salesbillVehicleInfoDao;

    @Autowired
    private OrdAutoSalesBillItemBatchDao ordAutoSalesBillItemBatchDao;


    @Autowired
    private IDGenerator iDGenerator;

    @Autowired
    private BizOrderMatchedInvoiceDataService bizOrderMatchedInvoiceDataService;

    /**
     * Same DAO type as ordAutoSalesbillItemDao below; queryBillMainFromAuto reads through this
     * field and queryMainEntityList through the other.
     */
    @Autowired
    private OrdAutoSalesbillItemDao autoItemDao;

    @Autowired
   private OrdAutoSalesbillDao autoBillDao;

    @Autowired
    private RabbitmqService rabbitmqService;

    @Autowired
    private OrdAutoSalesbillItemDao ordAutoSalesbillItemDao;


    @Autowired
    private InvoiceClient invoiceClient;

    @Autowired
    private BizOrderHistoryDataService bizOrderHistoryDataService;

    @Autowired
    private OrdAutoSalesbillItemRalationDao ordAutoSalesbillItemRalationDao;

    @Autowired
    private OrdNotusingBillAndInvoiceRelationsDao ordNotusingBillAndInvoiceRelationsDao;

    @Autowired
    private BillMapper billMapper;

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * Supplies the duplicate-message buckets and the per-bill locks of invoiceComplete, and the
     * per-bill-number lock of retryIssueInvoice.
     */
    @Autowired
    private RedissonClient redissonClient;

    /**
     * Holds the wait and lease seconds used when invoiceComplete locks each bill.
     */
    @Autowired
    private RedisLockProperties redisLockProperties;

    @Autowired
    @Lazy
    private IssueWriteBackServiceKt issueWriteBackServiceKt;

    @Autowired
    @Lazy
    private BillRevertServiceKt billRevertServiceKt;

    @Autowired
    @Lazy
    private BillInvoiceServiceImplKt billInvoiceServiceImplKt;

    @Autowired
    @Lazy
    CooperationServiceKt cooperationServiceKt;

    @Autowired
    QueryAdapter queryAdapter;

    @Autowired
    BillOperationAdapter billOperationAdapter;

    /**
     * Decides per user whether a call is handed to queryAdapter, billOperationAdapter or
     * writerBackAdapter instead of the local tables.
     */
    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;

    @Autowired
    private WriterBackAdapter writerBackAdapter;

    @Autowired
    private OrdItemSpecialBusinessInfoDao ordItemSpecialBusinessInfoDao;

    @Autowired
    private BillDetailQueryService billDetailQueryService;

    @Autowired
    private SellerPreInvoiceClient sellerPreInvoiceClient;

    @Autowired
    private BillUploadV2Service billUploadV2Service;

    @Autowired
    private RedLetterBillMatchDao redLetterBillMatchDao;

    /**
     * Answers queryBillSource and queryAutoBillItem when the engine-mode checks route a batch to
     * it.
     */
    @Autowired
    private QueryEngineService queryEnqineService;

    @Autowired
    private EngineConfig engineConfig;

    @Autowired
    BillHistoryService billHistoryService;

    @Autowired
    WriteBackOriginalService writeBackOriginalService;

    @Autowired
    private OrderMapper orderMapper;

    private static final Logger logger = LoggerFactory.getLogger(BillInvoiceServiceImpl.class);

    /**
     * With the adapter closed, the call becomes queryBillByIdsAndUsingStatus with a null using
     * status, which applies no using-status filter.
     */
    @Override
    @ReceiptAdapter
    public BillQueryResponse queryBillByIds(List<Long> billIdList) {
        //适配
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            return queryAdapter.queryBillByIds(billIdList);
        }
        return queryBillByIdsAndUsingStatus(billIdList,null);
    }

    @Override
    public BillQueryResponse queryBillByIdsAndUsingStatus(List<Long> billIdList, Integer usingStatus) {
        logger.info("单据ids:{}",billIdList);
        // A null or empty id list fails at once, before any user or database access.
        if (CommonTools.isEmpty(billIdList)) {
            return BillQueryResponse.fail("未指定单据id，查询失败");
        }
        // A missing user or a group id of zero or less gives null; the value goes unchanged to
        // every query this method makes.
        Long sellerGroupId = Optional.ofNullable(userInfoHolder.get())
                .map(UserInfo::getGroupId)
                .filter(r -> r > 0)
                .orElse(null);

        // queryBillMainInfo removes the ids it found in the main table from billIdList, so the
        // caller's list may be shorter after this call.
        List<OrdSalesbillEntity> mainEntityList = queryBillMainInfo(billIdList,usingStatus,sellerGroupId);
        // Batch number 0 makes queryBillItemByBillIdBatch skip the batch filter, so each bill
        // carries all of its items that are not deleted.
        List<InvoiceBillMain> billList = generateBillMainList(mainEntityList,0L, sellerGroupId);

        BillQueryResponse billQueryResponse = new BillQueryResponse();
        // An empty list is reported as a failure with no result set, not as a successful empty
        // answer.
        if(!CollectionUtils.isEmpty(billList)){
            billQueryResponse.setResult(billList);
            billQueryResponse.setCode(Response.OK);
            billQueryResponse.setMessage("查询成功");
        }else{
            billQueryResponse.setCode(Response.Fail);
            billQueryResponse.setMessage("未查询到对应的单据信息");
        }
        return billQueryResponse;
    }

    @Override
    public SourceBillQueryResponse queryOriginalBillExtByTargetIds(List<Long> targetSalesbillIdList) {
        logger.info("目标单据ids:{}", targetSalesbillIdList);
        // Checked before filtering, so that a null list does not reach the stream.
        if (CommonTools.isEmpty(targetSalesbillIdList)) {
            return SourceBillQueryResponse.fail("未指定目标单据id，查询失败");
        }
        //剔除无效属性
        targetSalesbillIdList = targetSalesbillIdList.stream()
                .filter(salesbillId -> (salesbillId != 0 && salesbillId != -1))
                .collect(Collectors.toList());
        // Runs again because the filter may have removed every id; for example, an input of [0,
        // -1] ends here.
        if (CommonTools.isEmpty(targetSalesbillIdList)) {
            return SourceBillQueryResponse.fail("未指定目标单据id，查询失败");
        }

        //适配
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            return queryAdapter.queryOriginalBillExtByTargetIds(targetSalesbillIdList);
        }

        List<TargetSourceBillRelation> targetSourceBillRelationList = ordSalesbillSourceRelDaoExt.queryBillRelationByTargetIdList(targetSalesbillIdList);
        Map<Long, List<TargetSourceBillRelation>> targetSourceBillMap = Maps.newHashMap();
        if (!CollectionUtils.isEmpty(targetSourceBillRelationList)) {
            // Groups the relation rows by target bill id, so each target bill maps to all the
            // source bills that fed it.
            targetSourceBillMap = targetSourceBillRelationList.stream().collect(Collectors.groupingBy(TargetSourceBillRelation::getTargetSalesbillId));
        }
        logger.info("targetSourceBillRelationList {}", JsonUtils.writeObjectToFastJson(targetSourceBillRelationList));
        List<Long> sourceSalesbillIdList = Lists.newArrayList();
        // With no relation rows at all, every target bill is treated as its own source.
        if (targetSourceBillMap.size() <= 0) {
            sourceSalesbillIdList.addAll(targetSalesbillIdList);
        } else {
            // Targets with relations are replaced by their sources, and those without stay as they
            // are. For targets [10, 20] where only 10 has sources 1 and 2, the list becomes [1, 2,
            // 20]. A source shared by two targets is added once per target.
            for (Long targetSalesbillId : targetSalesbillIdList) {
                List<TargetSourceBillRelation> sourceBillRelationList = targetSourceBillMap.get(targetSalesbillId);
                if (CollectionUtils.isEmpty(sourceBillRelationList)) {
                    sourceSalesbillIdList.add(targetSalesbillId);
                } else {
                    sourceSalesbillIdList.addAll(sourceBillRelationList.stream().map(item -> item.getSourceSalesbillId()).collect(Collectors.toList()));
                }
            }
        }
        logger.info("sourceSalesbillIdList {}", JsonUtils.writeObjectToFastJson(sourceSalesbillIdList));

        // Bills of status INVALID are dropped here, so the ext list can hold fewer bills than the
        // source id list.
        List<OrdSalesbillEntity> mainEntityList = queryOriginalBillMainInfo(sourceSalesbillIdList);

        List<InvoiceBillMainExt> billExtList = generateBillMainExtList(mainEntityList);

        // Built from the raw relation rows, so it is empty when no target had a relation, even
        // though billExtList then holds the target bills themselves.
        List<TargetSourceBillRelationInfo> relationInfoList = generateTargetSourceBillRelationInfoList(targetSourceBillRelationList);

        SourceBillQueryResponse sourceBillQueryResponse = new SourceBillQueryResponse();
        SourceTargetBillInfo sourceTargetBillInfo = new SourceTargetBillInfo();
        sourceTargetBillInfo.setInvoiceBillMainExtList(billExtList);
        sourceTargetBillInfo.setTargetSourceBillRelationInfoList(relationInfoList);
        sourceBillQueryResponse.setResult(sourceTargetBillInfo);
        sourceBillQueryResponse.setCode(Response.OK);
        sourceBillQueryResponse.setMessage("查询成功.");
        return sourceBillQueryResponse;
    }

    /**
     * Filters out INVALID bills only, while queryBillMainInfo filters out DELETED bills, so the
     * two lookups can return different bills for the same ids.
     */
    private List<OrdSalesbillEntity> queryOriginalBillMainInfo(List<Long> originSalesbillIdList) {
        Long sellerGroupId = Optional.ofNullable(userInfoHolder.get())
                .map(UserInfo::getGroupId)
                .filter(r -> r > 0)
                .orElse(null);
        return bizOrderDataService.selectByCondition(criteria -> criteria
                .andSalesbillIdIn(originSalesbillIdList)
                .andStatusNotIn(Lists.newArrayList(SalesBillStatus.INVALID.value())), sellerGroupId);
    }

    @Override
    @ReceiptAdapter(adapterName = "queryBillExtByIds")
    public BillInfoQueryResponse queryBillExtByIds(List<Long> billIdList) {
        logger.info("单据ids:{}", billIdList);
        if (CommonTools.isEmpty(billIdList)) {
            return BillInfoQueryResponse.fail("未指定单据id，查询失败");
        }
        // queryMainEntityList can return null. generateBillMainExtList turns null or empty input
        // into an empty list, so the response is still OK, with no bills.
        List<OrdSalesbillEntity> mainEntityList = queryMainEntityList(billIdList);
        List<InvoiceBillMainExt> billExtList = generateBillMainExtList(mainEntityList);

        StopWatch stopWatch = new StopWatch();
        stopWatch.start();
        // Fills the four allowance amounts and the matched flag on the ext objects in place; the
        // stop watch only times this step for the log.
        calculateItemsAmount(billExtList);
        stopWatch.stop();
        logger.info("计算明细累计可开金额耗时: {}ms", stopWatch.getTotalTimeMillis());

        BillInfoQueryResponse billInfoQueryResponse = new BillInfoQueryResponse();
        billInfoQueryResponse.setResult(billExtList);
        billInfoQueryResponse.setCode(Response.OK);
        billInfoQueryResponse.setMessage("查询成功.");
        return billInfoQueryResponse;
    }

    private void calculateItemsAmount(List<InvoiceBillMainExt> billExtList) {
        if (org.apache.commons.collections4.CollectionUtils.isEmpty(billExtList)) {
            return;
        }
        List<Long> allBillIds = billExtList.stream().map(InvoiceBillMain::getSalesbillId)
                .collect(Collectors.toList());

        // Keys each ext object by bill id; Collectors.toMap throws IllegalStateException if the
        // same bill id appears twice in billExtList.
        Map<Long, InvoiceBillMainExt> collect = billExtList.stream()
                .collect(Collectors.toMap(k -> k.getSalesbillId(), v -> v));

        if (CollectionUtils.isEmpty(allBillIds)) {
            return;
        }

        Long sellerGroupId = Optional.ofNullable(userInfoHolder.get())
                .map(UserInfo::getGroupId)
                .filter(r -> r > 0)
                .orElse(null);

        // 过滤已匹配发票的单据
        List<Long> matchedBillIds = bizOrderMatchedInvoiceDataService.selectByCondition(criteria ->
                criteria.andSalesbillIdIn(allBillIds)
                        .andStatusEqualTo(BillInvoiceStatus.MatchedBill.value())
                        .andOpTypeGreaterThan(0), sellerGroupId
        ).stream().map(OrdSalesbillMatchedInvoiceEntity::getSalesbillId)
                .distinct().collect(Collectors.toList());

        // Bills that already have a matched-invoice row with status MatchedBill and an op type
        // above 0 are removed here. Their ext objects keep the amounts and matched flag copied
        // from the entity.
        if (!CollectionUtils.isEmpty(matchedBillIds)) {
            allBillIds.removeAll(matchedBillIds);
        }

        if (CollectionUtils.isEmpty(allBillIds)) {
            return;
        }

        // 查询未匹配单据上未作废、未删除的明细
        List<OrdSalesbillItemEntity> items = bizOrderItemDataService.selectByCondition(criteria ->
                criteria.andSalesbillIdIn(allBillIds)
                        .andStatusNotIn(Arrays.asList(BillItemStatus.ABANDONED.value(), BillItemStatus.DELETED.value())), sellerGroupId
        );

        // With no eligible items nothing is set, and every ext object keeps its copied values.
        if (CollectionUtils.isEmpty(items)) {
            return;
        }

        // For each bill, each item's allowance from BillBigDecimalUtil.queryDetailAllowIssueAmount
        // goes into a positive or a negative total, chosen by the sign of the item's own amount.
        // The with-tax and without-tax totals are decided separately. An item of amount 100 feeds
        // the positive total and one of -30 the negative total. An item of exactly 0 fails the
        // greater-than-zero test and counts as negative.
        items.stream()
                .collect(Collectors.groupingBy(k -> k.getSalesbillId()))
                .forEach((k, v) -> {
            InvoiceBillMainExt invoiceBillMainExt = collect.get(k);
            // Only bills that reach this grouping, that is unmatched bills with at least one
            // eligible item, get matched set to false.
            invoiceBillMainExt.setMatched(false);
            BigDecimal positiveWithTaxAmount = BigDecimal.ZERO;
            BigDecimal negativeWithTaxAmount = BigDecimal.ZERO;
            BigDecimal positiveWithoutTaxAmount = BigDecimal.ZERO;
            BigDecimal negativeWithoutTaxAmount = BigDecimal.ZERO;
            for (OrdSalesbillItemEntity item : v) {
                if (BigDecimal.ZERO.compareTo(item.getAmountWithTax()) < 0) {
                    positiveWithTaxAmount = positiveWithTaxAmount.add(BillBigDecimalUtil.queryDetailAllowIssueAmount(item, PriceMethodTypeEnum.WITH_PRICE));
                } else {
                    negativeWithTaxAmount = negativeWithTaxAmount.add(BillBigDecimalUtil.queryDetailAllowIssueAmount(item, PriceMethodTypeEnum.WITH_PRICE));
                }

                if (BigDecimal.ZERO.compareTo(item.getAmountWithoutTax()) < 0) {
                    positiveWithoutTaxAmount = positiveWithoutTaxAmount.add(BillBigDecimalUtil.queryDetailAllowIssueAmount(item, PriceMethodTypeEnum.WITHOUT_PRICE));
                } else {
                    negativeWithoutTaxAmount = negativeWithoutTaxAmount.add(BillBigDecimalUtil.queryDetailAllowIssueAmount(item, PriceMethodTypeEnum.WITHOUT_PRICE));
                }
            }
            invoiceBillMainExt.setPositiveDetailsAllowIssueWithTaxAmount(positiveWithTaxAmount);
            invoiceBillMainExt.setNegativeDetailsAllowIssueWithTaxAmount(negativeWithTaxAmount);
            invoiceBillMainExt.setPositiveDetailsAllowIssueWithoutTaxAmount(positiveWithoutTaxAmount);
            invoiceBillMainExt.setNegativeDetailsAllowIssueWithoutTaxAmount(negativeWithoutTaxAmount);
        });
    }

    /**
     * Tries the bill tables directly first. Only when neither the main nor the auto bill table has
     * any of the ids does it go through batch numbers.
     */
    private List<OrdSalesbillEntity> queryMainEntityList(List<Long> billIdList) {
        Long sellerGroupId = Optional.ofNullable(userInfoHolder.get())
                .map(UserInfo::getGroupId)
                .filter(r -> r > 0)
                .orElse(null);
        List<OrdSalesbillEntity> ordSalesbillEntityList = queryBillMainInfo(billIdList,null,sellerGroupId);
        if (!CollectionUtils.isEmpty(ordSalesbillEntityList)) {
            return ordSalesbillEntityList;
        }

        // Looks for auto-table items carrying these ids and takes their distinct batch numbers;
        // the status filter excludes SalesBillStatus.DELETED.
        OrdAutoSalesbillItemExample ordAutoSalesbillItemExample = new OrdAutoSalesbillItemExample();
        ordAutoSalesbillItemExample.createCriteria()
                .andSalesbillIdIn(billIdList)
                .andStatusNotIn(Lists.newArrayList(SalesBillStatus.DELETED.value()));
        List<Long> batchNoList = ordAutoSalesbillItemDao.selectByExample(ordAutoSalesbillItemExample)
                .stream().map(item -> item.getBatchNo()).distinct().collect(Collectors.toList());
        if (CollectionUtils.isEmpty(batchNoList)) {
            // Returns null, not an empty list, when nothing links the ids to a batch;
            // generateBillMainExtList turns that into an empty result.
            return null;
        }

        // Finds main-table bills that have items in those batches. For example, ids naming auto
        // bill 900, whose items sit in batch 55, resolve to bills 1 and 2 when main items of those
        // bills also carry batch 55.
        List<Long> salesbillIdList = bizOrderItemDataService.selectFieldsByCondition(
                criteria -> criteria.andBatchNoIn(batchNoList),
                Lists.newArrayList("salesbill_id"),
                sellerGroupId)
                .stream().map(OrdSalesbillItemEntity::getSalesbillId).distinct().collect(Collectors.toList());
        if (CollectionUtils.isEmpty(salesbillIdList)) {
            return null;
        }

        // This second call may again fall back to the auto bill table for ids the main table
        // lacks.
        return queryBillMainInfo(salesbillIdList,null,sellerGroupId);
    }

    /**
     * Reads bills from the main table and fills any ids it lacks from the auto bill table,
     * converted through billMapper. Deleted bills are excluded in both tables.
     */
    private List<OrdSalesbillEntity> queryBillMainInfo(final List<Long> billIdList, final Integer usingStatus, final Long sellerGroupId) {
        final List<OrdSalesbillEntity> billList = bizOrderDataService.selectByCondition(criteria -> {
            criteria.andSalesbillIdIn(billIdList)
                .andStatusNotIn(Lists.newArrayList(SalesBillStatus.DELETED.value()));

            // The using-status filter applies only for USING or NOT_USING; null or any other value
            // leaves it off, in both tables alike.
            if (UsingStatus.USING.value().equals(usingStatus)
                    || UsingStatus.NOT_USING.value().equals(usingStatus)) {
                criteria.andUsingStatusEqualTo(usingStatus);
            }
        }, sellerGroupId);

        // When every id was found in the main table, the auto table is not queried; this size test
        // assumes the id list has no duplicates.
        if(billList.size() == billIdList.size()){
            return billList;
        }

        final List<Long> dbBillIdList = billList.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
        // Removes the found ids from the caller's list in place, leaving only those the main table
        // lacked; the list passed in must therefore support removal.
        billIdList.removeAll(dbBillIdList);

        // Skips the auto-table query when every id was found.
        if (!CollectionUtils.isEmpty(billIdList)) {
            final OrdAutoSalesbillExample ordAutoSalesbillExample = new OrdAutoSalesbillExample();
            final OrdAutoSalesbillExample.Criteria autoCriteria = ordAutoSalesbillExample.createCriteria();
            autoCriteria.andSalesbillIdIn(billIdList)
                .andStatusNotIn(Lists.newArrayList(SalesBillStatus.DELETED.value()));
            if (UsingStatus.USING.value().equals(usingStatus)
                    || UsingStatus.NOT_USING.value().equals(usingStatus)) {
                autoCriteria.andUsingStatusEqualTo(usingStatus);
            }

            final List<OrdAutoSalesbillEntity> autoBillList = autoBillDao.selectByExample(ordAutoSalesbillExample);

            if (!CollectionUtils.isEmpty(autoBillList)) {
                final List<OrdSalesbillEntity> billEntityList = billMapper.convertAutoBillEntityList2BillEntityList(autoBillList);
                billList.addAll(billEntityList);
            }
        }
        return billList;
    }


    @Override
    public BillQueryItemResponse queryBillItemByBillId(final Long billId, final Long batchNo) {
        logger.info("单据id{}", billId);
        //查询本地数据
        final List<OrdSalesbillItemEntity> itemList = bizOrderItemDataService.selectByCondition(criteria -> {
            criteria.andSalesbillIdEqualTo(billId)
                    .andStatusNotIn(Lists.newArrayList(BillItemStatus.DELETED.value()));
            // A null or non-positive batch number means no batch filter. Deleted items are left
            // out either way, while abandoned ones are kept.
            if(null != batchNo && batchNo > 0){
                criteria.andBatchNoEqualTo(batchNo);
            }
        }, Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null));
        final List<InvoiceBillItem> billItemList = Lists.newArrayList();

        if (itemList != null && itemList.size() > 0) {
            itemList.forEach(item -> {
                final InvoiceBillItem billItem = new InvoiceBillItem();
                BeanUtils.copyProperties(item, billItem);
                billItemList.add(billItem);
            });
        }

        final BillQueryItemResponse itemResponse = new BillQueryItemResponse();
        // No items leads to a failure code without a result.
        if (billItemList.size() > 0) {
            itemResponse.setResult(billItemList);
            itemResponse.setCode(Response.OK);
            itemResponse.setMessage("查询成功");
        } else {
            itemResponse.setCode(Response.Fail);
            itemResponse.setMessage("未查询到单据对应的明细信息");
        }

        return itemResponse;
    }

    @ReceiptAdapter(adapterName = "queryBillSourceByBatchNo")
    @Override
    public BillSourceResponse queryBillSource(final Long batchNo) {
        // A current user is required here. Its group id is read directly, without the
        // positive-value filter used elsewhere, and passed on below.
        final UserInfo userInfo = userInfoHolder.get();
        logger.info("queryBillSource params batchNo:{}", batchNo);

        // The engine service answers only when UtilsKt.isEngineModelA holds for this batch and
        // engineConfig.isEngineModelB does not hold for the group. Otherwise the adapter check and
        // then the local tables follow.
        if(UtilsKt.isEngineModelA(userInfo.getGroupId(), Lists.newArrayList(batchNo)) && !engineConfig.isEngineModelB(userInfo.getGroupId())){
            return queryEnqineService.queryBillSource(batchNo, userInfo.getGroupId());
        }


        if(adapterToBizorderProperties.isAdapterOpen(userInfo)){
            return queryAdapter.queryBillSource(batchNo);
        }

        // The total is counted first so that the paging loop knows how many pages of
        // QUERY_MAX_SIZE to read.
        final long count = bizOrderItemDataService.countByCondition(criteria -> criteria.andBatchNoEqualTo(batchNo), userInfo.getGroupId());
        return getBillSourceRelationshipByExample(criteria -> criteria.andBatchNoEqualTo(batchNo), count, userInfo.getGroupId());
    }

    @ReceiptAdapter(adapterName = "queryBillSource")
    @Override
    public BillSourceResponse queryBillSource(final List<Long> salesbillItemIdList) {
        final Long sellerGroupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null);
        // Despite the parameter name, the ids are matched against the bill id column through
        // andSalesbillIdIn, for both the count and the paged reads. No adapter or engine check
        // runs in this overload.
        final long count = bizOrderItemDataService.countByCondition(criteria -> criteria.andSalesbillIdIn(salesbillItemIdList), sellerGroupId);
        return getBillSourceRelationshipByExample(criteria -> criteria.andSalesbillIdIn(salesbillItemIdList), count, sellerGroupId);
    }

    private BillSourceResponse getBillSourceRelationshipByExample(final Consumer<OrdSalesbillItemExample.Criteria> condition, final long count, final Long sellerGroupId) {
        List<BillSourceRelationship> sourceList = Lists.newArrayList();
        // Pages hold QUERY_MAX_SIZE rows and the service pages are 1-based. For example, count
        // 12000 runs page 0, 1 and 2 here, which fetch service pages 1, 2 and 3.
        for (int page = 0; (page * QUERY_MAX_SIZE) < count; page++) {
            // Each page re-runs the same condition, so rows must keep a stable order across calls
            // for pages not to overlap.
            final List<OrdSalesbillItemEntity> itemList = bizOrderItemDataService.selectByConditionWithPage(condition, sellerGroupId, page + 1, QUERY_MAX_SIZE);

            if (itemList != null && itemList.size() > 0) {
                final List<Long> idList = Lists.newArrayList();
                final List<OrdSalesbillItemEntity> originItemList = Lists.newArrayList();
                itemList.forEach(item -> {
                    // Items of origin ORIGINAL, AUTO_SPLIT_PORTION_INVOICED or VIRTUAL are their
                    // own source and are mapped directly. Every other item needs its rows in the
                    // source relation table, looked up by target item id.
                    if (BillItemOrigin.ORIGINAL.value().equals(item.getOrigin())
                            || BillItemOrigin.AUTO_SPLIT_PORTION_INVOICED.value().equals(item.getOrigin())
                            || BillItemOrigin.VIRTUAL.value().equals(item.getOrigin())) {
                        originItemList.add(item);
                    } else {
                        idList.add(item.getSalesbillItemId());
                    }
                });

                final OrdSalesbillSourceRelExample ordSalesbillSourceRelExample = new OrdSalesbillSourceRelExample();
                ordSalesbillSourceRelExample.createCriteria().andTargetSalesbillItemIdIn(idList);

                // The relation query runs only when the page has at least one item that needs a
                // lookup.
                if (!CollectionUtils.isEmpty(idList)) {
                    List<OrdSalesbillSourceRelEntity> sourcePageList = ordSalesbillSourceRelDao.selectByExample(ordSalesbillSourceRelExample);
                    sourceList = convertToSourceBill(sourcePageList, sourceList);
                }
                // Direct items are appended after the relation rows of the same page, so the
                // result is ordered page by page, with relations first.
                sourceList = convertBillItemToSourceBill(originItemList, sourceList);
            }
        }

        final BillSourceResponse billSourceResponse = new BillSourceResponse();
        // An empty result, whether from no items or from no relation rows, is returned as a
        // failure.
        if (sourceList.isEmpty()) {
            billSourceResponse.setCode(Response.Fail);
            billSourceResponse.setMessage("未查询到相应结果");
            return billSourceResponse;
        }

        billSourceResponse.setCode(Response.OK);
        billSourceResponse.setMessage("查询成功");
        billSourceResponse.setResult(sourceList);
        return billSourceResponse;

    }

    /**
     * Copies each relation row into a BillSourceRelationship by matching property names and
     * appends it to targetList in place; the returned list is the same object.
     */
    private List<BillSourceRelationship> convertToSourceBill(final List<OrdSalesbillSourceRelEntity> sourceList, final List<BillSourceRelationship> targetList) {
        if (!CollectionUtils.isEmpty(sourceList)) {
            sourceList.forEach(item -> {
                final BillSourceRelationship source = new BillSourceRelationship();
                BeanUtils.copyProperties(item, source);
                targetList.add(source);
            });
        }
        return targetList;
    }

    /**
     * Builds a self-relation for items that are their own source. Source and target ids both point
     * at the item and its bill, and the source amounts are the item's own amounts, set after the
     * property copy so that they override it.
     */
    private List<BillSourceRelationship> convertBillItemToSourceBill(final List<OrdSalesbillItemEntity> sourceList, final List<BillSourceRelationship> targetList) {
        if (!CollectionUtils.isEmpty(sourceList)) {
            sourceList.forEach(item -> {
                final BillSourceRelationship source = new BillSourceRelationship();
                BeanUtils.copyProperties(item, source);
                source.setSourceSalesbillItemId(item.getSalesbillItemId());
                source.setTargetSalesbillItemId(item.getSalesbillItemId());
                source.setSourceSalesbillId(item.getSalesbillId());
                source.setTargetSalesbillId(item.getSalesbillId());
                source.setSourceAmountWithoutTax(item.getAmountWithoutTax());
                source.setSourceAmountWithTax(item.getAmountWithTax());
                source.setSourceTaxAmount(item.getTaxAmount());
                targetList.add(source);
            });
        }
        return targetList;
    }

    @ReceiptAdapter
    @Override
    public void invoiceComplete(final List<NoticeBillMsg> noticeBillMsgList, final Map<String, Object> headers) {

        // An empty or null list only logs a warning; no lock is taken and no message is sent.
        if (CommonTools.isEmpty(noticeBillMsgList)) {
            logger.warn("开票数据为空");
            return;
        }
        logger.info("noticeBillMsg开票批次数 {}", noticeBillMsgList.size());
        // Seconds to wait for each bill lock, and seconds after which Redis lets the lock lapse on
        // its own.
        final Integer lockWaitTime = redisLockProperties.getInvoiceCompleteWaitTime();
        final Integer lockLeaseTime = redisLockProperties.getInvoiceCompleteLeaseTime();
        final List<Exception> writeBackFailures = Lists.newArrayList();

        for (final NoticeBillMsg noticeBillMsg : noticeBillMsgList) {
            // Identifies one invoice result. For batch 55, invoice id 9001, code 044 and number
            // 123 the key is 55_9001_044_123, stored under the prefix on the next line.
            final String msgKey = noticeBillMsg.getBatchNo() + "_" + noticeBillMsg.getInvoiceId() + "_" + noticeBillMsg.getInvoiceCode() + "_" + noticeBillMsg.getInvoiceNo();
            final String resubmitKey = "task:seller:bill:issue:" + msgKey;
            final RBucket rBucket = redissonClient.getBucket(resubmitKey);
            // A value under the key means the same result arrived within the last 20 minutes, so
            // it is skipped without locking or writing.
            final Object valueObj = rBucket.get();
            if (valueObj != null) {
                logger.info("开票丢弃收到的重复消息 {}", msgKey);
                continue;
            }
            //标记该消息已收到，用于丢弃重复消息
            rBucket.set(true, 20, TimeUnit.MINUTES);
            //list 全部都能锁住，才能保证开票回写不会混乱
            final List<RLock> lockList = Lists.newArrayList();
            // Both failure paths below delete the marker again, so a message whose locking or
            // write-back failed is processed when it is redelivered.
            try {
                final String key = "fill_back_bill_redis_lock_%s";

                // Locks are per bill, taken in the order in which the bills first appear in the
                // details; two messages naming the same bills wait on the same keys.
                final List<Long> bizOrderIdList = noticeBillMsg.getDetailInfoList().stream().map(DetailInfo::getSalesBillId).distinct().collect(Collectors.toList());

                for (final Long bizOrderId : bizOrderIdList) {
                    final RLock lock = redissonClient.getLock(String.format(key, bizOrderId.toString()));
                    // tryLock waits up to lockWaitTime seconds; the lease makes Redis free the
                    // lock after lockLeaseTime seconds even if unlock is never reached.
                    final boolean b = lock.tryLock(lockWaitTime, lockLeaseTime, TimeUnit.SECONDS);
                    // A lock that is not obtained aborts this message. The catch deletes the
                    // marker, records the failure and releases only the locks already in lockList.
                    if (!b) {
                        throw new Exception("invoiceComplete.tryLock fail:" + bizOrderId);
                    }
                    lockList.add(lock);
                    logger.info("invoiceComplete.tryLockSuccess: invoiceNo: {}, invoiceCode: {}, batchNo: {}, salesbillId:{}",
                            noticeBillMsg.getInvoiceNo(), noticeBillMsg.getInvoiceCode(), noticeBillMsg.getBatchNo(), bizOrderId);
                }
            } catch (Exception e) {
                logger.error("invoiceComplete.tryLock noticeBillMsg:{}, error:{}", JsonUtils.writeObjectToFastJson(noticeBillMsg), e.getMessage(), e);
                rBucket.delete();
                writeBackFailures.add(e);
                lockList.forEach(Lock::unlock);
                continue;
            }

            // The user is read per message and used for the adapter choice and the engine-mode
            // check that follow.
            final UserInfo userInfo = userInfoHolder.get();
            // Write-back failures are logged and recorded so that the history step and the unlock
            // below still run; they are rethrown once all messages are handled.
            try{
                logger.info("noticeBillMsg开票批次:{},invoiceCode:{}, invoiceNO:{} 明细数量:{}", noticeBillMsg.getBatchNo(), noticeBillMsg.getInvoiceCode(), noticeBillMsg.getInvoiceNo(), noticeBillMsg.getDetailInfoList().size());
                // The adapter reports failure by returning false. That is turned here into an
                // exception, so it is handled like a thrown write-back error.
                if(adapterToBizorderProperties.isAdapterOpen(userInfo)){
                    final boolean boo = writerBackAdapter.writerBack(noticeBillMsg, headers);
                    if(!boo){
                        throw new RuntimeException("开票回填失败! 批次号:"+noticeBillMsg.getBatchNo());
                    }
                }else{
                    billInvoiceServiceImplKt.dealIssueInvoiceReply(noticeBillMsg, headers);
                }
            }catch (Exception e){
                logger.error("批次号:{}，回填单据失败", noticeBillMsg.getBatchNo(), e);
                rBucket.delete();
                writeBackFailures.add(e);
            }

            // The original-bill write-back runs only for engine model A without model B, and it
            // runs even when the write-back above failed; its own errors are logged but not
            // recorded as failures.
            if (UtilsKt.isEngineModelA(userInfo.getGroupId(), Lists.newArrayList(noticeBillMsg.getBatchNo()))
                    && !engineConfig.isEngineModelB(userInfoHolder.get().getGroupId())) {

                try{
                    writeBackOriginalService.writeBackOriginal(noticeBillMsg, headers);
                }catch (Exception e){
                    logger.error("批次号:{}，保存单据历史失败", noticeBillMsg.getBatchNo(), e);
                }
            }

            logger.info("noticeBillMsg.unlockBegin,开票批次:{},invoiceCode:{}, invoiceNO:{}", noticeBillMsg.getBatchNo(), noticeBillMsg.getInvoiceCode(), noticeBillMsg.getInvoiceNo());
            // Locks are released only after both write-back steps, so another message for the same
            // bills cannot interleave with either step.
            lockList.forEach(Lock::unlock);
            logger.info("noticeBillMsg.unlockEnd,开票批次:{},invoiceCode:{}, invoiceNO:{}", noticeBillMsg.getBatchNo(), noticeBillMsg.getInvoiceCode(), noticeBillMsg.getInvoiceNo());
        }

        //通知异步接口 开票完成
        updateOrderMakeApply(noticeBillMsgList);
        // updateOrderMakeApply above has already run for every message in the list, skipped and
        // failed ones included; only the first recorded failure is attached as the cause.
        if (!writeBackFailures.isEmpty()) {
            throw new RuntimeException("开票回填失败", writeBackFailures.get(0));
        }
    }

    public void updateOrderMakeApply(final List<NoticeBillMsg> noticeBillMsgList) {
        // A set, so a bill named in several details or messages is sent once; details without a
        // bill id are skipped.
        final Set<Long> billIdSet = new HashSet<>();
        for (final NoticeBillMsg noticeBillMsg : noticeBillMsgList) {
            for(final DetailInfo detailInfo : noticeBillMsg.getDetailInfoList()) {
                if(null != detailInfo.getSalesBillId()) {
                    billIdSet.add(detailInfo.getSalesBillId());
                }
            }
        }
        // One message carries all the bill ids as a JSON array, and it is sent even when the set
        // is empty.
        rabbitmqService.send("phoenix_order_make_apply", JsonUtils.writeObjectToFastJson(billIdSet), Maps.newHashMap());

    }

  /**
   * Exceptions inside the main try block are logged and rethrown, so the steps after it do not run
   * and the transaction rolls back.
   */
  @Override
  @Transactional(rollbackFor = Exception.class)
  public List<OrdSalesbillEntity> invoiceComplete(final NoticeBillMsg noticeBillMsg, Map<String, Object> headers) {
    // 参数校验
    if (noticeBillMsg == null || CommonTools.isEmpty(noticeBillMsg.getDetailInfoList())) {
      // Nothing is written and null is returned when the message or its detail list is missing.
      logger.warn("开票数据不正确,{}", noticeBillMsg);
      return null;
    }
    logger.info("noticeBillMsg开票批次1 {}", System.currentTimeMillis());
    //业务单
    List<OrdSalesbillEntity> billList = Lists.newArrayList();
    //业务单明细
    List<OrdSalesbillItemEntity> itemList = Lists.newArrayList();
    //原始业务单明细（拆分明细对应的原单明细）
    List<OrdSalesbillItemEntity> originBillItemList = Lists.newArrayList();

    // The group id is null when there is no user or the id is not positive. It is passed unchanged
    // to every query, including the ones in the follow-up task.
    Long sellerGroupId = Optional.ofNullable(userInfoHolder.get())
      .map(UserInfo::getGroupId)
      .filter(r -> r > 0)
      .orElse(null);


    // All matching of details to items and bills happens inside this try; origin-item and bill
    // persistence, and the status pass, come after it.
    try {
      //批次号
      long batchNo = noticeBillMsg.getBatchNo();
      //开票明细
      List<DetailInfo> detailInfoList = noticeBillMsg.getDetailInfoList();
      //根据批次号查询业务单明细
      //queryItemList 加上 sellerGroupId
      itemList = queryItemList(batchNo, detailInfoList, sellerGroupId);
      // Falls back to loading the detail items by id alone, without the batch filter, when none of
      // them carries this batch number.
      if (CommonTools.isEmpty(itemList)) {
        List<Long> itemIdList = detailInfoList.stream().map(DetailInfo::getSalesBillItemId).collect(Collectors.toList());
        //查询条件里加上 sellerGroupId
        itemList = bizOrderItemDataService.selectByItemIdList(itemIdList, sellerGroupId);
      }
      Map<Long, OrdSalesbillItemEntity> itemEntityMap = Maps.newHashMap();
      // With no items only an error is logged. billList stays empty, the later steps run on empty
      // lists, and an empty list is returned.
      if (CommonTools.isEmpty(itemList)) {
        logger.error("未查询到对应单据明细,批次号:{}", batchNo);
      } else {
        // 业务单明细以及map赋值
        List<Long> salesBillIdList = Lists.newArrayList();
        // itemEntityMap gives each detail its item; salesBillIdList keeps bill ids in first-seen
        // order, with no repeats.
        itemList.forEach(item -> {
          itemEntityMap.put(item.getSalesbillItemId(), item);
          if (!salesBillIdList.contains(item.getSalesbillId())) {
            salesBillIdList.add(item.getSalesbillId());
          }
        });
        //查询出对应的业务单
        // 查询条件里加上 sellerGroupId
        billList.addAll(bizOrderDataService.selectBySalesbillIdList(salesBillIdList, sellerGroupId));
        // billMap lets each detail reach its bill. The same entity objects sit in billList, so
        // changes made through either are the ones persisted later.
        Map<Long,OrdSalesbillEntity> billMap = Maps.newHashMap();
        //业务单ID
        List<Long> billIdList = Lists.newArrayList();
        // 业务单以及map赋值
        billList.forEach(bill -> {
          billMap.put(bill.getSalesbillId(), bill);
          billIdList.add(bill.getSalesbillId());
        });
        //保存发票和业务单的关系
        saveInvoiceAndSaleReleation(billList,noticeBillMsg.getInvoiceId(),
            noticeBillMsg.getInvoiceCode(),noticeBillMsg.getInvoiceNo(),noticeBillMsg.getInvoiceOrigin());
        // At this point one matched-invoice row per bill has been inserted for this invoice,
        // carrying the bill's full amounts.
        logger.info("noticeBillMsg开票批次2 {}", System.currentTimeMillis());
        List<OrdSalesbillItemEntity> listItems = Lists.newArrayList();
        // Each detail adds its amounts to its item with type 1. Each helper rewrites the detail's
        // discount fields before reading them, so the item and bill updates do not depend on each
        // other's order. A detail whose item is not in itemEntityMap passes null and ends in the
        // catch.
        detailInfoList.forEach(detailInfo -> {
          long salesBillItemId = detailInfo.getSalesBillItemId();
          OrdSalesbillItemEntity item = itemEntityMap.get(salesBillItemId);
          updateBillItemAlreadyMakeOutAmount(item, detailInfo, 1);
          listItems.add(item);
        });
        // Item amounts are written in one batch before any bill status is decided.
        bizOrderItemDataService.batchUpdateBillItemAlreadyMakeOutAmount(listItems);
        logger.info("noticeBillMsg开票批次2-1 {}", System.currentTimeMillis());
        Map<Long, List<OrdSalesbillItemEntity>> keyMap = Maps.newHashMap(); // 按照业务单分组
        // itemIdList 去重复
        List<Long> billItemIds = detailInfoList.stream().map(DetailInfo::getSalesBillItemId).distinct().collect(Collectors.toList());
        // target item -> detailinfo
        Map<Long, DetailInfo> targetItemIdToDetailInfoMap = detailInfoList.stream().collect(Collectors.toMap(DetailInfo::getSalesBillItemId, detail -> detail));
        // Collectors.toMap on the line above throws IllegalStateException if two details share an
        // item id, even though billItemIds is de-duplicated. The returned map holds, for each
        // split target item, its single source item with the same detail amounts already added.
        Map<Long, List<OrdSalesbillItemEntity>> targetToSourceItemMap = getOriginBillItems(billItemIds, targetItemIdToDetailInfoMap, 1, sellerGroupId);
        logger.info("noticeBillMsg开票批次3 {}", System.currentTimeMillis());
        // Second pass over the details. Each detail adds to its bill, so a bill with several
        // details is updated several times and its status is recomputed after each one.
        detailInfoList.forEach(detailInfo -> {
          long salesBillItemId = detailInfo.getSalesBillItemId();
          OrdSalesbillItemEntity item = itemEntityMap.get(salesBillItemId);
          originBillItemList.addAll(targetToSourceItemMap.getOrDefault(salesBillItemId, Lists.newArrayList()));

          OrdSalesbillEntity bill = billMap.get(item.getSalesbillId());
          updateBillAlreadyMakeOutAmount(bill, detailInfo, 1);
          // The bill counts as fully issued when the sum of absolute already-issued and
          // abandon-frozen amounts reaches the absolute amount minus the absolute discount total.
          // For amount 1000, discount total 100, already 850 and frozen 50, 850 + 50 = 900 >= 900
          // holds. The status set inside updateBillAlreadyMakeOutAmount is overwritten by the
          // branches below.
          boolean amountCheck = bill.getAlreadyMakeAmountWithTax().abs().add(bill.getAbandonFreezeAmountWithTax().abs()).abs()
            .compareTo(bill.getAmountWithTax().abs().subtract(bill.getDiscountWithTaxTotal().abs())) >= 0;
          //完全开完的情况,状态变更为全部开具
          if (amountCheck) {
            // A non-zero sum from sumAbsAmountWithTax sends the bill through the per-item check; a
            // zero sum marks the bill issued directly.
            if (checkIsMixNagertive(bill.getSalesbillId(), bill.getSellerGroupId())) { //如果有明细是负明细，则按下面的方式处理
              logger.info("计算全部开具使用正负混合模式");
              List<OrdSalesbillItemEntity> itemAmountWithTaxList;
              // keyMap holds each bill's item rows for the rest of this message, so a bill with
              // many details reads them only once.
              if (keyMap.containsKey(bill.getSalesbillId())) {
                itemAmountWithTaxList = keyMap.get(bill.getSalesbillId());
              } else {
                // Only the listed columns are read, and abandoned and deleted items are left out
                // of the per-item check.
                itemAmountWithTaxList = bizOrderItemDataService.
                  selectFieldsByCondition(criteria -> criteria.andSalesbillIdEqualTo(bill.getSalesbillId()).andStatusNotIn(Lists.newArrayList(BillItemStatus.ABANDONED.value() ,BillItemStatus.DELETED.value())),
                    Lists.newArrayList("salesbill_item_id", "amount_with_tax", "already_amount_with_tax",
                      "already_amount_without_tax", "already_tax_amount", "outter_discount_with_tax","inner_discount_with_tax", "outter_prepay_amount_with_tax", "inner_prepay_amount_with_tax"),sellerGroupId);
                keyMap.put(bill.getSalesbillId(), itemAmountWithTaxList);
              }

              boolean isAllMake = true;
              BigDecimal alreadyAmountWithTaxTotal = BigDecimal.ZERO;
              BigDecimal alreadyAmountWithoutTaxTotal = BigDecimal.ZERO;
              BigDecimal alreadyTaxAmountTotal = BigDecimal.ZERO;
              // isAllMake stays true only if every item's already issued amount plus all four
              // discount and prepay parts reaches its amount with tax, compared by absolute value.
              // For example, amount 100, already 80 and discount 10 gives 90 < 100, so the bill
              // falls back to status 1.
              // The already and amount fields are not null-guarded, and a null there ends in the
              // catch.
              for (OrdSalesbillItemEntity itemEntity : itemAmountWithTaxList) {
                BigDecimal alreadyAmountWithTax = itemEntity.getAlreadyAmountWithTax();
                BigDecimal amountWithTax = itemEntity.getAmountWithTax();
                BigDecimal outterDiscountWithTax = BillBigDecimalUtil.nullToZero(itemEntity.getOutterDiscountWithTax());
                BigDecimal innerDiscountWithTax = BillBigDecimalUtil.nullToZero(itemEntity.getInnerDiscountWithTax());
                BigDecimal outterPrepayAmountWithTax = BillBigDecimalUtil.nullToZero(itemEntity.getOutterPrepayAmountWithTax());
                BigDecimal innerPrepayAmountWithTax = BillBigDecimalUtil.nullToZero(itemEntity.getInnerPrepayAmountWithTax());
                BigDecimal discount = outterDiscountWithTax.add(innerDiscountWithTax).add(outterPrepayAmountWithTax).add(innerPrepayAmountWithTax);
                alreadyAmountWithTaxTotal = alreadyAmountWithTaxTotal.add(alreadyAmountWithTax);
                alreadyAmountWithoutTaxTotal = alreadyAmountWithoutTaxTotal.add(itemEntity.getAlreadyAmountWithoutTax());
                alreadyTaxAmountTotal = alreadyTaxAmountTotal.add(itemEntity.getAlreadyTaxAmount());
                if (alreadyAmountWithTax.add(discount).abs().compareTo(amountWithTax.abs()) < 0) {
                  isAllMake = false;
                }
              }
              // handleAllMake also moves the bill's PRE_INVOICED items of the same batch to
              // INVOICED in the table.
              if (isAllMake) {
                handleAllMake(bill, item);
              } else {
                bill.setMakeoutStatus(1);
              }
            } else {
              // With a zero sum the amount check alone decides, and the bill is marked issued
              // together with its pre-invoiced items.
              handleAllMake(bill, item);
            }
          } else {
            //部分开票
            bill.setMakeoutStatus(1);
          }
        });
        // Cleared once this message's details are handled; the map is local, so this only drops
        // the cached rows early.
        keyMap.clear();
      }
    } catch (Exception e) {
      // The cause is wrapped in a RuntimeException, so the caller sees an unchecked exception
      // carrying the original one.
      logger.error("开票完成更新单据和单据明细发生异常,批次号:{}", noticeBillMsg.getBatchNo(), e);
      throw new RuntimeException(e);
    }
    logger.info("noticeBillMsg开票批次4 {} ", System.currentTimeMillis());
    // 批量更新原单明细已开金额及状态
    if (!CollectionUtils.isEmpty(originBillItemList)) {
      // Writes the amounts that getOriginBillItems added to origin items; nothing runs when no
      // detail item had exactly one source.
      bizOrderItemDataService.batchUpdateBillItemAlreadyMakeOutAmountAndStatus(originBillItemList);
    }
    // 业务单状态判断并赋值
    billList.forEach(billData -> {
      // Reads the distinct statuses of all the bill's items from the table, including those just
      // moved to INVOICED. They override the status set during the detail loop.
      Long salesbillId = billData.getSalesbillId();
      List<Integer> list = bizOrderItemDataService.selectFieldsByCondition(criteria -> criteria.andSalesbillIdEqualTo(salesbillId), Lists.newArrayList("status"),sellerGroupId)
              .stream().map(OrdSalesbillItemEntity::getStatus).distinct().collect(Collectors.toList()); // 查询条件并去重
      logger.debug("修改业务单状态：listSize- {}", list.size());
      list.forEach(k -> logger.debug("修改业务单状态：list Element, {}", k));

      if (!CollectionUtils.isEmpty(list)) {
        HashSet<Integer> hashSet = new HashSet<>(list);
        logger.debug("修改业务单状态：Set size", hashSet.size());
        Iterator<Integer> it = hashSet.iterator();
        while(it.hasNext()) {
          logger.debug("修改业务单状态：Set Element, {}", it.next());
        }
        // A single status of 3 gives makeout status 2. Mixed statuses that include 1 or 2 give 1
        // and the waiting flag. For example, {3} gives 2 and {1, 3} gives 1, while a single status
        // other than 3, or a mix without 1 or 2, keeps the status from the earlier steps.
        if (hashSet.size() == 1 && list.get(0) == 3 ) {
          //明细状态唯一且为3时,业务单改为全部开具
          billData.setMakeoutStatus(2);
        } else if (hashSet.size() > 1 && (hashSet.contains(2) || hashSet.contains(1))) {
          //明细状态不一致时,业务单改回部分开票
          billData.setMakeoutStatus(1);
          billData.setUploadConfirmFlag(SalesBillCatalog.WAITING_MAKE_INVOICE.value());
        }
      }
    });

    logger.info("noticeBillMsg开票批次5 {} ", System.currentTimeMillis());
    // 批量更新业务单已开金额及状态
    if (!CollectionUtils.isEmpty(billList)) {
      // Persists the amounts, status and flags of all the bills of this message.
      bizOrderDataService.batchUpdateBillAlreadyMakeOutAmountAndStatus(billList);
    }
    logger.info("noticeBillMsg开票批次6 {} ",System.currentTimeMillis());


    // 更新全部开具状态及记录操作日志
    Runnable task = new Runnable() {
      // The task is run directly on the calling thread by task.run() below, so its writes join the
      // same transaction.
      @Override
      public void run() {
        // 未开金额为0且为部分开具的业务单,改为全部开具
        List<OrdSalesbillEntity> billUpdateList = Lists.newArrayList();
        // Each bill whose un-issued remainder is exactly zero while still at status 1 is promoted
        // to 2. The remainder uses with-tax fields for price method WITH_PRICE and without-tax
        // fields otherwise.
        for (OrdSalesbillEntity bill : billList) {
          // A null price method throws before the try below, which propagates to the caller.
          boolean makeAmountCheck = PriceMethodTypeEnum.WITH_PRICE.getValue() == bill.getPriceMethod().intValue();
          BigDecimal unMakeAmountWithTax = BigDecimal.ZERO;
          // 按含税开
          if (makeAmountCheck) {
            // Example with tax: amount 1000, already 850, discount total 100 and frozen 50 give
            // 1000 - 850 - 100 - 50 = 0.
            unMakeAmountWithTax = bill.getAmountWithTax().abs()
              .subtract(bill.getAlreadyMakeAmountWithTax().abs()).subtract(bill.getDiscountWithTaxTotal().abs())
              .subtract(bill.getAbandonFreezeAmountWithTax().abs());

          } else {
            unMakeAmountWithTax = bill.getAmountWithoutTax().abs()
              .subtract(bill.getAlreadyMakeAmountWithoutTax().abs()).subtract(bill.getDiscountWithoutTaxTotal().abs())
              .subtract(bill.getAbandonFreezeAmountWithoutTax().abs());
          }
          // Only exactly zero qualifies; a negative remainder leaves the status unchanged.
          if (unMakeAmountWithTax.compareTo(BigDecimal.ZERO) == 0
            && bill.getMakeoutStatus().intValue() == 1) {
            bill.setMakeoutStatus(2);
            billUpdateList.add(bill);
          }
        }

        try {
          if (!CollectionUtils.isEmpty(billUpdateList)) {
            logger.info("match invoice billUpdateLists  {} bills {}",
              JsonUtils.writeObjectToFastJson(billUpdateList.size()), billList.size());
            // The whole billList is written again, carrying the promoted statuses along with the
            // bills that did not change.
            bizOrderDataService.batchUpdateBillAlreadyMakeOutAmountAndStatus(billList);

            List<Long> billIdUpdateList = billUpdateList.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
            //处理预制发票
            List<List<Long>> billIdUpdateListPartition = Lists.partition(billIdUpdateList, 500);
            // Updates run in chunks of 500 bill ids; in each chunk, items still NORMAL or
            // PRE_INVOICED become INVOICED.
            for(List<Long> billIdUpdates : billIdUpdateListPartition) {
              OrdSalesbillItemEntity updateItem = new OrdSalesbillItemEntity();
              //更新为全部开具
              updateItem.setStatus(BillItemStatus.INVOICED.value());
              updateItem.setUpdateTime(new Date());
              bizOrderItemDataService.updateByConditionSelective(updateItem,
                criteria -> criteria.andSalesbillIdIn(billIdUpdates).andStatusIn(Lists.newArrayList(BillItemStatus.NORMAL.value(), BillItemStatus.PRE_INVOICED.value())),sellerGroupId);
            }
          }
          // One history row is written per distinct bill. INVALID_OPERATION falls to the default
          // branch of getOperatorContent, so the text reads as an issued invoice.
          if (!CommonTools.isEmpty(billList)) {
            List<Long> collect = billList.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
            operatorBillInvoiceHistory(InvoiceOperation.INVALID_OPERATION, noticeBillMsg.getInvoiceNo(), noticeBillMsg.getInvoiceCode(), collect, headers,sellerGroupId);
          }
        } catch (Exception e) {
          // Errors from the updates and the history here are logged and swallowed, so they neither
          // fail the call nor roll back the earlier writes.
          logger.error("记录删除预制发票操作日志异常", e);
        }

      }
    };
    task.run();

    logger.info("noticeBillMsg开票批次 {} 执行完成", noticeBillMsg.getBatchNo());
    // Returns the bill entities with their in-memory amounts and statuses as last written.
    return billList;

  }

  /**
   * 开票完成更新原明细已开金额
   */
  private Map<Long, List<OrdSalesbillItemEntity>> getOriginBillItems(List<Long> targetBillItemIds, Map<Long, DetailInfo> detailInfoMap, int type, Long sellerGroupId) {
    // 投射,记录当前业务单明细对应原单
    Map<Long, List<OrdSalesbillItemEntity>> targetToSourceItemMap = Maps.newHashMap();

    // Only relation rows with rel status 1 are considered.
    OrdSalesbillSourceRelExample ordSalesbillSourceRelExample = new OrdSalesbillSourceRelExample();
    ordSalesbillSourceRelExample.createCriteria().andTargetSalesbillItemIdIn(targetBillItemIds)
      .andRelStatusEqualTo(1);

    List<OrdSalesbillSourceRelEntity> source = ordSalesbillSourceRelDao.selectByExample(ordSalesbillSourceRelExample);
    // Groups relation rows by target item; targets without rows get no entry.
    Map<Long, List<OrdSalesbillSourceRelEntity>> sourceGroup = source.stream().collect(Collectors.groupingBy(OrdSalesbillSourceRelEntity::getTargetSalesbillItemId));
    for (Map.Entry<Long, List<OrdSalesbillSourceRelEntity>> entry: sourceGroup.entrySet()) {
      List<OrdSalesbillSourceRelEntity> sourceList = entry.getValue();
      if (CollectionUtils.isEmpty(sourceList)) {
        logger.info("当前明细为原单,不需要更新原单金额,业务单明细id:{}", entry.getKey());
      } else if (sourceList.size() == 1) {
        // Exactly one source means the target came from a split, so the source item is loaded and
        // gets the same detail amounts, with the same type, as its target. For target item 7 with
        // the single source 3, item 3 receives detail 7's amounts and the map gains 7 -> [item 3].
        logger.info("当前明细为拆分明细原单,更新原始明细金额,业务单明细id:{}", entry.getKey());
        OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity = sourceList.get(0);// 对于1:N的情况,原单只有一个
        // Each entry loads its source item separately; a source that is not found is skipped
        // without a log.
        OrdSalesbillItemEntity ordSalesbillItemEntity = bizOrderItemDataService.selectByItemId(ordSalesbillSourceRelEntity.getSourceSalesbillItemId(), sellerGroupId);
        if (ordSalesbillItemEntity != null) {
          DetailInfo detailInfo = detailInfoMap.get(entry.getKey());
          if (detailInfo != null) {
            // 更新明细已开金额
            updateBillItemAlreadyMakeOutAmount(ordSalesbillItemEntity, detailInfo, type);
            // Entries are lists, but this path adds one source per target.
            targetToSourceItemMap.computeIfAbsent(entry.getKey(), k -> Lists.newArrayList()).add(ordSalesbillItemEntity);
          } else {
            logger.info("当前明细为拆分明细原单,更新原始明细金额,业务单明细id: {} 获取目标明细失败", entry.getKey());
          }
        }
      } else {
        // With several sources nothing is updated and no entry is added.
        logger.info("当前明细为合并明细原单,更新原始明细金额,业务单明细id:{}", entry.getKey());
      }
    }
    return targetToSourceItemMap;
  }

  /**
   * 是否为正负混合明细
   */
  private boolean checkIsMixNagertive(Long salesbillId, Long sellerGroupId) {
    // Returns true whenever the data service returns anything other than exactly 0.0.
    double result = bizOrderItemDataService.sumAbsAmountWithTax(salesbillId,sellerGroupId);
    return result != 0.0;
  }

    /**
     * Marks the bill fully issued in memory and at once moves the PRE_INVOICED items of the same
     * bill and batch to INVOICED in the table; the bill itself is written later by the caller.
     */
    public void handleAllMake(OrdSalesbillEntity bill, OrdSalesbillItemEntity item){
        bill.setUploadConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
        bill.setReceiveConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
        OrdSalesbillItemEntity updateItem = new OrdSalesbillItemEntity();
        updateItem.setStatus(BillItemStatus.INVOICED.value());
        updateItem.setUpdateTime(new Date());
        // The group scope for this update comes from the item's seller tenant id, not from the
        // current user.
        bizOrderItemDataService.updateByConditionSelective(
                updateItem,
                criteria -> criteria.andSalesbillIdEqualTo(item.getSalesbillId())
                        .andBatchNoEqualTo(item.getBatchNo())
                        .andStatusEqualTo(BillItemStatus.PRE_INVOICED.value()),
                item.getSellerTenantId());
        bill.setMakeoutStatus(2); // 已开具

    }

    @Override
    public BillQueryResponse queryBillByBatchNo(final Long batchNo) {
        // No sort is applied, and null and empty results alike become a failure response.
        List<InvoiceBillMain> resultList = queryBillMain(batchNo,null);
        if (CollectionUtils.isEmpty(resultList)) {
            return BillQueryResponse.fail(CommonTools.format("根据批次号{}未查询到", batchNo));
        }

        // Success sets the code and the result only, with no message.
        BillQueryResponse response = new BillQueryResponse();
        response.setCode(BaseResponse.OK);
        response.setResult(resultList);

        return response;
    }


    @Override
    @ReceiptAdapter(adapterName = "mainItemListByBatchNo")
    public BillQueryItemResponse queryBillItemBatchNo(Long batchNo)
    {

        if(adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get()))
        {
            return queryAdapter.queryBillItemBatchNo(batchNo);
        }

        BillQueryItemResponse response = new BillQueryItemResponse();
        try
        {
            logger.info("查询单据信息，批次号{}", batchNo);
            // Items of the batch in the listed statuses are left out; the result can be empty and
            // is still returned as OK.
            List<OrdSalesbillItemEntity> itemList = bizOrderItemDataService.selectByCondition(
                    criteria -> criteria.andBatchNoEqualTo(batchNo)
                            .andStatusNotIn(Lists.newArrayList(
                                    BillItemStatus.ABANDONED.value(),
                                    BillItemStatus.DELETED.value(),
                                    BillItemStatus.REJECTED.value()
                            )),
                    // 多租户过滤
                    Optional.ofNullable(userInfoHolder.get())
                            .map(UserInfo::getGroupId)
                            .filter(r->r>0)
                            .orElse(null)
            );
            // Logs the full item list.
            logger.info("selectByExample，itemList:{}", itemList);
            List<InvoiceBillItem> invoiceBillItems = Lists.newArrayList();
            for (OrdSalesbillItemEntity ordSalesbillItemEntity : itemList) {
                InvoiceBillItem invoiceBillItem = new InvoiceBillItem();
                BeanUtils.copyProperties(ordSalesbillItemEntity, invoiceBillItem);
                invoiceBillItems.add(invoiceBillItem);
            }

            response.setResult(invoiceBillItems);

            response.setCode(BaseResponse.OK);
        } catch (Exception e) {
            // Any exception, including one from the data service, becomes a failure response with
            // its message instead of propagating.
            response.setCode(BaseResponse.Fail);
            response.setMessage("查询单据明细异常：" + e.getMessage());
        }

        return response;
    }



    @Override
    @ReceiptAdapter(adapterName = "mainBatchListByBatchNo")
    public BillBatchQueryResponse queryBillByBatchNo(final BillInvoiceBatchQueryRequest request) {
        logger.info("queryBillByBatchNo request:{}", JsonUtils.writeObjectToFastJson(request));
        // A null request or an empty parameter list fails before any query.
        if (Objects.isNull(request) || CollectionUtils.isEmpty(request.getQueryParamsList())) {
            return BillBatchQueryResponse.fail(null, "参数有误." + JsonUtils.writeObjectToFastJson(request));
        }

        Map<Long, List<InvoiceBillMain>> resultMap = Maps.newHashMap();
        List<Long> batchNoList = Lists.newArrayList();
        // Each batch is queried on its own, with the shared sort and its own merge type. Batches
        // with no bills are left out of resultMap but stay in batchNoList; for batches [5, 6]
        // where only 5 has bills, the map holds 5 and the list holds both.
        request.getQueryParamsList().forEach(params -> {
            batchNoList.add(params.getBatchNo());
            List<InvoiceBillMain> list = queryBillMain(params.getBatchNo(),request.getSort(),params.getMergeType());
            if (!CollectionUtils.isEmpty(list)) {
                resultMap.put(params.getBatchNo(), list);
            }
        });

        // Fails only when no batch returned any bills.
        if (CollectionUtils.isEmpty(resultMap)) {
            return BillBatchQueryResponse.fail(batchNoList, "根据批次号未查询到单据信息");
        }

        return BillBatchQueryResponse.ok(batchNoList, "", resultMap);
    }

    private List<InvoiceBillMain> queryBillMain(final Long batchNo,SearchSort sort, int mergeType){
        // Merge type NONE reads the main bill tables; every other merge type reads the auto
        // tables.
        if(mergeType == BillMergeType.NONE.value()){
            return queryBillMain(batchNo, sort);
        }else{
            return queryBillMainFromAuto(batchNo, sort);
        }
    }

    /**
     * Reads the auto tables for a batch, with no status filter and no group scope. Bills come back
     * in DAO order, each with its items in item-query order.
     */
    private List<InvoiceBillMain> queryBillMainFromAuto(Long batchNo, SearchSort sort) {
        OrdAutoSalesbillItemExample itemExample = new OrdAutoSalesbillItemExample();
        itemExample.createCriteria().andBatchNoEqualTo(batchNo);
        boolean isDefault = false;
        if(sort != null) {
            String fieldName = sort.getFieldName();
            // 排序字段直接拼入SQL，只接受字母、数字和下划线
            if (!CommonTools.isEmpty(fieldName) && fieldName.matches("[A-Za-z0-9_]+")) {
                String field_name = CommonTools.camelToUnderline(fieldName);
                isDefault = true;
                // Sort value "0" gives ascending order; any other value, null included, gives
                // descending.
                String order = "0".equals(sort.getSort()) ? "ASC" : "DESC";
                itemExample.setOrderByClause(field_name + " " + order);
            }
        }
        List<OrdAutoSalesbillItemEntity> itemList = autoItemDao.selectByExample(itemExample);
        // Returns null, not an empty list, when the batch has no auto items.
        if(CollectionUtils.isEmpty(itemList)){
            return null;
        }

        List<Long> salesBillIdList = Lists.newArrayList();
        Map<Long, List<InvoiceBillItem>> invoiceBillItemMap = Maps.newHashMap();
        // Groups the copied items by bill id and records each bill id once, in first-seen order.
        itemList.forEach(item -> {
            Long salesBillId = item.getSalesbillId();
            List<InvoiceBillItem> tmpList = Lists.newArrayList();
            if (!invoiceBillItemMap.containsKey(salesBillId)) {
                salesBillIdList.add(salesBillId);
                invoiceBillItemMap.put(salesBillId, tmpList);
            } else {
                tmpList = invoiceBillItemMap.get(salesBillId);
            }
            InvoiceBillItem invoiceBillItem = new InvoiceBillItem();
            BeanUtils.copyProperties(item, invoiceBillItem);
            tmpList.add(invoiceBillItem);
        });

        OrdAutoSalesbillExample example = new OrdAutoSalesbillExample();
        example.createCriteria().andSalesbillIdIn(salesBillIdList);
        // Bills are read by id, so a bill id that exists only on items yields no output entry.
        List<OrdAutoSalesbillEntity> billList = autoBillDao.selectByExample(example);
        List<InvoiceBillMain> resultList = Lists.newArrayList();
        billList.forEach(bill -> {
            InvoiceBillMain billMain = new InvoiceBillMain();
            BeanUtils.copyProperties(bill, billMain);
            billMain.setBillItems(invoiceBillItemMap.get(bill.getSalesbillId()));
            resultList.add(billMain);
        });
        return resultList;
    }


    private List<InvoiceBillMain> queryBillMain(final Long batchNo,SearchSort sort) {
        StopWatch stopWatch = new StopWatch("start query batch");
        logger.info("查询单据信息，批次号{},sort{}", batchNo, JsonUtils.writeObjectToFastJson(sort));
        // isDefault turns true only when a valid sort field was given, and it then triggers
        // sortPreInvoiceList on the item list.
        boolean isDefault = false;
        String orderByClause = null;
        if(sort != null) {
            String fieldName = sort.getFieldName();
            // 排序字段直接拼入SQL，只接受字母、数字和下划线
            if (!CommonTools.isEmpty(fieldName) && fieldName.matches("[A-Za-z0-9_]+")) {
                isDefault = true;
                String field_name = CommonTools.camelToUnderline(fieldName);
                // Same rule as in queryBillMainFromAuto: "0" means ascending and anything else
                // descending.
                String order = "0".equals(sort.getSort()) ? "ASC" : "DESC";
                orderByClause = field_name + " " + order;
            }
        }

        // 多租户过滤
        stopWatch.start("start query by batch-no");
        Long sellerGroupId = Optional.ofNullable(userInfoHolder.get())
                .map(UserInfo::getGroupId)
                .filter(r->r>0)
                .orElse(null);

        // The item query applies the order clause, or none when it is null; abandoned, deleted and
        // rejected items are left out.
        List<OrdSalesbillItemEntity> itemList = bizOrderItemDataService.selectByConditionWithSort(
                criteria -> criteria.andBatchNoEqualTo(batchNo)
                        .andStatusNotIn(Lists.newArrayList(
                                BillItemStatus.ABANDONED.value(),
                                BillItemStatus.DELETED.value(),
                                BillItemStatus.REJECTED.value()
                        )),
                orderByClause,
                sellerGroupId

        );
        stopWatch.stop();
        // Returns null when the batch has no matching items.
        if(CollectionUtils.isEmpty(itemList)){
            return null;
        }

        // 预开单排序
        if(isDefault){
            // Reorders items by bill and, when asked, by item number; items whose bill number is
            // not in the bill order are dropped there.
            itemList = sortPreInvoiceList(itemList, sort);
        }

        Map<Long, List<InvoiceBillItem>> invoiceBillItemMap = Maps.newHashMap();
        List<InvoiceBillMain> invoiceBillMainList = Lists.newArrayList();
        List<Long> salesBillIdList = Lists.newArrayList();
        stopWatch.start("start copy the field");
        // Groups the copied items by bill id in item order, keeping each bill id once in
        // first-seen order.
        for(OrdSalesbillItemEntity item: itemList){
            Long salesBillId = item.getSalesbillId();
            List<InvoiceBillItem> tmpList = Lists.newArrayList();
            if(!invoiceBillItemMap.containsKey(salesBillId)){
                salesBillIdList.add(salesBillId);
                invoiceBillItemMap.put(salesBillId, tmpList);
            }else{
                tmpList = invoiceBillItemMap.get(salesBillId);
            }
            InvoiceBillItem invoiceBillItem = new InvoiceBillItem();
            BeanUtils.copyProperties(item,invoiceBillItem);
            tmpList.add(invoiceBillItem);
        }
        stopWatch.stop();
        stopWatch.start("start query by bill-id");
        // Invalid and deleted bills are dropped here, and their items then never appear in the
        // result.
        List<OrdSalesbillEntity> salesbillEntities = bizOrderDataService.selectByCondition(
                criteria -> criteria.andSalesbillIdIn(salesBillIdList)
                        .andStatusNotIn(Lists.newArrayList(
                                SalesBillStatus.INVALID.value(),
                                SalesBillStatus.DELETED.value()
                        )),
                sellerGroupId
        );
        stopWatch.stop();
        if(CollectionUtils.isEmpty(salesbillEntities)){
            return null;
        }
        //验证是否是车票，根据第一个判断
        OrdSalesbillEntity entity = salesbillEntities.get(0);
        // 车票信息
        Map<Long,OrdSalesbillVehicleInfoEntity> vehicleMap = new HashMap<>();
        // Whether vehicle rows are loaded is decided by the first bill only, and they are then
        // loaded for every bill.
        if(StringUtils.equals(entity.getInvoiceType(), InvoiceType.VEHICLE.value())) {
            OrdSalesbillVehicleInfoExample vehicleInfoExample = new OrdSalesbillVehicleInfoExample();
            vehicleInfoExample.createCriteria().andSalesbillIdIn(salesBillIdList);
            List<OrdSalesbillVehicleInfoEntity> vehicleInfoEntities = salesbillVehicleInfoDao.selectByExample(vehicleInfoExample);
            // One vehicle row per bill is expected here: Collectors.toMap throws
            // IllegalStateException when two rows share a bill id.
            vehicleMap = vehicleInfoEntities.stream().collect(Collectors.toMap(OrdSalesbillVehicleInfoEntity::getSalesbillId,v->v));

        }
        // Output order follows the bill query, while each bill's items keep the order built above.
        for (OrdSalesbillEntity bill: salesbillEntities){
            InvoiceBillMain billMain = new InvoiceBillMain();
            BeanUtils.copyProperties(bill,billMain);
            billMain.setBillItems(invoiceBillItemMap.get(bill.getSalesbillId()));
            OrdSalesbillVehicleInfoEntity vehicleInfoEntity = vehicleMap.get(bill.getSalesbillId());
            if(vehicleInfoEntity != null) {
                VehicleVo vehicleVo = new VehicleVo();
                BeanUtils.copyProperties(vehicleInfoEntity, vehicleVo);
                billMain.setVehicleVo(vehicleVo);
            }
            invoiceBillMainList.add(billMain);
        }
        logger.info(stopWatch.prettyPrint());
        logger.info("共耗费秒数={}", stopWatch.getTotalTimeSeconds());

        return invoiceBillMainList;
    }



    /**
     * 预开单排序
     */

    public List<OrdSalesbillItemEntity> sortPreInvoiceList(List<OrdSalesbillItemEntity> itemEntities, SearchSort sort){
        // Items of one bill are gathered in the order given by salesBillNos, and items whose bill
        // number is not in that list are dropped.
        List<OrdSalesbillItemEntity> list = Lists.newArrayList();
        List<Long> salesBillIds = itemEntities.stream().map(m -> m.getSalesbillId()).collect(Collectors.toList());
        // Bill numbers are collected into a HashSet, so the default bill order is the set's
        // iteration order reversed, not the order of any field.
        Set<String> sets = itemEntities.stream().map(m -> m.getSalesbillNo()).collect(Collectors.toSet());
        List<String> salesBillNos = Lists.newArrayList(sets);
        Collections.reverse(salesBillNos);
        //主单的排序不为空按主单的排序，排序字段只接受字母、数字和下划线
        if(sort.getMainSort() != null && sort.getMainSort().getFieldName() != null
                && sort.getMainSort().getFieldName().matches("[A-Za-z0-9_]+")){
            // With a valid main sort field, the bill order comes from a sorted bill query instead.
            // Its status filter uses SalesBillCatalog values, and its group scope is the first
            // item's seller tenant id, so itemEntities must not be empty.
            String mainSortFieldName = sort.getMainSort().getFieldName();
            String mainSort = sort.getMainSort().getSort();
            String field_name = CommonTools.camelToUnderline(mainSortFieldName);
            // Same direction rule as for items: "0" ascending, anything else descending.
            String order = "0".equals(mainSort) ? "ASC" : "DESC";
            //父按条件排
            List<OrdSalesbillEntity> salesbillEntities = bizOrderDataService.selectByConditionWithSort(
                    criteria -> criteria.andSalesbillIdIn(salesBillIds)
                            .andStatusNotIn(Lists.newArrayList(
                                    SalesBillCatalog.ABANDONED.value(),
                                    SalesBillCatalog.NO_EFFECT.value()
                            )),
                    field_name + " " + order,
                    itemEntities.get(0).getSellerTenantId()
            );
            //组装sort list
            salesBillNos = salesbillEntities.stream().map(m -> m.getSalesbillNo()).collect(Collectors.toList());
        }
        //子不排序时所有的拼在一起
        if(!"salesbillItemId".equals(sort.getFieldName())){
            // Unless the item sort field is exactly "salesbillItemId", items keep their incoming
            // order within each bill; each bill pass scans the whole item list.
            for (String salesBillNo :salesBillNos){
                List<OrdSalesbillItemEntity> items = Lists.newArrayList();
                itemEntities.stream().forEach(m -> {if(m.getSalesbillNo().equals(salesBillNo)){items.add(m);}});
                list.addAll(items);
            }
        }else{
            // For "salesbillItemId", items within each bill are sorted by salesbillItemNo
            // ascending, whatever sort direction was requested. For bills ordered B1, B2 and items
            // [B2-a, B1-c, B1-b], the result is [B1-b, B1-c, B2-a].
            for(int i = 0; i < salesBillNos.size(); i ++){
                String salesBillNo = salesBillNos.get(i);
                List<OrdSalesbillItemEntity> items = Lists.newArrayList();
                itemEntities.stream().forEach(m -> {if(m.getSalesbillNo().equals(salesBillNo)){items.add(m);}});

                Collections.sort(items, new Comparator<OrdSalesbillItemEntity>() {
                    @Override
                    public int compare(OrdSalesbillItemEntity o1, OrdSalesbillItemEntity o2) {
                        return o1.getSalesbillItemNo().compareTo(o2.getSalesbillItemNo());
                    }
                });

                list.addAll(items);
            }
        }
        return list;
    }


    /**
     * Builds response bills from entities, with their items and vehicle data; a batch number of 0
     * or null loads all the non-deleted items of each bill.
     */
    private List<InvoiceBillMain> generateBillMainList(List<OrdSalesbillEntity> entityList,
                                                       final Long batchNo,
                                                       Long sellerGroupId) {
        List<InvoiceBillMain> billList = Lists.newArrayList();
        if(CollectionUtils.isEmpty(entityList)){
            return billList;
        }

        List<Long> billIds = entityList.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
        OrdSalesbillEntity salesbillEntity = entityList.get(0);
        Map<Long, List<OrdSalesbillVehicleInfoEntity>> vehicleMap = new HashMap<>();
        // Vehicle rows are loaded only when the first bill is of vehicle type, and then for all
        // bills.
        if(StringUtils.equals(InvoiceType.VEHICLE.value(),salesbillEntity.getInvoiceType())) {
            vehicleMap = queryVehicleInfo(billIds);
        }
        Map<Long, List<InvoiceBillItem>> itemMap = queryBillItemByBillIdBatch(billIds, batchNo,sellerGroupId);

        final Map<Long, List<OrdSalesbillVehicleInfoEntity>> finalVehicleMap = vehicleMap;
        entityList.forEach(entity->{
            InvoiceBillMain billMain = new InvoiceBillMain();
            BeanUtils.copyProperties(entity,billMain);
            // For each bill, vehicle rows are converted with orderMapper. Those with a positive
            // item id are keyed by it, keeping the first on a duplicate, and attached to the
            // matching items.
            List<OrdSalesbillVehicleInfoEntity> vehicleInfoList = finalVehicleMap.getOrDefault(entity.getSalesbillId(), Lists.newArrayList());
            Map<Long, VehicleVo> itemIdVehicleMap = Maps.newHashMap();
            if(org.apache.commons.collections4.CollectionUtils.isNotEmpty(vehicleInfoList)){
                List<VehicleVo> list = vehicleInfoList.stream().map(orderMapper::convert).collect(Collectors.toList());
                itemIdVehicleMap.putAll(list.stream().
                        filter(r->Objects.nonNull(r.getSalesbillItemId()) && r.getSalesbillItemId()>0)
                        .collect(Collectors.toMap(VehicleVo::getSalesbillItemId, r->r, (a,b)->a)));
                // The bill-level vehicle is the first converted row.
                billMain.setVehicleVo(list.get(0));  // 取第一条
            }
            // A bill without items gets null, and the Optional below then skips the item loop.
            billMain.setBillItems(itemMap.get(entity.getSalesbillId()));
            Optional.ofNullable(billMain.getBillItems())
                    .ifPresent(items-> items.forEach(r-> {
                        VehicleVo vehicleVo = itemIdVehicleMap.get(r.getSalesbillItemId());
                        if(Objects.nonNull(vehicleVo)){
                            r.setVehicleVo(vehicleVo);
                        }
                    }));
            billList.add(billMain);
        });
        return billList;
    }

    private Map<Long, List<OrdSalesbillVehicleInfoEntity>> queryVehicleInfo(List<Long> billIds) {
        OrdSalesbillVehicleInfoExample example = new OrdSalesbillVehicleInfoExample();
        example.createCriteria().andSalesbillIdIn(billIds);
        List<OrdSalesbillVehicleInfoEntity> vehicleInfoEntities = salesbillVehicleInfoDao.selectByExample(example);
        if(CollectionUtils.isEmpty(vehicleInfoEntities)){
            return Maps.newHashMap();
        }
        // Groups all the vehicle rows by bill id, so a bill may hold several.
        return vehicleInfoEntities.stream().collect(Collectors.groupingBy(OrdSalesbillVehicleInfoEntity::getSalesbillId));
    }

  /**
   * Loads the bills' non-deleted items, filtered by batch only when batchNo is positive, and
   * groups the copies by bill id; bills without items get no key.
   */
  private Map<Long, List<InvoiceBillItem>> queryBillItemByBillIdBatch(List<Long> billId, Long batchNo, Long sellerGroupId) {
    Map<Long, List<InvoiceBillItem>> itemMap = new HashMap<>();
    //查询明细
    List<OrdSalesbillItemEntity> itemList = bizOrderItemDataService.selectByCondition(
        criteria -> {
          criteria.andSalesbillIdIn(billId)
              .andStatusNotIn(Lists.newArrayList(BillItemStatus.DELETED.value()));
          if (batchNo != null && batchNo > 0L) {
            criteria.andBatchNoEqualTo(batchNo);
          }
        },
        sellerGroupId);
    if (CollectionUtils.isEmpty(itemList)) {
      return itemMap;
    }
    itemMap = itemList.stream().map(item -> {
      InvoiceBillItem billItem = new InvoiceBillItem();
      BeanUtils.copyProperties(item, billItem);
      return billItem;
    }).collect(Collectors.groupingBy(InvoiceBillItem::getSalesbillId));
    return itemMap;
  }

  /**
   * Copies each entity into an ext object by property names; null or empty input gives an empty
   * list.
   */
  private List<InvoiceBillMainExt> generateBillMainExtList(
      List<OrdSalesbillEntity> entityList) {
    List<InvoiceBillMainExt> billList = Lists.newArrayList();
    if (!CollectionUtils.isEmpty(entityList)) {
      entityList.forEach(entity->{
        InvoiceBillMainExt billMainExt = new InvoiceBillMainExt();
        BeanUtils.copyProperties(entity,billMainExt);
        billList.add(billMainExt);
      });
    }
    return billList;
  }

  /**
   * Same property copy for relation rows; null or empty input gives an empty list.
   */
  private List<TargetSourceBillRelationInfo> generateTargetSourceBillRelationInfoList(
      List<TargetSourceBillRelation> relationList) {
    List<TargetSourceBillRelationInfo> relationInfoList = Lists.newArrayList();
    if (!CollectionUtils.isEmpty(relationList)) {
      relationList.forEach(entity->{
        TargetSourceBillRelationInfo relationInfo = new TargetSourceBillRelationInfo();
        BeanUtils.copyProperties(entity, relationInfo);
        relationInfoList.add(relationInfo);
      });
    }
    return relationInfoList;
  }

  @ReceiptAdapter(adapterName = "afterCancelPreviewPreInvoice")
  @Override
  public Response afterDeletePreInvoice(List<Long> batchNoList) {
    // Type 2 only labels the log as a deletion; the reset itself is the same as for a
    // cancellation.
    return clearSalesBillItemBatchNo(batchNoList, 2);
  }

  @ReceiptAdapter
  @Override
  public Response afterCancelPreviewPreInvoice(List<Long> batchNoList) {
    return clearSalesBillItemBatchNo(batchNoList, 1);
  }

  private Response clearSalesBillItemBatchNo(List<Long> batchNoList, int type){
    logger.info("{},批次号{}, 操作{}", type == 1 ? "取消预制发票预览" : "删除预制发票", batchNoList, type);

    
    // With the adapter open, the adapter resets the batches and queryBizorderHeader is called with
    // them. The batch numbers themselves, not bill ids, are then sent as the make-apply message,
    // and type plays no part.
    if(adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
      Response r = billOperationAdapter.clearSalesBillItemBatchNo(batchNoList);
      billOperationAdapter.queryBizorderHeader(batchNoList);
      rabbitmqService.send("phoenix_order_make_apply", JsonUtils.writeObjectToFastJson(batchNoList), Maps.newHashMap());
      return r;
    }

    Long sellerGroupId = Optional.ofNullable(userInfoHolder.get())
        .map(UserInfo::getGroupId)
        .filter(r -> r > 0L)
        .orElse(null);
    
    // buf collects one text per batch, and code turns OK once any batch is fully reset and never
    // goes back. For batches [1, 2] where 1 is fully reset and 2 updates nothing, code is OK and
    // the text reads 1重置成功2重置失败.
    StringBuilder buf = new StringBuilder();
    int code = Response.Fail;
    Set<Long> bizOrderIdSet = Sets.newHashSet();
    for (Long batchNo: batchNoList) {

      // Each batch has its own try: an error is logged and the loop moves on, while bill ids
      // already added to bizOrderIdSet stay there.
      try {
        //查询出明细
        List<OrdSalesbillItemEntity> itemList = bizOrderItemDataService.selectByCondition(
            criteria -> criteria.andBatchNoEqualTo(batchNo)
                .andStatusIn(Lists.newArrayList(BillItemStatus.PRE_INVOICED.value(), BillItemStatus.NORMAL.value())),
            sellerGroupId);
        // Only PRE_INVOICED and NORMAL items are reset; a batch with none only adds a note to buf
        // and does not turn code to OK.
        if (CollectionUtils.isEmpty(itemList)) {
          buf.append(batchNo).append("未查询到明细.");
          continue;
        }
        List<Long> itemIdList = Lists.newArrayList();
        itemList.forEach(item -> {
          itemIdList.add(item.getSalesbillItemId());
          bizOrderIdSet.add(item.getSalesbillId());
        });
        //分批进行重置
        List<List<Long>> partitions = Lists.partition(itemIdList, 3000);
        int retValue = 0;
        // Updates run in chunks of 3000 item ids, each restricted to items that still carry this
        // batch number.
        for (List<Long> partition: partitions) {
          //更新明细状态
          OrdSalesbillItemEntity updateItem = new OrdSalesbillItemEntity();
          // Batch number and rule id go back to 0 and status to NORMAL, releasing the items from
          // the batch.
          updateItem.setBatchNo(0L);
          updateItem.setRuleId(0L);
          updateItem.setStatus(BillItemStatus.NORMAL.value());
          updateItem.setUpdateTime(new Date());
          int updated = bizOrderItemDataService.updateByConditionSelective(updateItem,
              criteria -> criteria.andBatchNoEqualTo(batchNo).andSalesbillItemIdIn(partition),
              sellerGroupId);
          retValue += updated;
        }
        buf.append(batchNo);
        // Full success when every loaded item was updated. Zero updates is a failure, and anything
        // in between is a partial success reported with counts.
        if (retValue == itemList.size()) {
          buf.append("重置成功");
          code = Response.OK;
        } else if (retValue == 0) {
          buf.append("重置失败");
        } else {
          buf.append("部分成功, 共:").append(itemIdList.size()).append(", 成功:").append(retValue).append(", 失败:").append(itemIdList.size() - retValue);
        }
        logger.info("重置预制发票结果{},批次号{},原因{}", code, batchNo, buf.toString());

        //更新重置标识
        ordAutoSalesBillItemBatchDao.updateOrdSalesbillItemEntityByBatchNo(batchNo);
        logger.info("删除预制发票成功{}", batchNo);
      } catch (Exception e) {
        logger.error("批次号{}重置单据明细失败.", batchNo, e);
      }
    }

    // The engine check receives bill ids here, where other callers pass batch numbers. When it
    // holds, the bills' mapping event ids are passed to billHistoryService.rollBackDisjoin.
    if(!bizOrderIdSet.isEmpty() && UtilsKt.isEngineModelA(sellerGroupId, Lists.newArrayList(bizOrderIdSet))){
      List<OrdSalesbillEntity> ordSalesbillEntities = bizOrderDataService.selectBySalesbillIdList(Lists.newArrayList(bizOrderIdSet), sellerGroupId);
      List<Long> eventIds = ordSalesbillEntities.stream().map(OrdSalesbillEntity::getMappingEventId).collect(Collectors.toList());
      billHistoryService.rollBackDisjoin(eventIds,userInfoHolder.get());
    }

    //修改预占关联红字关系
    RedLetterBillMatchExample matchExample = new RedLetterBillMatchExample();
    // Red-letter matches of these batches that have status 3 are set to status 2.
    matchExample.createCriteria().andBatchNoIn(batchNoList).andStatusEqualTo(3);
    RedLetterBillMatchEntity matchEntity = new RedLetterBillMatchEntity();
    matchEntity.setStatus(2);
    redLetterBillMatchDao.updateByExampleSelective(matchEntity, matchExample);

    // The distinct bill ids feed the status refresh, the deletion of order-made bills, the
    // cooperation message and the make-apply message below, even when the set is empty.
    ArrayList<Long> distinctBillIds = Lists.newArrayList(bizOrderIdSet);

    //查询单据明细信息,判断销方开票状态
    issueWriteBackServiceKt.queryAndUpdateBizOrderMakeOutStatus(distinctBillIds, sellerGroupId);
    //处理单据对象
    deleteHandleBillList(distinctBillIds, sellerGroupId);

    HashMap<String, Object> map = Maps.newHashMap();
    map.put("successSalesBillIds",distinctBillIds);
    HashMap<String, Object> head = Maps.newHashMap();
    head.put("cooperationMsgAction",BillEventType.BILL_UPDATE_BY_PRE_INVOICE_DELETE.name());
    //发送单据协同消息
    cooperationServiceKt.sendBillCooperation(map,head);
    //发送业务单开票申请消息
    rabbitmqService.send("phoenix_order_make_apply", JsonUtils.writeObjectToFastJson(distinctBillIds), Maps.newHashMap());

    // Code and text summarise all the batches; code is OK if at least one batch was fully reset.
    return Response.from(code, buf.toString());
  }

  /**
   * 逆向关系状态
   */
  @ReceiptAdapter
  @Override
  @Transactional(rollbackFor = Exception.class)
  public List<Long> revertBillAndItem(NoticeBillReleaseMsg releaseMsg, Map<String, Object> headers) {
    UserInfo userInfo = userInfoHolder.get();
    // The adapter's boolean result is not used here.
    if(adapterToBizorderProperties.isAdapterOpen(userInfo)) {
      writerBackAdapter.writerBack(releaseMsg, headers);
    } else {
      billRevertServiceKt.revertBillAndItem(releaseMsg, headers);
    }
    // For engine model A, the original-bill write-back runs after either path, with no engine
    // model B check.
    if(UtilsKt.isEngineModelA(userInfo.getGroupId(),Lists.newArrayList(releaseMsg.getBatchNo()))){
      writeBackOriginalService.writerBack(releaseMsg, userInfo, headers);
    }
    // Always returns null.
    return null;
  }

  /**
   * 记录订单流程
   */
  private void operatorBillInvoiceHistory(InvoiceOperation operationType, String invoiceNo, String invoiceCode,
      List<Long> billIdList, Map<String, Object> headers, Long sellerGroupId) {
    Long startTime = System.currentTimeMillis();
    String operatorContent = getOperatorContent(operationType, invoiceNo, invoiceCode);
    // Bill ids are de-duplicated and written in chunks of 500 rows per batch insert.
    List<List<Long>> billIdPartitionList = Lists.partition(billIdList.stream().distinct().collect(Collectors.toList()), 500);
    logger.info("operatorBillInvoiceHistory invoiceNo {} invoiceCode {} billsSet {}",
        invoiceNo, invoiceCode, JsonUtils.writeObjectToFastJson(billIdPartitionList));
    for (List<Long> idPartition : billIdPartitionList) {
      List<OrdSalesbillHistoryEntity> collect = idPartition.stream().map(bill -> {
        OrdSalesbillHistoryEntity ordSalesbillHistoryEntity = new OrdSalesbillHistoryEntity();
        // Each row takes two fresh ids, one for the row and one as its action batch, so every bill
        // gets its own action batch.
        ordSalesbillHistoryEntity.setSalesbillHistoryId(iDGenerator.nextId());
        ordSalesbillHistoryEntity.setTargetSalesbillId(bill);//原始单据id
        ordSalesbillHistoryEntity.setCreateTime(new Date());
        ordSalesbillHistoryEntity.setAction("inv");
        ordSalesbillHistoryEntity.setActionBatch(iDGenerator.nextId());
        ordSalesbillHistoryEntity.setCreateUser(0L);
        ordSalesbillHistoryEntity.setOperateTime(ordSalesbillHistoryEntity.getCreateTime());
        ordSalesbillHistoryEntity.setOperateStatus(BillHistoryStatus.NORMAL.value());
        ordSalesbillHistoryEntity.setOperateContext(operatorContent);
        ordSalesbillHistoryEntity.setSourceSalesbillId(bill);//原始单据id
        // A missing userName header becomes the text "null" through String.valueOf, and the name
        // "java", in any case, is stored as 系统.
        String userName = String.valueOf(headers.get("userName"));
        if(StringUtils.isNotEmpty(userName)&&"java".equalsIgnoreCase(userName)){
          userName = "系统";
        }
        ordSalesbillHistoryEntity.setOpreateUserName(userName);
        ordSalesbillHistoryEntity.setOperateUserId(0L);
        ordSalesbillHistoryEntity.setCustomerNo("");
        // The tenant id is the caller's group id, which may be null.
        ordSalesbillHistoryEntity.setSellerTenantId(sellerGroupId);
        return ordSalesbillHistoryEntity;
      }).collect(Collectors.toList());
      if (!CommonTools.isEmpty(collect)) {
        bizOrderHistoryDataService.batchInsert(collect);
      }
    }

    Long endTime = System.currentTimeMillis();
    logger.info("operatorBillInvoiceHistory save log cost time {}", endTime - startTime);
  }

  /**
   * Builds the history text. The four named operations get their own prefix, and every other
   * non-null value, INVALID_OPERATION included, gets the issued-invoice text. Invoice number 123
   * and code 044 give 开具发票,发票号码【123】发票代码【044】.
   */
  public static String getOperatorContent(InvoiceOperation operationType, String invoiceNo, String invoiceCode) {
    StringBuilder desc = new StringBuilder();

    switch (operationType) {
      case HC_INVOICE:// 红冲发票
        desc.append("红冲发票,发票号码【").append(invoiceNo).append("】").append("发票代码【").append(invoiceCode)
            .append("】");
        break;
      case ABANDON_HC_INVOICE:// 作废红冲票
        desc.append("作废红冲票,发票号码【").append(invoiceNo).append("】").append("发票代码【").append(invoiceCode)
            .append("】");
        break;
      case ABANDON_RED_INVOICE:// 作废红票
        desc.append("作废红票,发票号码【").append(invoiceNo).append("】").append("发票代码【").append(invoiceCode)
            .append("】");
        break;
      case ABANDON_INVOICE:// 作废蓝票
        desc.append("作废蓝票,发票号码【").append(invoiceNo).append("】").append("发票代码【").append(invoiceCode)
            .append("】");
        break;
      default:// 开具发票
        desc.append("开具发票,发票号码【").append(invoiceNo).append("】").append("发票代码【").append(invoiceCode)
            .append("】");
        break;
    }

    return desc.toString();
  }

  /**
   * Inserts one matched-invoice row per bill for the given invoice, with status MatchedBill and
   * the invoice origin as op type. The amounts are the bill's full amounts, not the invoice's.
   */
  private void saveInvoiceAndSaleReleation(List<OrdSalesbillEntity> billList, Long invoiceId, String invoiceCode, String invoiceNo, Integer invoiceOrigin) {

    logger.info("开始保存抽取发票开具结果关系发票id{},发票代码{},发票号码{},业务单数量{}", invoiceId, invoiceCode, invoiceNo, billList.size());
    List<OrdSalesbillMatchedInvoiceEntity> ordSalesbillMatchedInvoiceEntitys = billList.stream().map(bill -> {
      OrdSalesbillMatchedInvoiceEntity osbm = new OrdSalesbillMatchedInvoiceEntity();
      osbm.setInvoiceId(invoiceId);
      osbm.setInvoiceCode(invoiceCode);
      osbm.setInvoiceNo(invoiceNo);
      osbm.setSalesbillNo(bill.getSalesbillNo());
      osbm.setAmountWithoutTax(bill.getAmountWithoutTax());
      osbm.setAmountWithTax(bill.getAmountWithTax());
      osbm.setTaxAmount(bill.getTaxAmount());
      osbm.setSalesbillId(bill.getSalesbillId());
      osbm.setOpType(invoiceOrigin);
      osbm.setMatchId(iDGenerator.nextId());
      osbm.setStatus(BillInvoiceStatus.MatchedBill.value());
      osbm.setSellerGroupId(bill.getSellerGroupId());
      return osbm;
    }).collect(Collectors.toList());

    logger.info("开始保存抽取发票开具结果关系发票id{}", invoiceId);

    //保存关系
    try {
      // A failed insert is logged and rethrown, so the calling transaction rolls back.
      bizOrderMatchedInvoiceDataService.batchInsert(ordSalesbillMatchedInvoiceEntitys);
    } catch (Exception e) {
      logger.error("红冲保存关系失败发票id{},业务单列表{}", invoiceId, JSON.toJSONString(billList), e);
      throw new RuntimeException(e);
    }

    logger.info("保存抽取发票开具结果关系发票id{}成功", invoiceId);

  }

    // priceMethod 1 keeps the unit price with tax; otherwise the unit price without tax is kept
    private void getNewquantity(OrdSalesbillItemEntity itemEntity, int priceMethod) {
        // Rounding mode 4 is BigDecimal.ROUND_HALF_UP. The quantity is recomputed from the kept
        // unit price at scale 6, then the other unit price from the other amount at scale 15.
        // Amount with tax 113 and unit price with tax 11.3 give quantity 10.000000, and an amount
        // without tax of 100 then gives a unit price of 10 at scale 15. A zero unit price, or a
        // quantity that rounds to zero, throws ArithmeticException.
        if (priceMethod == 1) {
            BigDecimal quantity = itemEntity.getAmountWithTax().divide(itemEntity.getUnitPriceWithTax(), 6, 4);
            BigDecimal unitPrice = itemEntity.getAmountWithoutTax().divide(quantity, 15, 4);
            itemEntity.setUnitPrice(unitPrice);
            itemEntity.setQuantity(quantity);
        } else {
            BigDecimal quantity = itemEntity.getAmountWithoutTax().divide(itemEntity.getUnitPrice(), 6, 4);
            BigDecimal unitPriceWithTax = itemEntity.getAmountWithTax().divide(quantity, 15, 4);
            itemEntity.setUnitPriceWithTax(unitPriceWithTax);
            itemEntity.setQuantity(quantity);
        }
    }

    /**
     * Items must match both an id from the details and the batch number, so a detail item that now
     * sits in another batch is not found here.
     */
    private List<OrdSalesbillItemEntity> queryItemList(long batchNo, List<DetailInfo> detailInfoList,
            Long sellerGroupId) {
        List<Long> itemIdList = Lists.newArrayList();
        detailInfoList.forEach(detailInfo -> itemIdList.add(detailInfo.getSalesBillItemId()));
        return bizOrderItemDataService.selectByCondition(criteria -> criteria.andSalesbillItemIdIn(itemIdList)
                .andBatchNoEqualTo(batchNo), sellerGroupId);
    }

    @Override
    @ReceiptAdapter
    public Response updateBillItemRuleIdBatchNo(Long batchNo, Long ruleId) {
        if(adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())){
            return queryAdapter.updateBillItemRuleIdBatchNo(batchNo, ruleId);
        }else {
            Response response = new Response();
            try {
                logger.info("查询单据信息，批次号{}", batchNo);
                OrdSalesbillItemEntity ordSalesbillItemEntity = new OrdSalesbillItemEntity();
                ordSalesbillItemEntity.setRuleId(ruleId);
                // Only rule id is set, so the selective update leaves every other column as it is;
                // abandoned, deleted and rejected items are left out. The group id is the current
                // user's raw group id, so a missing user fails inside the try and yields a failure
                // response.
                int num = bizOrderItemDataService.updateByConditionSelective(ordSalesbillItemEntity, criteria ->
                                criteria.andBatchNoEqualTo(batchNo)
                                        .andStatusNotIn(Lists.newArrayList(BillItemStatus.ABANDONED.value(), BillItemStatus.DELETED.value(), BillItemStatus.REJECTED.value()))
                        , Long.valueOf(userInfoHolder.get().getGroupId()));
                logger.info("updateByExample，num:{}", num);
                // The result is the number of updated items, 0 included.
                response.setResult(num);
                response.setCode(BaseResponse.OK);
            } catch (Exception e) {
                response.setCode(BaseResponse.Fail);
                response.setMessage("更新批次【" + batchNo + "】：规则ID异常" + e.getMessage());
            }
            return response;
        }
    }

    /**
     * Splits each item named in the release message. A new item takes the detail's amounts and
     * discounts with nothing issued, and the original keeps the remainder. For an item of 100 and
     * a detail of 40, the new item holds 40 and the original 60.
     */
    @Override
    public void revertBillItem(NoticeBillReleaseMsg noticeBillMsg) {
        ArrayList<Long> itemIds = Lists.newArrayList();
        noticeBillMsg.getDetailInfoList().forEach(detail -> itemIds.add(detail.getSalesBillItemId()));
        Long sellerGroupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId)
                .filter(groupId -> groupId > 0).orElse(null);
        // Items and bills are loaded once up front; a detail whose item or bill is not found makes
        // the loop throw NullPointerException.
        List<OrdSalesbillItemEntity> itemList = bizOrderItemDataService.selectByItemIdList(itemIds,sellerGroupId);
        HashMap<Long, OrdSalesbillItemEntity> itemEntityMap = Maps.newHashMap();
        List<Long> billIdList = Lists.newArrayList();
        itemList.forEach(item -> {
            itemEntityMap.put(item.getSalesbillItemId(), item);
            billIdList.add(item.getSalesbillId());
        });
        List<OrdSalesbillEntity> billList = bizOrderDataService.selectBySalesbillIdList(billIdList, sellerGroupId);
        HashMap<Long, OrdSalesbillEntity> billMap = Maps.newHashMap();
        billList.forEach(bill -> billMap.put(bill.getSalesbillId(), bill));
        for (DetailInfo detailInfo : noticeBillMsg.getDetailInfoList()) {
            OrdSalesbillItemEntity billItem = itemEntityMap.get(detailInfo.getSalesBillItemId());
            OrdSalesbillEntity ordSalesbillEntity = billMap.get(billItem.getSalesbillId());
            // genItem starts as a copy of the item, then gets status 1, batch 0, zero issued
            // amounts and the detail's amounts, with null discount parts as zero.
            OrdSalesbillItemEntity genItem = new OrdSalesbillItemEntity();
            BeanUtils.copyProperties(billItem, genItem);
            genItem.setStatus(1);
            genItem.setBatchNo(0L);
            genItem.setAlreadyAmountWithoutTax(BigDecimal.ZERO);
            genItem.setAlreadyAmountWithTax(BigDecimal.ZERO);
            genItem.setAlreadyTaxAmount(BigDecimal.ZERO);
            genItem.setAmountWithTax(detailInfo.getAmountWithTax());
            genItem.setTaxAmount(detailInfo.getTaxAmount());
            genItem.setAmountWithoutTax(detailInfo.getAmountWithoutTax());
            genItem.setInnerDiscountTax(zeroWhenNull(detailInfo.getInnerDiscountTax()));
            genItem.setInnerDiscountWithoutTax(zeroWhenNull(detailInfo.getInnerDiscountWithoutTax()));
            genItem.setInnerDiscountWithTax(zeroWhenNull(detailInfo.getInnerDiscountWithTax()));
            genItem.setInnerPrepayAmountTax(zeroWhenNull(detailInfo.getInnerPrepayAmountTax()));
            genItem.setInnerPrepayAmountWithoutTax(zeroWhenNull(detailInfo.getInnerPrepayAmountWithoutTax()));
            genItem.setInnerPrepayAmountWithTax(zeroWhenNull(detailInfo.getInnerPrepayAmountWithTax()));
            genItem.setOutterPrepayAmountTax(zeroWhenNull(detailInfo.getOutterPrepayAmountTax()));
            genItem.setOutterPrepayAmountWithoutTax(zeroWhenNull(detailInfo.getOutterPrepayAmountWithoutTax()));
            genItem.setOutterPrepayAmountWithTax(zeroWhenNull(detailInfo.getOutterPrepayAmountWithTax()));
            genItem.setOutterDiscountTax(zeroWhenNull(detailInfo.getOutterDiscountTax()));
            genItem.setOutterDiscountWithoutTax(zeroWhenNull(detailInfo.getOutterDiscountWithoutTax()));
            genItem.setOutterDiscountWithTax(zeroWhenNull(detailInfo.getOutterDiscountWithTax()));

            // The original item's amount and discount fields are reduced by the same detail
            // amounts. Its own fields are read without a null guard, the detail's with one.
            billItem.setAmountWithoutTax(billItem.getAmountWithoutTax().subtract(zeroWhenNull(detailInfo.getAmountWithoutTax())));
            billItem.setTaxAmount(billItem.getTaxAmount().subtract(zeroWhenNull(detailInfo.getTaxAmount())));
            billItem.setAmountWithTax(billItem.getAmountWithTax().subtract(zeroWhenNull(detailInfo.getAmountWithTax())));
            billItem.setInnerDiscountTax(billItem.getInnerDiscountTax().subtract(zeroWhenNull(detailInfo.getInnerDiscountTax())));
            billItem.setInnerDiscountWithoutTax(billItem.getInnerDiscountWithoutTax().subtract(zeroWhenNull(detailInfo.getInnerDiscountWithoutTax())));
            billItem.setInnerDiscountWithTax(billItem.getInnerDiscountWithTax().subtract(zeroWhenNull(detailInfo.getInnerDiscountWithTax())));
            billItem.setInnerPrepayAmountTax(billItem.getInnerPrepayAmountTax().subtract(zeroWhenNull(detailInfo.getInnerPrepayAmountTax())));
            billItem.setInnerPrepayAmountWithoutTax(billItem.getInnerPrepayAmountWithoutTax().subtract(zeroWhenNull(detailInfo.getInnerPrepayAmountWithoutTax())));
            billItem.setInnerPrepayAmountWithTax(billItem.getInnerPrepayAmountWithTax().subtract(zeroWhenNull(detailInfo.getInnerPrepayAmountWithTax())));
            billItem.setOutterPrepayAmountTax(billItem.getOutterPrepayAmountTax().subtract(zeroWhenNull(detailInfo.getOutterPrepayAmountTax())));
            billItem.setOutterPrepayAmountWithoutTax(billItem.getOutterPrepayAmountWithoutTax().subtract(zeroWhenNull(detailInfo.getOutterPrepayAmountWithoutTax())));
            billItem.setOutterPrepayAmountWithTax(billItem.getOutterPrepayAmountWithTax().subtract(zeroWhenNull(detailInfo.getOutterPrepayAmountWithTax())));
            billItem.setOutterDiscountTax(billItem.getOutterDiscountTax().subtract(zeroWhenNull(detailInfo.getOutterDiscountTax())));
            billItem.setOutterDiscountWithoutTax(billItem.getOutterDiscountWithoutTax().subtract(zeroWhenNull(detailInfo.getOutterDiscountWithoutTax())));
            billItem.setOutterDiscountWithTax(billItem.getOutterDiscountWithTax().subtract(zeroWhenNull(detailInfo.getOutterDiscountWithTax())));

            // The new item's quantity and its other unit price follow from its new amounts and the
            // bill's price method.
            this.getNewquantity(genItem, ordSalesbillEntity.getPriceMethod());
            // Fresh ids are required here, because genItem still carries the original item's ids
            // from the copy (the row id is given by the table).
            genItem.setId(null);
            genItem.setSalesbillItemId(iDGenerator.nextId());
            bizOrderItemDataService.insert(genItem);

            BigDecimal discount = zeroWhenNull(billItem.getInnerDiscountWithTax()).
                    add(zeroWhenNull(billItem.getOutterDiscountWithTax())).
                    add(zeroWhenNull(billItem.getInnerPrepayAmountWithTax())).
                    add(zeroWhenNull(billItem.getOutterPrepayAmountWithTax()));
            // An original reduced to exactly zero is reset to status 0, batch 0 and quantity 0
            // instead of being recomputed. For price method 1 the recomputation would divide by a
            // quantity of 0 and throw.
            if (billItem.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0) {
                billItem.setStatus(0);
                billItem.setBatchNo(0L);
                billItem.setQuantity(BigDecimal.ZERO);
            } else {
                this.getNewquantity(billItem, ordSalesbillEntity.getPriceMethod());
            }
            // Each detail's item is written at once. Two details on the same item reduce the same
            // in-memory entity one after the other.
            bizOrderItemDataService.batchUpdateBillItemAlreadyMakeOutAmountAndStatus(Lists.newArrayList(billItem));
        }
    }

    @Override
    @ReceiptAdapter
    public BillAutoItemResponse queryAutoBillItem(Long batchNo) {
        UserInfo userInfo = userInfoHolder.get();
        //双轮引擎兼容处理
        if(UtilsKt.isEngineModelA(userInfo.getGroupId(), Lists.newArrayList(batchNo)) && !engineConfig.isEngineModelB(userInfo.getGroupId())){
            // Engine model A without model B routes the batch to the engine service with the
            // user's raw group id.
            return queryEnqineService.queryAutoBillItem(batchNo, userInfo.getGroupId());
        }
        if(adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())){
            return queryAdapter.queryAutoBillItem(batchNo);
        }else {
            // Merge results come from selectMergeResultByZeroAmount. Each merged item then costs
            // one relation query and one item query for its original items.
            List<OrdAutoSalesbillItemEntity> ordAutoSalesbillItemEntities = ordAutoSalesBillItemBatchDao.selectMergeResultByZeroAmount(batchNo);
            BillAutoItemResponse response = new BillAutoItemResponse();
            List<OrdAutoSalesbillItemWithOriginVO> voList = Lists.newArrayList();
            ordAutoSalesbillItemEntities.forEach(autoItem -> {
                        OrdAutoSalesbillItemWithOriginVO vo = new OrdAutoSalesbillItemWithOriginVO();
                        BeanUtils.copyProperties(autoItem, vo);
                        OrdAutoSalesbillItemRalationExample example = new OrdAutoSalesbillItemRalationExample();
                        example.createCriteria().andAutoSalesBillItemIdEqualTo(autoItem.getSalesbillItemId());
                        List<OrdAutoSalesbillItemRalationEntity> ordAutoSalesbillItemRalationEntities = ordAutoSalesbillItemRalationDao.selectByExample(example);
                        List<Long> itemIds = ordAutoSalesbillItemRalationEntities.stream().map(OrdAutoSalesbillItemRalationEntity::getOriginSalesBillItemId).collect(Collectors.toList());
                        // The original items are read with the user's raw group id.
                        List<OrdSalesbillItemEntity> ordSalesbillItemEntities = bizOrderItemDataService.selectByItemIdList(itemIds, userInfo.getGroupId());
                        List<OrdSalesbillItemVO> originalVoList = Lists.newArrayList();
                        for (OrdSalesbillItemEntity entity : ordSalesbillItemEntities) {
                            OrdSalesbillItemVO originVo = new OrdSalesbillItemVO();
                            BeanUtils.copyProperties(entity, originVo);
                            originalVoList.add(originVo);
                        }
                        vo.setOriginalItemVoList(originalVoList);
                        voList.add(vo);
                    }
            );
            // The result list may be empty when the batch has no merge results.
            response.setResult(voList);
            return response;
        }
    }

    @Override
    public BillQueryResponse queryInvoiceMatchedBill(InvoiceMatchedBillRequest request) {
        BillQueryResponse response = new BillQueryResponse();
        if(Objects.isNull(request)){
            response.setCode(Response.Fail);
            response.setMessage("查询失败，请求参数为空");
            return response;
        }
        // Fails when neither a single invoice id nor a list is given; both are merged into
        // invoiceIds when present.
        if(Objects.isNull(request.getInvoiceId()) && CollectionUtils.isEmpty(request.getInvoiceIds())){
            response.setCode(Response.Fail);
            response.setMessage("查询失败，请求参数为空");
            return response;
        }
        List<Long> invoiceIds = new ArrayList<>();
        if(!CollectionUtils.isEmpty(request.getInvoiceIds())){
            invoiceIds.addAll(request.getInvoiceIds());
        }
        if(Objects.nonNull(request.getInvoiceId())){
            invoiceIds.add(request.getInvoiceId());
        }
        //默认是关联状态
        Integer usingStatus = Objects.nonNull(request.getUsingStatus()) ? request.getUsingStatus() : UsingStatus.USING.value();
        Long sellerGroupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId)
            .filter(groupId -> groupId > 0).orElse(null);
        List<Long> salesBillIds = new ArrayList<>();
        //关联查询
        if(UsingStatus.USING.value().equals(usingStatus)){
            // Using status USING reads the normal rows of the matched-invoice table. Any other
            // value reads the normal rows of the not-using relation table, filtered by match type
            // when one is given.
            List<OrdSalesbillMatchedInvoiceEntity> ordSalesbillMatchedInvoiceEntities = bizOrderMatchedInvoiceDataService.selectByCondition(criteria -> criteria.andInvoiceIdIn(invoiceIds)
                .andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value()),sellerGroupId);
            if(!CollectionUtils.isEmpty(ordSalesbillMatchedInvoiceEntities)){
                salesBillIds = ordSalesbillMatchedInvoiceEntities.stream().map(OrdSalesbillMatchedInvoiceEntity::getSalesbillId).collect(Collectors.toList());
            }
        }else{
            //非关联查询
            OrdNotusingBillAndInvoiceRelationsExample example = new OrdNotusingBillAndInvoiceRelationsExample();
            OrdNotusingBillAndInvoiceRelationsExample.Criteria criteria = example.createCriteria();
            criteria.andInvoiceIdIn(invoiceIds).andStatusEqualTo(BillInvoiceRelationStatus.NORMAL.value());
            //匹配方式
            if(Objects.nonNull(request.getMatchType())){
                criteria.andMatchTypeEqualTo(request.getMatchType());
            }
            List<OrdNotusingBillAndInvoiceRelationsEntity> notusingBillAndInvoiceRelationsEntities = ordNotusingBillAndInvoiceRelationsDao.selectByExample(example);
            if(!CollectionUtils.isEmpty(notusingBillAndInvoiceRelationsEntities)){
                salesBillIds = notusingBillAndInvoiceRelationsEntities.stream().map(OrdNotusingBillAndInvoiceRelationsEntity::getSalesbillId).collect(Collectors.toList());
            }
        }
        // No linked bills is a success with an empty list, unlike queryBillByIdsAndUsingStatus,
        // which reports an empty answer as a failure.
        if(CollectionUtils.isEmpty(salesBillIds)){
            response.setResult(new ArrayList<>());
            response.setCode(Response.OK);
            response.setMessage("查询成功");
            return response;
        }
        //查询关联的单据
        return this.queryBillByIdsAndUsingStatus(salesBillIds, usingStatus);
    }

    /**
     * Builds an item example for one batch that leaves out abandoned, deleted and rejected items.
     */
    private static OrdSalesbillItemExample byBatchNo(long batchNo) {
        OrdSalesbillItemExample example = new OrdSalesbillItemExample();
        example.createCriteria().andBatchNoEqualTo(batchNo)
                .andStatusNotIn(Lists.newArrayList(BillItemStatus.ABANDONED.value(), BillItemStatus.DELETED.value(), BillItemStatus.REJECTED.value()));
        return example;
    }

	/**
	 * 单据*amount已开(未开)回填
	 *
	 * @param bill
	 * @param detailInfo
	 * @param type 1、增加 2、减少
	 */
	private void updateBillAlreadyMakeOutAmount(OrdSalesbillEntity bill, DetailInfo detailInfo, int type) {
		//老单据 站内、站外(开票类型不区分)的优惠(是发票上的优惠)=已开发票明细的优惠-发票明细的预付金额
		detailInfo.setDiscountTax(this.zeroWhenNull(detailInfo.getOutterDiscountTax()).subtract(this.zeroWhenNull(detailInfo.getOutterPrepayAmountTax())));
		// The three bill-level discount fields of the detail become outer discount minus outer
		// prepay, so outer discount 10 and outer prepay 4 give 6.
		// updateBillItemAlreadyMakeOutAmount sets the same fields differently, and each helper
		// sets them before reading them.
		detailInfo.setDiscountWithoutTax(this.zeroWhenNull(detailInfo.getOutterDiscountWithoutTax()).subtract(this.zeroWhenNull(detailInfo.getOutterPrepayAmountWithoutTax())));
		detailInfo.setDiscountWithTax(this.zeroWhenNull(detailInfo.getOutterDiscountWithTax()).subtract(this.zeroWhenNull(detailInfo.getOutterPrepayAmountWithTax())));
		
		//已开+废除=单据(金额+税额-外部优惠-站外预收-站内优惠-站内预收)才能修改状态
		BigDecimal amountWithTax = bill.getAmountWithTax().subtract(bill.getOutterDiscountWithTax()).subtract(bill.getOutterPrepayAmountWithTax()).subtract(bill.getInnerDiscountWithTax()).subtract(bill.getInnerPrepayAmountWithTax());
		// The net billable amount is the bill amount minus the four discount and prepay parts;
		// these bill fields are read without a null guard.
		switch (type) {
			case 1:
				// Adds the detail amount and takes off its discount, so a gross of 106 with a
				// discount of 6 adds 100 to the issued amount with tax.
				bill.setAlreadyMakeAmountWithTax(this.add(bill.getAlreadyMakeAmountWithTax(), this.zeroWhenNull(detailInfo.getAmountWithTax())));
				bill.setAlreadyMakeAmountWithTax(this.subtract(bill.getAlreadyMakeAmountWithTax(), this.zeroWhenNull(detailInfo.getDiscountWithTax())));

				bill.setAlreadyMakeAmountWithoutTax(this.add(bill.getAlreadyMakeAmountWithoutTax(), this.zeroWhenNull(detailInfo.getAmountWithoutTax())));
				bill.setAlreadyMakeAmountWithoutTax(this.subtract(bill.getAlreadyMakeAmountWithoutTax(), this.zeroWhenNull(detailInfo.getDiscountWithoutTax())));

				bill.setAlreadyMakeAmountTaxAmount(this.add(bill.getAlreadyMakeAmountTaxAmount(), this.zeroWhenNull(detailInfo.getTaxAmount())));
				bill.setAlreadyMakeAmountTaxAmount(this.subtract(bill.getAlreadyMakeAmountTaxAmount(), this.zeroWhenNull(detailInfo.getDiscountTax())));
				//老单据 如果已做量Amount+废除amount==单据实际开票额度amount，需要修改开票、收票状态
				if (bill.getAlreadyMakeAmountWithTax().add(bill.getAbandonFreezeAmountWithTax()).compareTo(amountWithTax) >= 0) {
					// Fully issued once issued plus abandon-frozen reaches the net amount,
					// otherwise partly issued; invoiceComplete may overwrite this status
					// afterwards.
					bill.setUploadConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
					bill.setReceiveConfirmFlag(SalesBillCatalog.ALREADY_MAKE.value());
					bill.setMakeoutStatus(2);
				} else {
					bill.setMakeoutStatus(1);
				}
				break;
			// Type 2 takes the amounts back off but leaves status and confirm flags unchanged.
			case 2:
				bill.setAlreadyMakeAmountWithTax(this.subtract(bill.getAlreadyMakeAmountWithTax(), this.zeroWhenNull(detailInfo.getAmountWithTax())));
				bill.setAlreadyMakeAmountWithTax(this.add(bill.getAlreadyMakeAmountWithTax(), this.zeroWhenNull(detailInfo.getDiscountWithTax())));

				bill.setAlreadyMakeAmountWithoutTax(this.subtract(bill.getAlreadyMakeAmountWithoutTax(), this.zeroWhenNull(detailInfo.getAmountWithoutTax())));
				bill.setAlreadyMakeAmountWithoutTax(this.add(bill.getAlreadyMakeAmountWithoutTax(), this.zeroWhenNull(detailInfo.getDiscountWithoutTax())));

				bill.setAlreadyMakeAmountTaxAmount(this.subtract(bill.getAlreadyMakeAmountTaxAmount(), this.zeroWhenNull(detailInfo.getTaxAmount())));
				bill.setAlreadyMakeAmountTaxAmount(this.add(bill.getAlreadyMakeAmountTaxAmount(), this.zeroWhenNull(detailInfo.getDiscountTax())));
				break;
			default:
				break;
		}
	}

	/**
	 * 　单据明细*amount已开(未开)回填
	 *
	 * @param billItem
	 * @param detailInfo
	 * @param type 1、增加 2、减少
	 */
	private void updateBillItemAlreadyMakeOutAmount(OrdSalesbillItemEntity billItem, DetailInfo detailInfo, int type) {
		// Here the discount fields become the outer discount alone, and the outer prepay is taken
		// off separately in each branch.
		detailInfo.setDiscountTax(this.zeroWhenNull(detailInfo.getOutterDiscountTax()));
		detailInfo.setDiscountWithoutTax(this.zeroWhenNull(detailInfo.getOutterDiscountWithoutTax()));
		detailInfo.setDiscountWithTax(this.zeroWhenNull(detailInfo.getOutterDiscountWithTax()));
		
		BigDecimal amountWithTax = billItem.getOutterDiscountWithTax().add(billItem.getInnerDiscountWithTax()).add(billItem.getOutterPrepayAmountWithTax()).add(billItem.getInnerPrepayAmountWithTax());
		switch (type) {
			// Issued amounts grow by the detail amount minus the outer discount minus the outer
			// prepay; a gross of 106 with outer discount 6 and outer prepay 4 adds 96.
			case 1:
				billItem.setAlreadyTaxAmount(this.add(billItem.getAlreadyTaxAmount(), this.zeroWhenNull(detailInfo.getTaxAmount())));
				billItem.setAlreadyTaxAmount(this.subtract(billItem.getAlreadyTaxAmount(), this.zeroWhenNull(detailInfo.getDiscountTax())));
				billItem.setAlreadyTaxAmount(this.subtract(billItem.getAlreadyTaxAmount(), this.zeroWhenNull(detailInfo.getOutterPrepayAmountTax())));

				billItem.setAlreadyAmountWithTax(this.add(billItem.getAlreadyAmountWithTax(), this.zeroWhenNull(detailInfo.getAmountWithTax())));
				billItem.setAlreadyAmountWithTax(this.subtract(billItem.getAlreadyAmountWithTax(), this.zeroWhenNull(detailInfo.getDiscountWithTax())));
				billItem.setAlreadyAmountWithTax(this.subtract(billItem.getAlreadyAmountWithTax(), this.zeroWhenNull(detailInfo.getOutterPrepayAmountWithTax())));

				billItem.setAlreadyAmountWithoutTax(this.add(billItem.getAlreadyAmountWithoutTax(), this.zeroWhenNull(detailInfo.getAmountWithoutTax())));
				billItem.setAlreadyAmountWithoutTax(this.subtract(billItem.getAlreadyAmountWithoutTax(), this.zeroWhenNull(detailInfo.getDiscountWithoutTax())));
				billItem.setAlreadyAmountWithoutTax(this.subtract(billItem.getAlreadyAmountWithoutTax(), this.zeroWhenNull(detailInfo.getOutterPrepayAmountWithoutTax())));
				break;
			// Type 2 reverses each step of type 1 with the same amounts.
			case 2:
				billItem.setAlreadyTaxAmount(this.subtract(billItem.getAlreadyTaxAmount(), this.zeroWhenNull(detailInfo.getTaxAmount())));
				billItem.setAlreadyTaxAmount(this.add(billItem.getAlreadyTaxAmount(), this.zeroWhenNull(detailInfo.getDiscountTax())));
				billItem.setAlreadyTaxAmount(this.add(billItem.getAlreadyTaxAmount(), this.zeroWhenNull(detailInfo.getOutterPrepayAmountTax())));

				billItem.setAlreadyAmountWithTax(this.subtract(billItem.getAlreadyAmountWithTax(), this.zeroWhenNull(detailInfo.getAmountWithTax())));
				billItem.setAlreadyAmountWithTax(this.add(billItem.getAlreadyAmountWithTax(), this.zeroWhenNull(detailInfo.getDiscountWithTax())));
				billItem.setAlreadyAmountWithTax(this.add(billItem.getAlreadyAmountWithTax(), this.zeroWhenNull(detailInfo.getOutterPrepayAmountWithTax())));

				billItem.setAlreadyAmountWithoutTax(this.subtract(billItem.getAlreadyAmountWithoutTax(), this.zeroWhenNull(detailInfo.getAmountWithoutTax())));
				billItem.setAlreadyAmountWithoutTax(this.add(billItem.getAlreadyAmountWithoutTax(), this.zeroWhenNull(detailInfo.getDiscountWithoutTax())));
				billItem.setAlreadyAmountWithoutTax(this.add(billItem.getAlreadyAmountWithoutTax(), this.zeroWhenNull(detailInfo.getOutterPrepayAmountWithoutTax())));
				break;
			default:
				break;
		}
	}

	/**
	 * Treats null as zero, so add and subtract below never see a null; add(null, null) is 0.
	 */
	private BigDecimal zeroWhenNull(BigDecimal bd) {
		return Optional.ofNullable(bd).orElse(BigDecimal.ZERO);
	}

	private BigDecimal subtract(BigDecimal bd1, BigDecimal bd2) {
		return this.zeroWhenNull(bd1).subtract(this.zeroWhenNull(bd2));
	}

	private BigDecimal add(BigDecimal bd1, BigDecimal bd2) {
		return this.zeroWhenNull(bd1).add(this.zeroWhenNull(bd2));
	}

	/**
	 * 删除可处理单据列表
	 *
	 * @param billIdList
	 */
	private void deleteHandleBillList(List<Long> billIdList, Long sellerGroupId) {
		// Only bills whose system orig type is ORDER_MAKE or COOP_ORDER_MAKE are marked deleted;
		// the others in the list are untouched.
		if (CollectionUtils.isEmpty(billIdList)) {
			return;
		}
		OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
		updateEntity.setStatus(SalesBillStatus.DELETED.value());
		// The delete token is the current time in milliseconds.
		updateEntity.setDeleteToken(System.currentTimeMillis());
		updateEntity.setUpdateTime(new Date());
		bizOrderDataService.updateByConditionSelective(updateEntity, criteria ->
						criteria.andSalesbillIdIn(billIdList).andSystemOrigTypeIn(Lists.newArrayList(SystemOrigTypeEnum.ORDER_MAKE.value(), SystemOrigTypeEnum.COOP_ORDER_MAKE.value())),
				sellerGroupId);
	}

	@Override
	public Either<String, Map<Long, List<Map<String, String>>>> queryItemSpecialInfoByItemIds(QueryItemSpecialInfoRequest request) {
		List<Long> salesbillItemIdList = request.getSalesbillItemIdList();
		if (CollectionUtils.isEmpty(salesbillItemIdList)) {
			return Either.left("特殊信息单据明细Id不能为空.");
		}
		// Null and non-positive ids are dropped and duplicates removed before querying.
		List<Long> filteredItemIdList = salesbillItemIdList.stream().filter(r -> null != r && r > 0).distinct().collect(Collectors.toList());
		if (CollectionUtils.isEmpty(filteredItemIdList)) {
			return Either.left("特殊信息单据明细Id不合法.");
		}
		OrdItemSpecialBusinessInfoExample query = new OrdItemSpecialBusinessInfoExample();
		query.createCriteria().andItemIdIn(filteredItemIdList);
		List<OrdItemSpecialBusinessInfoEntity> businessInfoList = ordItemSpecialBusinessInfoDao.selectByExample(query);
		// Each empty case is reported as a left value with its own message, not as an empty map.
		if (CollectionUtils.isEmpty(businessInfoList)) {
			return Either.left("特殊信息查询为空");
		}
		Map<Long, List<Map<String, String>>> specialMap = Maps.newHashMap();
		for (OrdItemSpecialBusinessInfoEntity info : businessInfoList) {
			if (info == null || StringUtils.isEmpty(info.getBusinessContent())) {
				continue;
			}
			List<Map<String, String>> specialAdditions = billDetailQueryService.getSpecialAdditions(info.getBusinessContent());
			// When several rows share an item id, the last one processed replaces the earlier
			// ones. If every row is skipped, the result is a right value holding an empty map.
			specialMap.put(info.getItemId(), specialAdditions);
		}
		return Either.right(specialMap);
	}

	/**
	 * 重试发起开票
	 * 
	 * @param entity
	 * @param billIssueInvoiceRequest
	 * @param tenantId
	 * @return
	 */
	@Override
	public OpenApiResponse<String> retryIssueInvoice(OrdSalesbillEntity entity,BillIssueInvoiceRequest billIssueInvoiceRequest,Long tenantId){
		
		OpenApiResponse<String> response = new OpenApiResponse<>();
		final String bizorderNumber = entity.getSalesbillNo();
		// A missing terminal code becomes an empty string.
		String terminalCode = StringUtils.isNotEmpty(billIssueInvoiceRequest.getTerminalCode())?billIssueInvoiceRequest.getTerminalCode():"";
		//按单号和销方税号加锁
		StringJoiner joiner = new StringJoiner(":");
		// The lock key joins issueByBizorderNumber, the bill number and the seller tax number with
		// colons, so retries for the same bill and seller run one at a time.
		RLock lock = redissonClient.getLock(joiner.add("issueByBizorderNumber").add(bizorderNumber).add(entity.getSellerTaxNo()).toString());
		try {
			// Waits up to 10 seconds for the lock; if it is not obtained, SYSTEM0012 is returned
			// without touching the bill.
			boolean lockFlag = lock.tryLock(10, TimeUnit.SECONDS);
			if (!lockFlag) {
				response.setCode(ErrorCodeEnum.SYSTEM0012.getValue());
				response.setMessage(ErrorCodeEnum.SYSTEM0012.getDescription());
				return response;
			}
			HashMap<String, List<String>> errorMap = Maps.newHashMap();
			//业务单可以拆分的实体
			List<OrdSalesbillEntity> canSplitBills = Lists.newArrayList(entity);
			List<String> successInsertList = Lists.newArrayList(bizorderNumber);

			// Only a bill with status 1 and upload confirm flag 4 can be retried. Status 1 with
			// flag 5 gets BIZORD0051, and any other pair gets the generic unsupported-state error.
			if (entity.getStatus() != 1 || entity.getUploadConfirmFlag() != 4) {
				if (entity.getStatus() == 1 && entity.getUploadConfirmFlag() == 5) {
					response.setCode(ErrorCodeEnum.BIZORD0051.getValue());
					response.setMessage(ErrorCodeEnum.BIZORD0051.getDescription());
					return response;
				}
				response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
				response.setMessage(ErrorCodeEnum.SYSTEM9999.getDescription()+":不支持的重试开票的状态！");
				return response;
			}

			// The makeout status picks the retry path. 0 resubmits the bill's normal items and 3
			// reissues its single pre-invoice batch. 2, 4, 5 and 7 are refused, and any other
			// value is unsupported.
			switch (entity.getMakeoutStatus()) {
			case 0:
				{
				//判断是重试单据是否是非单据内的拆分、组合合并后的结果单据，是否可以重试发起开票
				if (ordSalesbillSourceRelDaoExt.existRelByTargetBillId(entity.getSalesbillId()) != null) {
					// A bill for which existRelByTargetBillId finds a relation is refused with a
					// system error before its items are read.
					logger.info("retryIssueInvoice  这是非单据内的拆分、组合合并后的结果单，不能重试发起开票:单号{}",bizorderNumber);
					response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
					response.setMessage(ErrorCodeEnum.SYSTEM9999.getDescription()+":不支持非单据内的拆分、组合合并后的结果单重试开票");
					return response;
				}
				//重试发起开票列表及明细
				List<OrdSalesbillItemEntity> itemList = bizOrderItemDataService.selectByCondition(criteria -> criteria.andStatusEqualTo(BillItemStatus.NORMAL.value()).andSalesbillIdEqualTo(entity.getSalesbillId()),entity.getSellerGroupId());
				logger.info("retryIssueInvoice 未提交 itemList:{}", itemList.size());
				if (CollectionUtils.isEmpty(itemList)) {
					response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
					response.setMessage(ErrorCodeEnum.SYSTEM9999.getDescription()+":未提交的业务单明细为空，不支持重试发起开票");
					return response;
				}
				
				// The cast requires the data service to return an ArrayList; otherwise the
				// ClassCastException is caught below as a system error.
				response = callSplitAndIssueMethod(terminalCode, errorMap, canSplitBills, successInsertList, (ArrayList<OrdSalesbillItemEntity>) itemList);
				}
				break;
			case 2:
				{
				//已完全开票，不能重试发起开票，直接返回提示
				response.setCode(ErrorCodeEnum.BIZORD0051.getValue());
				response.setMessage("业务单已完全开票，不能发起开票");
				return response;
				}
			case 3:
				{
				//预开票: 根据明细上唯一的预开票批次号重试发起开票
				List<Long> batchNos = bizOrderItemDataService.selectFieldsByCondition(criteria -> criteria.andSalesbillIdEqualTo(entity.getSalesbillId()).andBatchNoNotEqualTo(0L),Lists.newArrayList("batch_no"),entity.getSellerGroupId()).stream().map(OrdSalesbillItemEntity::getBatchNo).distinct().collect(Collectors.toList());
				// Exactly one non-zero batch number must exist on the bill's items; otherwise
				// validationBatchNo fills in the response.
				if(!validationBatchNo(batchNos,response)) {
					return response;
				}
				// tenantId, not the bill's group id, scopes the pre-invoice lookup and the issue
				// call.
				response = retryIssueInvoiceByPreInvoice(billIssueInvoiceRequest, terminalCode,batchNos.get(0),tenantId);
				
				}
				break;
			case 4:
			case 5:
			case 7:
				{
				//直接提示用户不能重试发起开票
				response.setCode(ErrorCodeEnum.BIZORD0055.getValue());
				response.setMessage(ErrorCodeEnum.BIZORD0055.getDescription());
				return response;
				}
			default:
				response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
				response.setMessage(ErrorCodeEnum.SYSTEM9999.getDescription()+":不支持的重试开票的状态");
				return response;
			}
		} catch (InterruptedException e) {
			logger.error("获取redis锁异常:{}", bizorderNumber, e);
			response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
			response.setMessage(ErrorCodeEnum.SYSTEM9999.getDescription());
			return response;
		} catch (Exception e) {
			logger.error("系统处理异常", bizorderNumber, e);
			response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
			response.setMessage(ErrorCodeEnum.SYSTEM9999.getDescription());
			return response;
		}finally {
			// Unlocks only a lock this thread holds, so the path where tryLock failed releases
			// nothing.
			if(lock.isLocked() && lock.isHeldByCurrentThread()) {
				lock.unlock();
			}
		}
		// Reached only after cases 0 and 3, carrying the response built by the chosen path.
		return response;
		
	}

	/**
	 * 校验批次号
	 * @param batchNos
	 * @param response
	 * @return
	 */
	private Boolean validationBatchNo(List<Long> batchNos, OpenApiResponse<String> response) {
		// Writes its failure code and message into the given response, and returns false for no
		// batch or for more than one.
		if(CollectionUtils.isEmpty(batchNos)) {
			response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
			response.setMessage(ErrorCodeEnum.SYSTEM9999.getDescription()+"batchNos为空");
			return Boolean.FALSE;
		}
		if(batchNos.size()>1) {
			response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
			response.setMessage(ErrorCodeEnum.SYSTEM9999.getDescription()+"batchNos不唯一,不支持批量重试开票");
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
		
	}

    @Override
    public OpenApiResponse<String> retryIssueInvoiceByPreInvoice(BillIssueInvoiceRequest billIssueInvoiceRequest, String terminalCode, Long batchNos, Long tenantId) {
        OpenApiResponse<String> response = new OpenApiResponse<>();
        PreInvoiceSearchRequest preInvoiceSearchRequest = new PreInvoiceSearchRequest();
        preInvoiceSearchRequest.setBatchNos(Lists.newArrayList(batchNos));
        preInvoiceSearchRequest.setSellerGroupId(tenantId);
        try {
            logger.info("重试开票请求getPreIdsByBatchNos参数:{}", JSON.toJSONString(preInvoiceSearchRequest));
            // First resolves the batch to pre-invoice ids; code 1 means success for both remote
            // calls.
            Response<List<Long>> preIdsResponse = sellerPreInvoiceClient.getPreIdsByBatchNos(preInvoiceSearchRequest);
            logger.info("重试开票请求getPreIdsByBatchNos返回:{}", JSON.toJSONString(preIdsResponse));
            if (preIdsResponse.getCode() == 1) {
                List<Long> preIds = preIdsResponse.getResult();
                if (CollectionUtils.isEmpty(preIds)) {
                    response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
                    response.setMessage(ErrorCodeEnum.SYSTEM9999.getDescription() + ":" + "根据batchNos查询到的preIds为空,无法发起自动开票");
                    return response;
                }
                // Issues all the pre-invoices of the batch in one call, passing the mode and the
                // next invoice number and code from the request.
                AutoIssueRequest autoIssueRequest = new AutoIssueRequest();
                autoIssueRequest.setPreInvoiceIdList(preIds);
                autoIssueRequest.setTerminalCode(terminalCode);
                autoIssueRequest.setBatchNo(batchNos);
                autoIssueRequest.setSellerGroupId(tenantId);
                autoIssueRequest.setMode(billIssueInvoiceRequest.getMode());
                autoIssueRequest.setNextInvoiceNo(billIssueInvoiceRequest.getNextInvoiceNo());
                autoIssueRequest.setNextInvoiceCode(billIssueInvoiceRequest.getNextInvoiceCode());
                logger.info("重试开票请求autoIssueByPidList参数:{}", JSON.toJSONString(autoIssueRequest));
                Response<String> issueResponse = sellerPreInvoiceClient.autoIssueByPidList(autoIssueRequest);
                logger.info("重试开票请求autoIssueByPidList返回:{}", JSON.toJSONString(issueResponse));
                if (issueResponse.getCode() == 1) {
                    response.setResult(issueResponse.getResult());
                    // Success uses code "1" and returns the remote result text.
                    response.setCode("1");
                    response.setMessage("重试开票请求成功");
                } else if (issueResponse.getCode() == 0) {
                    response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
                    response.setMessage(ErrorCodeEnum.SYSTEM9999.getDescription() + ":" + issueResponse.getMessage());
                }
            } else {
                response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
                response.setMessage(ErrorCodeEnum.SYSTEM9999.getDescription() + ":" + preIdsResponse.getMessage());
            }
        } catch (Exception e) {
            // Any exception becomes a system error carrying its message.
            logger.error("重试开票异常:{}", batchNos, e);
            response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
            response.setMessage(ErrorCodeEnum.SYSTEM9999.getDescription() + ":" + e.getMessage());
        }
        return response;
    }

    @Override
    public String writerBackRedLetterConfirmation(RedLetterInvoiceWriteBackData redLetterConfirmationVo, Map<String, Object> headers) {
        // The result is an error text on an early exit, or null once every match has been
        // processed.
        if (StringUtils.isEmpty(redLetterConfirmationVo.getRedLetterNumber())) {
            return "红字确认单编号为空.";
        }

        RedLetterBillMatchExample matchExample = new RedLetterBillMatchExample();
        // Only match rows with status 1 for this red-letter number are processed.
        matchExample.createCriteria().andStatusEqualTo(1).andRedLetterNoEqualTo(redLetterConfirmationVo.getRedLetterNumber());
        List<RedLetterBillMatchEntity> redLetterBillMatchEntities = redLetterBillMatchDao.selectByExample(matchExample);
        if (CollectionUtils.isEmpty(redLetterBillMatchEntities)) {
            return "查询红字确认单与单据关联关系为空.";
        }

        List<Long> bizorderIds = redLetterBillMatchEntities.stream().map(RedLetterBillMatchEntity::getBizorderId).collect(Collectors.toList());
        Long sellerGroupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0L).orElse(null);
        List<OrdSalesbillEntity> totalEntities = bizOrderDataService.selectBySalesbillIdList(bizorderIds, sellerGroupId);
        // Groups bills by id so that each match row can find its bill; the first entity of each
        // group is used.
        Map<Long, List<OrdSalesbillEntity>> billMap = totalEntities.stream().collect(Collectors.groupingBy(OrdSalesbillEntity::getSalesbillId));
        List<Long> issuedBillIdList = Lists.newArrayList();
        for (RedLetterBillMatchEntity redLetterBillMatchEntity : redLetterBillMatchEntities) {
            List<OrdSalesbillEntity> entities = billMap.get(redLetterBillMatchEntity.getBizorderId());

            // A match whose bill is not found stops the method, and the updates already made for
            // earlier matches in the loop stay written.
            if (CollectionUtils.isEmpty(entities)) {
                return "查询关联单据主信息失败.";
            }

            OrdSalesbillEntity bill = entities.get(0);

            ConfigRequestModel configRequestModel = new ConfigRequestModel();
            BeanUtils.copyProperties(bill, configRequestModel);

            // The tolerance is fixed at zero, so the test further down passes only when the
            // difference is exactly zero.
            BigDecimal redNoCompareTolerance = BigDecimal.ZERO;

            BigDecimal amount = FunctionUtil.getNetAmount(bill);

            BigDecimal redLetterAmount = BigDecimal.ZERO;

            // The red-letter amount compared is the gross amount for price method WITH_PRICE and
            // the net amount otherwise.
            if (PriceMethodTypeEnum.WITH_PRICE.getValue() == bill.getPriceMethod()) {
                redLetterAmount = redLetterConfirmationVo.getGrossAmount();
            } else {
                redLetterAmount = redLetterConfirmationVo.getNetAmount();
            }

            // 红字含税金额超过单据含税金额时,按单据全额标记为已开票
            if (redLetterConfirmationVo.getGrossAmount().abs().compareTo(bill.getAmountWithTax().abs()) > 0) {
                // A red gross of -1200 against a bill of 1000 exceeds it in absolute value, so the
                // bill's issued amounts are set to its full amounts and it is marked issued.
                bill.setAlreadyMakeAmountTaxAmount(bill.getTaxAmount());
                bill.setAlreadyMakeAmountWithTax(bill.getAmountWithTax());
                bill.setAlreadyMakeAmountWithoutTax(bill.getAmountWithoutTax());
                bill.setUploadConfirmFlag(5);
                bill.setReceiveConfirmFlag(5);
                bill.setMakeoutStatus(2);
            } else {
                // Otherwise the red amounts are added to the issued amounts. The status changes
                // only when the amount from FunctionUtil.getNetAmount equals the red-letter
                // amount.
                bill.setAlreadyMakeAmountTaxAmount(bill.getAlreadyMakeAmountTaxAmount().add(redLetterConfirmationVo.getTaxAmount()));
                bill.setAlreadyMakeAmountWithoutTax(bill.getAlreadyMakeAmountWithoutTax().add(redLetterConfirmationVo.getNetAmount()));
                bill.setAlreadyMakeAmountWithTax(bill.getAlreadyMakeAmountWithTax().add(redLetterConfirmationVo.getGrossAmount()));
                bill.setUpdateTime(new Date());

                // 单据金额 - 红字金额 == 0 或差额不超过允许差额时视为开票完成
                BigDecimal difference = amount.subtract(redLetterAmount);
                // For a bill amount of 500 and a red-letter amount of 500 the difference is 0, and
                // the bill is marked issued.
                logger.info("difference:{},tolerance:{}", difference, redNoCompareTolerance);
                if (difference.compareTo(BigDecimal.ZERO) == 0 || difference.abs().compareTo(redNoCompareTolerance.abs()) <= 0) {
                    bill.setUploadConfirmFlag(5);// 5:确认完成
                    bill.setReceiveConfirmFlag(5);
                    bill.setMakeoutStatus(2);// 已开票标识
                }
            }
            // Each bill is written right away, inside the loop.
            bizOrderDataService.batchUpdateBillAlreadyMakeOutAmountAndStatus(Lists.newArrayList(bill));
            // For an issued bill, all items that are not abandoned or deleted get status 3, and
            // the bill is queued for the pre-invoice cleanup below.
            if (2 == bill.getMakeoutStatus()) {
                OrdSalesbillItemEntity itemEntity = new OrdSalesbillItemEntity();
                itemEntity.setStatus(3);
                bizOrderItemDataService.updateByConditionSelective(itemEntity, criteria -> criteria.andSalesbillIdEqualTo(bill.getSalesbillId())
                        .andStatusNotIn(Arrays.asList(BillItemStatus.ABANDONED.value(),
                                BillItemStatus.DELETED.value())), sellerGroupId);
                issuedBillIdList.add(bill.getSalesbillId());
            }

            // 修改业务单与红票关系
            RedLetterBillMatchEntity letterBillMatchEntity = new RedLetterBillMatchEntity();
            letterBillMatchEntity.setInvoiceId(redLetterConfirmationVo.getRedInvoiceId());
            letterBillMatchEntity.setInvoiceNumber(redLetterConfirmationVo.getRedInvoiceNumber());
            letterBillMatchEntity.setInvoiceCode(redLetterConfirmationVo.getRedInvoiceCode());
            letterBillMatchEntity.setRedInvoiceStatus(1);
            letterBillMatchEntity.setModifyAt(new Date());
            // The example is cleared and rebuilt, so the update hits only this match row by id and
            // not all rows of the red-letter number.
            matchExample.clear();
            matchExample.createCriteria().andIdEqualTo(redLetterBillMatchEntity.getId());
            redLetterBillMatchDao.updateByExampleSelective(letterBillMatchEntity, matchExample);
        }

        if (!CollectionUtils.isEmpty(issuedBillIdList)) {
            // 删除相关预制发票
            AbandonOrDelPreInvoiceRequest abandonOrDelPreInvoiceRequest = new AbandonOrDelPreInvoiceRequest();
            // Bill ids are de-duplicated; a failed response from the pre-invoice service is only
            // logged.
            abandonOrDelPreInvoiceRequest.setSalesbillIds(issuedBillIdList.stream().distinct().collect(Collectors.toList()));
            abandonOrDelPreInvoiceRequest.setIsConfirm(BaseConfirmEnum.UPDATE.value());
            Response r = sellerPreInvoiceClient.abandonOrDelPreInvoice(abandonOrDelPreInvoiceRequest);
            if (!Response.OK.equals(r.getCode())) {
                logger.error("业务单匹配红字确认单到已开票，删除预制发票失败:{},{}", issuedBillIdList, r.getMessage());
            }
        }

        // 更新发票表:匹配红字确认单的业务单号+更新匹配状态
        List<Long> invoiceIds = Lists.newArrayList(redLetterConfirmationVo.getRedInvoiceId());
        if (!CollectionUtils.isEmpty(invoiceIds)) {
            // The first bill supplies the main fields of the requests; the other bills are added
            // as bizorderInfos only when there are several.
            OrdSalesbillEntity bill = totalEntities.get(0);

            // 更新发票单号
            CompleteDrawInvoiceRequest request = BillMatchInvoiceServiceImpl.toRequest(invoiceIds, bill);
            request.getFieldToValueMap().put("matchStatus", "1");
            request.getFieldToValueMap().put("salesbillNo", bill.getSalesbillNo());
            invoiceClient.completeDrawInvoices(request);
            logger.info("更新发票表匹配的业务单号: invoiceIds={},entities ={}", JsonUtils.writeObjectToFastJson(invoiceIds), JsonUtils.writeObjectToFastJson(totalEntities));
            ModifyInvoiceBySalesRequest req = new ModifyInvoiceBySalesRequest();
            ArrayList<ModifyInvoiceBySalesRequest> list = Lists.newArrayList();
            for (OrdSalesbillEntity entity : totalEntities) {
                ModifyInvoiceBySalesRequest modifyInvoiceSalesRequest = new ModifyInvoiceBySalesRequest();
                modifyInvoiceSalesRequest.setInvoiceIds(invoiceIds);
                modifyInvoiceSalesRequest.setSalesbillId(String.valueOf(entity.getSalesbillId()));
                modifyInvoiceSalesRequest.setSalesbillNo(entity.getSalesbillNo());
                modifyInvoiceSalesRequest.setMatchStatus(String.valueOf(1));
                modifyInvoiceSalesRequest.setSystemOrig(entity.getSystemOrig());
                list.add(modifyInvoiceSalesRequest);
            }
            req.setInvoiceIds(invoiceIds);
            req.setSalesbillId(String.valueOf(bill.getSalesbillId()));
            req.setSalesbillNo(bill.getSalesbillNo());
            req.setMatchStatus(String.valueOf(1));
            req.setSystemOrig(bill.getSystemOrig());
            if (totalEntities.size() > 1) {
                req.setBizorderInfos(list);
            }
            logger.info("更新发票表匹配的业务单号,请求参数:{}", JsonUtils.writeObjectToFastJson(req));
            // The response is only logged.
            Response response1 = invoiceClient.updateInvoiceSales(req);
            logger.info("更新发票表匹配的业务单号,请求参数:{},返回结果:{}", JsonUtils.writeObjectToFastJson(req), JsonUtils.writeObjectToFastJson(response1));
            cooperationServiceKt.sendInvoicesCooperation(invoiceIds, Maps.newHashMap());
        }

        // 新增业务单匹配发票关系
        List<OrdSalesbillMatchedInvoiceEntity> matchedInvoiceEntities = totalEntities.stream().map(bill -> {
            // One matched-invoice row per bill, each carrying the red invoice's full amounts and
            // op type MAKE_OUT.
            OrdSalesbillMatchedInvoiceEntity matchedInvoiceEntity = new OrdSalesbillMatchedInvoiceEntity();
            matchedInvoiceEntity.setInvoiceId(redLetterConfirmationVo.getRedInvoiceId());
            matchedInvoiceEntity.setInvoiceCode(redLetterConfirmationVo.getRedInvoiceCode());
            matchedInvoiceEntity.setInvoiceNo(redLetterConfirmationVo.getRedInvoiceNumber());
            matchedInvoiceEntity.setSalesbillNo(bill.getSalesbillNo());
            matchedInvoiceEntity.setAmountWithoutTax(redLetterConfirmationVo.getNetAmount());
            matchedInvoiceEntity.setAmountWithTax(redLetterConfirmationVo.getGrossAmount());
            matchedInvoiceEntity.setTaxAmount(redLetterConfirmationVo.getTaxAmount());
            matchedInvoiceEntity.setSalesbillId(bill.getSalesbillId());
            // 已开票操作
            matchedInvoiceEntity.setOpType(Integer.valueOf(InvoiceOrigin.MAKE_OUT.value()));
            matchedInvoiceEntity.setMatchId(iDGenerator.nextId());
            matchedInvoiceEntity.setStatus(BillInvoiceStatus.MatchedBill.value());
            matchedInvoiceEntity.setSellerGroupId(bill.getSellerGroupId());
            return matchedInvoiceEntity;
        }).collect(Collectors.toList());

        bizOrderMatchedInvoiceDataService.batchInsert(matchedInvoiceEntities);

        // Null is returned after all steps; error texts come only from the early exits above.
        return null;
    }

    /**
     * Starts a split-and-issue run for one bill through billUploadV2Service, with auto issue on
     * and no mode. The tuple carries the message, the number of bills and true, and code 1 returns
     * the task id.
     */
    private OpenApiResponse<String> callSplitAndIssueMethod(String terminalCode, HashMap<String, List<String>> errorMap, List<OrdSalesbillEntity> canSplitBills, List<String> successInsertList, ArrayList<OrdSalesbillItemEntity> itemList) {
        OpenApiResponse<String> response = new OpenApiResponse<>();
        UploadMessage message = new UploadMessage();
        message.setTerminalCode(terminalCode);
        message.setAutoIssueFalg(true);
        message.setMode(null);
        Tuple3<UploadMessage, Integer, Boolean> tuple3 = Tuple.of(message, canSplitBills.size(), true);
        OpenV2Response<TaskReply> issueResponse = billUploadV2Service.getTaskReplyOpenV2Response(tuple3,
                errorMap, canSplitBills, itemList, successInsertList);

        if (issueResponse.getCode() == 1) {
            response.setResult(issueResponse.getResult().getTaskId());
            response.setCode("1");
            response.setMessage("重试开票请求成功");
        } else {
            response.setCode(ErrorCodeEnum.SYSTEM9999.getValue());
            response.setMessage(ErrorCodeEnum.SYSTEM9999.getValue() + ":" + issueResponse.getMessage());
        }
        return response;
    }
}
