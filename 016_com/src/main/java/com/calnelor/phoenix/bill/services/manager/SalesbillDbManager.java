package com.calnelor.phoenix.bill.services.manager;

import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.MqUtils;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.ant.coop.client.model.MsResponse;
import com.calnelor.ant.coop.client.model.MsSyncAbandonOrDeleteBillRequest;
import com.calnelor.ant.coop.client.model.MsSyncSettlement;
import com.calnelor.phoenix.bill.client.api.adapter.model.BatchMakePreviewInvoiceInfo;
import com.calnelor.phoenix.bill.utils.DateUtil;
import com.calnelor.phoenix.bill.client.api.adapter.model.BatchNoMergeInfo;
import com.calnelor.phoenix.bill.client.api.adapter.model.CoordinationConfigRequestModel;
import com.calnelor.phoenix.bill.client.api.adapter.model.SplitGroup;
import com.calnelor.phoenix.bill.client.enums.BillMatchStatus;
import com.calnelor.phoenix.bill.client.model.BillMainInfo;
import com.calnelor.phoenix.bill.client.model.BillRevertRequest;
import com.calnelor.phoenix.bill.client.model.BillRevertResponse;
import com.calnelor.phoenix.bill.client.model.BillSourceRelationship;
import com.calnelor.phoenix.bill.client.model.GetBillDetailInfoRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.PurchaseInfo;
import com.calnelor.phoenix.bill.client.model.QueryByTargetInfoRequest;
import com.calnelor.phoenix.bill.client.model.SalesbillInfo;
import com.calnelor.phoenix.bill.configuration.BizOrderProperties;
import com.calnelor.phoenix.bill.core.enums.BillEventType;
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.CooperateFlag;
import com.calnelor.phoenix.bill.core.enums.ProcessFlag;
import com.calnelor.phoenix.bill.core.enums.SalesBillCatalog;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.UserRole;
import com.calnelor.phoenix.bill.core.helper.IntegrationHelper;
import com.calnelor.phoenix.bill.core.tools.SqlCustomConditionUtil;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.CooperationUtils;
import com.calnelor.phoenix.bill.core.utils.DataDistributeUtils;
import com.calnelor.phoenix.bill.core.utils.HttpUtils;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.RestTemplateTools;
import com.calnelor.phoenix.bill.infrastructure.client.cooperation.CooperationIntfClient;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.PreInvoiceToBillClient;
import com.calnelor.phoenix.bill.infrastructure.usercenter.CoordinationService;
import com.calnelor.phoenix.bill.infrastructure.usercenter.CoordinationServiceImpl;
import com.calnelor.phoenix.bill.listeners.sqs.SQSQueues;
import com.calnelor.phoenix.bill.core.vo.AbandonModel;
import com.calnelor.phoenix.bill.core.vo.Settlement;
import com.calnelor.phoenix.bill.models.BillHisotryBean;
import com.calnelor.phoenix.bill.models.PageData;
import com.calnelor.phoenix.bill.models.RestAbandonReconBillRequest;
import com.calnelor.phoenix.bill.models.RestAbandonReconBillResponse;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSaleBillImportExtDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdSalesbillSourceRelDaoExt;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillInterfaceExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;
import com.calnelor.phoenix.bill.services.BillSourceService;
import com.calnelor.phoenix.bill.services.CooperationServiceKt;
import com.calnelor.phoenix.bill.services.IssueWriteBackServiceKt;
import com.calnelor.phoenix.bill.services.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderSourceRelDataService;
import com.calnelor.phoenix.bill.services.openv2.BillDetailQueryService;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.constants.PhoenixConstants;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.v2.common.errors.BizRuntimeException;

import io.vavr.control.Either;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.util.Asserts;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;

/**
 * 销方订单DB处理
 */
@Service
public class SalesbillDbManager {

    private static final Logger logger = LoggerFactory.getLogger(SalesbillDbManager.class);

    public static final String SALESBILL_LIST_KEY = "ORD_SALESBILL_ENTITY_LIST";

    public static final String SALESBILL_ITEM_LIST_KEY = "ORD_SALESBILL_ITEM_ENTITY_LIST";


    private final BizOrderItemDataService bizOrderItemDataService;
    private final BizOrderDataService bizOrderDataService;
    private OrdSaleBillImportExtDao ordSaleBillImportExtDao;
    private CooperationIntfClient cooperationIntfClient;
    private IDGenerator idGenerator;
    private DataDistributeUtils dataDistributeUtils;
    private PreInvoiceToBillClient preInvoiceToBillClient;
    private CooperationUtils cooperationUtils;
    private SplitMergeHistoryComponent splitMergeHistoryComponent;
    private OrdSalesbillSourceRelDao sourceRelDao;
    private OrdSalesbillSourceRelDaoExt relDaoExt;
    private final BizOrderSourceRelDataService bizOrderSourceRelDataService;
    private final BizOrderProperties bizOrderProperties;
    private RestTemplateTools restTemplateTools;

    /**
     * Injected lazily and used once, after batch numbers are assigned, to refresh the make-out
     * status of the affected bills.
     */
    @Autowired
    @Lazy
    private IssueWriteBackServiceKt issueWriteBackServiceKt;

    @Autowired
    @Lazy
    private SalesbillDbManager self;

    @Autowired
    CoordinationServiceImpl coordinationServiceImpl;

    @Autowired
    IntegrationHelper integrationHelper;

    @Autowired
    MqUtils mqUtils;

    @Autowired
    CoordinationService coordinationService;

    @Autowired
    CooperationServiceKt cooperationServiceKt;

    @Autowired
    private BillDetailQueryService billDetailQueryService;

    /**
     * Pool named "BillAbandonAsync". afterSalesBillsAbandonBatch submits one task per bill to it,
     * so history entries and messages are written off the caller's thread.
     */
    @Autowired
    @Qualifier("BillAbandonAsync")
    ExecutorService AbandonExecutor;

    /**
     * Source of the current user. Several queries take the group id from here when it is positive
     * and pass null otherwise.
     */
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private BillSourceService sourceService;

    /**
     * Fourteen collaborators arrive through this constructor; the remaining ones are
     * field-injected. The bizOrderServiceV2 parameter is stored as bizOrderDataService.
     */
    @Autowired
    public SalesbillDbManager(BizOrderItemDataService bizOrderItemDataService, BizOrderDataService bizOrderServiceV2, CooperationIntfClient cooperationIntfClient, IDGenerator idGenerator,
                              DataDistributeUtils dataDistributeUtils, PreInvoiceToBillClient preInvoiceToBillClient, OrdSaleBillImportExtDao ordSaleBillImportExtDao
            , CooperationUtils cooperationUtils, SplitMergeHistoryComponent splitMergeHistoryComponent, RestTemplateTools restTemplateTools, OrdSalesbillSourceRelDao sourceRelDao, OrdSalesbillSourceRelDaoExt relDaoExt, BizOrderSourceRelDataService bizOrderSourceRelDataService, BizOrderProperties bizOrderProperties) {


        this.bizOrderItemDataService = bizOrderItemDataService;
        this.bizOrderDataService = bizOrderServiceV2;
        this.ordSaleBillImportExtDao = ordSaleBillImportExtDao;
        this.cooperationIntfClient = cooperationIntfClient;
        this.idGenerator = idGenerator;
        this.dataDistributeUtils = dataDistributeUtils;
        this.preInvoiceToBillClient = preInvoiceToBillClient;
        this.cooperationUtils = cooperationUtils;
        this.splitMergeHistoryComponent = splitMergeHistoryComponent;
        this.restTemplateTools = restTemplateTools;
        this.sourceRelDao = sourceRelDao;
        this.relDaoExt = relDaoExt;
        this.bizOrderSourceRelDataService = bizOrderSourceRelDataService;
        this.bizOrderProperties = bizOrderProperties;

    }


    /**
     * 查询销售单明细
     */
    public PageData<List<OrdSalesbillItemEntity>> querySalesBillItemPage(long salesbillId, GetBillDetailInfoRequest getBillDetailInfoRequest, Integer status, Long sellerGroupId) {
        Stopwatch stopwatch = Stopwatch.createStarted();
        // The count and the page query below use the same filter, so count is the total across all
        // pages rather than the size of this page. A null status drops the status filter in both.
        long count = bizOrderItemDataService.countByCondition(criteria -> {
            criteria.andSalesbillIdEqualTo(salesbillId);
            if (Objects.nonNull(status)) {
                criteria.andStatusEqualTo(status);
            }
        }, sellerGroupId);
        // Missing paging values default to page 1 with 20 rows, so a request with neither set
        // returns at most the first 20 matching items.
        int pageNo = getBillDetailInfoRequest.getPageNo() == null ? 1 : getBillDetailInfoRequest.getPageNo();
        int pageSize = getBillDetailInfoRequest.getPageSize() == null ? 20 : getBillDetailInfoRequest.getPageSize();
        List<OrdSalesbillItemEntity> itemEntities = bizOrderItemDataService.selectByConditionWithPage(criteria -> {
            criteria.andSalesbillIdEqualTo(salesbillId);
            if (Objects.nonNull(status)) {
                criteria.andStatusEqualTo(status);
            }
        }, sellerGroupId, pageNo, pageSize);
        PageData<List<OrdSalesbillItemEntity>> pageData = new PageData<>();
        pageData.setCount(count);
        pageData.setData(itemEntities);
        stopwatch.stop();
        logger.info("querySalesBillItemPage cost time {}", stopwatch.toString());
        return pageData;
    }

    /**
     * Finds the single NORMAL bill with this number that the caller's group owns. A seller role
     * filters on the seller group and also passes groupId as the routing group id; any other role
     * filters on the purchaser group and passes null. Returns null when nothing matches and throws
     * BizRuntimeException when more than one row matches. userRole must be non-null because it is
     * unboxed for the comparison.
     */
    public BillMainInfo getBillMainInfo(Integer userRole, String salesbillNo, Long groupId, String sellerTaxNo) {
        Stopwatch stopwatch = Stopwatch.createStarted();

        List<OrdSalesbillEntity> ordSalesbillEntityList = bizOrderDataService.selectByCondition(criteria -> {
            criteria.andSalesbillNoEqualTo(salesbillNo).andStatusEqualTo(SalesBillStatus.NORMAL.value());
            // The seller tax number filter is applied only when one is given; an empty or null
            // value leaves it out.
            if (!StringUtils.isEmpty(sellerTaxNo)) {
                criteria.andSellerTaxNoEqualTo(sellerTaxNo);
            }
            if (UserRole.SELLER.intValue() == userRole.intValue()) {
                criteria.andSellerGroupIdEqualTo(groupId);
            } else {
                criteria.andPurchaserGroupIdEqualTo(groupId);
            }
        }, UserRole.SELLER.intValue() == userRole.intValue() ? groupId : null);
        if (CollectionUtils.isEmpty(ordSalesbillEntityList)) {
            return null;
        }
        if (ordSalesbillEntityList.size() > 1) {
            throw new BizRuntimeException().setMessage("查询到多条业务单");
        }
        OrdSalesbillEntity ordSalesbillEntity = ordSalesbillEntityList.get(0);
        SalesbillInfo salesbillInfo = new SalesbillInfo();
        BillMainInfo billMainInfo = new BillMainInfo();
        // Properties are copied from the entity into a fresh BillMainInfo, and that copy is what
        // the method returns.
        BeanUtils.copyProperties(ordSalesbillEntity, billMainInfo);
        salesbillInfo.setBillMainInfo(billMainInfo);
        stopwatch.stop();
        logger.info("getBillMainInfo cost time {}", stopwatch.toString());
        return billMainInfo;
    }

    /**
     * Returns the batch number of one item of the bill whose batch number is above zero, or 0L
     * when no item carries a batch. A caller can therefore treat 0 as meaning that no item of the
     * bill is batched.
     */
    public Long getSalesbillItemBatchNoBySalesbillId(Long salesbillId, Long sellerGroupId) {
        Stopwatch stopwatch = Stopwatch.createStarted();
        OrdSalesbillItemEntity ordSalesbillItemEntity = bizOrderItemDataService.selectOneByCondition(criteria ->
                criteria.andSalesbillIdEqualTo(salesbillId).andBatchNoGreaterThan(0L), sellerGroupId);
        stopwatch.stop();
        logger.info("getSalesbillItemBatchNoBySalesbillId cost time {}", stopwatch.toString());
        return ordSalesbillItemEntity == null ? 0L : ordSalesbillItemEntity.getBatchNo();
    }

    /**
     * Keeps only the listed items that are NORMAL or PRE_INVOICED; items with any other status are
     * left out of the result.
     */
    public List<OrdSalesbillItemEntity> getNormalItemsBy(List<Long> idList, Long sellerGroupId) {
        return bizOrderItemDataService.selectByCondition(criteria ->
                criteria.andSalesbillItemIdIn(idList).andStatusIn(Lists.newArrayList(BillItemStatus.NORMAL.value(), BillItemStatus.PRE_INVOICED.value())), sellerGroupId);
    }

    public List<OrdSalesbillItemEntity> queryItemByIds(List<Long> itemIds, List<Integer> status) {
        // The group id is read once, on the calling thread, before the parallel work starts, so
        // every partition query uses the same value.
        Long groupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null);
        // The map is concurrent because partitions are queried on parallel-stream threads that
        // write into it at the same time. Keying by item id collapses duplicate ids, and the
        // result order does not follow the input order.
        ConcurrentHashMap<Long, OrdSalesbillItemEntity> idItemMap = new ConcurrentHashMap<>();
        // Ids are split into chunks of partitionBatchSize. For example, 2500 ids with a size of
        // 1000 give three queries of 1000, 1000 and 500 ids, run in parallel.
        Lists.partition(itemIds, bizOrderProperties.getPartitionBatchSize()).parallelStream()
                .forEach(ids -> bizOrderItemDataService.selectByCondition(criteria -> {
                    criteria.andSalesbillItemIdIn(ids);
                    if (!CollectionUtils.isEmpty(status)) {
                        criteria.andStatusIn(status);
                    }
                }, groupId).forEach(item -> {
                    OrdSalesbillItemEntity entity = idItemMap.put(item.getSalesbillItemId(), item);
                }));
        return new ArrayList<>(idItemMap.values());
    }

    public List<OrdSalesbillEntity> queryMainByIds(List<Long> mainIds) {
        // Bills are fetched in chunks of 5000 ids, one after another. For example, 12000 ids give
        // three queries of 5000, 5000 and 2000, and the results are appended in that order.
        List<List<Long>> partition = Lists.partition(mainIds, 5000);
        List<OrdSalesbillEntity> mains = Lists.newArrayList();
        Long sellerGroupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null);
        for (List<Long> ids : partition) {
            mains.addAll(bizOrderDataService.selectBySalesbillIdList(ids, sellerGroupId));
        }
        return mains;
    }

    /**
     * 取需要的销售单
     *
     * @param salesBillIdList
     * @param salesBillStatus
     */
    public List<OrdSalesbillEntity> getNormalBillsBy(List<Long> salesBillIdList, SalesBillStatus salesBillStatus, Long sellerGroupId) {
        // Returns the listed bills whose status equals the given status. salesBillStatus must be
        // non-null, since its value() is read inside the filter.
        return bizOrderDataService.selectByCondition(criteria ->
                criteria.andSalesbillIdIn(salesBillIdList).andStatusEqualTo(salesBillStatus.value()), sellerGroupId);
    }

    /**
     * Acts as a compare-and-set: only items still in preStatus move to afterStatus. The returned
     * count lets a caller detect items that had already changed; this method does not check it.
     */
    public int updateOrdSalesbillItemEntityStatusByIds(List<Long> idSalesbillItemList, Integer preStatus, Integer afterStatus, Long sellerGroupId) {
        OrdSalesbillItemEntity updateItem = new OrdSalesbillItemEntity();
        updateItem.setStatus(afterStatus);
        updateItem.setUpdateTime(new Date());
        return bizOrderItemDataService.updateByConditionSelective(updateItem, criteria ->
                criteria.andSalesbillItemIdIn(idSalesbillItemList).andStatusEqualTo(preStatus), sellerGroupId);
    }

    /**
     * Runs in its own transaction. The filter admits only bills still at preStatus, of the given
     * business type, and in one of the five listed upload confirm states. If the affected count
     * differs from the number of ids, the RuntimeException rolls the whole update back. For
     * example, three ids where one bill is already invalid give affected 2, and no bill changes. A
     * duplicate id also makes the count fall short.
     */
    @Transactional(rollbackFor = Exception.class)
    public int abandonOrdSalesbillEntityStatusByIds(List<Long> salesbillIdList, Integer preStatus, Integer afterStatus, Long deleteToken, String businessBillType, Long updateUser, Long sellerGroupId) {
        OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
        updateEntity.setStatus(afterStatus);
        // The upload and receive confirm flags are both set to ABANDONED together with the new
        // status.
        updateEntity.setUploadConfirmFlag(SalesBillCatalog.ABANDONED.value());
        updateEntity.setReceiveConfirmFlag(SalesBillCatalog.ABANDONED.value());
        updateEntity.setDeleteToken(deleteToken);
        updateEntity.setUpdateUser(updateUser);
        updateEntity.setUpdateTime(new Date());
        int affected = bizOrderDataService.updateByConditionSelective(updateEntity,
                criteria -> {
                    criteria.andSalesbillIdIn(salesbillIdList).andStatusEqualTo(preStatus).andBusinessBillTypeEqualTo(businessBillType)
                            .andUploadConfirmFlagIn(Lists.newArrayList(SalesBillCatalog.CONFIRMING.value(), SalesBillCatalog.CHANGING.value(), SalesBillCatalog.OPPOSITE_CONFIRMING.value(), SalesBillCatalog.WAITING_MAKE_INVOICE.value(), SalesBillCatalog
                            .ALREADY_MAKE.value()));
                    // AR bills are abandoned only while nothing has been invoiced, that is, while
                    // the amount already made out without tax is zero. Other types skip this
                    // condition.
                    if (BusinessBillType.AR.getValue().equals(businessBillType)) {
                        criteria.andAlreadyMakeAmountWithoutTaxEqualTo(BigDecimal.ZERO);
                    }
                }, sellerGroupId);
        if (affected != salesbillIdList.size()) {
            throw new RuntimeException("单据批量作废失败.");
        }
        logger.info("abandonOrdSalesbillEntityStatusByIds =============== {}", salesbillIdList);
        return affected;
    }

    /**
     * Like the abandon update, but only four upload confirm states qualify (ALREADY_MAKE is not
     * among them), and the zero made-out amount applies to every business type. The confirm flags
     * are left unchanged here.
     */
    @Transactional(rollbackFor = Exception.class)
    public int deleteOrdSalesbillEntityStatusByIds(List<Long> salesbillIdList, Integer preStatus, Integer afterStatus, Long deleteToken, String businessBillType, Long updateUser, Long sellerGroupId) {
        OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
        updateEntity.setStatus(afterStatus);
        updateEntity.setDeleteToken(deleteToken);
        updateEntity.setUpdateUser(updateUser);
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        updateEntity.setUpdateTime(timestamp);
        int affected = bizOrderDataService.updateByConditionSelective(updateEntity, criteria -> criteria.andSalesbillIdIn(salesbillIdList).andStatusEqualTo(preStatus).andBusinessBillTypeEqualTo(businessBillType)
                .andUploadConfirmFlagIn(Lists.newArrayList(SalesBillCatalog.CONFIRMING.value(), SalesBillCatalog.CHANGING.value(), SalesBillCatalog.OPPOSITE_CONFIRMING.value(), SalesBillCatalog.WAITING_MAKE_INVOICE.value())).andAlreadyMakeAmountWithoutTaxEqualTo(BigDecimal.ZERO), sellerGroupId);
        logger.info("salesbillIdList--:{}, affected:{},deleteToken:{},afterStatus:{},timestamp:{}, updateUser:{},preStatus:{}, businessBillType:{}, setAlreadyMakeAmountWithoutTax:{}", salesbillIdList, affected, deleteToken, afterStatus, timestamp, updateUser, preStatus, businessBillType, BigDecimal.ZERO);
        // A count short of the id list size throws before any message is sent, so the status
        // change is rolled back and nothing is published.
        if (affected != salesbillIdList.size()) {
            throw new RuntimeException("单据批量作废失败.");
        }
        // After the update succeeds, a BILL_DELETE cooperation event with deleteStatus "9" is sent
        // for all ids. It is sent inside the transaction, so an exception from sending also rolls
        // the update back.
        List<Long> distinct_billIds = Lists.newArrayList(salesbillIdList);
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("successSalesBillIds", distinct_billIds);
        HashMap<String, Object> head = Maps.newHashMap();
        head.put("cooperationMsgAction", BillEventType.BILL_DELETE.name());
        head.put("deleteStatus", "9");
        cooperationServiceKt.sendBillCooperation(map, head);
        return affected;
    }

    /**
     * Updates items in chunks of 1000 ids and returns the summed count. An item changes only while
     * it still has preBatchNo and preStatus. It then gets the new batch number, rule id and
     * status, and its lock flag is reset to 0. For example, 2300 ids run three updates of 1000,
     * 1000 and 300. Checking the total against the id count is left to the caller.
     */
    @Transactional(rollbackFor = Exception.class)
    public int updateOrdSalesbillItemEntityBatchNoByIds(List<Long> salesbillItemIdList, Long preBatchNo, Long afterBatchNo, Long ruleId, Integer preStatus, Integer afterStatus, Long sellerGroupId) {
        logger.info("salesbillItemIdList:{}, preBatchNo:{}, afterBatchNo:{}, ruleId:{},preStatus:{},afterStatus:{}", JsonUtils.writeObjectToFastJson(salesbillItemIdList), preBatchNo, afterBatchNo, ruleId, preStatus, afterStatus);
        List<List<Long>> idsPartition = Lists.partition(salesbillItemIdList, 1000);
        int cnt = 0;
        for (List<Long> partition : idsPartition) {
            // A fresh update entity is built for each chunk, with identical values each time.
            OrdSalesbillItemEntity updateItem = new OrdSalesbillItemEntity();
            updateItem.setBatchNo(afterBatchNo);
            updateItem.setRuleId(ruleId);
            updateItem.setStatus(afterStatus);
            updateItem.setUpdateTime(new Date());
            updateItem.setLockFlag(0);
            cnt += bizOrderItemDataService.updateByConditionSelective(updateItem, criteria -> criteria
                    .andBatchNoEqualTo(preBatchNo).andSalesbillItemIdIn(partition).andStatusEqualTo(preStatus), sellerGroupId);
        }
        return cnt;
    }

    public List<Long> getSalesBillItemIdList(List<Long> salesbillIdList, Integer status, Long sellerGroupId) {
        // Only the salesbill_item_id column is selected, and distinct() removes repeated ids
        // before they are returned.
        return bizOrderItemDataService.selectFieldsByCondition(criteria ->
                criteria.andSalesbillIdIn(salesbillIdList).andStatusEqualTo(status), Lists.newArrayList("salesbill_item_id"), sellerGroupId).stream()
                .map(OrdSalesbillItemEntity::getSalesbillItemId).distinct().collect(Collectors.toList());
    }

    public List<OrdSalesbillItemEntity> getSalesBillItemList(List<Long> salesbillIdList, List<Integer> notInStatusList) {
        // Passes null as the group id, so no seller group is given to the data service for this
        // lookup.
        return bizOrderItemDataService.selectByCondition(criteria ->
                criteria.andSalesbillIdIn(salesbillIdList).andStatusNotIn(notInStatusList), null);
    }

    public OrdSalesbillItemEntity getOrdSalesbillItemEntityById(Long salesbillItemId, Long sellerGroupId) {
        return bizOrderItemDataService.selectByItemId(salesbillItemId, sellerGroupId);
    }

    public List<OrdSalesbillItemEntity> getOrdSalesbillItemEntityBySalesbillId(long salesbillId, Long sellerGroupId) {
        // Returns only the NORMAL items of the bill, not pre-invoiced or deleted ones.
        return bizOrderItemDataService.selectByCondition(criteria -> criteria.andSalesbillIdEqualTo(salesbillId).andStatusEqualTo(BillItemStatus.NORMAL.value()), sellerGroupId);
    }


    public List<OrdSalesbillItemEntity> queryItemByBillIds(List<Long> billId, Integer lockFlag, Long sellerGroupId) {
        // Always limited to NORMAL items; lockFlag narrows the result further only when it is
        // non-null.
        return bizOrderItemDataService.selectByCondition(criteria -> {
            criteria.andSalesbillIdIn(billId).andStatusEqualTo(BillItemStatus.NORMAL.value());
            if (Objects.nonNull(lockFlag)) {
                criteria.andLockFlagEqualTo(lockFlag);
            }
        }, sellerGroupId);
    }

    public List<OrdSalesbillItemEntity> getItemBySalesbillId(List<Long> salesbillIdList, Long sellerGroupId) {
        return bizOrderItemDataService.selectByCondition(criteria -> criteria.andSalesbillIdIn(salesbillIdList).andStatusEqualTo(BillItemStatus.NORMAL.value()), sellerGroupId);
    }

    public List<OrdSalesbillItemEntity> queryItemsByBillIds(List<Long> salesbillIdList, Long sellerGroupId) {
        return bizOrderItemDataService.selectByBizIdList(salesbillIdList, sellerGroupId);
    }

    public void abandonReconSalesBill(OrdSalesbillEntity main, UserInfo userInfo, String abandonRemark, String sourceType) {
        // The endpoint is built from the configured user center gateway URL followed by the
        // operator's group id and the abandon path.
        String req_url =
                bizOrderProperties.getUserCenterGatewayUrl() + userInfo.getGroupId() + "/reconciliation-bill/recon-bill/v1/abandon";
        RestAbandonReconBillRequest request = new RestAbandonReconBillRequest();
        request.setSalesbillId(main.getSalesbillId());
        request.setSalesbillNo(main.getSalesbillNo());
        request.setBusinessBillType(main.getBusinessBillType());
        request.setSellerTenantId(main.getSellerGroupId());
        request.setPurchaserTenantId(main.getPurchaserGroupId());
        request.setOpTenantId(userInfo.getGroupId());
        request.setOpUserId(userInfo.getUserId());
        request.setOpUserName(userInfo.getUserName());

        StopWatch stopWatch = new StopWatch();
        logger.info("调用协同作废对账单接口:" + main.getSalesbillNo());
        stopWatch.start();
        // The remote reconciliation abandon is called before any local change. Local work happens
        // only when it answers with code "1".
        RestAbandonReconBillResponse response =
                restTemplateTools.postEntity(request, req_url, RestAbandonReconBillResponse.class);
        stopWatch.stop();
        logger.info("调用协同作废对账单接口耗时:" + stopWatch.getTotalTimeMillis() + "ms");
        logger.debug("调用协同作废对账单接口返回结果:{}", JsonUtils.writeObjectToFastJson(response));

        StringBuilder msg = new StringBuilder();
        // On code "1" the bill is abandoned locally. If that local check fails, msg carries the
        // reason and sendBillMessage sends a failure message rather than a success. Items are
        // reloaded as NORMAL items, and the in-memory status is set to INVALID before the message
        // is built.
        if ("1".equals(response.getCode())) {
            abandonSingleSalesBill(main, userInfo, abandonRemark, msg);
            List<OrdSalesbillItemEntity> items =
                    getOrdSalesbillItemEntityBySalesbillId(main.getSalesbillId(), main.getSellerGroupId());
            main.setStatus(SalesBillStatus.INVALID.value());
            sendBillMessage(msg, main, items, userInfo, abandonRemark, sourceType);
        } else {
            // Any other code is only logged; the bill and its items are left as they were and no
            // message is sent.
            logger.info("调用协同作废对账单接口请求失败:" + response.getMessage());
        }
    }


    /**
     * Runs the pre-check, which may also delete pre-invoices, then changes the status of the ids
     * that passed and writes an abandon history entry. A failed pre-check appends its message to
     * msg and changes nothing.
     */
    private void abandonSingleSalesBill(OrdSalesbillEntity main, UserInfo userInfo, String abandonRemark,
                                        StringBuilder msg) {
        Response response = preSalesBillDeleteOrAbandon(main, main.getBusinessBillType());
        if (Response.OK.equals(response.getCode())) {
            // On OK, the result of preSalesBillDeleteOrAbandon is the list of bill ids that passed
            // preCheckAbandonBillList.
            List<Long> succOrdSalesbillIdList = (List<Long>) response.getResult();
            if (!CommonTools.isEmpty(succOrdSalesbillIdList)) {
                abandonOrdSalesbillEntityStatusByIds(succOrdSalesbillIdList, SalesBillStatus.NORMAL.value(),
                        SalesBillStatus.INVALID.value(), idGenerator.nextId(), main.getBusinessBillType(),
                        userInfo.getUserId(), main.getSellerGroupId());
                sendAbandonBillLog(main, userInfo, abandonRemark);
            }
        } else {
            msg.append(response.getMessage());
        }
    }

    /**
     * Batch variant. The business type of the first bill is used for the whole list, so the list
     * is expected to hold a single type and must be non-empty. The status update goes through self
     * with a null group id, and a history entry is written for every bill in mainList.
     */
    private void abandonSingleSalesBill(List<OrdSalesbillEntity> mainList, UserInfo userInfo, String abandonRemark,
                                        StringBuilder msg) {
        String businessBillType = mainList.get(0).getBusinessBillType();
        Response response = preSalesBillDeleteOrAbandon(mainList, businessBillType);
        if (Response.OK.equals(response.getCode())) {
            List<Long> succOrdSalesbillIdList = (List<Long>) response.getResult();
            if (!CommonTools.isEmpty(succOrdSalesbillIdList)) {
                self.abandonOrdSalesbillEntityStatusByIds(succOrdSalesbillIdList, SalesBillStatus.NORMAL.value(),
                        SalesBillStatus.INVALID.value(), idGenerator.nextId(), businessBillType, userInfo.getUserId(), null);
                mainList.forEach(main -> sendAbandonBillLog(main, userInfo, abandonRemark));
            }
        } else {
            msg.append(response.getMessage());
        }
    }

    public void salesBillAbandon(OrdSalesbillEntity main, UserInfo userInfo, String abandonRemark) {
        // Abandon is a delete-or-abandon with the INVALID status as text. Items are passed as
        // null, so they are reloaded before the message is built.
        salesBillDeleteOrAbandon(main, null, SalesBillStatus.INVALID.value().toString(), userInfo, abandonRemark);
    }

    public void salesBillDeleteOrAbandon(OrdSalesbillEntity main, List<OrdSalesbillItemEntity> items, String status,
                                         UserInfo userInfo, String abandonRemark) {
        // msg collects failure reasons from every step. When it ends up non-empty, sendBillMessage
        // publishes a failure message instead of a success.
        StringBuilder msg = new StringBuilder();
        try {
            // The cooperation check must pass before the local abandon runs. An exception anywhere
            // in these steps is caught and its message appended, so a message is still sent
            // afterwards.
            boolean b = abandonOrDeleteCooperationBill(main, status, userInfo.getUserId(), msg);
            if (b) {
                abandonSingleSalesBill(main, userInfo, abandonRemark, msg);
            }
        } catch (Exception e) {
            logger.error("出现异常：", e);
            msg.append(e.getMessage());
        }

        if (items == null) {
            items = getOrdSalesbillItemEntityBySalesbillId(main.getSalesbillId(), main.getSellerGroupId());
        }
        // The in-memory status is set to INVALID on both success and failure; the message content,
        // chosen by msg, is what tells the two apart.
        main.setStatus(SalesBillStatus.INVALID.value());
        sendBillMessage(msg, main, items, userInfo, abandonRemark, "");
    }

    /**
     * Batch delete-or-abandon that returns the collected failure text, empty when every step
     * succeeded. Because msg is shared, one failure makes every bill in the list receive a failure
     * message.
     */
    public String salesBillDeleteOrAbandon(List<OrdSalesbillEntity> mainList, String status, UserInfo userInfo,
                                           String abandonRemark, String sourceType) {
        StringBuilder msg = new StringBuilder();
        try {
            boolean b = abandonOrDeleteCooperationBill(mainList, status, userInfo.getUserId(), msg);
            if (b) {
                abandonSingleSalesBill(mainList, userInfo, abandonRemark, msg);
            }
        } catch (Exception e) {
            logger.error("出现异常：", e);
            msg.append(e.getMessage());
        }

        LogContext.setLogPoint("businessBillType", "AP");
        // NORMAL items are loaded for 100 bills per query and grouped by bill id. For example, 250
        // bills give three item queries of 100, 100 and 50 ids. A bill with no NORMAL item gets an
        // empty item list.
        Lists.partition(mainList, 100).forEach(partitionList -> {
            List<Long> salesbillIdList =
                    partitionList.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
            Map<Long, List<OrdSalesbillItemEntity>> itemMap =
                    getItemBySalesbillId(salesbillIdList, null).stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));

            partitionList.forEach(t -> {
                t.setStatus(SalesBillStatus.INVALID.value());
                sendBillMessage(msg, t, itemMap.getOrDefault(t.getSalesbillId(), Lists.newArrayList()), userInfo,
                        abandonRemark, sourceType);
            });
        });


        return msg.toString();
    }

    /**
     * Publishes the outcome of an abandon for one bill. A non-empty msg selects the failure
     * payload. Otherwise the Athena tenant list chooses between a settlement result message on the
     * IT bus and the usual success payload that lists the bill's items.
     */
    public void sendBillMessage(StringBuilder msg, OrdSalesbillEntity main, List<OrdSalesbillItemEntity> items,
                                UserInfo userInfo, String abandonRemark, String sourceType) {
        // Failure payload: the bill number with msg as its remark, plus one blank item entry. It
        // is sent with flag -1 and headers that carry no abandon remark.
        if (msg != null && !CommonTools.isEmpty(msg.toString())) {
            Map mainMap = Maps.newHashMap();
            List<Map> mainMaps = Lists.newArrayList();
            mainMap.put("salesbillNo", main.getSalesbillNo());
            mainMap.put("processRemark", msg.toString());
            mainMaps.add(mainMap);
            List<Map> itemMaps = Lists.newArrayList();
            Map itemMap = Maps.newHashMap();
            itemMap.put("salebillItemNo", "");
            itemMap.put("processRemark", "");
            itemMaps.add(itemMap);
            Map result = Maps.newHashMap();
            result.put("main", mainMaps);
            result.put("items", itemMaps);
            String remark = JsonUtils.writeObjectToFastJson(result);
            dataDistributeUtils.sendBillMessage(remark, headers(userInfo, main, null, sourceType), -1);
        } else {
            Map result = Maps.newHashMap();
            Map properties = headers(userInfo, main, abandonRemark, sourceType);
            // Sellers in the configured Athena tenant list get a settlementActionResult message
            // with result 1 on the high-priority IT bus queue. Its properties replace the standard
            // headers entirely.
            if (bizOrderProperties.getAthenaAbandonTenantIds().contains(main.getSellerGroupId())) {
                result.put("settlementNo", main.getSalesbillNo());
                result.put("status", main.getStatus());
                result.put("result", 1);
                result.put("resultMsg", "作废成功");
                properties = new HashMap<>();
                properties.put("eventType", "settlementActionResult");
                properties.put("athena.interfaceType", "settlementActionResult");
                properties.put("athena.businessNo", main.getSalesbillNo());
                properties.put("businessNo", main.getSalesbillNo());
                properties.put("platformNo", "3.0");
                properties.put("interfaceType", "ITBus");
                properties.put("systemOrig", main.getSystemOrig());
                properties.put("groupFlag", userInfo.getGroupCode());

                String message = JsonUtils.writeObjectToFastJson(result);
                mqUtils.sendNew(PhoenixConstants.IT_BUS_PRIORITY_HIGH, message, properties);
            } else {
                List<Map> mainMaps = Lists.newArrayList();
                List<Map> itemMaps = Lists.newArrayList();
                Map mainMap = Maps.newHashMap();
                mainMap.put("salesbillNo", main.getSalesbillNo());
                mainMap.put("processRemark", "作废成功");
                mainMaps.add(mainMap);
                // Items are loaded only when the caller passed none, and then only NORMAL items;
                // each one adds an entry with its item number and an empty remark. The success
                // payload goes out with flag 1.
                if (items == null) {
                    items = getOrdSalesbillItemEntityBySalesbillId(main.getSalesbillId(), main.getSellerGroupId());
                }
                items.stream().forEach(m -> {
                    Map itemMap = Maps.newHashMap();
                    itemMap.put("salesbillItemNo", m.getSalesbillItemNo());
                    itemMap.put("processRemark", "");
                    itemMaps.add(itemMap);
                });
                result.put("main", mainMaps);
                result.put("items", itemMaps);
                String remark = JsonUtils.writeObjectToFastJson(result);
                dataDistributeUtils.sendBillMessage(remark, properties, 1);
            }
        }
    }

    /**
     * Builds the message headers from the bill and the operator. The bill's status must be
     * non-null because toString() is called on it, and abandonRemark is null on the failure path.
     */
    private Map headers(UserInfo userInfo, OrdSalesbillEntity main, String abandonRemark, String sourceType) {
        Map headers = new HashMap<>();
        headers.put("systemOrig", main.getSystemOrig());
        headers.put("status", main.getStatus().toString());
        headers.put("customNo", main.getCustomerNo());
        headers.put("groupId", userInfo.getGroupId());
        headers.put("orgId", userInfo.getOrgId());
        headers.put("orgCode", userInfo.getOrgCode());
        headers.put("userId", userInfo.getUserId());
        headers.put("userName", userInfo.getUserName());
        headers.put("mobile", userInfo.getMobile());
        headers.put("businessBillType", main.getBusinessBillType());
        headers.put("abandonRemark", abandonRemark);
        headers.put("businessNo", main.getSalesbillNo());
        headers.put("sellerTaxNo", main.getSellerTaxNo());
        headers.put("purchaserTaxNo", main.getPurchaserTaxNo());
        headers.put("channel", main.getChannel());
        headers.put("sourceType", sourceType);
        headers.put("salesbillType", main.getSalesbillType());
        return headers;
    }

    /**
     * Decides whether the bill may be abandoned or deleted locally, returning false with a reason
     * in msg to stop. A null entity returns true. Cooperative AP bills ask the remote cooperation
     * service. Other bills are checked for red-letter information only when a revert rule is
     * configured for them.
     */
    public boolean abandonOrDeleteCooperationBill(OrdSalesbillEntity entity, String status, Long userId,
                                                  StringBuilder msg) {
        if (entity != null) {
            String businessBillType = entity.getBusinessBillType();
            Integer cooperateFlag = entity.getCooperateFlag();

            // 如果是协同的AP单据，则直接调用协同的作废
            if (BusinessBillType.AP.getValue().equals(businessBillType) && CooperateFlag.COOPERATE.value().intValue() == cooperateFlag.intValue()) {
                // Status "9" maps to op type 2; any other status maps to op type 1.
                int optype = "9".equals(status) ? 2 : 1;
                MsSyncAbandonOrDeleteBillRequest msSyncAbandonOrDeleteBillRequest = new MsSyncAbandonOrDeleteBillRequest();
                msSyncAbandonOrDeleteBillRequest.setOpType(optype);
                msSyncAbandonOrDeleteBillRequest.setOpUserId(userId);
                msSyncAbandonOrDeleteBillRequest.setOpUserName("phoenix");
                List<MsSyncSettlement> list = new ArrayList<>(1);
                MsSyncSettlement settlement = new MsSyncSettlement();
                settlement.setPurchaserTaxNo(entity.getPurchaserTaxNo());
                settlement.setSellerTaxNo(entity.getSellerTaxNo());
                settlement.setSettlementNo(entity.getSalesbillNo());
                list.add(settlement);
                msSyncAbandonOrDeleteBillRequest.setSettlementList(list);
                logger.info("作废协同业务单--------salesBill:{}", entity.getSalesbillNo());
                MsResponse msResponse = null;
                // In cloud mode the request goes through the cooperation client. Otherwise it is
                // posted as JSON to the configured gateway URL, with headers from getHeader using
                // the bill number as serial number.
                if (bizOrderProperties.isCloud()) {
                    msResponse = cooperationIntfClient.syncAbandonOrDelete(msSyncAbandonOrDeleteBillRequest);
                } else {
                    Map<String, String> httpHeaders = getHeader("http", entity.getSalesbillNo());
                    String json = JsonUtils.writeObjectToFastJson(msSyncAbandonOrDeleteBillRequest);
                    logger.info("rest作废业务单请求:{}", json);
                    try {
                        String doPostJson = HttpUtils.doPostJson(bizOrderProperties.getGatewayUrl(), json, httpHeaders);
                        logger.info("rest返回-----{}", doPostJson);
                        msResponse = JsonUtils.writeFastJsonToObject(doPostJson, MsResponse.class);
                    } catch (Exception e) {
                        logger.error("http 调用作废业务单异常", e);
                        msg.append("作废协同业务单异常!");
                        return false;
                    }
                }

                logger.info("作废业协同业务单返回,salesbillNo:{},response:{}", entity.getSalesbillNo(), JsonUtils.writeObjectToFastJson(msResponse));
                // 返回码为-1或1时继续走作废流程
                if (msResponse.getCode().intValue() == -1) {
                    return true;
                } else if (msResponse.getCode().intValue() == 1) {
                    return true;
                }

                msg.append(msResponse.getMessage());
                return false;

            } else {
                // The configuration lookup is keyed by seller, purchaser, bill and business type,
                // invoice type, amount with tax and both tax numbers. setReturnRule(true) is set
                // on the request as well.
                CoordinationConfigRequestModel configModel = new CoordinationConfigRequestModel();
                configModel.setSellerGroupId(entity.getSellerGroupId());
                configModel.setSellerId(entity.getSellerId());
                configModel.setPurchaserGroupId(entity.getPurchaserGroupId());
                configModel.setPurchaserId(entity.getPurchaserId());
                configModel.setSalesBillType(entity.getSalesbillType());
                configModel.setBusinessType(entity.getBusinessBillType());
                configModel.setReturnRule(true);
                configModel.setInvoiceType(entity.getInvoiceType());
                configModel.setAmountWithTax(entity.getAmountWithTax());
                configModel.setSellerTaxNo(entity.getSellerTaxNo());
                configModel.setPurchaserTaxNo(entity.getPurchaserTaxNo());
                if (coordinationServiceImpl.ifConfigureRevertBill(configModel)) {
                    BillRevertRequest request = new BillRevertRequest();
                    request.setBillIds(Lists.newArrayList(entity.getSalesbillId()));
                    String serialNo = entity.getSalesbillNo();
                    String json = JsonUtils.writeObjectToFastJson(request);
                    BillRevertResponse response =
                            integrationHelper.ifExistRed(serialNo, json, BillRevertResponse.class);
                    logger.info("判读是否红字信息请求参数:{},返回结果:{}", json, JsonUtils.writeObjectToFastJson(response));
                    // With code 1 the bill passes only if no returned entry is flagged. Any
                    // flagged entry appends a reason and returns false.
                    if (response.getCode().intValue() == 1) {
                        List<BillRevertResponse.RedModel> collect = response.getBillList().stream().filter(BillRevertResponse.RedModel::getFlag).collect(Collectors.toList());
                        if (collect.isEmpty()) {
                            return true;
                        } else {
                            msg.append("存在申请中或者已申请的红字信息编号");
                            return false;
                        }
                    }
                    // A code other than 1 appends the response message but still reaches the final
                    // return true. The caller goes ahead, and the non-empty msg turns its outgoing
                    // message into a failure.
                    msg.append(response.getMessage());
                }
                return true;
            }

        }
        return true;
    }

    /**
     * Batch form of the cooperation check. An empty or null list returns true. Cooperative AP
     * bills are sent together in one remote request, and that single answer decides for the whole
     * list. Bills outside that group pass with true.
     */
    public boolean abandonOrDeleteCooperationBill(List<OrdSalesbillEntity> entityList, String status, Long userId,
                                                  StringBuilder msg) {
        if (CollectionUtils.isEmpty(entityList)) {
            return true;
        }
        // Grouping uses equals on the cooperate flag, so a null flag places the bill in the
        // non-cooperative group instead of failing.
        Map<Boolean, List<OrdSalesbillEntity>> abandonBillMap = entityList.stream().collect(Collectors.groupingBy(r ->
                BusinessBillType.AP.getValue().equals(r.getBusinessBillType()) && CooperateFlag.COOPERATE.value().equals(r.getCooperateFlag())));
        List<OrdSalesbillEntity> cooperateApBill = abandonBillMap.getOrDefault(true, Lists.newArrayList());
        List<OrdSalesbillEntity> revertBill = abandonBillMap.getOrDefault(false, Lists.newArrayList());
        if (!CollectionUtils.isEmpty(cooperateApBill)) {
            int optype = "9".equals(status) ? 2 : 1;
            MsSyncAbandonOrDeleteBillRequest msSyncAbandonOrDeleteBillRequest = new MsSyncAbandonOrDeleteBillRequest();
            msSyncAbandonOrDeleteBillRequest.setOpType(optype);
            msSyncAbandonOrDeleteBillRequest.setOpUserId(userId);
            msSyncAbandonOrDeleteBillRequest.setOpUserName("phoenix");
            List<MsSyncSettlement> list = cooperateApBill.stream().map(r -> {
                MsSyncSettlement settlement = new MsSyncSettlement();
                settlement.setPurchaserTaxNo(r.getPurchaserTaxNo());
                settlement.setSellerTaxNo(r.getSellerTaxNo());
                settlement.setSettlementNo(r.getSalesbillNo());
                return settlement;
            }).collect(Collectors.toList());
            msSyncAbandonOrDeleteBillRequest.setSettlementList(list);
            List<String> salesbillNos = cooperateApBill.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());
            logger.info("作废协同业务单--------salesBill:{}", salesbillNos);
            MsResponse msResponse = null;
            if (bizOrderProperties.isCloud()) {
                msResponse = cooperationIntfClient.syncAbandonOrDelete(msSyncAbandonOrDeleteBillRequest);
            } else {
                // All cooperative AP bills are sent in one request; the first bill number serves
                // as the serial number in the HTTP headers.
                Map<String, String> httpHeaders = getHeader("http", salesbillNos.get(0));
                String json = JsonUtils.writeObjectToFastJson(msSyncAbandonOrDeleteBillRequest);
                logger.info("rest作废业务单请求:{}", json);
                try {
                    String doPostJson = HttpUtils.doPostJson(bizOrderProperties.getGatewayUrl(), json, httpHeaders);
                    logger.info("rest返回-----{}", doPostJson);
                    msResponse = JsonUtils.writeFastJsonToObject(doPostJson, MsResponse.class);
                } catch (Exception e) {
                    logger.error("http 调用作废业务单异常", e);
                    msg.append("作废协同业务单异常!");
                    return false;
                }
            }

            logger.info("作废业协同业务单返回,salesbillNo:{},response:{}", salesbillNos, JsonUtils.writeObjectToFastJson(msResponse));
            // 返回码为-1或1时继续走作废流程
            if (msResponse.getCode().intValue() == -1) {
                return true;
            } else if (msResponse.getCode().intValue() == 1) {
                return true;
            }

            msg.append(msResponse.getMessage());
            return false;
        }

        // 非协同单据暂不做红字校验
        if (!CollectionUtils.isEmpty(revertBill)) {
        }
        return true;
    }


    /**
     * 编辑请求头部信息
     */
    public HashMap<String, String> getHeader(String rpcType, String serialNo) {
        // Headers for the non-cloud gateway call. Authentication and action come from
        // configuration, and the timestamp is the current time formatted by DateUtil.toDateStr16.
        HashMap<String, String> requestHeaders = Maps.newHashMap();
        requestHeaders.put("Content-Type", "application/json");
        requestHeaders.put("Authentication", bizOrderProperties.getAuthentication());
        requestHeaders.put("action", bizOrderProperties.getAction());
        requestHeaders.put("rpcType", rpcType);
        requestHeaders.put("timestamp", DateUtil.toDateStr16(new Date()));
        requestHeaders.put("serialNo", serialNo);
        return requestHeaders;

    }

    /**
     * Checks one bill before abandon or delete and removes its pre-invoices. Any PRE_INVOICED item
     * whose origin is neither ORIGINAL nor VIRTUAL fails the bill, and so does a bill rejected by
     * preCheckAbandonBillList. On OK the result holds the ids that passed. A bill with no
     * pre-invoiced items passes the origin test and skips the deletion.
     */
    public Response preSalesBillDeleteOrAbandon(OrdSalesbillEntity ordSalesbillEntity, String role) {
        StringBuilder msg = new StringBuilder();
        if (ordSalesbillEntity == null) {
            msg.append("未找到可以作废的单据--");
            return Response.from(Response.Fail, msg.toString());
        }

        boolean isOriginBill = true;
        Set<Long> batchNos = Sets.newHashSet();//需要删除预制单数据
        // Only the batch_no and origin columns are read, for PRE_INVOICED items only, and
        // distinct() drops repeated rows.
        List<OrdSalesbillItemEntity> itemEntities = bizOrderItemDataService.selectFieldsByCondition(criteria ->
                criteria.andSalesbillIdEqualTo(ordSalesbillEntity.getSalesbillId()).andStatusEqualTo(BillItemStatus.PRE_INVOICED.value()), Lists.newArrayList("batch_no", "origin"), ordSalesbillEntity.getSellerGroupId())
                .stream().distinct().collect(Collectors.toList());
        for (int i = 0; i < itemEntities.size(); i++) {
            OrdSalesbillItemEntity itemEntity = itemEntities.get(i);
            if (!(BillItemOrigin.ORIGINAL.value().equals(itemEntity.getOrigin()) || BillItemOrigin.VIRTUAL.value().equals(itemEntity.getOrigin()))) {
                isOriginBill = false;
            }
            // Null and zero batch numbers are skipped. For example, items with batches 0, 17 and
            // 17 leave the set holding only 17, so one deletion covers both items.
            if (itemEntity.getBatchNo() != null && itemEntity.getBatchNo() != 0) {
                batchNos.add(itemEntity.getBatchNo());
            }
        }
        if (!isOriginBill) {
            msg.append("单据【" + ordSalesbillEntity.getSalesbillNo() + "】不是原单，请回撤后在操作");
            return Response.from(Response.Fail, msg.toString());
        }
        // The status pre-check runs before pre-invoices are deleted, so a bill that fails it keeps
        // its pre-invoices.
        List<Long> succOrdSalesbillIdList =
                preCheckAbandonBillList(Arrays.asList(ordSalesbillEntity), role);
        if (CommonTools.isEmpty(succOrdSalesbillIdList)) {
            msg.append("要作废的单子已开票或者状态发生变化--");
            return Response.from(Response.Fail, msg.toString());
        }
        // 删除预制单
        if (!CommonTools.isEmpty(new ArrayList<>(batchNos))) {
            Response response = preInvoiceToBillClient.deletePreInvoiceByBatchNo(new ArrayList<>(batchNos));
            // A Fail from the pre-invoice service stops the flow, and its message becomes the
            // failure text.
            if (Response.Fail.equals(response.getCode())) {
                return Response.from(Response.Fail, msg.append(response.getMessage()).toString());
            }
        }
        return Response.from(Response.OK, "校验通过", succOrdSalesbillIdList);
    }

    /**
     * Unlike the single-bill overload, this version looks at every item of the bills whatever its
     * status, and it judges origin and batch only from the first item returned for each bill. Its
     * pre-invoices are deleted only after preCheckAbandonBillList passes.
     */
    public Response preSalesBillDeleteOrAbandon(List<OrdSalesbillEntity> ordSalesbillEntityList, String role) {
        StringBuilder msg = new StringBuilder();
        if (CollectionUtils.isEmpty(ordSalesbillEntityList)) {
            msg.append("未找到可以作废的单据--");
            return Response.from(Response.Fail, msg.toString());
        }

        boolean isOriginBill = true;
        Set<Long> batchNos = Sets.newHashSet();//需要删除预制单数据
        // Repeated bill ids are removed before the item query. Items are read for all statuses and
        // with a null group id.
        List<Long> idList = ordSalesbillEntityList.stream().map(OrdSalesbillEntity::getSalesbillId).distinct().collect(
                Collectors.toList());
        Map<Long, List<OrdSalesbillItemEntity>> itemMap =
                bizOrderItemDataService.selectFieldsByCondition(criteria -> criteria.andSalesbillIdIn(idList),
                        Lists.newArrayList("salesbill_id", "salesbill_no", "batch_no", "origin"), (Long) null).stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));
        for (Map.Entry<Long, List<OrdSalesbillItemEntity>> entry : itemMap.entrySet()) {
            // Only the first item returned for each bill is examined. A bill without any item does
            // not appear in the map, so it passes this loop.
            OrdSalesbillItemEntity itemEntity = entry.getValue().get(0);
            if (!(BillItemOrigin.ORIGINAL.value().equals(itemEntity.getOrigin()) || BillItemOrigin.VIRTUAL.value().equals(itemEntity.getOrigin()))) {
                isOriginBill = false;
            }
            if (itemEntity.getBatchNo() != null && itemEntity.getBatchNo() != 0) {
                batchNos.add(itemEntity.getBatchNo());
            }
            // The first bill found not to be original ends the method with Fail. Batch numbers
            // collected so far are dropped, and no pre-invoice is deleted.
            if (!isOriginBill) {
                msg.append("单据【" + itemEntity.getSalesbillNo() + "】不是原单，请回撤后在操作");
                return Response.from(Response.Fail, msg.toString());
            }
        }
        List<Long> succOrdSalesbillIdList =
                preCheckAbandonBillList(ordSalesbillEntityList, role);
        if (CommonTools.isEmpty(succOrdSalesbillIdList)) {
            msg.append("要作废的单子已开票或者状态发生变化--");
            return Response.from(Response.Fail, msg.toString());
        }
        // 删除预制单
        if (!CommonTools.isEmpty(new ArrayList<>(batchNos))) {
            Response response = preInvoiceToBillClient.deletePreInvoiceByBatchNo(new ArrayList<>(batchNos));
            if (Response.Fail.equals(response.getCode())) {
                return Response.from(Response.Fail, msg.append(response.getMessage()).toString());
            }
        }

        return Response.from(Response.OK, "校验通过", succOrdSalesbillIdList);
    }

    /**
     * Returns the ids of the bills that may be abandoned or deleted, keeping the input order. A
     * bill is kept only if it is NORMAL, its type equals role, and its upload confirm flag is one
     * of the five listed states. An empty or null list gives an empty list.
     */
    public List<Long> preCheckAbandonBillList(List<OrdSalesbillEntity> ordSalesbillEntityList, String role) {
        List<Long> succBillList = Lists.newArrayList();
        if (CollectionUtils.isEmpty(ordSalesbillEntityList)) {
            return succBillList;
        }
        ordSalesbillEntityList.forEach(bill -> {
            // Bills that are not NORMAL are skipped silently and do not appear in the result.
            if (SalesBillStatus.NORMAL.value().equals(bill.getStatus())) {
                //业务类型需与角色一致，且处于允许作废的确认状态
                if (!bill.getBusinessBillType().equals(role)) {
                    // This return ends only the lambda for the current bill; the loop goes on with
                    // the next bill.
                    return;
                }
                if (!((bill.getUploadConfirmFlag().equals(SalesBillCatalog.CONFIRMING.value()))
                        || bill.getUploadConfirmFlag().equals(SalesBillCatalog.CHANGING.value())
                        || bill.getUploadConfirmFlag().equals(SalesBillCatalog.WAITING_MAKE_INVOICE.value())
                        || bill.getUploadConfirmFlag().equals(SalesBillCatalog.OPPOSITE_CONFIRMING.value())
                        || bill.getUploadConfirmFlag().equals(SalesBillCatalog.ALREADY_MAKE.value()))) {
                    return;
                }
                //AP单，或已开票不含税金额为零的单据
                if (BusinessBillType.AP.getValue().equals(bill.getBusinessBillType())
                        || bill.getAlreadyMakeAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0) {
                    //AR单，或匹配状态为空/待匹配时允许作废
                    if (BusinessBillType.AR.getValue().equals(bill.getBusinessBillType())
                            || Objects.isNull(bill.getMatchStatus()) || BillMatchStatus.WAIT_TO_MATCH.getValue().equals(bill.getMatchStatus())) {
                        // Combined effect of the two tests above: an AP bill is kept when its
                        // match status is null or WAIT_TO_MATCH, whatever has been invoiced. An AR
                        // bill is kept only when its made-out amount without tax is zero. For
                        // example, an AR bill with 100 already made out is dropped, and an AP bill
                        // in any other match state is dropped. The amount is read only for non-AP
                        // bills.
                        succBillList.add(bill.getSalesbillId());
                        return;
                    }
                }
            }
        });
        return succBillList;
    }

    /**
     * Abandons the bills directly, without the cooperation check or the pre-check. The update goes
     * through self, so its transaction commits before the history and message steps start. If any
     * bill fails the update conditions, the whole batch is rolled back and the after-steps never
     * run. role is used as the business type, and only AR passes the user's group id.
     */
    public void salesBillsAbandonBatch(List<OrdSalesbillEntity> bills, UserInfo userInfo, String role, String abandonRemark, String sourceType) {
        StopWatch watch = new StopWatch("废除耗用的时间");
        List<Long> succOrdSalesbillIdList = bills.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
        logger.info("批量作废平台单据salesBillsAbandonBatch billIds:{}", succOrdSalesbillIdList);
        watch.start();
        self.abandonOrdSalesbillEntityStatusByIds(succOrdSalesbillIdList, SalesBillStatus.NORMAL.value(),
                SalesBillStatus.INVALID.value(), idGenerator.nextId(), role, userInfo.getUserId(),
                BusinessBillType.AR.getValue().equals(role) ? Long.valueOf(userInfo.getGroupId()) : null);
        watch.stop();
        logger.info("批量作废平台单据耗时:{}ms", watch.getLastTaskTimeMillis());
        afterSalesBillsAbandonBatch(bills, userInfo, abandonRemark, sourceType);
    }

    /**
     * Each bill gets its own task on the abandon pool. A failure in one task is logged and does
     * not affect the others. sendRevert then runs on the calling thread without waiting for those
     * tasks.
     */
    public void afterSalesBillsAbandonBatch(List<OrdSalesbillEntity> bills, UserInfo userInfo, String abandonRemark, String sourceType) {
        for (OrdSalesbillEntity bill : bills) {
            AbandonExecutor.submit(() -> {
                try {
                    logger.debug("在另一个线程中入history表和发msg, {}", Thread.currentThread().getId());
                    sendAbandonBillLog(bill, userInfo, abandonRemark);
                    // The status is set in memory before the message is built, and the null msg
                    // selects the success payload.
                    bill.setStatus(SalesBillStatus.INVALID.value());
                    sendBillMessage(null, bill, null, userInfo, abandonRemark, sourceType);
                } catch (Exception e) {
                    logger.error("作废业务单同步报错-bill:{}", bill.getSalesbillNo(), e);
                }
            });
        }
        sendRevert(bills, userInfo, abandonRemark, sourceType);
    }

    /**
     * Asks the coordination service which bills have a revert rule configured, and sends an
     * abandon message to the reversion queue for each flagged bill. Whatever that answer is, a
     * BILL_ABANDON cooperation event for all bill ids, carrying sourceType, is sent afterwards.
     */
    public void sendRevert(List<OrdSalesbillEntity> bills, UserInfo userInfo, String abandonRemark, String sourceType) {
        List<Long> billIdlist = bills.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
        BillRevertResponse response = coordinationService.ifConfigureRevertBill(billIdlist, null);
        if (response.getCode().intValue() == 1) {
            List<Long> list = response.getBillList().stream()
                    .filter(item -> item.getFlag())
                    .map(BillRevertResponse.RedModel::getBillId)
                    .collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(list)) {
                List<OrdSalesbillEntity> collect =
                        bills.stream().filter(item -> list.contains(item.getSalesbillId())).collect(Collectors.toList());
                for (OrdSalesbillEntity entity : collect) {
                    String msgId = String.valueOf(entity.getSalesbillId());
                    sendAbandonMsgList(userInfo, abandonRemark, entity, msgId);
                }
            }
        }
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("successSalesBillIds", billIdlist);
        HashMap<String, Object> head = Maps.newHashMap();
        head.put("cooperationMsgAction", BillEventType.BILL_ABANDON.name());
        head.put("sourceType", sourceType);
        cooperationServiceKt.sendBillCooperation(map, head);
    }


    /**
     * Publishes one abandon request for a single bill to the reversion cooperation queue. The bill
     * id is the message id, the bill number is the only settlement number, and purchaserCode
     * carries the bill's seller group id.
     */
    public void sendAbandonMsgList(UserInfo userInfo, String abandonRemark, OrdSalesbillEntity entity, String msgId) {
        List<String> nolist = Lists.newArrayList(entity.getSalesbillNo());
        logger.info("接口上传批量作废salesBillNo:{}", entity.getSalesbillNo());
        AbandonModel abandonModel = new AbandonModel();
        abandonModel.setAction("abandon");
        abandonModel.setMsgId(msgId);
        abandonModel.setPurchaserCode(String.valueOf(entity.getSellerGroupId()));
        Settlement settlement = new Settlement();
        settlement.setSettlementNo(nolist);
        abandonModel.setSettlement(settlement);
        abandonModel.setRemark(abandonRemark);
        String json = JsonUtils.writeObjectToFastJson(abandonModel);
        HashMap<String, String> headers = Maps.newHashMap();
        headers.put("businessNo", entity.getSalesbillNo());
        headers.put("customerNo", entity.getCustomerNo());
        headers.put("sellerGroupId", String.valueOf(entity.getSellerGroupId()));
        headers.put("purchaseGroupId", String.valueOf(entity.getPurchaserGroupId()));
        headers.put("userId", String.valueOf(userInfo.getUserId()));
        headers.put("userName", userInfo.getUserName());
        mqUtils.send(SQSQueues.REVERSION_COOPERATION_ABANDON_BILL, json, headers);
    }

    /**
     * Returns true when every item found has a batch number of zero or less and is NORMAL, and
     * false at the first item that is not. An empty id list or no rows found also gives true. For
     * example, items (batch 0, NORMAL) and (batch 12, PRE_INVOICED) give false. The batch number
     * must be non-null because it is unboxed.
     */
    public boolean checkRollbackIsError(List<Long> salesbillItemIdList, Long sellerGroupId) {
        if (CollectionUtils.isEmpty(salesbillItemIdList)) {
            return true;
        }
        List<OrdSalesbillItemEntity> ordSalesbillItemEntityList =
                bizOrderItemDataService.selectByItemIdList(salesbillItemIdList, sellerGroupId);
        if (!CollectionUtils.isEmpty(ordSalesbillItemEntityList)) {
            for (OrdSalesbillItemEntity ordSalesbillItemEntity : ordSalesbillItemEntityList) {
                if (ordSalesbillItemEntity.getBatchNo() <= 0
                        && ordSalesbillItemEntity.getStatus().equals(BillItemStatus.NORMAL.value())) {
                    continue;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Builds one preview invoice request per split group, then moves each group's items from batch
     * 0 and NORMAL to the group's batch number and PRE_INVOICED. A count mismatch for any group
     * throws, rolling back every group. Each group's list must be non-empty, since its first
     * detail supplies the bill, invoice type and purchaser data.
     */
    @Transactional(rollbackFor = Exception.class)
    @ReceiptAdapter
    public List<BatchMakePreviewInvoiceInfo> generatorOrdSalesbillItemEntityBatchNo(List<SplitGroup> splitGroupList,
                                                                                    Long tempRuleId) {
        logger.debug("splitGroupList:{}", JsonUtils.writeObjectToFastJson(splitGroupList));
        List<BatchMakePreviewInvoiceInfo> batchMakePreviewInvoiceInfoList = Lists.newArrayList();
        Set<Long> bizOrderIdSet = Sets.newHashSet();
        for (SplitGroup splitGroup : splitGroupList) {
            BatchMakePreviewInvoiceInfo batchMakePreviewInvoiceInfo = new BatchMakePreviewInvoiceInfo();
            BatchNoMergeInfo batchNoMergeInfo = new BatchNoMergeInfo();
            batchNoMergeInfo.setBatchNo(splitGroup.getBatchNo());
            batchNoMergeInfo.setMergeType(splitGroup.getMergeType());
            batchMakePreviewInvoiceInfo.setBatchNoMergeInfo(batchNoMergeInfo);
            // A non-null tempRuleId overrides the rule id of every group.
            batchMakePreviewInvoiceInfo.setRuleId(null == tempRuleId ? splitGroup.getRuleId() : tempRuleId);

            OrdSalesbillVO ordSalesbillVO = splitGroup.getList().get(0).getOrdSalesbillVO();
            // The invoice type derived from the group's first detail is written onto that detail's
            // bill VO, and from there onto each item VO below. These are the caller's objects, so
            // they are modified in place.
            ordSalesbillVO.setInvoiceType(SalesbillMergeAndSplitManager.getInvoiceType(splitGroup.getList().get(0)));
            batchMakePreviewInvoiceInfo.setMakingReason(ordSalesbillVO.getMakingReason());

            List<OrdSalesbillItemVO> ordSalesbillItemVOList = Lists.newArrayList();
            for (OrdSalesbillDetailVO ordSalesbillDetailVO : splitGroup.getList()) {
                OrdSalesbillItemVO billItemVO = ordSalesbillDetailVO.getOrdSalesbillItemVO();
                billItemVO.setInvoiceType(ordSalesbillVO.getInvoiceType());
                ordSalesbillItemVOList.add(billItemVO);
                // Bill ids from every group are collected for the make-out status refresh at the
                // end.
                bizOrderIdSet.add(ordSalesbillDetailVO.getOrdSalesbillVO().getSalesbillId());
            }

            List<Long> salesbillItemIdList = Lists.newArrayList();
            splitGroup.getList().forEach(item -> {
                salesbillItemIdList.add(item.getOrdSalesbillItemVO().getSalesbillItemId());
            });
            // Repeated item ids are removed. For example, three details where two share an item id
            // give two ids, and the update below must then affect exactly two rows.
            batchMakePreviewInvoiceInfo.setBatchSalesbillItemIdList(salesbillItemIdList.stream().distinct().collect(Collectors.toList()));
            batchMakePreviewInvoiceInfo.setSalesbillId(splitGroup.getList().get(0).getOrdSalesbillVO().getSalesbillId());
            PurchaseInfo purchaseInfo = new PurchaseInfo();
            BeanUtils.copyProperties(splitGroup.getList().get(0).getOrdSalesbillVO(), purchaseInfo);
            batchMakePreviewInvoiceInfo.setPurchaseInfo(purchaseInfo);

            batchMakePreviewInvoiceInfoList.add(batchMakePreviewInvoiceInfo);
        }

        logger.debug("batchMakePreviewInvoiceInfoList:{}", JsonUtils.writeObjectToFastJson(batchMakePreviewInvoiceInfoList));
        // The seller group id of the first group's first detail is used for every group's update.
        Long sellerGroupId = splitGroupList.stream().findFirst().map(splitGroup -> splitGroup.getList().get(0).getOrdSalesbillVO().getSellerGroupId()).orElse(null);
        batchMakePreviewInvoiceInfoList.forEach(batchInfo -> {
            //更新状态为预制发票并更新批次号
            int affected = updateOrdSalesbillItemEntityBatchNoByIds(batchInfo.getBatchSalesbillItemIdList(), 0L,
                    batchInfo.getBatchNoMergeInfo().getBatchNo(), batchInfo.getRuleId(),
                    BillItemStatus.NORMAL.value(),
                    BillItemStatus.PRE_INVOICED.value(), sellerGroupId);
            if (affected != batchInfo.getBatchSalesbillItemIdList().size()) {
                logger.info("生成批次号失败 batchNo:{} itemIds {}", batchInfo.getBatchNoMergeInfo().getBatchNo(), JsonUtils.writeObjectToFastJson(batchInfo.getBatchSalesbillItemIdList()));
                throw new RuntimeException("单据开票:生成批次号失败.");
            }
        });
        // 更新相关业务单的开票状态
        issueWriteBackServiceKt.queryAndUpdateBizOrderMakeOutStatus(Lists.newArrayList(bizOrderIdSet).stream().filter(Objects::nonNull).collect(Collectors.toList()), sellerGroupId);
        return batchMakePreviewInvoiceInfoList;
    }

    public List<OrdSalesbillEntity> getOrdSalesbill(List<Long> salesbillIds, Long sellerGroupId) {
        return bizOrderDataService.selectBySalesbillIdList(salesbillIds, sellerGroupId);
    }

    public OrdSalesbillEntity getOrdSalesbill(long salesbillId, Long sellerGroupId) {
        return bizOrderDataService.selectBySalesbillId(salesbillId, sellerGroupId);
    }


    private void sendAbandonBillLog(OrdSalesbillEntity bill, UserInfo userInfo, String abandonRemark) {
        sendAbandonBillLog(bill.getSalesbillNo(), bill.getSalesbillId(), userInfo, abandonRemark);
    }

    /**
     * Writes one ABANDON history entry for the bill. Its text is the operation description
     * followed by the remark; a null remark is appended as the text "null", as StringBuilder does.
     */
    public void sendAbandonBillLog(String salesbillNo, Long salesbillId, UserInfo userInfo, String abandonRemark) {
        StringBuilder sb = new StringBuilder();
        String opertionDesc = cooperationUtils.getOpertionDesc(salesbillNo, BillOperationType.ABANDON);
        sb.append(opertionDesc).append(abandonRemark);
        List<BillHisotryBean> billHisotryBeans = Lists.newArrayList();
        billHisotryBeans.add(cooperationUtils.getBillHisotryBean(salesbillId, BillOperationType.ABANDON, sb.toString(),
                    userInfo.getUserId()));
        SplitAndMergeHistoryOperationBean historyOperationBean = new SplitAndMergeHistoryOperationBean();
        historyOperationBean.setBillItemOperation(BillOperationType.ABANDON);
        historyOperationBean.setHisotryBeans(billHisotryBeans);
        splitMergeHistoryComponent.billHitoryOper(historyOperationBean, userInfo);
    }

    /**
     * Finds bills by number and business type. AR filters on the seller group and passes groupId
     * as the routing group id; other types filter on the purchaser group and pass null. A null
     * status falls back to BillItemStatus.NORMAL's value.
     */
    public List<OrdSalesbillEntity> queryByBillNo(List<String> billNos, String billCategoryType, Long groupId,
                                                  Integer status) {
        return bizOrderDataService.selectByCondition(criteria -> {
            criteria.andSalesbillNoIn(billNos).andBusinessBillTypeEqualTo(billCategoryType);
            if (BusinessBillType.AR.getValue().equals(billCategoryType)) {
                criteria.andSellerGroupIdEqualTo(groupId);
            } else {
                criteria.andPurchaserGroupIdEqualTo(groupId);
            }
            if (Objects.nonNull(status)) {
                criteria.andStatusEqualTo(status);
            } else {
                criteria.andStatusEqualTo(BillItemStatus.NORMAL.value());
            }
        }, BusinessBillType.AR.getValue().equals(billCategoryType) ? groupId : null);
    }

    /**
     * Finds bills by number alone, without any status filter. A non-blank taxNo filters on the
     * seller tax number for AR and on the purchaser tax number otherwise. Only AR passes groupId
     * as the routing group id.
     */
    public List<OrdSalesbillEntity> queryByBillNo(List<String> billNos, String billCategoryType, String taxNo,
                                                  Long groupId) {
        return bizOrderDataService.selectByCondition(criteria -> {
            criteria.andSalesbillNoIn(billNos);
            if (BusinessBillType.AR.getValue().equals(billCategoryType)) {
                if (StringUtils.isNotBlank(taxNo)) {
                    criteria.andSellerTaxNoEqualTo(taxNo);
                }
            } else {
                if (StringUtils.isNotBlank(taxNo)) {
                    criteria.andPurchaserTaxNoEqualTo(taxNo);
                }
            }
        }, BusinessBillType.AR.getValue().equals(billCategoryType) ? groupId : null);
    }

    public List<String> queryByImportBatchNo(Long batchNo, String billCategoryType, Long groupId) {
        OrdSalesbillInterfaceExample example = new OrdSalesbillInterfaceExample();
        OrdSalesbillInterfaceExample.Criteria criteria = example.createCriteria();
        criteria.andImportBatchNoEqualTo(batchNo);
        criteria.andBusinessBillTypeEqualTo(billCategoryType);
        if (BusinessBillType.AR.getValue().equals(billCategoryType)) {
            criteria.andSellerGroupIdEqualTo(groupId);
        } else {
            criteria.andPurchaserGroupIdEqualTo(groupId);
        }
        criteria.andProcessFlagEqualTo(ProcessFlag.SUCCESS.value());
        logger.info("batch:{},billCategoryType:{},groupId:{}", batchNo, billCategoryType, groupId);
        // The result comes from the ext DAO, given the batch number, type and group id.
        return ordSaleBillImportExtDao.queryByBatchReturnBillNos(batchNo, billCategoryType, groupId);
    }

    /**
     * An empty or null id list returns 0 without a query. A non-null issueStatus limits the update
     * to bills still in that make-out status.
     */
    public int updateBillEntities(List<Long> billIds, Integer issueStatus, OrdSalesbillEntity entity, Long sellerGroupId) {
        if (CollectionUtils.isEmpty(billIds)) {
            return 0;
        }
        return bizOrderDataService.updateByConditionSelective(entity, criteria -> {
            criteria.andSalesbillIdIn(billIds);
            if (Objects.nonNull(issueStatus)) {
                criteria.andMakeoutStatusEqualTo(issueStatus);
            }
        }, sellerGroupId);
    }

    public int updateBillItemEntities(OrdSalesbillItemEntity itemEntity, List<Long> itemIds, Long sellerGroupId) {
        return bizOrderItemDataService.updateByConditionSelective(itemEntity, criteria ->
                criteria.andSalesbillItemIdIn(itemIds), sellerGroupId);

    }

    public Long countItemByBillIds(List<Long> billIds) {
        // Counts items of any status, with a null group id.
        return bizOrderItemDataService.countByCondition(criteria -> criteria.andSalesbillIdIn(billIds), null);
    }

    /**
     * Bill numbers take precedence over ids. When numbers are given and match bills (default role
     * AP, NORMAL status), their ids replace targetBillIds. Numbers that match nothing leave the
     * given ids in place. With neither ids nor item ids the method returns an empty list.
     * Otherwise both filters apply together, and only relations with the NORMAL status value are
     * returned.
     */
    public List<OrdSalesbillSourceRelEntity> querySourceRelByTargetInfo(List<Long> targetBillIds, List<String> targetBillNos,
                                                                        List<Long> targetBillItemIds, Long tenantId,
                                                                        String accountRole) {
        OrdSalesbillSourceRelExample example = new OrdSalesbillSourceRelExample();
        OrdSalesbillSourceRelExample.Criteria criteria = example.createCriteria();

        if (!CollectionUtils.isEmpty(targetBillNos)) {
            if (Objects.isNull(accountRole)) {
                accountRole = "AP";
            }
            List<OrdSalesbillEntity> entities = queryByBillNo(targetBillNos, accountRole, tenantId, null);
            if (!CollectionUtils.isEmpty(entities)) {
                targetBillIds =
                        entities.stream().map(e -> e.getSalesbillId()).collect(Collectors.toList());
            }
        }

        if (CollectionUtils.isEmpty(targetBillIds) && CollectionUtils.isEmpty(targetBillItemIds)) {
            return Lists.newArrayList();
        }
        if (!CollectionUtils.isEmpty(targetBillIds)) {
            criteria.andTargetSalesbillIdIn(targetBillIds);
        }
        if (!CollectionUtils.isEmpty(targetBillItemIds)) {
            criteria.andTargetSalesbillItemIdIn(targetBillItemIds);
        }

        criteria.andRelStatusEqualTo(BillItemStatus.NORMAL.value());
        return sourceRelDao.selectByExample(example);
    }

    /**
     * Mirrors the target lookup on the source side. Bill numbers are resolved only to bills whose
     * status equals BillItemStatus.DELETED's value; ids and item ids then combine with AND on
     * relations in NORMAL status.
     */
    public List<OrdSalesbillSourceRelEntity> querySourceRelBySourceInfo(List<Long> sourceBillIds, List<String> sourceBillNos,
                                                                        List<Long> sourceBillItemIds, Long tenantId,
                                                                        String accountRole) {
        OrdSalesbillSourceRelExample example = new OrdSalesbillSourceRelExample();
        OrdSalesbillSourceRelExample.Criteria criteria = example.createCriteria();

        if (!CollectionUtils.isEmpty(sourceBillNos)) {
            if (Objects.isNull(accountRole)) {
                accountRole = "AP";
            }
            List<OrdSalesbillEntity> entities = queryByBillNo(sourceBillNos, accountRole, tenantId, BillItemStatus.DELETED.value());
            if (!CollectionUtils.isEmpty(entities)) {
                sourceBillIds =
                        entities.stream().map(e -> e.getSalesbillId()).collect(Collectors.toList());
            }
        }

        if (CollectionUtils.isEmpty(sourceBillIds) && CollectionUtils.isEmpty(sourceBillItemIds)) {
            return Lists.newArrayList();
        }
        if (!CollectionUtils.isEmpty(sourceBillIds)) {
            criteria.andSourceSalesbillIdIn(sourceBillIds);
        }
        if (!CollectionUtils.isEmpty(sourceBillItemIds)) {
            criteria.andSourceSalesbillItemIdIn(sourceBillItemIds);
        }

        criteria.andRelStatusEqualTo(BillItemStatus.NORMAL.value());
        return sourceRelDao.selectByExample(example);
    }

    /**
     * Resolves source bill numbers to deleted bills the same way as querySourceRelBySourceInfo,
     * then asks the ext DAO for the targets of those source ids. No ids gives an empty list.
     */
    public List<OrdSalesbillSourceRelEntity> queryTargetInfo(List<Long> sourceBillIds, List<String> sourceBillNos,
                                                             Long tenantId, String accountRole) {
        if (!CollectionUtils.isEmpty(sourceBillNos)) {
            if (Objects.isNull(accountRole)) {
                accountRole = "AP";
            }
            List<OrdSalesbillEntity> entities = queryByBillNo(sourceBillNos, accountRole, tenantId, BillItemStatus.DELETED.value());
            if (!CollectionUtils.isEmpty(entities)) {
                sourceBillIds =
                        entities.stream().map(e -> e.getSalesbillId()).collect(Collectors.toList());
            }
        }

        if (CollectionUtils.isEmpty(sourceBillIds)) {
            return Lists.newArrayList();
        }

        return relDaoExt.queryTargetBillIdBySourceBillIds(sourceBillIds);
    }

    public List<OrdSalesbillSourceRelEntity> querySource(Long targetBillId, Integer size, Long bizorderId) {
        OrdSalesbillSourceRelExample example = new OrdSalesbillSourceRelExample();
        OrdSalesbillSourceRelExample.Criteria criteria = example.createCriteria();
        criteria.andTargetSalesbillIdEqualTo(targetBillId);
        if (Objects.nonNull(size)) {
            example.setLimit(0);
            example.setOffset(size);
        }
        // Rows come back in ascending source bill id, and a non-null bizorderId returns only rows
        // above it. Passing the last id seen continues after that row.
        example.setOrderByClause("source_salesbill_id asc");
        if (Objects.nonNull(bizorderId)) {
            criteria.andSourceSalesbillIdGreaterThan(bizorderId);
        }
        return sourceRelDao.selectByExample(example);
    }

    public List<OrdSalesbillItemEntity> queryItems(List<Long> billItemIds, Long sellerGroupId) {
        return bizOrderItemDataService.selectByItemIdList(billItemIds, sellerGroupId);
    }

    public List<OrdSalesbillSourceRelEntity> queryDistinctBySourceBillId(List<Long> billIds) {
        return relDaoExt.queryDistinctBySourceBillIds(billIds);
    }

    public List<OrdSalesbillSourceRelEntity> queryDistinctByTargetBillId(List<Long> targetBillIds) {
        return relDaoExt.queryDistinctByTargetBillIds(targetBillIds);
    }

    public Long countItemByBillIdsAndStatus(List<Long> billIds, List<Integer> status, Long sellerGroupId) {
        return bizOrderItemDataService.countByCondition(
                criteria -> criteria.andSalesbillIdIn(billIds).andStatusIn(status), sellerGroupId);
    }

    /**
     * Applies only to AP bills whose channel is in the configured limited-rollback list, and then
     * runs the rollback with source validation on. For every other bill it returns null, so
     * callers must handle null.
     */
    @Transactional(rollbackFor = Exception.class)
    @Nullable
    public Response limitedAPRollBack(UserInfo user, Long salesbillId, OrdSalesbillEntity salesbill) {
        if ("AP".equals(salesbill.getBusinessBillType()) && bizOrderProperties.getLimitedRollbackTenantIds().contains(salesbill.getChannel())) {
            // 还原AP原单和原单明细
            Either<String, String> eitherResult = combinationBillRollBack(user, salesbillId, salesbill, true);
            if (eitherResult.isRight()) {
                return Response.ok(eitherResult.get());
            }
            return Response.failed(eitherResult.getLeft());
        }
        return null;
    }

    /**
     * Reverses an AP bill built from source bills. The source bills return to NORMAL with delete
     * token 0, their DELETED items to NORMAL, and their relations from status 1 to 0. The AP bill
     * itself becomes INVALID, with both confirm flags ABANDONED and the current time in
     * milliseconds as delete token, and its NORMAL items become ABANDONED. Left holds a failure
     * reason and Right the success text.
     */
    public Either<String, String> combinationBillRollBack(UserInfo user, Long salesbillId,
                                                          OrdSalesbillEntity salesbill,
                                                          Boolean validateSourceRelation) {
        // 1.判断是否为AP单,不是则回撤失败
        if (!StringUtils.equalsIgnoreCase("AP", salesbill.getBusinessBillType())) {
            return Either.left("只支持AP单据撤销操作");
        }
        // 2.获取AP单的原单的信息
        QueryByTargetInfoRequest request = new QueryByTargetInfoRequest();
        request.setTargetBillIds(Lists.newArrayList(salesbillId));
        // Each relationship supplies one source bill id, one source item id and one relation id.
        // The sets drop repeats, since several relations can share a source bill.
        List<BillSourceRelationship> billSourceRelationshipList = sourceService.getBillSourceRelationships(request);
        // 3.还原原单信息
        Set<Long> sourceBillIds = new HashSet<>();
        Set<Long> sourceBillItemIds = new HashSet<>();
        Set<Long> sourceRelIds = new HashSet<>();
        billSourceRelationshipList.forEach(billSourceRelationship -> {
            sourceBillIds.add(billSourceRelationship.getSourceSalesbillId());
            sourceBillItemIds.add(billSourceRelationship.getSourceSalesbillItemId());
            sourceRelIds.add(billSourceRelationship.getSourceSalesbillRelId());
        });

        LogContext.setLogPoint("validateSourceRelation", validateSourceRelation);
        // With validation on, an AP bill without source relations is rejected before anything is
        // written. With it off, such a bill skips the restore step and is still abandoned.
        if (validateSourceRelation) {
            if (CollectionUtils.isEmpty(sourceBillIds)) {
                return Either.left("AP单据没有原单关系,不支持回撤.");
            }
        }
        if (!CollectionUtils.isEmpty(sourceBillIds)) {
            OrdSalesbillEntity updateEntity = new OrdSalesbillEntity();
            updateEntity.setStatus(SalesBillStatus.NORMAL.value());
            updateEntity.setDeleteToken(0L);
            updateEntity.setUpdateUser(user.getUserId());
            updateEntity.setUpdateTime(new Date());
            bizOrderDataService.updateByConditionSelective(updateEntity,
                    criteria -> criteria.andSalesbillIdIn(Lists.newArrayList(sourceBillIds)), salesbill.getSellerGroupId());

            OrdSalesbillItemEntity updateItem1 = new OrdSalesbillItemEntity();
            updateItem1.setStatus(BillItemStatus.NORMAL.value());
            updateItem1.setUpdateTime(new Date());
            bizOrderItemDataService.updateByConditionSelective(updateItem1,
                    criteria -> criteria.andSalesbillItemIdIn(Lists.newArrayList(sourceBillItemIds))
                            .andStatusEqualTo(BillItemStatus.DELETED.value()), salesbill.getSellerGroupId());

            OrdSalesbillSourceRelEntity updateSourceRel = new OrdSalesbillSourceRelEntity();
            updateSourceRel.setRelStatus(0);
            bizOrderSourceRelDataService.updateByConditionSelective(updateSourceRel,
                    criteria -> criteria.andSourceSalesbillRelIdIn(Lists.newArrayList(sourceRelIds))
                            .andRelStatusEqualTo(1), salesbill.getSellerGroupId());
        }

        // 4.作废当前AP单
        OrdSalesbillEntity updateAbandonEntity = new OrdSalesbillEntity();
        updateAbandonEntity.setStatus(SalesBillStatus.INVALID.value());
        updateAbandonEntity.setUploadConfirmFlag(SalesBillCatalog.ABANDONED.value());
        updateAbandonEntity.setReceiveConfirmFlag(SalesBillCatalog.ABANDONED.value());
        updateAbandonEntity.setDeleteToken(System.currentTimeMillis());
        updateAbandonEntity.setUpdateUser(user.getUserId());
        updateAbandonEntity.setUpdateTime(new Date());
        bizOrderDataService.updateByIdSelective(updateAbandonEntity, salesbillId, salesbill.getSellerGroupId());
        // 作废当前AP单明细
        List<Long> targetSalesBillItemIds = bizOrderItemDataService.selectFieldsByCondition(criteria ->
                criteria.andSalesbillIdEqualTo(salesbillId).andStatusEqualTo(BillItemStatus.NORMAL.value()), Lists.newArrayList(
                "salesbill_item_id"), salesbill.getSellerGroupId()).stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toList());
        if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(targetSalesBillItemIds)) {
            OrdSalesbillItemEntity updateItem2 = new OrdSalesbillItemEntity();
            updateItem2.setStatus(BillItemStatus.ABANDONED.value());
            updateItem2.setUpdateTime(new Date());
            bizOrderItemDataService.updateByConditionSelective(updateItem2,
                    criteria -> criteria.andSalesbillItemIdIn(targetSalesBillItemIds).andStatusEqualTo(BillItemStatus.NORMAL.value()), salesbill.getSellerGroupId());
        }
        return Either.right("回撤成功");
    }

    @ReceiptAdapter
    public List<OrdSalesbillItemEntity> selectItemByBatchNos(List<Long> batchNos) {
        List<OrdSalesbillItemEntity> items = Lists.newArrayList();
        Long itemId = 0L;
        while (true) {
            Long finalItemId = itemId;
            // Reads items in pages of 2500 ordered by item id, using the last id of each page as
            // the cursor for the next. For example, 6000 items give pages of 2500, 2500 and 1000,
            // then an empty page that ends the loop after four queries. The group id is read from
            // the current user for each page.
            List<OrdSalesbillItemEntity> itemEntities = bizOrderItemDataService.selectByConditionWithPageAndSort(criteria ->
                            criteria.andBatchNoIn(batchNos).andSalesbillItemIdGreaterThan(finalItemId),
                    Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null), 1, 2500, "salesbill_item_id asc");
            if (CollectionUtils.isEmpty(itemEntities)) {
                break;
            }
            items.addAll(itemEntities);
            itemId = itemEntities.get(itemEntities.size() - 1).getSalesbillItemId();
        }
        if (!CollectionUtils.isEmpty(items)) {
            // Item ids are unique here because the cursor only moves forward, so toMap meets no
            // duplicate key. The map values are the same objects as in items, so the business
            // content set below shows up in the returned list.
            Map<Long, OrdSalesbillItemEntity> collect = items.stream().collect(Collectors.toMap(k -> k.getSalesbillItemId(), v -> v));
            Map<Long, List<Map<String, String>>> businessContentMap =
                    billDetailQueryService.getBusinessContentMap(new ArrayList<>(collect.keySet()));
            if (!CollectionUtils.isEmpty(businessContentMap)) {
                collect.entrySet().forEach(m -> {
                    OrdSalesbillItemEntity item = m.getValue();
                    Long salesbillItemId = item.getSalesbillItemId();
                    item.setSpecialAdditionStr(JsonUtils.writeObjectToFastJson(businessContentMap.get(salesbillItemId)));
                });
            }
        }
        return items;
    }

    @ReceiptAdapter
    public List<OrdSalesbillEntity> selectBillByIdAndSort(List<Long> billIds, SearchSort searchSort) {
        // Order clause: with a null searchSort none is given. An empty sort list falls back to the
        // main sort alone; otherwise the sort list is joined.
        return bizOrderDataService.selectByConditionWithSort(
                criteria -> criteria.andSalesbillIdIn(billIds),
                Objects.nonNull(searchSort) ? org.apache.commons.collections4.CollectionUtils.isEmpty(searchSort.getSearchSort()) ?
                        SqlCustomConditionUtil.joinOrderByClause(Lists.newArrayList(searchSort.getMainSort())) :
                        SqlCustomConditionUtil.joinOrderByClause(searchSort.getSearchSort()) : null,
                Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null));

    }

    @Transactional(rollbackFor = Exception.class)
    public void lockItem(List<Long> itemIds, Long sellerGroupId) {
        if (CollectionUtils.isEmpty(itemIds)) {
            return;
        }
        // Locks only items still unlocked, in chunks of partitionBatchSize. If any item
        // was already locked or missing, or an id appears twice, the total falls short and
        // Asserts.check throws.
        List<List<Long>> partitionList = Lists.partition(itemIds, bizOrderProperties.getPartitionBatchSize());
        // A single update entity with lock flag 1 is reused for every chunk.
        OrdSalesbillItemEntity item = new OrdSalesbillItemEntity();
        item.setLockFlag(1);
        AtomicInteger updateTotal = new AtomicInteger();
        partitionList.stream().forEach(pItemIds -> {
            updateTotal.addAndGet(bizOrderItemDataService.updateByConditionSelective(item,
                    criteria -> criteria.andSalesbillItemIdIn(pItemIds).andLockFlagEqualTo(0), sellerGroupId));
        });
        // Asserts.check throws IllegalStateException, and rollbackFor = Exception.class undoes the
        // chunks already locked. For example, five ids with one already locked update four, so
        // nothing stays locked.
        Asserts.check(itemIds.size() == updateTotal.get(), "锁定明细失败，明细状态已变更.");
    }

    /**
     * Mirror of lockItem: only locked items are unlocked, in chunks of partitionBatchSize. The
     * group id comes from the current user, and any shortfall throws and rolls back every chunk.
     */
    @Transactional(rollbackFor = Exception.class)
    public void unLockItem(List<Long> itemIds) {
        if (CollectionUtils.isEmpty(itemIds)) {
            return;
        }
        OrdSalesbillItemEntity item = new OrdSalesbillItemEntity();
        item.setLockFlag(0);
        AtomicInteger updateTotal = new AtomicInteger();
        List<List<Long>> partitionList = Lists.partition(itemIds, bizOrderProperties.getPartitionBatchSize());
        partitionList.stream().forEach(pItemIds -> {
            updateTotal.addAndGet(bizOrderItemDataService.updateByConditionSelective(item,
                    criteria -> criteria.andSalesbillItemIdIn(pItemIds).andLockFlagEqualTo(1), Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null)));
        });
        Asserts.check(itemIds.size() == updateTotal.get(), "解锁明细失败，明细状态已变更.");
    }


    @Transactional(rollbackFor = Exception.class)
    public void updateItemByBatchNo(List<Long> batchNos, Long sellerGroupId) {
        OrdSalesbillItemExample updateExample = new OrdSalesbillItemExample();
        updateExample.createCriteria().andBatchNoIn(batchNos);
        OrdSalesbillItemEntity updateEntity = new OrdSalesbillItemEntity();
        updateEntity.setBatchNo(0L);
        updateEntity.setRuleId(0L);
        updateEntity.setUpdateTime(new Date());
        bizOrderItemDataService.updateByConditionSelective(updateEntity, criteria1 -> criteria1.andBatchNoIn(batchNos), sellerGroupId);
    }
}
