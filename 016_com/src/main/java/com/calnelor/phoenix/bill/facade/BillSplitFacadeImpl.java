/*
 * Turns selected sales bill details, each a bill header paired with one item, into invoice
 * batches: it picks a merge config per detail, groups details by combination fields or by bill,
 * and builds new auto bill headers, merged item entities and relation entities tying each merged
 * item back to its source items. Groups flow through dealWithGroupDetails into dealForAutoCombine
 * or dealForNoAutoCombine, whose merge case runs autoMerge: a first merge here, then a second
 * merge in SalesbillItemAssociationManager. The current user's group id and injected tenant lists
 * reroute groups to specialProcessing, extendFieldLengthGroup or panasonicMerge. Results gather in
 * caller-supplied or local lists and are inserted in one batch.
 */
package com.calnelor.phoenix.bill.facade;

import com.google.api.client.util.Maps;
import com.google.api.client.util.Sets;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.client.api.adapter.model.SplitGroup;
import com.calnelor.phoenix.bill.client.enums.BillMergeType;
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO;
import com.calnelor.phoenix.bill.converters.AutoBillConverter;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping;
import com.calnelor.phoenix.bill.core.enums.AssociationFlag;
import com.calnelor.phoenix.bill.core.enums.BillItemOrigin;
import com.calnelor.phoenix.bill.core.enums.BillItemPriceMethod;
import com.calnelor.phoenix.bill.core.enums.BillItemSpecialTypeEnum;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillGroupProperty;
import com.calnelor.phoenix.bill.core.enums.SalesBillItemGroupProperty;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.core.utils.JsonUtils;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.models.IGroupVOEnumParent;
import com.calnelor.phoenix.bill.models.SalesBillItemVOGroupPropertyValue;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.AutoBillService;
import com.calnelor.phoenix.bill.services.manager.SalesbillItemAssociationManager;
import com.calnelor.phoenix.bill.services.manager.SalesbillMergeAndSplitManager;
import com.calnelor.phoenix.bill.services.merge.container.Container;
import com.calnelor.phoenix.bill.services.merge.element.Element;
import com.calnelor.phoenix.bill.services.merge.element.KeyPoint;
import com.calnelor.phoenix.bill.services.merge.runner.LimitUniqueKey;
import com.calnelor.phoenix.bill.utils.FunctionUtil;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.constant.MergeRuleEnum;
import com.calnelor.seller.config.client.constant.NagertiveRuleEnum;
import com.calnelor.seller.config.client.model.CombinationFieldBean;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.seller.config.client.model.MsConfigQueryRequest;
import com.calnelor.seller.config.client.parse.BaseRuleBean;
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO;
import com.calnelor.seller.config.client.parse.bean.InvoiceSplitrRuleDTO;
import com.calnelor.seller.config.client.parse.impl.BillMergeParser;
import com.calnelor.seller.config.client.parse.impl.InvoiceSplitParser;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.vavr.Function8;
import io.vavr.Tuple;
import io.vavr.Tuple1;
import io.vavr.Tuple2;
import io.vavr.Tuple3;
import io.vavr.Tuple4;
import io.vavr.control.Either;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.util.Asserts;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.StopWatch;

@Service
public class BillSplitFacadeImpl implements BillSplitFacade {

    private static final Logger log = LoggerFactory.getLogger(BillSplitFacadeImpl.class);

    private final LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    private final InvoiceSplitParser invoiceSplitParser;

    private final IDGenerator idGenerator;

    private final AutoBillConverter autoBillConverter;

    private final SalesbillItemAssociationManager salesbillItemAssociationManager;

    private final BillMergeParser billMergeParser;

    private final AutoBillService autoBillService;

    private final SalesBillItemMapping salesBillItemMapping;

    private final BillMapper billMapper;

    /**
     * Compared with the current user's group id in handleSplitCombineAndMerge; a match sends
     * combination groups to specialProcessing unless the first detail's bill type is listed in
     * skipSpecialMerge. With the default of 0 it matches only a user whose group id is 0.
     */
    @Value("${bill.special.merge.pop-up.tenant.id:0}")
    private Long specialMergePopUpTenantId;


    /**
     * OTC 客户 ID
     */
    @Value("${bill.otc.merge.tenant.id:0}")
    private Long otcTenantId;

    @Value("${bill.special.merge-rule.xep.enabled:true}")
    private boolean xepEnabled;

    /**
     * Comma-separated salesbillType values that keep a specialMergePopUpTenantId user on the
     * regular dealWithGroupDetails path. SpEL splits the property, so a single configured value
     * gives a one-element list.
     */
    @Value("#{'${bill.special-merge.skip:红冲单}'.split(',')}")
    private List<String> skipSpecialMerge;

    /**
     * Group ids for which autoMergeFromOrdSalesbillDetails groups special-addition details by
     * merge key plus their addition values; for any other group id each special-addition detail
     * stays alone, keyed by its item id. Spring converts each split token to Long, so a
     * non-numeric token fails at injection.
     */
    @Value("#{'${bill.special-addition.tenant-id:0}'.split(',')}")
    private List<Long> specialAdditionTenantId;

    /**
     * Item fields whose joined values form the sub-key that extendFieldLengthGroup groups by
     * inside each combination group.
     */
    @Value("#{'${bill.ext-group.field:ext1}'.split(',')}")
    private List<String> groupFields;

    /**
     * Group ids for which handleSplitCombineAndMerge refines the combination groups with
     * extendFieldLengthGroup before merging.
     */
    @Value("#{'${bill.ext-group.tenant:0}'.split(',')}")
    private List<Long> extKeyGroupTenants;

    /**
     * Purchaser group ids that mergeByApBill hands to panasonicMerge instead of the autoMerge
     * path.
     */
    @Value("#{'${bill.panasonic.tenantId.list:-1}'.split(',')}")
    private List<Long> panasonicTenantIds;

    private final static BigDecimal MAX_TOLERANCE = new BigDecimal("1.26");

    private final static BigDecimal POSITIVE_TOLERANCE = new BigDecimal("0.01");


    /**
     * Holds the current request's user; get() can return null, so every use here checks it before
     * reading getGroupId(), and a null user falls through to the default paths.
     */
    private UserInfoHolder<UserInfo> userInfoHolder;

    public BillSplitFacadeImpl(
            LocalConfigMetadataCacheManager localConfigMetadataCacheManager,
            InvoiceSplitParser invoiceSplitParser, IDGenerator idGenerator,
            AutoBillConverter autoBillConverter,
            @Lazy SalesbillItemAssociationManager salesbillItemAssociationManager,
            BillMergeParser billMergeParser,
            AutoBillService autoBillService, SalesBillItemMapping salesBillItemMapping,
            BillMapper billMapper, UserInfoHolder<UserInfo> userInfoHolder) {
        this.localConfigMetadataCacheManager = localConfigMetadataCacheManager;
        this.invoiceSplitParser = invoiceSplitParser;
        this.idGenerator = idGenerator;
        this.autoBillConverter = autoBillConverter;
        this.salesbillItemAssociationManager = salesbillItemAssociationManager;
        this.billMergeParser = billMergeParser;
        this.autoBillService = autoBillService;
        this.salesBillItemMapping = salesBillItemMapping;
        this.billMapper = billMapper;
        this.userInfoHolder = userInfoHolder;
    }


    /**
     * Groups details in two passes: first by the merge-config query request each detail's header
     * yields, then by the optimal config each request resolves to, so several request groups can
     * end up under one config. stopWatch must not be running on entry, since start is called twice
     * with a stop between; StopWatch throws IllegalStateException on a nested start.
     */
    @Override
    public Either<String, Map<MsConfigBean, List<OrdSalesbillDetailVO>>> groupByBestMatchMergeRule(
            List<OrdSalesbillDetailVO> detailVoList, StopWatch stopWatch) {
        stopWatch.start("业务单分组");
        // 将业务单分组
        Map<MsConfigQueryRequest, List<OrdSalesbillDetailVO>> mergeRequestToDetailMap = detailVoList.stream()
                .collect(Collectors.groupingBy(
                        r -> {
                            // The header is copied before the per-detail invoice type is set, so
                            // the shared header object is not changed and details of one bill can
                            // land in different request groups if their derived invoice types
                            // differ.
                            OrdSalesbillVO vo = new OrdSalesbillVO();
                            BeanUtils.copyProperties(r.getOrdSalesbillVO(), vo);
                            vo.setInvoiceType(SalesbillMergeAndSplitManager.getInvoiceType(r));
                            return localConfigMetadataCacheManager
                                .getSplitAndMergeConfigRuleRequest(
                                    vo, ConfigTypeEnum.BILL_MERGE_TYPE);
                        }, LinkedHashMap::new, Collectors.toList()));
        stopWatch.stop();
        stopWatch.start("业务单分组后获取最优规则,分组数" + mergeRequestToDetailMap.size());
        // One batched cache lookup maps each best-matching config to the list of request keys that
        // resolved to it.
        Map<MsConfigBean, List<MsConfigQueryRequest>> configToRequestMap = localConfigMetadataCacheManager
                .batchGetOptimalMatchConfig(Lists.newArrayList(mergeRequestToDetailMap.keySet()));
        stopWatch.stop();
        // 根据分组的配置规则再次合并
        if(MapUtils.isEmpty(configToRequestMap)) {
            return Either.left("获取分组配置规则失败.");
        }
        if(log.isDebugEnabled()) {
            log.debug("get merge rule map: {}", JsonUtils.writeObjectToFastJson(configToRequestMap));
        }
        // Each config's detail list is the concatenation of the groups of its requests; a request
        // missing from the grouping map is skipped by the null filter, and details whose request
        // is listed under no config are absent from the result. Keys come from map entries, so
        // toMap sees no duplicates.
        Map<MsConfigBean, List<OrdSalesbillDetailVO>> resultMap = configToRequestMap.entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey,
                        r -> r.getValue().stream()
                                .map(mergeRequestToDetailMap::get)
                                .filter(Objects::nonNull)
                                .flatMap(Collection::stream)
                                .collect(Collectors.toList())
                ));
        return Either.right(resultMap);
    }

    /**
     * Processes each detail list with its merge config, adding split groups to outSplitGroupList
     * and new headers, items and relations to local lists that are inserted together only after
     * every entry succeeds. The first failing entry returns a failure response with nothing
     * inserted, though split groups of earlier entries stay in outSplitGroupList. On success the
     * method returns null, so the filled outSplitGroupList is the usable output.
     */
    @Override
    public MakeOutInvoiceResponse handleSplitCombineAndMerge(
            Map<List<OrdSalesbillDetailVO>, MsConfigBean> detailMergeRuleMap, List<SplitGroup> outSplitGroupList,
            GetInvoiceSplitRuleRequest splitRuleRequest) {
        // A non-null confirmation from the request overrides the association flag parsed from
        // every config, choosing between the combination path and the per-bill path for all
        // entries.
        String associationConditionConfirm = splitRuleRequest.getAssociationConditionConfirm();
        final MakeOutInvoiceResponse failResponse = new MakeOutInvoiceResponse()
                .code(Response.Fail);
        List<OrdAutoSalesbillEntity> autoMainList = Lists.newArrayList();
        List<OrdSalesbillItemEntity> autoItemList = Lists.newArrayList();
        List<OrdAutoSalesbillItemRalationEntity> autoRelationList = Lists.newArrayList();
        for (Map.Entry<List<OrdSalesbillDetailVO>, MsConfigBean> ruleEntry : detailMergeRuleMap.entrySet()) {
            List<OrdSalesbillDetailVO> billDetails = ruleEntry.getKey();
            MsConfigBean bean = ruleEntry.getValue();
            BillMergerRuleDTO billMergerRuleDTO = billMergeParser.parse(bean.getItemList());
            log.info("@billMergerRuleDTO_1 {}", com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(billMergerRuleDTO));
            if (associationConditionConfirm != null) {
                billMergerRuleDTO.setAutoAssociationFlag(associationConditionConfirm);
            }
            log.info("@组合标识:{}, @合并标识:{}, @MergeRule{}, @RuleId{}", billMergerRuleDTO.getAutoAssociationFlag(),
                    billMergerRuleDTO
                            .getAutoMergeFlag(), billMergerRuleDTO.getMergeRule(), billMergerRuleDTO.getRuldId());
            Either<String, Tuple4<List<SplitGroup>, List<OrdAutoSalesbillEntity>, List<OrdSalesbillItemEntity>, List<OrdAutoSalesbillItemRalationEntity>>> eitherResult;
            // Combination path: group by the rule's association fields, optionally split those
            // groups by extended fields, then merge each group by a tenant-specific or the default
            // strategy.
            if (AssociationFlag.COMBINATION.value().equals(billMergerRuleDTO.getAutoAssociationFlag())) {
                // Read from the first detail, so each detail list must be non-empty; the value
                // only feeds the skipSpecialMerge check below.
                String salesbillType = billDetails.get(0).getOrdSalesbillVO().getSalesbillType();
                StopWatch stopWatch = new StopWatch();
                stopWatch.start();
                Map<String, List<OrdSalesbillDetailVO>> groupMap = groupForCombine(billDetails,
                        billMergerRuleDTO.getAssociationCondition());
                // Runs only for tenants in extKeyGroupTenants and replaces the whole group map
                // with the refined one.
                if (Objects.nonNull(userInfoHolder.get()) && extKeyGroupTenants
                        .contains(userInfoHolder.get().getGroupId())) {
                    groupMap = extendFieldLengthGroup(groupMap, splitRuleRequest.getTaxInvoiceSource());
                }
                // The OTC tenant always takes specialProcessing; the pop-up tenant takes it only
                // when the bill type is not in skipSpecialMerge; every other case uses
                // dealWithGroupDetails with dealForAutoCombine.
                if (Objects.nonNull(userInfoHolder.get()) && otcTenantId.longValue() == userInfoHolder
                        .get().getGroupId()) {
                    eitherResult = specialProcessing(groupMap, billMergerRuleDTO,
                            splitRuleRequest, splitRuleRequest.getLoanItem());
                } else if (Objects.nonNull(userInfoHolder.get()) && !this.skipSpecialMerge
                        .contains(salesbillType) && specialMergePopUpTenantId
                        .longValue() == userInfoHolder.get().getGroupId()) {
                    eitherResult = specialProcessing(groupMap,
                            billMergerRuleDTO, splitRuleRequest,
                            splitRuleRequest.getLoanItem());
                } else {
                    eitherResult = dealWithGroupDetails(groupMap, billMergerRuleDTO, splitRuleRequest.getTaxInvoiceSource(),
                            BillSplitFacadeImpl.this::dealForAutoCombine);
                }

                stopWatch.stop();
                log.info("@处理分组耗时[自动组合合并]:{}", stopWatch.getTotalTimeMillis());
            } else {
                StopWatch stopWatch = new StopWatch();
                stopWatch.start();
                // Non-combination path: one group per bill number and invoice type, each merged or
                // left as is by dealForNoAutoCombine.
                Map<String, List<OrdSalesbillDetailVO>> groupMap = groupForNoCombine(billDetails);
                eitherResult = dealWithGroupDetails(groupMap, billMergerRuleDTO, splitRuleRequest.getTaxInvoiceSource(),
                        BillSplitFacadeImpl.this::dealForNoAutoCombine);
                stopWatch.stop();
                log.info("@处理分组耗时[非自动组合合并]:{}", stopWatch.getTotalTimeMillis());
            }
            // A failed entry ends the call before the batch insert, so results of earlier entries
            // held in the local lists are discarded.
            if (eitherResult.isLeft()) {
                failResponse.setMessage(eitherResult.getLeft());
                return failResponse;
            }
            Tuple4<List<SplitGroup>, List<OrdAutoSalesbillEntity>, List<OrdSalesbillItemEntity>, List<OrdAutoSalesbillItemRalationEntity>> tupleResult = eitherResult
                    .get();
            outSplitGroupList.addAll(tupleResult._1());
            autoMainList.addAll(tupleResult._2());
            autoItemList.addAll(tupleResult._3());
            autoRelationList.addAll(tupleResult._4());
        }
        // One insert for everything gathered across all entries.
        autoBillService.batchInsertAutoMainItemRelation(autoMainList, autoItemList, autoRelationList);
        return null;
    }

    /**
     * 将字段扩大化进行分组
     *
     * @param groupMap            分组
     * @param taxInvoiceSource
     */
    private Map<String, List<OrdSalesbillDetailVO>> extendFieldLengthGroup(Map<String, List<OrdSalesbillDetailVO>> groupMap,
            String taxInvoiceSource) {
        // Each combination group is split into sub-groups by the joined groupFields values, and
        // LimitUniqueKey places the distinct sub-keys into containers with a capacity taken from
        // the split rule; each container becomes a new group keyed by the old key plus its
        // sub-keys and holding all details of those sub-keys. The split rule is looked up from the
        // group's first detail, so groups must be non-empty, and a duplicate key across groups
        // makes the final toMap throw IllegalStateException.
        Map<String, List<OrdSalesbillDetailVO>> map = groupMap.entrySet().stream().flatMap(entry -> {
            OrdSalesbillDetailVO detailVO = entry.getValue().get(0);
            // 获取拆分规则
            OrdSalesbillVO loadSplitRuleParam = new OrdSalesbillVO();
            BeanUtils.copyProperties(detailVO.getOrdSalesbillVO(), loadSplitRuleParam);
            if (StringUtils.isNotEmpty(taxInvoiceSource)) {
                loadSplitRuleParam.setTaxInvoiceSource(taxInvoiceSource);
            }
            loadSplitRuleParam.setInvoiceType(SalesbillMergeAndSplitManager.getInvoiceType(detailVO));
            BaseRuleBean baseRuleBean = localConfigMetadataCacheManager.getInvoiceSplitRule(loadSplitRuleParam,
                    invoiceSplitParser);
            // Capacity starts at 180 and drops to the rule's customRemarkSize only when that is
            // set and smaller: a size of 100 gives 100, while a size of 250, a null size or a
            // missing rule keeps 180.
            Integer upperBoundExtLength = 180;
            if (Objects.nonNull(baseRuleBean)) {
                // The cache result is cast to InvoiceSplitrRuleDTO, so a rule of another
                // BaseRuleBean subtype throws ClassCastException.
                InvoiceSplitrRuleDTO splitRuleDTO = (InvoiceSplitrRuleDTO) baseRuleBean;
                if (Objects.nonNull(splitRuleDTO.getCustomRemarkSize()) && splitRuleDTO.getCustomRemarkSize() < 180) {
                    upperBoundExtLength = splitRuleDTO.getCustomRemarkSize();
                }
            }
            String key = entry.getKey();
            // Sub-groups keyed by FunctionUtil.joinFields over groupFields; this map is kept so
            // each container can pull back the details of its keys.
            Map<String, List<OrdSalesbillDetailVO>> collect = entry.getValue().stream().collect(
                    Collectors.groupingBy(k -> FunctionUtil.joinFields(k.getOrdSalesbillItemVO(), groupFields)));

            // Each distinct sub-key becomes a KeyPoint element, and the containers LimitUniqueKey
            // returns decide which sub-keys share a new group.
            List<Element> elements = collect.keySet().stream().map(k -> {
                KeyPoint keyPointBak = new KeyPoint();
                keyPointBak.setKey(k);
                return keyPointBak;
            }).collect(Collectors.toList());
            List<Container<Element>> run = new LimitUniqueKey<Element>(elements, upperBoundExtLength.doubleValue())
                    .run();
            // Within one original group the container keys are collected with toMap, so two
            // containers producing the same key string would throw IllegalStateException.
            return run.stream().collect(Collectors
                    .toMap(k -> key + k.result().stream().map(e -> e.getKey()).reduce(String::concat),
                            v -> v.result().stream().flatMap(e -> collect.get(e.getKey()).stream()).collect(Collectors
                                    .toList())))
                    .entrySet().stream();
        }).collect(Collectors.toMap(k -> k.getKey(), v -> v.getValue()));
        return map;
    }

    /**
     * Merges an OTC group: non-MA details are merged by the first-stage merge fields, and when MA
     * details are also present their amounts are apportioned over the positive merged items as
     * inner discounts. Returns a left message when the non-MA total is not positive or does not
     * exceed the MA total in absolute value. If either side is empty, all details are merged
     * together with no apportioning. The price method comes from the first detail's header.
     */
    private Either<String, Tuple1<Map<OrdSalesbillItemVO, List<OrdSalesbillItemVO>>>> otcMerge(
            List<OrdSalesbillDetailVO> detailVOS, BillMergerRuleDTO mergerRuleDTO) {
        PriceMethodTypeEnum priceMethodTypeEnum = PriceMethodTypeEnum
                .fromValue(Integer.valueOf(detailVOS.get(0).getOrdSalesbillVO().getPriceMethod()));
        List<String> first = mergerRuleDTO.getMergerCondition().stream().map(m -> m.getField()).collect(Collectors.toList());
        Map<Boolean, List<OrdSalesbillDetailVO>> map = detailVOS.stream().collect(
                Collectors.partitioningBy(d -> "MA".equals(d.getOrdSalesbillItemVO().getSpecialItemType())));
        List<OrdSalesbillDetailVO> maDetails = map.get(Boolean.TRUE);
        List<OrdSalesbillDetailVO> siRiDetails = map.get(Boolean.FALSE);
        Map<OrdSalesbillItemVO, List<OrdSalesbillItemVO>> mergeResultMap = Maps.newHashMap();
        // Example: non-MA items 100 and 50 merge into one 150 line and an MA item of -30 passes
        // both checks, since 150 > 0 and 150 > 30, so 30 is spread over the merged lines.
        if (CollectionUtils.isNotEmpty(maDetails) && CollectionUtils.isNotEmpty(siRiDetails)) {
            List<OrdSalesbillItemVO> itemVOS = siRiDetails.stream()
                    .map(d -> d.getOrdSalesbillItemVO()).collect(Collectors.toList());
            BigDecimal sumAmount = FunctionUtil.reduce().apply(itemVOS, priceMethodTypeEnum);
            if (sumAmount.compareTo(BigDecimal.ZERO) <= 0) {
                return Either.left("销售出库单合计金额小于0，不允许费用分摊!");
            }
            mergeResultMap = FunctionUtil.merge().apply(itemVOS, first);
            List<OrdSalesbillItemVO> positiveDetails = mergeResultMap.keySet().stream()
                    .collect(Collectors.toList());
            BigDecimal sumPositiveAmount = FunctionUtil.reduce().apply(positiveDetails, priceMethodTypeEnum);
            List<OrdSalesbillItemVO> offsetItems = maDetails.stream()
                    .map(m -> m.getOrdSalesbillItemVO())
                    .collect(Collectors.toList());
            BigDecimal sumNegativeAmount = FunctionUtil.reduce().apply(offsetItems, priceMethodTypeEnum);
            if (sumPositiveAmount.abs().compareTo(sumNegativeAmount.abs()) <= 0) {
                return Either.left("销售出库单合计金额小于费用金额，不允许费用分摊!");
            }
            // The MA list goes through salesBillItemMapping.copyItemVos before apportion, which
            // zeroes or reduces the MA items it consumes; isOuter false writes into the inner
            // discount fields.
            apportion(mergeResultMap, salesBillItemMapping.copyItemVos(offsetItems), priceMethodTypeEnum, false);
        } else {
            List<OrdSalesbillItemVO> itemVOS = detailVOS.stream()
                    .map(d -> d.getOrdSalesbillItemVO()).collect(Collectors.toList());
            mergeResultMap = FunctionUtil.merge().apply(itemVOS, first);
        }
        return Either.right(Tuple.of(mergeResultMap));
    }

    /**
     * For each group, merges items with otcMerge for the OTC tenant or specialMerge otherwise,
     * builds one AUTO_MERGE header per group with a new id and batch number, converts merged items
     * to entities, absorbs the tax rounding difference, checks quantity and amount signs and
     * rebuilds header totals. Any merge, split-rule or sign failure returns a left message and
     * drops everything built so far in this call.
     */
    @Override
    public Either<String, Tuple4<List<SplitGroup>, List<OrdAutoSalesbillEntity>, List<OrdSalesbillItemEntity>, List<OrdAutoSalesbillItemRalationEntity>>> specialProcessing(
            Map<String, List<OrdSalesbillDetailVO>> groupMap, BillMergerRuleDTO billMergerRuleDTO,
            GetInvoiceSplitRuleRequest splitRuleRequest, String loanItem) {
        List<SplitGroup> splitGroupList = Lists.newArrayList();
        List<OrdAutoSalesbillEntity> autoMainList = Lists.newArrayList();
        List<OrdSalesbillItemEntity> autoItemList = Lists.newArrayList();
        List<OrdAutoSalesbillItemRalationEntity> autoRelationList = Lists.newArrayList();

        for (Map.Entry<String, List<OrdSalesbillDetailVO>> entry : groupMap.entrySet()) {
            Either<String, Tuple1<Map<OrdSalesbillItemVO, List<OrdSalesbillItemVO>>>> either = null;
            // The tenant is checked again per group: only the OTC group id merges via otcMerge;
            // any other caller, such as the pop-up tenant, gets specialMerge with the loan item
            // mode.
            if (Objects.nonNull(userInfoHolder.get()) && otcTenantId
                    .longValue() == userInfoHolder.get().getGroupId()) {
                either = otcMerge(entry.getValue(), billMergerRuleDTO);
            } else {
                either = specialMerge(entry.getValue(), billMergerRuleDTO, loanItem);
            }
            if (either.isLeft()) {
                return Either.left(either.getLeft());
            }
            // 获取拆分规则
            BaseRuleBean baseRuleBean = querySplitRule(entry.getValue().get(0), splitRuleRequest.getTaxInvoiceSource());
            if (Objects.isNull(baseRuleBean)) {
                return Either.left("拆分规则获取失败.");
            }
            Tuple1<Map<OrdSalesbillItemVO, List<OrdSalesbillItemVO>>> tuple2 = either.get();
            OrdSalesbillVO billVo = entry.getValue().get(0).getOrdSalesbillVO();
            OrdAutoSalesbillEntity autoMain = billMapper
                    .convertToAutoEntity(billVo);
            autoMain.setSalesbillId(idGenerator.nextId());
            autoMain.setSalesbillNo(billVo.getSalesbillNo() + "#" + System.currentTimeMillis());
            autoMain.setCreateTime(new Date());
            autoMain.setUpdateTime(null);
            // One batch number per group ties the split group, item entities and relations
            // together.
            Long batchNo = idGenerator.nextId();
            // 填充组合关系
            splitGroupList.add(SplitGroup.builder()
                    .ruleId(baseRuleBean.getRuldId())
                    .batchNo(batchNo)
                    .mergeType(BillMergeType.AUTO_MERGE.value())
                    .salesBillId(autoMain.getSalesbillId())
                    .ordAutoSalesbillEntity(autoMain)
                    .list(entry.getValue())
                    .list(entry.getValue())
                    .build()
            );
            autoMainList.add(autoMain);
            PriceMethodTypeEnum priceMethodTypeEnum = PriceMethodTypeEnum.fromValue(Integer.valueOf(billVo.getPriceMethod()));
            Map<OrdSalesbillItemVO, List<OrdSalesbillItemVO>> itemVOListMap = tuple2._1;
            Map<OrdSalesbillItemVO, List<OrdSalesbillItemVO>> newItemVoMap = Maps.newHashMap();
            List<OrdSalesbillItemVO> itemVOS = Lists.newArrayList();
            // Merged lines whose net amount is exactly zero are dropped as lines, and their source
            // items are appended to the source list of the first remaining merged line so they
            // still get relations; HashMap iteration order decides which line that is.
            for (Map.Entry<OrdSalesbillItemVO, List<OrdSalesbillItemVO>> voListEntry : itemVOListMap.entrySet()) {
                if (FunctionUtil.getNetAmountByPricingMethod().apply(voListEntry.getKey(), priceMethodTypeEnum).compareTo(
                        BigDecimal.ZERO) == 0) { // 合并后为 0
                    itemVOS.addAll(voListEntry.getValue());
                } else {
                    newItemVoMap.put(voListEntry.getKey(), voListEntry.getValue());
                }
            }
            if (CollectionUtils.isNotEmpty(itemVOS)) {
                Iterator<Map.Entry<OrdSalesbillItemVO, List<OrdSalesbillItemVO>>> iterator = newItemVoMap.entrySet()
                        .iterator();
                if (iterator.hasNext()) {
                    Map.Entry<OrdSalesbillItemVO, List<OrdSalesbillItemVO>> listEntry = iterator.next();
                    listEntry.getValue().addAll(itemVOS);
                }
            }
            // Each merged VO is converted to an entity bound to this batch, rule and header; the
            // map keeps each entity's source VOs for back calculation and relations.
            Map<OrdSalesbillItemEntity, List<OrdSalesbillItemVO>> map = newItemVoMap.entrySet().stream()
                    .collect(Collectors.toMap(
                            e -> autoBillConverter.convert(e.getKey(), batchNo, baseRuleBean.getRuldId(), autoMain),
                            e -> e.getValue()));
            List<OrdSalesbillItemEntity> itemEntities = new ArrayList<>(map.keySet());
            Integer priceMethod = Integer.valueOf(billVo.getPriceMethod());
            // Amount, inner and outer discount amounts are recalculated on every entity by price
            // method; any exception is rethrown unchecked.
            try {
                for (OrdSalesbillItemEntity item : itemEntities) {
                    FunctionUtil.recalculateItemAmount().accept(item, Integer.valueOf(billVo.getPriceMethod()));
                    FunctionUtil.recalculateItemInnerAmount().accept(item, Integer.valueOf(billVo.getPriceMethod()));
                    FunctionUtil.recalculateItemOuterAmount().accept(item, Integer.valueOf(billVo.getPriceMethod()));
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Target net tax is the sum over source details of tax minus outer and inner discount
            // tax; the gap between it and the entities' net tax goes to adjustTaxDifference.
            // Example: sources with net tax 13.00 and 5.20 give 18.20; if the merged entities sum
            // to 18.19, a difference of 0.01 is passed on.
            BigDecimal reduce = entry.getValue().stream().map(
                    e -> e.getOrdSalesbillItemVO().getTaxAmount().subtract(e.getOrdSalesbillItemVO().getOutterDiscountTax())
                            .subtract(e.getOrdSalesbillItemVO().getInnerDiscountTax())).reduce(BigDecimal.ZERO,
                    BigDecimal::add);
            BigDecimal resultTaxAmount = itemEntities.stream()
                    .map(i -> i.getTaxAmount().subtract(i.getOutterDiscountTax()).subtract(i.getInnerDiscountTax()))
                    .reduce(BigDecimal.ZERO, BigDecimal::add);

            FunctionUtil.adjustTaxDifference().accept(itemEntities, priceMethod, reduce.subtract(resultTaxAmount));
            // Back calculation follows the tax adjustment and precedes the sign check and header
            // totals.
            FunctionUtil.backCalculation().accept(map, billMergerRuleDTO.getMergeRule(), Integer.valueOf(billVo.getPriceMethod()));
            String checkMessage = checkQuantityIsNegative(itemEntities, priceMethod);
            if (StringUtils.isNotEmpty(checkMessage)) {
                return Either.left(checkMessage);
            }
            // Header totals are rebuilt from the final entities, replacing those copied from the
            // source header.
            recalculateMainAmount(itemEntities, autoMain);
            autoItemList.addAll(new ArrayList<>(map.keySet()));
            // One relation per source item VO, using that item's own bill id and linked to its
            // merged entity.
            List<OrdAutoSalesbillItemRalationEntity> autoRelations = map.entrySet().stream().flatMap(e -> e.getValue()
                    .stream().map(item -> autoBillConverter.convert(item, item.getSalesbillId(), batchNo, e.getKey())))
                    .collect(Collectors.toList());
            autoRelationList.addAll(autoRelations);
        }
        return Either.right(Tuple.of(splitGroupList, autoMainList, autoItemList, autoRelationList));
    }

    /**
     * Returns a message naming the tax code and item code of the first item whose quantity and
     * price-method amount have strictly opposite signs, or an empty string when none does. A null
     * or zero quantity and a zero amount pass. Example: quantity 2 with amount -10.00 fails;
     * quantity 0 with amount -10.00 passes.
     */
    private String checkQuantityIsNegative(List<OrdSalesbillItemEntity> items, Integer priceMethod) {
        for (OrdSalesbillItemEntity item : items) {
            BigDecimal itemAmount = getItemAmount(item, priceMethod);
            if ((Objects.nonNull(item.getQuantity()) && item.getQuantity().compareTo(BigDecimal.ZERO) > 0
                    && itemAmount.compareTo(BigDecimal.ZERO) < 0)
                    || (Objects.nonNull(item.getQuantity()) && item.getQuantity().compareTo(BigDecimal.ZERO) < 0
                    && itemAmount.compareTo(BigDecimal.ZERO) > 0)) {
                return "明细行的数量与金额符号相反。税编：" + item.getGoodsTaxNo() + " 商品编号：" + item.getItemCode();
            }
        }
        return "";
    }

    /**
     * Amount with tax when priceMethod equals the WITH_TAX value, amount without tax otherwise,
     * including for a null priceMethod.
     */
    public BigDecimal getItemAmount(OrdSalesbillItemEntity i, Integer priceMethod) {
        return BillItemPriceMethod.WITH_TAX.value().equals(priceMethod)
                ? i.getAmountWithTax() : i.getAmountWithoutTax();
    }

    /**
     * Same selection as the entity overload, for item VOs.
     */
    public BigDecimal getItemAmount(OrdSalesbillItemVO i, Integer priceMethod) {
        return BillItemPriceMethod.WITH_TAX.value().equals(priceMethod)
                ? i.getAmountWithTax() : i.getAmountWithoutTax();
    }

    /**
     * Resets the header's six totals to zero and sums them over the items, each discount total
     * being outer plus inner discount of that kind; an empty list leaves all six at zero, and a
     * null amount on any item throws NullPointerException.
     */
    private void recalculateMainAmount(List<OrdSalesbillItemEntity> itemEntities,
            OrdAutoSalesbillEntity main) {
        main.setAmountWithTax(BigDecimal.ZERO);
        main.setAmountWithoutTax(BigDecimal.ZERO);
        main.setTaxAmount(BigDecimal.ZERO);
        main.setDiscountTaxAmountTotal(BigDecimal.ZERO);
        main.setDiscountWithoutTaxTotal(BigDecimal.ZERO);
        main.setDiscountWithTaxTotal(BigDecimal.ZERO);
        itemEntities.forEach(i -> {
            main.setAmountWithTax(i.getAmountWithTax().add(main.getAmountWithTax()));
            main.setAmountWithoutTax(i.getAmountWithoutTax().add(main.getAmountWithoutTax()));
            main.setTaxAmount(i.getTaxAmount().add(main.getTaxAmount()));
            main.setDiscountTaxAmountTotal(i.getOutterDiscountTax().add(i.getInnerDiscountTax())
                    .add(main.getDiscountTaxAmountTotal()));
            main.setDiscountWithoutTaxTotal(i.getOutterDiscountWithoutTax().add(i.getInnerDiscountWithoutTax())
                    .add(main.getDiscountWithoutTaxTotal()));
            main.setDiscountWithTaxTotal(i.getOutterDiscountWithTax().add(i.getInnerDiscountWithTax())
                    .add(main.getDiscountWithTaxTotal()));
        });
    }

    /**
     * Copies the header with billMapper, overrides its tax invoice source only when one is given,
     * sets the invoice type derived from this detail and asks the config cache for the split rule;
     * null means no rule was found, which specialProcessing treats as failure.
     */
    public BaseRuleBean querySplitRule(OrdSalesbillDetailVO salesbillDetailVO, String taxInvoiceSource) {
        OrdSalesbillVO billVo = billMapper.copy(salesbillDetailVO.getOrdSalesbillVO());
        if (StringUtils.isNotEmpty(taxInvoiceSource)) {
            billVo.setTaxInvoiceSource(taxInvoiceSource);
        }
        billVo.setInvoiceType(SalesbillMergeAndSplitManager.getInvoiceType(salesbillDetailVO));
        BaseRuleBean baseRuleBean = localConfigMetadataCacheManager.getInvoiceSplitRule(billVo, invoiceSplitParser);
        return Objects.isNull(baseRuleBean) ? null : baseRuleBean;
    }

    /**
     * Merges a special-tenant group in stages: validate, split off the offset partition, merge the
     * rest by the first-stage fields, repair negative merged lines by combining them with
     * positives that share the second-stage fields, then apportion the offset items as outer
     * discounts. A left result carries a validation message or the list of lines still negative.
     */
    public Either<String, Tuple1<Map<OrdSalesbillItemVO, List<OrdSalesbillItemVO>>>> specialMerge(
            List<OrdSalesbillDetailVO> detailVOS, BillMergerRuleDTO mergerRuleDTO, String loanItem) {
        PriceMethodTypeEnum priceMethodTypeEnum = PriceMethodTypeEnum
                .fromValue(Integer.valueOf(detailVOS.get(0).getOrdSalesbillVO().getPriceMethod()));
        List<String> first = mergerRuleDTO.getMergerCondition().stream().map(m -> m.getField())
                .collect(Collectors.toList());
        List<String> second = mergerRuleDTO.getSecondMergeCondition().stream()
                .map(m -> m.getField()).collect(Collectors.toList());
        String validateMessage = validateParam(detailVOS, priceMethodTypeEnum, loanItem);
        if (!StringUtils.isEmpty(validateMessage)) {
            return Either.left(validateMessage);
        }
        // Only a loanItem equal to outer makes negative adjust items the offset partition (TRUE);
        // null, empty or any other value uses FunctionUtil.defaultPredicate.
        Predicate<OrdSalesbillDetailVO> predicate = (!StringUtils.isEmpty(loanItem)) && loanItem
                .equals("outer")
                ? FunctionUtil.isNegativeAdjustItem() : FunctionUtil.defaultPredicate();
        Map<Boolean, List<OrdSalesbillDetailVO>> detailPartitionMap = FunctionUtil.detailVoPartition()
                .apply(detailVOS, predicate);
        Map<Boolean, List<OrdSalesbillItemVO>> partitionMap = detailPartitionMap.entrySet().stream().collect(
                Collectors.toMap(k -> k.getKey(), v -> v.getValue().stream().map(i -> i.getOrdSalesbillItemVO())
                        .collect(Collectors.toList())));
        // The FALSE partition is merged by the first-stage fields; mergeResultMap maps each merged
        // VO to its source VOs and is changed in place by the later steps.
        Map<OrdSalesbillItemVO, List<OrdSalesbillItemVO>> mergeResultMap = FunctionUtil.merge()
                .apply(partitionMap.get(Boolean.FALSE), first);
        List<OrdSalesbillItemVO> firstMergeResults = new ArrayList<>(mergeResultMap.keySet());
        // The second stage runs only if some first-stage result is negative: results are regrouped
        // by the second-stage fields, and only regroups that hold both negatives and positives are
        // combined; the others stay as they are.
        if (FunctionUtil.listIsContainNegative().test(firstMergeResults)) {
            // 包含负数
            Map<OrdSalesbillItemVO, List<OrdSalesbillItemVO>> secondMergeResultMap = firstMergeResults
                    .stream().collect(Collectors.groupingBy(item -> FunctionUtil.joinFields(item, second))).entrySet()
                    .stream().map(e -> FunctionUtil.partition().apply(e.getValue(), FunctionUtil.singleIsNegative()))
                    .filter(entry -> CollectionUtils.isNotEmpty(entry.get(Boolean.TRUE)) && CollectionUtils
                            .isNotEmpty(entry.get(Boolean.FALSE)))
                    .flatMap(entry -> {
                        List<OrdSalesbillItemVO> negatives = entry.get(Boolean.TRUE);
                        List<OrdSalesbillItemVO> positives = entry.get(Boolean.FALSE);
                        BigDecimal negativeTotalAmount = FunctionUtil.reduce().apply(negatives, priceMethodTypeEnum);
                        // Positives are taken largest first until one alone covers the negative
                        // total still open. Example: negatives total -150 and positives 100, 80,
                        // 30: 100 < 150 so the open total becomes -50, then 80 >= 50 is added and
                        // the loop stops, giving 100 + 80 - 150 = 30 for the new line while 30
                        // stays a separate line.
                        Collections.sort(positives, (x, y) -> FunctionUtil.getNetAmountByPricingMethod()
                                .apply(y, priceMethodTypeEnum)
                                .compareTo(FunctionUtil.getNetAmountByPricingMethod().apply(x, priceMethodTypeEnum)));
                        List<OrdSalesbillItemVO> items = Lists.newArrayList();
                        for (OrdSalesbillItemVO positive : positives) {
                            items.add(positive);
                            if (FunctionUtil.getNetAmountByPricingMethod().apply(positive, priceMethodTypeEnum)
                                    .compareTo(negativeTotalAmount.abs()) >= 0) {
                                break;
                            }
                            negativeTotalAmount = negativeTotalAmount.add(
                                    FunctionUtil.getNetAmountByPricingMethod().apply(positive, priceMethodTypeEnum));
                        }
                        // This ascending re-sort happens after items is built, so it does not
                        // change which lines were combined.
                        Collections.sort(positives, Comparator.comparing(
                                (OrdSalesbillItemVO x) -> FunctionUtil.getNetAmountByPricingMethod()
                                        .apply(x, priceMethodTypeEnum)));
                        items.addAll(negatives);
                        // sumItems builds the combined line; its list still holds first-stage
                        // results, which are expanded into their sources below.
                        OrdSalesbillItemVO mergeResult = FunctionUtil.sumItems(items);
                        Map<OrdSalesbillItemVO, List<OrdSalesbillItemVO>> map = Maps.newHashMap();
                        map.put(mergeResult, items);
                        return map.entrySet().stream();
                    })
                    .collect(Collectors.toMap(k -> k.getKey(), v -> v.getValue()));
            // Each combined line replaces its first-stage lines in mergeResultMap, and its sources
            // become the union of their source lists, so relations point at original items.
            for (Map.Entry<OrdSalesbillItemVO, List<OrdSalesbillItemVO>> entry : secondMergeResultMap.entrySet()) {
                List<OrdSalesbillItemVO> itemVos = entry.getValue().stream()
                        .flatMap(i -> mergeResultMap.remove(i).stream())
                        .collect(Collectors.toList());
                mergeResultMap.put(entry.getKey(), itemVos);
            }
            // Lines still negative fail the group; the message lists each tax code and net amount,
            // and appending stops once the text reaches 514 characters, so long lists are cut.
            List<OrdSalesbillItemVO> collect = new ArrayList<>(mergeResultMap.keySet()).stream()
                    .filter(i -> FunctionUtil.singleIsNegative().test(i)).collect(Collectors.toList());
            if (!collect.isEmpty()) {
                String reduce = collect.stream().map(item -> " 税编 ".concat(item.getGoodsTaxNo())
                        .concat(" 对应的总金额为 ").concat(FunctionUtil.getNetAmountByPricingMethod()
                                .apply(item, priceMethodTypeEnum).toString()))
                        .reduce(" ", (x, y) -> x.length() < 514 ? x.concat(y) : x);
                return Either.left(reduce.concat(",请重选勾选单据操作!"));
            }
        }
        // The TRUE partition, negative adjust items in outer mode or whatever the default
        // predicate selects otherwise, is apportioned into the outer discount fields.
        List<OrdSalesbillItemVO> maItems = partitionMap.get(Boolean.TRUE);
        if (CollectionUtils.isNotEmpty(maItems)) {
            apportion(mergeResultMap, salesBillItemMapping.copyItemVos(maItems), priceMethodTypeEnum, true);
        }
        return Either.right(Tuple.of(mergeResultMap));
    }

    /**
     * Spreads the total of maItems across merged lines whose amount with tax is positive, in
     * proportion to their net amounts, adds each share to the line's outer or inner discount and
     * attaches the consumed offset pieces to its source list. Shares are rounded to two decimals
     * and the last line reached takes whatever remains, so shares sum exactly to the offset total.
     * With no positive line the divisor is zero and the division throws ArithmeticException.
     */
    public void apportion(Map<OrdSalesbillItemVO, List<OrdSalesbillItemVO>> mergeResultMap,
            List<OrdSalesbillItemVO> maItems, PriceMethodTypeEnum priceMethodTypeEnum, Boolean isOuter) {
        List<OrdSalesbillItemVO> positiveItemList = new ArrayList<>(
                mergeResultMap.keySet().stream().filter
                        (d -> d.getAmountWithTax().compareTo(BigDecimal.ZERO) > 0).collect(
                        Collectors.toList()));
        BigDecimal divided = FunctionUtil.reduce().apply(maItems, priceMethodTypeEnum);
        BigDecimal divisor = FunctionUtil.reduce().apply(positiveItemList, priceMethodTypeEnum);
        BigDecimal amtUnit = divide(divided, divisor);
        for (int i = 0; i < positiveItemList.size(); i++) {
            OrdSalesbillItemVO item = positiveItemList.get(i);
            List<OrdSalesbillItemVO> vos = mergeResultMap.get(item);
            // Share = -(net × ratio) rounded half-up to two decimals; a negative offset total
            // gives a negative ratio and so positive shares. Example: offset -10.00 over three
            // lines of net 1.00: ratio -3.33…, shares 3.33 and 3.33 leave -3.34 open, and the last
            // line takes 3.34.
            BigDecimal discount = FunctionUtil.getNetAmountByPricingMethod().apply(item, priceMethodTypeEnum)
                    .multiply(amtUnit).negate().setScale(2, RoundingMode.HALF_UP);
            // A share larger than the open offset is capped to it and closes the apportioning;
            // otherwise the share is added to the negative open offset, shrinking it.
            if (discount.compareTo(divided.abs()) > 0) {
                discount = divided.negate();
                divided = BigDecimal.ZERO;
            } else if (i == positiveItemList.size() - 1) {
                discount = divided.negate();
            } else {
                divided = divided.add(discount);
            }
            // The priced field gets the share and the other field is derived again from the whole
            // accumulated discount: without-tax pricing multiplies by 1 + tax rate, other pricing
            // divides by it, both rounded to two decimals, and discount tax is their difference.
            // Example: with-tax discount 11.30 at rate 0.13 gives 10.00 without tax and 1.30 tax.
            if (isOuter) {
                if (PriceMethodTypeEnum.WITHOUT_PRICE.equals(priceMethodTypeEnum)) {
                    item.setOutterDiscountWithoutTax(item.getOutterDiscountWithoutTax().add(discount));
                    item.setOutterDiscountWithTax(item.getOutterDiscountWithoutTax()
                            .multiply(BigDecimal.ONE.add(item.getTaxRate())).setScale(2, RoundingMode.HALF_UP));
                } else {
                    item.setOutterDiscountWithTax(item.getOutterDiscountWithTax().add(discount));
                    item.setOutterDiscountWithoutTax(divide(item.getOutterDiscountWithTax(),
                            BigDecimal.ONE.add(item.getTaxRate())).setScale(2, RoundingMode.HALF_UP));
                }
                item.setOutterDiscountTax(item.getOutterDiscountWithTax().subtract(item.getOutterDiscountWithoutTax()));
            } else {
                if (PriceMethodTypeEnum.WITHOUT_PRICE.equals(priceMethodTypeEnum)) {
                    item.setInnerDiscountWithoutTax(item.getInnerDiscountWithoutTax().add(discount));
                    item.setInnerDiscountWithTax(item.getInnerDiscountWithoutTax()
                            .multiply(BigDecimal.ONE.add(item.getTaxRate())).setScale(2, RoundingMode.HALF_UP));
                } else {
                    item.setInnerDiscountWithTax(item.getInnerDiscountWithTax().add(discount));
                    item.setInnerDiscountWithoutTax(divide(item.getInnerDiscountWithTax(),
                            BigDecimal.ONE.add(item.getTaxRate())).setScale(2, RoundingMode.HALF_UP));
                }
                item.setInnerDiscountTax(item.getInnerDiscountWithTax().subtract(item.getInnerDiscountWithoutTax()));
            }
            // The offset pieces consumed by this share join the merged line's sources, and offset
            // items whose net amount is now zero are dropped before the next share.
            vos.addAll(getApportionItem(discount, maItems, priceMethodTypeEnum));
            maItems = maItems
                    .stream().filter(ma -> FunctionUtil.getNetAmountByPricingMethod()
                            .apply(ma, priceMethodTypeEnum).compareTo(BigDecimal.ZERO) != 0)
                    .collect(Collectors.toList());
            if (divided.compareTo(BigDecimal.ZERO) == 0) { // 分摊完成
                break;
            }
        }
    }

    /**
     * Consumes offset items in order until their running net total reaches the share: items fully
     * covered are copied with zero quantity into the result and zeroed in place; the item that
     * overshoots is split by generatorItemVo into a consumed piece and a remainder left on the
     * original. Example: offsets -5 and -25 with share 20: -5 is consumed whole, then the running
     * total -30 exceeds 20, balance = -30 + 20 = -10, and a -15 piece is taken, leaving -10 on the
     * second item.
     */
    public List<OrdSalesbillItemVO> getApportionItem(BigDecimal discount, List<OrdSalesbillItemVO> maItems,
            PriceMethodTypeEnum priceMethodTypeEnum) {
        List<OrdSalesbillItemVO> itemVoList = Lists.newArrayList();
        BigDecimal amount = BigDecimal.ZERO;
        for (OrdSalesbillItemVO maItem : maItems) {
            BigDecimal decimal = FunctionUtil.getNetAmountByPricingMethod().apply(maItem, priceMethodTypeEnum);
            amount = amount.add(decimal);
            if (discount.abs().compareTo(amount.abs()) >= 0) {
                OrdSalesbillItemVO itemVO = salesBillItemMapping.copy(maItem);
                itemVO.setQuantity(BigDecimal.ZERO);
                itemVoList.add(itemVO);
                maItem.setAmountWithTax(BigDecimal.ZERO);
                maItem.setAmountWithoutTax(BigDecimal.ZERO);
                maItem.setTaxAmount(BigDecimal.ZERO);
                maItem.setOutterDiscountTax(BigDecimal.ZERO);
                maItem.setOutterDiscountWithoutTax(BigDecimal.ZERO);
                maItem.setOutterDiscountWithTax(BigDecimal.ZERO);
                maItem.setInnerDiscountTax(BigDecimal.ZERO);
                maItem.setInnerDiscountWithTax(BigDecimal.ZERO);
                maItem.setInnerDiscountWithoutTax(BigDecimal.ZERO);
                // An exact match ends the walk without touching later items; a smaller running
                // total moves on to the next item.
                if (discount.abs().compareTo(amount.abs()) == 0) {
                    break;
                }
            } else {
                BigDecimal balance = amount.add(discount);
                OrdSalesbillItemVO generatorItem = generatorItemVo(maItem, balance, priceMethodTypeEnum);
                generatorItem.setQuantity(BigDecimal.ZERO);
                itemVoList.add(generatorItem);
                // The remainder keeps the original's amounts minus its discounts and minus the
                // consumed piece, and its discount fields are cleared because they are now folded
                // into the amounts.
                maItem.setAmountWithoutTax(maItem.getAmountWithoutTax().subtract(maItem.getOutterDiscountWithoutTax())
                        .subtract(generatorItem.getAmountWithoutTax()).subtract(maItem.getInnerDiscountWithoutTax()));
                maItem.setAmountWithTax(maItem.getAmountWithTax().subtract(maItem.getOutterDiscountWithTax())
                        .subtract(maItem.getInnerDiscountWithTax()).subtract(generatorItem.getAmountWithTax()));
                maItem.setTaxAmount(maItem.getTaxAmount().subtract(maItem.getOutterDiscountTax())
                        .subtract(maItem.getInnerDiscountTax()).subtract(generatorItem.getTaxAmount()));
                maItem.setOutterDiscountTax(BigDecimal.ZERO);
                maItem.setOutterDiscountWithoutTax(BigDecimal.ZERO);
                maItem.setOutterDiscountWithTax(BigDecimal.ZERO);
                maItem.setInnerDiscountTax(BigDecimal.ZERO);
                maItem.setInnerDiscountWithTax(BigDecimal.ZERO);
                maItem.setInnerDiscountWithoutTax(BigDecimal.ZERO);
                break;
            }
        }
        return itemVoList;
    }

    /**
     * Builds the consumed piece: its priced amount is the offset item's net amount minus the
     * balance left on it, the other amount is derived at the item's tax rate rounded to two
     * decimals, tax is the difference and all discounts are zero. Example: net -25.00, balance
     * -10.00, with-tax pricing: amount with tax -15.00, without tax -13.27, tax -1.73.
     */
    public OrdSalesbillItemVO generatorItemVo(OrdSalesbillItemVO maItem, BigDecimal balance,
            PriceMethodTypeEnum priceMethodTypeEnum) {
        OrdSalesbillItemVO itemVo = salesBillItemMapping.copy(maItem);
        BigDecimal subtract = FunctionUtil.getNetAmountByPricingMethod().apply(maItem, priceMethodTypeEnum)
                .subtract(balance);
        if (PriceMethodTypeEnum.WITHOUT_PRICE.equals(priceMethodTypeEnum)) {
            itemVo.setAmountWithoutTax(subtract);
            itemVo.setAmountWithTax(subtract.multiply(BigDecimal.ONE.add(maItem.getTaxRate()))
                    .setScale(2, RoundingMode.HALF_UP));
        } else {
            itemVo.setAmountWithTax(subtract);
            itemVo.setAmountWithoutTax(
                    divide(subtract, BigDecimal.ONE.add(maItem.getTaxRate())).setScale(2, RoundingMode.HALF_UP));
        }
        itemVo.setTaxAmount(itemVo.getAmountWithTax().subtract(itemVo.getAmountWithoutTax()));
        itemVo.setOutterDiscountTax(BigDecimal.ZERO);
        itemVo.setOutterDiscountWithoutTax(BigDecimal.ZERO);
        itemVo.setOutterDiscountWithTax(BigDecimal.ZERO);
        itemVo.setInnerDiscountTax(BigDecimal.ZERO);
        itemVo.setInnerDiscountWithTax(BigDecimal.ZERO);
        itemVo.setInnerDiscountWithoutTax(BigDecimal.ZERO);
        return itemVo;
    }

    /**
     * Divides to 32 decimal places with rounding mode 4, the legacy ROUND_HALF_UP constant; a zero
     * divisor throws ArithmeticException.
     */
    private BigDecimal divide(BigDecimal divided, BigDecimal divisor) {
        return divided.divide(divisor, 32, 4);
    }

    /**
     * Checks run in order and the first failing one returns its message: any detail with an empty
     * adjust type, every detail being an adjust item, or a total net amount not above zero. An
     * empty list passes the first check but hits the second, since allMatch on an empty stream is
     * true.
     */
    private String validateParam(List<OrdSalesbillDetailVO> detailVOList, PriceMethodTypeEnum priceMethodTypeEnum,
            String loanItem) {
        boolean match = detailVOList.stream().anyMatch(i -> FunctionUtil.adjustTypeIsEmpty().test(i));
        if (match) {
            return "调整单字段为空!";
        }
        boolean allMatch = detailVOList.stream().allMatch(i -> FunctionUtil.isAdjustItem().test(i));
        if (allMatch) {
            return "您当前仅选择了调整单据，请绑定其他销售单据一并操作";
        }
        BigDecimal totalAmount = FunctionUtil.detailReduce().apply(detailVOList, priceMethodTypeEnum);
        if (totalAmount.compareTo(BigDecimal.ZERO) <= 0) {
            return "您当前调整的单据总金额为负数，请绑定其他销售单据一并操作";
        }
        return "";
    }

    /**
     * 发票拆分组合合并
     */
    @Override
    public Response<Object> autoSplitCombineAndMerge(List<SplitGroup> outSplitGroupList,
            List<OrdSalesbillDetailVO> ordSalesbillDetailVOList,
            Map<String, List<OrdSalesbillDetailVO>> batchKey2OrdSalesbillDetailVOMap,
            BillMergerRuleDTO billMergerRuleDTO) {
        // Runs one group set like an entry of handleSplitCombineAndMerge, with a given rule and no
        // tax invoice source override. On the combination path the new groups are written into
        // batchKey2OrdSalesbillDetailVOMap and that whole map is processed, so entries the caller
        // already put there are merged too. Failure returns a fail response before any insert;
        // success inserts and returns null.
        log.info("组合标识:{}", billMergerRuleDTO.getAutoAssociationFlag());
        log.info("合并标识:{}", billMergerRuleDTO.getAutoMergeFlag());
        Response<Object> response = new Response<>();
        List<OrdAutoSalesbillEntity> autoMainList = Lists.newArrayList();
        List<OrdSalesbillItemEntity> autoItemList = Lists.newArrayList();
        List<OrdAutoSalesbillItemRalationEntity> autoRelationList = Lists.newArrayList();
        Either<String, Tuple4<List<SplitGroup>, List<OrdAutoSalesbillEntity>, List<OrdSalesbillItemEntity>, List<OrdAutoSalesbillItemRalationEntity>>> eitherResult;
        if (AssociationFlag.COMBINATION.value().equals(billMergerRuleDTO.getAutoAssociationFlag())) {
            List<CombinationFieldBean> combinationFieldBeanList = billMergerRuleDTO.getAssociationCondition();
            // 按自动组合字段进行分组
            batchKey2OrdSalesbillDetailVOMap.putAll(
                    salesbillItemAssociationManager.getGroup(combinationFieldBeanList, ordSalesbillDetailVOList));
            eitherResult = dealWithGroupDetails(batchKey2OrdSalesbillDetailVOMap, billMergerRuleDTO, null,
                    BillSplitFacadeImpl.this::dealForAutoCombine);
        } else {
            // 不走自动组合逻辑，以一张销售单作为一个明细分组，后续走合并逻辑（合并成一个明细，如果只有一个明细就不处理）
            Map<String, List<OrdSalesbillDetailVO>> groupMap = groupForNoCombine(ordSalesbillDetailVOList);
            eitherResult = dealWithGroupDetails(groupMap, billMergerRuleDTO, null, this::dealForNoAutoCombine);
        }
        if (eitherResult.isLeft()) {
            response.setCode(Response.Fail);
            response.setMessage(eitherResult.getLeft());
            return response;
        }
        Tuple4<List<SplitGroup>, List<OrdAutoSalesbillEntity>, List<OrdSalesbillItemEntity>, List<OrdAutoSalesbillItemRalationEntity>> tupleResult = eitherResult
                .get();
        outSplitGroupList.addAll(tupleResult._1());
        autoMainList.addAll(tupleResult._2());
        autoItemList.addAll(tupleResult._3());
        autoRelationList.addAll(tupleResult._4());
        autoBillService.batchInsertAutoMainItemRelation(autoMainList, autoItemList, autoRelationList);
        return null;
    }

    private Map<String, List<OrdSalesbillDetailVO>> groupForCombine(List<OrdSalesbillDetailVO> billDetails,
            List<CombinationFieldBean> combinationFieldBeans) {
        return salesbillItemAssociationManager.getGroup(combinationFieldBeans, billDetails);
    }

    /**
     * One group per bill number concatenated with the detail's invoice type, e.g. bill SB001 with
     * invoice type X gives key SB001X; first-seen order is kept and each key is logged once per
     * detail.
     */
    private Map<String, List<OrdSalesbillDetailVO>> groupForNoCombine(List<OrdSalesbillDetailVO> detailVOList) {
        return detailVOList.stream().collect(Collectors.groupingBy(r -> {
            String combinationKey = r.getOrdSalesbillVO().getSalesbillNo() + SalesbillMergeAndSplitManager.getInvoiceType(r);
            log.info("按配置的组合字段进行分组key:{}", combinationKey);
            return combinationKey;
        }, LinkedHashMap::new, Collectors.toList()));
    }

    /**
     * Shared driver for both merge strategies: builds the merge grouping properties once, then per
     * non-empty group loads the split rule from its first detail, rejects groups made only of
     * full-discount items and lets dealForMergeFunc append headers, items and relations to the
     * shared lists and return the group's SplitGroup. A missing rule or a full-discount group
     * returns a left at once; after the loop, rules carrying more than one distinct tax invoice
     * source also fail.
     */
    private Either<String, Tuple4<List<SplitGroup>, List<OrdAutoSalesbillEntity>, List<OrdSalesbillItemEntity>, List<OrdAutoSalesbillItemRalationEntity>>> dealWithGroupDetails(
            Map<String, List<OrdSalesbillDetailVO>> detailMap, BillMergerRuleDTO billMergerRuleDTO,
            String taxInvoiceSource,
            Function8<List<OrdSalesbillDetailVO>, BillMergerRuleDTO, List<IGroupVOEnumParent>, InvoiceSplitrRuleDTO, List<OrdAutoSalesbillEntity>, List<OrdSalesbillItemEntity>, List<OrdAutoSalesbillItemRalationEntity>, String, SplitGroup> dealForMergeFunc) {
        // An empty or null map succeeds with four empty lists and skips building the grouping
        // properties.
        if (MapUtils.isEmpty(detailMap)) {
            return Either.right(Tuple.of(Lists.newArrayList(), Lists.newArrayList(), Lists.newArrayList(),
                    Lists.newArrayList()));
        }
        // 构建合并规则
        List<IGroupVOEnumParent> groupingPropertiesItem = buildMergeFieldBean(
                billMergerRuleDTO.getMergerCondition());
        List<SplitGroup> splitGroupList = Lists.newArrayList();
        List<OrdAutoSalesbillEntity> autoMainList = Lists.newArrayList();
        List<OrdSalesbillItemEntity> autoItemList = Lists.newArrayList();
        List<OrdAutoSalesbillItemRalationEntity> autoRelationList = Lists.newArrayList();
        HashSet<String> invoiceSourceSet = Sets.newHashSet();
        for (Map.Entry<String, List<OrdSalesbillDetailVO>> entry : detailMap.entrySet()) {
            List<OrdSalesbillDetailVO> batchDetailVOList = entry.getValue();
            if (CollectionUtils.isEmpty(batchDetailVOList)) {
                continue;
            }
            // 获取拆分规则
            OrdSalesbillDetailVO detailVO = batchDetailVOList.get(0);
            OrdSalesbillVO loadSplitRuleParam = new OrdSalesbillVO();
            BeanUtils.copyProperties(detailVO.getOrdSalesbillVO(), loadSplitRuleParam);
            if (StringUtils.isNotEmpty(taxInvoiceSource)) {
                loadSplitRuleParam.setTaxInvoiceSource(taxInvoiceSource);
            }
            loadSplitRuleParam.setInvoiceType(SalesbillMergeAndSplitManager.getInvoiceType(detailVO));
            BaseRuleBean baseRuleBean = localConfigMetadataCacheManager.getInvoiceSplitRule(
                    loadSplitRuleParam, invoiceSplitParser);
            if (Objects.isNull(baseRuleBean)) {
                log.warn("组合开票获取拆票规则失败,batchKey:{}---splitRuleDTO:null", entry.getKey());
                return Either.left("拆分规则获取失败.");
            }
            // Each group's rule contributes its tax invoice source to the set; a null source
            // counts as one distinct value.
            InvoiceSplitrRuleDTO splitRuleDTO = (InvoiceSplitrRuleDTO) baseRuleBean;
            invoiceSourceSet.add(splitRuleDTO.getTaxInvoiceSource());
            log.info("@@splitRuleDTO {}", com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(splitRuleDTO));
            Boolean result = checkFullDiscountItems(batchDetailVOList);
            if (result) {
                return Either.left("分组下为全部全额折扣明细,分组失败!请重新选择明细开票.");
            }
            // The strategy writes into autoMainList, autoItemList and autoRelationList directly;
            // only the SplitGroup is returned.
            SplitGroup splitGroup = dealForMergeFunc.apply(batchDetailVOList, billMergerRuleDTO,
                    groupingPropertiesItem, splitRuleDTO, autoMainList, autoItemList, autoRelationList,
                    taxInvoiceSource);
            splitGroupList.add(splitGroup);
        }
        if (invoiceSourceSet.size() > 1) {
            return Either.left("国税发票来源不一致，请筛选「国税发票来源」或检查「拆票规则」后重试");
        }
        return Either.right(Tuple.of(splitGroupList, autoMainList, autoItemList, autoRelationList));
    }

    /**
     * Picks a merge type per combination group: vehicle groups with one jdc item merge into a
     * single line; a single detail, or a single bill with auto-merge off, gets NONE with the
     * original bill id and no new header; several bills with auto-merge off get AUTO_COMBINE with
     * one item per detail under a new header; anything else gets AUTO_MERGE through autoMerge. A
     * null autoMergeFlag throws on unboxing once a non-vehicle branch tests it.
     */
    private SplitGroup dealForAutoCombine(List<OrdSalesbillDetailVO> batchDetailVOList,
            BillMergerRuleDTO billMergerRuleDTO, List<IGroupVOEnumParent> groupingPropertiesItem,
            InvoiceSplitrRuleDTO splitRuleDTO, List<OrdAutoSalesbillEntity> autoMainList,
            List<OrdSalesbillItemEntity> autoItemList, List<OrdAutoSalesbillItemRalationEntity> autoRelationList,
            String taxInvoiceSource) {
        Long batchNo = idGenerator.nextId();
        // 是否自动合并
        Boolean autoMergeFlag = billMergerRuleDTO.getAutoMergeFlag();
        // Number of distinct source bill numbers in the group; 1 means every detail comes from the
        // same bill.
        long count = batchDetailVOList.stream()
                .map(mainAndDetailVO -> mainAndDetailVO.getOrdSalesbillVO().getSalesbillNo())
                .distinct().count();
        log.info("是否来源于相同业务单:{}--明细数量:{}", count, batchDetailVOList.size());
        BillMergeType mergeType;
        Long salesBillId = null;
        OrdAutoSalesbillEntity ordAutoSalesbillEntity;
        // 机动车发票且仅有一条机动车明细时，全部明细合并为一行
        Boolean isJDC = isJDC(batchDetailVOList);

        // isJDC runs before any other branch, so a vehicle group with more than one jdc item
        // throws here.
        if (isJDC) {
            mergeType = BillMergeType.AUTO_MERGE;
            //自动组合 构建销售单
            ordAutoSalesbillEntity = getAssociationBill(batchDetailVOList.get(0).getOrdSalesbillVO(),
                    batchDetailVOList);
            handleRemark(billMergerRuleDTO, splitRuleDTO, ordAutoSalesbillEntity);
            autoMainList.add(ordAutoSalesbillEntity);

            //将所有detail数据合并成一行数据
            mergeAllDetails(batchDetailVOList, ordAutoSalesbillEntity, batchNo, splitRuleDTO.getRuldId(),
                    autoItemList, autoRelationList);

        } else if (batchDetailVOList.size() == 1 || (!autoMergeFlag && count == 1)) {
            // 非自动合并
            mergeType = BillMergeType.NONE;
            ordAutoSalesbillEntity = null;
            salesBillId = batchDetailVOList.get(0).getOrdSalesbillVO().getSalesbillId();
        } else {
            if (!autoMergeFlag) {
                // 自动组合
                mergeType = BillMergeType.AUTO_COMBINE;
                ordAutoSalesbillEntity = getAssociationBill(batchDetailVOList.get(0).getOrdSalesbillVO(),
                        batchDetailVOList);
                handleRemark(billMergerRuleDTO, splitRuleDTO, ordAutoSalesbillEntity);
                autoMainList.add(ordAutoSalesbillEntity);
                // Each detail becomes its own item entity under the new header, with a relation
                // back to its source item id and header; nothing is summed.
                batchDetailVOList.forEach(salesbillMainAndDetailVO -> {
                    log.info("查询到明细版本号:{}", salesbillMainAndDetailVO.getOrdSalesbillItemVO().getGoodsNoVer());
                    OrdSalesbillItemEntity ordSalesbillItemEntity = autoBillConverter.convert(
                            salesbillMainAndDetailVO.getOrdSalesbillItemVO(), batchNo, splitRuleDTO.getRuldId(), ordAutoSalesbillEntity);
                    autoItemList.add(ordSalesbillItemEntity);
                    OrdAutoSalesbillItemRalationEntity relationEntity = autoBillConverter.convert(ordSalesbillItemEntity,
                            salesbillMainAndDetailVO.getOrdSalesbillItemVO().getSalesbillItemId(), batchNo,
                            salesbillMainAndDetailVO.getOrdSalesbillVO());
                    autoRelationList.add(relationEntity);
                });
            } else {
                // 自动合并
                mergeType = BillMergeType.AUTO_MERGE;
                ordAutoSalesbillEntity = getAssociationBill(batchDetailVOList.get(0).getOrdSalesbillVO(),
                        batchDetailVOList);
                handleRemark(billMergerRuleDTO, splitRuleDTO, ordAutoSalesbillEntity);
                autoMainList.add(ordAutoSalesbillEntity);
                // The manyBill label only appears in the timing logs.
                Tuple2<List<OrdSalesbillItemEntity>, List<OrdAutoSalesbillItemRalationEntity>> autoMergeResult = autoMerge(
                        billMergerRuleDTO, groupingPropertiesItem, batchDetailVOList, ordAutoSalesbillEntity, batchNo, splitRuleDTO.getRuldId(), "manyBill", taxInvoiceSource);
                autoItemList.addAll(autoMergeResult._1());
                autoRelationList.addAll(autoMergeResult._2());
            }
        }
        // 构建拆票组合分组
        return SplitGroup.builder()
                .ruleId(splitRuleDTO.getRuldId())
                .batchNo(batchNo)
                .mergeType(mergeType.value())
                .salesBillId(salesBillId)
                .ordAutoSalesbillEntity(ordAutoSalesbillEntity)
                .list(batchDetailVOList)
                .build();
    }

    /**
     * True only when the group has more than one detail, exactly one item with type code jdc
     * (case-insensitive) and at least one detail whose effective invoice type is VEHICLE; more
     * than one jdc item in a group with a VEHICLE detail throws IllegalArgumentException. Example:
     * three details, one jdc, a VEHICLE type gives true; a single jdc detail gives false and is
     * handled as an unmerged line.
     */
    public Boolean isJDC(List<OrdSalesbillDetailVO> batchDetailVOList) {
        boolean jdcInvoiceType = batchDetailVOList.stream()
                .anyMatch(b -> InvoiceType.VEHICLE.value().equals(getInvoice(b)));
        Long jdcItemCount = batchDetailVOList.stream()
                .filter(it -> "jdc".equalsIgnoreCase(
                        it.getOrdSalesbillItemVO().getItemTypeCode()))
                .count();
        if (jdcItemCount > 1 && jdcInvoiceType) {
            throw new IllegalArgumentException(
                    String.format("业务单的机动车明细超过1条,无法合并"));
        }
        Boolean isJDC = jdcItemCount == 1 && jdcInvoiceType && batchDetailVOList.size() > 1;
        return isJDC;
    }

    /**
     * The item's own invoice type wins; the header's is used when the item's is null or empty.
     */
    private String getInvoice(OrdSalesbillDetailVO b) {
        return StringUtils.isEmpty(b.getOrdSalesbillItemVO().getInvoiceType()) ?
                b.getOrdSalesbillVO().getInvoiceType() : b.getOrdSalesbillItemVO().getInvoiceType();
    }

    /**
     * 此方法不校验金额
     *
     * @param batchDetailVOList
     * @param ordAutoSalesbillEntity
     * @param batchNo
     * @param ruldId
     * @param autoItemList
     * @param autoRelationList
     */
    private void mergeAllDetails(List<OrdSalesbillDetailVO> batchDetailVOList,
            OrdAutoSalesbillEntity ordAutoSalesbillEntity,
            Long batchNo, Long ruldId, List<OrdSalesbillItemEntity> autoItemList,
            List<OrdAutoSalesbillItemRalationEntity> autoRelationList) {

        // A fresh rule carrying only quantity_merge_To_One drives this merge, so none of the
        // caller's rule fields apply to the single line.
        BillMergerRuleDTO billMergerRuleDTO = new BillMergerRuleDTO();
        billMergerRuleDTO.setMergeRule(MergeRuleEnum.quantity_merge_To_One);

        //jdcOfDetailVO大多数情况应该只有1个
        OrdSalesbillDetailVO jdc = batchDetailVOList.stream()
                .filter(it -> "jdc".equalsIgnoreCase(
                        it.getOrdSalesbillItemVO().getItemTypeCode()))
                .collect(Collectors.toList()).get(0);
        //warn 注意 删除元素和修改元素有顺序
        //1. 删除
        Iterator<OrdSalesbillDetailVO> iterator = batchDetailVOList.iterator();
        // All jdc details are removed before the saved one is inserted at index 0; swapping the
        // steps would remove it again. This reorders the caller's list, which is also the list
        // stored in the returned SplitGroup.
        while (iterator.hasNext()) {
            OrdSalesbillDetailVO detailVO = iterator.next();
            if ("jdc".equalsIgnoreCase(detailVO.getOrdSalesbillItemVO().getItemTypeCode())) {
                iterator.remove();
            }
        }

        //2.修改
        //把jdc放在第一位
        batchDetailVOList.add(0, jdc);

        // The manager builds one item entity from all details with the jdc detail first, and every
        // detail gets a relation to it.
        OrdSalesbillItemEntity entity = salesbillItemAssociationManager
                .getOrdSalesbillItemEntity(billMergerRuleDTO, batchDetailVOList, batchNo, ordAutoSalesbillEntity,
                        ruldId);
        autoItemList.add(entity);
        autoRelationList.addAll(renderRelationEntity(batchNo, entity, batchDetailVOList));
    }

    /**
     * Touches only a non-empty remark: when the remark-limit flag is true and the split rule sets
     * customRemarkSize, a remark CommonTools reports as longer throws IllegalArgumentException;
     * otherwise the remark is cut to its first 200 characters. Example: flag off and a
     * 250-character remark keeps 200 characters.
     */
    public static void handleRemark(BillMergerRuleDTO billMergerRuleDTO,
            InvoiceSplitrRuleDTO splitRuleDTO,
            OrdAutoSalesbillEntity ordAutoSalesbillEntity) {
        // 处理remark
        if (StringUtils.isNotEmpty(ordAutoSalesbillEntity.getRemark())) {
            // 校验备注
            if (null != billMergerRuleDTO.getRemarkJoinLimitFlag() && billMergerRuleDTO
                    .getRemarkJoinLimitFlag() && splitRuleDTO.getCustomRemarkSize() != null
                    && CommonTools
                    .exceedMaxLength(ordAutoSalesbillEntity.getRemark(), splitRuleDTO.getCustomRemarkSize())) {
                throw new IllegalArgumentException(
                        String.format("业务单备注长度超出拆票规则中自定义的备注长度--%s字符",
                                String.valueOf(splitRuleDTO.getCustomRemarkSize())));
            }
            ordAutoSalesbillEntity.setRemark(
                    StringUtils.substring(ordAutoSalesbillEntity.getRemark(), 0, 200));
        }
    }

    /**
     * Per-bill strategy: vehicle groups with one jdc item merge into one line, groups of several
     * details with auto-merge on go through autoMerge under a new header, and anything else is
     * NONE. Whichever branch ran, the returned SplitGroup carries the first detail's original bill
     * id and no header entity.
     */
    private SplitGroup dealForNoAutoCombine(List<OrdSalesbillDetailVO> batchDetailVOList,
            BillMergerRuleDTO billMergerRuleDTO, List<IGroupVOEnumParent> groupingPropertiesItem,
            InvoiceSplitrRuleDTO splitRuleDTO, List<OrdAutoSalesbillEntity> autoMainList,
            List<OrdSalesbillItemEntity> autoItemList, List<OrdAutoSalesbillItemRalationEntity> autoRelationList,
            String taxInvoiceSource) {
        Long batchNo = idGenerator.nextId();
        // 是否合并
        Boolean autoMergeFlag = billMergerRuleDTO.getAutoMergeFlag();
        OrdSalesbillVO ordSalesbillVO = batchDetailVOList.get(0).getOrdSalesbillVO();
        BillMergeType billMergeType;
        OrdAutoSalesbillEntity ordAutoSalesbillEntity;
        // 机动车发票且仅有一条机动车明细时，全部明细合并为一行
        Boolean isJDC = isJDC(batchDetailVOList);

        if (isJDC) {
            billMergeType = BillMergeType.AUTO_MERGE;
            //自动组合 构建销售单
            ordAutoSalesbillEntity = getAssociationBill(batchDetailVOList.get(0).getOrdSalesbillVO(),
                    batchDetailVOList);
            handleRemark(billMergerRuleDTO, splitRuleDTO, ordAutoSalesbillEntity);
            autoMainList.add(ordAutoSalesbillEntity);

            //将所有detail数据合并成一行数据
            mergeAllDetails(batchDetailVOList, ordAutoSalesbillEntity, batchNo, splitRuleDTO.getRuldId(),
                    autoItemList, autoRelationList);

        } else if (autoMergeFlag && batchDetailVOList.size() != 1) {
            // 是否合并
            billMergeType = BillMergeType.AUTO_MERGE;
            OrdAutoSalesbillEntity main = getAssociationBill(batchDetailVOList.get(0).getOrdSalesbillVO(),
                    batchDetailVOList);
            handleRemark(billMergerRuleDTO, splitRuleDTO, main);
            autoMainList.add(main);
            Tuple2<List<OrdSalesbillItemEntity>, List<OrdAutoSalesbillItemRalationEntity>> autoMergeResult = autoMerge(
                    billMergerRuleDTO, groupingPropertiesItem, batchDetailVOList, main, batchNo,
                    splitRuleDTO.getRuldId(), "detailWithGroupDetailsByDefaultRule", taxInvoiceSource);
            autoItemList.addAll(autoMergeResult._1());
            autoRelationList.addAll(autoMergeResult._2());
        } else {
            billMergeType = BillMergeType.NONE;
        }
        return SplitGroup.builder()
                .ruleId(splitRuleDTO.getRuldId())
                .batchNo(batchNo)
                .mergeType(billMergeType.value())
                .list(batchDetailVOList)
                .salesBillId(ordSalesbillVO.getSalesbillId())
                .build();
    }

    /**
     * Turns merge fields into grouping properties in configured order: index 1 selects an
     * item-level enum constant, index 0 a bill-level one, and blank fields or other indexes are
     * skipped. Order matters because autoMergeFromOrdSalesbillDetails concatenates the property
     * values into keys; an unknown field name throws IllegalArgumentException from valueOf.
     */
    @Override
    public List<IGroupVOEnumParent> buildMergeFieldBean(List<CombinationFieldBean> fieldBeanList) {
        ArrayList<IGroupVOEnumParent> groupingPropertiesItem = Lists.newArrayList();
        fieldBeanList.stream()
                .filter(r -> StringUtils.isNotBlank(r.getField()))
                .forEach(mergeFieldBean -> {
                    Integer fieldGroupIndex = mergeFieldBean.getFieldGroupIndex();
                    String field = mergeFieldBean.getField();
                    if (Integer.valueOf(1).equals(fieldGroupIndex)) {
                        groupingPropertiesItem.add(SalesBillItemGroupProperty.valueOf(field));
                    }
                    if (Integer.valueOf(0).equals(fieldGroupIndex)) {
                        groupingPropertiesItem.add(SalesBillGroupProperty.valueOf(field));
                    }
                });
        return groupingPropertiesItem;
    }

    /**
     * True when every detail is a full-discount item per BillBigDecimalUtil; dealWithGroupDetails
     * skips empty groups before calling, since allMatch is true for them.
     */
    private Boolean checkFullDiscountItems(List<OrdSalesbillDetailVO> batchDetailVOList) {
        return batchDetailVOList.stream()
                .allMatch(r -> BillBigDecimalUtil.isFullDiscountItem(r.getOrdSalesbillItemVO())._2);
    }

    /**
     * Builds the new header by copying the given header, taking the invoice type from the first
     * detail, summing tax, with-tax and without-tax amounts over all items, joining distinct
     * non-blank header remarks with commas, and assigning a new id and a number made of the source
     * number, '#' and epoch milliseconds. Example: remarks A, A, B and a blank give A,B.
     */
    private OrdAutoSalesbillEntity getAssociationBill(OrdSalesbillVO ordSalesbillVO,
            List<OrdSalesbillDetailVO> list) {
        OrdAutoSalesbillEntity main = new OrdAutoSalesbillEntity();
        BeanUtils.copyProperties(ordSalesbillVO, main);
        main.setInvoiceType(SalesbillMergeAndSplitManager.getInvoiceType(list.get(0)));
        BigDecimal totalTaxAmt = BigDecimal.ZERO;
        BigDecimal totalAmtWithTax = BigDecimal.ZERO;
        BigDecimal totalAmtWithoutTax = BigDecimal.ZERO;

        // 计算金额
        for (OrdSalesbillDetailVO ordSalesbillDetailVO : list) {
            OrdSalesbillItemVO item = ordSalesbillDetailVO.getOrdSalesbillItemVO();
            totalTaxAmt = BillBigDecimalUtil.add(totalTaxAmt, item.getTaxAmount());
            totalAmtWithoutTax = BillBigDecimalUtil.add(totalAmtWithoutTax, item.getAmountWithoutTax());
            totalAmtWithTax = BillBigDecimalUtil.add(totalAmtWithTax, item.getAmountWithTax());
        }
        // 填充基本信息 reSetMainInfo
        main.setRemark(getSplicedRemark(list, r -> Optional.ofNullable(r.getOrdSalesbillVO()).map(OrdSalesbillVO::getRemark).orElse(null)));
        main.setSalesbillId(idGenerator.nextId());
        main.setSalesbillNo(ordSalesbillVO.getSalesbillNo() + "#" + System.currentTimeMillis());
        main.setTaxAmount(totalTaxAmt);
        main.setAmountWithTax(totalAmtWithTax);
        main.setAmountWithoutTax(totalAmtWithoutTax);
        main.setCreateTime(new Date());
        main.setUpdateTime(null);
        return main;
    }

    /**
     * Keeps first-seen order of the distinct non-blank remarks; an all-blank list gives an empty
     * string.
     */
    private <T> String getSplicedRemark(List<T> list, Function<T, String> getRemarkFunc) {
        String splicedRemark =
                list.stream().map(getRemarkFunc)
                        .filter(StringUtils::isNotBlank).distinct()
                        .collect(Collectors.joining(","));
        log.info("getSplicedRemark: {}", splicedRemark);
        return splicedRemark;
    }

    /**
     * Runs the first merge here and the second merge in the association manager; a right result
     * replaces the first-merge item list and a left keeps it, while the relation list built by the
     * first merge is returned after the second merge has received it. logContext only labels the
     * timing logs.
     */
    private Tuple2<List<OrdSalesbillItemEntity>, List<OrdAutoSalesbillItemRalationEntity>> autoMerge(
            BillMergerRuleDTO billMergerRuleDTO, List<IGroupVOEnumParent> groupingPropertiesItem,
            List<OrdSalesbillDetailVO> detailVoList,
            OrdAutoSalesbillEntity autoEntity, Long batchNo, Long ruleId, String logContext, String taxInvoiceSource) {
        List<OrdSalesbillItemEntity> itemList = Lists.newArrayList();
        List<OrdAutoSalesbillItemRalationEntity> relationList = Lists.newArrayList();
        OrdSalesbillVO ordSalesbillVO = detailVoList.get(0).getOrdSalesbillVO();
        StopWatch firstMerge = new StopWatch();
        firstMerge.start();
        autoMergeFromOrdSalesbillDetails(billMergerRuleDTO, groupingPropertiesItem, detailVoList, batchNo, itemList,
                relationList, autoEntity, ruleId, taxInvoiceSource);
        firstMerge.stop();
        log.info("{}-oneMergeSpendEndTime:{}", logContext, firstMerge.getTotalTimeMillis());
        StopWatch secondMerge = new StopWatch();
        secondMerge.start();
        Either<String, List<OrdSalesbillItemEntity>> eitherResult = salesbillItemAssociationManager
                .secondMergeRule(autoEntity, billMergerRuleDTO, itemList, relationList, ordSalesbillVO, batchNo,
                        ruleId);
        if (eitherResult.isRight()) {
            itemList = Lists.newArrayList(eitherResult.get());
        }
        secondMerge.stop();
        log.info("{}-secondMergeSpendEndTime:{}", logContext, secondMerge.getTotalTimeMillis());
        return Tuple.of(itemList, relationList);
    }

    /**
     * Purchaser group ids in panasonicTenantIds go to panasonicMerge. Otherwise: a new header
     * whose remark is cut to 200 characters with no split-rule length check, autoMerge with rule
     * id 0 and an empty tax invoice source, and header totals rebuilt from the merged items.
     */
    @Override
    public Tuple3<OrdAutoSalesbillEntity, List<OrdSalesbillItemEntity>, List<OrdAutoSalesbillItemRalationEntity>> mergeByApBill(
            List<OrdSalesbillDetailVO> batchDetailVOList, BillMergerRuleDTO billMergerRuleDTO,
            List<IGroupVOEnumParent> groupingPropertiesItem) {
        OrdSalesbillVO mainVo = batchDetailVOList.get(0).getOrdSalesbillVO();
        if (panasonicTenantIds.contains(mainVo.getPurchaserGroupId())) {
            return panasonicMerge(batchDetailVOList, billMergerRuleDTO);
        }
        Long batchNo = idGenerator.nextId();
        OrdAutoSalesbillEntity ordAutoSalesbillEntity = getAssociationBill(mainVo, batchDetailVOList);
        ordAutoSalesbillEntity
                .setRemark(StringUtils.substring(ordAutoSalesbillEntity.getRemark(), 0, 200));
        Tuple2<List<OrdSalesbillItemEntity>, List<OrdAutoSalesbillItemRalationEntity>> autoMergeResult = autoMerge(
                billMergerRuleDTO, groupingPropertiesItem, batchDetailVOList, ordAutoSalesbillEntity, batchNo, 0L, "apManyBill", "");
        recalculateMainAmount(autoMergeResult._1, ordAutoSalesbillEntity);
        return Tuple.of(ordAutoSalesbillEntity, autoMergeResult._1, autoMergeResult._2);
    }

    /**
     * Works on item entities converted from the details: when negative and positive totals are
     * both non-zero and positives outweigh negatives, positives are merged by the item-level merge
     * fields, ordered largest first, and each merged line takes negative items up to its net
     * amount as discount; otherwise positives and negatives are merged separately. Every resulting
     * line gets a new id, this header and batch, recalculated and back-calculated amounts, and the
     * header totals are rebuilt from them.
     */
    @Override
    public Tuple3<OrdAutoSalesbillEntity, List<OrdSalesbillItemEntity>, List<OrdAutoSalesbillItemRalationEntity>> panasonicMerge(
            List<OrdSalesbillDetailVO> batchDetailVOList, BillMergerRuleDTO billMergerRuleDTO) {
        OrdSalesbillVO mainVo = batchDetailVOList.get(0).getOrdSalesbillVO();
        PriceMethodTypeEnum priceMethodType = PriceMethodTypeEnum
                .fromValue(Integer.valueOf(mainVo.getPriceMethod()));
        // Only item-level fields (group index 1) become merge conditions; a null index throws on
        // unboxing.
        List<String> conditions = billMergerRuleDTO.getMergerCondition().stream()
                .filter(c -> c.getFieldGroupIndex() == 1)
                .map(CombinationFieldBean::getField)
                .collect(Collectors.toList());

        List<OrdSalesbillItemEntity> items = batchDetailVOList.stream()
                .map(itemVo -> salesBillItemMapping.covertToEntity(itemVo.getOrdSalesbillItemVO()))
                .collect(Collectors.toList());

        Map<Boolean, List<OrdSalesbillItemEntity>> partition = FunctionUtil.itemsPartition
                .apply(items, FunctionUtil.isNegative);
        List<OrdSalesbillItemEntity> negativeItems = partition.get(Boolean.TRUE);
        List<OrdSalesbillItemEntity> positiveItems = partition.get(Boolean.FALSE);
        BigDecimal negativeAmount = FunctionUtil.reduceOfNullable.apply(negativeItems, priceMethodType);
        BigDecimal positiveAmount = FunctionUtil.reduceOfNullable.apply(positiveItems, priceMethodType);
        Map<OrdSalesbillItemEntity, List<OrdSalesbillItemEntity>> result = com.google.common.collect.Maps.newHashMap();
        // Example: positives 500 and negatives -120 take the apportion branch; positives 100 and
        // negatives -150, or no negatives at all, take the separate-merge branch.
        if (negativeAmount.compareTo(BigDecimal.ZERO) != 0 && positiveAmount.compareTo(BigDecimal.ZERO) != 0
                && positiveAmount.abs().compareTo(negativeAmount.abs()) > 0) {

            // 默认排序
            Map<OrdSalesbillItemEntity, List<OrdSalesbillItemEntity>> positiveResult = FunctionUtil.mergeOfNullable
                    .apply(positiveItems, conditions)
                    .entrySet().stream()
                    .sorted((i1, i2) -> FunctionUtil.sortedByAmountDesc.compare(i1.getKey(), i2.getKey()))
                    .collect(Collectors.toMap(k -> k.getKey(), v -> v.getValue(), (o, n) -> o,
                            LinkedHashMap::new));

            FunctionUtil.backCalculationByItemEntity()
                    .accept(positiveResult, billMergerRuleDTO.getMergeRule(), Integer.valueOf(mainVo.getPriceMethod()));

            // The loop stops as soon as negativeItems is empty; the assertion rejects any
            // apportioned item that is not negative before it is folded into the line's discount
            // and added to its sources.
            for (Map.Entry<OrdSalesbillItemEntity, List<OrdSalesbillItemEntity>> p : positiveResult.entrySet()) {
                if (CollectionUtils.isEmpty(negativeItems)) {
                    break;
                }
                BigDecimal netAmount = FunctionUtil.getNetAmount(p.getKey(), priceMethodType.getValue());
                List<OrdSalesbillItemEntity> apportionItems = FunctionUtil.filterApportionItems
                        .apply(negativeItems, priceMethodType, netAmount);
                try {
                    FunctionUtil.initListBackCalculateIsZero()
                            .accept(apportionItems);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                Asserts.check(
                        apportionItems.stream().allMatch(i -> FunctionUtil.isNegative.test(i)),
                        "处理异常,分摊结果存在正数明细,请联系相关运维人员!");
                FunctionUtil.mergeToDiscount.accept(p.getKey(), apportionItems, priceMethodType);
                p.getValue().addAll(apportionItems);
            }
            result.putAll(positiveResult);
        } else {
            result.putAll(FunctionUtil.mergeOfNullable.apply(positiveItems, conditions));
            // Negatives are merged with an empty condition list.
            result.putAll(FunctionUtil.mergeOfNullable.apply(negativeItems, Collections.EMPTY_LIST));
        }
        // A single source bill keeps its number on the new header; several bills get J followed by
        // a new id.
        long count = batchDetailVOList.stream().map
                (OrdSalesbillDetailVO::getOrdSalesbillVO).collect(Collectors.toList()).stream()
                .map(OrdSalesbillVO::getSalesbillNo).distinct().count();
        OrdAutoSalesbillEntity autoMain = billMapper
                .convertToAutoEntity(mainVo);
        autoMain.setSalesbillId(idGenerator.nextId());
        autoMain.setSalesbillNo("J" + idGenerator.nextId());
        // 合并前只有一个主单 合并后需要替换主单号码
        if (count == 1) {
            autoMain.setSalesbillNo(mainVo.getSalesbillNo());
        }
        autoMain.setCreateTime(new Date());
        autoMain.setUpdateTime(new Date());
        long batchNo = idGenerator.nextId();
        // Each result key is stamped with a new item id, the header's id and number, MERGE origin,
        // the batch and business type, then its amount, inner and outer amounts are recalculated.
        List<OrdSalesbillItemEntity> itemsResult = result.keySet().stream()
                .map(i -> {
                    i.setSalesbillItemId(idGenerator.nextId());
                    i.setSalesbillId(autoMain.getSalesbillId());
                    i.setSalesbillNo(autoMain.getSalesbillNo());
                    i.setOrigin(BillItemOrigin.MERGE.value());
                    i.setBatchNo(batchNo);
                    i.setBusinessBillType(mainVo.getBusinessBillType());
                    try {
                        FunctionUtil.recalculateItemAmount().accept(i, priceMethodType.getValue());
                        FunctionUtil.recalculateItemInnerAmount().accept(i, priceMethodType.getValue());
                        FunctionUtil.recalculateItemOuterAmount().accept(i, priceMethodType.getValue());
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    return i;
                })
                .collect(Collectors.toList());
        // Back calculation runs on the final map after recalculation and before relations and
        // header totals.
        FunctionUtil.backCalculationByItemEntity()
                .accept(result, billMergerRuleDTO.getMergeRule(),
                        Integer.valueOf(mainVo.getPriceMethod()));
        // Relations link each source entity to the new id of its merged line, so they are built
        // after the ids are assigned.
        List<OrdAutoSalesbillItemRalationEntity> relations = result.entrySet().stream()
                .flatMap(e -> {
                    return e.getValue().stream().map(v -> autoBillConverter.convert(v, batchNo, e.getKey().getSalesbillItemId()));
                }).collect(Collectors.toList());

        recalculateMainAmount(itemsResult, autoMain);
        return Tuple.of(autoMain, itemsResult, relations);
    }

    /**
     * First merge: groups the details, merges each group into item entities according to the
     * negative rule and present-merge flag, and appends items to outItemList and relations to
     * outRelationList. A group whose merged line is zero on all three amounts adds no item; its
     * sources are related to the first output item instead.
     */
    private void autoMergeFromOrdSalesbillDetails(BillMergerRuleDTO billMergerRuleDTO,
            List<IGroupVOEnumParent> groupingPropertiesItem, List<OrdSalesbillDetailVO> batchDetailVOList,
            Long batchNo, List<OrdSalesbillItemEntity> outItemList,
            List<OrdAutoSalesbillItemRalationEntity> outRelationList,
            OrdAutoSalesbillEntity ordAutoSalesbillEntity, Long splitRuleId, String taxInvoiceSource) {
        long startTime = System.currentTimeMillis();
        Map<String, List<OrdSalesbillDetailVO>> pendingMergeList = Maps.newHashMap();
        // 组装附加属性
        Map<Boolean, List<OrdSalesbillDetailVO>> collect = batchDetailVOList.stream()
                .collect(Collectors.partitioningBy(d ->
                        CollectionUtils.isNotEmpty(d.getOrdSalesbillItemVO().getSpecialAdditions()) &&
                                d.getOrdSalesbillItemVO().getSpecialAdditions().stream()
                                        .anyMatch(s -> !org.springframework.util.CollectionUtils.isEmpty(s))));
        // Details with at least one non-empty special-addition map are grouped apart from normal
        // details.
        List<OrdSalesbillDetailVO> specialDetails = collect.get(Boolean.TRUE);
        List<OrdSalesbillDetailVO> normalDetails = collect.get(Boolean.FALSE);
        OrdSalesbillVO ordSalesbillVO = batchDetailVOList.get(0).getOrdSalesbillVO();
        // Group id is the purchaser's for AP bills and the seller's otherwise, read from the first
        // detail's header; a null business bill type throws.
        Long groupId = ordSalesbillVO.getBusinessBillType().equals(BusinessBillType.AP.value) ?
                ordSalesbillVO
                        .getPurchaserGroupId() : ordSalesbillVO.getSellerGroupId();
        if (CollectionUtils.isNotEmpty(specialDetails)) {
            Map<String, List<OrdSalesbillDetailVO>> specialMap;
            // Listed tenants group special details by merge key plus all addition values
            // concatenated; others keep each special detail alone keyed by its item id.
            if (Objects.nonNull(groupId) && specialAdditionTenantId.contains(groupId)) {
                specialMap = specialDetails.stream()
                        .collect(Collectors.groupingBy(d -> {
                            String reduce = createJoinGroupingKey(groupingPropertiesItem, d)
                                    .stream()
                                    .map(m -> String.valueOf(m.getValue()))
                                    .reduce("", (x, y) -> x + y);
                            String s1 = d.getOrdSalesbillItemVO().getSpecialAdditions().stream()
                                    .map(s -> s.entrySet().stream().map(m -> m.getValue()).reduce("", (x, y) -> x + y))
                                    .reduce("", (x, y) -> x + y);
                            return reduce + s1;
                        }));
            } else {
                specialMap = specialDetails.stream().collect(Collectors.groupingBy(k -> k.getOrdSalesbillItemVO().getSalesbillItemId().toString()));
            }
            pendingMergeList.putAll(specialMap);
        }
        if (CollectionUtils.isNotEmpty(normalDetails)) {
            // Normal details group by the concatenated string values of the grouping properties in
            // buildMergeFieldBean order, e.g. values 0.13 and A01 give key 0.13A01. Both maps
            // share pendingMergeList, so a normal key equal to a special key replaces that special
            // group.
            Map<String, List<OrdSalesbillDetailVO>> normalMap = normalDetails
                    .stream()
                    .collect(Collectors.groupingBy(d -> createJoinGroupingKey(groupingPropertiesItem, d)
                            .stream()
                            .map(m -> String.valueOf(m.getValue()))
                            .reduce("", (x, y) -> x + y)));

            if (log.isDebugEnabled()) {
                log.info("item group by keys:{}", com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(normalMap.keySet()));
            }
            pendingMergeList.putAll(normalMap);
        }

        long endTime = System.currentTimeMillis();
        log.debug("AutoMerge 二次分组结果：" + pendingMergeList);
        log.info("第一次合并分组时间:{}", endTime - startTime);
        long mergeStart = System.currentTimeMillis();
        List<OrdSalesbillDetailVO> mergeZeroList = Lists.newArrayList();
        PriceMethodTypeEnum priceMethodTypeEnum = PriceMethodTypeEnum
                .fromValue(ordAutoSalesbillEntity.getPriceMethod());
        // 每组合并后可开票金额为0
        List<Object> everyGroupAmountEqualZeroList = pendingMergeList.values().stream()
                .map(detailVoList -> {
                    BigDecimal singleGroupAllowIssueAmount = detailVoList.stream()
                            .map(t -> BillBigDecimalUtil.queryDetailAllowIssueAmount(t.getOrdSalesbillItemVO(),
                                    priceMethodTypeEnum))
                            .reduce(BigDecimal.ZERO, BigDecimal::add);
                    return singleGroupAllowIssueAmount.compareTo(BigDecimal.ZERO) == 0;
                })
                .distinct()
                .collect(Collectors.toList());
        // True only if every group's allowed issue amount sums to zero, when the distinct list is
        // [true]. Groups summing to 0 and 5 give [true, false] and false; no groups give an empty
        // list and false.
        boolean everyGroupIsZero = everyGroupAmountEqualZeroList.size() == 1
                && (boolean) everyGroupAmountEqualZeroList.get(0);
        NagertiveRuleEnum negativeRule = billMergerRuleDTO.getNagertiveRule();
        Boolean presentMergeFlag = billMergerRuleDTO.getPresentMergeFlag();
        pendingMergeList
                .entrySet()
                .stream()
                .filter(it -> CollectionUtils.isNotEmpty(it.getValue()))
                .forEach(it -> {
                    List<OrdSalesbillDetailVO> needMergeList = it.getValue();
                    // PG details are removed from the group's own list and handled by
                    // dealWithPresentDetail after the rest of the group.
                    List<OrdSalesbillDetailVO> pgDetailList = needMergeList
                            .stream()
                            .filter(r -> BillItemSpecialTypeEnum.PG.value()
                                    .equals(r.getOrdSalesbillItemVO().getSpecialItemType()))
                            .collect(Collectors.toList());
                    needMergeList.removeAll(pgDetailList);
                    if (CollectionUtils.isNotEmpty(needMergeList)) {
                        // 单张销售单同分组同sign存在多条, 此处需要转成集合
                        Map<Integer, List<OrdSalesbillDetailVO>> itemMap = needMergeList
                                .stream()
                                .collect(Collectors.groupingBy(r -> BillBigDecimalUtil
                                        .queryIssueAmountWithoutTax(r.getOrdSalesbillItemVO()).signum()));
                        // Details split by the sign of their issue amount without tax; zero
                        // amounts join the positives.
                        List<OrdSalesbillDetailVO> positiveDetailVoList = itemMap.getOrDefault(1, Lists.newArrayList());
                        positiveDetailVoList.addAll(itemMap.getOrDefault(0, Lists.newArrayList()));
                        List<OrdSalesbillDetailVO> negativeDetailVoList = itemMap.getOrDefault(-1, Lists.newArrayList());
                        // Positives and negatives become separate lines when the rule forbids
                        // netting or when every group nets to zero.
                        if (everyGroupIsZero || NagertiveRuleEnum.positive_negative_not_merge == negativeRule) {
                            // 正负金额不合并
                            if (CollectionUtils.isNotEmpty(positiveDetailVoList)) {
                                // 先处理正数明细
                                OrdSalesbillItemEntity positiveItem = salesbillItemAssociationManager
                                        .getOrdSalesbillItemEntity(billMergerRuleDTO, positiveDetailVoList,
                                                batchNo, ordAutoSalesbillEntity, splitRuleId);
                                outItemList.add(positiveItem);
                                outRelationList
                                        .addAll(renderRelationEntity(batchNo, positiveItem, positiveDetailVoList));
                            }
                            if (CollectionUtils.isNotEmpty(negativeDetailVoList)) {
                                // 再处理负数明细
                                OrdSalesbillItemEntity negativeItem = salesbillItemAssociationManager
                                        .getOrdSalesbillItemEntity(billMergerRuleDTO, negativeDetailVoList,
                                                batchNo, ordAutoSalesbillEntity, splitRuleId);
                                outItemList.add(negativeItem);
                                outRelationList
                                        .addAll(renderRelationEntity(batchNo, negativeItem, negativeDetailVoList));
                            }
                        } else {
                            OrdSalesbillItemEntity mergedItem;
                            // Outer mode: when positives cover negatives, the merged positive line
                            // carries the negatives as extra outer discount; otherwise the whole
                            // group merges and discounts are folded into the amounts.
                            if (NagertiveRuleEnum.positive_negative_merge_outer == negativeRule) {
                                // 正负分组可合并情形2：折扣=正负金额相加，金额=max(正金额，负金额)
                                BigDecimal negativeAmountWithoutTax = negativeDetailVoList
                                        .stream()
                                        .map(r -> BillBigDecimalUtil.queryIssueAmountWithoutTax(r.getOrdSalesbillItemVO()))
                                        .reduce(BigDecimal.ZERO, BigDecimal::add);
                                BigDecimal positiveAmountWithoutTax = positiveDetailVoList
                                        .stream()
                                        .map(r -> BillBigDecimalUtil.queryIssueAmountWithoutTax(r.getOrdSalesbillItemVO()))
                                        .reduce(BigDecimal.ZERO, BigDecimal::add);
                                // 如果正金额大于等于负金额，那么按照正金额分组，负金额折扣上去
                                if (positiveAmountWithoutTax.compareTo(negativeAmountWithoutTax.abs()) >= 0) {
                                    log.info("@一次合并时，负明细合到正明细价外折扣字段上");
                                    OrdSalesbillItemEntity negativeItem;
                                    OrdSalesbillItemEntity positiveItem;
                                    // 先处理负数明细
                                    if (CollectionUtils.isEmpty(negativeDetailVoList)) {
                                        // Without negatives a zero-amount entity is used, so the
                                        // discount additions below add nothing.
                                        negativeItem = new OrdSalesbillItemEntity();
                                        negativeItem.setAmountWithTax(BigDecimal.ZERO);
                                        negativeItem.setAmountWithoutTax(BigDecimal.ZERO);
                                        negativeItem.setTaxAmount(BigDecimal.ZERO);
                                    } else {
                                        negativeItem = salesbillItemAssociationManager
                                                .getOrdSalesbillItemEntity(billMergerRuleDTO, negativeDetailVoList,
                                                        batchNo, ordAutoSalesbillEntity, splitRuleId);
                                    }
                                   // 再处理正数明细
                                   positiveItem = salesbillItemAssociationManager
                                           .getOrdSalesbillItemEntity(billMergerRuleDTO, positiveDetailVoList,
                                                   batchNo, ordAutoSalesbillEntity, splitRuleId);
                                    // Example: positives 100.00 and negatives -30.00 without tax
                                    // add 30.00 to the positive line's outer discount without tax.
                                    positiveItem.setOutterDiscountWithoutTax(positiveItem.getOutterDiscountWithoutTax().add(negativeItem.getAmountWithoutTax().negate()));
                                    positiveItem.setOutterDiscountWithTax(positiveItem.getOutterDiscountWithTax().add(negativeItem.getAmountWithTax().negate()));
                                    positiveItem.setOutterDiscountTax(positiveItem.getOutterDiscountTax().add(negativeItem.getTaxAmount().negate()));
                                    // 拼接amount还是正amount，拼接明细1, 明细2, 明细3
                                    positiveItem.setRemark(getSplicedRemark(needMergeList, r -> Optional.ofNullable(r.getOrdSalesbillItemVO()).map(OrdSalesbillItemVO::getRemark).orElse(null)));
                                    // The remark is rebuilt from the distinct item remarks of the
                                    // whole group and cut to 200 characters.
                                    if (StringUtils.isNotEmpty(positiveItem.getRemark())) {
                                        positiveItem.setRemark(StringUtils.substring(positiveItem.getRemark(), 0, 200));
                                    }
                                    mergedItem = positiveItem;
                                } else {
                                    // Negatives outweigh positives: all details merge into one
                                    // line, its inner and outer discounts and prepayments are
                                    // subtracted from the amounts, quantity becomes amount without
                                    // tax / unit price at scale 15 when the price is non-zero, and
                                    // fillDiscountFieldZeroValue is called on the line. Example:
                                    // amount 100.00 and outer discount 130.00 give -30.00.
                                    mergedItem = salesbillItemAssociationManager
                                            .getOrdSalesbillItemEntity(billMergerRuleDTO, needMergeList, batchNo,
                                                    ordAutoSalesbillEntity, splitRuleId);
                                    mergedItem.setAmountWithoutTax(mergedItem.getAmountWithoutTax()
                                            .subtract(mergedItem.getInnerPrepayAmountWithoutTax())
                                            .subtract(mergedItem.getInnerDiscountWithoutTax())
                                            .subtract(mergedItem.getOutterDiscountWithoutTax())
                                            .subtract(mergedItem.getOutterPrepayAmountWithoutTax())
                                    );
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
                                    if (BigDecimal.ZERO.compareTo(mergedItem.getUnitPrice()) != 0) {
                                        //除数不为0
                                        mergedItem.setQuantity(
                                                mergedItem.getAmountWithoutTax().divide(mergedItem.getUnitPrice(), 15,
                                                        RoundingMode.HALF_UP));
                                    }
                                    BillBigDecimalUtil.fillDiscountFieldZeroValue(mergedItem);
                                }
                            } else {
                                // Default rule: all details merge into one line, and the same
                                // folding is done only when amount with tax minus discounts and
                                // prepayments is negative.
                                mergedItem = salesbillItemAssociationManager.getOrdSalesbillItemEntity(billMergerRuleDTO,
                                        needMergeList, batchNo, ordAutoSalesbillEntity, splitRuleId);
                                // 默认保留正数明细
                                if (BillBigDecimalUtil.subtract(mergedItem.getAmountWithTax(), BillBigDecimalUtil.add(mergedItem.getOutterDiscountWithTax(),
                                        mergedItem.getInnerDiscountWithTax(), mergedItem.getOutterPrepayAmountWithTax(), mergedItem.getInnerPrepayAmountWithTax())).compareTo(BigDecimal.ZERO) < 0) {
                                    //折扣后为负数的，将其处理为折扣后为0
                                    mergedItem.setAmountWithoutTax(mergedItem.getAmountWithoutTax()
                                            .subtract(mergedItem.getInnerPrepayAmountWithoutTax())
                                            .subtract(mergedItem.getInnerDiscountWithoutTax())
                                            .subtract(mergedItem.getOutterDiscountWithoutTax())
                                            .subtract(mergedItem.getOutterPrepayAmountWithoutTax())
                                    );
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
                                    if (BigDecimal.ZERO.compareTo(mergedItem.getUnitPrice()) != 0) {
                                        //除数不为0
                                        mergedItem.setQuantity(
                                                mergedItem.getAmountWithoutTax().divide(mergedItem.getUnitPrice(), 15,
                                                        RoundingMode.HALF_UP));
                                    }
                                    BillBigDecimalUtil.fillDiscountFieldZeroValue(mergedItem);
                                }
                            }

                            // A line with all three amounts zero is not output; its sources go to
                            // mergeZeroList.
                            if (mergedItem.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0
                                    && mergedItem.getAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0
                                    && mergedItem.getTaxAmount().compareTo(BigDecimal.ZERO) == 0) {
                                // 合并后为0, 应该将这条明细的组排除
                                log.info("明细合并后金额为0, {}", com.calnelor.xplatframework.utils.JsonUtils
                                        .writeObjectToJson(needMergeList));
                                mergeZeroList.addAll(needMergeList);
                            } else {
                                outItemList.add(mergedItem);
                                outRelationList.addAll(renderRelationEntity(batchNo, mergedItem, needMergeList));
                            }
                        }

                    }
                    // PG details of the group are emitted whether or not any other detail
                    // remained.
                    dealWithPresentDetail(presentMergeFlag, pgDetailList, batchNo, splitRuleId,
                            ordAutoSalesbillEntity, billMergerRuleDTO)
                            .ifPresent(r -> {
                                outItemList.addAll(r._1());
                                outRelationList.addAll(r._2());
                            });
                });
        // Zero-sum sources are related to the first item of this merge's output.
        if (CollectionUtils.isNotEmpty(mergeZeroList)) {
            OrdSalesbillItemEntity mergedItem = outItemList.get(0);
            outRelationList.addAll(renderRelationEntity(batchNo, mergedItem, mergeZeroList));
        }
        long mergeEnd = System.currentTimeMillis();
        log.info("第一次合并结束时间:{}", mergeEnd - mergeStart);
    }

    /**
     * Evaluates each grouping property against the detail, in list order.
     */
    private static List<SalesBillItemVOGroupPropertyValue> createJoinGroupingKey(
            List<IGroupVOEnumParent> properties, OrdSalesbillDetailVO joinedResult) {
        return properties.stream()
                .map(property -> property.toValue(joinedResult))
                .collect(Collectors.toList());
    }


    /**
     * No PG details gives Optional.empty(). Otherwise a true presentMergeFlag merges them into one
     * line, and false copies each into its own line with a new id, this batch, header id and
     * number, rule id, header invoice type and current timestamps, each with one relation. A null
     * flag throws on unboxing only when PG details exist.
     */
    private Optional<Tuple2<List<OrdSalesbillItemEntity>, List<OrdAutoSalesbillItemRalationEntity>>> dealWithPresentDetail(
            Boolean presentMergeFlag,
            List<OrdSalesbillDetailVO> presentDetailList,
            Long batchNo, Long splitRuleId, OrdAutoSalesbillEntity mainEntity,
            BillMergerRuleDTO billMergerRuleDTO) {
        log.info("原始赠品明细数据 {}", com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(presentDetailList));
        if (CollectionUtils.isEmpty(presentDetailList)) {
            return Optional.empty();
        }
        List<OrdSalesbillItemEntity> autoItemList = Lists.newArrayList();
        List<OrdAutoSalesbillItemRalationEntity> autoRelationList = Lists.newArrayList();
        if (presentMergeFlag) {
            // 合并赠品明细
            OrdSalesbillItemEntity mergedItem = salesbillItemAssociationManager
                    .getOrdSalesbillItemEntity(billMergerRuleDTO, presentDetailList, batchNo, mainEntity,
                            splitRuleId);
            autoItemList.add(mergedItem);
            autoRelationList.addAll(renderRelationEntity(batchNo, mergedItem, presentDetailList));
        } else {
            // 不合并
            presentDetailList
                    .forEach(pg -> {
                        OrdSalesbillItemEntity notMergedItem = new OrdSalesbillItemEntity();
                        BeanUtils.copyProperties(pg.getOrdSalesbillItemVO(), notMergedItem);
                        long itemId = idGenerator.nextId();
                        notMergedItem.setSalesbillItemId(itemId);
                        log.info("pg bill item id {} src id {}", itemId,
                                pg.getOrdSalesbillItemVO().getSalesbillItemId());
                        notMergedItem.setBatchNo(batchNo);
                        notMergedItem.setSalesbillId(mainEntity.getSalesbillId());
                        notMergedItem.setSalesbillNo(mainEntity.getSalesbillNo());
                        notMergedItem.setRuleId(splitRuleId);
                        notMergedItem.setInvoiceType(mainEntity.getInvoiceType());
                        Date curTime = new Date();
                        notMergedItem.setCreateTime(curTime);
                        notMergedItem.setUpdateTime(curTime);
                        autoItemList.add(notMergedItem);
                        autoRelationList.addAll(renderRelationEntity(batchNo, notMergedItem,
                                Lists.newArrayList(pg)));
                    });
        }
        return Optional.of(Tuple.of(autoItemList, autoRelationList));
    }

    /**
     * One relation per source detail, linking its item and bill id to the merged entity under the
     * batch.
     */
    private List<OrdAutoSalesbillItemRalationEntity> renderRelationEntity(Long batchNo,
            OrdSalesbillItemEntity autoItemEntity, List<OrdSalesbillDetailVO> originItemList) {
        return originItemList.stream()
                .map(r -> autoBillConverter
                        .convert(
                                r.getOrdSalesbillItemVO(),
                                r.getOrdSalesbillVO().getSalesbillId(),
                                batchNo,
                                autoItemEntity))
                .collect(Collectors.toList());
    }

}
