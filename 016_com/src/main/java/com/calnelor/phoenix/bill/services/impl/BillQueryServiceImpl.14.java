package com.calnelor.phoenix.bill.services.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.model.BillItemTaxCodeUpdateModel;
import com.calnelor.phoenix.bill.client.model.BillResponse;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.client.model.TaxCodeRecommendedModel;
import com.calnelor.phoenix.bill.client.model.UpdateCommonResponse;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.configuration.UserCenterPropertyConfig;
import com.calnelor.phoenix.bill.core.enums.BillEventType;
import com.calnelor.phoenix.bill.core.enums.BillOperationType;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.helper.TaxCodeHelper;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.infrastructure.cache.LocalTaxCodeCacheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService;
import com.calnelor.phoenix.bill.models.BillUpdateOperationBean;
import com.calnelor.phoenix.bill.models.SplitAndMergeHistoryOperationBean;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.CooperationServiceKt;
import com.calnelor.phoenix.bill.services.SplitMergeHistoryComponent;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.ResPageList;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.model.TaxNationalCode;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatframework.utils.JsonUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.apache.skywalking.apm.toolkit.trace.Trace;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.search.aggregations.AggregationBuilders;
import org.elasticsearch.search.aggregations.metrics.Sum;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.retry.annotation.Backoff;
import org.springframework.retry.annotation.Retryable;
import org.springframework.stereotype.Service;

@Service
public class BillQueryServiceImpl implements BillQueryService {

    private static final Logger logger = LoggerFactory.getLogger(BillQueryServiceImpl.class);

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Autowired
    private BizOrderItemDataService bizOrderItemDataService;

    @Autowired
    private LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    @Autowired
    BillQueryService billQueryService;

    @Autowired
    private BaseElasticExtService baseElasticExtService;

    @Autowired
    private TaxCodeHelper taxCodeHelper;

    @Autowired
    private UserCenterPropertyConfig userCenterPropertyConfig;


    @Autowired
    private LocalTaxCodeCacheManager localTaxCodeCacheManager;

    @Autowired
    private SplitMergeHistoryComponent splitMergeHistoryComponent;

    @Autowired
    private CooperationServiceKt cooperationServiceKt;

    @Autowired
    private BizOrderDataService bizOrderDataService;

    @Autowired
    private QueryBillSwitchProperties queryBillSwitchProperties;

    /**
     * Applies one tax code and tax rate to a batch of bill items, writes a per-bill change history
     * on a separate thread, and notifies cooperation.
     */
    @ReceiptAdapter
    @Override
    public UpdateCommonResponse updateBatchTaxCode(BillItemTaxCodeUpdateModel updateModel) {
        if (null == updateModel || CommonTools.isEmpty(updateModel.getItemIds())) {
            return UpdateCommonResponse.failed("明细id不能为空！");
        }
        if (CommonTools.isEmpty(updateModel.getTaxRate())) {
            return UpdateCommonResponse.failed("税率不能为空！");
        }
        // The number of items is capped by the configured recommendation limit.
        if (userCenterPropertyConfig.getTaxCodeRecommendedMaxSize() < updateModel.getItemIds().size()) {
            return UpdateCommonResponse.failed(
                "当前修改的行数为" + updateModel.getItemIds().size() + " 超过最大限制"
                    + userCenterPropertyConfig.getTaxCodeRecommendedMaxSize() + "");
        }
        OrdSalesbillItemEntity update = new OrdSalesbillItemEntity();
        // When the tax code is not in the cache, version, short name, split code and item type
        // code are left unset on the update entity.
        TaxNationalCode taxNationalCode = localTaxCodeCacheManager.getNationalTaxCode(updateModel.getGoodsTaxNo());
        if (taxNationalCode != null) {
            update.setGoodsNoVer(taxNationalCode.getVersion());
            update.setItemShortName(taxNationalCode.getTaxcodeShortName());
            update.setSplitCode(taxNationalCode.getSplitCode());
            update.setItemTypeCode(taxNationalCode.getItemTypeCode());
        }
        update.setGoodsTaxNo(updateModel.getGoodsTaxNo());
        // new BigDecimal throws NumberFormatException if the tax rate is not numeric.
        update.setTaxRate(new BigDecimal(updateModel.getTaxRate()));
        update.setTaxPre(updateModel.getTaxPre());
        update.setTaxPreCon(updateModel.getTaxPreCon());
        update.setZeroTax(updateModel.getZeroTax());
        update.setUpdateTime(new Date());

        // A non-numeric id makes Long.parseLong throw NumberFormatException before anything is
        // written.
        List<Long> itemIds = updateModel.getItemIds().stream().map(Long::parseLong).collect(Collectors.toList());
        int num = itemIds.size() / 10;
        // A missing user or a group id of 0 or less becomes null and is passed on as the seller
        // group.
        Long sellerGroupId = Optional.ofNullable(userInfoHolder.get())
            .map(UserInfo::getGroupId)
            .filter(r -> r > 0)
            .orElse(null);

        // This snapshot must be read before the update so the change log can compare the old and
        // new values of each item.
        List<OrdSalesbillItemEntity> oldList = bizOrderItemDataService.selectByItemIdList(itemIds, sellerGroupId);
        // Split the ids into chunks of size/10, or 10 when that is below 1. For example, 5 ids
        // give one chunk of 10, 25 ids give 13 chunks of 2, and 100 ids give 10 chunks of 10. The
        // per-chunk row counts are summed into i.
        int i = Lists.partition(itemIds, num < 1 ? 10 : num)
            .stream()
            .mapToInt(ids -> bizOrderItemDataService.updateByConditionSelective(update, criteria -> criteria
                .andSalesbillItemIdIn(ids).andTaxRateEqualTo(update.getTaxRate()), sellerGroupId))
            .sum();

        // This is re-read after the update. It holds every selected item, whether or not its row
        // was changed.
        List<OrdSalesbillItemEntity> newList = bizOrderItemDataService.selectByItemIdList(itemIds, sellerGroupId);
        // The user is read here, on the request thread, and passed to the logging thread.
        UserInfo userInfo = userInfoHolder.get();
        new Thread(() -> logUpdateBatchTaxCode(oldList, newList, userInfo)).start();
        // These are the distinct bill ids of all selected items, not only of the updated ones.
        // They are sent as one cooperation message.
        List<Long> billIds = newList.stream().map(it -> it.getSalesbillId()).distinct().collect(Collectors.toList());
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("successSalesBillIds", billIds);
        HashMap<String, Object> headers = Maps.newHashMap();
        headers.put("cooperationMsgAction", BillEventType.BILL_UPDATE_TAX.name());
        cooperationServiceKt.sendBillCooperation(map, headers);
        // The failure count is the number of requested ids minus the number of rows updated.
        return UpdateCommonResponse.ok("修改成功" + i + "条明细", i, itemIds.size() - i);
    }

    @Override
    public List<TaxCodeRecommendedModel> queryList(String itemName, Long appId) {
        UserInfo userInfo = userInfoHolder.get();
        return taxCodeHelper.queryList(itemName, userInfo.getGroupId(), appId);
    }

    /**
     * Writes one history record per bill, and only for bills where at least one compared field
     * changed.
     */
    private void logUpdateBatchTaxCode(
        List<OrdSalesbillItemEntity> oldList,
        List<OrdSalesbillItemEntity> newList,
        UserInfo userInfo) {
        logger.info("税编推荐--修改开始");
        // Collectors.toMap throws IllegalStateException if the old list holds the same item id
        // twice.
        Map<Long, OrdSalesbillItemEntity> oldMap = oldList.stream()
            .collect(Collectors.toMap(OrdSalesbillItemEntity::getSalesbillItemId, Function.identity()));
        Map<Long, List<OrdSalesbillItemEntity>> newMap = newList.stream()
            .collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));
        Map<Long, OrdSalesbillEntity> salesBillMap =
            bizOrderDataService.selectBySalesbillIdList(Lists.newArrayList(newMap.keySet()),
                Optional.ofNullable(userInfoHolder.get())
                    .map(UserInfo::getGroupId)
                    .filter(r -> r > 0)
                    .orElse(null))
                .stream()
                .collect(Collectors.toMap(OrdSalesbillEntity::getSalesbillId, Function.identity()));
        newMap.entrySet().stream().filter(e -> !CommonTools.isEmpty(e.getValue())).forEach(entrySet -> {
            logger.info("税编推荐--记录操作日志[{}] 开始 ", entrySet.getKey());
            Long salesBillId = entrySet.getKey();
            List<BillUpdateOperationBean> billUpdateList = entrySet.getValue().stream()
                .flatMap(itemEntity -> buildChangeList(oldMap.get(itemEntity.getSalesbillItemId()),
                    itemEntity).stream())
                .collect(Collectors.toList());
            if (CommonTools.isEmpty(billUpdateList)) {
                return;
            }
            SplitAndMergeHistoryOperationBean historyBean = new SplitAndMergeHistoryOperationBean();
            historyBean.setUserId(userInfo.getUserId());
            historyBean.setBillItemOperation(BillOperationType.COMMON_UPDATE);
            // This is null when the bill was not returned by the bill lookup.
            historyBean.setBillTarge(salesBillMap.get(salesBillId));
            historyBean.setBillUpdateList(billUpdateList);
            splitMergeHistoryComponent.billHitoryOper(historyBean, userInfo);
            logger.info("税编推荐--记录操作日志[{}] 结束 ", entrySet.getKey());
        });
    }

    /**
     * Compares seven fields with equalsIgnoreEmpty and returns one operation per differing field.
     * It returns an empty list when either side is null.
     */
    private List<BillUpdateOperationBean> buildChangeList(OrdSalesbillItemEntity old, OrdSalesbillItemEntity newObj) {
        try {
            if (null == old || null == newObj) {
                return Lists.newArrayList();
            }
            List<BillUpdateOperationBean> billUpdateList = new ArrayList<>();
            if (!CommonTools.equalsIgnoreEmpty(old.getGoodsNoVer(), newObj.getGoodsNoVer())) {
                billUpdateList.add(BillOperationServiceImpl.getBillUpdateOperation(old.getGoodsNoVer(),
                    newObj.getGoodsNoVer(),
                    "goodsNoVer", "编码版本号", old.getSalesbillId()));
            }
            if (!CommonTools.equalsIgnoreEmpty(old.getItemShortName(), newObj.getItemShortName())) {
                billUpdateList.add(BillOperationServiceImpl.getBillUpdateOperation(old.getItemShortName(),
                    newObj.getItemShortName(),
                    "itemShortName", "简称", old.getSalesbillId()));
            }
            if (!CommonTools.equalsIgnoreEmpty(old.getSplitCode(), newObj.getSplitCode())) {
                billUpdateList.add(BillOperationServiceImpl.getBillUpdateOperation(old.getSplitCode(),
                    newObj.getSplitCode(),
                    "splitCode", "是否可以混开", old.getSalesbillId()));
            }
            if (!CommonTools.equalsIgnoreEmpty(old.getGoodsTaxNo(), newObj.getGoodsTaxNo())) {
                billUpdateList.add(BillOperationServiceImpl.getBillUpdateOperation(old.getGoodsTaxNo(),
                    newObj.getGoodsTaxNo(),
                    "goodsTaxNo", "税收分类编码", old.getSalesbillId()));
            }
            if (!CommonTools.equalsIgnoreEmpty(old.getTaxPre(), newObj.getTaxPre())) {
                billUpdateList.add(BillOperationServiceImpl.getBillUpdateOperation(old.getTaxPre(),
                    newObj.getTaxPre(),
                    "taxPre", "享受优惠政策", old.getSalesbillId()));
            }
            if (!CommonTools.equalsIgnoreEmpty(old.getTaxPreCon(), newObj.getTaxPreCon())) {
                billUpdateList.add(BillOperationServiceImpl.getBillUpdateOperation(old.getTaxPreCon(),
                    newObj.getTaxPreCon(),
                    "taxPreCon", "优惠政策内容", old.getSalesbillId()));
            }
            if (!CommonTools.equalsIgnoreEmpty(old.getZeroTax(), newObj.getZeroTax())) {
                billUpdateList.add(BillOperationServiceImpl.getBillUpdateOperation(old.getZeroTax(),
                    newObj.getZeroTax(),
                    "zeroTax", "零税率标识", old.getSalesbillId()));
            }
            return billUpdateList;
        } finally {
            logger.info("税编推荐--记录操作日志[{}] [{}] 失败 未获取到 变更字段 {} {} ",
                null == newObj ? null : newObj.getSalesbillId(),
                null == newObj ? null : newObj.getSalesbillItemId(),
                JSON.toJSON(old), JSON.toJSON(newObj));
        }

    }

    /**
     * Sums each field in the map over the bill index for the current group. The map keys are used
     * as aggregation names and become the keys of the result.
     */
    @Trace
    public Map<String, BigDecimal> aggAmount(SearchModel searchModel, Map<String, String> amountKeyFieldMap) {
        // size(0) makes the search return only aggregations and no hits.
        SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils.hasChildCountQueryEs7(searchModel, null).size(0);
        amountKeyFieldMap.entrySet().forEach(r-> searchSourceBuilder.aggregation(AggregationBuilders.sum(r.getKey()).field(r.getValue())));

        logger.info("before running: " + searchSourceBuilder);
        // A user context must be present, because the group id is read from it without a null
        // check.
        List<String> indexList = baseElasticExtService.getBillIndexList(Long.valueOf(userInfoHolder.get().getGroupId()), searchModel);
        SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(searchSourceBuilder, indexList);
        logger.info("after result:{}", JsonUtils.writeObjectToFastJson(searchResponse));

        // Each sum is read as a string and parsed into a BigDecimal, one entry per map key.
        return amountKeyFieldMap.entrySet().stream().
            collect(Collectors.toMap(Map.Entry::getKey, r->
                new BigDecimal(((Sum) searchResponse.getAggregations().get(r.getKey())).getValueAsString())));
    }

    /**
     * Works the same way as aggAmount, but uses the has-parent query builder where aggAmount uses
     * the has-child one.
     */
    public Map<String, BigDecimal> aggAllDetailAmount(SearchModel searchModel, Map<String, String> amountKeyFieldMap) {
        SearchSourceBuilder builder = EsPageQueryUtils.hasParentCountQueryEs7(searchModel, null).size(0);
        amountKeyFieldMap.entrySet().forEach(r-> builder.aggregation(AggregationBuilders.sum(r.getKey()).field(r.getValue())));
        List<String> indexList = baseElasticExtService.getBillIndexList(Long.valueOf(userInfoHolder.get().getGroupId()), searchModel);
        SearchResponse searchResponse = baseElasticExtService.searchWithMultiIndex(builder, indexList);

        Map<String, BigDecimal> amountMap = amountKeyFieldMap.entrySet().stream().
            collect(Collectors.toMap(Map.Entry::getKey, r->
                new BigDecimal(((Sum) searchResponse.getAggregations().get(r.getKey())).getValueAsString())));
        return amountMap;
    }

    /**
     * Retries on any Throwable up to 3 attempts, waiting 1000 ms and then 1500 ms between them.
     */
    @Override
    @Retryable(value = Throwable.class, maxAttempts = 3, backoff = @Backoff(delay = 1000, multiplier = 1.5))
    public BillResponse getBillHeadList(BillSearchModel billSearchModel) {
        logger.info("查询业务单信息:{}", JsonUtils.writeObjectToJson(billSearchModel));
        if (Objects.isNull(billSearchModel)) {
            return BillResponse.from(Response.Fail, "查询业务单参数不能为空.");
        }

        BillResponse response = checkSalesbillNoBatchCount(billSearchModel);
        if(Response.Fail.equals(response.getCode())){
            return response;
        }
        fillSort2BillSearchModel(billSearchModel);

        SearchModel searchModel = buildHasSearchModelNew(billSearchModel, true, false, true);
        // The call goes through the injected proxy rather than this, so any Spring advice on
        // getBillHeadListOptimize applies; a direct self-call would bypass it.
        return billQueryService.getBillHeadListOptimize(billSearchModel, searchModel);
    }

    /**
     * Reports whether the purchaser group is in the configured comma-separated list and, if so,
     * also returns the matching bills.
     */
    @Override
    public Response checkCommonBill(BillSearchModel billSearchModel, Long puchaserGroupId) {
        logger.info("查询业务单信息:{}", JsonUtils.writeObjectToJson(billSearchModel));
        String purchaserGroupIds = queryBillSwitchProperties.getCheckLastRedBillGroupIds();
        Map<String,Object> map = new HashMap<>();
        map.put("checkSwitchFlag",false);
        // With no configured groups this returns OK with the flag false, before the search model
        // is checked, so a null model also gets OK here.
        if(StringUtils.isEmpty(purchaserGroupIds)){
            return Response.ok("查询成功",map);
        }

        // The entries are not trimmed, so "1, 2" yields " 2" and a group 2 would not match. A null
        // group id is compared as the string "null".
        List<String> purchaserGroupIdList = Lists.newArrayList(purchaserGroupIds.split(","));
        if(purchaserGroupIdList.contains(String.valueOf(puchaserGroupId))){
            map.put("checkSwitchFlag",true);
        }

        if (Objects.isNull(billSearchModel)) {
            return Response.from(Response.Fail, "查询业务单参数不能为空.");
        }

        BillResponse response = checkSalesbillNoBatchCount(billSearchModel);
        if(Response.Fail.equals(response.getCode())){
            return Response.from(Response.Fail, response.getMessage());
        }
        fillSort2BillSearchModel(billSearchModel);

        SearchModel searchModel = buildHasSearchModelNew(billSearchModel, true, false, true);
        BillResponse billResponse = billQueryService.getBillHeadListOptimize(billSearchModel, searchModel);
        // When the search does not return OK, total and list are left out, but the response is
        // still OK.
        if(billResponse.getCode() == Response.OK){
            ResPageList<OrdSalesbillVO> resPageList = billResponse.getResult();
            map.put("total", resPageList.getTotal());
            map.put("list", resPageList.getList());
        }

        return Response.from(Response.OK, "查询成功", map);
    }

    /**
     * Validates every required field of the config request, fills in the seller group from the
     * user context, and looks up the invoice rule config for AR bills.
     */
    @Override
    public Response getBillInvoiceInfoRuleList(ConfigRequestModel configRequestModel) {
        if (Objects.isNull(configRequestModel)) {
            return Response.failed("参数不能为空");
        }
        if (Objects.isNull(configRequestModel.getSalesbillType())) {
            return Response.failed("业务单类型不能为空");
        }
        if (Objects.isNull(configRequestModel.getSellerName())) {
            return Response.failed("销方公司名称不能为空");
        }
        if (Objects.isNull(configRequestModel.getSellerTaxNo())) {
            return Response.failed("销方税号不能为空");
        }
        if (Objects.isNull(configRequestModel.getPurchaserGroupId())) {
            return Response.failed("购方租户ID不能为空");
        }
        if (Objects.isNull(configRequestModel.getPurchaserName())) {
            return Response.failed("购方公司名称不能为空");
        }
        if (Objects.isNull(configRequestModel.getPurchaserTaxNo())) {
            return Response.failed("购方税号不能为空");
        }
        if (Objects.isNull(configRequestModel.getSysOrgId())) {
            return Response.failed("组织机构id不能为空");
        }
        if (Objects.isNull(userInfoHolder.get())) {
            logger.warn("上下文异常，没有groupId");
        }
        configRequestModel.setSellerGroupId(userInfoHolder.get().getGroupId());
        return Response.ok("查询成功",
            localConfigMetadataCacheManager.queryInvoiceInfoRuleDTO(configRequestModel,
                ConfigTypeEnum.INVOICE_CONFIG_TYPE, BusinessBillType.AR.getValue()));

    }
}
