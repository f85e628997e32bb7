/*
 * Splits one sales-bill item into several, merges selected items within one bill or across bills,
 * and computes automatic merges in memory. For manual split and merge, a preview method checks
 * state and permissions. The public entry then locks the affected bill ids through redisLockHolder
 * and calls processSplitBillItem or processMergeBillItem through the lazy self proxy, so their
 * transactions apply. mergeBillItemValidatePreview passes its ordered bill and item lists to
 * mergeBillItem in a map, and the write step treats index 0 as the kept bill and item.
 * autoMergeItemList4Bill groups items by configured properties and folds each group through
 * processMergeSimpleSalesBillItemList without writing to the database.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Result;
import com.baidu.unbiz.fluentvalidator.ResultCollectors;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.model.AutoMergeBillItemRequest;
import com.calnelor.phoenix.bill.client.model.BillDetailListResponse;
import com.calnelor.phoenix.bill.client.model.BillDetailResponse;
import com.calnelor.phoenix.bill.client.model.BillItemExt;
import com.calnelor.phoenix.bill.client.model.BillItemInfo;
import com.calnelor.phoenix.bill.client.model.BillMatchResponse;
import com.calnelor.phoenix.bill.client.model.BillMatchSearchModel;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.GetPreMergeBillItemDataFromEsRequest;
import com.calnelor.phoenix.bill.client.model.MergeBillItemRequest;
import com.calnelor.phoenix.bill.client.model.MergeBillItemValidatePreviewRequest;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.PreMergeBillItemDataResponse;
import com.calnelor.phoenix.bill.client.model.QueryItemConditionData;
import com.calnelor.phoenix.bill.client.model.SalesbillItem;
import com.calnelor.phoenix.bill.client.model.SplitBillItemPreviewRequest;
import com.calnelor.phoenix.bill.client.model.SplitBillItemRequest;
import com.calnelor.phoenix.bill.component.RedisLockHolder;
import com.calnelor.phoenix.bill.component.RedisLockModel;
import com.calnelor.phoenix.bill.configuration.threadpool.TaskExecutePool;
import com.calnelor.phoenix.bill.core.enums.BillHistoryActionType;
import com.calnelor.phoenix.bill.core.enums.BillItemMergeType;
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.core.enums.BillItemSpecialTypeEnum;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.NegativeDiscountRule;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillItemSimpleGroupProperty;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.TaxInvoiceSource;
import com.calnelor.phoenix.bill.core.enums.UserRole;
import com.calnelor.phoenix.bill.core.helper.BillCombineMergeHelper;
import com.calnelor.phoenix.bill.core.helper.BillOrderHelper;
import com.calnelor.phoenix.bill.core.helper.NegativeDiscountTagHelper;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.exceptions.SalesBillValidationException;
import com.calnelor.phoenix.bill.hepler.BillOperationLimitHelper;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.models.BillEntityCheckInfo;
import com.calnelor.phoenix.bill.models.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.models.IGroupSimpleEnumParent;
import com.calnelor.phoenix.bill.models.SalesBillItemJoinBillMainInfo;
import com.calnelor.phoenix.bill.models.SalesBillItemSimpleGroupPropertyValue;
import com.calnelor.phoenix.bill.repository.dao.OrdItemSpecialBusinessInfoDao;
import com.calnelor.phoenix.bill.repository.daoext.OrdItemSpecialBusinessInfoBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillItemSplitAndMergeService;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMultipleObjService;
import com.calnelor.phoenix.bill.services.engine.common.BizorderClient;
import com.calnelor.phoenix.bill.services.engine.common.UtilsKt;
import com.calnelor.phoenix.bill.services.impl.update.RedLetterMatchService;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.services.manager.SalesbillMergeAndSplitManager;
import com.calnelor.phoenix.bill.services.manager.SalesbillToolsManager;
import com.calnelor.phoenix.bill.services.validator.billitem.BillItemMergeValidate;
import com.calnelor.phoenix.bill.services.validator.billitem.BillItemSplitPreviewValidator;
import com.calnelor.phoenix.bill.utils.FunctionUtil;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.constant.MergeRuleEnum;
import com.calnelor.seller.config.client.constant.NagertiveRuleEnum;
import com.calnelor.seller.config.client.model.CombinationFieldBean;
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.vavr.Tuple2;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 描述: 拆分合并实例代码
 */

@Service
public class BillItemSplitAndMergeServiceImpl implements BillItemSplitAndMergeService {

    private static final Logger logger = LoggerFactory.getLogger(BillItemSplitAndMergeServiceImpl.class);

    /**
     * Lower bound on distinct item ids a merge request must carry. Both
     * mergeBillItemValidatePreview and autoMergeBillItemValidate reject fewer, and both put the
     * number into their error text, so changing it changes those messages too.
     */
    private static final int SOURCE_BILL_ITEM_MERGE_MIN_NUM = 2;

    /**
     * Name of the grouping property that autoMergeItemList4Bill adds when the negative rule is
     * positive_negative_not_merge. It is resolved through
     * SalesBillItemSimpleGroupProperty.valueOf, so it must match a constant name there, or that
     * call throws IllegalArgumentException.
     */
    public static final String POSITIVE_FLAG = "positiveFlag";

    public static final String PRICE_METHOD = "priceMethod";
    @Autowired
    private BillOrderHelper billOrderHelper;

    @Autowired
    TaskExecutePool taskExecutePool;
    @Autowired
    AsyncService asyncService;

    /**
     * Defaults to true when the property is absent. Only when it is false does
     * splitBillItemPreview first run billOrderHelper.checkBillItemMain with the SPILT money type,
     * returning its message as a failure.
     */
    @Value("${phoniex.bill.split.simple.valid:true}")
    private boolean simpleVilidFlag;
    /**
     * Supplies every new id this service creates: each split row, each merged item, and both the
     * id and the bill number of a bill created by a cross-bill merge.
     */
    private IDGenerator idGenerator;

    private final BizOrderItemDataService bizOrderItemDataService;

    private final BizOrderDataService bizOrderDataService;

    private BillItemSplitPreviewValidator billItemSplitPreviewValidator;

    private BillItemMergeValidate billItemMergeValidate;

    private BillQueryService billQueryService;

    private SalesbillDbManager salesbillDbManager;

    private SalesbillToolsManager salesbillToolsManager;

    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    /**
     * Read only in mergeBillItemValidatePreview, which takes no UserInfo argument, to get the
     * caller's group id for scoping its queries.
     */
    private final UserInfoHolder<UserInfo> userInfoHolder;

    private final BizOrderMultipleObjService bizOrderMultipleObjService;

    @Autowired
    private BillCombineMergeHelper billCombineMergeHelper;

    @Autowired
    BillOperationLimitHelper billOperationLimitHelper;

    @Lazy
    @Autowired
    private BillItemSplitAndMergeService splitAndMergeService;

    @Autowired
    private OrdItemSpecialBusinessInfoBatchDao ordItemSpecialBusinessInfoBatchDao;

    @Autowired
    OrdItemSpecialBusinessInfoDao ordItemSpecialBusinessInfoDao;

    @Autowired
    private RedLetterMatchService redLetterMatchService;

    /**
     * Locks bill ids for the duration of a manual split or merge. tryLock is called inside a try
     * block whose finally calls unLock, in both splitBillItem and mergeBillItem.
     */
    @Autowired
    private RedisLockHolder redisLockHolder;

    /**
     * 构造函数注入
     */
    @Autowired
    public BillItemSplitAndMergeServiceImpl(IDGenerator idGenerator, BizOrderItemDataService bizOrderItemDataService,
                                            BizOrderDataService bizOrderDataService, BillItemSplitPreviewValidator billItemSplitPreviewValidator,
                                            BillItemMergeValidate billItemMergeValidate, BillQueryService billQueryService,
                                            SalesbillDbManager salesbillDbManager, SalesbillToolsManager salesbillToolsManager,
                                            LocalConfigMetadataCacheManager localConfigMetadataCacheManager, UserInfoHolder<UserInfo> userInfoHolder,
                                            BizOrderMultipleObjService bizOrderMultipleObjService) {
        // Constructor-injected collaborators are assigned here, while the other collaborators
        // arrive by field injection.
        this.idGenerator = idGenerator;
        this.bizOrderItemDataService = bizOrderItemDataService;
        this.bizOrderDataService = bizOrderDataService;
        this.billItemSplitPreviewValidator = billItemSplitPreviewValidator;
        this.billItemMergeValidate = billItemMergeValidate;
        this.billQueryService = billQueryService;
        this.salesbillDbManager = salesbillDbManager;
        this.salesbillToolsManager = salesbillToolsManager;
        this.localConfigMetadataCacheManager = localConfigMetadataCacheManager;
        this.userInfoHolder = userInfoHolder;
        this.bizOrderMultipleObjService = bizOrderMultipleObjService;
    }


    /** 手工拆分预览校验 */
    @Override
    public Response splitBillItemPreview(SplitBillItemPreviewRequest request, UserInfo userInfo) {

        Long sourceSalesbillItemId;
        Response response;

        try {
            // A non-numeric id such as "12a" makes createLong throw. The catch logs the message
            // and returns a failure response instead of letting the exception escape.
            sourceSalesbillItemId = NumberUtils.createLong(request.getSourceSalesbillItemId());
        } catch (Exception e) {
            logger.warn("BillItemSplitAndMergeServiceImpl splitBillItemPreview msg:{}", e.getMessage());
            return Response.failed("原单据明细传递错误.");
        }
        if (!simpleVilidFlag) {
            String errorMsg = billOrderHelper.checkBillItemMain(Arrays.asList(sourceSalesbillItemId), null, BillEntityCheckInfo.CheckMoneyTypeEnum.SPILT);
            if (null != errorMsg) {
                return Response.failed(errorMsg);
            }
        }

        // For the SELLER role the item lookup is scoped to the caller's group id; for any other
        // role null is passed as the group argument.
        OrdSalesbillItemEntity sourceOrdSalesbillItemEntity = salesbillDbManager.getOrdSalesbillItemEntityById(sourceSalesbillItemId,
                UserRole.SELLER.intValue() == request.getUserRole().intValue() ? Long.valueOf(userInfo.getGroupId()) : null);

        // Only a NORMAL item can be split. A missing item and an item in any other status get the
        // same failure message.
        if (null == sourceOrdSalesbillItemEntity || !sourceOrdSalesbillItemEntity.getStatus().equals(BillItemStatus.NORMAL.value())) {
            return Response.failed("待拆分单据明细不存在或非正常状态.");
        }

        // Items that BillBigDecimalUtil.isFullDiscountItem reports as full discount are refused
        // before the lock flag and header are checked.
        if (BillBigDecimalUtil.isFullDiscountItem(sourceOrdSalesbillItemEntity)) {
            return Response.failed("全额折扣或赠品单据明细不能拆分.");
        }

        // Any lockFlag other than 0 blocks the split. equals is called on the flag itself, so the
        // item row must carry a non-null flag.
        if (!sourceOrdSalesbillItemEntity.getLockFlag().equals(0)) {
            return Response.failed("明细处于锁定状态，无法执行拆分操作.");
        }


        // The header lookup is scoped by the caller's group id only when that id is positive; a
        // null user, or a group id of 0 or less, passes null.
        OrdSalesbillEntity sourceOrdSalesbillEntity = bizOrderDataService.selectBySalesbillId(sourceOrdSalesbillItemEntity.getSalesbillId(),
                Optional.ofNullable(userInfo).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null));

        if (null == sourceOrdSalesbillEntity || !sourceOrdSalesbillEntity.getStatus().equals(SalesBillStatus.NORMAL.value())) {
            return Response.failed("待拆分单据头信息不存在或非正常状态.");
        }

        // The bill type drives the per-group operation permission check that follows.
        String billType = sourceOrdSalesbillEntity.getSalesbillType();

        //判断单据操作权限
        String allowOpMsg = billOperationLimitHelper.isAllowOp(userInfo.getGroupId(), billType, BillOperationType.SPLIT);
        // isAllowOp returns a message when this group may not split this bill type; any non-empty
        // message becomes the failure text as is.
        if (StringUtils.isNotEmpty(allowOpMsg)) {
            return Response.from(Response.Fail, allowOpMsg);
        }

        //判断是否存在关联申请单
        Boolean hasAllMatchAndNonConfirmRedLetterInfo = redLetterMatchService.hasAllMatchAndNonConfirmRedLetterInfo(sourceOrdSalesbillItemEntity.getSalesbillId());
        // The split is refused while hasAllMatchAndNonConfirmRedLetterInfo reports red-letter info
        // for the source bill. The Boolean is unboxed, so the call must not return null.
        if (hasAllMatchAndNonConfirmRedLetterInfo) {
            return Response.from(Response.Fail, "单据已申请关联红字确认单,请在关联操作结算后在进行操作.");
        }

        // The validator gets the source bill, the source item and the group id through the
        // FluentValidator context rather than from the request. checkAll collects every failing
        // rule instead of stopping at the first, and toSimple joins them into the error list
        // returned below.
        Result checkResult = FluentValidator
                .checkAll()
                .putAttribute2Context("sourceOrdSalesbillEntity", sourceOrdSalesbillEntity)
                .putAttribute2Context("sourceOrdSalesbillItemEntity", sourceOrdSalesbillItemEntity)
                .putAttribute2Context("groupId", userInfo.getGroupId())
                .on(request, billItemSplitPreviewValidator)
                .doValidate()
                .result(ResultCollectors.toSimple());

        if (!checkResult.isSuccess()) {
            return Response.failed(checkResult.getErrors().toString());
        }

        // On success the requested split rows are echoed back unchanged. splitBillItem checks only
        // the response code before it continues.
        response = Response.ok("预览校验结果成功");
        response.setResult(request.getSalesbillItemSplitList());

        return response;
    }

    /**
     * 手工拆分接口
     */
    @Override
    @ReceiptAdapter
    public Response splitBillItem(SplitBillItemRequest request, UserInfo userInfo) {

        //根据明细校验单据
        Long sellerGroupId = UserRole.SELLER.intValue() == request.getUserRole().intValue() ? Long.valueOf(userInfo.getGroupId()) : null;
        // The source item is queried first only to learn which bill owns it, so the lock below can
        // be keyed on that bill id.
        QueryItemConditionData conditionData = new QueryItemConditionData();
        conditionData.setItemIds(Arrays.asList(Long.valueOf(request.getSourceSalesbillItemId())));
        Response<List<BillItemExt>> listResponse = billQueryService.queryItemsByCondition(conditionData, sellerGroupId);
        List<BillItemExt> result = listResponse.getResult();
        // An empty result means the item was not found for this seller scope; the method returns
        // before any lock is taken.
        if (CollectionUtils.isEmpty(result)) {
            return Response.from(Response.Fail, "获取明细失败.");
        }
        // The distinct bill ids of the found items become the lock keys. With one source item this
        // list has one id.
        List<Long> collect = result.stream().map(r -> Long.valueOf(r.getSalesbillId())).distinct().collect(Collectors.toList());
        // The lock model carries the ids, the current time and the tag "old-split". mergeBillItem
        // builds its lock with the same tag.
        RedisLockModel redisLockModel = new RedisLockModel();
        redisLockModel.setIds(collect);
        redisLockModel.setCurrentTimeMillis(System.currentTimeMillis());
        redisLockModel.setFunction("old-split");
        Response resultResponse = null;
        try {
            // When the lock is not acquired a failure is returned. The finally block still calls
            // unLock on that path, as on every other exit.
            boolean lock = redisLockHolder.tryLock(redisLockModel);
            if (!lock) {
                return Response.from(Response.Fail, "单据正在锁定状态执行其他操作,请耐心等待一会在操作.");
            }

            // The preview is rerun while the lock is held, so its checks see the state that the
            // transactional step will act on. The request fields are copied into a preview request
            // for that call.
            SplitBillItemPreviewRequest previewRequest = new SplitBillItemPreviewRequest();
            previewRequest.setSalesbillItemSplitList(request.getSalesbillItemSplitList());
            previewRequest.setSourceSalesbillItemId(request.getSourceSalesbillItemId());
            previewRequest.setSplitByCalcType(request.getSplitByCalcType());
            previewRequest.setSplitType(request.getSplitType());
            previewRequest.setUserRole(request.getUserRole());
            Response previewResponse = splitBillItemPreview(previewRequest, userInfo);
            // A failed preview is returned as is, with its message, before any write happens.
            if (previewResponse.getCode().intValue() == Response.Fail.intValue()) {
                return previewResponse;
            }
            logger.info("splitBillItem userInfo:{}", JsonUtils.writeObjectToFastJson(userInfo));
            // Called through the proxy so processSplitBillItem runs in its own transaction. Any
            // exception from the preview or the split is wrapped in a RuntimeException after
            // unLock has run.
            resultResponse = splitAndMergeService.processSplitBillItem(previewRequest, request, userInfo);
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            redisLockHolder.unLock();
        }
        return resultResponse;

    }

    /**
     * Transactional split. It clones the source item once per requested row and marks the source
     * DELETED under a status condition. Then it inserts the special-business rows and the new
     * items. The rollbackFor setting makes checked exceptions roll back too, so a failed insert
     * undoes the status change.
     */
    @Transactional(rollbackFor = {Exception.class})
    public Response processSplitBillItem(SplitBillItemPreviewRequest request, SplitBillItemRequest splitbillItemRequest, UserInfo userInfo) {

        Long sellerGroupId = UserRole.SELLER.intValue() == splitbillItemRequest.getUserRole().intValue() ? Long.valueOf(userInfo.getGroupId()) : null;

        // The item is read again inside the transaction. A null here means it disappeared after
        // the preview, and the method returns before writing anything.
        OrdSalesbillItemEntity sourceOrdSalesbillItemEntity = salesbillDbManager.getOrdSalesbillItemEntityById(NumberUtils.createLong(splitbillItemRequest.getSourceSalesbillItemId()),
                sellerGroupId);

        if (null == sourceOrdSalesbillItemEntity) {
            return Response.failed("原单据明细状态发生变化.");
        }

        BizorderClient.Companion.getClient().getEngineConfigBean();
        BizorderClient.Companion.getClient().getBizorderOperationServiceBean();

        List<SalesbillItem> salesBillItemList = request.getSalesbillItemSplitList();
        List<OrdSalesbillItemEntity> ordSalesbillItemEntityList = Lists.newArrayList();
        List<OrdItemSpecialBusinessInfoEntity> specialBusinessInfoEntities = Lists.newArrayList();
        // Each row starts as a full copy of the source, and the row's non-null fields then
        // overwrite it. For example, a row that gives only quantity and amounts keeps every other
        // field of the source.
        for (SalesbillItem item : salesBillItemList) {
            OrdSalesbillItemEntity targetBillItem = new OrdSalesbillItemEntity();
            CommonTools.copyProperties(sourceOrdSalesbillItemEntity, targetBillItem);
            CommonTools.copyPropertiesIgnoreNull(item, targetBillItem);
            // The fresh id, the bill id and the bill create time are set after both copies, so
            // values carried in the request row cannot replace them.
            targetBillItem.setSalesbillItemId(idGenerator.nextId());
            targetBillItem.setSalesbillId(sourceOrdSalesbillItemEntity.getSalesbillId());
            targetBillItem.setBillCreateTime(sourceOrdSalesbillItemEntity.getBillCreateTime());
            targetBillItem.setCreateTime(new Date());
            targetBillItem.setCreateUser(userInfo.getUserId());
            targetBillItem.setUpdateTime(new Date());
            targetBillItem.setUpdateUser(userInfo.getUserId());
            // New rows are marked with SPLIT origin and unlocked (lockFlag 0), whatever lock flag
            // the source carried.
            targetBillItem.setOrigin(BillItemOrigin.SPLIT.value());
            targetBillItem.setLockFlag(0);
            //明细特殊业务信息
            if (!CollectionUtils.isEmpty(item.getSpecialAdditions())) {
                OrdItemSpecialBusinessInfoEntity entity = new OrdItemSpecialBusinessInfoEntity();
                entity.setItemId(targetBillItem.getSalesbillItemId());
                entity.setSalesbillId(targetBillItem.getSalesbillId());
                entity.setBusinessContent(JsonUtils.writeObjectToFastJson(item.getSpecialAdditions()));
                entity.setCreateAt(new Date());
                entity.setUpdateAt(new Date());
                specialBusinessInfoEntities.add(entity);
            }
            ordSalesbillItemEntityList.add(targetBillItem);
        }

        // Only the in-memory entity changes here; the database row changes through the conditional
        // update below.
        sourceOrdSalesbillItemEntity.setStatus(BillItemStatus.DELETED.value());

        // sellerTenantId is nulled so the selective update does not write that column. It is
        // restored right after the call, so the entity passed to the operation log still carries
        // it.
        Long sellerTenantId = sourceOrdSalesbillItemEntity.getSellerTenantId();
        sourceOrdSalesbillItemEntity.setSellerTenantId(null);
        // The condition requires status NORMAL as well as the id. If another request already
        // deleted or changed the item, no row matches and the count is 0.
        int updateResult = bizOrderItemDataService.updateByConditionSelective(sourceOrdSalesbillItemEntity, criteria ->
                criteria.andSalesbillItemIdEqualTo(sourceOrdSalesbillItemEntity.getSalesbillItemId())
                        .andStatusEqualTo(BillItemStatus.NORMAL.value())
                , sellerGroupId);
        sourceOrdSalesbillItemEntity.setSellerTenantId(sellerTenantId);
        // Anything but exactly one updated row throws. The transaction then rolls back before any
        // new item is inserted.
        if (updateResult != 1) {
            logger.warn("原业务单明细Id：{},更新失败.", sourceOrdSalesbillItemEntity.getSalesbillItemId());
            throw new RuntimeException("原业务单明细Id：" + sourceOrdSalesbillItemEntity.getSalesbillItemId() + " ,更新失败.");
        }
        //明细特殊业务信息
        if (!CollectionUtils.isEmpty(specialBusinessInfoEntities)) {
            // Special-business rows are batch-inserted before the items themselves, inside the
            // same transaction.
            ordItemSpecialBusinessInfoBatchDao.batchInsertWithDefaultValue(BatchParameter.wrap(specialBusinessInfoEntities));
        }
        // All split rows are inserted in one batch. Nothing here checks that their amounts add up
        // to the source; that is left to the preview validator.
        bizOrderItemDataService.batchInsert(ordSalesbillItemEntityList);

        // The log receives the new rows and the source entity, whose status now reads DELETED.
        asyncService.sendSplitOperationLog(ordSalesbillItemEntityList, sourceOrdSalesbillItemEntity, userInfo);
        return Response.ok("拆分成功!");
    }

    /**
     * 预览校验明细,确定合并情况
     */

    @Override
    public Response mergeBillItemValidatePreview(MergeBillItemValidatePreviewRequest request) {
        // A null request or an empty id list fails at once. Further down, null ids inside the list
        // are filtered out rather than rejected.
        if (Objects.isNull(request) || CollectionUtils.isEmpty(request.getSalesbillItemIdList())) {
            return Response.failed("合并参数不能为空.");
        }

        // Null ids are dropped and duplicates collapsed before counting. For example, [5, 5, null]
        // becomes [5], which then fails the minimum of two.
        List<Long> itemIdList = request.getSalesbillItemIdList().stream().filter(Objects::nonNull).distinct().collect(Collectors.toList());

        if (CollectionUtils.isEmpty(itemIdList) || itemIdList.size() < SOURCE_BILL_ITEM_MERGE_MIN_NUM) {
            return Response.failed("待合并单据明细数量不能小于" + SOURCE_BILL_ITEM_MERGE_MIN_NUM + ".");
        }
        // The negative-discount rule code must pass NegativeDiscountRule.validate. mergeBillItem
        // fills in IN_MONEY when the caller sends none.
        if (!NegativeDiscountRule.validate(request.getNegativeDiscountRule())) {
            return Response.failed("负数行折扣规则 传入不合法.");
        }
        // The OUT_MONEY rule accepts exactly two items. Later it also requires one of them to be
        // positive and the other not.
        boolean isNegativeDi = NegativeDiscountRule.OUT_MONEY.getCode().equals(request.getNegativeDiscountRule());
        if (isNegativeDi && itemIdList.size() != 2) {
            return Response.failed("负数行折扣规则 当为价外 明细条数必须为2.");
        }

        // The group id comes from the current-user holder and is used only when it is positive;
        // otherwise null is passed to the queries.
        Long sellerGroupId = Optional.ofNullable(userInfoHolder.get())
                .map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null);

        //DB查询正常状态的已勾选单据明细
        List<OrdSalesbillItemEntity> ordBillItemEntityList = salesbillDbManager.getNormalItemsBy(itemIdList, sellerGroupId);

        // The item query must return one row per requested id. For example, 3 ids with 2 rows
        // returned fail, because one id is missing or not in a normal state.
        if (itemIdList.size() != ordBillItemEntityList.size()) {
            return Response.failed("待合并单据明细与参数传递数量不一致.");
        }
        // Items whose special type equals the PG value are counted, and any count above zero
        // blocks the merge.
        long pgItemCnt = ordBillItemEntityList.stream().filter(r -> BillItemSpecialTypeEnum.PG.value().equals(r.getSpecialItemType()))
                .count();
        //赠品明细判断
        if (pgItemCnt > 0) {
            return Response.failed("赠品明细不能参与合并.");
        }

        // A single item with lockFlag other than 0 blocks the whole merge.
        if (ordBillItemEntityList.stream().anyMatch(item -> !item.getLockFlag().equals(0))) {
            return Response.failed("明细处于锁定状态，无法执行拆分操作.");
        }

        // The number of distinct bills decides between the single-bill checks and the cross-bill
        // checks below.
        long billCnt = ordBillItemEntityList.stream().map(OrdSalesbillItemEntity::getSalesbillId).distinct().count();

        // True when the selected items' issue amounts without tax sum to exactly zero.
        boolean isFullDiscountItem = isMergeToFullDiscountItem(ordBillItemEntityList);


        // Within one bill, a merge whose issue amount is zero is allowed only if the bill keeps at
        // least one other NORMAL item that is not full discount. Otherwise the bill would be left
        // with full-discount items only.
        if ((billCnt == 1) && isFullDiscountItem) {
            //全额折扣场景 查询单据下剩余明细
            List<OrdSalesbillItemEntity> leftBillItems = bizOrderItemDataService.selectByCondition(criteria -> criteria
                            .andSalesbillIdEqualTo(ordBillItemEntityList.get(0).getSalesbillId())
                            .andStatusEqualTo(BillItemStatus.NORMAL.value())
                            .andSalesbillItemIdNotIn(itemIdList)
                    , sellerGroupId);
            // findAny is enough here, since only the existence of one such remaining item matters.
            Optional<OrdSalesbillItemEntity> findAnyItem = leftBillItems.stream()
                    .filter(r -> !BillBigDecimalUtil.isFullDiscountItem(r))
                    .findAny();
            if (!findAnyItem.isPresent()) {
                return Response.failed("合并后单据下明细均为全额折扣,请重新勾选明细合并.");
            }
        }

        //查找不是全额折扣的明细
        Optional<OrdSalesbillItemEntity> findItem = ordBillItemEntityList.stream()
                .filter(r -> !BillBigDecimalUtil.isFullDiscountItem(r)).findAny();
        //全额折扣明细不能独立合并
        if (!findItem.isPresent() && (billCnt > 1)) {
            // Across bills, a selection made only of full-discount items is refused even before
            // the zero-sum check below.
            return Response.failed("全额折扣明细不能独立参与跨单据合并,请重新勾选明细合并.");
        }

        // Across bills, a selection whose issue amounts sum to zero is refused. For example, items
        // of +100 and -100 net to 0.
        if ((billCnt > 1) && isFullDiscountItem) {
            return Response.failed("跨单据合并后的开票金额不能为0,请重新勾选明细合并开票.");

        }


        //校验发票类型一致, 并统计正负明细数量
        int positiveSize = 0;
        int negativeSize = 0;
        HashSet<String> invoiceTypeSet = Sets.newHashSet();
        // An empty invoice type counts as its own value, so mixing empty and non-empty types
        // fails. The loop breaks at the second distinct type, so the sign counts may be partial,
        // but that path fails just after. An amountWithTax of exactly 0 counts as negative.
        for (OrdSalesbillItemEntity itemEntity : ordBillItemEntityList) {
            if (!CommonTools.isEmpty(itemEntity.getInvoiceType())) {
                invoiceTypeSet.add(itemEntity.getInvoiceType());
            } else {
                invoiceTypeSet.add("");
            }
            if (invoiceTypeSet.size() > 1) {
                break;
            }
            if (itemEntity.getAmountWithTax().compareTo(new BigDecimal("0")) > 0) {
                positiveSize++;
            } else {
                negativeSize++;
            }

        }
        if (invoiceTypeSet.size() != 1) {
            return Response.failed("待合并单据明细发票类型不一致.");
        }
        // With OUT_MONEY, two items of the same sign fail. For example, 100 and 50 give
        // positiveSize 2 and negativeSize 0.
        if (isNegativeDi && (positiveSize == 0 || negativeSize == 0)) {
            return Response.failed("负数行折扣规则 当为价外 需为一正一负.");
        }


        //DB查询业务单
        List<Long> salesBillIdList = ordBillItemEntityList.stream()
                .filter(Objects::nonNull).map(OrdSalesbillItemEntity::getSalesbillId).distinct().collect(Collectors.toList());
        // Every loaded item carries a bill id, so this list is empty only if the ids themselves
        // are missing.
        if (CollectionUtils.isEmpty(salesBillIdList)) {
            return Response.failed("待合并记录头信息不存在.");
        }

        // Each owning bill must be found in NORMAL status. Fewer headers than distinct bill ids
        // fails the merge.
        List<OrdSalesbillEntity> ordSalesbillEntityList = salesbillDbManager.getNormalBillsBy(salesBillIdList,
                SalesBillStatus.NORMAL, sellerGroupId);

        if (CollectionUtils.isEmpty(ordSalesbillEntityList) || salesBillIdList.size() != ordSalesbillEntityList.size()) {
            return Response.failed("待合并记录头信息不全.");
        }


        // Runs the helper's item and header checks with the MERGE money type; any non-null message
        // becomes the failure text.
        String errorMsg = billOrderHelper.checkBillItemMain(itemIdList, null, BillEntityCheckInfo.CheckMoneyTypeEnum.MERGE);
        if (null != errorMsg) {
            return Response.failed(errorMsg);
        }


        //按照ui选中排序 拆的时候把被选中的拆出来
        sortPointList(request.getSelectId(), ordBillItemEntityList, e -> e.getSalesbillItemId());
        //单据按首条明细所属单据排序
        sortPointList(ordBillItemEntityList.get(0).getSalesbillId(), ordSalesbillEntityList, e -> e.getSalesbillId());
        // For OUT_MONEY, after the item sort, a two-bill list is realigned so that its first bill
        // owns the first item. generatorMergeNegativeUpdateHead reads index 0 of both lists as the
        // kept bill and the positive row, and item index 1 as the negative row.
        if (isNegativeDi) {
            //把正行摆到第一行
            Collections.sort(ordBillItemEntityList, (itemA, itemB) -> 0 - itemA.getAmountWithTax().compareTo(itemB.getAmountWithoutTax()));
            // With two bills the list is rebuilt in swapped order; with one bill nothing needs
            // realigning.
            if (ordSalesbillEntityList.size() == 2) {
                OrdSalesbillEntity firstSalesbill = ordSalesbillEntityList.get(0);
                OrdSalesbillEntity secondSalesbill = ordSalesbillEntityList.get(1);
                if (!firstSalesbill.getSalesbillId().equals(ordBillItemEntityList.get(0).getSalesbillId())) {
                    ordSalesbillEntityList.clear();
                    ordSalesbillEntityList.add(secondSalesbill);
                    ordSalesbillEntityList.add(firstSalesbill);
                }
            }
        }

        Integer quantityPriceResult = request.getQuantityPriceResult();
        // quantityPriceResult must equal the value of one BillItemMergeType constant; null is
        // rejected first.
        if (Objects.isNull(quantityPriceResult) || Stream.of(BillItemMergeType.values()).noneMatch(t -> t.value().equals(quantityPriceResult))) {
            return Response.failed("金额合并方式不合法.");
        }

        //业务单存在已匹配的发票，不允许拆分

        BillMatchSearchModel billMatchSearchModel = new BillMatchSearchModel();
        // One search model is reused for every bill with page size 1, because only the total is
        // read. The time bounds of 0 and the fixed matchStatus and userRole filters stay the same
        // for each bill.
        billMatchSearchModel.setPageNo(1);
        billMatchSearchModel.setPageSize(1);
        billMatchSearchModel.setRecogResponseTimeStart(0L);
        billMatchSearchModel.setRecogResponseTimeEnd(0L);
        billMatchSearchModel.setMatchStatus("2");
        billMatchSearchModel.setUserRole("1");

        // A bill with any matched invoice (total above 0) stops the merge. A null response is
        // taken to mean no match for that bill.
        for (Long salesbillId : salesBillIdList) {
            billMatchSearchModel.setSalesbillId(salesbillId);
            BillMatchResponse billMatchResponse = salesbillToolsManager.getInvoiceByBillIds(billMatchSearchModel);
            if (Objects.isNull(billMatchResponse)) {
                continue;
            }
            if (billMatchResponse.getResult().getTotal() > 0L) {
                return Response.failed("业务单存在已匹配的发票，不允许拆分合并操作.");
            }
        }

        // The merge validator reads the bill and item lists from the context under these keys. The
        // success map below uses the same keys, which mergeBillItem then reads.
        Result checkResult = FluentValidator
                .checkAll()
                .putAttribute2Context("ORD_SALESBILL_ENTITY_LIST", ordSalesbillEntityList)
                .putAttribute2Context("ORD_SALESBILL_ITEM_ENTITY_LIST", ordBillItemEntityList)
                .on(request, billItemMergeValidate)
                .doValidate()
                .result(ResultCollectors.toSimple());

        if (!checkResult.isSuccess()) {
            return Response.failed(checkResult.getErrors().toString());
        }

        // The map hands the exact filtered and sorted lists to mergeBillItem, so the write step
        // works on the validated entities and their order.
        Map<String, Object> salesbillMap = Maps.newHashMap();
        salesbillMap.put("ORD_SALESBILL_ENTITY_LIST", ordSalesbillEntityList);
        salesbillMap.put("ORD_SALESBILL_ITEM_ENTITY_LIST", ordBillItemEntityList);
        Response response = Response.ok("合并校验成功.");
        response.setResult(salesbillMap);

        return response;
    }

    /**
     * Sums each item's issue amount without tax and tests the total against zero with compareTo,
     * so 0.00 and 0 both count. For example, 100 and -100 give true, and an empty list also gives
     * true. AtomicReference only lets the lambda update the running sum.
     */
    private boolean isMergeToFullDiscountItem(List<OrdSalesbillItemEntity> ordBillItemEntityList) {
        AtomicReference<BigDecimal> totalIssueAmt = new AtomicReference<>(BigDecimal.ZERO);
        ordBillItemEntityList.forEach(r -> totalIssueAmt.set(totalIssueAmt.get().add(BillBigDecimalUtil.queryIssueAmountWithoutTax(r))));
        logger.info("totalIssueAmt {}", totalIssueAmt.get());
        return BigDecimal.ZERO.compareTo(totalIssueAmt.get()) == 0;
    }


    @Override
    public BillDetailListResponse autoMergeBillItemValidate(AutoMergeBillItemRequest request) {
        // Checks only the request's shape: non-empty items, auto-merge switch on, merge and
        // negative rules among their enums, at least two distinct ids, and a price method of 0 or
        // 1. It reads nothing from the database.
        if (Objects.isNull(request) || CollectionUtils.isEmpty(request.getSalesbillItemList())) {
            return BillDetailListResponse.failed("合并参数不能为空.");
        }

        Boolean autoMergeFlag = request.getBillMergerRule().getAutoMergeFlag();
        if (!autoMergeFlag) {
            return BillDetailListResponse.failed("自动合并开关未开.");
        }
        // The rule's value must equal one of MergeRuleEnum's values; negativeRule below is checked
        // the same way against NagertiveRuleEnum.
        Integer mergeRule = request.getBillMergerRule().getMergeRule().getvalue();
        if (Objects.isNull(mergeRule) || Stream.of(MergeRuleEnum.values()).noneMatch(t -> t.getvalue().equals(mergeRule))) {
            return BillDetailListResponse.failed("金额合并方式不合法.");
        }
        Integer negativeRule = request.getBillMergerRule().getNagertiveRule().getvalue();
        if (Objects.isNull(negativeRule) || Stream.of(NagertiveRuleEnum.values()).noneMatch(t -> t.getvalue().equals(negativeRule))) {
            return BillDetailListResponse.failed("正负金额合并方式不合法.");
        }
        // Ids are parsed with Long.parseLong, so a non-numeric id throws NumberFormatException out
        // of this method rather than producing a failure response.
        List<Long> itemIdList = request.getSalesbillItemList().stream().filter(Objects::nonNull).map(r -> Long.parseLong(r.getSalesbillItemId())).distinct().collect(Collectors.toList());

        if (CollectionUtils.isEmpty(itemIdList) || itemIdList.size() < SOURCE_BILL_ITEM_MERGE_MIN_NUM) {
            return BillDetailListResponse.failed("待合并单据明细数量不能小于" + SOURCE_BILL_ITEM_MERGE_MIN_NUM + ".");
        }

        Integer priceMethod = request.getPriceMethod();
        // Only 0 (without tax) and 1 (with tax) are accepted, matching the message text.
        if (Objects.isNull(priceMethod) || (priceMethod < 0 || priceMethod > 1)) {
            return BillDetailListResponse.failed("价格方式必须为: 0 - 不含税, 1 - 含税.");
        }
        return BillDetailListResponse.ok("可以合并.");
    }

    @Override
    public Response mergeBillItem(MergeBillItemRequest request, UserInfo userInfo) {
        // A missing negative-discount rule defaults to IN_MONEY before validation, so the later
        // OUT_MONEY branches run only when the caller asks for them.
        if (null == request.getNegativeDiscountRule()) {
            request.setNegativeDiscountRule(NegativeDiscountRule.IN_MONEY.getCode());
        }
        // The merge request is copied into a preview request, so the same validation serves both
        // the preview endpoint and the merge.
        MergeBillItemValidatePreviewRequest previewRequest = new MergeBillItemValidatePreviewRequest();
        previewRequest.setQuantityPriceResult(request.getQuantityPriceResult());
        previewRequest.setSalesbillItem(request.getSalesbillItem());
        previewRequest.setSalesbillItemIdList(request.getSalesbillItemIdList());
        previewRequest.setNegativeDiscountRule(request.getNegativeDiscountRule());
        previewRequest.setSelectId(request.getSelectId());
        Response response = mergeBillItemValidatePreview(previewRequest);

        // Reads back whatever salesbillItem the preview request holds after validation. That item
        // later supplies the merged values in generatorOrdSalesbillItemEntity.
        request.setSalesbillItem(previewRequest.getSalesbillItem());

        if (response.getCode().intValue() == Response.Fail.intValue()) {
            return response;
        }

        // The unchecked casts rely on mergeBillItemValidatePreview returning its two lists under
        // the keys used below.
        Map<String, Object> salesbillMap = (Map<String, Object>) response.getResult();

        if (CollectionUtils.isEmpty(salesbillMap)) {
            return Response.failed("待合并单据数据加载失败.");
        }
        List<OrdSalesbillEntity> ordSalesbillEntityList = (List<OrdSalesbillEntity>) salesbillMap.get("ORD_SALESBILL_ENTITY_LIST");
        List<OrdSalesbillItemEntity> sourceOrdSalesbillItemEntityList = (List<OrdSalesbillItemEntity>) salesbillMap.get("ORD_SALESBILL_ITEM_ENTITY_LIST");

        // These ids drive the bulk status update in processMergeBillItem, which must change
        // exactly this many rows.
        List<Long> salesBillItemIdList = sourceOrdSalesbillItemEntityList.stream()
                .map(item -> item.getSalesbillItemId())
                .filter(Objects::nonNull).distinct().collect(Collectors.toList());
        Response resultResponse = null;
        // The lock covers every bill involved and uses the same "old-split" tag as splitBillItem.
        RedisLockModel redisLockModel = new RedisLockModel();
        redisLockModel.setIds(ordSalesbillEntityList.stream().map(b -> b.getSalesbillId()).collect(Collectors.toList()));
        redisLockModel.setCurrentTimeMillis(System.currentTimeMillis());
        redisLockModel.setFunction("old-split");
        try {
            boolean lock = redisLockHolder.tryLock(redisLockModel);
            if (!lock) {
                return Response.from(Response.Fail, "单据正在锁定状态执行其他操作,请耐心等待一会在操作.");
            }
            // The red-letter check runs per bill inside the lock; the first bill that has such
            // info ends the merge before any write.
            for (OrdSalesbillEntity entity : ordSalesbillEntityList) {
                //判断是否存在关联申请单
                Boolean hasAllMatchAndNonConfirmRedLetterInfo = redLetterMatchService.hasAllMatchAndNonConfirmRedLetterInfo(entity.getSalesbillId());
                if (hasAllMatchAndNonConfirmRedLetterInfo) {
                    return Response.from(Response.Fail, "单据已申请关联红字确认单,请在关联操作结算后在进行操作.");
                }
            }

            logger.info("splitBillItem userInfo:{}", JsonUtils.writeObjectToFastJson(userInfo));
            // Called through the proxy so the merge writes share one transaction; any exception is
            // wrapped in a RuntimeException after unLock.
            resultResponse = splitAndMergeService.processMergeBillItem(ordSalesbillEntityList, sourceOrdSalesbillItemEntityList, request, salesBillItemIdList, userInfo);

        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // Runs on every exit, including the early returns for a failed lock or the red-letter
            // check.
            redisLockHolder.unLock();
        }
        return resultResponse;
    }

    @Override
    public BillDetailListResponse autoMergeItemList4Bill(AutoMergeBillItemRequest request, UserInfo userInfo) {
        logger.debug("对外接口-多业务单自动合并开始，用户ID" + userInfo.getUserId() + ",用户名称" + userInfo.getUserName() + "请求体为：", request);
        // A failed shape check is returned as is, before any grouping work.
        BillDetailListResponse validateResponse = autoMergeBillItemValidate(request);
        if (BillDetailListResponse.Fail.equals(validateResponse.getCode())) {
            return validateResponse;
        }

        List<SalesbillItem> itemList = request.getSalesbillItemList();
        Boolean sameSpecialAdditionsIsMerge = request.getSameSpecialAdditionsIsMerge();
        String taxControlled = request.getTaxControlledFlag();

        List<CombinationFieldBean> mergerCondition = request.getBillMergerRule().getMergerCondition();

        ArrayList<IGroupSimpleEnumParent> groupingPropertiesItem = new ArrayList<>();

        // Only fields with fieldGroupIndex 1 and a name longer than one character are used. Each
        // name must match a SalesBillItemSimpleGroupProperty constant; an unknown name is logged
        // and skipped rather than failing the request. The list order sets the order of values in
        // the group key.
        for (CombinationFieldBean mergedField : mergerCondition) {
            Integer fieldGroupIndex = mergedField.getFieldGroupIndex();
            String receivedField = String.valueOf(mergedField.getField());
            logger.info("receivedField fieldGroupIndex {}-{}", receivedField, fieldGroupIndex);
            try {
                if (Objects.nonNull(receivedField) && receivedField.length() > 1 && Objects.nonNull(fieldGroupIndex) && 1 == fieldGroupIndex) {
                    groupingPropertiesItem.add(SalesBillItemSimpleGroupProperty.valueOf(receivedField));
                }
            } catch (IllegalArgumentException e) {
                logger.error("autoMergeItemList4Bill.error:{}", e.getMessage(), e);
            }

        }

        NagertiveRuleEnum mergeRuleEnum = request.getBillMergerRule().getNagertiveRule();
        if(NagertiveRuleEnum.positive_negative_not_merge == mergeRuleEnum){
            // positive_negative_not_merge adds the positive flag to the grouping properties, so
            // positive and negative rows never share a group.
            groupingPropertiesItem.add(SalesBillItemSimpleGroupProperty.valueOf(POSITIVE_FLAG));
        }

        List<BillItemInfo> resultList = Lists.newArrayList();

        //按分组属性分组
        try{
            // Group keys are the chosen properties' values turned to strings and concatenated in
            // order with no separator. For example, values A and 13 give the key "A13".
            Map<String, List<SalesbillItem>> secondGroupJoinedItems = Maps.newHashMap();
            // Only for the QD tax invoice source are items with special additions grouped apart
            // from the rest. With sameSpecialAdditionsIsMerge true they merge when both the
            // property key and the concatenated addition values match. Otherwise each such item
            // forms its own group keyed by its item id.
            if (StringUtils.isNotEmpty(taxControlled) && TaxInvoiceSource.QD.getValue().equals(taxControlled)) {
                // partitioningBy always yields both the true and the false entries, possibly as
                // empty lists, so the two get calls never return null.
                Map<Boolean, List<SalesbillItem>> collect = itemList.stream().collect(Collectors.partitioningBy(d -> org.apache.commons.collections4.CollectionUtils.isNotEmpty(d.getSpecialAdditions())));
                List<SalesbillItem> specialDetails = collect.get(true);
                List<SalesbillItem> normalDetails = collect.get(false);
                if (!CollectionUtils.isEmpty(specialDetails)) {
                    if (Objects.nonNull(sameSpecialAdditionsIsMerge) && sameSpecialAdditionsIsMerge) {
                        // The key appends the values of every special-addition map entry, in each
                        // map's iteration order, to the property key.
                        Map<String, List<SalesbillItem>> specialMap = specialDetails.stream().collect(Collectors.groupingBy(d -> {
                            //除去特殊商品行之外的其它分组属性
                            String reduce = createGroupingKey(groupingPropertiesItem, d).stream().map(m -> String.valueOf(m.getValue())).reduce("", (x, y) -> x + y);
                            //特殊商品行
                            String s1 = d.getSpecialAdditions().stream().map(s -> s.entrySet().stream().map(m -> m.getValue()).reduce("", (x, y) -> x + y)).reduce("", (x, y) -> x + y);
                            return reduce + s1;
                        }));
                        secondGroupJoinedItems.putAll(specialMap);
                    } else {
                        //独立成行
                        Map<String, List<SalesbillItem>> specialMap = specialDetails.stream().collect(Collectors.groupingBy(k -> k.getSalesbillItemId().toString()));
                        // Special and normal groups go into one map, so each group key maps to a
                        // single result row or row pair.
                        secondGroupJoinedItems.putAll(specialMap);
                    }
                }
                if (!CollectionUtils.isEmpty(normalDetails)) {
                    Map<String, List<SalesbillItem>> normalMap = normalDetails.stream()
                            .collect(Collectors.groupingBy(p -> createGroupingKey(groupingPropertiesItem, p).stream()
                                    .map(g -> String.valueOf(g.getValue())).reduce("", (x, y) -> x + y)));
                    secondGroupJoinedItems.putAll(normalMap);
                }

            } else {
                // For any other source, all items are grouped only by the property key.
                secondGroupJoinedItems = itemList.stream()
                        .collect(Collectors.groupingBy(p -> createGroupingKey(groupingPropertiesItem, p).stream()
                                .map(g -> String.valueOf(g.getValue())).reduce("", (x, y) -> x + y)));
            }

            //按组处理正负行合并
            for(Map.Entry<String, List<SalesbillItem>> groupEntry : secondGroupJoinedItems.entrySet()){
                List<SalesbillItem> needMergeList = groupEntry.getValue();
                boolean finalAmountIsZero = false;
                if(finalAmountIsZero){
                    needMergeList.forEach(salesbillItem -> {
                        BillItemInfo billItemInfo = new BillItemInfo();
                        BeanUtils.copyProperties(salesbillItem, billItemInfo);
                        resultList.add(billItemInfo);
                    });
                }else{
                    // Under positive_negative_merge_outer each group is split by the sign of its
                    // issue amount without tax. Rows whose issue amount is exactly 0 (signum 0)
                    // fall into neither sub-list and do not reach the result.
                    if(NagertiveRuleEnum.positive_negative_merge_outer.getvalue().intValue() == mergeRuleEnum.getvalue().intValue()) {
                        Map<Integer, List<SalesbillItem>> sigNumToItemsMap = needMergeList.stream()
                                .collect(Collectors.groupingBy(p -> BillBigDecimalUtil.queryIssueAmountWithoutTax(p).signum()));
                        // Negative and positive rows are each merged by the merge rule first; a
                        // sign with no rows gives null.
                        BillItemInfo negativeResult = Optional.ofNullable(sigNumToItemsMap.get(-1))
                                .map(r -> processMergeSimpleSalesBillItemList(r, request.getBillMergerRule(), request.getPriceMethod()))
                                .orElse(null);
                        BillItemInfo positiveResult = Optional.ofNullable(sigNumToItemsMap.get(1))
                                .map(r -> processMergeSimpleSalesBillItemList(r, request.getBillMergerRule(), request.getPriceMethod()))
                                .orElse(null);

                        // When both signs exist there are three outcomes. A positive larger than
                        // the negative's absolute value absorbs it as outer discount via
                        // mergeItemsBy. A smaller positive merges the whole group into one row,
                        // and equal sizes keep both rows. For example, +100 and -30 yield one row
                        // with 30 more discount, while +100 and -100 stay as two rows.
                        if(ObjectUtils.allNotNull(positiveResult, negativeResult)){
                            if (BillBigDecimalUtil.queryIssueAmountWithoutTax(positiveResult).compareTo(BillBigDecimalUtil.queryIssueAmountWithoutTax(negativeResult).abs()) > 0)
                                resultList.add(mergeItemsBy(positiveResult, negativeResult));
                            else if (BillBigDecimalUtil.queryIssueAmountWithoutTax(positiveResult).compareTo(BillBigDecimalUtil.queryIssueAmountWithoutTax(negativeResult).abs()) < 0) {
                                resultList.add(processMergeSimpleSalesBillItemList(needMergeList, request.getBillMergerRule(), request.getPriceMethod()));
                            } else {
                                resultList.add(positiveResult);
                                resultList.add(negativeResult);
                            }
                        }
                        else{
                            // Only one sign present, so that side's merged row is added alone.
                            resultList.add(Objects.nonNull(positiveResult) ? positiveResult : negativeResult);
                        }
                    } else {
                        // Any other negative rule merges the whole group into one row, whatever
                        // the signs.
                        resultList.add(processMergeSimpleSalesBillItemList(needMergeList, request.getBillMergerRule(), request.getPriceMethod()));
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            // IllegalArgumentException and the SalesBillValidationException raised under
            // save_price become failure responses. Rows already added to resultList are then
            // discarded.
            return BillDetailListResponse.failed("不合法的分组字段. ExceptionMessage:" + e.getMessage());
        } catch (SalesBillValidationException e) {
            return BillDetailListResponse.failed("校验结果不合法:" + e.getMessage());
        }

        return BillDetailListResponse.ok("自动合并单业务单明细成功", resultList);
    }

    /**
     * Folds a negative row into a positive one in place and returns the positive. The negative's
     * amounts, negated, are added to the positive's outer discount, and then each of the
     * negative's discount and prepay fields is added to the matching field. For example,
     * amountWithoutTax -30 raises outer discount without tax by 30. The positive's own amounts are
     * not changed, and every field read must be non-null.
     */
    private BillItemInfo mergeItemsBy(BillItemInfo positiveItem, BillItemInfo negativeItem){
        positiveItem.setOutterDiscountWithoutTax(positiveItem.getOutterDiscountWithoutTax().add(negativeItem.getAmountWithoutTax().negate()));
        positiveItem.setOutterDiscountWithTax(positiveItem.getOutterDiscountWithTax().add(negativeItem.getAmountWithTax().negate()));
        positiveItem.setOutterDiscountTax(positiveItem.getOutterDiscountTax().add(negativeItem.getTaxAmount().negate()));
        positiveItem.setOutterDiscountWithoutTax(positiveItem.getOutterDiscountWithoutTax().add(negativeItem.getOutterDiscountWithoutTax()));
        positiveItem.setOutterDiscountWithTax(positiveItem.getOutterDiscountWithTax().add(negativeItem.getOutterDiscountWithTax()));
        positiveItem.setOutterDiscountTax(positiveItem.getOutterDiscountTax().add(negativeItem.getOutterDiscountTax()));
        positiveItem.setInnerDiscountWithoutTax(positiveItem.getInnerDiscountWithoutTax().add(negativeItem.getInnerDiscountWithoutTax()));
        positiveItem.setInnerDiscountWithTax(positiveItem.getInnerDiscountWithTax().add(negativeItem.getInnerDiscountWithTax()));
        positiveItem.setInnerDiscountTax(positiveItem.getInnerDiscountTax().add(negativeItem.getInnerDiscountTax()));
        positiveItem.setOutterPrepayAmountWithoutTax(positiveItem.getOutterPrepayAmountWithoutTax().add(negativeItem.getOutterPrepayAmountWithoutTax()));
        positiveItem.setOutterPrepayAmountWithTax(positiveItem.getOutterPrepayAmountWithTax().add(negativeItem.getOutterPrepayAmountWithTax()));
        positiveItem.setOutterPrepayAmountTax(positiveItem.getOutterPrepayAmountTax().add(negativeItem.getOutterPrepayAmountTax()));
        positiveItem.setInnerPrepayAmountWithoutTax(positiveItem.getInnerPrepayAmountWithoutTax().add(negativeItem.getInnerPrepayAmountWithoutTax()));
        positiveItem.setInnerPrepayAmountWithTax(positiveItem.getInnerPrepayAmountWithTax().add(negativeItem.getInnerPrepayAmountWithTax()));
        positiveItem.setInnerPrepayAmountTax(positiveItem.getInnerPrepayAmountTax().add(negativeItem.getInnerPrepayAmountTax()));
        return positiveItem;
    }

    /**
     * Builds one merged item from item and header pairs. It copies the first item, lets
     * fillAmountFields aggregate the amount fields, overwrites the two main amounts with plain
     * sums, and then derives quantity, price, tax and the other amount by the merge rule and the
     * first header's price method. An empty list returns null; otherwise the result gets the given
     * bill id and a new item id.
     */
    @Override
    public BillItemInfo processMergeSalesBillItemJoinBillMainInfoList(List<SalesBillItemJoinBillMainInfo> secondGroupJoinedItems, BillMergerRuleDTO billMergeRuleDTO, long mergedSalesbillId) {

        if (CollectionUtils.isEmpty(secondGroupJoinedItems)) {
            return null;
        }
        SalesbillItem newSalesbillItem = new SalesbillItem();
        SalesbillItem salesbillItem1st = secondGroupJoinedItems.get(0).getSalesbillItem();
        BeanUtils.copyProperties(salesbillItem1st, newSalesbillItem);

        List<SalesbillItem> salesbillItemList = Lists.newArrayList();
        for (SalesBillItemJoinBillMainInfo salesBillItemJoinBillMainInfo : secondGroupJoinedItems) {
            salesbillItemList.add(salesBillItemJoinBillMainInfo.getSalesbillItem());
        }

        // Getter and setter maps let fillAmountFields sum the amount fields from the joined
        // objects onto the copy; the first pair's tax rate is passed along.
        newSalesbillItem = SalesbillMergeAndSplitManager.fillAmountFields(secondGroupJoinedItems, SalesbillMergeAndSplitManager.SALES_BILL_ITEM_JOIN_BILL_MAIN_INFO_GET_MAP.get(), SalesbillMergeAndSplitManager.SALEBILL_ITEM_SET_MAP.get(),
                secondGroupJoinedItems.get(0).getBillMainInfo().getPriceMethod(), newSalesbillItem.getTaxRate(), newSalesbillItem,null);

        // The empty case returned earlier, so get cannot meet an empty Optional. A null amount on
        // any item makes add throw.
        BigDecimal amountWithTax = salesbillItemList.stream().map(SalesbillItem::getAmountWithTax).reduce(BigDecimal::add).get();
        BigDecimal amountWithoutTax = salesbillItemList.stream().map(SalesbillItem::getAmountWithoutTax).reduce(BigDecimal::add).get();
        newSalesbillItem.setAmountWithTax(amountWithTax);
        newSalesbillItem.setAmountWithoutTax(amountWithoutTax);

        // The first header's price method decides every branch below. The merge rule must be
        // non-null, since a switch on a null enum throws NullPointerException.
        Integer priceMethod = secondGroupJoinedItems.get(0).getBillMainInfo().getPriceMethod();
        switch (billMergeRuleDTO.getMergeRule()) {
            /** 数量相加 */
            case quantity_add: {
                // Without-tax pricing: quantities are summed, unit price is the amount divided by
                // quantity to 15 places, tax is (amount - deductions) × rate to 2 places, and
                // with-tax is tax plus amount. For example, 100 and 200 with quantities 1 and 2,
                // rate 0.13 and no deductions give quantity 3, unit price 100, tax 39.00 and
                // with-tax 339.00. A zero quantity sum makes divide throw.
                BigDecimal quantity = salesbillItemList.stream().map(SalesbillItem::getQuantity).reduce(BigDecimal::add).get();
                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
                    // -- 数量
                    newSalesbillItem.setQuantity(quantity);
                    // -- 单价不含税
                    BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15, RoundingMode.HALF_UP);
                    newSalesbillItem.setUnitPrice(unitPrice);
                    //transform tax amount
                    BigDecimal totalTaxAmount = newSalesbillItem.getAmountWithoutTax().subtract(newSalesbillItem.getDeductions());
                    totalTaxAmount = totalTaxAmount.multiply(newSalesbillItem.getTaxRate()).setScale(2, RoundingMode.HALF_UP);
                    logger.info("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, newSalesbillItem.getTaxAmount(), totalTaxAmount, newSalesbillItem.getAmountWithoutTax());
                    newSalesbillItem.setTaxAmount(totalTaxAmount);
                    // 最终的amountWithTax = netAmountWithTax + totalTaxAmount
                    amountWithTax = totalTaxAmount.add(newSalesbillItem.getAmountWithoutTax());
                    logger.info("含税金额: {}", amountWithTax);
                    newSalesbillItem.setAmountWithTax(amountWithTax);
                    break;
                } else {
                    // With-tax pricing: unit price with tax is the summed with-tax amount divided
                    // by quantity, without-tax is with-tax divided by (1 + rate) to 2 places, and
                    // tax is the difference. For example, 339 at 0.13 gives 300.00 and 39.00.
                    newSalesbillItem.setQuantity(quantity);
                    BigDecimal unitPriceWithTax = amountWithTax.divide(quantity, 15, RoundingMode.HALF_UP);
                    newSalesbillItem.setUnitPriceWithTax(unitPriceWithTax);
                    // 最终的amountWithTax
                    amountWithTax = newSalesbillItem.getAmountWithTax();
                    //transform no tax price amount
                    BigDecimal tempTaxRate = newSalesbillItem.getTaxRate().add(BigDecimal.ONE);
                    amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    newSalesbillItem.setAmountWithoutTax(amountWithoutTax);
                    //transform tax amount
                    BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2, RoundingMode.HALF_UP);
                    newSalesbillItem.setTaxAmount(totalTaxAmount);
                    logger.info("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);
                    break;
                }
            }

            /** 合并为1条 */
            case quantity_merge_To_One: {
                // Quantity is fixed at 1, so each unit price equals the whole merged amount, for
                // example 300 gives a unit price of 300.
                BigDecimal quantity = BigDecimal.ONE;
                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
                    // -- 数量
                    newSalesbillItem.setQuantity(quantity);
                    // -- 单价不含税
                    BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15, RoundingMode.HALF_UP);
                    newSalesbillItem.setUnitPrice(unitPrice);
                    //transform tax amount
                    BigDecimal totalTaxAmount = newSalesbillItem.getAmountWithoutTax().subtract(newSalesbillItem.getDeductions());
                    totalTaxAmount = totalTaxAmount.multiply(newSalesbillItem.getTaxRate()).setScale(2, RoundingMode.HALF_UP);
                    logger.info("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, newSalesbillItem.getTaxAmount(), totalTaxAmount, newSalesbillItem.getAmountWithoutTax());
                    newSalesbillItem.setTaxAmount(totalTaxAmount);
                    // 最终的amountWithTax = netAmountWithTax + totalTaxAmount
                    amountWithTax = totalTaxAmount.add(newSalesbillItem.getAmountWithoutTax());
                    logger.info("含税金额: {}", amountWithTax);
                    newSalesbillItem.setAmountWithTax(amountWithTax);
                    break;
                } else {
                    // Same with-tax derivation as quantity_add, but with the quantity fixed at 1.
                    newSalesbillItem.setQuantity(quantity);
                    BigDecimal unitPriceWithTax = amountWithTax.divide(quantity, 15, RoundingMode.HALF_UP);
                    newSalesbillItem.setUnitPriceWithTax(unitPriceWithTax);
                    // 最终的amountWithTax
                    amountWithTax = newSalesbillItem.getAmountWithTax();
                    //transform no tax price amount
                    BigDecimal tempTaxRate = newSalesbillItem.getTaxRate().add(BigDecimal.ONE);
                    amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    newSalesbillItem.setAmountWithoutTax(amountWithoutTax);
                    //transform tax amount
                    BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2, RoundingMode.HALF_UP);
                    newSalesbillItem.setTaxAmount(totalTaxAmount);
                    logger.info("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);
                    break;
                }
            }
            /** 保留单价，推算数量 */
            case save_price: {
                // The first item's unit prices are kept, and quantity is derived from them.
                BigDecimal unitPrice = newSalesbillItem.getUnitPrice();
                BigDecimal unitPriceWithTax = newSalesbillItem.getUnitPriceWithTax();
                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
                    // Quantity is the summed amount divided by the kept unit price to 6 places,
                    // for example 300 / 100 = 3.000000. A zero unit price makes divide throw
                    // ArithmeticException.
                    newSalesbillItem.setUnitPrice(unitPrice);
                    // 通过单价和合计不含税金额推算数量
                    BigDecimal quantity = amountWithoutTax.divide(unitPrice, 6, RoundingMode.HALF_UP);
                    newSalesbillItem.setQuantity(quantity);

                    //transform tax amount
                    BigDecimal totalTaxAmount = newSalesbillItem.getAmountWithoutTax().subtract(newSalesbillItem.getDeductions());
                    totalTaxAmount = totalTaxAmount.multiply(newSalesbillItem.getTaxRate()).setScale(2, RoundingMode.HALF_UP);
                    logger.info("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, newSalesbillItem.getTaxAmount(), totalTaxAmount, newSalesbillItem.getAmountWithoutTax());
                    newSalesbillItem.setTaxAmount(totalTaxAmount);
                    // 最终的amountWithTax = netAmountWithTax + totalTaxAmount
                    amountWithTax = totalTaxAmount.add(newSalesbillItem.getAmountWithoutTax());
                    logger.info("含税金额: {}", amountWithTax);
                    newSalesbillItem.setAmountWithTax(amountWithTax);
                    break;
                } else {
                    // Quantity is the with-tax sum divided by the kept price with tax, and the
                    // amounts and tax are then rederived from the with-tax total as in the other
                    // rules.
                    newSalesbillItem.setUnitPriceWithTax(unitPriceWithTax);
                    // 通过单价和合计含税金额推算数量
                    BigDecimal quantity = amountWithTax.divide(unitPriceWithTax, 6, RoundingMode.HALF_UP);
                    newSalesbillItem.setQuantity(quantity);
                    // set amount of no tax and tax column.
                    // 最终的amountWithTax
                    amountWithTax = newSalesbillItem.getAmountWithTax();
                    //transform no tax price amount
                    BigDecimal tempTaxRate = newSalesbillItem.getTaxRate().add(BigDecimal.ONE);
                    amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    newSalesbillItem.setAmountWithoutTax(amountWithoutTax);
                    //transform tax amount
                    BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2, RoundingMode.HALF_UP);
                    newSalesbillItem.setTaxAmount(totalTaxAmount);
                    logger.info("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);
                    break;
                }
            }
            /** 不要保留单价和数量 */
            case no_quantity_no_Price: {
                // Quantity and both unit prices are set to zero, and only the amounts and tax are
                // rederived by price method.
                newSalesbillItem.setQuantity(BigDecimal.ZERO);
                newSalesbillItem.setUnitPrice(BigDecimal.ZERO);
                newSalesbillItem.setUnitPriceWithTax(BigDecimal.ZERO);
                BigDecimal totalTaxAmount;
                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
                    //计算最终金额, 金额含税 = 金额不含税 + 税额
                    totalTaxAmount = newSalesbillItem.getAmountWithoutTax().subtract(newSalesbillItem.getDeductions());
                    totalTaxAmount = totalTaxAmount.multiply(newSalesbillItem.getTaxRate()).setScale(2, RoundingMode.HALF_UP);
                    logger.info("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, newSalesbillItem.getTaxAmount(), totalTaxAmount, newSalesbillItem.getAmountWithoutTax());
                    newSalesbillItem.setTaxAmount(totalTaxAmount);
                    // 最终的amountWithTax = netAmountWithTax + totalTaxAmount
                    amountWithTax = totalTaxAmount.add(newSalesbillItem.getAmountWithoutTax());
                    logger.info("含税金额: {}", amountWithTax);
                    newSalesbillItem.setAmountWithTax(amountWithTax);
                    break;
                } else {
                    // 最终的amountWithTax
                    amountWithTax = newSalesbillItem.getAmountWithTax();
                    BigDecimal tempTaxRate = newSalesbillItem.getTaxRate().add(BigDecimal.ONE);
                    amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    newSalesbillItem.setAmountWithoutTax(amountWithoutTax);
                    //transform tax amount
                    totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2, RoundingMode.HALF_UP);
                    newSalesbillItem.setTaxAmount(totalTaxAmount);
                    logger.info("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);
                    break;
                }
            }
            // Reached only for a constant outside the four cases above. The amounts then stay as
            // summed and filled in above.
            default: {
                logger.warn("no match merge rule.");
                break;
            }
        }

        // The result is copied into a BillItemInfo, bound to the given bill id and given a freshly
        // generated item id.
        BillItemInfo mergedOrdSalesbillItemEntity = new BillItemInfo();
        BeanUtils.copyProperties(newSalesbillItem, mergedOrdSalesbillItemEntity);
        mergedOrdSalesbillItemEntity.setSalesbillId(mergedSalesbillId);
        Long mergedSalesbillItemId = idGenerator.nextId();
        mergedOrdSalesbillItemEntity.setSalesbillItemId(mergedSalesbillItemId);
        return mergedOrdSalesbillItemEntity;
    }

    /**
     * In-memory merge used by autoMergeItemList4Bill. It follows the same steps as the joined
     * variant, but takes the price method as an argument and adds guards for zero quantities,
     * opposite signs and zero kept prices. An empty list returns null. A single-item list returns
     * a copy that keeps its own id and skips any recalculation. Under save_price a zero kept price
     * throws SalesBillValidationException.
     */
    public BillItemInfo processMergeSimpleSalesBillItemList(List<SalesbillItem> needMergeList, BillMergerRuleDTO billMergeRuleDTO, Integer priceMethod) throws SalesBillValidationException{

        if (CollectionUtils.isEmpty(needMergeList)) {
            return null;
        }
        SalesbillItem newSalesbillItem = new SalesbillItem();
        SalesbillItem salesbillItem1st = needMergeList.get(0);

        // One item needs no merging, so it is copied as is and keeps its own id and amounts.
        if(needMergeList.size() == 1){
            BillItemInfo mergedOrdSalesbillItemEntity = new BillItemInfo();
            BeanUtils.copyProperties(salesbillItem1st, mergedOrdSalesbillItemEntity);
            return mergedOrdSalesbillItemEntity;
        }
        BeanUtils.copyProperties(salesbillItem1st, newSalesbillItem);

        // This list holds the same items as needMergeList; the sums below read from it.
        List<SalesbillItem> salesbillItemList = Lists.newArrayList();
        for (SalesbillItem salesbillItem : needMergeList) {
            salesbillItemList.add(salesbillItem);
        }

        newSalesbillItem = SalesbillMergeAndSplitManager.fillAmountFields(needMergeList, SalesbillMergeAndSplitManager.SALEBILL_ITEM_GET_MAP.get(), SalesbillMergeAndSplitManager.SALEBILL_ITEM_SET_MAP.get(),
                priceMethod, newSalesbillItem.getTaxRate(), newSalesbillItem,null);

        BigDecimal amountWithTax = salesbillItemList.stream().map(SalesbillItem::getAmountWithTax).reduce(BigDecimal::add).get();
        BigDecimal amountWithoutTax = salesbillItemList.stream().map(SalesbillItem::getAmountWithoutTax).reduce(BigDecimal::add).get();
        newSalesbillItem.setAmountWithTax(amountWithTax);
        newSalesbillItem.setAmountWithoutTax(amountWithoutTax);

        // A null rule or a rule value outside 1 to 4 is replaced with no_quantity_no_Price on the
        // DTO itself. autoMergeItemList4Bill passes the same DTO for every group, so the
        // replacement stays in place for later groups.
        if (null == billMergeRuleDTO.getMergeRule() || (billMergeRuleDTO.getMergeRule().getvalue() > 4 || billMergeRuleDTO.getMergeRule().getvalue() < 1)) {
            logger.info("billMergerRuleDTO.getMergeRule不合法，设置为无单价无价格");
            billMergeRuleDTO.setMergeRule(MergeRuleEnum.no_quantity_no_Price);
        }
        switch (billMergeRuleDTO.getMergeRule()) {
            /** 数量相加 */
            case quantity_add: {
                BigDecimal quantity = salesbillItemList.stream().map(SalesbillItem::getQuantity).reduce(BigDecimal::add).get();
                // The summed quantity takes the sign of the amount when their signs are opposite.
                // For example, quantity 3 with amount -300 becomes -3. When both are zero,
                // negating leaves 0.
                if(quantity.signum() + amountWithoutTax.signum() == 0){
                    quantity = quantity.negate();
                }
                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
                    // -- 数量
                    newSalesbillItem.setQuantity(quantity);
                    // -- 单价不含税
                    BigDecimal unitPrice = salesbillItem1st.getUnitPrice();
                    // A zero quantity gives a unit price of 0 instead of dividing. The first
                    // item's price read just before is then replaced too.
                    if (quantity.compareTo(BigDecimal.ZERO) != 0)
                        unitPrice = amountWithoutTax.divide(quantity, 15, RoundingMode.HALF_UP);
                    else
                        unitPrice = BigDecimal.ZERO;
                    newSalesbillItem.setUnitPrice(unitPrice);

                    //transform tax amount
                    BigDecimal totalTaxAmount = newSalesbillItem.getAmountWithoutTax().subtract(newSalesbillItem.getDeductions());
                    totalTaxAmount = totalTaxAmount.multiply(newSalesbillItem.getTaxRate()).setScale(2, RoundingMode.HALF_UP);
                    logger.info("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, newSalesbillItem.getTaxAmount(), totalTaxAmount, newSalesbillItem.getAmountWithoutTax());
                    newSalesbillItem.setTaxAmount(totalTaxAmount);
                    // 最终的amountWithTax = netAmountWithTax + totalTaxAmount
                    amountWithTax = totalTaxAmount.add(newSalesbillItem.getAmountWithoutTax());
                    logger.info("含税金额: {}", amountWithTax);
                    newSalesbillItem.setAmountWithTax(amountWithTax);

                    // The price with tax is derived from the final with-tax amount, so it agrees
                    // with the recomputed tax rather than with the first item's price.
                    BigDecimal unitPriceWithTax = salesbillItem1st.getUnitPriceWithTax();
                    if (quantity.compareTo(BigDecimal.ZERO) != 0)
                        unitPriceWithTax = amountWithTax.divide(quantity, 15, RoundingMode.HALF_UP);
                    else
                        unitPriceWithTax = BigDecimal.ZERO;
                    newSalesbillItem.setUnitPriceWithTax(unitPriceWithTax);

                    logger.info("不含税单价:{} 含税单价:{} ", unitPrice, unitPriceWithTax);
                    break;
                } else {
                    // With-tax pricing keeps the summed with-tax amount, rederives the amount
                    // without tax and the tax from it, and then both unit prices, guarding zero
                    // quantity the same way.
                    newSalesbillItem.setQuantity(quantity);
                    BigDecimal unitPriceWithTax = salesbillItem1st.getUnitPriceWithTax();
                    if (quantity.compareTo(BigDecimal.ZERO) != 0)
                        unitPriceWithTax = amountWithTax.divide(quantity, 15, RoundingMode.HALF_UP);
                    else
                        unitPriceWithTax = BigDecimal.ZERO;

                    newSalesbillItem.setUnitPriceWithTax(unitPriceWithTax);
                    // 最终的amountWithTax
                    amountWithTax = newSalesbillItem.getAmountWithTax();
                    //transform no tax price amount
                    BigDecimal tempTaxRate = newSalesbillItem.getTaxRate().add(BigDecimal.ONE);
                    amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    newSalesbillItem.setAmountWithoutTax(amountWithoutTax);
                    //transform tax amount
                    BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2, RoundingMode.HALF_UP);
                    newSalesbillItem.setTaxAmount(totalTaxAmount);
                    logger.info("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);

                    BigDecimal unitPrice = salesbillItem1st.getUnitPrice();
                    if (quantity.compareTo(BigDecimal.ZERO) != 0)
                        unitPrice = amountWithoutTax.divide(quantity, 15, RoundingMode.HALF_UP);
                    else
                        unitPrice = BigDecimal.ZERO;
                    newSalesbillItem.setUnitPrice(unitPrice);

                    logger.info("不含税单价:{} 含税单价:{} ", unitPrice, unitPriceWithTax);
                    break;
                }
            }

            /** 合并为1条 */
            case quantity_merge_To_One: {
                BigDecimal quantity = BigDecimal.ONE;
                // Quantity 1 becomes -1 for a negative amount. For example, -50 gives quantity -1
                // and unit price 50. A zero amount keeps quantity 1.
                if(quantity.signum() + amountWithoutTax.signum() == 0){
                    quantity = quantity.negate();
                }
                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
                    // -- 数量
                    newSalesbillItem.setQuantity(quantity);
                    // -- 单价不含税
                    BigDecimal unitPrice =  amountWithoutTax.divide(quantity, 15, RoundingMode.HALF_UP);
                    newSalesbillItem.setUnitPrice(unitPrice);
                    //transform tax amount
                    BigDecimal totalTaxAmount = newSalesbillItem.getAmountWithoutTax().subtract(newSalesbillItem.getDeductions());
                    totalTaxAmount = totalTaxAmount.multiply(newSalesbillItem.getTaxRate()).setScale(2, RoundingMode.HALF_UP);
                    logger.info("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, newSalesbillItem.getTaxAmount(), totalTaxAmount, newSalesbillItem.getAmountWithoutTax());
                    newSalesbillItem.setTaxAmount(totalTaxAmount);
                    // 最终的amountWithTax = netAmountWithTax + totalTaxAmount
                    amountWithTax = totalTaxAmount.add(newSalesbillItem.getAmountWithoutTax());
                    logger.info("含税金额: {}", amountWithTax);
                    newSalesbillItem.setAmountWithTax(amountWithTax);

                    // The with-tax unit price comes from the recomputed with-tax amount divided by
                    // the signed quantity of ±1.
                    BigDecimal unitPriceWithTax = amountWithTax.divide(quantity, 15, RoundingMode.HALF_UP);
                    newSalesbillItem.setUnitPriceWithTax(unitPriceWithTax);

                    logger.info("不含税单价:{} 含税单价:{} ", unitPrice, unitPriceWithTax);

                    break;
                } else {
                    newSalesbillItem.setQuantity(quantity);
                    BigDecimal unitPriceWithTax = amountWithTax.divide(quantity, 15, RoundingMode.HALF_UP);
                    newSalesbillItem.setUnitPriceWithTax(unitPriceWithTax);
                    // 最终的amountWithTax
                    amountWithTax = newSalesbillItem.getAmountWithTax();
                    //transform no tax price amount
                    BigDecimal tempTaxRate = newSalesbillItem.getTaxRate().add(BigDecimal.ONE);
                    amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    newSalesbillItem.setAmountWithoutTax(amountWithoutTax);
                    //transform tax amount
                    BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2, RoundingMode.HALF_UP);
                    newSalesbillItem.setTaxAmount(totalTaxAmount);
                    logger.info("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);
                    BigDecimal unitPrice = amountWithoutTax.divide(quantity, 15, RoundingMode.HALF_UP);
                    newSalesbillItem.setUnitPrice(unitPrice);

                    logger.info("不含税单价:{} 含税单价:{} ", unitPrice, unitPriceWithTax);
                    break;
                }
            }
            /** 保留单价，推算数量 */
            case save_price: {
                BigDecimal unitPrice = newSalesbillItem.getUnitPrice();
                BigDecimal unitPriceWithTax = newSalesbillItem.getUnitPriceWithTax();
                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
                    // The first item's unit price is kept. A zero price throws
                    // SalesBillValidationException, which autoMergeItemList4Bill turns into a
                    // failure response.
                    newSalesbillItem.setUnitPrice(unitPrice);
                    // 通过单价和合计不含税金额推算数量
                    if (unitPrice.compareTo(BigDecimal.ZERO) == 0) {
                        throw new SalesBillValidationException("保留单价，不含税价格方式下，UnitPrice不能为0");
                    }
                    // Quantity is the amount without tax divided by the kept price to 6 places.
                    // For example, 300 at 100 gives 3.000000.
                    BigDecimal quantity = amountWithoutTax.divide(unitPrice, 6, RoundingMode.HALF_UP);
                    newSalesbillItem.setQuantity(quantity);
                    //transform tax amount
                    BigDecimal totalTaxAmount = newSalesbillItem.getAmountWithoutTax().subtract(newSalesbillItem.getDeductions());
                    totalTaxAmount = totalTaxAmount.multiply(newSalesbillItem.getTaxRate()).setScale(2, RoundingMode.HALF_UP);
                    logger.info("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, newSalesbillItem.getTaxAmount(), totalTaxAmount, newSalesbillItem.getAmountWithoutTax());
                    newSalesbillItem.setTaxAmount(totalTaxAmount);
                    // 最终的amountWithTax = netAmountWithTax + totalTaxAmount
                    amountWithTax = totalTaxAmount.add(newSalesbillItem.getAmountWithoutTax());
                    logger.info("含税金额: {}", amountWithTax);
                    newSalesbillItem.setAmountWithTax(amountWithTax);

                    // A derived quantity of 0 leaves the first item's price with tax in place
                    // instead of dividing by zero.
                    if (quantity.compareTo(BigDecimal.ZERO) != 0)
                        unitPriceWithTax = amountWithTax.divide(quantity, 15, RoundingMode.HALF_UP);
                    newSalesbillItem.setUnitPriceWithTax(unitPriceWithTax);

                    logger.info("不含税单价:{} 含税单价:{} ", unitPrice, unitPriceWithTax);

                    break;
                } else {
                    // The price with tax is kept and must be non-zero. Quantity comes from the
                    // with-tax sum, and the amount without tax, the tax and the unit price are
                    // then rederived.
                    newSalesbillItem.setUnitPriceWithTax(unitPriceWithTax);
                    // 通过单价和合计含税金额推算数量
                    if (unitPriceWithTax.compareTo(BigDecimal.ZERO) == 0) {
                        throw new SalesBillValidationException("保留单价，含税价格方式下，unitPriceWithTax不能为0");
                    }
                    BigDecimal quantity = amountWithTax.divide(unitPriceWithTax, 6, RoundingMode.HALF_UP);
                    newSalesbillItem.setQuantity(quantity);
                    // set amount of no tax and tax column.
                    // 最终的amountWithTax
                    amountWithTax = newSalesbillItem.getAmountWithTax();
                    //transform no tax price amount
                    BigDecimal tempTaxRate = newSalesbillItem.getTaxRate().add(BigDecimal.ONE);
                    amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    newSalesbillItem.setAmountWithoutTax(amountWithoutTax);
                    //transform tax amount
                    BigDecimal totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2, RoundingMode.HALF_UP);
                    newSalesbillItem.setTaxAmount(totalTaxAmount);
                    logger.info("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);

                    if (quantity.compareTo(BigDecimal.ZERO) != 0)
                        unitPrice = amountWithoutTax.divide(quantity, 15, RoundingMode.HALF_UP);
                    newSalesbillItem.setUnitPrice(unitPrice);

                    logger.info("不含税单价:{} 含税单价:{} ", unitPrice, unitPriceWithTax);

                    break;
                }
            }
            /** 不要保留单价和数量 */
            case no_quantity_no_Price: {
                // Quantity and both unit prices become zero, and only the amounts and tax are
                // recalculated by price method.
                newSalesbillItem.setQuantity(BigDecimal.ZERO);
                newSalesbillItem.setUnitPrice(BigDecimal.ZERO);
                newSalesbillItem.setUnitPriceWithTax(BigDecimal.ZERO);
                BigDecimal totalTaxAmount;
                if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethod) {
                    //计算最终金额, 金额含税 = 金额不含税 + 税额
                    totalTaxAmount = newSalesbillItem.getAmountWithoutTax().subtract(newSalesbillItem.getDeductions());
                    totalTaxAmount = totalTaxAmount.multiply(newSalesbillItem.getTaxRate()).setScale(2, RoundingMode.HALF_UP);
                    logger.info("价格方式:{} 累加税额:{} 推导计算税额:{} 累加不含税金额: {}", priceMethod, newSalesbillItem.getTaxAmount(), totalTaxAmount, newSalesbillItem.getAmountWithoutTax());
                    newSalesbillItem.setTaxAmount(totalTaxAmount);
                    // 最终的amountWithTax = netAmountWithTax + totalTaxAmount
                    amountWithTax = totalTaxAmount.add(newSalesbillItem.getAmountWithoutTax());
                    logger.info("含税金额: {}", amountWithTax);
                    newSalesbillItem.setAmountWithTax(amountWithTax);
                    break;
                } else {
                    // 最终的amountWithTax
                    amountWithTax = newSalesbillItem.getAmountWithTax();
                    BigDecimal tempTaxRate = newSalesbillItem.getTaxRate().add(BigDecimal.ONE);
                    amountWithoutTax = amountWithTax.divide(tempTaxRate, 2, RoundingMode.HALF_UP);
                    newSalesbillItem.setAmountWithoutTax(amountWithoutTax);
                    //transform tax amount
                    totalTaxAmount = amountWithTax.subtract(amountWithoutTax).setScale(2, RoundingMode.HALF_UP);
                    newSalesbillItem.setTaxAmount(totalTaxAmount);
                    logger.info("价格方式:{} 含税总金额:{} 不含税总金额:{} 总税额: {}", priceMethod, amountWithTax, amountWithoutTax, totalTaxAmount);
                    break;
                }
            }
            default: {
                logger.warn("no match merge rule.");
                break;
            }
        }

        BillItemInfo mergedItem = new BillItemInfo();
        BeanUtils.copyProperties(newSalesbillItem, mergedItem);
        // The bill id is held as text on SalesbillItem, so it is parsed back to Long; a null id
        // stays null.
        mergedItem.setSalesbillId(null == salesbillItem1st.getSalesbillId() ? null : Long.valueOf(salesbillItem1st.getSalesbillId()));
        Long mergedSalesbillItemId = idGenerator.nextId();
        mergedItem.setSalesbillItemId(mergedSalesbillItemId);

        // 合并后金额为正而应开金额为负时, 把折扣计入金额并清零折扣字段
        if (mergedItem.getAmountWithoutTax().signum() == 1 && BillBigDecimalUtil.queryIssueAmountWithoutTax(mergedItem).signum() == -1) {
            // Each discount and prepay field is subtracted from its matching amount. For example,
            // amount 100 with inner discount 120 and other fields 0 becomes -20.
            mergedItem.setAmountWithoutTax(mergedItem.getAmountWithoutTax()
              .subtract(mergedItem.getInnerPrepayAmountWithoutTax())
              .subtract(mergedItem.getInnerDiscountWithoutTax())
              .subtract(mergedItem.getOutterDiscountWithoutTax())
              .subtract(mergedItem.getOutterPrepayAmountWithoutTax()));

            mergedItem.setAmountWithTax(mergedItem.getAmountWithTax()
              .subtract(mergedItem.getInnerPrepayAmountWithTax())
              .subtract(mergedItem.getInnerDiscountWithTax())
              .subtract(mergedItem.getOutterDiscountWithTax())
              .subtract(mergedItem.getOutterPrepayAmountWithTax()));

            mergedItem.setTaxAmount(mergedItem.getTaxAmount()
              .subtract(mergedItem.getInnerPrepayAmountTax())
              .subtract(mergedItem.getInnerDiscountTax())
              .subtract(mergedItem.getOutterDiscountTax())
              .subtract(mergedItem.getOutterPrepayAmountTax()));
            // Quantity is rederived from the adjusted amount and the unit price to 15 places, for
            // example -20 / 10 = -2. fillDiscountFieldZeroValue then clears the discount fields.
            mergedItem.setQuantity(mergedItem.getAmountWithoutTax().divide(mergedItem.getUnitPrice(), 15, RoundingMode.HALF_UP));
            BillBigDecimalUtil.fillDiscountFieldZeroValue(mergedItem);
        }
        return mergedItem;
    }


    /**
     * Maps each chosen property to its value for one item, in list order. An empty property list
     * yields an empty list, so every item concatenates to the same key and lands in one group.
     */
    private static List<SalesBillItemSimpleGroupPropertyValue> createGroupingKey(List<IGroupSimpleEnumParent> properties,
                                                                                SalesbillItem joinedResult) {
        return properties.stream().map(property -> property.toValue(joinedResult))
                .collect(Collectors.toList());
    }

    /**
     * Performs the merge writes. Within one bill it inserts the merged item into that bill and
     * deletes the sources. Across bills it checks issued amounts, shrinks or deletes each source
     * bill, deletes the source items, and inserts a new bill with the merged item. Any wrong row
     * count throws, which rolls back every write of the transaction.
     */
    @Override
    @Transactional(rollbackFor = {Exception.class})
    public Response processMergeBillItem(List<OrdSalesbillEntity> ordSalesbillEntityList, List<OrdSalesbillItemEntity> sourceOrdSalesbillItemEntityList, MergeBillItemRequest request, List<Long> salesBillItemIdList, UserInfo userInfo) {
        // Each mark becomes 1 when any source bill, or any source item, has a positive modify
        // mark. The marks are copied to the new bill and the new item.
        Integer mainModifyMark = 0;
        Integer itemModifyMark = 0;

        for (OrdSalesbillEntity ordSalesbillEntity : ordSalesbillEntityList) {
            if (null != ordSalesbillEntity.getModifyMark() && ordSalesbillEntity.getModifyMark() > 0) {
                mainModifyMark = 1;
                break;
            }
        }

        for (OrdSalesbillItemEntity itemEntity : sourceOrdSalesbillItemEntityList) {
            if (null != itemEntity.getModifyMark() && itemEntity.getModifyMark() > 0) {
                itemModifyMark = 1;
                break;
            }
        }
        logger.info("ordSalesbillEntityList {}", JsonUtils.writeObjectToFastJson(ordSalesbillEntityList));
        logger.info("sourceOrdSalesbillItemEntityList {}", JsonUtils.writeObjectToFastJson(sourceOrdSalesbillItemEntityList));

        logger.info("mainModifyMark {} itemModifyMark {}", mainModifyMark, itemModifyMark);

        List<BillUpdateOperationBean> billUpdateList = Lists.newArrayList();
        // Only the first source item's special-business row is copied to the merged item, in both
        // paths.
        Long salesbillItemId = sourceOrdSalesbillItemEntityList.get(0).getSalesbillItemId();
        // A single bill keeps its header, so only the merged item is inserted; the header amounts
        // change only for OUT_MONEY.
        if (ordSalesbillEntityList.size() == 1) {
            //单据内合并
            OrdSalesbillItemEntity targetBillItem = generatorOrdSalesbillItemEntity(sourceOrdSalesbillItemEntityList.get(0), request.getSalesbillItem(), userInfo);
            // The merged item keeps the first source item's bill id, set in
            // generatorOrdSalesbillItemEntity.
            targetBillItem.setModifyMark(itemModifyMark);

            // Anything but one inserted row throws and rolls back the transaction.
            if (1 != bizOrderItemDataService.insert(targetBillItem)) {
                throw new RuntimeException("单据内合并：生成新的单据明细失败!");
            }
            // Source items go from NORMAL to DELETED only when still NORMAL. A count differing
            // from the id count means one changed after validation, and the throw rolls back the
            // insert above.
            int affected = salesbillDbManager.updateOrdSalesbillItemEntityStatusByIds(salesBillItemIdList, SalesBillStatus.NORMAL.value(), SalesBillStatus.DELETED.value(), userInfo.getGroupId());
            if (affected != salesBillItemIdList.size()) {
                throw new RuntimeException("单据内合并：批量更新单据明细失败!");
            }
            OrdSalesbillEntity targetSalesbillEntity = null;
            try{
                // The OUT_MONEY tag is set before the header update and the log call, and cleared
                // in finally even when either of them throws.
                if (NegativeDiscountRule.OUT_MONEY.getCode().equals(request.getNegativeDiscountRule())) {
                    NegativeDiscountTagHelper.set(NegativeDiscountRule.OUT_MONEY);
                    targetSalesbillEntity = generatorMergeNegativeUpdateHead(ordSalesbillEntityList, sourceOrdSalesbillItemEntityList, billUpdateList);
                }
                // targetSalesbillEntity stays null unless OUT_MONEY updated the header, and the
                // log call receives it either way.
                billCombineMergeHelper.sendMergeOperationLog(userInfo, targetBillItem, sourceOrdSalesbillItemEntityList, targetSalesbillEntity, billUpdateList);
                //复制特殊属性
                copySpecialAttrToDb(salesbillItemId, targetBillItem);
            }finally {
                NegativeDiscountTagHelper.clear();
            }

            return Response.ok("合并成功!");
        }
        //跨单据合并
        //校验头信息
        Response response = checkBillHeaderFields(ordSalesbillEntityList);
        // Any source bill with an issued amount above 0 aborts before any cross-bill write.
        if (Objects.nonNull(response)) {
            return response;
        }

        //合并单据
        mergeBillItemByHeaders(ordSalesbillEntityList, sourceOrdSalesbillItemEntityList, billUpdateList, request.getUserRole(), userInfo.getUserId());

        //作废明细
        int affected = salesbillDbManager.updateOrdSalesbillItemEntityStatusByIds(salesBillItemIdList, SalesBillStatus.NORMAL.value(), SalesBillStatus.DELETED.value(), userInfo.getGroupId());
        // A count mismatch means some source item changed after validation; throwing rolls back
        // the header updates and deletions done just above.
        if (affected != salesBillItemIdList.size()) {
            throw new RuntimeException("跨单据合并：生成新的单据明细失败!");
        }

        // The new item copies the first source item, and the new bill copies the first source
        // bill. The order from mergeBillItemValidatePreview therefore decides which header and
        // remark survive.
        OrdSalesbillItemEntity targetBillItem = generatorOrdSalesbillItemEntity(sourceOrdSalesbillItemEntityList.get(0), request.getSalesbillItem(), userInfo);
        String originSalesbillNo = salesbillToolsManager.generatorOriginSalesbillNo(ordSalesbillEntityList);
        OrdSalesbillEntity targetSalesbillEntity = generatorOrdSalesbillEntity(ordSalesbillEntityList.get(0), originSalesbillNo, targetBillItem, userInfo);
        // The new bill takes the merged item's invoice type when it has one, and otherwise the
        // first bill's.
        targetSalesbillEntity.setInvoiceType(!org.springframework.util.StringUtils.isEmpty(targetBillItem.getInvoiceType()) ? targetBillItem.getInvoiceType() : ordSalesbillEntityList.get(0).getInvoiceType());
        targetSalesbillEntity.setModifyMark(mainModifyMark);

        logger.info("remark join flag :{}", request.getJoinRemarkFlag());
        // Remarks of the other bills, excluding the first, are de-duplicated through a Set and
        // joined with spaces after the first bill's remark. Collectors.toSet gives no order, so
        // their order can vary between runs.
        if (request.getJoinRemarkFlag() != null && request.getJoinRemarkFlag()) {
            Set<String> remarkSet = ordSalesbillEntityList.stream().filter(it -> !org.springframework.util.StringUtils.isEmpty(it)
                    && !org.springframework.util.StringUtils.isEmpty(it.getRemark())
                    && (it.getSalesbillId().longValue() != ordSalesbillEntityList.get(0).getSalesbillId().longValue()))
                    .map(OrdSalesbillEntity::getRemark).collect(Collectors.toSet());
            if (!CollectionUtils.isEmpty(remarkSet)) {
                String mergeRemark = String.join(" ", remarkSet);
                String selectRemark = "";
                if (!org.springframework.util.StringUtils.isEmpty(targetSalesbillEntity.getRemark())) {
                    selectRemark = targetSalesbillEntity.getRemark();
                }
                String remark = (org.springframework.util.StringUtils.isEmpty(selectRemark) ? "" : selectRemark + " ") + mergeRemark;
                // Trims one trailing character at a time until CommonTools.exceedMaxLength(remark,
                // 250) is false.
                while(CommonTools.exceedMaxLength(remark,250)){
                    remark = remark.substring(0,remark.length()-1);
                }
                targetSalesbillEntity.setRemark(remark);
            }
        }

        // The merged item is bound to the new bill's id and number, and its tenant and bill create
        // time come from the new bill.
        targetBillItem.setSalesbillId(targetSalesbillEntity.getSalesbillId());
        targetBillItem.setSalesbillNo(targetSalesbillEntity.getSalesbillNo());
        targetBillItem.setModifyMark(itemModifyMark);
        targetBillItem.setSellerTenantId(targetSalesbillEntity.getSellerGroupId());
        targetBillItem.setBillCreateTime(targetSalesbillEntity.getCreateTime());
        // Bill and item are inserted together. Each element of the tuple is an insert count that
        // must equal 1.
        Tuple2<Integer, Integer> insertResult = bizOrderMultipleObjService.insertBizOrderAndItem(targetSalesbillEntity, targetBillItem);

        if (1 != insertResult._1()) {
            throw new RuntimeException("跨单据合并：生成新的单据头信息失败!");
        }
        if (1 != insertResult._2()) {
            throw new RuntimeException("单据合并：生成新的单据明细失败!");
        }
        //复制特殊属性
        copySpecialAttrToDb(salesbillItemId, targetBillItem);
        // The merge log gets the new item and bill, the sources, and the header changes collected
        // in billUpdateList.
        billCombineMergeHelper.sendMergeOperationLog(userInfo, targetBillItem, sourceOrdSalesbillItemEntityList, targetSalesbillEntity, billUpdateList);

        return Response.ok("合并成功!");
    }

    /**
     * Looks up the special-business row by primary key using the source item id. When one exists,
     * a copy pointing at the new item and its bill is inserted; otherwise nothing is written.
     */
    private void copySpecialAttrToDb(Long salesbillItemId, OrdSalesbillItemEntity targetBillItem) {
        OrdItemSpecialBusinessInfoEntity ordItemSpecialBusinessInfoEntity = ordItemSpecialBusinessInfoDao.selectByPrimaryKey(salesbillItemId);
        if(ordItemSpecialBusinessInfoEntity != null){
            OrdItemSpecialBusinessInfoEntity targetOrdItemSpecialBusinessInfoEntity = new OrdItemSpecialBusinessInfoEntity();
            BeanUtils.copyProperties(ordItemSpecialBusinessInfoEntity, targetOrdItemSpecialBusinessInfoEntity);
            targetOrdItemSpecialBusinessInfoEntity.setItemId(targetBillItem.getSalesbillItemId());
            targetOrdItemSpecialBusinessInfoEntity.setSalesbillId(targetBillItem.getSalesbillId());
            ordItemSpecialBusinessInfoDao.insert(targetOrdItemSpecialBusinessInfoEntity);
        }
    }

    /**
     * Loads the selected items through a search model and returns them for a manual merge. First
     * it checks the engine mode, the configured item limit, and that buyer, seller, invoice type
     * and tax invoice source are uniform across the selection.
     */
    @Override
    public PreMergeBillItemDataResponse getPreMergeBillItemDataFromEs(GetPreMergeBillItemDataFromEsRequest request, UserInfo userInfo) {
        PreMergeBillItemDataResponse response = new PreMergeBillItemDataResponse();

        // The response starts as Fail, and only the final success path switches it to OK.
        response.setCode(com.calnelor.xplatframework.model.Response.Fail);

        GetInvoiceSplitRuleRequest getInvoiceSplitRuleRequest = new GetInvoiceSplitRuleRequest();
        getInvoiceSplitRuleRequest.setUserRole(request.getUserRole());
        getInvoiceSplitRuleRequest.setIsAllSelected(request.getIsAllSelected());
        getInvoiceSplitRuleRequest.setConditions(request.getConditions());
        getInvoiceSplitRuleRequest.setExcludes(request.getExcludes());
        getInvoiceSplitRuleRequest.setIncludes(request.getIncludes());

        if (null == getInvoiceSplitRuleRequest) {
            response.setMessage("获取单据数据请求不能为空.");
            return response;
        }

        // The selection criteria are turned into a search model by salesbillToolsManager and then
        // queried through billQueryService.
        BillSearchModel billSearchModel = salesbillToolsManager.convertMakeoutInvoiceRequest2BillSearchModel(getInvoiceSplitRuleRequest);
        logger.debug("getBillItemInfoFromEs--billSearchModel: {}", JsonUtils.writeObjectToFastJson(billSearchModel));
        BillDetailResponse billDetailResponse = billQueryService.getBillListByDetail(billSearchModel);

        if (null == billDetailResponse || null == billDetailResponse.getResult()) {
            response.setMessage("加载待开票单据明细信息为空.");
            return response;
        }
        logger.debug("billDetailResponse--data--size:{} ", billDetailResponse.getResult().getTotal());

        // Distinct bill ids of the result feed the engine-mode check.
        List<Long> billIds = billDetailResponse.getResult().getList().stream().map(it->it.getOrdSalesbillVO().getSalesbillId()).distinct().collect(Collectors.toList());
        // When UtilsKt.isEngineModelA is true for this group and these bills, a separate response
        // with code 0 and a refusal message is returned.
        if(UtilsKt.isEngineModelA(userInfo.getGroupId(),billIds)){
            PreMergeBillItemDataResponse response1 = new PreMergeBillItemDataResponse();
            response1.setCode(0);
            response1.setMessage("当前租户不支持手动合并操作、请使用运行规则功能！");
            return response1;
        }

        // The limit comes from the config cache and is compared with the reported total, not with
        // the size of the returned list.
        int uploadMaxBillItemCount = localConfigMetadataCacheManager.getUploadMaxBillItemCount(billDetailResponse);
        if (billDetailResponse.getResult().getTotal() > uploadMaxBillItemCount) {
            response.setMessage("一次开具明细数量不能超过" + uploadMaxBillItemCount + "条.");
            return response;
        }

        List<OrdSalesbillDetailVO> ordSalesbillDetailVOList = billDetailResponse.getResult().getList();

        // Every row must share one getSellerPurchaseInfoKey value; two or more distinct keys fail.
        if (ordSalesbillDetailVOList.stream()
                .map(ordSalesbillDetailVO -> SalesbillMergeAndSplitManager.getSellerPurchaseInfoKey(ordSalesbillDetailVO))
                .distinct().count() > 1) {
            response.setMessage("购、销方或发票类型信息不一致..");
            return response;
        }

        // A null tax invoice source is mapped to the empty string before counting, so a missing
        // source and an empty one count as the same value.
        if (ordSalesbillDetailVOList.stream()
                .map(it-> it.getOrdSalesbillVO().getTaxInvoiceSource())
                .map(it->it==null?"":it)
                .distinct().count() > 1) {
            response.setMessage("国税发票来源不一致");
            return response;
        }

        response.setResult(billDetailResponse.getResult().getList());
        response.setCode(com.calnelor.xplatframework.model.Response.OK);
        response.setMessage("获取成功.");

        return response;
    }

    /**
     * 单据头校验
     */
    private Response checkBillHeaderFields(List<OrdSalesbillEntity> ordSalesbillEntityList) {
        // Returns null when all bills pass, which processMergeBillItem reads as permission to
        // continue. The first bill with an issued amount above 0 fails with its bill number.
        for (OrdSalesbillEntity ordSalesbillEntity : ordSalesbillEntityList) {
            if (ordSalesbillEntity.getAlreadyMakeAmountWithoutTax().compareTo(BigDecimal.ZERO) > 0) {
                return Response.failed(String.format("单据【%s】的已开金额大于0.", ordSalesbillEntity.getSalesbillNo()));
            }
        }
        return null;
    }

    /**
     * 明细归总到头
     */
    private void mergeBillItemByHeaders(List<OrdSalesbillEntity> ordSalesbillEntityList, List<OrdSalesbillItemEntity> ordSalesbillItemEntityList,
                                        List<BillUpdateOperationBean> billUpdateList, Integer userRole, Long updateUser) {
        // For each source bill it loads that bill's NORMAL, PRE_INVOICED and INVOICED items. If
        // the merged items are all of its NORMAL items and none are pre-invoiced or invoiced, the
        // bill is deleted; otherwise its header amounts are recalculated from the merged items and
        // updated.
        Map<Long, OrdSalesbillEntity> ordSalesbillEntityMap = ordSalesbillEntityList.stream()
                .collect(Collectors.toMap(OrdSalesbillEntity::getSalesbillId, item -> item));
        Map<Long, List<OrdSalesbillItemEntity>> itemEntityMap = ordSalesbillItemEntityList.stream()
                .collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));

        for (Map.Entry<Long, List<OrdSalesbillItemEntity>> entry : itemEntityMap.entrySet()) {
            Long salesBillId = entry.getKey();
            List<OrdSalesbillItemEntity> itemEntityList = entry.getValue();
            // The seller scope for the queries and updates of this bill is taken from its first
            // merged item's tenant id.
            Long sellerGroupId = itemEntityList.get(0).getSellerTenantId();


            List<OrdSalesbillItemEntity> allOrdSalesbillItemEntityList = bizOrderItemDataService.selectByCondition(q ->
                            q.andSalesbillIdEqualTo(salesBillId)
                                    .andStatusIn(Arrays.asList(BillItemStatus.NORMAL.value(), BillItemStatus.PRE_INVOICED.value(), BillItemStatus.INVOICED.value()))
                    , sellerGroupId);

            // Grouping by status lets the size test compare merged items with all NORMAL items.
            // For example, 3 of 3 merged with nothing issued deletes the bill, while 2 of 3 keeps
            // it and updates its totals.
            Map<Integer, List<OrdSalesbillItemEntity>> grouping = allOrdSalesbillItemEntityList.stream().collect(Collectors.groupingBy(k -> k.getStatus()));

            // 1、判断明细是否全部被合并完，如果是，则删除源单据
            // 2、否则，更新源单据
            if (itemEntityList.size() == grouping.get(BillItemStatus.NORMAL.value()).size() && CollectionUtils.isEmpty(grouping.get(BillItemStatus.PRE_INVOICED.value())) && CollectionUtils.isEmpty(grouping.get(BillItemStatus.INVOICED.value()))) {
                //单据明细全部被合并
                salesbillDbManager.deleteOrdSalesbillEntityStatusByIds(Lists.newArrayList(salesBillId), SalesBillStatus.NORMAL.value(), SalesBillStatus.DELETED.value(), 0L, (userRole == 1) ? "AR" : "AP", updateUser, sellerGroupId);
                // The deletion passes "AR" for user role 1 and "AP" otherwise, and records a
                // NORMAL to DELETED status change in billUpdateList for the merge log.
                salesbillToolsManager.setBillStatusFieldList(salesBillId, BillHistoryActionType.UPDATE, String.valueOf(SalesBillStatus.NORMAL.value()),
                        String.valueOf(SalesBillStatus.DELETED.value()), billUpdateList);
            } else {
                //更新单据头的金额
                OrdSalesbillEntity ordSalesbillEntity = ordSalesbillEntityMap.get(salesBillId);

                // A copy of the header before recalculation supplies the old values for the change
                // records.
                OrdSalesbillEntity oldOrdSalesbillEntity = new OrdSalesbillEntity();
                BeanUtils.copyProperties(ordSalesbillEntity, oldOrdSalesbillEntity);
                // calcAmountBySalesbillItemEntitiyList recalculates the header amounts from the
                // merged items, and the returned fields name what changed.
                BigDecimal[] fields = salesbillToolsManager.calcAmountBySalesbillItemEntitiyList(itemEntityList, ordSalesbillEntity);

                // sellerGroupId is nulled so the selective update does not write it, then restored
                // right after the call.
                Long tempSellerGroupId = ordSalesbillEntity.getSellerGroupId();
                ordSalesbillEntity.setSellerGroupId(null);

                int affected = bizOrderDataService.updateByConditionSelective(ordSalesbillEntity, q -> q.andSalesbillIdEqualTo(ordSalesbillEntity.getSalesbillId())
                        .andStatusEqualTo(SalesBillStatus.NORMAL.value()), sellerGroupId);

                ordSalesbillEntity.setSellerGroupId(tempSellerGroupId);

                // The update needs the bill to still be NORMAL; any count other than 1 throws and
                // rolls back the merge.
                if (affected != 1) {
                    throw new RuntimeException("跨单据合并：单据失败.");
                }
                salesbillToolsManager.fillBillUpdateOperationBeanList(fields, salesBillId, billUpdateList, oldOrdSalesbillEntity);

            }

            // When all NORMAL items were merged but pre-invoiced or invoiced items remain, the
            // bill is kept. Its makeout status is then recomputed by FunctionUtil.getIssueStatus
            // from the set of remaining non-NORMAL statuses.
            if (itemEntityList.size() == grouping.get(BillItemStatus.NORMAL.value()).size() &&
                    (!CollectionUtils.isEmpty(grouping.get(BillItemStatus.PRE_INVOICED.value())) || !CollectionUtils.isEmpty(grouping.get(BillItemStatus.INVOICED.value())))) {

                Set<Integer> status = allOrdSalesbillItemEntityList.stream().filter(i -> !BillItemStatus.NORMAL.value().equals(i.getStatus())).map(i -> i.getStatus()).collect(Collectors.toSet());
                Integer issueStatus = FunctionUtil.getIssueStatus(status);
                logger.info("issueStatus:{}", issueStatus);

                OrdSalesbillEntity entity = new OrdSalesbillEntity();
                entity.setMakeoutStatus(issueStatus);
                bizOrderDataService.updateByIdSelective(entity, salesBillId, sellerGroupId);
            }
        }
    }

    /**
     * Builds the merged item. It copies the first source item, then the request item's non-null
     * fields over it, then assigns a new id, the source bill id, timestamps, NORMAL status and
     * MERGE origin.
     */
    private OrdSalesbillItemEntity generatorOrdSalesbillItemEntity(OrdSalesbillItemEntity srcOrdSalesbillItemEntity, SalesbillItem salesbillItem, UserInfo userInfo) {
        OrdSalesbillItemEntity targetBillItem = new OrdSalesbillItemEntity();

        CommonTools.copyProperties(srcOrdSalesbillItemEntity, targetBillItem);
        // 清空salesbillItem商品编码，以便CommonTools赋值过程进行非空赋值
        salesbillItem.setGoodsTaxNo(null);
        // These fields are nulled on the caller's request item itself, not on a copy, so the
        // merged row keeps the source's ids, names, codes, spec and times. The request item stays
        // changed after this call returns.
        salesbillItem.setSalesbillId(null);
        salesbillItem.setSalesbillItemId(null);
        salesbillItem.setItemName(null);
        salesbillItem.setItemCode(null);
        salesbillItem.setItemShortName(null);
        salesbillItem.setItemSpec(null);
        salesbillItem.setCreateTime(null);
        salesbillItem.setUpdateTime(null);
        CommonTools.copyPropertiesIgnoreNull(salesbillItem, targetBillItem);
        // The copied row id is cleared, while salesbillItemId gets a freshly generated value.
        targetBillItem.setId(null);
        targetBillItem.setSalesbillItemId(idGenerator.nextId());
        targetBillItem.setSalesbillId(srcOrdSalesbillItemEntity.getSalesbillId());
        targetBillItem.setCreateTime(new Date());
        targetBillItem.setCreateUser(userInfo.getUserId());
        targetBillItem.setUpdateTime(new Date());
        targetBillItem.setUpdateUser(userInfo.getUserId());
        targetBillItem.setStatus(BillItemStatus.NORMAL.value());
        targetBillItem.setOrigin(BillItemOrigin.MERGE.value());
        return targetBillItem;
    }

    /**
     * Builds the header of a cross-bill merge. It takes the first bill's header, then the merged
     * item's same-named properties over it, and then restores ext1 to ext25 and the remark from
     * the source bill. It also assigns a new id and number, sets makeout status 0, and sums the
     * header discount totals from the item.
     */
    private OrdSalesbillEntity generatorOrdSalesbillEntity(OrdSalesbillEntity srcOrdSalesbillEntity, String originSalesbillNo, OrdSalesbillItemEntity srcOrdSalesbillItemEntity, UserInfo userInfo) {
        OrdSalesbillEntity targetOrdSalesbillEntity = new OrdSalesbillEntity();
        CommonTools.copyProperties(srcOrdSalesbillEntity, targetOrdSalesbillEntity);

        //用明细属性覆盖
        CommonTools.copyProperties(srcOrdSalesbillItemEntity, targetOrdSalesbillEntity);

        //处理ext1-25
        getExtBack(srcOrdSalesbillEntity, targetOrdSalesbillEntity);

        // Origin amount follows the price method: the amount with tax for WITH_PRICE, and the
        // amount without tax otherwise.
        if (PriceMethodTypeEnum.WITH_PRICE.getValue() == targetOrdSalesbillEntity.getPriceMethod()) {
            targetOrdSalesbillEntity.setOriginAmount(targetOrdSalesbillEntity.getAmountWithTax());
        } else {
            targetOrdSalesbillEntity.setOriginAmount(targetOrdSalesbillEntity.getAmountWithoutTax());
        }
        //使用源单据的备注
        targetOrdSalesbillEntity.setRemark(srcOrdSalesbillEntity.getRemark());
        targetOrdSalesbillEntity.setSalesbillId(idGenerator.nextId());
        // The bill number is a second generated id rendered as text, separate from the bill id.
        targetOrdSalesbillEntity.setSalesbillNo(String.valueOf(idGenerator.nextId()));
        targetOrdSalesbillEntity.setCreateTime(new Date());
        targetOrdSalesbillEntity.setCreateUser(userInfo.getUserId());
        targetOrdSalesbillEntity.setUpdateTime(new Date());
        targetOrdSalesbillEntity.setUpdateUser(userInfo.getUserId());
        targetOrdSalesbillEntity.setSysOrgId(srcOrdSalesbillEntity.getSysOrgId());
        targetOrdSalesbillEntity.setMakeoutStatus(0);
        // originSalesbillNo is cut to its first 1024 characters.
        if (originSalesbillNo.length() > 1024) {
            originSalesbillNo = StringUtils.substring(originSalesbillNo, 0, 1024);
        }
        targetOrdSalesbillEntity.setOriginSalesbillNo(originSalesbillNo);
        // Each total adds the item's outer and inner discount and prepay values. For example,
        // outer 10, inner 5 and prepays 0 give 15.
        BigDecimal discountWithTaxTotal = srcOrdSalesbillItemEntity.getOutterDiscountWithTax()
                .add(srcOrdSalesbillItemEntity.getInnerDiscountWithTax())
                .add(srcOrdSalesbillItemEntity.getOutterPrepayAmountWithTax())
                .add(srcOrdSalesbillItemEntity.getInnerPrepayAmountWithTax());
        BigDecimal discountWithoutTaxTotal = srcOrdSalesbillItemEntity.getOutterDiscountWithoutTax()
                .add(srcOrdSalesbillItemEntity.getInnerDiscountWithoutTax())
                .add(srcOrdSalesbillItemEntity.getOutterPrepayAmountWithoutTax())
                .add(srcOrdSalesbillItemEntity.getInnerPrepayAmountWithoutTax());
        BigDecimal discountTaxAmountTotal = srcOrdSalesbillItemEntity.getOutterDiscountTax()
                .add(srcOrdSalesbillItemEntity.getInnerDiscountTax())
                .add(srcOrdSalesbillItemEntity.getOutterPrepayAmountTax())
                .add(srcOrdSalesbillItemEntity.getInnerPrepayAmountTax());
        targetOrdSalesbillEntity.setDiscountWithTaxTotal(discountWithTaxTotal);
        targetOrdSalesbillEntity.setDiscountWithoutTaxTotal(discountWithoutTaxTotal);
        targetOrdSalesbillEntity.setDiscountTaxAmountTotal(discountTaxAmountTotal);

        Integer modifyMark = targetOrdSalesbillEntity.getModifyMark();
        // A null modify mark becomes 0; processMergeBillItem then sets its own mark.
        if (null == modifyMark) {
            targetOrdSalesbillEntity.setModifyMark(0);
        }

        return targetOrdSalesbillEntity;
    }

    /**
     * Restores ext1 to ext25 from the source bill, replacing whatever the item copy wrote into
     * fields of the same names.
     */
    private void getExtBack(OrdSalesbillEntity srcOrdSalesbillEntity, OrdSalesbillEntity targetOrdSalesbillEntity) {
        targetOrdSalesbillEntity.setExt1(srcOrdSalesbillEntity.getExt1());
        targetOrdSalesbillEntity.setExt2(srcOrdSalesbillEntity.getExt2());
        targetOrdSalesbillEntity.setExt3(srcOrdSalesbillEntity.getExt3());
        targetOrdSalesbillEntity.setExt4(srcOrdSalesbillEntity.getExt4());
        targetOrdSalesbillEntity.setExt5(srcOrdSalesbillEntity.getExt5());
        targetOrdSalesbillEntity.setExt6(srcOrdSalesbillEntity.getExt6());
        targetOrdSalesbillEntity.setExt7(srcOrdSalesbillEntity.getExt7());
        targetOrdSalesbillEntity.setExt8(srcOrdSalesbillEntity.getExt8());
        targetOrdSalesbillEntity.setExt9(srcOrdSalesbillEntity.getExt9());
        targetOrdSalesbillEntity.setExt10(srcOrdSalesbillEntity.getExt10());
        targetOrdSalesbillEntity.setExt11(srcOrdSalesbillEntity.getExt11());
        targetOrdSalesbillEntity.setExt12(srcOrdSalesbillEntity.getExt12());
        targetOrdSalesbillEntity.setExt13(srcOrdSalesbillEntity.getExt13());
        targetOrdSalesbillEntity.setExt14(srcOrdSalesbillEntity.getExt14());
        targetOrdSalesbillEntity.setExt15(srcOrdSalesbillEntity.getExt15());
        targetOrdSalesbillEntity.setExt16(srcOrdSalesbillEntity.getExt16());
        targetOrdSalesbillEntity.setExt17(srcOrdSalesbillEntity.getExt17());
        targetOrdSalesbillEntity.setExt18(srcOrdSalesbillEntity.getExt18());
        targetOrdSalesbillEntity.setExt19(srcOrdSalesbillEntity.getExt19());
        targetOrdSalesbillEntity.setExt20(srcOrdSalesbillEntity.getExt20());
        targetOrdSalesbillEntity.setExt21(srcOrdSalesbillEntity.getExt21());
        targetOrdSalesbillEntity.setExt22(srcOrdSalesbillEntity.getExt22());
        targetOrdSalesbillEntity.setExt23(srcOrdSalesbillEntity.getExt23());
        targetOrdSalesbillEntity.setExt24(srcOrdSalesbillEntity.getExt24());
        targetOrdSalesbillEntity.setExt25(srcOrdSalesbillEntity.getExt25());
    }

    /**
     * Applies an OUT_MONEY single-bill merge to the kept header. The negative row's magnitude is
     * added to the outer discount and discount totals, and to the header amounts. This happens
     * only when both rows share a tax rate. The first bill is returned either way, updated or not.
     */
    private OrdSalesbillEntity generatorMergeNegativeUpdateHead(List<OrdSalesbillEntity> ordSalesbillEntityList, List<OrdSalesbillItemEntity> sourceOrdSalesbillItemEntityList,
                                                                List<BillUpdateOperationBean> billUpdateList) {
        //考虑顺序问题, 维护第一行为保留单据
        OrdSalesbillEntity targetSalesbillEntity = null;

        targetSalesbillEntity = ordSalesbillEntityList.get(0);
        OrdSalesbillItemEntity positive = sourceOrdSalesbillItemEntityList.get(0);
        OrdSalesbillItemEntity negative = sourceOrdSalesbillItemEntityList.get(1);
        //修改金额为负数行金额的相反数
        BigDecimal oriTaxAmount = new BigDecimal("0").subtract(negative.getTaxAmount());
        BigDecimal oriAmountWithoutTax = new BigDecimal("0").subtract(negative.getAmountWithoutTax());
        BigDecimal oriAmountWithTax = new BigDecimal("0").subtract(negative.getAmountWithTax());

        BigDecimal taxAmount = oriTaxAmount;
        BigDecimal amountWithoutTax = oriAmountWithoutTax;
        BigDecimal amountWithTax = oriAmountWithTax;
        // 税率为0的情况
        if (negative.getTaxRate().compareTo(new BigDecimal("0")) == 0) {
            taxAmount = new BigDecimal("0");
        } else if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == targetSalesbillEntity.getPriceMethod()) {
            // Tax is the amount without tax times the rate, left unscaled until it is added below.
            // For example, 30 × 0.13 = 3.90, so the amount with tax is 33.90.
            taxAmount = amountWithoutTax.multiply(negative.getTaxRate());
            amountWithTax = taxAmount.add(amountWithoutTax);
        } else {
            // For with-tax pricing, the amount without tax is the amount with tax divided by (1 +
            // rate) to 2 places. For example, 33.90 / 1.13 = 30.00, leaving tax 3.90.
            amountWithoutTax = amountWithTax.divide(new BigDecimal("1").add(negative.getTaxRate()), 2, BigDecimal.ROUND_HALF_UP);
            taxAmount = amountWithTax.subtract(amountWithoutTax);
        }

        Long salesbillId = targetSalesbillEntity.getSalesbillId();
        // One change record per field. The first addBillChangeValue call stores the old value and
        // the second stores the new one.
        Map<String, BillUpdateOperationBean> cacheMap = new HashMap<>();
        // 正负行税率一致时才更新单据头
        if (positive.getTaxRate().compareTo(negative.getTaxRate()) == 0) {
            OrdSalesbillEntity updateTargetSalesbillEntity = new OrdSalesbillEntity();
            updateTargetSalesbillEntity.setSalesbillId(salesbillId);

            // 单据级别
            addBillChangeValue(salesbillId, "outterDiscountWithoutTax", targetSalesbillEntity.getOutterDiscountWithoutTax(), cacheMap);
            // The discount fields take the rederived amounts, while the header amounts below take
            // the raw magnitudes; each result is rounded to 2 places.
            targetSalesbillEntity.setOutterDiscountWithoutTax(targetSalesbillEntity.getOutterDiscountWithoutTax().add(amountWithoutTax).setScale(2, RoundingMode.HALF_UP));
            addBillChangeValue(salesbillId, "outterDiscountWithoutTax", targetSalesbillEntity.getOutterDiscountWithoutTax(), cacheMap);

            addBillChangeValue(salesbillId, "outterDiscountWithTax", targetSalesbillEntity.getOutterDiscountWithTax(), cacheMap);
            targetSalesbillEntity.setOutterDiscountWithTax(targetSalesbillEntity.getOutterDiscountWithTax().add(amountWithTax).setScale(2, RoundingMode.HALF_UP));
            addBillChangeValue(salesbillId, "outterDiscountWithTax", targetSalesbillEntity.getOutterDiscountWithTax(), cacheMap);

            addBillChangeValue(salesbillId, "discountWithTaxTotal", targetSalesbillEntity.getDiscountWithTaxTotal(), cacheMap);
            targetSalesbillEntity.setDiscountWithTaxTotal(targetSalesbillEntity.getDiscountWithTaxTotal().add(amountWithTax).setScale(2, RoundingMode.HALF_UP));
            addBillChangeValue(salesbillId, "discountWithTaxTotal", targetSalesbillEntity.getDiscountWithTaxTotal(), cacheMap);

            addBillChangeValue(salesbillId, "discountTaxAmountTotal", targetSalesbillEntity.getDiscountTaxAmountTotal(), cacheMap);
            targetSalesbillEntity.setDiscountTaxAmountTotal(targetSalesbillEntity.getDiscountTaxAmountTotal().add(taxAmount).setScale(2, RoundingMode.HALF_UP));
            addBillChangeValue(salesbillId, "discountTaxAmountTotal", targetSalesbillEntity.getDiscountTaxAmountTotal(), cacheMap);

            addBillChangeValue(salesbillId, "discountWithoutTaxTotal", targetSalesbillEntity.getDiscountWithoutTaxTotal(), cacheMap);
            targetSalesbillEntity.setDiscountWithoutTaxTotal(targetSalesbillEntity.getDiscountWithoutTaxTotal().add(amountWithoutTax).setScale(2, RoundingMode.HALF_UP));
            addBillChangeValue(salesbillId, "discountWithoutTaxTotal", targetSalesbillEntity.getDiscountWithoutTaxTotal(), cacheMap);

            addBillChangeValue(salesbillId, "amountWithoutTax", targetSalesbillEntity.getAmountWithoutTax(), cacheMap);
            // The header amount grows by the negative row's magnitude. For example, 70 becomes 100
            // when the negative row is -30.
            targetSalesbillEntity.setAmountWithoutTax(targetSalesbillEntity.getAmountWithoutTax().add(oriAmountWithoutTax).setScale(2, RoundingMode.HALF_UP));
            addBillChangeValue(salesbillId, "amountWithoutTax", targetSalesbillEntity.getAmountWithoutTax(), cacheMap);

            addBillChangeValue(salesbillId, "taxAmount", targetSalesbillEntity.getTaxAmount(), cacheMap);
            targetSalesbillEntity.setTaxAmount(targetSalesbillEntity.getTaxAmount().add(oriTaxAmount).setScale(2, RoundingMode.HALF_UP));
            addBillChangeValue(salesbillId, "taxAmount", targetSalesbillEntity.getTaxAmount(), cacheMap);

            addBillChangeValue(salesbillId, "amountWithTax", targetSalesbillEntity.getAmountWithTax(), cacheMap);
            targetSalesbillEntity.setAmountWithTax(targetSalesbillEntity.getAmountWithTax().add(oriAmountWithTax).setScale(2, RoundingMode.HALF_UP));
            addBillChangeValue(salesbillId, "amountWithTax", targetSalesbillEntity.getAmountWithTax(), cacheMap);

            // The update entity carries only the changed fields, so the selective update by id
            // writes just these columns.
            updateTargetSalesbillEntity.setOutterDiscountWithoutTax(targetSalesbillEntity.getOutterDiscountWithoutTax());
            updateTargetSalesbillEntity.setOutterDiscountWithTax(targetSalesbillEntity.getOutterDiscountWithTax());
            updateTargetSalesbillEntity.setDiscountWithTaxTotal(targetSalesbillEntity.getDiscountWithTaxTotal());
            updateTargetSalesbillEntity.setDiscountTaxAmountTotal(targetSalesbillEntity.getDiscountTaxAmountTotal());
            updateTargetSalesbillEntity.setDiscountWithoutTaxTotal(targetSalesbillEntity.getDiscountWithoutTaxTotal());
            updateTargetSalesbillEntity.setAmountWithoutTax(targetSalesbillEntity.getAmountWithoutTax());
            updateTargetSalesbillEntity.setTaxAmount(targetSalesbillEntity.getTaxAmount());
            updateTargetSalesbillEntity.setAmountWithTax(targetSalesbillEntity.getAmountWithTax());
            bizOrderDataService.updateByIdSelective(updateTargetSalesbillEntity, salesbillId, targetSalesbillEntity.getSellerGroupId());

            // The change records join billUpdateList only when the header was actually updated.
            billUpdateList.addAll(cacheMap.values());
        }
        return targetSalesbillEntity;
    }

    /**
     * 排序集合, 拆分合并时专用, 把选中的元素移到首位
     */
    private <T, V> void sortPointList(V v, List<T> list, Function<T, V> function) {
        // A null key or a list of fewer than two elements leaves the list unchanged.
        if (null == v || list.size() < 2) {
            return;
        }
        T selectObj = null;
        // The first element whose key equals v is moved to index 0 and the others keep their
        // order. For example, keys [3, 7, 9] with v 7 become [7, 3, 9]. The list must be mutable.
        for (T t : list) {
            if (v.equals(function.apply(t))) {
                selectObj = t;
                break;
            }
        }
        if (selectObj != null) {
            list.remove(selectObj);
            list.add(0, selectObj);
        }
    }

    /**
     * Keyed by bill id and field name. The first call for a key stores the old value and later
     * calls overwrite the new value, so a field touched twice keeps its original old value and its
     * last new value. Values go through String.valueOf, so a null becomes "null".
     */
    private void addBillChangeValue(Long salesbillId, String fileName, Object value, Map<String, BillUpdateOperationBean> cacheMap) {
        String key = String.valueOf(salesbillId) + '_' + fileName;
        if (cacheMap.get(key) == null) {
            BillUpdateOperationBean billUpdateOperationBean = new BillUpdateOperationBean();
            billUpdateOperationBean.setId(salesbillId);
            billUpdateOperationBean.setBillHistoryOperation(BillHistoryActionType.UPDATE);
            billUpdateOperationBean.setFieldName(fileName);
            billUpdateOperationBean.setOldValue(String.valueOf(value));
            cacheMap.put(key, billUpdateOperationBean);
        } else {
            cacheMap.get(key).setNewValue(String.valueOf(value));
        }
    }
}
