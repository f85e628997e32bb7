package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.client.model.BillQueryItemResponse;
import com.calnelor.phoenix.bill.client.model.BillSourceRelationship;
import com.calnelor.phoenix.bill.client.model.BillSourceResponse;
import com.calnelor.phoenix.bill.client.model.InvoiceBillItem;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.RedisLockProperties;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.repository.dao.OrdAutoSalesbillDao;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillSourceRelDao;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelExample;
import com.calnelor.phoenix.bill.services.BillInvoiceService;
import com.calnelor.phoenix.bill.services.adapter.QueryAdapter;
import com.calnelor.phoenix.bill.services.adapter.WriterBackAdapter;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.engine.QueryEngineService;
import com.calnelor.phoenix.bill.services.engine.WriteBackOriginalService;
import com.calnelor.phoenix.bill.services.engine.common.EngineConfig;
import com.calnelor.phoenix.bill.services.engine.common.UtilsKt;
import com.calnelor.seller.invoice.client.model.DetailInfo;
import com.calnelor.seller.invoice.client.model.NoticeBillMsg;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.service.BaseService;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatmq.rabbit.RabbitmqService;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import org.redisson.api.RBucket;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class BillInvoiceServiceImpl extends BaseService implements BillInvoiceService {

    @Autowired
    private BizOrderDataService bizOrderDataService;
    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;
    @Autowired
    private OrdSalesbillSourceRelDao ordSalesbillSourceRelDao;
    @Autowired
    private OrdAutoSalesbillDao autoBillDao;
    @Autowired
    private RabbitmqService rabbitmqService;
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
    private BillInvoiceServiceImplKt billInvoiceServiceImplKt;

    @Autowired
    QueryAdapter queryAdapter;

    @Autowired
    AdapterToBizorderProperties adapterToBizorderProperties;

    @Autowired
    private WriterBackAdapter writerBackAdapter;

    @Autowired
    private QueryEngineService queryEnqineService;

    @Autowired
    private EngineConfig engineConfig;

    @Autowired
    WriteBackOriginalService writeBackOriginalService;

    private static final Logger logger = LoggerFactory.getLogger(BillInvoiceServiceImpl.class);

    /**
     * Bills come from the main table first, and any requested ids not found there are looked up in
     * the auto-bill table. Deleted bills are excluded from both.
     */
    private List<OrdSalesbillEntity> queryBillMainInfo(final List<Long> billIdList, final Integer usingStatus, final Long sellerGroupId) {
        final List<OrdSalesbillEntity> billList = bizOrderDataService.selectByCondition(criteria -> {
            criteria.andSalesbillIdIn(billIdList)
                .andStatusNotIn(Lists.newArrayList(SalesBillStatus.DELETED.value()));

            // The using-status filter applies only for USING or NOT_USING. Any other value,
            // including null, returns bills in every using status.
            if (UsingStatus.USING.value().equals(usingStatus)
                    || UsingStatus.NOT_USING.value().equals(usingStatus)) {
                criteria.andUsingStatusEqualTo(usingStatus);
            }
        }, sellerGroupId);

        // A size match means every id was found in the main table. Duplicate ids in the input make
        // the sizes differ, so the auto-bill lookup still runs.
        if(billList.size() == billIdList.size()){
            return billList;
        }

        final List<Long> dbBillIdList = billList.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
        // This removes found ids from the caller's list, so the list must be mutable and the
        // caller sees it shrink to the ids that were not found.
        billIdList.removeAll(dbBillIdList);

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
            // A null or non-positive batch number means items from every batch of the bill.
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
        // An empty item list is reported as a failure, not as an OK with no rows.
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
        final UserInfo userInfo = userInfoHolder.get();
        logger.info("queryBillSource params batchNo:{}", batchNo);

        // Routing order matters. Engine model A without model B takes precedence over the adapter
        // switch, and the local tables are used only when neither applies.
        if(UtilsKt.isEngineModelA(userInfo.getGroupId(), Lists.newArrayList(batchNo)) && !engineConfig.isEngineModelB(userInfo.getGroupId())){
            return queryEnqineService.queryBillSource(batchNo, userInfo.getGroupId());
        }


        if(adapterToBizorderProperties.isAdapterOpen(userInfo)){
            return queryAdapter.queryBillSource(batchNo);
        }

        // The count is taken once, before paging, and bounds the loop that follows.
        final long count = bizOrderItemDataService.countByCondition(criteria -> criteria.andBatchNoEqualTo(batchNo), userInfo.getGroupId());
        return getBillSourceRelationshipByExample(criteria -> criteria.andBatchNoEqualTo(batchNo), count, userInfo.getGroupId());
    }

    @ReceiptAdapter(adapterName = "queryBillSource")
    @Override
    public BillSourceResponse queryBillSource(final List<Long> salesbillItemIdList) {
        final Long sellerGroupId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getGroupId).filter(r -> r > 0).orElse(null);
        final long count = bizOrderItemDataService.countByCondition(criteria -> criteria.andSalesbillIdIn(salesbillItemIdList), sellerGroupId);
        // The ids are matched against the bill id column, so every item of each listed bill is
        // returned.
        return getBillSourceRelationshipByExample(criteria -> criteria.andSalesbillIdIn(salesbillItemIdList), count, sellerGroupId);
    }

    private BillSourceResponse getBillSourceRelationshipByExample(final Consumer<OrdSalesbillItemExample.Criteria> condition, final long count, final Long sellerGroupId) {
        List<BillSourceRelationship> sourceList = Lists.newArrayList();
        // Pages hold 5000 rows and the service pages are 1-based. For example, count 12000 runs
        // page 0, 1 and 2 here, which fetch service pages 1, 2 and 3.
        for (int page = 0; (page * 5000) < count; page++) {
            final List<OrdSalesbillItemEntity> itemList = bizOrderItemDataService.selectByConditionWithPage(condition, sellerGroupId, page + 1, 5000);

            if (itemList != null && itemList.size() > 0) {
                final List<Long> idList = Lists.newArrayList();
                final List<OrdSalesbillItemEntity> originItemList = Lists.newArrayList();
                itemList.forEach(item -> {
                    // Original, auto-split-portion-invoiced and virtual items are their own source
                    // and map to themselves. Every other item's sources are looked up in the
                    // source relation table.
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

                // The relation query runs only with a non-empty id list, so no query is issued
                // with an empty IN clause.
                if (!CollectionUtils.isEmpty(idList)) {
                    List<OrdSalesbillSourceRelEntity> sourcePageList = ordSalesbillSourceRelDao.selectByExample(ordSalesbillSourceRelExample);
                    // Results from every page accumulate in the same list.
                    sourceList = convertToSourceBill(sourcePageList, sourceList);
                }
                sourceList = convertBillItemToSourceBill(originItemList, sourceList);
            }
        }

        final BillSourceResponse billSourceResponse = new BillSourceResponse();
        // An empty result across all pages is reported as a failure.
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
     * Each item is reported as its own source and target, with its amounts copied as the source
     * amounts.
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

        if (CommonTools.isEmpty(noticeBillMsgList)) {
            logger.warn("开票数据为空");
            return;
        }
        logger.info("noticeBillMsg开票批次数 {}", noticeBillMsgList.size());
        final Integer lockWaitTime = redisLockProperties.getInvoiceCompleteWaitTime();
        final Integer lockLeaseTime = redisLockProperties.getInvoiceCompleteLeaseTime();

        for (final NoticeBillMsg noticeBillMsg : noticeBillMsgList) {
            // The duplicate key combines batch, invoice id, code and number. A message with the
            // same four values within 20 minutes is dropped.
            final String msgKey = noticeBillMsg.getBatchNo() + "_" + noticeBillMsg.getInvoiceId() + "_" + noticeBillMsg.getInvoiceCode() + "_" + noticeBillMsg.getInvoiceNo();
            final String resubmitKey = "task:seller:bill:issue:" + msgKey;
            final RBucket rBucket = redissonClient.getBucket(resubmitKey);
            final Object valueObj = rBucket.get();
            if (valueObj != null) {
                logger.info("开票丢弃收到的重复消息 {}", msgKey);
                continue;
            }
            //标记该消息已收到，用于丢弃重复消息
            rBucket.set(true, 20, TimeUnit.MINUTES);
            //list 全部都能锁住，才能保证开票回写不会混乱
            final List<RLock> lockList = Lists.newArrayList();
            try {
                final String key = "fill_back_bill_redis_lock_%s";

                // One lock per distinct bill id, taken in first-seen detail order. distinct()
                // keeps the same bill from being locked twice.
                final List<Long> bizOrderIdList = noticeBillMsg.getDetailInfoList().stream().map(DetailInfo::getSalesBillId).distinct().collect(Collectors.toList());

                for (final Long bizOrderId : bizOrderIdList) {
                    final RLock lock = redissonClient.getLock(String.format(key, bizOrderId.toString()));
                    // The wait and lease times are in seconds. The lease frees the lock even if
                    // this instance never unlocks it.
                    final boolean b = lock.tryLock(lockWaitTime, lockLeaseTime, TimeUnit.SECONDS);
                    if (!b) {
                        // Any single failed lock abandons the whole message, so write-back never
                        // runs with only some of its bills locked.
                        throw new Exception("invoiceComplete.tryLock fail:" + bizOrderId);
                    }
                    lockList.add(lock);
                    logger.info("invoiceComplete.tryLockSuccess: invoiceNo: {}, invoiceCode: {}, batchNo: {}, salesbillId:{}",
                            noticeBillMsg.getInvoiceNo(), noticeBillMsg.getInvoiceCode(), noticeBillMsg.getBatchNo(), bizOrderId);
                }
            } catch (Exception e) {
                logger.error("invoiceComplete.tryLock noticeBillMsg:{}, error:{}", JsonUtils.writeObjectToFastJson(noticeBillMsg), e.getMessage(), e);
                // Only the locks acquired so far are in the list, so only those are released
                // before moving to the next message.
                lockList.forEach(Lock::unlock);
                continue;
            }

            final UserInfo userInfo = userInfoHolder.get();
            // Write-back failures are logged and swallowed so that the history step and the unlock
            // below still run.
            try{
                logger.info("noticeBillMsg开票批次:{},invoiceCode:{}, invoiceNO:{} 明细数量:{}", noticeBillMsg.getBatchNo(), noticeBillMsg.getInvoiceCode(), noticeBillMsg.getInvoiceNo(), noticeBillMsg.getDetailInfoList().size());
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
            }

            // History is written only under engine model A without model B, and it runs even when
            // the write-back above failed.
            if (UtilsKt.isEngineModelA(userInfo.getGroupId(), Lists.newArrayList(noticeBillMsg.getBatchNo()))
                    && !engineConfig.isEngineModelB(userInfoHolder.get().getGroupId())) {

                try{
                    writeBackOriginalService.writeBackOriginal(noticeBillMsg, headers);
                }catch (Exception e){
                    logger.error("批次号:{}，保存单据历史失败", noticeBillMsg.getBatchNo(), e);
                }
            }

            logger.info("noticeBillMsg.unlockBegin,开票批次:{},invoiceCode:{}, invoiceNO:{}", noticeBillMsg.getBatchNo(), noticeBillMsg.getInvoiceCode(), noticeBillMsg.getInvoiceNo());
            // Locks are held across both write-back and history and released only after both have
            // run.
            lockList.forEach(Lock::unlock);
            logger.info("noticeBillMsg.unlockEnd,开票批次:{},invoiceCode:{}, invoiceNO:{}", noticeBillMsg.getBatchNo(), noticeBillMsg.getInvoiceCode(), noticeBillMsg.getInvoiceNo());
        }

        //通知异步接口 开票完成
        updateOrderMakeApply(noticeBillMsgList);
    }

    /**
     * Collects the distinct non-null bill ids from all details and publishes them as one JSON
     * array. An input with no details still sends an empty array.
     */
    public void updateOrderMakeApply(final List<NoticeBillMsg> noticeBillMsgList) {
        final Set<Long> billIdSet = new HashSet<>();
        for (final NoticeBillMsg noticeBillMsg : noticeBillMsgList) {
            for(final DetailInfo detailInfo : noticeBillMsg.getDetailInfoList()) {
                if(null != detailInfo.getSalesBillId()) {
                    billIdSet.add(detailInfo.getSalesBillId());
                }
            }
        }
        rabbitmqService.send("phoenix_order_make_apply", JsonUtils.writeObjectToFastJson(billIdSet), Maps.newHashMap());

    }

}
