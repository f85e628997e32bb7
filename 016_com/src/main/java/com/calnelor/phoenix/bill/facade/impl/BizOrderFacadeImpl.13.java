package com.calnelor.phoenix.bill.facade.impl;
import com.calnelor.phoenix.bill.client.model.BatchAbandonAndReverseCheckRequest;
import com.calnelor.phoenix.bill.client.model.BatchAbandonAndReverseRequest;
import com.calnelor.phoenix.bill.client.model.ant.BillDetail;
import com.calnelor.phoenix.bill.client.model.ant.BillReflectVo;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.ApplyProperties;
import com.calnelor.phoenix.bill.configuration.BizOrderProperties;
import com.calnelor.phoenix.bill.configuration.MobileOrderQueryConfig;
import com.calnelor.phoenix.bill.configuration.OrderUploadProperties;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.converters.OrdSalesbillMapping;
import com.calnelor.phoenix.bill.converters.OrderMapper;
import com.calnelor.phoenix.bill.converters.SalesBillItemMapping;
import com.calnelor.phoenix.bill.converters.adapter.MsConfigRequestMapper;
import com.calnelor.phoenix.bill.core.enums.BillItemLockFlag;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.HandleAbandonReverseType;
import com.calnelor.phoenix.bill.core.helper.BizOrderCheckHelper;
import com.calnelor.phoenix.bill.core.tools.BillVisibleCharToos;
import com.calnelor.phoenix.bill.facade.BizOrderFacade;
import com.calnelor.phoenix.bill.hepler.RedissonHelper;
import com.calnelor.phoenix.bill.infrastructure.cache.LocalTaxCodeCacheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalTerminalCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.configmetadata.ConfigCompanyClient;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.InvoiceClient;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SellerInvoiceSalesClient;
import com.calnelor.phoenix.bill.infrastructure.client.splitconfig.ConfigApiClient;
import com.calnelor.phoenix.bill.infrastructure.client.splitconfig.InvoiceSplitConfigClient;
import com.calnelor.phoenix.bill.infrastructure.es.BaseElasticExtService;
import com.calnelor.phoenix.bill.infrastructure.usercenter.UserCenterService;
import com.calnelor.phoenix.bill.repository.dao.IsspOrderDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.services.ApplyLinkService;
import com.calnelor.phoenix.bill.services.BillDiscountService;
import com.calnelor.phoenix.bill.services.BillItemAdapterService;
import com.calnelor.phoenix.bill.services.BizOrderService;
import com.calnelor.phoenix.bill.services.OrderApplyRelationService;
import com.calnelor.phoenix.bill.services.OrderApplyService;
import com.calnelor.phoenix.bill.services.adapter.ConfigAdapter;
import com.calnelor.phoenix.bill.services.adapter.QueryAdapter;
import com.calnelor.phoenix.bill.services.adapter.UserCenterAdapter;
import com.calnelor.phoenix.bill.services.adapter.manual.QueryBizorderByManualAdapter;
import com.calnelor.phoenix.bill.services.bizorder.BizorderQueryService;
import com.calnelor.phoenix.bill.services.bizorder.BizorderUpdateService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderItemDataService;
import com.calnelor.phoenix.bill.services.datamanipulation.BizOrderMatchedInvoiceDataService;
import com.calnelor.phoenix.bill.services.impl.update.UpdatePriceToolsKt;
import com.calnelor.phoenix.bill.services.impl.upload.tools.MakePreInvoiceTools;
import com.calnelor.phoenix.bill.utils.DingDingUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.seller.invoice.client.model.BatchAbandonReverseCheckRequest;
import com.calnelor.seller.invoice.client.model.BatchAbandonReverseReply;
import com.calnelor.seller.invoice.client.model.BatchAbandonReverseRequest;
import com.calnelor.xplatframework.apimodel.BaseAsyncResponse;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import io.geewit.web.utils.JsonUtils;
import io.vavr.Tuple;
import io.vavr.Tuple2;
import io.vavr.control.Either;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Facade for order-item operations that need the invoice service, such as the void-and-reverse
 * check and submit, and for building custom order numbers from request parameters. Each public
 * method returns Either, with a left message for input or remote errors and a right value on
 * success.
 */
@Service
public class BizOrderFacadeImpl implements BizOrderFacade {

    private static final Logger log = LoggerFactory.getLogger(BizOrderFacadeImpl.class);
    
    private final BizOrderProperties bizOrderProperties;

    private final IDGenerator idGenerator;

    private final OrderMapper orderMapper;

    private final BizOrderService bizOrderService;

    private final UserInfoHolder<UserInfo> userInfoHolder;

    private final RedissonHelper redissonHelper;

    private final BizOrderCheckHelper bizOrderCheckHelper;

    private final LocalConfigMetadataCacheManager metadataCacheManager;

    private final MakePreInvoiceTools makePreInvoiceTools;

    private final UserCenterService userCenterService;

    private final ApplyLinkService applyLinkService;

    private final OrderApplyService orderApplyService;

    private final LocalConfigMetadataCacheManager localConfigMetadataCacheManager;

    private final LocalTerminalCacheManager localTerminalCacheManager;

    private final BillDiscountService discountService;

    private final OrdSalesbillMapping ordSalesbillMapping;

    private final SalesBillItemMapping ordSalesbillItemMapping;

    private final ConfigCompanyClient configCompanyClient;
    private final LocalTaxCodeCacheManager localTaxCodeCacheManager;

    private final UpdatePriceToolsKt updatePriceToolsKt;

    private final OrderUploadProperties orderUploadProperties;

    private final MobileOrderQueryConfig mobileOrderQueryConfig;

    private final OrderApplyRelationService orderApplyRelationService;


    private final IsspOrderDao isspOrderDao;


    private final BizOrderMatchedInvoiceDataService bizOrderMatchedInvoiceDataService;

    private final BizorderQueryService queryService;

    private final BizorderUpdateService updateService;

    private final BillVisibleCharToos visibleCharToos;

    private final ApplyProperties applyProperties;

    private final BizOrderDataService bizOrderDataService;

    private final SellerInvoiceSalesClient sellerInvoiceSalesClient;
    
    private final BizOrderItemDataService bizOrderItemDataService;

    private final InvoiceClient invoiceClient;

    private final AdapterToBizorderProperties adapterToBizorderProperties;

    private final QueryBizorderByManualAdapter queryBizorderByManualAdapter;

    private final DingDingUtils dingDingUtils;

    private final QueryAdapter queryAdapter;

    private final BaseElasticExtService baseElasticExtService;

    private final BillItemAdapterService billItemAdapterService;

    private final QueryBillSwitchProperties queryBillSwitchProperties;

    private final InvoiceSplitConfigClient invoiceSplitConfigClient;

    private final ConfigAdapter configAdapter;

    private final UserCenterAdapter userCenterAdapter;

    private final ConfigApiClient configApiClient;

    private final MsConfigRequestMapper msConfigRequestMapper;

    @Override
    public Either<String, List<BatchAbandonReverseReply>> batchAbandonAndReverseCheck(BatchAbandonAndReverseCheckRequest request) {
        log.info("batchAbandonAndReverseCheck:{}",JsonUtils.toJson(request));
        List<Long> salesbillItemIdList = request.getSalesbillItemIdList();
        if (CollectionUtils.isEmpty(salesbillItemIdList)){
            return Either.left("订单明细不能为空");
        }
        List<Long> batchNoList = null;
        // The adapter switch is evaluated for the current user on every call, so users in the same
        // deployment can resolve batch numbers from different sources.
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            //开关打开,调用manual接口
            batchNoList = queryBizorderByManualAdapter.queryBatchNoByBizOrderItemIdList(salesbillItemIdList);
        } else {
            //调用本地DB
            batchNoList = getBatchNoByItemIds(salesbillItemIdList,userInfoHolder.get().getGroupId());
        }
        // This is also reached when items exist but none are invoiced. Both lookups end here with
        // the same message.
        if (CollectionUtils.isEmpty(batchNoList)){
            return Either.left("已开票订单明细不能为空");
        }

        BatchAbandonReverseCheckRequest msRequest = new BatchAbandonReverseCheckRequest();
        msRequest.setBatchNoList(batchNoList);
        msRequest.setTaxInvoiceSource(request.getTaxInvoiceSource());
        msRequest.setSellerTaxNo(request.getSellerTaxNo());

        // The invoice service checks by batch number, not by item id. Item ids are used only to
        // find the batches.
        Response<List<BatchAbandonReverseReply>> msResponse = invoiceClient.batchAbandonAndReverseCheck(msRequest);
        // Any code other than OK becomes a left with the service's message, so callers never get a
        // partial result list.
        if (Response.OK.equals(msResponse.getCode())) {
            return Either.right(msResponse.getResult());
        }
        return Either.left(msResponse.getMessage());
    }

    /**
     * Only invoiced items contribute batch numbers, and other statuses are dropped silently.
     * Duplicates are kept, so two items from one batch give that batch number twice. The result is
     * never null, and can be empty.
     */
    @NotNull
    private List<Long> getBatchNoByItemIds(List<Long> salesbillItemIdList,Long groupId) {
        List<OrdSalesbillItemEntity> itemList = bizOrderItemDataService.selectByItemIdList(salesbillItemIdList,groupId);
        List<Long> batchNoList = itemList.stream().filter(r -> BillItemStatus.INVOICED.value().equals(r.getStatus())).map(OrdSalesbillItemEntity::getBatchNo).collect(Collectors.toList());
        return batchNoList;
    }

    @Override
    public Either<String, BaseAsyncResponse> batchAbandonAndReverse(BatchAbandonAndReverseRequest request) {
        log.info("batchAbandonAndReverse:{}",JsonUtils.toJson(request));
        //销货退回时给已开票明细上锁
        List<Long> salesbillItemIdList = request.getSalesbillItemIdList();
        // The lock is written only for sales returns with a non-empty id list. Other types, or an
        // empty list, go straight to the invoice service.
        if (CollectionUtils.isNotEmpty(salesbillItemIdList) && HandleAbandonReverseType.SALES_RETURN.getValue().equals(request.getType())){
            OrdSalesbillItemEntity updateEntity = new OrdSalesbillItemEntity();
            updateEntity.setLockFlag(BillItemLockFlag.SALES_RETURN.getValue());
            // Only items that are still invoiced in the current group get the sales-return lock
            // flag. Because the update is selective, no other column changes. The lock is written
            // before the remote call and stays set whatever that call returns.
            bizOrderItemDataService.updateByConditionSelective(updateEntity, criteria ->
                criteria.andSalesbillItemIdIn(salesbillItemIdList).andStatusEqualTo(BillItemStatus.INVOICED.value()),userInfoHolder.get().getGroupId());

        }
        BatchAbandonReverseRequest msRequest = orderMapper.convertToMs(request);
        BaseAsyncResponse baseAsyncResponse = invoiceClient.batchAbandonAndReverse(msRequest);

        // A missing code means the service gave no check result. This raises a warning message but
        // is not turned into a left.
        if (baseAsyncResponse.getCode() == null) {
            dingDingUtils.sendMsgMarkDownWarn("批量作废和冲红接口调用失败,未返回校验结果", "", "请求参数:" + JsonUtils.toJson(request));
        }
        // This method always returns a right. Callers must inspect the response code themselves.
        return Either.right(baseAsyncResponse);
    }

    @Override
    public Either<String, Tuple2<String,BigDecimal>> toCustomOrderNos(Map<String, String> customParamMap) {
        String type = customParamMap.get("type");
        String amount = customParamMap.get("amount");
        if (StringUtils.isBlank(type)) {
            return Either.left("类型不能为空!");
        }
        // Amount validation runs before the type lookup. An unknown type with a bad amount
        // therefore reports the amount error.
        Either<String, BigDecimal> either = validateAmount(type, amount);
        if (either.isLeft()) {
            return Either.left(either.getLeft());
        }
        // The type selects the ordered list of parameter keys whose values make up the order
        // number. An unknown type, or one with an empty list, is rejected.
        List<String> fieldList = TYPE_OF_LIST_MAP.get().get(type);
        if (CollectionUtils.isEmpty(fieldList)) {
            return Either.left("未知类型" + type);
        }
        //online 类型且渠道为 JDDJ 时,订单号补上 JDDJ 前缀
        if (StringUtils.equals("online", type) && StringUtils.equals(customParamMap.get("channel"), "JDDJ")) {
            // This writes into the caller's map, so the prefix is visible to the caller after
            // return. A missing orderNo becomes just "JDDJ".
            customParamMap.put("orderNo", "JDDJ" + customParamMap.getOrDefault("orderNo", ""));
        }
        // Blank values are dropped, so missing fields leave no gap or separator in the joined
        // result.
        List<String> valueList = fieldList.stream().map( key -> {
                return getValueFromMap(key,customParamMap);
            }).filter(StringUtils::isNotBlank).collect(Collectors.toList());

        // For guanghui the values are joined with "-". For example, 12 and 34 give "12-34". Every
        // other type concatenates them, so the same values give "1234". The second element of the
        // tuple is the validated amount, which is null for guanghui.
        return StringUtils.equalsAny(type, "guanghui")
                ? Either.right(Tuple.of(StringUtils.join(valueList, "-"),either.get()))
                : Either.right(Tuple.of(StringUtils.join(valueList, ""),either.get()));
    }

    /**
     * guanghui needs no amount and yields a right holding null. Every other type needs a non-blank
     * numeric amount, which is checked before the BigDecimal conversion.
     */
    private Either<String, BigDecimal> validateAmount(String type, String amount) {
        if (StringUtils.equals("guanghui", type)) {
            return Either.right(null);
        }
        if (StringUtils.isBlank(amount)) {
            return Either.left("金额不能为空!");
        }
        // 非空且是数字
        if (!NumberUtils.isCreatable(amount)) {
            return Either.left("金额参数不合法!");
        }
        return Either.right(new BigDecimal(amount));
    }

    /**
     * A missing key yields "" rather than null, so the caller's blank filter drops it.
     */
    private String getValueFromMap(String key,Map<String, String> paramMap) {
        String value = paramMap.getOrDefault(key, "");
        if (StringUtils.equals(key,"listNo")){
            // Leading zeros are stripped from listNo only. For example, "000123" becomes "123". An
            // all-zero value such as "000" becomes "" and is then left out of the order number.
            value = value.replaceAll("^(0+)", "");
        }
        return value;
    }

    @Override
    public Response<List<BillReflectVo>> newAddBillDetails(List<BillDetail> billDetails, Boolean reflectItemFlag, Long tenantId) {
        // This is pure delegation. The tenant id is passed through unchanged.
        return billItemAdapterService.newAddBillDetails(billDetails, reflectItemFlag, tenantId);
    }

    /**
     * Spring uses this constructor to inject all collaborators. Every field is final and set
     * exactly once here.
     */
    public BizOrderFacadeImpl(final BizOrderProperties bizOrderProperties, final IDGenerator idGenerator,
            final OrderMapper orderMapper, final BizOrderService bizOrderService,
            final UserInfoHolder<UserInfo> userInfoHolder, final RedissonHelper redissonHelper,
            final BizOrderCheckHelper bizOrderCheckHelper, final LocalConfigMetadataCacheManager metadataCacheManager,
            final MakePreInvoiceTools makePreInvoiceTools, final UserCenterService userCenterService,
            final ApplyLinkService applyLinkService, final OrderApplyService orderApplyService,
            final LocalConfigMetadataCacheManager localConfigMetadataCacheManager,
            final LocalTerminalCacheManager localTerminalCacheManager, final BillDiscountService discountService,
            final OrdSalesbillMapping ordSalesbillMapping, final SalesBillItemMapping ordSalesbillItemMapping,
            final ConfigCompanyClient configCompanyClient, final LocalTaxCodeCacheManager localTaxCodeCacheManager,
            final UpdatePriceToolsKt updatePriceToolsKt, final OrderUploadProperties orderUploadProperties,
            final MobileOrderQueryConfig mobileOrderQueryConfig,
            final OrderApplyRelationService orderApplyRelationService, final IsspOrderDao isspOrderDao,
            final BizOrderMatchedInvoiceDataService bizOrderMatchedInvoiceDataService,
            final BizorderQueryService queryService, final BizorderUpdateService updateService,
            final BillVisibleCharToos visibleCharToos, final ApplyProperties applyProperties,
            final BizOrderDataService bizOrderDataService, final SellerInvoiceSalesClient sellerInvoiceSalesClient,
            final BizOrderItemDataService bizOrderItemDataService, final InvoiceClient invoiceClient,
            final AdapterToBizorderProperties adapterToBizorderProperties,
            final QueryBizorderByManualAdapter queryBizorderByManualAdapter, final DingDingUtils dingDingUtils,
            final QueryAdapter queryAdapter, final BaseElasticExtService baseElasticExtService,
            final BillItemAdapterService billItemAdapterService,
            final QueryBillSwitchProperties queryBillSwitchProperties,
            final InvoiceSplitConfigClient invoiceSplitConfigClient, final ConfigAdapter configAdapter,
            final UserCenterAdapter userCenterAdapter, final ConfigApiClient configApiClient,
            final MsConfigRequestMapper msConfigRequestMapper) {
        this.bizOrderProperties = bizOrderProperties;
        this.idGenerator = idGenerator;
        this.orderMapper = orderMapper;
        this.bizOrderService = bizOrderService;
        this.userInfoHolder = userInfoHolder;
        this.redissonHelper = redissonHelper;
        this.bizOrderCheckHelper = bizOrderCheckHelper;
        this.metadataCacheManager = metadataCacheManager;
        this.makePreInvoiceTools = makePreInvoiceTools;
        this.userCenterService = userCenterService;
        this.applyLinkService = applyLinkService;
        this.orderApplyService = orderApplyService;
        this.localConfigMetadataCacheManager = localConfigMetadataCacheManager;
        this.localTerminalCacheManager = localTerminalCacheManager;
        this.discountService = discountService;
        this.ordSalesbillMapping = ordSalesbillMapping;
        this.ordSalesbillItemMapping = ordSalesbillItemMapping;
        this.configCompanyClient = configCompanyClient;
        this.localTaxCodeCacheManager = localTaxCodeCacheManager;
        this.updatePriceToolsKt = updatePriceToolsKt;
        this.orderUploadProperties = orderUploadProperties;
        this.mobileOrderQueryConfig = mobileOrderQueryConfig;
        this.orderApplyRelationService = orderApplyRelationService;
        this.isspOrderDao = isspOrderDao;
        this.bizOrderMatchedInvoiceDataService = bizOrderMatchedInvoiceDataService;
        this.queryService = queryService;
        this.updateService = updateService;
        this.visibleCharToos = visibleCharToos;
        this.applyProperties = applyProperties;
        this.bizOrderDataService = bizOrderDataService;
        this.sellerInvoiceSalesClient = sellerInvoiceSalesClient;
        this.bizOrderItemDataService = bizOrderItemDataService;
        this.invoiceClient = invoiceClient;
        this.adapterToBizorderProperties = adapterToBizorderProperties;
        this.queryBizorderByManualAdapter = queryBizorderByManualAdapter;
        this.dingDingUtils = dingDingUtils;
        this.queryAdapter = queryAdapter;
        this.baseElasticExtService = baseElasticExtService;
        this.billItemAdapterService = billItemAdapterService;
        this.queryBillSwitchProperties = queryBillSwitchProperties;
        this.invoiceSplitConfigClient = invoiceSplitConfigClient;
        this.configAdapter = configAdapter;
        this.userCenterAdapter = userCenterAdapter;
        this.configApiClient = configApiClient;
        this.msConfigRequestMapper = msConfigRequestMapper;
    }
}
