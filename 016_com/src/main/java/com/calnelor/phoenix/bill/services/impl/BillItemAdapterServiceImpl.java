/*
 * Saves batches of bill details, each a main record plus its items, as sales bill and sales bill
 * item rows, and reports for each bill either its new ids or that it was rejected.
 * newAddBillDetails first runs filter, which strips bills repeated inside the batch, locks each
 * remaining bill's key and drops bills whose number is already stored; everything dropped comes
 * back as an error list. Surviving bills get fresh ids from the id generator and are mapped to
 * entities. Their empty columns are filled with defaults, and they are inserted bills first, then
 * items, then extra item rows. filter changes the caller's list in place, so the save step only
 * sees what filter left behind.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.ant.BillDetail;
import com.calnelor.phoenix.bill.client.model.ant.BillItem;
import com.calnelor.phoenix.bill.client.model.ant.BillMain;
import com.calnelor.phoenix.bill.client.model.ant.BillReflectItemVo;
import com.calnelor.phoenix.bill.client.model.ant.BillReflectVo;
import com.calnelor.phoenix.bill.converters.adapter.BillItemAdapterMapper;
import com.calnelor.phoenix.bill.converters.adapter.BillMainAdapterMapper;
import com.calnelor.phoenix.bill.hepler.RedissonHelper;
import com.calnelor.phoenix.bill.infrastructure.handler.executor.ExecutorHandler;
import com.calnelor.phoenix.bill.infrastructure.handler.executor.entity.BillAndItemHandlerEntity;
import com.calnelor.phoenix.bill.repository.daoext.OrdItemSpecialBusinessInfoBatchDao;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillItemAdapterService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.utils.UniqueKeyUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.receipt.enums.BillItemStatusEnum;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;
import com.calnelor.xplatframework.model.Response;

import io.geewit.web.utils.JsonUtils;
import io.vavr.Tuple2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.redisson.RedissonMultiLock;
import org.redisson.api.RLock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StopWatch;

/**
 * Spring singleton service: its injected collaborators and config values are shared by all calls,
 * and only the per-thread push flag differs between threads.
 */
@Service
public class BillItemAdapterServiceImpl implements BillItemAdapterService {

    private static final Logger log = LoggerFactory.getLogger(BillItemAdapterServiceImpl.class);
    @Autowired
    private IDGenerator idGenerator;

    @Autowired
    private BillItemAdapterMapper billItemAdapterMapper;

    @Autowired
    private BillMainAdapterMapper billMainAdapterMapper;

    @Autowired
    private BizOrderDataService bizOrderDataService;

    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    /**
     * Receives the inserted bill and item entities after a save, but only when the current
     * thread's push flag is true.
     */
    @Autowired
    private ExecutorHandler billAndItemExecutorHandler;

    /**
     * Supplies the per-bill locks that filter takes around its duplicate checks.
     */
    @Autowired
    private RedissonHelper redissonHelper;

    /**
     * Writes the extra per-item business rows built from items whose extend map carries a
     * specialAdditions entry.
     */
    @Autowired
    private OrdItemSpecialBusinessInfoBatchDao ordItemSpecialBusinessInfoBatchDao;

    /**
     * Read by filter to decide whether the database duplicate check runs; defaults to true when
     * the property is absent.
     */
    @Value("${receipt.bill.insert.all-router:true}")
    private Boolean allRouterFlag;

    @Value("${split.size:500}")
    private Integer size;

    /**
     * Prefix of every lock key built by initCacheKey; the rest of the key is the bill's
     * identifying fields joined together.
     */
    private static final String RECEIPT_SAVE_KEY = "receipt:save:key:";

    /**
     * Per-thread switch, false unless set for the current thread, that decides whether
     * newAddBillDetails hands the inserted entities to the executor handler. It is an instance
     * field of a singleton bean, so all callers share one ThreadLocal while each thread sees its
     * own value.
     */
    ThreadLocal<Boolean> RECEIPT_MESSAGE_BUS_PUSH_FLAG = ThreadLocal.withInitial(() -> false);

    /**
     * Returns one reflect entry per input bill. Saved bills come first, with the new bill id, the
     * id the bill arrived with and, when reflectItemFlag is true, a new-to-old id pair per item;
     * rejected bills follow with alreadyFlag true. The response is ok even when every bill was
     * rejected, and tenantId is not read here.
     */
    @Override
    public Response<List<BillReflectVo>> newAddBillDetails(List<BillDetail> billDetails, Boolean reflectItemFlag,
                                                           Long tenantId) {

        // A null or empty batch fails fast instead of returning an empty response.
        if (CollectionUtils.isEmpty(billDetails)) {
            throw new IllegalArgumentReceiptException("保存数据为空!");
        }

        StopWatch watch = new StopWatch();
        watch.start("数据拦截处理");
        log.info("billDetails:{},{}", billDetails.size(), JsonUtils.toJson(billDetails));
        // filter removes rejected details from billDetails itself, so from here billDetails holds
        // only the bills to insert and errorBills holds the rest.
        List<BillDetail> errorBills = filter(billDetails);
        log.info("errorBills:{},billDetails:{}", errorBills.size(), billDetails.size());
        watch.stop();

        List<BillReflectVo> billReflectVos = Lists.newArrayList();

        watch.start("数据落库处理");

        List<BillMain> mains = Lists.newArrayList();
        List<BillItem> items = Lists.newArrayList();
        // filter may have emptied the list, for instance when locking failed; then nothing is
        // inserted and only failure entries are returned.
        if (CollectionUtils.isNotEmpty(billDetails)) {
            // 生成id 并 生成反馈
            for (BillDetail detail : billDetails) {
                // createReflect must run before setId so that originBillId keeps the id the caller
                // sent rather than the generated one.
                BillMain main = detail.getMain();
                Long nextId = idGenerator.nextId();
                BillReflectVo reflectVo = createReflect(main);
                main.setId(nextId);
                reflectVo.setBillId(nextId);
                billReflectVos.add(reflectVo);
            }
            // Bill numbers must be unique among the surviving bills, because Collectors.toMap
            // throws IllegalStateException on a repeated key; filter only removes repeats of the
            // full lock key, which also includes seller, purchaser and business type.
            Map<String, BillReflectVo> reflectVoMap = billReflectVos.stream().collect(Collectors.toMap(BillReflectVo::getBillNo, b -> b));

            for (BillDetail billDetail : billDetails) {
                // 准备businessBillType
                BillMain billMain = billDetail.getMain();
                List<BillItem> billItems = billDetail.getItems();

                initExtendJson(billMain);

                List<BillReflectItemVo> reflectItemVos = new ArrayList<>(billItems.size());
                billItems.forEach(item -> {
                    Long itemId = idGenerator.nextId();

                    // An item with a blank business bill type inherits its bill's type, so item
                    // and bill agree unless the item states its own.
                    if (StringUtils.isBlank(item.getBusinessBillType())) {
                        item.setBusinessBillType(billMain.getBusinessBillType());
                    }
                    // generator reflect is need
                    if (Objects.nonNull(reflectItemFlag) && reflectItemFlag) {
                        // Built before item.setId, so originItemId records the incoming item id
                        // while itemId is the generated one.
                        BillReflectItemVo reflectItem = createReflectItem(item, itemId);
                        reflectItemVos.add(reflectItem);
                    }

                    item.setId(itemId);
                    // The bill's id was replaced in the first loop, so items point at the
                    // generated bill id.
                    item.setBillId(billMain.getId());
                    initExtendJson(item);
                });

                // Set only when item reflects were requested; otherwise the bill's reflect entry
                // has no item list.
                if (!CollectionUtils.isEmpty(reflectItemVos)) {
                    BillReflectVo reflectVo = reflectVoMap.get(billMain.getBillNo());
                    reflectVo.setReflectItemVoList(reflectItemVos);
                }

                mains.add(billMain);
                items.addAll(billItems);
            }

            // Items and mains are mapped separately, each in the order it was collected.
            List<OrdSalesbillItemEntity> ordSalesBillItemEntities = billItemAdapterMapper.itemsMapToItemEntities(items);

            List<OrdSalesbillEntity> ordSalesBillEntities = billMainAdapterMapper.mainMapToBillEntities(mains);

            log.debug("items:{}", JsonUtils.toJson(ordSalesBillItemEntities.size()));
            log.debug("mains:{}", JsonUtils.toJson(ordSalesBillEntities.size()));

            // Defaults must be in place before the unique key is computed and before the insert;
            // the create time defaulted here is also what items copy as their bill create time
            // below.
            initBillMains(ordSalesBillEntities);

            // 通过如下去赋值uniqueKey
            UniqueKeyUtils.fillUniqueKeyAndInitEngineFields(ordSalesBillEntities);

            // Bills are inserted before items and before billMap is built from them.
            bizOrderDataService.batchInsert(ordSalesBillEntities);

            // Keyed by bill id; if two entities share an id the first one wins instead of toMap
            // throwing.
            Map<Long, OrdSalesbillEntity> billMap = ordSalesBillEntities.stream().collect(Collectors.toMap(OrdSalesbillEntity::getSalesbillId, r -> r, (a, b) -> a));
            // Fills item defaults and copies each bill's create time onto its items.
            initBillItems(ordSalesBillItemEntities, billMap);

            bizOrderItemDataService.batchInsert(ordSalesBillItemEntities);

            // Built from the domain items, which by now carry the generated item and bill ids, so
            // the extra rows reference the inserted records.
            List<OrdItemSpecialBusinessInfoEntity> insertSpecialInfoList = convertBusinessInfoList(items);
            if (CollectionUtils.isNotEmpty(insertSpecialInfoList)) {
                ordItemSpecialBusinessInfoBatchDao.updateByBatch(insertSpecialInfoList);
            }

            // The executor gets the same entity lists that were just inserted, defaults included.
            Boolean pushFlag = RECEIPT_MESSAGE_BUS_PUSH_FLAG.get();
            if (Objects.nonNull(pushFlag) && pushFlag) {
                billAndItemExecutorHandler.execute(BillAndItemHandlerEntity.builder()
                        .ordSalesBillEntities(ordSalesBillEntities)
                        .ordSalesBillItemEntities(ordSalesBillItemEntities).build());
            }

        }

        // Rejected bills are reported after the saved ones, each with alreadyFlag true and the id
        // it arrived with.
        if (CollectionUtils.isNotEmpty(errorBills)) {
            List<BillReflectVo> failBillReflectVo = createFailBillReflectVo(
                    errorBills.stream().map(error -> error.getMain()).collect(Collectors.toList()));
            billReflectVos.addAll(failBillReflectVo);
        }
        watch.stop();
        log.info("保存时间:{}", watch.prettyPrint());
        log.debug("billReflectVos:{}", JsonUtils.toJson(billReflectVos));
        return Response.ok("业务单信息保存成功!", billReflectVos);
    }

    /**
     * The key is the prefix followed by bill number, seller group id, seller tax number, purchaser
     * group id and business bill type, with no separators. For bill number A1, seller group 5, tax
     * number T, purchaser group 7 and type X it is receipt:save:key:A15T7X. A null field is
     * appended as the text null.
     */
    private String initCacheKey(BillMain billMain) {
        StringBuilder builder = new StringBuilder();
        builder.append(RECEIPT_SAVE_KEY)
                .append(billMain.getBillNo())
                .append(billMain.getSellerGroupId())
                .append(billMain.getSellerTaxNo())
                .append(billMain.getPurchaserGroupId())
                .append(billMain.getBusinessBillType());
        return builder.toString();
    }

    /**
     * Removes rejected details from billDetails in place and returns them, in three stages. First
     * go repeats within the batch, then every remaining bill when the locks cannot be taken, then
     * bills whose number is already stored with status NORMAL or MERGE_OR_SPLIT. The locks are
     * released before returning, so they cover only these checks.
     */
    public List<BillDetail> filter(List<BillDetail> billDetails) {
        // Insertion-ordered set of lock keys: the first detail with a key is kept and every later
        // detail with the same key becomes an error. The stored timestamp is never read; only the
        // key's presence matters.
        LinkedHashMap<String, Object> map = Maps.newLinkedHashMap();
        List<BillDetail> errorBills = Lists.newArrayList();
        String timeMillis = String.valueOf(System.currentTimeMillis());
        for (BillDetail detail : billDetails) {
            BillMain main = detail.getMain();
            String cacheKey = initCacheKey(main);
            if (null != map.get(cacheKey)) {
                errorBills.add(detail);
                continue;
            }
            map.put(cacheKey, timeMillis);
        }
        // removeAll compares with equals, so it depends on how BillDetail defines equality.
        if (CollectionUtils.isNotEmpty(errorBills)) {
            billDetails.removeAll(errorBills);
        }

        log.info("数据落库redis校验处理!");

        Tuple2<RedissonMultiLock, Boolean> tuple2 = null;
        try {
            // One lock per distinct key, gathered into an array for a single multi-lock call.
            List<RLock> lockList = new ArrayList<>();
            for (String key : map.keySet()) {
                lockList.add(redissonHelper.getLock(key));
            }
            RLock[] rLocks = lockList.toArray(new RLock[lockList.size()]);
            // The tuple's second element reports whether locking succeeded; the first is the
            // multi-lock handed back to unMultiLock in the finally block.
            tuple2 = redissonHelper.tryMultiLock(rLocks, 30);
            // On failure every surviving detail moves to the error list and billDetails is
            // emptied, so the caller saves nothing and reports all bills as rejected.
            if (!tuple2._2()) {
                log.info("批量加锁失败 单据正在操作中，请稍后重试");
                errorBills.addAll(billDetails);
                billDetails.clear();
                return errorBills;
            }

            // Collects the details whose bill number matched an existing row.
            List<BillDetail> dbBillDetailList = Lists.newArrayList();

            // db 校验
            Map<String, BillDetail> collect = billDetails.stream().collect(Collectors.toMap(b -> b.getMain().getBillNo(), b -> b));
            allRouterFlag = true;
            log.info("全路由开关:{}", allRouterFlag);
            // Skipped when nothing survived the earlier steps.
            if (allRouterFlag && CollectionUtils.isNotEmpty(billDetails)) {
                // Bills are grouped by seller group id, seller tax number, purchaser group id and
                // business bill type, so each group needs one query with its bill numbers in an IN
                // list.
                Map<String, List<BillMain>> group = collect.values().stream().map(b -> b.getMain()).collect(Collectors.toList()).stream()
                        .collect(Collectors.groupingBy(m -> {
                            StringBuilder builder = new StringBuilder();
                            builder.append(m.getSellerGroupId())
                                    .append(m.getSellerTaxNo())
                                    .append(m.getPurchaserGroupId())
                                    .append(m.getBusinessBillType());
                            return builder.toString();
                        }));

                List<OrdSalesbillEntity> entities = Lists.newArrayList();
                for (Map.Entry<String, List<BillMain>> entry : group.entrySet()) {
                    List<String> billNoList =
                            entry.getValue().stream()
                                    .map(BillMain::getBillNo)
                                    .distinct()
                                    .collect(Collectors.toList());
                    // Every main in the group shares the four grouped fields, so the first one
                    // supplies them for the query; its bill type is used as well. Its seller group
                    // id is also passed as the second argument of selectByCondition.
                    BillMain billMain = entry.getValue().get(0);
                    List<OrdSalesbillEntity> groupEntities = bizOrderDataService
                            .selectByCondition(criteria -> criteria.andSalesbillNoIn(billNoList)
                                    .andSellerGroupIdEqualTo(billMain.getSellerGroupId())
                                    .andSellerTaxNoEqualTo(billMain.getSellerTaxNo())
                                    .andPurchaserGroupIdEqualTo(billMain.getPurchaserGroupId())
                                    .andBusinessBillTypeEqualTo(billMain.getBusinessBillType())
                                    .andSalesbillTypeEqualTo(billMain.getBillType())
                                    .andStatusIn(Arrays.asList(BillItemStatusEnum.NORMAL.value(), BillItemStatusEnum.MERGE_OR_SPLIT.value())), billMain.getSellerGroupId());
                    if (CollectionUtils.isNotEmpty(groupEntities)) {
                        entities.addAll(groupEntities);
                    }
                }

                log.debug("entities:{}", JsonUtils.toJson(entities));
                // Each existing row maps back to the detail with the same bill number through
                // collect.
                if (CollectionUtils.isNotEmpty(entities)) {
                    for (OrdSalesbillEntity entity : entities) {
                        dbBillDetailList.add(collect.get(entity.getSalesbillNo()));
                    }
                }
            }
            // With no stored matches, billDetails stays as it is and only the earlier errors are
            // returned.
            if (CollectionUtils.isEmpty(dbBillDetailList)) {
                return errorBills;
            }
            billDetails.removeAll(dbBillDetailList);
            errorBills.addAll(dbBillDetailList);
        } finally {
            // tuple2 stays null if the lock call threw, and then there is nothing to release.
            if (tuple2 != null) {
                redissonHelper.unMultiLock(tuple2._1());
            }
        }

        return errorBills;
    }

    /**
     * Reflect entry for a bill that will be saved; the caller fills in billId once the new id
     * exists.
     */
    private BillReflectVo createReflect(BillMain main) {
        BillReflectVo reflectVo = new BillReflectVo();
        reflectVo.setBillNo(main.getBillNo());
        reflectVo.setAlreadyFlag(false);
        reflectVo.setOriginBillId(main.getId());
        return reflectVo;
    }

    private void initExtendJson(BillMain billMain) {
    }

    private void initExtendJson(BillItem billItem) {
    }

    /**
     * Pairs the incoming item id with the generated one; the caller passes itemId before assigning
     * it to the item.
     */
    private BillReflectItemVo createReflectItem(BillItem item, Long itemId) {
        BillReflectItemVo itemVo = new BillReflectItemVo();
        itemVo.setOriginItemId(item.getId());
        itemVo.setItemId(itemId);
        itemVo.setItemNo(item.getItemNo());
        return itemVo;
    }

    /**
     * 为空字段填充默认值
     */
    private void initBillMains(List<OrdSalesbillEntity> ordSalesBillEntities) {
        // Zero with scale 5, used as the default for every missing amount; BigDecimal is
        // immutable, so one instance serves all entities.
        BigDecimal bigDecimal = new BigDecimal("0.00000");
        ordSalesBillEntities.forEach(main -> {
            if (StringUtils.isEmpty(main.getInvoiceType())) {
                main.setInvoiceType("");
            }
            if (StringUtils.isEmpty(main.getReceiptType())) {
                // Unlike the other text columns, an empty receipt type defaults to inv rather than
                // to an empty string.
                main.setReceiptType("inv");
            }
            if (StringUtils.isEmpty(main.getOriginSalesbillNo())) {
                main.setOriginSalesbillNo("");
            }
            if (StringUtils.isEmpty(main.getSellerNo())) {
                main.setSellerNo("");
            }
            if (StringUtils.isEmpty(main.getSellerName())) {
                main.setSellerName("");
            }
            if (StringUtils.isEmpty(main.getSellerTaxNo())) {
                main.setSellerTaxNo("");
            }
            if (StringUtils.isEmpty(main.getSellerTel())) {
                main.setSellerTel("");
            }
            if (StringUtils.isEmpty(main.getSellerAddress())) {
                main.setSellerAddress("");
            }
            if (StringUtils.isEmpty(main.getSellerBankName())) {
                main.setSellerBankName("");
            }
            if (StringUtils.isEmpty(main.getSellerBankAccount())) {
                main.setSellerBankAccount("");
            }
            // Missing id columns default to 0.
            if (Objects.isNull(main.getSellerGroupId())) {
                main.setSellerGroupId(0L);
            }
            if (Objects.isNull(main.getSellerId())) {
                main.setSellerId(0L);
            }
            if (StringUtils.isEmpty(main.getPurchaserNo())) {
                main.setPurchaserNo("");
            }
            if (StringUtils.isEmpty(main.getPurchaserName())) {
                main.setPurchaserName("");
            }
            if (StringUtils.isEmpty(main.getPurchaserTaxNo())) {
                main.setPurchaserTaxNo("");
            }
            if (StringUtils.isEmpty(main.getPurchaserTel())) {
                main.setPurchaserTel("");
            }
            if (StringUtils.isEmpty(main.getPurchaserAddress())) {
                main.setPurchaserAddress("");
            }
            if (StringUtils.isEmpty(main.getPurchaserBankName())) {
                main.setPurchaserBankName("");
            }
            if (StringUtils.isEmpty(main.getPurchaserBankAccount())) {
                main.setPurchaserBankAccount("");
            }
            if (Objects.isNull(main.getPurchaserGroupId())) {
                main.setPurchaserGroupId(0L);
            }
            if (Objects.isNull(main.getPurchaserId())) {
                main.setPurchaserId(0L);
            }

            if (Objects.isNull(main.getOriginAmount())) {
                main.setOriginAmount(bigDecimal);
            }
            if (Objects.isNull(main.getAlreadyMakeAmountTaxAmount())) {
                main.setAlreadyMakeAmountTaxAmount(bigDecimal);
            }
            if (Objects.isNull(main.getAlreadyMakeAmountWithoutTax())) {
                main.setAlreadyMakeAmountWithoutTax(bigDecimal);
            }
            if (Objects.isNull(main.getAlreadyMakeAmountWithTax())) {
                main.setAlreadyMakeAmountWithTax(bigDecimal);
            }
            if (Objects.isNull(main.getAbandonFreezeAmountTaxAmount())) {
                main.setAbandonFreezeAmountTaxAmount(bigDecimal);
            }
            if (Objects.isNull(main.getAbandonFreezeAmountWithoutTax())) {
                main.setAbandonFreezeAmountWithoutTax(bigDecimal);
            }
            if (Objects.isNull(main.getAbandonFreezeAmountWithTax())) {
                main.setAbandonFreezeAmountWithTax(bigDecimal);
            }
            if (Objects.isNull(main.getDiscountTaxAmountTotal())) {
                main.setDiscountTaxAmountTotal(bigDecimal);
            }
            if (Objects.isNull(main.getDiscountWithoutTaxTotal())) {
                main.setDiscountWithoutTaxTotal(bigDecimal);
            }
            if (Objects.isNull(main.getDiscountWithTaxTotal())) {
                main.setDiscountWithTaxTotal(bigDecimal);
            }
            if (Objects.isNull(main.getOutterDiscountWithoutTax())) {
                main.setOutterDiscountWithoutTax(bigDecimal);
            }
            if (Objects.isNull(main.getOutterDiscountWithTax())) {
                main.setOutterDiscountWithTax(bigDecimal);
            }
            if (Objects.isNull(main.getOutterPrepayAmountWithoutTax())) {
                main.setOutterPrepayAmountWithoutTax(bigDecimal);
            }
            if (Objects.isNull(main.getOutterPrepayAmountWithTax())) {
                main.setOutterPrepayAmountWithTax(bigDecimal);
            }
            if (Objects.isNull(main.getInnerDiscountWithoutTax())) {
                main.setInnerDiscountWithoutTax(bigDecimal);
            }
            if (Objects.isNull(main.getInnerDiscountWithTax())) {
                main.setInnerDiscountWithTax(bigDecimal);
            }
            if (Objects.isNull(main.getInnerPrepayAmountWithoutTax())) {
                main.setInnerPrepayAmountWithoutTax(bigDecimal);
            }
            if (Objects.isNull(main.getInnerPrepayAmountWithTax())) {
                main.setInnerPrepayAmountWithTax(bigDecimal);
            }
            if (Objects.isNull(main.getDeleteToken())) {
                main.setDeleteToken(0L);
            }
            if (StringUtils.isEmpty(main.getRemark())) {
                main.setRemark("");
            }
            if (StringUtils.isEmpty(main.getCheckerName())) {
                main.setCheckerName("");
            }
            if (StringUtils.isEmpty(main.getCashierName())) {
                main.setCashierName("");
            }
            if (StringUtils.isEmpty(main.getInvoicerName())) {
                main.setInvoicerName("");
            }
            if (StringUtils.isEmpty(main.getReceiveUserEmail())) {
                main.setReceiveUserEmail("");
            }
            if (StringUtils.isEmpty(main.getReceiveUserTel())) {
                main.setReceiveUserTel("");
            }
            if (Objects.isNull(main.getSellerTenantId())) {
                main.setSellerTenantId(0L);
            }
            if (Objects.isNull(main.getPurchaserTenantId())) {
                main.setPurchaserTenantId(0L);
            }
            // Create and update times come from separate new Date calls, so they can differ by a
            // millisecond when both are missing.
            if (Objects.isNull(main.getCreateTime())) {
                main.setCreateTime(new Date());
            }
            if (Objects.isNull(main.getUpdateTime())) {
                main.setUpdateTime(new Date());
            }

            if (Objects.isNull(main.getMakeoutStatus())) {
                main.setMakeoutStatus(0);
            }

            if (StringUtils.isEmpty(main.getTaxInvoiceSource())) {
                main.setTaxInvoiceSource("");
            }
        });

    }

    /**
     * Fills the same kind of defaults for item entities and sets each item's bill create time from
     * billMap.
     */
    private void initBillItems(List<OrdSalesbillItemEntity> ordSalesBillItemEntities, Map<Long, OrdSalesbillEntity> billMap) {
        BigDecimal bigDecimal = new BigDecimal("0.00000");
        ordSalesBillItemEntities
                .stream()
                .forEach(item -> {
                    if (StringUtils.isEmpty(item.getSalesbillItemNo())) {
                        item.setSalesbillItemNo("");
                    }
                    if (StringUtils.isEmpty(item.getInvoiceType())) {
                        item.setInvoiceType("");
                    }
                    if (Objects.isNull(item.getBatchNo())) {
                        item.setBatchNo(0L);
                    }
                    if (Objects.isNull(item.getRuleId())) {
                        item.setRuleId(0L);
                    }
                    if (StringUtils.isEmpty(item.getItemCode())) {
                        item.setItemCode("");
                    }
                    if (StringUtils.isEmpty(item.getItemName())) {
                        item.setItemName("");
                    }
                    if (StringUtils.isEmpty(item.getSplitCode())) {
                        item.setSplitCode("");
                    }
                    if (StringUtils.isEmpty(item.getItemShortName())) {
                        item.setItemShortName("");
                    }
                    if (StringUtils.isEmpty(item.getItemSpec())) {
                        item.setItemSpec("");
                    }
                    if (Objects.isNull(item.getUnitPriceWithTax())) {
                        item.setUnitPriceWithTax(bigDecimal);
                    }
                    if (Objects.isNull(item.getUnitPrice())) {
                        item.setUnitPrice(bigDecimal);
                    }
                    if (Objects.isNull(item.getQuantity())) {
                        item.setQuantity(bigDecimal);
                    }
                    if (StringUtils.isEmpty(item.getQuantityUnit())) {
                        item.setQuantityUnit("");
                    }
                    if (Objects.isNull(item.getTaxRate())) {
                        item.setTaxRate(bigDecimal);
                    }
                    if (StringUtils.isEmpty(item.getTaxPre())) {
                        item.setTaxPre("");
                    }
                    if (StringUtils.isEmpty(item.getTaxPreCon())) {
                        item.setTaxPreCon("");
                    }
                    if (StringUtils.isEmpty(item.getZeroTax())) {
                        item.setZeroTax("");
                    }
                    if (Objects.isNull(item.getDeductions())) {
                        item.setDeductions(bigDecimal);
                    }
                    if (Objects.isNull(item.getModifyMark())) {
                        item.setModifyMark(0);
                    }
                    if (StringUtils.isEmpty(item.getGoodsTaxNo())) {
                        item.setGoodsTaxNo("");
                    }
                    if (StringUtils.isEmpty(item.getTaxConvertCode())) {
                        item.setTaxConvertCode("");
                    }
                    if (StringUtils.isEmpty(item.getGoodsNoVer())) {
                        item.setGoodsNoVer("");
                    }
                    if (Objects.isNull(item.getAlreadyTaxAmount())) {
                        item.setAlreadyTaxAmount(bigDecimal);
                    }
                    if (Objects.isNull(item.getAlreadyAmountWithoutTax())) {
                        item.setAlreadyAmountWithoutTax(bigDecimal);
                    }
                    if (Objects.isNull(item.getAlreadyAmountWithTax())) {
                        item.setAlreadyAmountWithTax(bigDecimal);
                    }
                    if (Objects.isNull(item.getAbandonFreezeAmountTaxAmount())) {
                        item.setAbandonFreezeAmountTaxAmount(bigDecimal);
                    }
                    if (Objects.isNull(item.getAbandonFreezeAmountWithoutTax())) {
                        item.setAbandonFreezeAmountWithoutTax(bigDecimal);
                    }
                    if (Objects.isNull(item.getAbandonFreezeAmountWithTax())) {
                        item.setAbandonFreezeAmountWithTax(bigDecimal);
                    }
                    if (Objects.isNull(item.getOutterDiscountWithoutTax())) {
                        item.setOutterDiscountWithoutTax(bigDecimal);
                    }
                    if (Objects.isNull(item.getOutterDiscountWithTax())) {
                        item.setOutterDiscountWithTax(bigDecimal);
                    }
                    if (Objects.isNull(item.getOutterDiscountTax())) {
                        item.setOutterDiscountTax(bigDecimal);
                    }
                    if (Objects.isNull(item.getOutterPrepayAmountWithoutTax())) {
                        item.setOutterPrepayAmountWithoutTax(bigDecimal);
                    }
                    if (Objects.isNull(item.getOutterPrepayAmountWithTax())) {
                        item.setOutterPrepayAmountWithTax(bigDecimal);
                    }
                    if (Objects.isNull(item.getOutterPrepayAmountTax())) {
                        item.setOutterPrepayAmountTax(bigDecimal);
                    }
                    if (Objects.isNull(item.getInnerDiscountTax())) {
                        item.setInnerDiscountTax(bigDecimal);
                    }
                    if (Objects.isNull(item.getInnerDiscountWithoutTax())) {
                        item.setInnerDiscountWithoutTax(bigDecimal);
                    }
                    if (Objects.isNull(item.getInnerDiscountWithTax())) {
                        item.setInnerDiscountWithTax(bigDecimal);
                    }
                    if (Objects.isNull(item.getInnerPrepayAmountTax())) {
                        item.setInnerPrepayAmountTax(bigDecimal);
                    }
                    if (Objects.isNull(item.getInnerPrepayAmountWithoutTax())) {
                        item.setInnerPrepayAmountWithoutTax(bigDecimal);
                    }
                    if (Objects.isNull(item.getInnerPrepayAmountWithTax())) {
                        item.setInnerPrepayAmountWithTax(bigDecimal);
                    }
                    if (StringUtils.isEmpty(item.getRemark())) {
                        item.setRemark("");
                    }
                    if (Objects.isNull(item.getSellerTenantId())) {
                        item.setSellerTenantId(0L);
                    }
                    if (Objects.isNull(item.getPurchaserTenantId())) {
                        item.setPurchaserTenantId(0L);
                    }
                    if (Objects.isNull(item.getCreateTime())) {
                        item.setCreateTime(new Date());
                    }
                    if (Objects.isNull(item.getUpdateTime())) {
                        item.setUpdateTime(new Date());
                    }
                    if (Objects.isNull(item.getOrigin())) {
                        item.setOrigin(0);
                    }
                    if (StringUtils.isEmpty(item.getSpecialItemType())) {
                        item.setSpecialItemType("");
                    }
                    // Looks the bill up by the item's salesbill id; when no bill matches, the
                    // item's own create time, defaulted just above if missing, is used instead.
                    item.setBillCreateTime(Optional.ofNullable(billMap.get(item.getSalesbillId())).map(OrdSalesbillEntity::getCreateTime).orElse(item.getCreateTime()));
                });
    }

    /**
     * Failure entries keep the id the bill arrived with, since rejected bills never get a
     * generated id.
     */
    private List<BillReflectVo> createFailBillReflectVo(List<BillMain> errorBills) {
        return errorBills.stream()
                .map(billMain -> {
                    BillReflectVo reflectVo = new BillReflectVo();
                    reflectVo.setBillNo(billMain.getBillNo());
                    reflectVo.setAlreadyFlag(true);
                    reflectVo.setOriginBillId(billMain.getId());
                    return reflectVo;
                }).collect(Collectors.toList());
    }


    private List<OrdSalesbillEntity> elasticValidate(List<List<BillMain>> list) {
        List<OrdSalesbillEntity> billEntities = Lists.newArrayList();
        for (List<BillMain> billMainList : list) {
        }

        return billEntities;
    }

    /**
     * Returns one extra business row per item whose extend map has a non-null specialAdditions
     * value, stored as that value serialised to JSON. Items without it are skipped, and a null or
     * empty list gives an empty result.
     */
    private List<OrdItemSpecialBusinessInfoEntity> convertBusinessInfoList(List<BillItem> itemList) {
        List<OrdItemSpecialBusinessInfoEntity> businessInfoEntityList = Lists.newArrayList();
        if (CollectionUtils.isEmpty(itemList)) {
            return businessInfoEntityList;
        }

        // One timestamp serves as both create and update time for every row of the batch.
        Date date = new Date();

        itemList.forEach(r -> {
            if (MapUtils.isNotEmpty(r.getExtendJson()) && Objects.nonNull(r.getExtendJson().get("specialAdditions"))) {
                String businessContent = JsonUtils.toJson(r.getExtendJson().get("specialAdditions"));
                OrdItemSpecialBusinessInfoEntity info = new OrdItemSpecialBusinessInfoEntity();
                info.setItemId(r.getId());
                info.setSalesbillId(r.getBillId());
                info.setCreateAt(date);
                info.setUpdateAt(date);
                info.setBusinessContent(businessContent);
                businessInfoEntityList.add(info);
            }
        });
        return businessInfoEntityList;
    }

}
