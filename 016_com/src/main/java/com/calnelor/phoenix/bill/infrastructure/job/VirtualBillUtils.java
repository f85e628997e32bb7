/*
 * Splits partly invoiced sales bill items into an invoiced remainder and a new uninvoiced item,
 * and supplies helpers for scheduled split-and-issue jobs. splitBillItem4MakeOut drives the split.
 * getBillsCanSplitItem builds a criteria query, with addExt turning configured attributes into
 * reflective criteria calls, and the partly invoiced items of those bills are loaded. Each item is
 * routed by its bill's price method to a with-tax or without-tax back-calculation, and batchSave
 * writes the updated originals, the new items and the split-log rows inside one transaction. The
 * remaining public methods fetch and parse rule configuration, serialize job runs per seller tax
 * number and bill type under a Redisson lock, pick the best-matching rule for a bill, and format
 * titles and message text.
 */
package com.calnelor.phoenix.bill.infrastructure.job;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.api.adapter.model.SplitGroup;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.enums.BillMergeType;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.configuration.VirtualInvoiceAutoSplitAndMakeConfig;
import com.calnelor.phoenix.bill.core.enums.AssociationFlag;
import com.calnelor.phoenix.bill.core.enums.BillFieldName;
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.InvoiceKindToTypeEnum;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.enums.TaxDeviceInfoProperty;
import com.calnelor.phoenix.bill.core.enums.TaxInvoiceSource;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.core.helper.ProfilerHepler;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.core.utils.ReflectUtil;
import com.calnelor.phoenix.bill.facade.BillSplitFacade;
import com.calnelor.phoenix.bill.infrastructure.client.splitconfig.ConfigApiClient;
import com.calnelor.phoenix.bill.repository.daoext.OrdVirtualSalesbillItemAutoSplitLogExtDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdVirtualSalesbillItemAutoSplitLogEntity;
import com.calnelor.phoenix.bill.services.SysConfigExtParser;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.utils.DateUtil;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.constant.StatusEnum;
import com.calnelor.seller.config.client.model.MsCommonUserInfo;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.seller.config.client.model.MsConfigBizBillAttribute;
import com.calnelor.seller.config.client.model.MsConfigItemQueryRequest;
import com.calnelor.seller.config.client.model.MsConfigItemResponse;
import com.calnelor.seller.config.client.model.MsConfigQueryRequestWithUserInfo;
import com.calnelor.seller.config.client.model.MsConfigResponse;
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.encrypt.MD5Util;
import com.xxl.job.core.biz.model.ReturnT;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.drarano.mybatis.batch.BatchParameter;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean; every collaborator arrives through the constructor at the end of the class and is
 * held in a final field.
 */
@Component
public class VirtualBillUtils {

    private static final Logger log = LoggerFactory.getLogger(VirtualBillUtils.class);

    private final BizOrderDataService bizOrderDataService;

    private final IDGenerator idGenerator;

    private final BizOrderItemDataService bizOrderItemDataService;

    private final OrdVirtualSalesbillItemAutoSplitLogExtDao ordVirtualSalesbillItemAutoSplitLogExtDao;

    private final RedissonClient redissonClient;

    private final ConfigApiClient configApiClient;

    private final SysConfigExtParser sysConfigExtParser;

    private final BillSplitFacade billSplitFacade;

    private final QueryBillSwitchProperties queryBillSwitchProperties;

    private final UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * Maps each extension field name ext1 to ext25 to the name of its equality method on
     * OrdSalesbillExample.Criteria. addExt looks method names up here, so a field name that is not
     * a key cannot be turned into a criterion.
     */
    private static LinkedHashMap<String, String> extBatisMethod = new LinkedHashMap<String, String>() {{
        put("ext1", "andExt1EqualTo");
        put("ext2", "andExt2EqualTo");
        put("ext3", "andExt3EqualTo");
        put("ext4", "andExt4EqualTo");
        put("ext5", "andExt5EqualTo");
        put("ext6", "andExt6EqualTo");
        put("ext7", "andExt7EqualTo");
        put("ext8", "andExt8EqualTo");
        put("ext9", "andExt9EqualTo");
        put("ext10", "andExt10EqualTo");
        put("ext11", "andExt11EqualTo");
        put("ext12", "andExt12EqualTo");
        put("ext13", "andExt13EqualTo");
        put("ext14", "andExt14EqualTo");
        put("ext15", "andExt15EqualTo");
        put("ext16", "andExt16EqualTo");
        put("ext17", "andExt17EqualTo");
        put("ext18", "andExt18EqualTo");
        put("ext19", "andExt19EqualTo");
        put("ext20", "andExt20EqualTo");
        put("ext21", "andExt21EqualTo");
        put("ext22", "andExt22EqualTo");
        put("ext23", "andExt23EqualTo");
        put("ext24", "andExt24EqualTo");
        put("ext25", "andExt25EqualTo");

    }};


    /**
     * Range lookup for date-typed attributes: updateTime and createTime map to Date
     * between-methods, and every ext entry is copied in, to be rewritten from EqualTo to Between
     * by addExt. Static initializers run in textual order, so extBatisMethod is already filled
     * when putAll copies it; declaring this map first would leave only the two time entries.
     */
    private static LinkedHashMap<String, String> extTimeBatisMethod = new LinkedHashMap<String, String>() {{
        put("updateTime", "andUpdateTimeBetween");
        put("createTime", "andCreateTimeBetween");
        putAll(extBatisMethod);
    }};

    /**
     * 获取  需要拆分的 分销单列表
     *
     * @param msConfigBean        configBean
     * @param usingStatus         usingStatus
     * @param issuedByJobconfigFlag 开票时是否使用任务配置
     * @param jobMakeConfig       jobMakeConfig
     * @throws ClassNotFoundException    class not found
     * @throws NoSuchMethodException     no such method
     * @throws InvocationTargetException invo target
     * @throws IllegalAccessException    illegal access
     * @throws ParseException            parse error
     */
    public List<OrdSalesbillEntity> getBillsCanSplitItem(MsConfigBean msConfigBean, UsingStatus usingStatus, boolean issuedByJobconfigFlag,
                                                         VirtualInvoiceAutoSplitAndMakeConfig jobMakeConfig) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException, ParseException {
        // Every filter below is ANDed onto one criteria object, so each optional condition can
        // only narrow the result.
        OrdSalesbillExample ordSalesbillExample = new OrdSalesbillExample();
        OrdSalesbillExample.Criteria criteria = ordSalesbillExample.createCriteria();
        // Base filter: AR business type, the rule's bill type and seller tax number, normal
        // status, the requested using status, and makeout status 1, 5, 6 or 7.
        criteria.andBusinessBillTypeEqualTo(BusinessBillType.AR.getValue())
                .andSalesbillTypeEqualTo(msConfigBean.getSalesbillType()).andSellerTaxNoEqualTo(msConfigBean.getSellerTaxNo())
                .andStatusEqualTo(StatusEnum.NORMAL.getStatus()).andUsingStatusEqualTo(usingStatus.value())
                .andMakeoutStatusIn(Lists.newArrayList(1, 5, 6, 7));
        // When issuing is driven by the job config, only bills that already carry that config's
        // invoice kind and tax invoice source are picked.
        if (issuedByJobconfigFlag) {
            criteria.andInvoiceTypeEqualTo(jobMakeConfig.getInvoiceKind());
            criteria.andTaxInvoiceSourceEqualTo(jobMakeConfig.getTaxInvoiceSource());
        }
        // An empty purchaser tax number on the rule adds no purchaser condition, so bills of any
        // purchaser qualify.
        if (!StringUtils.isEmpty(msConfigBean.getPurchaserTaxNo())) {
            criteria.andPurchaserTaxNoEqualTo(msConfigBean.getPurchaserTaxNo());
        }
        // With bill sharding on, the seller group id is added as a condition;
        // splitBillItem4MakeOut checks the same switch before querying items.
        if (queryBillSwitchProperties.getBillShardingSwitch()) {
            criteria.andSellerGroupIdEqualTo(msConfigBean.getSellerGroupId());
        }

        // Each configured attribute becomes one more reflective condition; a null or empty list
        // adds nothing.
        List<MsConfigBizBillAttribute> attributes = msConfigBean.getAttributes();
        if (!CollectionUtils.isEmpty(attributes)) {
            for (MsConfigBizBillAttribute attr : attributes) {
                addExt(criteria, attr.getFieldName(), attr.getValue(), attr.getFieldType());
            }
        }

        return bizOrderDataService.selectByExample(ordSalesbillExample);
    }

    /**
     * Adds one criterion by reflection from a rule attribute. Field type d means the value is a
     * JSON array of two time strings, normalized by DateUtil.formatRangeTime; any other type
     * becomes a plain equality on an ext column. The field name must be a key of the relevant map,
     * because the method name is looked up there and then resolved on Criteria; reflection
     * failures and date parse errors propagate to the caller.
     */
    public void addExt(OrdSalesbillExample.Criteria criteria, String fieldName, String value, String fieldType) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException, ParseException {
        Class<OrdSalesbillExample.Criteria> clazz = OrdSalesbillExample.Criteria.class;
        if (StringUtils.equals("d", fieldType)) {
            // JSONArray throws on text that is not a JSON array, so a malformed date attribute
            // aborts the whole query build.
            JSONArray arrayTimes = new JSONArray(value);
            // A range needs exactly two bounds; any other array length returns quietly and adds no
            // condition.
            if (arrayTimes.length() != 2) {
                return;
            }
            String methodStr = extTimeBatisMethod.get(fieldName);
            Tuple2<String, String> rangeTime = DateUtil.formatRangeTime(Tuple.of(arrayTimes.getString(0), arrayTimes.getString(1)));
            // Only the two timestamp columns take Date arguments; for example createTime with two
            // bounds calls andCreateTimeBetween(Date, Date) after converting each normalized
            // string.
            if (StringUtils.equalsAny(fieldName, "createTime", "updateTime")) {
                Method m = clazz.getMethod(methodStr, Date.class, Date.class);
                m.invoke(criteria, DateUtil.toDateThrowException(rangeTime._1()), DateUtil.toDateThrowException(rangeTime._2()));
            } else {
                // Ext columns take strings, so a date range on them compares string bounds: for
                // ext3 the name andExt3EqualTo becomes andExt3Between(String, String).
                Method m = clazz.getMethod(StringUtils.replace(methodStr, "EqualTo", "Between"), String.class, String.class);
                m.invoke(criteria, rangeTime._1, rangeTime._2);
            }
        } else {
            // Non-date attributes match exactly; for example fieldName ext2 with value A calls
            // andExt2EqualTo with A.
            String methodStr = extBatisMethod.get(fieldName);
            Method m = clazz.getMethod(methodStr, String.class);
            m.invoke(criteria, value);
        }
    }

    /**
     * 拆分 需要开票的蓝票 部分开票的 未开票的部分.
     *
     * @param msConfigBean
     */
    @Transactional(rollbackFor = Exception.class)
    public void splitBillItem4MakeOut(MsConfigBean msConfigBean, boolean issuedByJobconfigFlag, VirtualInvoiceAutoSplitAndMakeConfig jobMakeConfig) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException, ParseException {

        // 1. get bill ...
        List<OrdSalesbillEntity> ordSalesbillEntityList = getBillsCanSplitItem(msConfigBean, UsingStatus.NOT_USING, issuedByJobconfigFlag, jobMakeConfig);
        // Only bills not in use are considered; when none are found the method returns before any
        // write.
        if (CollectionUtils.isEmpty(ordSalesbillEntityList)) {
            return;
        }

        // Ids of zero or below are dropped and duplicates removed before the item query.
        List<Long> billIdList = ordSalesbillEntityList.stream().filter(bill -> bill.getSalesbillId() > 0).map(OrdSalesbillEntity::getSalesbillId).distinct().collect(Collectors.toList());
        if (CollectionUtils.isEmpty(billIdList)) {
            return;
        }

        // 2. get item ...
        Long sellerTenantId = msConfigBean.getSellerGroupId();
        // The seller group is passed to the item query only when sharding is on, matching the bill
        // query, which adds the group condition under the same switch; otherwise null is passed in
        // its place.
        if (!queryBillSwitchProperties.getBillShardingSwitch()) {
            sellerTenantId = null;
        }
        // Loads the items selected by queryPartialInvoicedItemList for these bills; an empty
        // result ends the run without writes.
        List<OrdSalesbillItemEntity> partialInvoicedItemList = bizOrderItemDataService.queryPartialInvoicedItemList(billIdList, sellerTenantId);
        if (CollectionUtils.isEmpty(partialInvoicedItemList)) {
            return;
        }

        // 3. get priceMethod ...
        Map<Long, Integer> salesbillId2PriceMethodMap = ordSalesbillEntityList.stream()
                .collect(Collectors.toMap(OrdSalesbillEntity::getSalesbillId, item -> item.getPriceMethod()));

        // The three lists grow together: each successful split appends one updated original, one
        // new item and one log row, so batchSave receives them either all empty or all filled.
        List<OrdSalesbillItemEntity> updateItemEntityList = Lists.newArrayList();
        List<OrdSalesbillItemEntity> addItemEntityList = Lists.newArrayList();
        List<OrdVirtualSalesbillItemAutoSplitLogEntity> autoSplitPortionInvoicedItemLogList = Lists.newArrayList();
        // 4. spilt item ...
        for (OrdSalesbillItemEntity itemEntity : partialInvoicedItemList) {
            // The price method comes from the item's parent bill through the map built above, and
            // Collectors.toMap throws IllegalStateException if a salesbillId repeats. An item
            // whose bill value maps to no price method is logged and skipped.
            PriceMethodTypeEnum priceMethodTypeEnum = PriceMethodTypeEnum.fromValue(salesbillId2PriceMethodMap.get(itemEntity.getSalesbillId()));
            if (Objects.isNull(priceMethodTypeEnum)) {
                log.warn("拆分明细未找到对应的价格方式 itemEntity {}", JsonUtils.writeObjectToFastJson(itemEntity));
                continue;
            }
            // Both outputs start as property copies of the source, so the invoiced part keeps the
            // original salesbillItemId and is later written as an update, while the uninvoiced
            // part is given a new id and inserted.
            OrdSalesbillItemEntity outInvoicedItem = new OrdSalesbillItemEntity();
            OrdSalesbillItemEntity outUnInvoicedItem = new OrdSalesbillItemEntity();
            BeanUtils.copyProperties(itemEntity, outInvoicedItem);
            BeanUtils.copyProperties(itemEntity, outUnInvoicedItem);

            // split ...
            boolean splitResult = autoSplitPortionInvoicedBillItem(itemEntity, priceMethodTypeEnum, outInvoicedItem, outUnInvoicedItem);
            if (splitResult) {
                updateItemEntityList.add(outInvoicedItem);
                addItemEntityList.add(outUnInvoicedItem);

                // The log pairs the original item id as source with the new uninvoiced item id as
                // target, and stores the source item, as it was before the split, as JSON.
                OrdVirtualSalesbillItemAutoSplitLogEntity splitLogEntity = wrapItemSplitLogEntity(outInvoicedItem.getSalesbillItemId(), outUnInvoicedItem.getSalesbillItemId(), itemEntity);
                autoSplitPortionInvoicedItemLogList.add(splitLogEntity);
            }
        }
        // Runs inside this method's transaction; with rollbackFor set to Exception, a failure in
        // any of the three writes undoes all of them.
        batchSave(updateItemEntityList, addItemEntityList, autoSplitPortionInvoicedItemLogList);
    }

    /**
     * @param srcItemEntity          单个完整的明细
     * @param priceMethodTypeEnum    priceMethodTypeEnum
     * @param outInvoicedItem        outInvoicedItem
     * @param outUnInvoicedItem      outUnInvoicedItem
     */
    public boolean autoSplitPortionInvoicedBillItem(OrdSalesbillItemEntity srcItemEntity, PriceMethodTypeEnum priceMethodTypeEnum, OrdSalesbillItemEntity outInvoicedItem, OrdSalesbillItemEntity outUnInvoicedItem) {

        // Dispatch by price method value; any method other than these two returns false and the
        // item is not split. Both branches validate using the same without-tax figures and differ
        // only in which total is back-calculated.
        if (PriceMethodTypeEnum.WITHOUT_PRICE.getValue() == priceMethodTypeEnum.getValue()) {
            return fillSplitedItemAmountFiledsByWithoutPriceMethod(srcItemEntity, outInvoicedItem, outUnInvoicedItem);
        } else if (PriceMethodTypeEnum.WITH_PRICE.getValue() == priceMethodTypeEnum.getValue()) {
            return fillSplitedItemAmountFiledsByWithPriceMethod(srcItemEntity, outInvoicedItem, outUnInvoicedItem);
        }
        return false;
    }

    /**
     * Builds an item-level split log row: fresh id, source and target ids, the source item as
     * JSON, group type 0, process flag 0, status 1, and both timestamps set to now.
     */
    public OrdVirtualSalesbillItemAutoSplitLogEntity wrapItemSplitLogEntity(long srcItemId, long targetItemId, OrdSalesbillItemEntity srcItemEntity) {
        OrdVirtualSalesbillItemAutoSplitLogEntity virtualSalesbillItemAutoSplitLogEntity = new OrdVirtualSalesbillItemAutoSplitLogEntity();
        virtualSalesbillItemAutoSplitLogEntity.setId(idGenerator.nextId());
        virtualSalesbillItemAutoSplitLogEntity.setSourceId(srcItemId);
        virtualSalesbillItemAutoSplitLogEntity.setTargetId(targetItemId);
        virtualSalesbillItemAutoSplitLogEntity.setSourceProperty(JsonUtils.writeObjectToFastJson(srcItemEntity));
        virtualSalesbillItemAutoSplitLogEntity.setGroupType(0);
        virtualSalesbillItemAutoSplitLogEntity.setProcessFlag(0);
        virtualSalesbillItemAutoSplitLogEntity.setStatus(1);
        virtualSalesbillItemAutoSplitLogEntity.setCreateTime(new Date());
        virtualSalesbillItemAutoSplitLogEntity.setUpdateTime(new Date());
        return virtualSalesbillItemAutoSplitLogEntity;
    }

    /**
     * Bill-level counterpart of wrapItemSplitLogEntity with the same fields, except group type 1;
     * it also logs the length of the serialized bill.
     */
    public OrdVirtualSalesbillItemAutoSplitLogEntity wrapBillSplitLogEntity(long srcBillId, long targetBillId, OrdSalesbillEntity srcBillEntity) {
        OrdVirtualSalesbillItemAutoSplitLogEntity virtualSalesbillItemAutoSplitLogEntity = new OrdVirtualSalesbillItemAutoSplitLogEntity();
        virtualSalesbillItemAutoSplitLogEntity.setId(idGenerator.nextId());
        virtualSalesbillItemAutoSplitLogEntity.setSourceId(srcBillId);
        virtualSalesbillItemAutoSplitLogEntity.setTargetId(targetBillId);
        virtualSalesbillItemAutoSplitLogEntity.setSourceProperty(JsonUtils.writeObjectToFastJson(srcBillEntity));
        log.info("JsonUtils.writeObjectToFastJson(srcItemEntity) length {}", virtualSalesbillItemAutoSplitLogEntity.getSourceProperty().length());
        virtualSalesbillItemAutoSplitLogEntity.setGroupType(1);
        virtualSalesbillItemAutoSplitLogEntity.setProcessFlag(0);
        virtualSalesbillItemAutoSplitLogEntity.setStatus(1);
        virtualSalesbillItemAutoSplitLogEntity.setCreateTime(new Date());
        virtualSalesbillItemAutoSplitLogEntity.setUpdateTime(new Date());
        return virtualSalesbillItemAutoSplitLogEntity;
    }

    /**
     * Writes nothing unless all three lists are non-empty; otherwise it updates the originals,
     * inserts the new items, then batch-inserts the log rows, in that order.
     */
    public void batchSave(List<OrdSalesbillItemEntity> updateItemEntityList, List<OrdSalesbillItemEntity> addItemEntityList,
                          List<OrdVirtualSalesbillItemAutoSplitLogEntity> autoSplitPortionInvoicedItemLogList) {
        if (!CollectionUtils.isEmpty(updateItemEntityList) && !CollectionUtils.isEmpty(addItemEntityList) && !CollectionUtils.isEmpty(autoSplitPortionInvoicedItemLogList)) {
            bizOrderItemDataService.updateByBatch(updateItemEntityList);
            bizOrderItemDataService.batchInsert(addItemEntityList);
            ordVirtualSalesbillItemAutoSplitLogExtDao.virtualSalesbillItemAutoSplitLogBatchInsert(BatchParameter.wrap(autoSplitPortionInvoicedItemLogList));
        }
    }

    /**
     * @param first  first
     * @param second second
     * @return 均为正数或均为负数 true
     */
    private boolean checkPositiveNegativeConsistency(BigDecimal first, BigDecimal second) {
        // True only when the product is strictly positive, meaning both values share a sign; a
        // zero on either side gives false. Example: 100 and 40 give 4000, so true; 100 and -5 give
        // -500, so false.
        BigDecimal multiNum = first.multiply(second);
        return multiNum.compareTo(BigDecimal.ZERO) == 1;
    }


    /******************************** private ***************************************************************/
    /**
     * 根据反推法(不含税)获取拆分后的 已开票明细 和 未开票明细 并将相关明细数据赋值并返回.
     *
     * @param srcItemEntity    原始订单明细
     * @param outInvoicedItem  outInvoicedItem 供调用方获取已开票部分
     * @param outUnInvoicedItem unInvoicedItem 供调用获取未开票部分
     * @return true 需要被拆分 false 不需要拆分
     */
    private boolean fillSplitedItemAmountFiledsByWithoutPriceMethod(OrdSalesbillItemEntity srcItemEntity, OrdSalesbillItemEntity outInvoicedItem, OrdSalesbillItemEntity outUnInvoicedItem) {
        log.info("split before withoutamount srcItemEntity {}", JsonUtils.writeObjectToFastJson(srcItemEntity));

        // On false, nothing has been written to the outputs; the caller still holds its unchanged
        // copies, and splitBillItem4MakeOut discards them.
        if (!validateCanAutoSplitItem(srcItemEntity)) {
            outInvoicedItem = null;
            outUnInvoicedItem = null;
            return false;
        }

        // Fills the uninvoiced part's net amount, tax, with-tax total and quantity, and returns
        // the share of the original pre-discount amount that is still uninvoiced.
        BigDecimal unInvoiceApportionRatio = inverseCalculationByWithoutAmount(srcItemEntity, outInvoicedItem, outUnInvoicedItem);

        // 未开票明细 金额折扣等相关数据等比例给
        calcItemDiscountAmountFields(outUnInvoicedItem, unInvoiceApportionRatio);
        // The discounts were scaled by the same ratio just above; here the uninvoiced part gets a
        // new id and item number. modifySrcItemAmountFields then subtracts these scaled values
        // from the invoiced copy, so scaling must come first.
        initItemFields(outUnInvoicedItem);

        // 已开票明细 金额重新计算
        modifySrcItemAmountFields(outInvoicedItem, outUnInvoicedItem);
        log.info("split after withoutamount srcItemEntity {} outInvoicedItem {} outUnInvoicedItem {}",
                JsonUtils.writeObjectToFastJson(srcItemEntity), JsonUtils.writeObjectToFastJson(outInvoicedItem), JsonUtils.writeObjectToFastJson(outUnInvoicedItem));
        return true;
    }

    /**
     * 判断明细是否需要拆分
     *
     * @param srcItemEntity srcItemEntity
     * @return true 通过拆分
     */
    private boolean validateCanAutoSplitItem(OrdSalesbillItemEntity srcItemEntity) {
        // Sums the four without-tax deductions: outer and inner discounts, and outer and inner
        // prepayments.
        BigDecimal totalDiscountWithoutTax = srcItemEntity.getOutterDiscountWithoutTax()
                .add(srcItemEntity.getInnerDiscountWithoutTax())
                .add(srcItemEntity.getOutterPrepayAmountWithoutTax())
                .add(srcItemEntity.getInnerPrepayAmountWithoutTax());
        // Remaining uninvoiced net amount = amount - deductions - already invoiced; for example
        // 100 - 20 - 40 = 40.
        BigDecimal unAmountWithoutTax = srcItemEntity.getAmountWithoutTax().subtract(totalDiscountWithoutTax)
                .subtract(srcItemEntity.getAlreadyAmountWithoutTax());
        // A remainder within 0.1 either way is treated as fully invoiced, and the item is not
        // split.
        if (unAmountWithoutTax.abs().compareTo(new BigDecimal(0.1)) <= 0) {
            // 差额 <= 0.1的不拆分 打印日志
            log.info("不需要拆分的明细 srcItemEntity {} unAmountWithoutTax {}", JsonUtils.writeObjectToFastJson(srcItemEntity), unAmountWithoutTax);
            return false;
        }
        // A remainder whose sign differs from the item amount, for example amount 100 with
        // remainder -5, is rejected; a zero item amount is also rejected here.
        boolean isConsistency = checkPositiveNegativeConsistency(srcItemEntity.getAmountWithoutTax(), unAmountWithoutTax);
        if (!isConsistency) {
            log.warn("同正同负不一致 unAmountWithoutTax {} srcItemEntity.getAmountWithoutTax() {} ",
                    unAmountWithoutTax, srcItemEntity.getAmountWithoutTax());
            return false;
        }
        return true;
    }

    /**
     * @param srcItemEntity      需要拆分的明细
     * @param outInvoicedItem    部分开票的拆分后明细
     * @param outUnInvoicedItem  未开票部分的拆分后明细
     * @return unInvoicedApportionRatio 返回未开票明细的金额占比
     */
    private BigDecimal inverseCalculationByWithoutAmount(OrdSalesbillItemEntity srcItemEntity, OrdSalesbillItemEntity outInvoicedItem, OrdSalesbillItemEntity outUnInvoicedItem) {
        // The same four deductions as in validateCanAutoSplitItem, without tax.
        BigDecimal totalDiscountWithoutTax = srcItemEntity.getOutterDiscountWithoutTax()
                .add(srcItemEntity.getInnerDiscountWithoutTax())
                .add(srcItemEntity.getOutterPrepayAmountWithoutTax())
                .add(srcItemEntity.getInnerPrepayAmountWithoutTax());

        // 已开票明细 不含税 A =     srcItem.amountWithoutTax        * (srcItem.alreadyAmountWithoutTax) / (srcItem.amountWithoutTax - totalDiscountWithoutTax)
        BigDecimal preDiscountAlreadyAmountWithoutTax = srcItemEntity.getAmountWithoutTax().multiply(srcItemEntity.getAlreadyAmountWithoutTax())
                .divide(srcItemEntity.getAmountWithoutTax().subtract(totalDiscountWithoutTax), 2, RoundingMode.HALF_UP);
        // 未开票明细 不含税 B = srcItem.amountWithoutTax - A
        BigDecimal preDiscountUnAmountWithoutTax = srcItemEntity.getAmountWithoutTax().subtract(preDiscountAlreadyAmountWithoutTax);

        // The ratio is kept to 16 decimals, and each discount field is rounded to 2 decimals only
        // after being multiplied; in the example it is 50 / 100 = 0.5.
        BigDecimal unInvoicedApportionRatio = preDiscountUnAmountWithoutTax.divide(srcItemEntity.getAmountWithoutTax(), 16, RoundingMode.HALF_UP);
        log.info("inverseCalculationByWithoutAmount totalDiscount {} unInvoicedApportionRatio {} srcItemEntity {} ", totalDiscountWithoutTax, unInvoicedApportionRatio, JsonUtils.writeObjectToFastJson(srcItemEntity));

        // 未开票明细金额可以直接赋值
        outUnInvoicedItem.setAmountWithoutTax(preDiscountUnAmountWithoutTax);
        outUnInvoicedItem.setAmountWithoutTax(preDiscountUnAmountWithoutTax);
        // Tax is recomputed on the uninvoiced net and rounded to 2 decimals, using the rate copied
        // from the source; for example 50 * 0.13 = 6.50, giving 56.50 with tax.
        BigDecimal splitedTaxAmount = preDiscountUnAmountWithoutTax.multiply(outUnInvoicedItem.getTaxRate()).setScale(2, RoundingMode.HALF_UP);
        outUnInvoicedItem.setTaxAmount(splitedTaxAmount);
        BigDecimal splitedAmountWithTax = preDiscountUnAmountWithoutTax.add(splitedTaxAmount);
        outUnInvoicedItem.setAmountWithTax(splitedAmountWithTax);

        // With a non-zero unit price, quantity is derived from the net amount, for example 50 / 10
        // = 5.000000; otherwise quantity and both unit prices of the new item are zeroed.
        if (Objects.nonNull(outUnInvoicedItem.getUnitPrice()) && BigDecimal.ZERO.compareTo(outUnInvoicedItem.getUnitPrice()) != 0) {
            BigDecimal quantity = preDiscountUnAmountWithoutTax.divide(outUnInvoicedItem.getUnitPrice(), 6, RoundingMode.HALF_UP);
            outUnInvoicedItem.setQuantity(quantity);
        } else {
            outUnInvoicedItem.setUnitPriceWithTax(BigDecimal.ZERO);
            outUnInvoicedItem.setUnitPrice(BigDecimal.ZERO);
            outUnInvoicedItem.setQuantity(BigDecimal.ZERO);
        }
        return unInvoicedApportionRatio;
    }

    /**
     * With-tax mirror of inverseCalculationByWithoutAmount: it back-calculates on amountWithTax
     * and the four with-tax deductions, then derives tax and net from the gross.
     */
    private BigDecimal inverseCalculationByWithAmount(OrdSalesbillItemEntity srcItemEntity, OrdSalesbillItemEntity outInvoicedItem, OrdSalesbillItemEntity outUnInvoicedItem) {
        BigDecimal totalDiscountWithTax = srcItemEntity.getOutterDiscountWithTax()
                .add(srcItemEntity.getInnerDiscountWithTax())
                .add(srcItemEntity.getOutterPrepayAmountWithTax())
                .add(srcItemEntity.getInnerPrepayAmountWithTax());

        // 部分开票明细含税 a = srcItem.amountWithTax * srcItem.alreadyamountWithTax / (srcItem.amountWithTax - totalDiscount)
        BigDecimal preDiscountAlreadyAmountWithTax = srcItemEntity.getAmountWithTax().multiply(srcItemEntity.getAlreadyAmountWithTax())
                .divide(srcItemEntity.getAmountWithTax().subtract(totalDiscountWithTax), 2, RoundingMode.HALF_UP);
        // 未开票明细含税 b = srcItem.amountWithTax - a
        BigDecimal preDiscountUnAmountWithTax = srcItemEntity.getAmountWithTax().subtract(preDiscountAlreadyAmountWithTax);

        // 未开票占比 = preDiscountUnAmountWithTax / srcItemEntity.getAmountWithTax()
        BigDecimal unInvoicedApportionRatio = preDiscountUnAmountWithTax.divide(srcItemEntity.getAmountWithTax(), 16, RoundingMode.HALF_UP);
        log.info("inverseCalculationByWithAmount totalDiscount {} unInvoicedApportionRatio {} srcItemEntity {} ", totalDiscountWithTax, unInvoicedApportionRatio, JsonUtils.writeObjectToFastJson(srcItemEntity));

        // Example: amount with tax 113, deductions 13, already invoiced 50 gives a = 113 * 50 /
        // 100 = 56.50, b = 113 - 56.50 = 56.50, and ratio 0.5.
        outUnInvoicedItem.setAmountWithTax(preDiscountUnAmountWithTax);
        // Tax is extracted from the gross as b * rate / (1 + rate), for example 56.50 * 0.13 /
        // 1.13 = 6.50. The net is the remainder, 50.00, so net plus tax equals b exactly.
        BigDecimal splitedTaxAmount = preDiscountUnAmountWithTax.multiply(srcItemEntity.getTaxRate()).divide(BigDecimal.ONE.add(srcItemEntity.getTaxRate()), 2, RoundingMode.HALF_UP);
        outUnInvoicedItem.setTaxAmount(splitedTaxAmount);
        BigDecimal splitedAmountWithoutTax = preDiscountUnAmountWithTax.subtract(splitedTaxAmount);
        outUnInvoicedItem.setAmountWithoutTax(splitedAmountWithoutTax);

        // Quantity follows from the derived net amount and the unit price, with the same zeroing
        // fallback as the without-tax path.
        if (Objects.nonNull(outUnInvoicedItem.getUnitPrice()) && BigDecimal.ZERO.compareTo(outUnInvoicedItem.getUnitPrice()) != 0) {
            BigDecimal quantity = splitedAmountWithoutTax.divide(outUnInvoicedItem.getUnitPrice(), 6, RoundingMode.HALF_UP);
            outUnInvoicedItem.setQuantity(quantity);
        } else {
            outUnInvoicedItem.setUnitPriceWithTax(BigDecimal.ZERO);
            outUnInvoicedItem.setUnitPrice(BigDecimal.ZERO);
            outUnInvoicedItem.setQuantity(BigDecimal.ZERO);
        }
        return unInvoicedApportionRatio;
    }

    /**
     * 根据含税价法获取拆分后的 部分已开票明细 和 未开票明细 并将相关明细数据赋值并返回.
     *
     * @param srcItemEntity      原始订单明细
     * @param outInvoicedItem    outInvoicedItem 供调用方获取已开票部分
     * @param outUnInvoicedItem  unInvoicedItem 供调用获取未开票部分
     * @return true 需要被拆分 false 不需要拆分
     */
    private boolean fillSplitedItemAmountFiledsByWithPriceMethod(OrdSalesbillItemEntity srcItemEntity, OrdSalesbillItemEntity outInvoicedItem, OrdSalesbillItemEntity outUnInvoicedItem) {
        log.info("split before withamount srcItemEntity {}", JsonUtils.writeObjectToFastJson(srcItemEntity));
        // Validation here also uses the without-tax remainder, the same check the other price
        // method uses.
        if (!validateCanAutoSplitItem(srcItemEntity)) {
            outInvoicedItem = null;
            outUnInvoicedItem = null;
            return false;
        }

        // Follows the same sequence as the without-tax path: back-calculate, scale discounts,
        // assign a new identity, then subtract from the invoiced copy.
        BigDecimal unInvoicedApportionRatio = inverseCalculationByWithAmount(srcItemEntity, outInvoicedItem, outUnInvoicedItem);

        // 未开票明细 金额折扣等相关数据等比例给
        calcItemDiscountAmountFields(outUnInvoicedItem, unInvoicedApportionRatio);
        initItemFields(outUnInvoicedItem);

        // 已开票明细 金额重新计算
        modifySrcItemAmountFields(outInvoicedItem, outUnInvoicedItem);
        log.info("split after withoutamount outInvoicedItem {}  outUnInvoicedItem {}", JsonUtils.writeObjectToFastJson(outInvoicedItem), JsonUtils.writeObjectToFastJson(outUnInvoicedItem));
        return true;
    }

    /**
     * Scales the twelve discount and prepayment fields of a copied item by ratio, each rounded
     * half-up to 2 decimals; for example a 20.00 discount at ratio 0.5 becomes 10.00. The item
     * still holds the source's values when this runs, so a second call would scale them again.
     */
    private void calcItemDiscountAmountFields(OrdSalesbillItemEntity billItem, BigDecimal ratio) {
        // 折扣 预付金额 按同一比例拆分
        billItem.setOutterDiscountWithTax(billItem.getOutterDiscountWithTax().multiply(ratio).setScale(2, RoundingMode.HALF_UP));
        billItem.setOutterDiscountWithoutTax(billItem.getOutterDiscountWithoutTax().multiply(ratio).setScale(2, RoundingMode.HALF_UP));
        billItem.setOutterDiscountTax(billItem.getOutterDiscountTax().multiply(ratio).setScale(2, RoundingMode.HALF_UP));

        billItem.setInnerDiscountWithoutTax(billItem.getInnerDiscountWithoutTax().multiply(ratio).setScale(2, RoundingMode.HALF_UP));
        billItem.setInnerDiscountWithTax(billItem.getInnerDiscountWithTax().multiply(ratio).setScale(2, RoundingMode.HALF_UP));
        billItem.setInnerDiscountTax(billItem.getInnerDiscountTax().multiply(ratio).setScale(2, RoundingMode.HALF_UP));

        billItem.setOutterPrepayAmountWithoutTax(billItem.getOutterPrepayAmountWithoutTax().multiply(ratio).setScale(2, RoundingMode.HALF_UP));
        billItem.setOutterPrepayAmountWithTax(billItem.getOutterPrepayAmountWithTax().multiply(ratio).setScale(2, RoundingMode.HALF_UP));
        billItem.setOutterPrepayAmountTax(billItem.getOutterPrepayAmountTax().multiply(ratio).setScale(2, RoundingMode.HALF_UP));

        billItem.setInnerPrepayAmountWithoutTax(billItem.getInnerPrepayAmountWithoutTax().multiply(ratio).setScale(2, RoundingMode.HALF_UP));
        billItem.setInnerPrepayAmountWithTax(billItem.getInnerPrepayAmountWithTax().multiply(ratio).setScale(2, RoundingMode.HALF_UP));
        billItem.setInnerPrepayAmountTax(billItem.getInnerPrepayAmountTax().multiply(ratio).setScale(2, RoundingMode.HALF_UP));

        // 开票金额清零
        billItem.setAlreadyAmountWithoutTax(BigDecimal.ZERO);
        // The new item starts with nothing invoiced or frozen. These fields are not subtracted
        // from the invoiced copy, which keeps the source's full already-invoiced and frozen
        // amounts.
        billItem.setAlreadyAmountWithTax(BigDecimal.ZERO);
        billItem.setAlreadyTaxAmount(BigDecimal.ZERO);
        // 冻结转开金额
        billItem.setAbandonFreezeAmountWithoutTax(BigDecimal.ZERO);
        billItem.setAbandonFreezeAmountWithTax(BigDecimal.ZERO);
        billItem.setAbandonFreezeAmountTaxAmount(BigDecimal.ZERO);

        // 初始化 批次号 规则id
        billItem.setBatchNo(0L);
        // Batch number and rule id are reset to 0 rather than inherited from the source.
        billItem.setRuleId(0L);
    }


    /**
     * Gives the split item its own identity: a new id from idGenerator, and an item number made of
     * the source number, a dash, and the digits from index 10 onward of a second generated id, cut
     * to 50 characters. A blank source number gives an empty item number; the generated id's
     * decimal form needs at least 10 characters, or substring throws.
     */
    private void initItemFields(OrdSalesbillItemEntity billItem) {
        billItem.setSalesbillItemId(idGenerator.nextId());
        String no = String.valueOf(idGenerator.nextId());
        String srcSalesbillIdItemNo = StringUtils.isNotBlank(billItem.getSalesbillItemNo()) ? billItem.getSalesbillItemNo() + "-" + no.substring(10, no.length()) : "";
        billItem.setSalesbillItemNo(StringUtils.substring(srcSalesbillIdItemNo, 0, 50));
        billItem.setStatus(BillItemStatus.NORMAL.value());
        billItem.setOrigin(BillItemOrigin.AUTO_SPLIT_PORTION_INVOICED.value());
        billItem.setCreateTime(new Date());
        billItem.setUpdateTime(new Date());
    }

    /**
     * Sums amount, tax, discount, prepayment, already-invoiced and frozen fields over a list of
     * items into a fresh entity whose totals are zeroed first, so every add starts from a value.
     * An empty list yields all zeros.
     */
    private OrdSalesbillItemEntity accumulationAmtFields(List<OrdSalesbillItemEntity> billItemList) {
        OrdSalesbillItemEntity totalBillItem = new OrdSalesbillItemEntity();
        clearItemDiscountAmountFields(totalBillItem);
        // Deductions is zeroed here but never summed in the loop, so the total always carries zero
        // for it.
        totalBillItem.setDeductions(BigDecimal.ZERO);
        totalBillItem.setAmountWithTax(BigDecimal.ZERO);
        totalBillItem.setAmountWithoutTax(BigDecimal.ZERO);
        totalBillItem.setTaxAmount(BigDecimal.ZERO);

        for (OrdSalesbillItemEntity billItem : billItemList) {
            totalBillItem.setOutterDiscountWithTax(totalBillItem.getOutterDiscountWithTax().add(billItem.getOutterDiscountWithTax()));
            totalBillItem.setOutterDiscountWithoutTax(totalBillItem.getOutterDiscountWithoutTax().add(billItem.getOutterDiscountWithoutTax()));
            totalBillItem.setOutterDiscountTax(totalBillItem.getOutterDiscountTax().add(billItem.getOutterDiscountTax()));
            totalBillItem.setInnerDiscountWithoutTax(totalBillItem.getInnerDiscountWithoutTax().add(billItem.getInnerDiscountWithoutTax()));
            totalBillItem.setInnerDiscountWithTax(totalBillItem.getInnerDiscountWithTax().add(billItem.getInnerDiscountWithTax()));
            totalBillItem.setInnerDiscountTax(totalBillItem.getInnerDiscountTax().add(billItem.getInnerDiscountTax()));

            totalBillItem.setOutterPrepayAmountWithoutTax(totalBillItem.getOutterPrepayAmountWithoutTax().add(billItem.getOutterPrepayAmountWithoutTax()));
            totalBillItem.setOutterPrepayAmountWithTax(totalBillItem.getOutterPrepayAmountWithTax().add(billItem.getOutterPrepayAmountWithTax()));
            totalBillItem.setOutterPrepayAmountTax(totalBillItem.getOutterPrepayAmountTax().add(billItem.getOutterPrepayAmountTax()));
            totalBillItem.setInnerPrepayAmountWithoutTax(totalBillItem.getInnerPrepayAmountWithoutTax().add(billItem.getInnerPrepayAmountWithoutTax()));
            totalBillItem.setInnerPrepayAmountWithTax(totalBillItem.getInnerPrepayAmountWithTax().add(billItem.getInnerPrepayAmountWithTax()));
            totalBillItem.setInnerPrepayAmountTax(totalBillItem.getInnerPrepayAmountTax().add(billItem.getInnerPrepayAmountTax()));

            totalBillItem.setAlreadyAmountWithoutTax(totalBillItem.getAlreadyAmountWithoutTax().add(billItem.getAlreadyAmountWithoutTax()));
            totalBillItem.setAlreadyAmountWithTax(totalBillItem.getAlreadyAmountWithTax().add(billItem.getAlreadyAmountWithTax()));
            totalBillItem.setAlreadyTaxAmount(totalBillItem.getAlreadyTaxAmount().add(billItem.getAlreadyTaxAmount()));

            totalBillItem.setAmountWithTax(totalBillItem.getAmountWithTax().add(billItem.getAmountWithTax()));
            totalBillItem.setAmountWithoutTax(totalBillItem.getAmountWithoutTax().add(billItem.getAmountWithoutTax()));
            totalBillItem.setTaxAmount(totalBillItem.getTaxAmount().add(billItem.getTaxAmount()));

            totalBillItem.setAbandonFreezeAmountWithoutTax(totalBillItem.getAbandonFreezeAmountWithoutTax().add(billItem.getAbandonFreezeAmountWithoutTax()));
            totalBillItem.setAbandonFreezeAmountWithTax(totalBillItem.getAbandonFreezeAmountWithTax().add(billItem.getAbandonFreezeAmountWithTax()));
            totalBillItem.setAbandonFreezeAmountTaxAmount(totalBillItem.getAbandonFreezeAmountTaxAmount().add(billItem.getAbandonFreezeAmountTaxAmount()));
        }
        totalBillItem.setBatchNo(0L);
        totalBillItem.setRuleId(0L);
        return totalBillItem;
    }

    /**
     * Zeroes every discount, prepayment, invoiced, frozen and deduction field and resets batch
     * number and rule id; accumulationAmtFields uses this to seed its totals.
     */
    private void clearItemDiscountAmountFields(OrdSalesbillItemEntity billItem) {
        billItem.setOutterDiscountWithTax(BigDecimal.ZERO);
        billItem.setOutterDiscountWithoutTax(BigDecimal.ZERO);
        billItem.setOutterDiscountTax(BigDecimal.ZERO);

        billItem.setInnerDiscountWithoutTax(BigDecimal.ZERO);
        billItem.setInnerDiscountWithTax(BigDecimal.ZERO);
        billItem.setInnerDiscountTax(BigDecimal.ZERO);

        billItem.setOutterPrepayAmountWithoutTax(BigDecimal.ZERO);
        billItem.setOutterPrepayAmountWithTax(BigDecimal.ZERO);
        billItem.setOutterPrepayAmountTax(BigDecimal.ZERO);

        billItem.setInnerPrepayAmountWithoutTax(BigDecimal.ZERO);
        billItem.setInnerPrepayAmountWithTax(BigDecimal.ZERO);
        billItem.setInnerPrepayAmountTax(BigDecimal.ZERO);

        // 开票 冻结相关
        billItem.setAlreadyAmountWithoutTax(BigDecimal.ZERO);
        billItem.setAlreadyAmountWithTax(BigDecimal.ZERO);
        billItem.setAlreadyTaxAmount(BigDecimal.ZERO);

        billItem.setAbandonFreezeAmountWithoutTax(BigDecimal.ZERO);
        billItem.setAbandonFreezeAmountWithTax(BigDecimal.ZERO);
        billItem.setAbandonFreezeAmountTaxAmount(BigDecimal.ZERO);

        billItem.setDeductions(BigDecimal.ZERO);

        // 初始化 批次号 规则id
        billItem.setBatchNo(0L);
        billItem.setRuleId(0L);
    }

    /**
     * 已开票明细的金额及折扣扣减未开票明细部分
     */
    private void modifySrcItemAmountFields(OrdSalesbillItemEntity outInvoicedItem, OrdSalesbillItemEntity outUnInvoicedItem) {
        // The invoiced copy starts equal to the source, so subtracting the uninvoiced part leaves
        // exactly the source minus that part; rounding in the uninvoiced values is absorbed here,
        // and the two rows add up to the original. In the running example the amount becomes 100 -
        // 50 = 50 and a 20.00 discount becomes 20 - 10 = 10, so the net of 40 equals the
        // already-invoiced 40.
        log.info("updateSrcItemAmountFields before outInvoicedItem {} outUnInvoicedItem {}", JsonUtils.writeObjectToFastJson(outInvoicedItem), JsonUtils.writeObjectToFastJson(outUnInvoicedItem));
        outInvoicedItem.setAmountWithoutTax(outInvoicedItem.getAmountWithoutTax().subtract(outUnInvoicedItem.getAmountWithoutTax()));
        outInvoicedItem.setAmountWithTax(outInvoicedItem.getAmountWithTax().subtract(outUnInvoicedItem.getAmountWithTax()));
        outInvoicedItem.setTaxAmount(outInvoicedItem.getTaxAmount().subtract(outUnInvoicedItem.getTaxAmount()));
        // Quantity is subtracted the same way; when the uninvoiced quantity was zeroed, the
        // invoiced part keeps the full quantity.
        outInvoicedItem.setQuantity(outInvoicedItem.getQuantity().subtract(outUnInvoicedItem.getQuantity()));

        // 已开票明细 被拆分 状态 变更为已开票
        outInvoicedItem.setStatus(BillItemStatus.INVOICED.value());
        // The update time is refreshed because updateByBatch writes this row back in place of the
        // original.
        outInvoicedItem.setUpdateTime(new Date());

        outInvoicedItem.setOutterDiscountWithTax(outInvoicedItem.getOutterDiscountWithTax().subtract(outUnInvoicedItem.getOutterDiscountWithTax()));
        outInvoicedItem.setOutterDiscountWithoutTax(outInvoicedItem.getOutterDiscountWithoutTax().subtract(outUnInvoicedItem.getOutterDiscountWithoutTax()));
        outInvoicedItem.setOutterDiscountTax(outInvoicedItem.getOutterDiscountTax().subtract(outUnInvoicedItem.getOutterDiscountTax()));

        outInvoicedItem.setInnerDiscountWithoutTax(outInvoicedItem.getInnerDiscountWithoutTax().subtract(outUnInvoicedItem.getInnerDiscountWithoutTax()));
        outInvoicedItem.setInnerDiscountWithTax(outInvoicedItem.getInnerDiscountWithTax().subtract(outUnInvoicedItem.getInnerDiscountWithTax()));
        outInvoicedItem.setInnerDiscountTax(outInvoicedItem.getInnerDiscountTax().subtract(outUnInvoicedItem.getInnerDiscountTax()));

        outInvoicedItem.setOutterPrepayAmountWithoutTax(outInvoicedItem.getOutterPrepayAmountWithoutTax().subtract(outUnInvoicedItem.getOutterPrepayAmountWithoutTax()));
        outInvoicedItem.setOutterPrepayAmountWithTax(outInvoicedItem.getOutterPrepayAmountWithTax().subtract(outUnInvoicedItem.getOutterPrepayAmountWithTax()));
        outInvoicedItem.setOutterPrepayAmountTax(outInvoicedItem.getOutterPrepayAmountTax().subtract(outUnInvoicedItem.getOutterPrepayAmountTax()));

        outInvoicedItem.setInnerPrepayAmountWithoutTax(outInvoicedItem.getInnerPrepayAmountWithoutTax().subtract(outUnInvoicedItem.getInnerPrepayAmountWithoutTax()));
        outInvoicedItem.setInnerPrepayAmountWithTax(outInvoicedItem.getInnerPrepayAmountWithTax().subtract(outUnInvoicedItem.getInnerPrepayAmountWithTax()));
        outInvoicedItem.setInnerPrepayAmountTax(outInvoicedItem.getInnerPrepayAmountTax().subtract(outUnInvoicedItem.getInnerPrepayAmountTax()));
        log.info("updateSrcItemAmountFields after outInvoicedItem {} outUnInvoicedItem {} ", JsonUtils.writeObjectToFastJson(outInvoicedItem), JsonUtils.writeObjectToFastJson(outUnInvoicedItem));
    }

    /**
     * Builds the job config from the rule. It parses the rule's item list with sysConfigExtParser,
     * copies the config id as job id together with the bill-selection switches and batch size,
     * then fills the issuing fields with defaults where needed.
     */
    public VirtualInvoiceAutoSplitAndMakeConfig getVirtualInvoiceAutoJobConfig(MsConfigBean msConfigBean) {
        VirtualInvoiceAutoSplitAndMakeConfig jobMakeConfig = new VirtualInvoiceAutoSplitAndMakeConfig();
        SysConfigExtBean sysConfigExtBean = (SysConfigExtBean) sysConfigExtParser.parse(msConfigBean.getItemList());
        jobMakeConfig.setJobId(msConfigBean.getConfigId());
        jobMakeConfig.setOnUsingBill(sysConfigExtBean.getOnUsingBill());
        jobMakeConfig.setAmountWithGtZero(sysConfigExtBean.getAmountWithGtZero());
        jobMakeConfig.setVritualbatchNum(sysConfigExtBean.getVritualbatchNum());
        jobMakeConfig.setInvoiceKind(sysConfigExtBean.getDailyAutoMakeoutInvoiceType());
        // The SK default is applied before the lookup below, which reads the source back from
        // jobMakeConfig to derive the invoice type from kind plus source.
        jobMakeConfig.setTaxInvoiceSource(StringUtils.isNotBlank(sysConfigExtBean.getTaxInvoiceSource()) ? sysConfigExtBean.getTaxInvoiceSource() : TaxInvoiceSource.SK.getValue());
        InvoiceKindToTypeEnum typeEnum = InvoiceKindToTypeEnum.getByInvoiceKindAndTaxInvoiceSource(jobMakeConfig.getInvoiceKind(), jobMakeConfig.getTaxInvoiceSource());
        jobMakeConfig.setInvoiceType(typeEnum.value());
        List<Integer> terminalsDeviceDeployTypeList = sysConfigExtBean.getTerminalsDeviceDeployType();
        // A null or empty deploy type list becomes a single-entry list holding TRUSTEE_SHIP.
        if (CollectionUtils.isEmpty(terminalsDeviceDeployTypeList)) {
            jobMakeConfig.setTerminalsDeviceDeployType(Lists.newArrayList(TaxDeviceInfoProperty.DeployType.TRUSTEE_SHIP.getValue()));
        } else {
            jobMakeConfig.setTerminalsDeviceDeployType(terminalsDeviceDeployTypeList);
        }
        return jobMakeConfig;
    }

    /**
     * Runs function while holding a Redisson lock keyed by seller tax number and the MD5 of the
     * bill type, so runs for the same pair do not overlap, and returns function's ReturnT. ruleId
     * and write appear only in the log prefix.
     */
    public ReturnT getRunLock(String ruleId, MsConfigBean msConfigBean, boolean write, Supplier<ReturnT> function) {
        String logPre = " " + ruleId + " " + (write ? 1 : 0)
                + " " + msConfigBean.getSellerTaxNo()
                + " " + msConfigBean.getSalesbillType()
                + " " + MD5Util.encode(msConfigBean.getSalesbillType());
        // MD5Util.encode turns the bill type into a hash token, so the key holds the hash in place
        // of the raw bill type text.
        String waitingKey = "seller:auto:split:bill:job-lock:" + msConfigBean.getSellerTaxNo() + ":" + MD5Util.encode(msConfigBean.getSalesbillType());
        log.info("getRunLock watingKey {} logPre", waitingKey, logPre);

        long lockLast = System.currentTimeMillis();
        RLock lock = redissonClient.getLock(waitingKey);
        boolean br = true;
        int i = 1;
        while (br) {
            try {
                // Each attempt waits up to 300 seconds for the lock; on timeout the thread sleeps
                // 10 seconds and tries again with no attempt limit, counting attempts in i for the
                // logs.
                boolean b = lock.tryLock(300, TimeUnit.SECONDS);
                if (!b) {
                    log.info("{} 第{}次 获取执行锁中...", logPre, i);
                    i++;
                    Thread.sleep(10000);
                    continue;
                }
                log.info("{} 第{}次 获取执行锁 成功", logPre, i);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            ProfilerHepler.print(" getRunLock " + waitingKey, lockLast);
            try {
                long nowLast = System.currentTimeMillis();
                // Any exception from function is logged and turned into a ReturnT with code 500
                // instead of propagating.
                ReturnT returnT = function.get();
                ProfilerHepler.print(" 处理完成", nowLast);
                return returnT;
            } catch (Exception e) {
                log.error("{} 第{}次 获取执行 异常了...", logPre, i, e);
                return new ReturnT<>(500, "处理异常");
            } finally {
                // Runs in finally, so the lock is released whether function returns or throws.
                if (lock.isLocked()) {
                    lock.unlock();
                }
            }
        }
        return new ReturnT<>(500, "处理异常");
    }

    /**
     * Queries one rule by id. ruleId must parse as a long, or NumberFormatException is thrown
     * before any remote call; the request carries fixed user and group ids of 1.
     */
    public MsConfigResponse getMsConfigResponseByConfigId(String ruleId) {
        // config rule ...
        MsConfigQueryRequestWithUserInfo request = new MsConfigQueryRequestWithUserInfo();
        request.setConfigId(Long.parseLong(ruleId));
        MsCommonUserInfo msCommonUserInfo = new MsCommonUserInfo();
        msCommonUserInfo.setUserId(1L);
        msCommonUserInfo.setGroupId(1L);
        request.setUserInfo(msCommonUserInfo);
        return configApiClient.queryConfigRule(request);
    }

    /**
     * Fetches the rule's detail items; unlike the rule query, the id is passed as the string
     * itself.
     */
    public MsConfigItemResponse getMsConfigResponseItemsByConfigId(String ruleId) {
        MsConfigItemQueryRequest request = new MsConfigItemQueryRequest();
        request.setConfigId(ruleId);
        return configApiClient.queryConfigDetailRule(request);
    }

    /**
     * Pulls a batch number out of an error message. It finds the first text shaped as digits,
     * dash, one digit, dash, optional digits, and returns the digits before the first dash; for
     * example 1234-5-67 yields 1234. Returns null when nothing matches; a null message makes
     * matcher throw, and digits beyond the long range make parseLong throw.
     */
    public Long parseErrorMessage(String errorMessage) {
        Long batchNo = null;
        String regex = "\\d+-\\d-(\\d+)?";//抽取内容的表达式
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(errorMessage);
        if (matcher.find()) {
            batchNo = Long.parseLong(matcher.group().split("-")[0]);
        }
        log.info("errorMessage {}", errorMessage);
        log.info("batchNo {}", batchNo);
        return batchNo;
    }


    /**
     * Serializes a list to JSON for a message capped near 1000 characters. Output of at most 1000
     * characters is returned as is. Longer output is rebuilt from the first 20, 10, 5 or 1
     * elements, trying only sizes smaller than the list; the first that fits under 1000 minus the
     * prefix length is returned behind a prefix giving the total count. A null or empty list
     * returns a fixed no-data text.
     */
    public static String foramtMessageHelperContent(List list) {
        if (CollectionUtils.isEmpty(list)) {
            return " 暂无数据!";
        }
        String sourceResult = JsonUtils.writeObjectToFastJson(list);
        String result = sourceResult;
        if (result.length() > 1000) {

            int retrySize[] = {20, 10, 5, 1};
            int totalSzie = list.size();
            // Length of the count prefix; for 50 items the prefix " 共计:50 " has 7 characters, so a
            // trial must stay under 993.
            int mergerTotalLength = (" 共计:" + totalSzie + " ").length();
            for (int i = 0; i < retrySize.length; i++) {
                // Example: 50 items whose JSON is 5000 characters; 20 items give about 2000 and 10
                // about 1000, both too long, while 5 items at about 500 fit and are returned.
                if (totalSzie > retrySize[i]) {
                    result = JsonUtils.writeObjectToFastJson(list.subList(0, retrySize[i]));
                    if (result.length() < 1000 - mergerTotalLength) {
                        log.info("发送小铃铛数据 开始截取 原数据:{}", sourceResult);
                        return " 共计:" + totalSzie + " " + result;
                    }
                }
            }
            // When no trial fit, the last trial's JSON, or the full JSON when the list has one
            // element, is cut to 1000 minus the prefix length and returned with the prefix.
            if (result.length() > 1000) {
                log.info("发送小铃铛数据 开始截取 原数据:{}", sourceResult);
                return " 共计:" + totalSzie + " " + result.substring(0, 1000 - mergerTotalLength);
            }
        }
        // Reached when the full JSON is at most 1000 characters, or when the last trial is at most
        // 1000 but missed the prefix-adjusted limit; in the latter case that trial is returned
        // without the count prefix.
        return result;
    }

    /**
     * Title without extra tips; delegates with tips set to null.
     */
    public static String getTitle(MsConfigBean msConfigBean, int jobType) {
        return getTitle(msConfigBean, null, jobType);
    }

    /**
     * Builds a notification title: jobType 1 selects the invoicing wording and any other value the
     * red-reversal wording, followed by an optional dash and tips, then the config name in
     * brackets. A null bean gives an empty string.
     */
    public static String getTitle(MsConfigBean msConfigBean, String tips, int jobType) {
        if (null == msConfigBean) {
            return "";
        }
        return "执行自动" + (1 == jobType ? "开票" : "红冲") + "规则" + (StringUtils.isBlank(tips) ? "" : "-" + tips) + "【" + msConfigBean.getConfigName() + "】";
    }

    /**
     * Passes the split groups, detail list, batch-key map and merge rule straight to
     * billSplitFacade.autoSplitCombineAndMerge and returns its Response.
     */
    @ReceiptAdapter(adapterName = "autoCombAndMerge")
    public Response autoCombAndMerge(List<SplitGroup> outSplitGroupList, List<OrdSalesbillDetailVO> ordSalesbillDetailVOList, Map<String, List<OrdSalesbillDetailVO>> batchKey2OrdSalesbillDetailVOMap, BillMergerRuleDTO billMergerRuleDTO) {
        return billSplitFacade.autoSplitCombineAndMerge(outSplitGroupList, ordSalesbillDetailVOList, batchKey2OrdSalesbillDetailVOMap, billMergerRuleDTO);
    }

    /**
     * 选取符合条件的
     *
     * @param ruleBean           ruleBean
     * @param baseRuleBeanList   baseRuleBeanList
     */
    public List<MsConfigBean> formatNeedConfig(OrdSalesbillVO ruleBean, List<MsConfigBean> baseRuleBeanList) {
        // Only AR bills go through rule matching; any other business type gets the input list back
        // unchanged.
        if (!BusinessBillType.AR.getValue().equals(ruleBean.getBusinessBillType())) {
            return baseRuleBeanList;
        }
        Map<String, List<MsConfigBean>> collect = baseRuleBeanList.stream().collect(Collectors.groupingBy(e -> getConfigKey(e.getSellerGroupId(), e.getPurchaserGroupId(), e.getSellerTaxNo(), e.getPurchaserTaxNo())));

        // A single candidate is returned as is without field matching. Otherwise the best match is
        // picked, giving a one-element list, or null when nothing matches, which includes an empty
        // input list.
        if (baseRuleBeanList.size() == 1) {
            return baseRuleBeanList;
        }
        baseRuleBeanList = findMaxFieldMatchConfig(ruleBean, baseRuleBeanList);
        return baseRuleBeanList;
    }

    /**
     * Scores each candidate rule against the bill. The rule's non-null group ids and tax numbers,
     * minus group ids equal to 0, plus all its attribute fields, must equal the bill's values, and
     * a match is recorded under the number of fields compared. The highest count wins, and among
     * equal counts a later rule replaces an earlier one. Example: a rule on seller tax number
     * alone (count 1) and one on seller and purchaser tax numbers (count 2) both match, so the
     * second is returned.
     */
    private List<MsConfigBean> findMaxFieldMatchConfig(OrdSalesbillVO ruleBean, List<MsConfigBean> baseRuleBeanList) {
        Map<Integer, MsConfigBean> map = Maps.newHashMap();
        for (MsConfigBean msConfigBean : baseRuleBeanList) {
            // 构建需要过滤的字段
            List<String> filterFileds = getFilterFileds();

            List<MsConfigBizBillAttribute> attributes = msConfigBean.getAttributes();

            // 获取当前规则配置pojo的所有值不等于null的属性
            List<String> matchedFields = filterFileds.stream().filter(f -> ((Objects.nonNull(ReflectUtil.getValueByField(msConfigBean, f))))).collect(Collectors.toList());
            // 集团id为0时,去掉购方集团id和销方集团id的条件判断
            if (msConfigBean.getSellerGroupId() == 0) {
                matchedFields.remove(BillFieldName.sellerGroupId.value());
            }
            if (msConfigBean.getPurchaserGroupId() == 0) {
                matchedFields.remove(BillFieldName.purchaserGroupId.value());
            }

            // A rule with none of the four fields set is stored under 0 as a fallback, without
            // checking its attributes.
            if (CollectionUtils.isEmpty(matchedFields)) {
                map.put(0, msConfigBean);
                continue;
            }
            log.info("matchedFields:{}", matchedFields);

            // Matching compares concatenations: the rule's values are appended in field order,
            // then its attribute values in list order, and the bill's values for the same field
            // list are joined the same way.
            StringBuilder configJoinFieldBuild = new StringBuilder();
            matchedFields.forEach(l -> {
                configJoinFieldBuild.append(ReflectUtil.getValueByField(msConfigBean, l));
            });
            if (!CollectionUtils.isEmpty(attributes)) {
                List<String> attributeFields = attributes.stream().map(a -> a.getFieldName()).collect(Collectors.toList());
                matchedFields.addAll(attributeFields);
                attributes.forEach(a -> configJoinFieldBuild.append(a.getValue()));
            }
            // String.valueOf turns a missing bill value into the text null, and only the bill side
            // is trimmed before the equality check.
            String voJoinField = matchedFields.stream().map(l -> String.valueOf(ReflectUtil.getValueByField(ruleBean, l))).reduce("", (a, b) -> a + b);
            log.info("configJoinField:{},voJoinField:{},{}", configJoinFieldBuild.toString(), voJoinField, configJoinFieldBuild.toString().equals(voJoinField.trim()));
            if (configJoinFieldBuild.toString().equals(voJoinField.trim())) {
                map.put(matchedFields.size(), msConfigBean);
            }
        }
        if (MapUtils.isNotEmpty(map)) {
            Integer max = map.keySet().stream().max(Integer::compareTo).get();
            log.info("max:{}", max);
            MsConfigBean msConfigBean = map.get(max);
            return Collections.singletonList(msConfigBean);
        }
        // Reached only when no rule matched and none was stored as a fallback: null, not an empty
        // list, goes back to formatNeedConfig's caller.
        return null;
    }


    /**
     * The four rule properties considered for matching, in the order their values are
     * concatenated.
     */
    private List<String> getFilterFileds() {
        List<String> list = new ArrayList<>();
        list.add(BillFieldName.sellerGroupId.value());
        list.add(BillFieldName.sellerTaxNo.value());
        list.add(BillFieldName.purchaserGroupId.value());
        list.add(BillFieldName.purchaserTaxNo.value());
        return list;
    }


    /**
     * Joins seller group, purchaser group, seller tax number and purchaser tax number with double
     * underscores, writing #NULL# for a null id or a null or empty tax number; for example (1,
     * null, T1, empty) gives 1__#NULL#__T1__#NULL#.
     */
    public String getConfigKey(Long sellerGroupId, Long purchaserGroupId, String sellerTaxNo, String purchaserTaxNo) {
        String tempKey = "";
        if (sellerGroupId != null) {
            tempKey += sellerGroupId.toString();
        } else {
            tempKey += "#NULL#";
        }
        tempKey += "__";
        if (purchaserGroupId != null) {
            tempKey += purchaserGroupId.toString();
        } else {
            tempKey += "#NULL#";
        }
        tempKey += "__";
        if (Objects.nonNull(sellerTaxNo) && sellerTaxNo.length() > 0) {
            tempKey += sellerTaxNo.toString();
        } else {
            tempKey += "#NULL#";
        }
        tempKey += "__";
        if (Objects.nonNull(purchaserTaxNo) && purchaserTaxNo.length() > 0) {
            tempKey += purchaserTaxNo.toString();
        } else {
            tempKey += "#NULL#";
        }
        return tempKey;
    }

    /**
     * 根据合并规则判断合并标识
     *
     * @param billMergerRuleDTO billMergerRuleDTO
     * @return 合并标识
     */
    public int getMergeType(BillMergerRuleDTO billMergerRuleDTO) {
        // Starts at NONE; a COMBINATION association flag sets AUTO_COMBINE, and a true merge flag
        // then overrides it, so both set gives AUTO_MERGE.
        int mergeType = BillMergeType.NONE.value();
        log.info("getMergeType 组合标识:{} 合并标识 {}", billMergerRuleDTO.getAutoAssociationFlag(), billMergerRuleDTO.getAutoMergeFlag());
        if (AssociationFlag.COMBINATION.value().equals(billMergerRuleDTO.getAutoAssociationFlag())) {
            mergeType = BillMergeType.AUTO_COMBINE.value();
        }
        if (billMergerRuleDTO.getAutoMergeFlag()) {
            mergeType = BillMergeType.AUTO_MERGE.value();
        }
        return mergeType;
    }


    /**
     * Constructor injection for every collaborator held in the fields above.
     */
    public VirtualBillUtils(final BizOrderDataService bizOrderDataService, final IDGenerator idGenerator, final BizOrderItemDataService bizOrderItemDataService, final OrdVirtualSalesbillItemAutoSplitLogExtDao ordVirtualSalesbillItemAutoSplitLogExtDao, final RedissonClient redissonClient, final ConfigApiClient configApiClient, final SysConfigExtParser sysConfigExtParser, final BillSplitFacade billSplitFacade, final QueryBillSwitchProperties queryBillSwitchProperties, final UserInfoHolder<UserInfo> userInfoHolder) {
        this.bizOrderDataService = bizOrderDataService;
        this.idGenerator = idGenerator;
        this.bizOrderItemDataService = bizOrderItemDataService;
        this.ordVirtualSalesbillItemAutoSplitLogExtDao = ordVirtualSalesbillItemAutoSplitLogExtDao;
        this.redissonClient = redissonClient;
        this.configApiClient = configApiClient;
        this.sysConfigExtParser = sysConfigExtParser;
        this.billSplitFacade = billSplitFacade;
        this.queryBillSwitchProperties = queryBillSwitchProperties;
        this.userInfoHolder = userInfoHolder;
    }
}
