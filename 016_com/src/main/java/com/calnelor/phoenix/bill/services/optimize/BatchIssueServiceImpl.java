/*
 * Turns selected sales-bill items into engine headers with attached details, checks and locks
 * them, runs the merge rules through the rule engine and converts the engine output into invoice
 * split groups or a receipt response. The public entry points build their headers inside a
 * supplier and hand it, with a parse function, to executeSync. batchIssueByEngine can instead hand
 * a large selection to executeAsync on an executor; that path uploads the request, records a merge
 * request and lets consumerEnginedResult issue the engine's results later. Both execute paths run
 * the same order of steps: build, checkHeaders, extendCheck, recalculate, tryLockHeaders, rule
 * lookup, then the engine. On every exit they clear the transmittable user context and release the
 * Redis lock.
 */
package com.calnelor.phoenix.bill.services.optimize;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.bizorder.common.PricingMethod;
import com.calnelor.bizorder.data.settings.RuleQuery;
import com.calnelor.phoenix.bill.client.api.adapter.model.OrdAutoSalesbillEntity;
import com.calnelor.phoenix.bill.client.api.adapter.model.SplitGroup;
import com.calnelor.phoenix.bill.client.enums.BillMergeType;
import com.calnelor.phoenix.bill.client.model.MakeOutInvoiceResponse;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO;
import com.calnelor.phoenix.bill.component.RedisLockHolder;
import com.calnelor.phoenix.bill.component.RedisLockModel;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.BatchIssueSpecialChecksConfig;
import com.calnelor.phoenix.bill.configuration.BizOrderProperties;
import com.calnelor.phoenix.bill.configuration.IssueMaxLimitProperties;
import com.calnelor.phoenix.bill.converters.BillMapper;
import com.calnelor.phoenix.bill.converters.BizorderMappingConverter;
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping;
import com.calnelor.phoenix.bill.core.constants.MinioConstant;
import com.calnelor.phoenix.bill.core.enums.ItemTypeCode;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.client.enums.SplitType;
import com.calnelor.phoenix.bill.core.enums.TaxInvoiceSource;
import com.calnelor.phoenix.bill.core.tools.SendMsgOssTools;
import com.calnelor.phoenix.bill.core.tools.TaxCodeTools;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.models.receipt.BatchIssueRequest;
import com.calnelor.phoenix.bill.models.receipt.BatchIssueResult;
import com.calnelor.phoenix.bill.models.receipt.ReceiptBillItemBean;
import com.calnelor.phoenix.bill.models.receipt.ReceiptBillMainBean;
import com.calnelor.phoenix.bill.models.receipt.ReceiptBillsBean;
import com.calnelor.phoenix.bill.models.receipt.ReceiptResponse;
import com.calnelor.phoenix.bill.models.receipt.ReceiptResult;
import com.calnelor.phoenix.bill.models.receipt.ReceiptResultMergeRelation;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillAutoMergeRequestEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.AutoBillService;
import com.calnelor.phoenix.bill.services.BillOperationService;
import com.calnelor.phoenix.bill.services.BillQueryService;
import com.calnelor.phoenix.bill.services.adapter.common.AdapterTemplateHelper;
import com.calnelor.phoenix.bill.services.adapter.common.FieldMapping;
import com.calnelor.phoenix.bill.services.adapter.common.TransmittableUserInfoHolder;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMergeRequestDataService;
import com.calnelor.phoenix.bill.services.engine.common.CalculateUtil;
import com.calnelor.phoenix.bill.services.engine.common.EngineService;
import com.calnelor.phoenix.bill.services.engine.common.FormulaValidate;
import com.calnelor.phoenix.bill.services.engine.common.UtilsKt;
import com.calnelor.phoenix.bill.services.engine.model.BizorderDetail;
import com.calnelor.phoenix.bill.services.engine.model.BizorderHeader;
import com.calnelor.phoenix.bill.services.engine.model.BizorderMapping;
import com.calnelor.phoenix.bill.services.engine.model.BizorderMappingResult;
import com.calnelor.phoenix.bill.services.engine.model.RuleResult;
import com.calnelor.phoenix.bill.services.engine.model.RuleRunRequest;
import com.calnelor.phoenix.bill.services.manager.MessageHelper;
import com.calnelor.phoenix.bill.services.manager.SalesbillDbManager;
import com.calnelor.phoenix.bill.services.manager.SalesbillItemAssociationManager;
import com.calnelor.phoenix.bill.services.openv2.BillDetailQueryService;
import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.phoenix.esutils.bean.SearchSort;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.config.client.parse.BaseRuleBean;
import com.calnelor.seller.config.client.parse.impl.InvoiceSplitParser;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.geewit.web.utils.JsonUtils;
import io.vavr.Function2;
import io.vavr.control.Either;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.wicp.tams.common.Conf;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.util.Asserts;
import org.mapstruct.factory.Mappers;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;

/**
 * Spring service that implements both the synchronous and asynchronous batch issuing flows; apart
 * from the injected collaborators it holds no per-request state, and the static function fields
 * are stateless converters and amount reducers.
 */
@Service
public class BatchIssueServiceImpl implements BatchIssueService {

    private static final Logger log = LoggerFactory.getLogger(BatchIssueServiceImpl.class);

    /**
     * Field-injected executor that runs the asynchronous issuing path, so that batchIssueByEngine
     * can return a serial number before the engine work finishes.
     */
    @Autowired
    @Qualifier("DefaultAsync")
    private ExecutorService defaultExecutor;

    /**
     * Carries the user to code that reads the transmittable holder; it is filled before the rule
     * list query and cleared in the finally blocks of both execute paths.
     */
    private final TransmittableUserInfoHolder transmittableUserInfoHolder;

    private final LocalConfigMetadataCacheManager metadataCacheManager;

    private final SalesbillItemAssociationManager associationManager;

    private final BatchIssueSpecialChecksConfig specialChecksConfig;

    private final IssueMaxLimitProperties issueMaxLimitProperties;

    private final UserInfoHolder<UserInfo> userInfoHolder;

    private final BillOperationService operationService;

    private final InvoiceSplitParser invoiceSplitParser;

    private final AdapterTemplateHelper templateHelper;

    private final BillQueryService billQueryService;

    private final RedisLockHolder redisLockHolder;

    private final AutoBillService autoBillService;

    private final SalesbillDbManager dbManager;

    private final EngineService engineService;

    private final MessageHelper messageHelper;

    private final TaxCodeTools taxCodeTools;

    private final IDGenerator idGenerator;

    /**
     * Injected lazily because this bean depends on itself; buildBizorder calls queryItems through
     * this reference instead of this, so the call goes through the container-managed bean rather
     * than a plain self call.
     */
    private final BatchIssueService batchIssueService;

    private final AdapterToBizorderProperties adapterToBizorderProperties;

    private final BizOrderMergeRequestDataService bizOrderMergeRequestDataService;

    private final SendMsgOssTools sendMsgOssTools;

    /**
     * 明细查询service
     */
    private final BillDetailQueryService billDetailQueryService;

    private final BizOrderProperties bizOrderProperties;

    /**
     * Stateless MapStruct mappers shared by every call, which is why they are static.
     */
    private final static BizorderMappingConverter mappingConverter = Mappers.getMapper(BizorderMappingConverter.class);

    private final static BillMapper billMapper = Mappers.getMapper(BillMapper.class);

    private final static SalesBillItemMapping itemMapper = Mappers.getMapper(SalesBillItemMapping.class);

    /**
     * Default maximum number of items per issue, used by upperboundSize when the tenant has no
     * "limit" entry.
     */
    private final static Long MAX_SIZE = 10000L;

    /**
     * Key read from a tenant's limit map to get that tenant's maximum item count.
     */
    private final static String UPPERBOUND_SIZE = "limit";

    /**
     * Key read from a tenant's limit map to get the item count from which issuing goes
     * asynchronous.
     */
    private final static String ASYNC_SIZE = "asyncLimit";

    /**
     * Rounding tolerance handed to FormulaValidate.all when each detail's amount formulas are
     * checked.
     */
    private final static BigDecimal DIFFERENCE = new BigDecimal("0.01");

    /**
     * Only these two fields are fetched from the search index, because queryItems needs nothing
     * but item ids and then reloads full rows from the database.
     */
    private final static List<String> ITEM_FIELDS = Lists.newArrayList("salesbillItemId", "salesbillId");

    /**
     * Collects the distinct parent bill ids of a list of items, so each main bill is queried once
     * even when it has many items.
     */
    private final static Function<List<OrdSalesbillItemEntity>, List<Long>> MAIN_IDS = items -> items.stream().
            map(OrdSalesbillItemEntity::getSalesbillId).distinct().collect(Collectors.toList());

    /**
     * Keeps the search order and does not deduplicate, because queryItems uses the last id of the
     * list as the cursor for the next page.
     */
    private final static Function<List<OrdSalesbillDetailVO>, List<Long>> ITEM_IDS = items -> items.stream().
            map(detail -> detail.getOrdSalesbillItemVO().getSalesbillItemId()).collect(Collectors.toList());

    private final static Function<List<BizorderHeader>, List<Long>> HEADER_IDS = items -> items.stream().
            map(BizorderHeader::getId).collect(Collectors.toList());

    private final static Function<List<BizorderDetail>, List<Long>> DETAIL_IDS = items -> items.stream().
            map(BizorderDetail::getId).collect(Collectors.toList());

    /**
     * Converts item entities to engine details; the price method decides whether the details carry
     * prices with or without tax.
     */
    private final static Function2<List<OrdSalesbillItemEntity>, PriceMethodTypeEnum, List<BizorderDetail>> MAP_TO_DETAIL =
            (items, priceMethod) -> items.stream().map(i -> UtilsKt.toBizorderDetail(i, priceMethod)).collect(Collectors.toList());

    private final static Function<List<OrdSalesbillEntity>, List<BizorderHeader>> MAP_TO_HEADER =
            mains -> mains.stream().map(UtilsKt::toBizorderHeader).collect(Collectors.toList());

    private final static Function<List<BizorderHeader>, List<ReceiptBillMainBean>> MAP_TO_RECEIPT_MAIN =
            mains -> mains.stream().map(UtilsKt::toReceiptBillEntity).collect(Collectors.toList());

    private final static Function2<List<BizorderDetail>, PriceMethodTypeEnum, List<ReceiptBillItemBean>> MAP_TO_RECEIPT_ITEM =
            (items, priceMethod) -> items.stream().map(i -> UtilsKt.toReceiptItem(i, priceMethod)).collect(Collectors.toList());

    private final static Function2<List<BizorderDetail>, PriceMethodTypeEnum, List<OrdSalesbillItemEntity>> MAP_TO_ITEM =
            (details, pricingMethod) -> details.stream().map(detail -> UtilsKt.toSalesbillItemEntity(detail, pricingMethod))
            .collect(Collectors.toList());

    private final static Function<BizorderHeader, OrdAutoSalesbillEntity> MAP_TO_MAIN = UtilsKt::toAutoBill;

    /**
     * A null mapping list becomes an empty relation list, which parseByPlat reads as "this header
     * was not merged".
     */
    private final static Function2<List<BizorderMapping>, Long, List<OrdAutoSalesbillItemRalationEntity>> MAP_TO_RELATION =
            (mappings, batchNo) -> Optional.ofNullable(mappings).map(m -> mappingConverter.toRelations(mappings, batchNo)).orElse(emptyList());

    /**
     * Pairs every detail with a VO of the same auto bill, and takes the price method from the auto
     * bill rather than from the detail.
     */
    private final static Function2<OrdAutoSalesbillEntity, List<BizorderDetail>, List<OrdSalesbillDetailVO>> MAP_TO_DETAIL_VOS =
            (autoBill, details) -> details.stream().map(detail -> new OrdSalesbillDetailVO(billMapper.converterToVo(autoBill),
                    UtilsKt.toItemVo(detail, PriceMethodTypeEnum.fromValue(autoBill.getPriceMethod().intValue())))).collect(Collectors.toList());

    /**
     * Indexes mappings by the id of the new header they produced; a null input gives an empty map,
     * so every lookup by header id then returns null.
     */
    private final static Function<List<BizorderMapping>, Map<Long, List<BizorderMapping>>> GROUP_MAPPING =
            mappings -> Optional.ofNullable(mappings).map(m -> m.stream().collect(Collectors.groupingBy(BizorderMapping::getNewBizorderId)))
                    .orElse(Maps.newHashMap());

    /**
     * Groups items by the key the function extracts; used with the parent bill id so that each
     * header can pick up its own items.
     */
    private <T> Map<T, List<OrdSalesbillItemEntity>> GROUP_ITEM(List<OrdSalesbillItemEntity> items, Function<OrdSalesbillItemEntity, T> function) {
        return items.stream().collect(Collectors.groupingBy(function));
    }

    /**
     * Remaining uninvoiced amount of a header: excluding-tax headers use the net amount with its
     * frozen, issued and discount values, and all others use the gross set.
     */
    private final static Function<BizorderHeader, BigDecimal> HEADER_NET_AMOUNT =
            h -> h.getPricingMethodEnum() == PricingMethod.PRICE_EXCLUDING_TAX ?
                    CalculateUtil.subtract(h.getNetAmount(), h.getFrozenNetAmount(), h.getIssuedNetAmount(), h.getNetDiscount()) :
                    CalculateUtil.subtract(h.getGrossAmount(), h.getFrozenGrossAmount(), h.getIssuedGrossAmount(), h.getGrossDiscount());

    /**
     * Remaining amount of one detail, taken from the net fields for excluding-tax pricing and from
     * the gross fields otherwise, with excluded and included discounts, issued and frozen amounts
     * passed to CalculateUtil.subtract.
     */
    private final static Function2<BizorderDetail, PricingMethod, BigDecimal> DETAIL_NET_AMOUNT =
            (detail, pricingMethod) -> pricingMethod == PricingMethod.PRICE_EXCLUDING_TAX ?
                    CalculateUtil.subtract(detail.getNetAmount(), detail.getNetExcludedDiscount(), detail.getNetIncludedDiscount(),
                            detail.getIssuedNetAmount(), detail.getFrozenNetAmount()) :
                    CalculateUtil.subtract(detail.getGrossAmount(), detail.getGrossExcludedDiscount(), detail.getGrossIncludedDiscount(),
                            detail.getIssuedGrossAmount(), detail.getFrozenGrossAmount());

    /**
     * Sums the remaining amounts of the details; an empty list gives zero, so JISSBON's
     * comparisons against zero still work for empty tag groups.
     */
    private final static Function2<List<BizorderDetail>, PricingMethod, BigDecimal> DETAILS_NET_AMOUNT =
            (details, pricingMethod) -> details.stream().map(i -> DETAIL_NET_AMOUNT.apply(i, pricingMethod)).reduce(BigDecimal::add)
                    .orElse(BigDecimal.ZERO);

    /**
     * Joins strings with the separator, for example "a","b" with "," gives "a,b"; an empty stream
     * gives null instead of an empty string.
     */
    private final static Function2<Stream<String>, String, String> REDUCE_STRING =
            (strings, separator) -> strings.reduce((x, y) -> x + separator + y).orElse(null);

    /**
     * Sums detail remaining amounts the same way as DETAILS_NET_AMOUNT; validate compares this sum
     * with the header's remaining amount.
     */
    private final static Function2<List<BizorderDetail>, PricingMethod, BigDecimal> REDUCE_DETAIL_AMOUNT = (details, pricingMethod) ->
            details.stream().map(i -> DETAIL_NET_AMOUNT.apply(i, pricingMethod)).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);

    public BatchIssueServiceImpl(TransmittableUserInfoHolder transmittableUserInfoHolder,
                                 LocalConfigMetadataCacheManager metadataCacheManager,
                                 BatchIssueSpecialChecksConfig specialChecksConfig,
                                 BillQueryService billQueryService,
                                 IssueMaxLimitProperties issueMaxLimitProperties,
                                 SalesbillItemAssociationManager associationManager,
                                 BillOperationService operationService,
                                 UserInfoHolder<UserInfo> userInfoHolder,
                                 AdapterTemplateHelper templateHelper,
                                 AutoBillService autoBillService,
                                 SalesbillDbManager dbManager,
                                 TaxCodeTools taxCodeTools,
                                 RedisLockHolder redisLockHolder,
                                 EngineService engineService,
                                 InvoiceSplitParser invoiceSplitParser,
                                 MessageHelper messageHelper,
                                 IDGenerator idGenerator,
                                 @Lazy BatchIssueService batchIssueService,
                                 AdapterToBizorderProperties adapterToBizorderProperties,
                                 BizOrderMergeRequestDataService bizOrderMergeRequestDataService,
                                 SendMsgOssTools sendMsgOssTools,
                                 BillDetailQueryService billDetailQueryService,
                                 BizOrderProperties bizOrderProperties) {
        this.transmittableUserInfoHolder = transmittableUserInfoHolder;
        this.specialChecksConfig = specialChecksConfig;
        this.issueMaxLimitProperties = issueMaxLimitProperties;
        this.metadataCacheManager = metadataCacheManager;
        this.invoiceSplitParser = invoiceSplitParser;
        this.associationManager = associationManager;
        this.operationService = operationService;
        this.billQueryService = billQueryService;
        this.redisLockHolder = redisLockHolder;
        this.autoBillService = autoBillService;
        this.templateHelper = templateHelper;
        this.userInfoHolder = userInfoHolder;
        this.engineService = engineService;
        this.messageHelper = messageHelper;
        this.taxCodeTools = taxCodeTools;
        this.idGenerator = idGenerator;
        this.dbManager = dbManager;
        this.batchIssueService = batchIssueService;
        this.adapterToBizorderProperties = adapterToBizorderProperties;
        this.bizOrderMergeRequestDataService = bizOrderMergeRequestDataService;
        this.sendMsgOssTools = sendMsgOssTools;
        this.billDetailQueryService = billDetailQueryService;
        this.bizOrderProperties = bizOrderProperties;
    }

    /**
     * 批量组合合并合并
     */
    @Override
    public Either<String, BatchIssueResult> batchIssueByEngine(BatchIssueRequest batchIssueRequest) {

        // Entry point for issuing a search selection; a missing user context fails the assertion
        // with an IllegalStateException before any query runs.
        UserInfo userInfo = userInfoHolder.get();

        Asserts.check(Objects.nonNull(userInfo), "用户上下文信息不能为空.");

        SearchModel searchModel = batchIssueRequest.getSearchModel();

        // The sort is read before counting and set back afterwards, so whatever the count call
        // does to the model's sort does not reach the later item query.
        SearchSort sort = searchModel.getSort();

        Long itemTotal = billQueryService.getBillDetailCount(searchModel);

        String groupCode = userInfo.getGroupCode();

        // Rejects the request when the matching item count is above the tenant limit; for example
        // a limit of 5000 and a count of 6000 returns a Left message that quotes 5000.
        if (upperboundSize(groupCode) < itemTotal) {
            return Either.left("一次开具明细数量不能超过" + upperboundSize(groupCode) + "条.");
        }

        searchModel.setSort(sort);

        Long asyncLimitSize = asyncLimitSize(groupCode);

        // Goes asynchronous only when the tenant has an "asyncLimit" entry and the count reaches
        // it: with asyncLimit 2000, a count of 2000 or more is asynchronous and 1999 runs
        // synchronously.
        if (asyncLimitSize != null && (itemTotal >= asyncLimitSize)) {

            // The serial number is generated here so it can be returned at once and also travel
            // with the engine request as its serial number.
            long serialNo = idGenerator.nextId();

            // The user is captured in the lambda because executeAsync puts it into the holder on
            // the executor thread; the Response that async returns is discarded here.
            defaultExecutor.execute(() -> async(searchModel, userInfo, serialNo));

            // Returns at once with the serial number, the asynchronous flag set and no split
            // groups, since the groups only exist after the engine result is consumed.
            return Either.right(new BatchIssueResult(String.valueOf(serialNo), true, Lists.newArrayList()));

        } else {

            return sync(searchModel, userInfo);
        }
    }

    @Override
    public Either<String, BatchIssueResult> autoIssueByEngine(List<OrdSalesbillDetailVO> detailVos, String taxInvoiceSource) {

        // Builds headers from the given detail VOs, optionally overriding their invoicing source,
        // and parses the engine output into split groups under the current user's group id.
        final Either<String, List<SplitGroup>> either = executeSync(() -> buildBizorder(detailVos, taxInvoiceSource),
                this::parseByPlat, userInfoHolder.get().getGroupId());

        if (either.isLeft()) {
            return Either.left(either.getLeft());
        }

        return Either.right(new BatchIssueResult(null, false, either.get()));
    }

    /**
     * 接受引擎算完的结果,并执行开票
     * 异步合并完成的结果消费
     */
    @Override
    public void consumerEnginedResult(List<RuleResult> resultList) {

        // Consumes engine results from the asynchronous path; an empty result list fails the
        // assertion at once.
        Asserts.check(!isEmpty(resultList), "合并结果为空.");

        // parseByPlat also persists the auto bills, items and relations for merged groups before
        // any invoice is made out.
        List<SplitGroup> splitGroups = parseByPlat(resultList);

        List<Long> failBatch = Lists.newArrayList();

        List<String> failInfos = Lists.newArrayList();

        List<String> sucTaskId = Lists.newArrayList();

        // Each split group is issued on its own, and exceptions are caught per group, so one
        // failing group does not stop the rest.
        for (SplitGroup splitGroup : splitGroups) {

            try {
                MakeOutInvoiceResponse res = operationService.processMakeOutInvoice(Collections.singletonList(splitGroup), null,
                        null, null, userInfoHolder.get(), SplitType.AUTO.value(), null);

                // A Fail code counts as a failure; any other code is treated as success and its
                // task id is kept for polling.
                if (res.getCode().equals(Response.Fail)) {
                    failBatch.add(splitGroup.getBatchNo());
                    failInfos.add(res.getMessage());
                } else {
                    sucTaskId.add(res.getResult().getTaskId());
                }
            } catch (Exception e) {
                e.printStackTrace();
                failBatch.add(splitGroup.getBatchNo());
                failInfos.add(e.getMessage());
            }
        }

        if (!CollectionUtils.isEmpty(failInfos)) {

            // All failure messages are joined with commas and cut to 1500 characters so the
            // notification stays bounded.
            String failString = StringUtils.substring(REDUCE_STRING.apply(failInfos.stream(), ","), 0, 1500);

            // At most 20 failed batch numbers are listed in the notification; the remaining ones
            // are not named.
            String batchString = REDUCE_STRING.apply(failBatch.stream().limit(20).map(String::valueOf), ",");

            messageHelper.sendMessageMiddle(userInfoHolder.get(), "自动合并拆票通知",
                    String.format("自动组合合并拆票失败:%s, 失败原因:[%s]", batchString, failString), null);

        }

        if (!CollectionUtils.isEmpty(sucTaskId)) {

            // Polls the asynchronous results of the successfully submitted tasks.
            redisLockHolder.polingAsyncResult(sucTaskId);

        }
    }

    @Override
    public ReceiptResponse antMergeByEngine(List<OrdSalesbillEntity> mains, List<OrdSalesbillItemEntity> items) {

        Supplier<List<BizorderHeader>> supplier = () -> {

            List<BizorderHeader> headers = MAP_TO_HEADER.apply(mains);

            Map<Long, List<OrdSalesbillItemEntity>> collect = items.stream().collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));

            for (BizorderHeader header : headers) {
                // A main with no matching items gives null here, which the detail mapping streams,
                // so every main passed in needs at least one item.
                List<OrdSalesbillItemEntity> entities = collect.get(header.getId());
                header.setDetails(MAP_TO_DETAIL.apply(entities, priceMethod(header.getPricingMethod())));
            }

            return headers;
        };

        // The shared synchronous path runs here with parseByAnt as the parse function.
        Either<String, ReceiptResponse> either = executeSync(supplier, this::parseByAnt, 0L);

        if (either.isLeft()) {
            ReceiptResponse receiptResponse = new ReceiptResponse();
            // Any failure in the pipeline becomes a response with code RECEIPT001 and the error
            // message; success returns parseByAnt's RECEIPT000 response.
            receiptResponse.setCode("RECEIPT001");
            receiptResponse.setMessage(either.getLeft());
            return receiptResponse;
        }

        return either.get();
    }

    /**
     * The group id is checked with requireNonNull while the arguments are evaluated, so a missing
     * group id throws to the caller instead of becoming a Left.
     */
    private Either<String, BatchIssueResult> sync(SearchModel searchModel, UserInfo userInfo) {

        final Either<String, List<SplitGroup>> either = executeSync(() -> buildBizorder(searchModel), this::parseByPlat,
                requireNonNull(userInfo.getGroupId()));

        if (either.isLeft()) {
            return Either.left(either.getLeft());
        }

        return Either.right(new BatchIssueResult(null, false, either.get()));
    }

    private Response<String> async(SearchModel searchModel, UserInfo userInfo, Long serialNo) {

        // The user is checked for null before executeAsync runs, so a missing user throws on the
        // executor thread rather than producing a failed Response.
        final Response<String> result = executeAsync(() -> buildBizorder(searchModel), requireNonNull(userInfo), serialNo);

        if (Response.Fail.equals(result.getCode())) {

            userInfo.setUserId(userInfo.getUserId());

            userInfo.setGroupId(userInfo.getGroupId());

            // On failure the user is told through an internal message, because no caller is still
            // waiting for the asynchronous result; the serial number identifies the task.
            String message = String.format("自动组合合并请求发送失败:%s, taskId:[%s]", result.getMessage(), serialNo);

            messageHelper.sendMessageMiddle(userInfo, "自动合并拆票通知", message, null);
        }

        return result;
    }

    /**
     * Runs the whole synchronous pipeline; any exception along the way becomes a Left with its
     * message, and the parse function's result becomes the Right.
     */
    private <R> Either<String, R> executeSync(Supplier<List<BizorderHeader>> data, Function<List<RuleResult>, R> parseFunction, Long groupId) {

        try {

            String tail = " 同步处理耗时";

            StopWatch stopWatch = new StopWatch();

            stopWatch.start("模式-b 数据构建" + tail);

            // Building the data inside the try means query or conversion failures also end as a
            // Left.
            final List<BizorderHeader> headers = data.get();

            stopWatch.stop();

            stopWatch.start("模式-b 数据校验耗" + tail);

            // Fails on an empty header list, so the later headers.get(0) calls always have an
            // element.
            checkHeaders(headers);

            // The special-check configuration is chosen from the first header's schema id and the
            // given group id.
            extendCheck(groupId, headers);

            stopWatch.stop();

            stopWatch.start("模式-b 重算主信息金额耗" + tail);

            // Runs after validation on purpose: validation compares the stored header amounts,
            // while recalculate overwrites them with sums of the details and zeroes issued and
            // frozen values before the engine sees them.
            recalculate(headers);

            stopWatch.stop();

            stopWatch.start("锁耗时，主信息数量:" + headers.size() + tail);

            final List<Long> headerIds = HEADER_IDS.apply(headers);

            // Fails with an IllegalStateException when another operation holds any of these
            // headers, which the catch turns into a Left.
            tryLockHeaders(headerIds);

            stopWatch.stop();

            UserInfo userInfo = userInfoHolder.get();

            RuleQuery ruleQuery = new RuleQuery();

            ruleQuery.setEnabled(true);

            ruleQuery.setAutoRun(true);

            // Only enabled, auto-run rules of the first header's schema are requested, so the
            // headers are expected to share one schema.
            ruleQuery.setBizorderSchemaId(headers.get(0).getBizorderSchemaId());

            // The user is put into the transmittable holder before the rule query, and the finally
            // block clears it again.
            transmittableUserInfoHolder.put(userInfo);

            final List<Long> ruleIds = templateHelper.queryRuleList(ruleQuery);

            final R result = ruleRunByEngineSync(parseFunction, ruleIds, headers);

            return Either.right(result);

        } catch (Exception e) {
            e.printStackTrace();
            return Either.left(e.getMessage());
        } finally {
            transmittableUserInfoHolder.clearContext();
            // Runs on every exit, including failures before tryLockHeaders was reached.
            redisLockHolder.unLock();
        }
    }

    /**
     * Same pipeline as executeSync but on an executor thread, ending with an asynchronous engine
     * submission instead of parsing results.
     */
    private Response<String> executeAsync(Supplier<List<BizorderHeader>> data, UserInfo userInfo, Long serialNo) {

        // The holder's current user is saved so the finally block can put it back after the
        // request user has been swapped in.
        UserInfo originUserInfo = userInfoHolder.get();

        try {

            // The request user is put into the holder because later steps such as validate and
            // ruleRunByEngineSync read userInfoHolder.get().
            userInfoHolder.put(userInfo);

            transmittableUserInfoHolder.put(userInfo);

            String tail = " 异步处理耗时";

            StopWatch stopWatch = new StopWatch();

            stopWatch.start("模式-b 数据构建" + tail);

            final List<BizorderHeader> headers = data.get();

            stopWatch.stop();

            stopWatch.start("模式-b 数据校验耗" + tail);

            checkHeaders(headers);

            // Unlike the synchronous path, the group id is taken from the captured user rather
            // than passed in.
            extendCheck(userInfo.getGroupId(), headers);

            stopWatch.stop();

            stopWatch.start("模式-b 重算主信息金额耗" + tail);

            recalculate(headers);

            stopWatch.stop();

            stopWatch.start("锁耗时，主信息数量:" + headers.size() + tail);

            List<Long> headerIds = HEADER_IDS.apply(headers);

            tryLockHeaders(headerIds);

            stopWatch.stop();

            stopWatch.prettyPrint();

            RuleQuery ruleQuery = new RuleQuery();

            ruleQuery.setEnabled(true);

            ruleQuery.setAutoRun(true);

            ruleQuery.setBizorderSchemaId(headers.get(0).getBizorderSchemaId());

            final List<Long> ruleIds = templateHelper.queryRuleList(ruleQuery);

            // Returns the engine's submission response; the Redis lock is released in the finally
            // block right after submission, while the items stay locked in the database through
            // lockItem.
            return ruleRunByengineAsync(ruleIds, headers, userInfo, serialNo);

        } catch (Exception e) {
            e.printStackTrace();
            // Failures are reported as a failed Response rather than thrown, and async turns that
            // into a message to the user.
            return Response.failed(e.getMessage());
        } finally {
            // Puts back the user that was in the holder before this call.
            userInfoHolder.put(originUserInfo);
            transmittableUserInfoHolder.clearContext();
            redisLockHolder.unLock();
        }
    }

    /**
     * Runs the rules synchronously and applies the parse function to the engine's results.
     */
    private <R> R ruleRunByEngineSync(Function<List<RuleResult>, R> parseFunction, List<Long> ruleIds, List<BizorderHeader> headers) {

        StopWatch stopWatch = new StopWatch();

        stopWatch.start("运行规则耗 同步调用规则引擎");

        List<RuleResult> results;

        // With no rules the headers pass through unchanged in one result that has no mapping
        // result; parseByPlat then treats every header as unmerged (merge type NONE) and
        // parseByAnt emits no merge relations.
        if (CollectionUtils.isEmpty(ruleIds)) {
            RuleResult ruleResult = new RuleResult();
            ruleResult.setList(headers);
            results = Lists.newArrayList(ruleResult);
        } else {
            results = engineService.runRules(headers, ruleIds, Maps.newHashMap(), userInfoHolder.get().getUserId());
        }
        stopWatch.stop();

        stopWatch.start("解析数据耗时 同步调用规则引擎");
        R result = parseFunction.apply(results);
        stopWatch.stop();

        log.info("同步调用引擎组合合并操作总耗时:{}", stopWatch.prettyPrint());

        return result;
    }

    /**
     * Submits the headers to the engine asynchronously; unlike the synchronous path, an empty rule
     * list is rejected here.
     */
    private Response<String> ruleRunByengineAsync(List<Long> ruleIds, List<BizorderHeader> headers, UserInfo userInfo, Long serialNo) {

        Asserts.check(!isEmpty(ruleIds), "处理异常,异常原因: 合并规则为空.");

        StopWatch stopWatch = new StopWatch();

        // Collects the ids of every detail of every header so they can be marked as locked in the
        // database before the engine is called.
        List<Long> itemIds = headers.stream().flatMap(h -> DETAIL_IDS.apply(h.getDetails()).stream()).collect(Collectors.toList());

        stopWatch.start("明细锁标识耗时");
        dbManager.lockItem(itemIds, userInfo.getGroupId());

        // The locked item ids are recorded as a log point so the locked set can be traced later.
        LogContext.setLogPoint("asyncLockedItemIds", JsonUtils.toJson(itemIds));
        stopWatch.stop();

        stopWatch.start("发送消息队列耗时");
        Map<String, Object> properties = Maps.newHashMap();

        // Tenant and user identity travel as string properties so the consumer of the engine
        // result can act for that user.
        properties.put("tenantId", String.valueOf(userInfo.getGroupId()));

        properties.put("userId", String.valueOf(userInfo.getUserId()));
        properties.put("userName", userInfo.getUserName());

        RuleRunRequest ruleRunRequest = new RuleRunRequest(null, null, null, null, headers, ruleIds,
                userInfo.getUserId(), properties, String.valueOf(serialNo));

        //上传至Oss
        final String ossKey = uploadOss(com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(ruleRunRequest));

        Response<String> asyncResponse = engineService.runRulesAsync(ossKey, String.valueOf(serialNo));

        // Both a non-OK code and a blank task id fail the assertion, and executeAsync turns that
        // into a failed Response.
        Asserts.check(asyncResponse.getCode().equals(Response.OK), "调用引擎runRulesAsync接口异常");
        Asserts.check(StringUtils.isNotBlank(asyncResponse.getResult()), "调用引擎runRulesAsync返回流水号为空");
        String taskId = asyncResponse.getResult();

        // 拼接合并单据不同的合并单据号
        List<String> orderNoList = headers.stream().map(BizorderHeader::getBizorderNumber).distinct().collect(Collectors.toList());
        StringBuilder strFormat = new StringBuilder();
        orderNoList.forEach(r -> strFormat.append(r).append(" "));
        OrdSalesbillAutoMergeRequestEntity mergeRequestEntity = buildMergeRequestEntity(idGenerator.nextId(),
                taskId, ossKey, strFormat.toString(), userInfo.getGroupId(),
                userInfo.getUserId(), userInfo.getUserName());
        // 插入合并请求记录
        bizOrderMergeRequestDataService.insert(mergeRequestEntity);

        stopWatch.stop();

        log.info("异步调用引擎组合合并操作总耗时:{}", stopWatch.prettyPrint());

        return asyncResponse;
    }

    /**
     * Applies a tenant-specific check when the configuration names one for this group and schema.
     */
    private void extendCheck(Long groupId, List<BizorderHeader> headers) {

        BizorderHeader header = headers.get(0);

        String checksEnum = getChecksEnum(groupId, header.getBizorderSchemaId());

        // No configured check means no extra validation.
        if (isEmpty(checksEnum)) {
            return;
        }

        // Only "JISSBON" has a check here; any other configured value passes without extra
        // validation.
        switch (checksEnum) {
            case "JISSBON":
                JISSBON(headers);
                break;
            default:
                break;
        }
    }

    /**
     * Enforces the combination rules between detail tags; every failure is an assertion or
     * argument exception, which the caller turns into an error result.
     */
    private void JISSBON(List<BizorderHeader> headers) {

        // Any detail with an empty tag fails the whole batch before grouping begins.
        boolean anyMatch = headers.stream().anyMatch(h -> h.getDetails().stream().anyMatch(i -> isEmpty(i.getItemCustomTag())));

        Asserts.check(!anyMatch, "处理异常,明细标识为空.");

        // Headers are grouped by pricing method and each group is checked on its own, with its
        // amounts computed under that method.
        Map<PricingMethod, List<BizorderHeader>> pricingMethodMap = headers.stream().collect(Collectors.groupingBy(BizorderHeader::getPricingMethodEnum));

        pricingMethodMap.forEach((k, v) -> {

            List<BizorderDetail> si = Lists.newArrayList();

            List<BizorderDetail> ri = Lists.newArrayList();

            List<BizorderDetail> aj = Lists.newArrayList();

            List<BizorderDetail> pg = Lists.newArrayList();

            // Sorts every detail by tag into si (SI), ri (RI), aj (PA or MA) and pg (PG); any
            // other tag throws IllegalArgumentException.
            v.forEach(h -> {
                h.getDetails().forEach(d -> {
                    Asserts.check(!isEmpty(d.getItemCustomTag()), "处理异常,明细标识为空.");
                    switch (d.getItemCustomTag()) {
                        case "SI":
                            si.add(d);
                            break;
                        case "RI":
                            ri.add(d);
                            break;
                        case "PA":
                        case "MA":
                            aj.add(d);
                            break;
                        case "PG":
                            pg.add(d);
                            break;
                        default:
                            throw new IllegalArgumentException("租户特殊标识内容异常.请检查特殊内容类型.");
                    }
                });

            });

            // Without SI details, RI may only appear when there are no PG and no PA/MA details,
            // and PA/MA details are never allowed; for example a batch of only PA details fails
            // the second assertion.
            if (si.isEmpty()) {
                Asserts.check(ri.isEmpty() || pg.isEmpty() && aj.isEmpty(), "退货单,不允许与折扣单或赠品单进行合并.");
                Asserts.check(aj.isEmpty(), "调整单,不允许单独或与折扣单一起进行合并.");
            }

            BigDecimal adjustAmount = DETAILS_NET_AMOUNT.apply(aj, k);

            // The PA/MA details must sum to zero or less; an empty aj list sums to zero and
            // passes.
            Asserts.check(adjustAmount.compareTo(BigDecimal.ZERO) <= 0, "正负折扣单合并金额不允许大于0.");

            // PG details must sum to exactly zero when SI details are present, and to more than
            // zero when they are not.
            if (!pg.isEmpty()) {

                BigDecimal pgAmount = DETAILS_NET_AMOUNT.apply(pg, k);

                if (!si.isEmpty()) {

                    Asserts.check(pgAmount.compareTo(BigDecimal.ZERO) == 0, "处理失败。合并的业务单存在赠品金额异常，赠品的含税金额需要等于价外折扣金额，请重新选择业务单.");

                } else {

                    Asserts.check(pgAmount.compareTo(BigDecimal.ZERO) > 0, "处理失败,赠品单单独合并开票时,单据总金额需要大于0.");
                }

            }

            // With SI and PA/MA but no RI, their combined amount must be above zero; SI 100 with
            // PA -100 gives 0 and fails.
            if (!si.isEmpty() && ri.isEmpty() && !aj.isEmpty()) {

                BigDecimal totalAmount = DETAILS_NET_AMOUNT.apply(Stream.of(si, aj).flatMap(Collection::stream).collect(Collectors.toList()), k);

                Asserts.check(totalAmount.compareTo(BigDecimal.ZERO) > 0, "销售单据与折扣单合并后金额小于0，不允许合并.");
            }

            // With SI and RI or PA/MA, their combined amount must not be zero; SI 100 with RI -100
            // gives 0 and fails.
            if (!si.isEmpty() && (!ri.isEmpty() || !aj.isEmpty())) {

                BigDecimal totalAmount = DETAILS_NET_AMOUNT.apply(Stream.of(si, ri, aj).flatMap(Collection::stream).collect(Collectors.toList()), k);

                Asserts.check(totalAmount.compareTo(BigDecimal.ZERO) != 0, "销售单据与退货单据或折扣单合并后金额等于0，不允许合并.");
            }
        });
    }

    /**
     * Builds headers from a search: loads the items, loads their parent bills, converts both and
     * attaches each bill's items as its details.
     */
    private List<BizorderHeader> buildBizorder(SearchModel searchModel) {

        StopWatch stopWatch = new StopWatch();

        stopWatch.start("明细查询耗时");
        final List<OrdSalesbillItemEntity> items = batchIssueService.queryItems(searchModel);
        stopWatch.stop();

        // An empty search result gives an empty list, which checkHeaders then rejects.
        if (isEmpty(items)) {
            return emptyList();
        }

        stopWatch.start("主信息查询耗时");
        final List<Long> mainIds = MAIN_IDS.apply(items);
        final List<OrdSalesbillEntity> mains = dbManager.queryMainByIds(mainIds);
        stopWatch.stop();

        stopWatch.start("主信息转换耗时");
        // Mains come from the parent ids of the found items, so every header here has at least one
        // item to attach.
        final List<BizorderHeader> headers = MAP_TO_HEADER.apply(mains);
        stopWatch.stop();

        stopWatch.start("明细转换耗时");
        final Map<Long, List<OrdSalesbillItemEntity>> collect = GROUP_ITEM(items, OrdSalesbillItemEntity::getSalesbillId);

        for (BizorderHeader header : headers) {
            List<OrdSalesbillItemEntity> entities = collect.get(header.getId());
            header.setDetails(MAP_TO_DETAIL.apply(entities, priceMethod(header.getPricingMethod())));
        }

        stopWatch.stop();

        mains.clear();

        items.clear();

        collect.clear();

        log.info("查询构建新业务单结构耗时:{}", stopWatch.prettyPrint());

        return headers;
    }

    /**
     * Builds headers from detail VOs: the item ids are read from the VOs, and items and mains are
     * then reloaded from the database.
     */
    private List<BizorderHeader> buildBizorder(List<OrdSalesbillDetailVO> detailVos, String taxInvoiceSource) {

        List<Long> itemIds = detailVos.stream().map(d -> d.getOrdSalesbillItemVO().getSalesbillItemId()).collect(Collectors.toList());

        final List<OrdSalesbillItemEntity> items = dbManager.queryItemByIds(itemIds, Collections.singletonList(1));
        final List<Long> mainIds = MAIN_IDS.apply(items);
        final List<OrdSalesbillEntity> mains = dbManager.queryMainByIds(mainIds);

        StopWatch stopWatch = new StopWatch();

        stopWatch.start("主信息转换耗时");

        // When a source is given, it overrides the invoicing source of every main before
        // conversion, so the headers and the checks built on them see the new value.
        if (StringUtils.isNotEmpty(taxInvoiceSource)) {
            mains.forEach(m -> m.setTaxInvoiceSource(taxInvoiceSource));
        }

        final List<BizorderHeader> headers = MAP_TO_HEADER.apply(mains);
        stopWatch.stop();

        stopWatch.start("明细转换耗时");
        final Map<Long, List<OrdSalesbillItemEntity>> collect = GROUP_ITEM(items, OrdSalesbillItemEntity::getSalesbillId);

        for (BizorderHeader header : headers) {
            List<OrdSalesbillItemEntity> entities = collect.get(header.getId());
            header.setDetails(MAP_TO_DETAIL.apply(entities, priceMethod(header.getPricingMethod())));
        }

        stopWatch.stop();

        mains.clear();

        items.clear();

        collect.clear();

        log.info("自动开票构建新业务单结构耗时:{}", stopWatch.prettyPrint());

        return headers;
    }

    /**
     * Locks all headers in one Redis lock request tagged "batchIssue" with the current time.
     */
    private void tryLockHeaders(List<Long> headerIds) {

        RedisLockModel redisLockModel = new RedisLockModel();

        redisLockModel.setIds(headerIds);

        redisLockModel.setCurrentTimeMillis(System.currentTimeMillis());

        redisLockModel.setFunction("batchIssue");

        boolean lock = redisLockHolder.tryLock(redisLockModel);

        // A refused lock throws an IllegalStateException with a retry message.
        Asserts.check(lock, "数据锁失败,当前批次数据存在其他操作行为,请稍等之后在尝试操纵.");
    }

    /**
     * Checks headers before locking: non-empty input, per-detail and per-header validation, then a
     * check and update of existing batch numbers.
     */
    private void checkHeaders(List<BizorderHeader> headers) {

        StopWatch stopWatch = new StopWatch();

        Asserts.check(!isEmpty(headers), "获取开票数据失败.");

        stopWatch.start("数据校验耗时");

        validate(headers);

        stopWatch.stop();

        // Only positive batch numbers count, deduplicated; a header with null details throws
        // NullPointerException here.
        List<Long> batchNos = headers.stream().flatMap(i -> Objects.requireNonNull(i.getDetails()).stream()).
                filter(i -> Objects.nonNull(i.getBatchNo()) && i.getBatchNo() > 0).map(BizorderDetail::getBatchNo).
                distinct().collect(Collectors.toList());

        if (!isEmpty(batchNos)) {

            // When any batch number fails the association check, its message is thrown as an
            // IllegalArgumentException.
            Optional<String> optional = associationManager.billItemBatchNoCheck(batchNos);

            if (optional.isPresent()) {
                throw new IllegalArgumentException(optional.get());
            }

            // The tenant of the first header is used for the update of all batch numbers.
            Long tenantId = headers.get(0).getTenantId();

            dbManager.updateItemByBatchNo(batchNos, tenantId);
        }

        log.info("数据校验耗时:{}", stopWatch.prettyPrint());
    }

    /**
     * parse规则服务返回数据
     *
     * @param ruleResults
     */
    @Override
    public List<SplitGroup> parseByPlat(List<RuleResult> ruleResults) {

        // Parses engine results into split groups: unmerged headers point at their existing
        // details, while merged headers also yield auto bills, items and relations that are stored
        // together after the loop.
        Asserts.check(!isEmpty(ruleResults), "合并结果异常.");

        List<SplitGroup> splitGroups = Lists.newArrayList();

        List<OrdAutoSalesbillEntity> autoMains = Lists.newArrayList();

        List<OrdSalesbillItemEntity> items = Lists.newArrayList();

        List<OrdAutoSalesbillItemRalationEntity> relations = Lists.newArrayList();

        ruleResults.forEach(r -> {

            final BizorderMappingResult mappingResult = r.getMappingResult();
            final List<BizorderMapping> mappings = Objects.nonNull(mappingResult) ? mappingResult.getMappings() : emptyList();
            // Mappings are grouped by new header id so that each header below can find the
            // mappings that produced it.
            final Map<Long, List<BizorderMapping>> mappingGroup = GROUP_MAPPING.apply(mappings);

            for (BizorderHeader h : requireNonNull(r.getList())) {
                // Each header gets a new batch number, which is stamped on its detail VOs or on
                // its auto items and relations.
                final Long batchNo = idGenerator.nextId();
                final OrdAutoSalesbillEntity autoBill = MAP_TO_MAIN.apply(h);
                // A split rule is required for every header; when none is found the assertion
                // fails and nothing from this call is persisted.
                final BaseRuleBean splitRule = metadataCacheManager.getInvoiceSplitRule(billMapper.converterToVo(autoBill), invoiceSplitParser);
                Asserts.check(Objects.nonNull(splitRule), "拆票规则获取失败.");
                final SplitGroup.SplitGroupBuilder splitBuilder = SplitGroup.builder().batchNo(batchNo).ruleId(splitRule.getRuldId());
                final List<OrdAutoSalesbillItemRalationEntity> relationEntities = MAP_TO_RELATION.apply(mappingGroup.get(h.getId()), batchNo);

                // No relations means the header was not merged, so its own details are turned into
                // VOs and the group is marked NONE.
                if (isEmpty(relationEntities)) {
                    final List<OrdSalesbillDetailVO> detailVos = MAP_TO_DETAIL_VOS.apply(autoBill, h.getDetails());
                    detailVos.forEach(d -> d.getOrdSalesbillItemVO().setBatchNo(batchNo));
                    splitBuilder.mergeType(BillMergeType.NONE.value()).list(detailVos).salesBillId(autoBill.getSalesbillId());
                } else {
                    // For a merged header the source items and their bills are reloaded so the
                    // split group lists the source details.
                    List<Long> itemIds = relationEntities.stream().map(OrdAutoSalesbillItemRalationEntity::getOriginSalesBillItemId).collect(Collectors.toList());
                    List<OrdSalesbillItemEntity> itemEntities = dbManager.queryItemByIds(itemIds, emptyList());
                    List<OrdSalesbillEntity> mains = dbManager.queryMainByIds(MAIN_IDS.apply(itemEntities));
                    Map<Long, OrdSalesbillEntity> collect = mains.stream().collect(Collectors.toMap(OrdSalesbillEntity::getSalesbillId, v -> v));
                    List<OrdSalesbillDetailVO> detailVOS = itemEntities.stream().map(i ->
                            new OrdSalesbillDetailVO(billMapper.convertBillEntity2BillVO(collect.get(i.getSalesbillId())), itemMapper.mapToVo(i))).collect(Collectors.toList());
                    splitBuilder.mergeType(BillMergeType.AUTO_MERGE.value()).list(detailVOS).salesBillId(autoBill.getSalesbillId()).ordAutoSalesbillEntity(autoBill).build();
                    // Each relation gets the number of its source bill from the reloaded mains.
                    relationEntities.forEach(relation -> relation.setSalesBillNo(collect.get(relation.getOriginSalesBillId()).getSalesbillNo()));
                    autoMains.add(autoBill);
                    // The merged header's details become the auto items stored under the same
                    // batch number as the group.
                    final List<OrdSalesbillItemEntity> autoItems = MAP_TO_ITEM.apply(h.getDetails(), priceMethod(h.getPricingMethod()));
                    autoItems.forEach(autoItem -> autoItem.setBatchNo(batchNo));
                    items.addAll(autoItems);
                    relations.addAll(relationEntities);
                }
                splitGroups.add(splitBuilder.build());
            }

        });

        // All auto mains, items and relations are inserted in one call after every result has been
        // parsed, so an exception earlier leaves nothing stored.
        autoBillService.batchInsertAutoMainItemRelation(autoMains, items, relations);

        autoMains.clear();

        items.clear();

        relations.clear();

        return splitGroups;
    }

    /**
     * Converts engine results to a receipt response: each header becomes a bill with its items,
     * and the mappings become merge relations.
     */
    private ReceiptResponse parseByAnt(List<RuleResult> ruleResults) {

        final ReceiptResponse receiptResponse = new ReceiptResponse();

        final ReceiptResult receiptResult = new ReceiptResult();

        List<ReceiptBillsBean> mains = Lists.newArrayList();

        List<ReceiptResultMergeRelation> mergeRelations = Lists.newArrayList();

        for (RuleResult ruleResult : ruleResults) {

            for (BizorderHeader header : requireNonNull(ruleResult.getList())) {

                final ReceiptBillsBean receiptBillsBean =
                        new ReceiptBillsBean(MAP_TO_RECEIPT_MAIN.apply(Collections.singletonList(header)).get(0),
                                MAP_TO_RECEIPT_ITEM.apply(header.getDetails(), priceMethod(header.getPricingMethod())));

                mains.add(receiptBillsBean);
            }

            final BizorderMappingResult mappingResult = ruleResult.getMappingResult();

            final List<BizorderMapping> mappings = Objects.nonNull(mappingResult) ? mappingResult.getMappings() : emptyList();

            // Mappings are grouped by new detail id, each with its source header and detail ids;
            // for example two mappings into new detail 7 from 1/11 and 2/21 give one relation for
            // 7 with two sources. Any null id throws NullPointerException.
            final List<ReceiptResultMergeRelation> collect = mappings.stream()
                    .collect(Collectors.groupingBy(k -> requireNonNull(k.getNewBizorderDetailId()),
                            Collectors.mapping(v -> new ReceiptResultMergeRelation.SourcesBean(requireNonNull(v.getOldBizorderId()),
                                    requireNonNull(v.getOldBizorderDetailId())), Collectors.toList())))
                    .entrySet().stream().map(e -> new ReceiptResultMergeRelation(e.getKey(), e.getValue()))
                    .collect(Collectors.toList());

            mergeRelations.addAll(collect);
        }

        receiptResult.setBills(mains);

        receiptResult.setMergeRelations(mergeRelations);

        receiptResponse.setResult(receiptResult);

        // RECEIPT000 marks success, in contrast to RECEIPT001 set by antMergeByEngine on failure.
        receiptResponse.setCode("RECEIPT000");

        receiptResponse.setMessage("合并成功.");

        return receiptResponse;
    }

    /**
     * Loads every item that matches the search by paging through the search index and then reading
     * full rows from the database.
     */
    @Override
    public List<OrdSalesbillItemEntity> queryItems(SearchModel searchModel) {

        final List<Long> totalItemIdList = Lists.newArrayList();

        // Page number and size are fixed at 1 and 10000; further pages are reached through the
        // item id cursor, not by incrementing the page number.
        searchModel.setPageNo(1);

        searchModel.setPageSize(10000);

        Long itemId = null;

        // Loops until an empty page; each call passes the last id seen, so the next page starts
        // after it.
        while (true) {

            final List<OrdSalesbillDetailVO> details = associationManager.getEsSearchResponse(searchModel, ITEM_FIELDS, itemId, 10000, false);

            if (isEmpty(details)) {

                break;
            }

            totalItemIdList.addAll(ITEM_IDS.apply(details));

            // The cursor is the last id added so far, which relies on ITEM_IDS keeping the search
            // order.
            itemId = totalItemIdList.get(totalItemIdList.size() - 1);
        }

        final List<OrdSalesbillItemEntity> itemEntities = dbManager.queryItemByIds(totalItemIdList, Collections.singletonList(1));

        /*
          处理特殊信息
         */
        Map<Long, OrdSalesbillItemEntity> specailItemMap = itemEntities.stream()
                .filter(r -> ItemTypeCode.itemTypeCodeExcludeCpyOrJdcList.contains(r.getItemTypeCode())).collect(Collectors.toMap(OrdSalesbillItemEntity::getSalesbillItemId, v -> v));

        ConcurrentHashMap<Long, List<Map<String, String>>> businessContentMap = new ConcurrentHashMap<>();

        // Special item ids are processed in batches of the configured partition size, in parallel,
        // which is why the results go into a ConcurrentHashMap; the partition size must be
        // positive.
        Lists.partition(Lists.newArrayList(specailItemMap.keySet()), bizOrderProperties.getPartitionBatchSize()).parallelStream()
                .forEach(ids -> {
                    businessContentMap.putAll(billDetailQueryService.getBusinessContentMap(ids));
                });

        if (!CollectionUtils.isEmpty(businessContentMap)) {

            // Each special item gets the JSON of its business content entry; this runs only when
            // at least one batch returned content.
            specailItemMap.entrySet().parallelStream().forEach(m -> m.getValue().setSpecialAdditionStr(JsonUtils.toJson(businessContentMap.get(m.getKey()))));

        }

        return itemEntities;
    }

    /**
     * Checks each header: every detail must pass the tax checks and formula checks and must not be
     * locked, and then the header's remaining amount must cover the details' total.
     */
    private void validate(List<BizorderHeader> headers) {

        for (BizorderHeader header : headers) {

            final List<BizorderDetail> details = header.getDetails();

            final PricingMethod pricingMethodEnum = header.getPricingMethodEnum();

            // The header's invoicing method is converted to the older source value that checkItem
            // compares against.
            final String taxInvoiceSource = FieldMapping.Companion.toOldInvoicingMethod(header.getInvoicingMethod());

            for (BizorderDetail detail : requireNonNull(header.getDetails())) {

                String validate = checkItem(taxInvoiceSource, detail);

                Asserts.check(StringUtils.isEmpty(validate), validate);

                validate = FormulaValidate.all(detail, requireNonNull(pricingMethodEnum), DIFFERENCE);

                Asserts.check(StringUtils.isEmpty(validate), validate);

                // A detail whose locked flag is null also fails, because only an explicit FALSE
                // passes.
                Asserts.check(Boolean.FALSE.equals(detail.getLocked()),
                        String.format("单据:%s,明细号:%s,商品:%s,正在被其他操作锁定中,请稍后在进行尝试.", detail.getBizorderNumber(),
                                detail.getItemNumber(), detail.getItemName()));

            }

            BigDecimal headerAmount = HEADER_NET_AMOUNT.apply(header);

            BigDecimal detailAmount = REDUCE_DETAIL_AMOUNT.apply(details, pricingMethodEnum);

            // Tenants listed in the engine configuration skip the header and detail amount
            // comparison.
            if (!adapterToBizorderProperties.getEngineConfig().getNotValidateHeaderUnIssueAmoutTenantIds()
                    .contains(userInfoHolder.get().getGroupId())) {
                Asserts.check(checkAmount(headerAmount, detailAmount), "业务单号:【" + header.getBizorderNumber() + "】,未开票金额【"
                        + headerAmount + "】,本次单据累计开票金额【" + detailAmount + "】,不满足开票要求!");
            }
        }
    }

    /**
     * A positive header amount must be at least the detail total and a negative one at most the
     * detail total, while zero always fails; for example 100 against 80 passes, and -50 against
     * -60 fails while -50 against -40 passes.
     */
    private Boolean checkAmount(BigDecimal headerAmount, BigDecimal detailAmount) {
        return headerAmount.compareTo(BigDecimal.ZERO) > 0 && headerAmount.compareTo(detailAmount) >= 0 ||
                headerAmount.compareTo(BigDecimal.ZERO) < 0 && headerAmount.compareTo(detailAmount) <= 0;
    }

    /**
     * Runs the tax code checks on one detail and returns the first error message, or null when all
     * checks pass.
     */
    private String checkItem(String taxInvoiceSource, BizorderDetail detail) {

        StringBuilder msg = new StringBuilder();

        String taxPre = Boolean.TRUE.equals(detail.getTaxPreferential()) ? "1" : "0";

        String taxPreCon = CommonTools.isEmpty(detail.getPreferentialTaxPolicy()) ? "" : detail.getPreferentialTaxPolicy();

        String zeroTax = FieldMapping.Companion.toOldZeroTax(detail.getTaxRateType());

        String goodsTaxNo = CommonTools.isEmpty(detail.getTaxCode()) ? "" : detail.getTaxCode();

        // A missing tax rate returns an error at once, before any other check runs.
        String taxRate = detail.getTaxRate() == null ? "" : String.valueOf(detail.getTaxRate());

        if (!CommonTools.isEmpty(taxRate)) {

            // Trailing zeros and a trailing dot are removed from the rate text before it is parsed
            // as a BigDecimal.
            taxRate = CommonTools.subZeroAndDot(taxRate);

        } else {

            return "----税率不能为空！--";
        }

        BigDecimal decimalTaxRate = new BigDecimal(taxRate);

        // Tax codes starting with "6" get an extra check first.
        if (goodsTaxNo != null && goodsTaxNo.startsWith("6")) {

            taxCodeTools.checkBySixGoodsNo(zeroTax, taxPreCon, taxPre, msg);
        }

        // Every later check runs only while the message is still empty, so the first failing
        // check's message is the one returned.
        if (CommonTools.isEmpty(msg.toString())) {

            taxCodeTools.checkByShare(zeroTax, taxPreCon, taxPre, decimalTaxRate, msg);
        }

        // The zero-rate check runs only for a zero rate and is skipped when the invoicing source
        // equals QD, compared ignoring case.
        if (decimalTaxRate.compareTo(BigDecimal.ZERO) == 0 && CommonTools.isEmpty(msg.toString()) && !TaxInvoiceSource.QD.getValue().equalsIgnoreCase(taxInvoiceSource)) {

            taxCodeTools.checkByZeroTaxRate(zeroTax, taxPreCon, taxPre, msg);
        }

        if (CommonTools.isEmpty(msg.toString())) {

            taxCodeTools.checkByTaxPreCon(taxInvoiceSource, taxPreCon, zeroTax, taxPre, taxRate, msg);
        }

        return StringUtils.isEmpty(msg.toString()) ? null : msg.toString();
    }

    /**
     * Reads the tenant's "limit" entry, for example 5000; with no map or no entry the limit is
     * MAX_SIZE, 10000.
     */
    private Long upperboundSize(String groupCode) {

        Map<String, Long> limitMap = issueMaxLimitProperties.getTenantCode().get(groupCode);

        return isEmpty(limitMap) ? MAX_SIZE : Objects.nonNull(limitMap.get(UPPERBOUND_SIZE)) ? limitMap.get(UPPERBOUND_SIZE) : MAX_SIZE;
    }

    /**
     * Returns null when the tenant has no map or no "asyncLimit" entry, which keeps
     * batchIssueByEngine on the synchronous path.
     */
    private Long asyncLimitSize(String groupCode) {

        Map<String, Long> limitMap = issueMaxLimitProperties.getTenantCode().get(groupCode);

        return isEmpty(limitMap) ? null : Objects.nonNull(limitMap.get(ASYNC_SIZE)) ? limitMap.get(ASYNC_SIZE) : null;
    }

    /**
     * Only the excluding-tax code maps to WITHOUT_PRICE; every other value, including null, maps
     * to WITH_PRICE.
     */
    private PriceMethodTypeEnum priceMethod(Byte pricingMethod) {
        return Objects.equals(pricingMethod, PricingMethod.PRICE_EXCLUDING_TAX.getCode()) ? PriceMethodTypeEnum.WITHOUT_PRICE :
                PriceMethodTypeEnum.WITH_PRICE;
    }

    /**
     * Returns the check name of the first configured entry that matches the tenant and, when the
     * entry has a schema id, also the schema; so the order of the entries decides which one wins.
     */
    private String getChecksEnum(Long groupId, Long bizorderSchemaId) {

        List<BatchIssueSpecialChecksConfig.SpecialChecksTenant> specialChecksTenants = specialChecksConfig.getSpecialChecksTenants();

        if (!isEmpty(specialChecksTenants)) {

            return specialChecksTenants.stream().filter(s -> {

                Long schemaId = s.getSchemaId();

                Long tenantId = s.getTenantId();

                // An entry without a schema id matches every schema of its tenant.
                boolean schemaBoo = Objects.nonNull(schemaId) ? bizorderSchemaId.equals(schemaId) : true;

                return schemaBoo && tenantId.equals(groupId);
            }).findFirst().map(BatchIssueSpecialChecksConfig.SpecialChecksTenant::getChecksEnum).orElse(null);

        }

        return null;
    }

    /**
     * Returns the shared immutable empty list, so callers must not add to the result.
     */
    private static <T> List<T> emptyList() {
        return Collections.emptyList();
    }

    private <T> T requireNonNull(T object) {
        return Objects.requireNonNull(object);
    }

    /**
     * CollectionUtils treats null and empty alike, so a null list counts as empty.
     */
    private Boolean isEmpty(Collection<?> collection) {
        return CollectionUtils.isEmpty(collection);
    }

    private Boolean isEmpty(Map<?, ?> map) {
        return CollectionUtils.isEmpty(map);
    }

    /**
     * A null string counts as empty, like "".
     */
    private Boolean isEmpty(String string) {
        return StringUtils.isEmpty(string);
    }

    /**
     * Adds the configured prefix to a queue name; with no prefix configured the name is returned
     * unchanged, and a null name throws NullPointerException.
     */
    private String prefixSqsName(String queueName) {
        requireNonNull(queueName);
        String prefix = Conf.get("xplat.aws.sqs.receiver.queueName.prefix");
        return isEmpty(prefix) ? queueName : prefix + queueName;
    }

    /**
     * Rebuilds each header's amounts from its details so the engine works with totals that match
     * the selected details only; for example details with gross 100 and 50 give a header gross of
     * 150.
     */
    private void recalculate(List<BizorderHeader> headers) {

        for (BizorderHeader header : headers) {

            initAmount(header);

            for (BizorderDetail detail : requireNonNull(header.getDetails())) {

                header.setGrossAmount(CalculateUtil.add(header.getGrossAmount(), detail.getGrossAmount()));

                header.setNetAmount(CalculateUtil.add(header.getNetAmount(), detail.getNetAmount()));

                header.setTaxAmount(CalculateUtil.add(header.getTaxAmount(), detail.getTaxAmount()));

                // Discount totals add both the excluded and included discount of each detail, and
                // do so separately for gross, net and tax.
                header.setGrossDiscount(CalculateUtil.add(header.getGrossDiscount(), detail.getGrossExcludedDiscount(),
                        detail.getGrossIncludedDiscount()));

                header.setNetDiscount(CalculateUtil.add(header.getNetDiscount(), detail.getNetExcludedDiscount(),
                        detail.getNetIncludedDiscount()));

                header.setTaxDiscount(CalculateUtil.add(header.getTaxDiscount(), detail.getTaxExcludedDiscount(),
                        detail.getTaxIncludedDiscount()));
            }
        }
    }

    /**
     * Besides the totals, the issued and frozen amounts are zeroed, so the header no longer
     * carries any of them after recalculation.
     */
    private void initAmount(BizorderHeader header) {

        header.setGrossAmount(BigDecimal.ZERO);

        header.setNetAmount(BigDecimal.ZERO);

        header.setTaxAmount(BigDecimal.ZERO);

        header.setNetDiscount(BigDecimal.ZERO);

        header.setGrossDiscount(BigDecimal.ZERO);

        header.setTaxDiscount(BigDecimal.ZERO);

        header.setIssuedNetAmount(BigDecimal.ZERO);

        header.setIssuedGrossAmount(BigDecimal.ZERO);

        header.setIssuedTaxAmount(BigDecimal.ZERO);

        header.setFrozenGrossAmount(BigDecimal.ZERO);

        header.setFrozenNetAmount(BigDecimal.ZERO);

        header.setFrozenTaxAmount(BigDecimal.ZERO);
    }

    /**
     * Stores the message body under the merge-data path with a random UUID suffix, so concurrent
     * uploads get different paths, and returns the storage key.
     */
    private String uploadOss(String msgBody) {

        String random = UUID.randomUUID().toString();

        String key = "";

        StopWatch watch = new StopWatch("上传报文到队列");

        String filePath = MinioConstant.SALES_BILL_MERGEAUTO_DATA_PATH + random;

        try {
            watch.start("异步合并上传到oss/minio");
            key = sendMsgOssTools.putFile(msgBody, filePath);
            watch.stop();
            watch.prettyPrint();
            log.info("异步合并上传到大报文后缀:{},生成的key:{}", random, key);
            return key;
        } catch (Exception e) {
            e.printStackTrace();
            // Any upload error becomes an IllegalStateException, which executeAsync catches and
            // reports as a failed Response.
            throw new IllegalStateException("异步合并上传到oss/minio异常");
        }
    }

    /**
     * Builds a pending merge request record with status 0, the remark "processing", split task "0"
     * and the same create and update time.
     */
    public OrdSalesbillAutoMergeRequestEntity buildMergeRequestEntity(Long id, String taskId, String ossKey, String salesbillNo,
                                                                      Long groupId, Long userId, String userName) {
        OrdSalesbillAutoMergeRequestEntity requestEntity = new OrdSalesbillAutoMergeRequestEntity();
        requestEntity.setId(id);
        requestEntity.setTaskId(taskId);
        requestEntity.setDataOssUrl(ossKey);
        log.info("buildMergeRequestEntity taskId={} salesbillNo = {}", taskId, salesbillNo);
        // Bill number text longer than 200 characters is cut to its first 197 characters plus
        // "...", so a 250-character value is stored as exactly 200 characters.
        if (salesbillNo.length() > 200) {
            salesbillNo = StringUtils.substring(salesbillNo, 0, 197) + "...";
        }
        requestEntity.setSalesbillNo(salesbillNo);
        requestEntity.setGroupId(groupId);
        requestEntity.setProcessStatus(0);
        requestEntity.setProcessRemark("处理中");
        requestEntity.setSplitTaskId("0");
        requestEntity.setSplitProcessRemark("初始化");
        requestEntity.setSplitProcessStatus(0);
        Date initDate = new Date();
        requestEntity.setCreateTime(initDate);
        requestEntity.setUpdateTime(initDate);
        requestEntity.setCreateUserId(userId);
        requestEntity.setOperatorBy(userName);
        return requestEntity;
    }
}
