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

/**
 * Bill query service. Each public query first checks whether the adapter switch is open for the
 * current user and, if so, hands the whole call to the adapter. Otherwise it reads the local bill
 * tables, scoped to the user's group.
 */
@Service
public class BillInvoiceServiceImpl extends BaseService implements BillInvoiceService{

    private static final int QUERY_MAX_SIZE = 5000;
    public static final int CLEAR_BATCH_NO_CANCEL = 1;
    public static final int CLEAR_BATCH_NO_DELETE = 2;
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

    @Autowired
    private RedissonClient redissonClient;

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

    @Override
    @ReceiptAdapter
    public BillQueryResponse queryBillByIds(List<Long> billIdList) {
        //适配
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            return queryAdapter.queryBillByIds(billIdList);
        }
        // A null usingStatus is passed down to queryBillMainInfo unchanged. The adapter branch
        // above never receives a status at all.
        return queryBillByIdsAndUsingStatus(billIdList,null);
    }

    @Override
    public BillQueryResponse queryBillByIdsAndUsingStatus(List<Long> billIdList, Integer usingStatus) {
        logger.info("单据ids:{}",billIdList);
        if (CommonTools.isEmpty(billIdList)) {
            return BillQueryResponse.fail("未指定单据id，查询失败");
        }
        // A missing user, or a group id of zero or less, becomes null here. The lookups below then
        // receive no group id.
        Long sellerGroupId = Optional.ofNullable(userInfoHolder.get())
                .map(UserInfo::getGroupId)
                .filter(r -> r > 0)
                .orElse(null);

        List<OrdSalesbillEntity> mainEntityList = queryBillMainInfo(billIdList,usingStatus,sellerGroupId);
        List<InvoiceBillMain> billList = generateBillMainList(mainEntityList,0L, sellerGroupId);

        BillQueryResponse billQueryResponse = new BillQueryResponse();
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
        if (CommonTools.isEmpty(targetSalesbillIdList)) {
            return SourceBillQueryResponse.fail("未指定目标单据id，查询失败");
        }
        //剔除无效属性
        targetSalesbillIdList = targetSalesbillIdList.stream()
                .filter(salesbillId -> (salesbillId != 0 && salesbillId != -1))
                .collect(Collectors.toList());
        // Checked a second time because dropping the 0 and -1 placeholder ids can leave nothing.
        // For example, [0, -1] passes the first check but not this one.
        if (CommonTools.isEmpty(targetSalesbillIdList)) {
            return SourceBillQueryResponse.fail("未指定目标单据id，查询失败");
        }

        //适配
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            // The adapter receives the id list after the placeholder ids have been removed.
            return queryAdapter.queryOriginalBillExtByTargetIds(targetSalesbillIdList);
        }

        List<TargetSourceBillRelation> targetSourceBillRelationList = ordSalesbillSourceRelDaoExt.queryBillRelationByTargetIdList(targetSalesbillIdList);
        Map<Long, List<TargetSourceBillRelation>> targetSourceBillMap = Maps.newHashMap();
        if (!CollectionUtils.isEmpty(targetSourceBillRelationList)) {
            targetSourceBillMap = targetSourceBillRelationList.stream().collect(Collectors.groupingBy(TargetSourceBillRelation::getTargetSalesbillId));
        }
        logger.info("targetSourceBillRelationList {}", JsonUtils.writeObjectToFastJson(targetSourceBillRelationList));
        List<Long> sourceSalesbillIdList = Lists.newArrayList();
        // With no relation rows at all, every target id is queried as its own source bill.
        if (targetSourceBillMap.size() <= 0) {
            sourceSalesbillIdList.addAll(targetSalesbillIdList);
        } else {
            for (Long targetSalesbillId : targetSalesbillIdList) {
                List<TargetSourceBillRelation> sourceBillRelationList = targetSourceBillMap.get(targetSalesbillId);
                if (CollectionUtils.isEmpty(sourceBillRelationList)) {
                    // A target that has no relation row stands for itself, so the result can mix
                    // source bills with target bills.
                    sourceSalesbillIdList.add(targetSalesbillId);
                } else {
                    sourceSalesbillIdList.addAll(sourceBillRelationList.stream().map(item -> item.getSourceSalesbillId()).collect(Collectors.toList()));
                }
            }
        }
        logger.info("sourceSalesbillIdList {}", JsonUtils.writeObjectToFastJson(sourceSalesbillIdList));

        // Source bills in INVALID status are left out. Their relation rows are still returned
        // below.
        List<OrdSalesbillEntity> mainEntityList = queryOriginalBillMainInfo(sourceSalesbillIdList);

        List<InvoiceBillMainExt> billExtList = generateBillMainExtList(mainEntityList);

        // Built from the raw relation list, which may be empty, and not from the grouped map.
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
     * Loads source bills by id under the current user's group, skipping bills whose status is
     * INVALID.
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
        List<OrdSalesbillEntity> mainEntityList = queryMainEntityList(billIdList);
        List<InvoiceBillMainExt> billExtList = generateBillMainExtList(mainEntityList);

        StopWatch stopWatch = new StopWatch();
        stopWatch.start();
        calculateItemsAmount(billExtList);
        stopWatch.stop();
        logger.info("计算明细累计可开金额耗时: {}ms", stopWatch.getTotalTimeMillis());

        BillInfoQueryResponse billInfoQueryResponse = new BillInfoQueryResponse();
        billInfoQueryResponse.setResult(billExtList);
        billInfoQueryResponse.setCode(Response.OK);
        billInfoQueryResponse.setMessage("查询成功.");
        return billInfoQueryResponse;
    }

    /**
     * Fills in the per-bill detail amounts that may still be issued, split into positive and
     * negative sums for both the with-tax and without-tax totals. Bills that already have a
     * matched invoice, or that have no live items, are left untouched.
     */
    private void calculateItemsAmount(List<InvoiceBillMainExt> billExtList) {
        if (org.apache.commons.collections4.CollectionUtils.isEmpty(billExtList)) {
            return;
        }
        List<Long> allBillIds = billExtList.stream().map(InvoiceBillMain::getSalesbillId)
                .collect(Collectors.toList());

        // Collectors.toMap throws IllegalStateException if two bills share a salesbillId. Bill ids
        // must therefore be unique in billExtList.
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

        // Only match records with status MatchedBill and opType greater than 0 exclude a bill. A
        // bill dropped here keeps its matched flag and amounts as loaded.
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

        // If none of the remaining bills has an item that is neither ABANDONED nor DELETED, no
        // bill is updated.
        if (CollectionUtils.isEmpty(items)) {
            return;
        }

        items.stream()
                .collect(Collectors.groupingBy(k -> k.getSalesbillId()))
                .forEach((k, v) -> {
            // This lookup cannot return null, because every item was queried by an id taken from
            // the keys of this map.
            InvoiceBillMainExt invoiceBillMainExt = collect.get(k);
            // Only bills that reach this point are marked as not matched.
            invoiceBillMainExt.setMatched(false);
            BigDecimal positiveWithTaxAmount = BigDecimal.ZERO;
            BigDecimal negativeWithTaxAmount = BigDecimal.ZERO;
            BigDecimal positiveWithoutTaxAmount = BigDecimal.ZERO;
            BigDecimal negativeWithoutTaxAmount = BigDecimal.ZERO;
            for (OrdSalesbillItemEntity item : v) {
                // A zero amount falls into the negative bucket, since only strictly positive
                // amounts count as positive. For example, items of 100 and 0 with tax give a
                // positive sum of 100's allowed amount, and the 0 item adds its allowed amount to
                // the negative sum.
                if (BigDecimal.ZERO.compareTo(item.getAmountWithTax()) < 0) {
                    positiveWithTaxAmount = positiveWithTaxAmount.add(BillBigDecimalUtil.queryDetailAllowIssueAmount(item, PriceMethodTypeEnum.WITH_PRICE));
                } else {
                    negativeWithTaxAmount = negativeWithTaxAmount.add(BillBigDecimalUtil.queryDetailAllowIssueAmount(item, PriceMethodTypeEnum.WITH_PRICE));
                }

                // The sign of the without-tax amount is checked separately from the with-tax
                // amount. One item can therefore land in different buckets for the two totals.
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
     * Loads bills by id. If none are found, the ids are retried as auto-bill ids: their batch
     * numbers are collected and used to find the bills whose items carry those batches.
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

        // The auto-bill items are filtered with a SalesBillStatus value, not a BillItemStatus
        // value.
        OrdAutoSalesbillItemExample ordAutoSalesbillItemExample = new OrdAutoSalesbillItemExample();
        ordAutoSalesbillItemExample.createCriteria()
                .andSalesbillIdIn(billIdList)
                .andStatusNotIn(Lists.newArrayList(SalesBillStatus.DELETED.value()));
        // Several auto items can share one batch, so batch numbers are de-duplicated before the
        // next query.
        List<Long> batchNoList = ordAutoSalesbillItemDao.selectByExample(ordAutoSalesbillItemExample)
                .stream().map(item -> item.getBatchNo()).distinct().collect(Collectors.toList());
        if (CollectionUtils.isEmpty(batchNoList)) {
            // Returns null, not an empty list, when no batch is found. The caller passes this
            // straight to generateBillMainExtList.
            return null;
        }

        // Only the salesbill_id column is fetched, because nothing else from these items is used.
        List<Long> salesbillIdList = bizOrderItemDataService.selectFieldsByCondition(
                criteria -> criteria.andBatchNoIn(batchNoList),
                Lists.newArrayList("salesbill_id"),
                sellerGroupId)
                .stream().map(OrdSalesbillItemEntity::getSalesbillId).distinct().collect(Collectors.toList());
        if (CollectionUtils.isEmpty(salesbillIdList)) {
            // Returns null here too when the batches have no matching bill items.
            return null;
        }

        // The bills found through batches can carry different ids from the ones requested.
        return queryBillMainInfo(salesbillIdList,null,sellerGroupId);
    }
}
