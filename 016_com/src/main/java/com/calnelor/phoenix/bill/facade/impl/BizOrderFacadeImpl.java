/*
 * Turns order requests into sales bill entities and back into order views, as a Spring service.
 * Query methods read bills from local storage by batch, apply, id, number or invoice.
 * bizOrderQuery can also ask the remote order service, rebuild the answer through replaceOrder and
 * render it through buildOrders, all under Redisson multi-locks keyed by order number and tenant.
 * The upload paths (uploadAndIssue, makeout, orderUpload) validate and build entities first, then
 * lock, save through BizOrderService and may start automatic issuing. Other methods split lines by
 * amount or quantity, share discounts, complete goods by tax convert code and forward
 * void-and-reverse requests, with the caller taken from the thread-bound UserInfoHolder.
 */
package com.calnelor.phoenix.bill.facade.impl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.bill.client.model.BillByIdsRequest;
import com.calnelor.phoenix.bill.client.model.OrderQueryRequest;
import com.calnelor.phoenix.bill.client.model.OrderSplitDetailVO;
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
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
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
import com.calnelor.phoenix.bill.repository.model.OrdOrderMakeApplyRelationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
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
import com.calnelor.phoenix.bill.core.utils.DingDingUtils;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import io.vavr.Lazy;
import io.vavr.Tuple;
import io.vavr.Tuple2;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import com.google.common.collect.Sets;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.BillInvoiceStatus;
import com.calnelor.phoenix.bill.client.model.OrderDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderVO;
import com.calnelor.phoenix.bill.client.model.SellerVo;
import com.calnelor.phoenix.bill.core.enums.BillMakeOutStatus;
import com.calnelor.phoenix.bill.core.enums.ErrorCodeEnum;
import com.calnelor.phoenix.bill.core.enums.InvokeFrom;
import com.calnelor.phoenix.bill.core.enums.OrderApplyStatusEnum;
import com.calnelor.phoenix.bill.core.enums.UsingStatus;
import com.calnelor.phoenix.bill.repository.model.IsspOrderEntity;
import com.calnelor.phoenix.bill.repository.model.OrdItemSpecialBusinessInfoEntity;
import com.calnelor.phoenix.bill.repository.model.OrdOrderMakeApplyEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillMatchedInvoiceEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoEntity;
import com.calnelor.phoenix.bill.services.adapter.converters.InvoiceConverter;
import com.calnelor.phoenix.bill.services.adapter.model.BizorderDetailDTO;
import com.calnelor.phoenix.bill.services.adapter.model.BizorderHeaderDTO;
import com.calnelor.phoenix.bill.services.adapter.model.Reply;
import com.calnelor.phoenix.file.utils.DateUtils;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgData;
import com.calnelor.xplatdata.base.BaseEntity;
import io.geewit.web.utils.JsonUtils;
import io.vavr.Tuple4;
import io.vavr.control.Either;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;
import kotlin.Pair;
import org.apache.commons.lang3.StringUtils;
import org.redisson.RedissonMultiLock;
import org.redisson.api.RLock;
import com.calnelor.phoenix.bill.client.model.BillSearchModel;
import com.calnelor.phoenix.bill.client.model.OrderQueryByInvoiceRequest;
import com.calnelor.phoenix.bill.core.enums.InvoiceType;
import com.calnelor.phoenix.bill.core.enums.OrderSearchConditionEnum;
import com.calnelor.phoenix.bill.core.enums.SystemOrigTypeEnum;
import com.calnelor.phoenix.bill.repository.model.IsspOrderExample;
import com.calnelor.phoenix.esutils.EsPageQueryUtils;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.enums.Operator;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.config.client.constant.StatusEnum;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import com.fasterxml.jackson.core.type.TypeReference;
import com.calnelor.phoenix.bill.client.model.OrderQueryCustomRequest;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillVehicleInfoExample;
import com.calnelor.phoenix.infrastructure.usercenter.model.OrgQueryParam;
import java.util.Optional;
import com.calnelor.phoenix.bill.client.model.BuyerVo;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.enums.PurchaserTypeEnum;
import com.calnelor.phoenix.bill.core.enums.SpecialInvoiceFlag;
import com.calnelor.phoenix.bill.core.enums.TaxInvoiceSource;
import com.calnelor.phoenix.bill.core.enums.UploadTypeEnum;
import com.calnelor.phoenix.bill.core.enums.VehicleCredentialType;
import com.calnelor.phoenix.bill.services.adapter.converters.SalesBillConverter;
import java.util.Date;
import com.alibaba.fastjson.JSONObject;
import com.calnelor.phoenix.bill.client.api.adapter.model.ConfigRequestModel;
import com.calnelor.phoenix.bill.client.model.openv2.ErrorData;
import com.calnelor.phoenix.bill.core.enums.BillItemSpecialTypeEnum;
import com.calnelor.phoenix.bill.core.enums.BusinessBillType;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.services.impl.discount.domain.DiscountRequest;
import com.calnelor.seller.config.client.model.MsConfigItemBean;
import com.calnelor.seller.config.client.model.MsConfigQueryRequest;
import com.calnelor.seller.config.client.model.MsResponse;
import com.calnelor.seller.config.client.parse.bean.SysInfoRuleDTO;
import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xplatframework.common.util.BeanUtils;
import org.jetbrains.annotations.NotNull;
import com.calnelor.phoenix.bill.client.model.OrderIssueRequest;
import com.calnelor.phoenix.bill.client.model.OrderIssueVO;
import com.calnelor.seller.config.client.model.AddCompanyRequest;
import com.calnelor.seller.config.client.model.MsTerminalQueryResponseInfo;
import com.calnelor.xlog.core.utils.ExceptionUtil;
import io.vavr.Tuple3;
import com.google.common.base.Joiner;
import com.calnelor.phoenix.bill.core.enums.ApplyLinkStatusEnum;
import com.calnelor.phoenix.bill.core.enums.OrgType;
import com.calnelor.phoenix.bill.repository.model.OrdApplyLinkHistoryEntity;
import com.calnelor.seller.config.client.model.MsConfigAddRequestWithUserInfo;
import com.calnelor.seller.config.client.model.MsConfigBean;
import com.calnelor.phoenix.bill.client.model.OrderRequest;
import com.calnelor.phoenix.bill.client.model.VehicleVo;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadResult;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.core.enums.CooperateFlag;
import com.calnelor.phoenix.bill.core.utils.CommonTools;
import java.math.RoundingMode;
import static com.calnelor.phoenix.bill.core.enums.BillItemSplitByMoneyCalcType.RESERVED_UNIT_PRICE;
import static com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil.nullToZero;
import static java.math.BigDecimal.ZERO;
import com.calnelor.phoenix.bill.client.model.OrderSplitRequest;
import com.calnelor.phoenix.bill.core.enums.BillItemSplitByMoneyCalcType;
import com.calnelor.phoenix.bill.core.enums.BillItemSplitType;
import com.calnelor.phoenix.bill.core.enums.DetailSplitType;
import com.calnelor.phoenix.bill.client.model.ManualTagFieldQueryRequest;
import com.calnelor.phoenix.bill.client.model.OrderDiscountSharingDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderDiscountSharingRequest;
import com.calnelor.phoenix.bill.exceptions.CheckException;
import com.calnelor.phoenix.bill.client.model.BillInvoiceItem;
import com.calnelor.phoenix.bill.client.model.BillQueryInvoiceAndPreInvoice;
import com.calnelor.phoenix.bill.client.model.BillQuerySellerInvoice;
import com.calnelor.phoenix.bill.client.model.BillSellerInvoiceInfo;
import com.calnelor.phoenix.bill.client.model.OrderCompletionRequest;
import com.calnelor.phoenix.bill.client.model.OrderCompletionVO;
import com.calnelor.phoenix.bill.client.model.TaxConvertCodeInfo;
import com.calnelor.phoenix.bill.client.model.TaxConvertCodeModelWithGoods;
import com.calnelor.phoenix.bill.core.enums.GoodsMatchEnum;
import com.calnelor.phoenix.bill.core.enums.GoodsTypeEnum;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.seller.invoice.client.model.InvoiceAndPreInvoiceResult;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByBatchNoRequest;
import com.calnelor.seller.invoice.client.model.QuerySellerInvoice;
import com.calnelor.seller.invoice.client.model.SellerInvoiceVehicleInfo;
import java.util.Collections;
import com.calnelor.phoenix.bill.client.model.BatchAbandonAndReverseCheckRequest;
import com.calnelor.phoenix.bill.client.model.BatchAbandonAndReverseRequest;
import com.calnelor.phoenix.bill.client.model.ant.BillDetail;
import com.calnelor.phoenix.bill.client.model.ant.BillReflectVo;
import com.calnelor.phoenix.bill.core.enums.BillItemLockFlag;
import com.calnelor.phoenix.bill.core.enums.HandleAbandonReverseType;
import com.calnelor.seller.invoice.client.model.BatchAbandonReverseCheckRequest;
import com.calnelor.seller.invoice.client.model.BatchAbandonReverseReply;
import com.calnelor.seller.invoice.client.model.BatchAbandonReverseRequest;
import com.calnelor.xplatframework.apimodel.BaseAsyncResponse;

/**
 * Facade that turns uploaded orders into sales bill entities (bills, vehicle info, items, item
 * special info) and reports per-order failures instead of failing the whole batch.
 *
 * 接口接入层facade.
 *
 * Completes goods properties on order items by tax convert code, and looks up batch numbers and
 * invoices for order items.
 *
 * Facade for order-item operations that need the invoice service, such as the void-and-reverse
 * check and submit, and for building custom order numbers from request parameters. Each public
 * method returns Either, with a left message for input or remote errors and a right value on
 * success.
 */
@Service
public class BizOrderFacadeImpl implements BizOrderFacade {

    private static final Logger log = LoggerFactory.getLogger(BizOrderFacadeImpl.class);

    /**
     * Supplies the tenant ids whose bill remarks are cleared before automatic issuing in
     * uploadAndIssue; buildOrders only writes that list to the log.
     */
    private final BizOrderProperties bizOrderProperties;
    /**
     * Source of every new bill id, item id, split or remaining line id, and of the default import
     * batch number when a request carries none.
     */
    private final IDGenerator idGenerator;
    private final OrderMapper orderMapper;
    private final BizOrderService bizOrderService;
    /**
     * Thread-bound current user. Tenant ids fall back to its group id in most methods, and
     * queryBillByIds overwrites that group id for the rest of its call.
     */
    private final UserInfoHolder<UserInfo> userInfoHolder;
    /**
     * Hands out one Redisson lock per key and acquires or releases a whole set of them as one
     * multi-lock. Every path here builds keys as order number, a dash and the tenant id.
     */
    private final RedissonHelper redissonHelper;
    private final BizOrderCheckHelper bizOrderCheckHelper;
    /**
     * Resolves the salesbill type together with the merged search, H5 and system config for a
     * tenant, org and tax number through getBaseSysRule, as a pair.
     */
    private final LocalConfigMetadataCacheManager metadataCacheManager;
    private final MakePreInvoiceTools makePreInvoiceTools;
    private final UserCenterService userCenterService;
    private final ApplyLinkService applyLinkService;
    private final OrderApplyService orderApplyService;
    /**
     * Second field of the same cache type; it serves only the system config read in
     * replaceOrderUpload that decides whether discounts are split automatically.
     */
    private final LocalConfigMetadataCacheManager localConfigMetadataCacheManager;
    /**
     * Lists online terminals for a seller and invoice type; automatic issuing picks a terminal
     * number from that list by device number or by configured device.
     */
    private final LocalTerminalCacheManager localTerminalCacheManager;
    private final BillDiscountService discountService;
    private final OrdSalesbillMapping ordSalesbillMapping;
    private final SalesBillItemMapping ordSalesbillItemMapping;
    private final ConfigCompanyClient configCompanyClient;
    private final LocalTaxCodeCacheManager localTaxCodeCacheManager;
    /**
     * Back-calculates a unit price from an amount and a quantity when bizOrderCompletion changes a
     * line's tax rate.
     */
    private final UpdatePriceToolsKt updatePriceToolsKt;
    /**
     * Supplies the upload count limits and the tenant ids for which replaceOrder recomputes header
     * amounts from the item sums.
     */
    private final OrderUploadProperties orderUploadProperties;
    /**
     * Maps tenant keys to tenant ids; each special-tenant branch compares the seller group id with
     * the single entry stored under one fixed key.
     */
    private final MobileOrderQueryConfig mobileOrderQueryConfig;
    private final OrderApplyRelationService orderApplyRelationService;
    private final IsspOrderDao isspOrderDao;
    private final BizOrderMatchedInvoiceDataService bizOrderMatchedInvoiceDataService;
    private final BizorderQueryService queryService;
    private final BizorderUpdateService updateService;
    /**
     * Strips invisible characters from seller, buyer and item text before it goes into entities.
     */
    private final BillVisibleCharToos visibleCharToos;
    private final ApplyProperties applyProperties;
    private final BizOrderDataService bizOrderDataService;
    private final SellerInvoiceSalesClient sellerInvoiceSalesClient;
    private final BizOrderItemDataService bizOrderItemDataService;
    private final InvoiceClient invoiceClient;
    /**
     * Decides, per user, whether reads go to the settlement adapters rather than the local bill
     * tables.
     */
    private final AdapterToBizorderProperties adapterToBizorderProperties;
    private final QueryBizorderByManualAdapter queryBizorderByManualAdapter;
    /**
     * Sends markdown warning messages; used when a local-only search finds several bills and when
     * the void-and-reverse call returns no code.
     */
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

    // Getter/setter pairs of the amount fields of an order split detail
    private static final List<Tuple2<Function<OrderSplitDetailVO, BigDecimal>, BiConsumer<OrderSplitDetailVO, BigDecimal>>> CAL_LEFT_ORDER_DETAIL =
            Lists.newArrayList(
                    Tuple.of(OrderSplitDetailVO::getAmountWithTax, OrderSplitDetailVO::setAmountWithTax),
                    Tuple.of(OrderSplitDetailVO::getTaxAmount, OrderSplitDetailVO::setTaxAmount),
                    Tuple.of(OrderSplitDetailVO::getAmountWithoutTax, OrderSplitDetailVO::setAmountWithoutTax),
                    Tuple.of(OrderSplitDetailVO::getOutterDiscountWithTax, OrderSplitDetailVO::setOutterDiscountWithTax),
                    Tuple.of(OrderSplitDetailVO::getOutterDiscountTax, OrderSplitDetailVO::setOutterDiscountTax),
                    Tuple.of(OrderSplitDetailVO::getOutterDiscountWithoutTax, OrderSplitDetailVO::setOutterDiscountWithoutTax),
                    Tuple.of(OrderSplitDetailVO::getInnerDiscountWithTax, OrderSplitDetailVO::setInnerDiscountWithTax),
                    Tuple.of(OrderSplitDetailVO::getInnerDiscountTax, OrderSplitDetailVO::setInnerDiscountTax),
                    Tuple.of(OrderSplitDetailVO::getInnerDiscountWithoutTax, OrderSplitDetailVO::setInnerDiscountWithoutTax),
                    Tuple.of(OrderSplitDetailVO::getAbandonFreezeAmountWithTax, OrderSplitDetailVO::setAbandonFreezeAmountWithTax));



    /**
     * Same text that toCustomOrderNos prepends to online order numbers when the channel parameter
     * matches it.
     */
    private static final String PREFIX_ORDER_NO = "JDDJ";
    /**
     * Keys of TYPE_OF_LIST_MAP, compared with the type entry of a custom parameter map.
     */
    private static final String TYPE_OF_SUPERMARKET = "supermarket";
    private static final String TYPE_OF_STORE = "store";
    private static final String TYPE_OF_ONLINE = "online";
    private static final String TYPE_OF_GUANGHUI = "guanghui";
    // Identifying field names per order type
    private static final Lazy<Map<String, List<String>>> TYPE_OF_LIST_MAP = Lazy.of(() -> {
        // Runs once, on the first TYPE_OF_LIST_MAP.get(); each list names, in join order, the
        // parameter keys whose values are concatenated into a custom order number.
        Map<String, List<String>> typeOfListMap = Maps.newHashMap();
        List<String> supermarketFieldList = Lists.newArrayList();
        // For this type the listNo value also loses its leading zeros in getValueFromMap, and all
        // values are joined with no separator.
        supermarketFieldList.add("shopId");
        supermarketFieldList.add("posId");
        supermarketFieldList.add("listNo");
        supermarketFieldList.add("tm");
        supermarketFieldList.add("transactionId");
        supermarketFieldList.add("dt");
        typeOfListMap.put(TYPE_OF_SUPERMARKET, supermarketFieldList);

        List<String> storeFieldList = Lists.newArrayList();
        storeFieldList.add("cashierNo");
        storeFieldList.add("transactionId");
        typeOfListMap.put(TYPE_OF_STORE, storeFieldList);

        List<String> onlineFieldList = Lists.newArrayList();
        onlineFieldList.add("orderNo");
        typeOfListMap.put(TYPE_OF_ONLINE, onlineFieldList);

        // This type is the only one joined with dashes and the only one for which validateAmount
        // accepts a missing amount.
        List<String> guangHuiFieldList = Lists.newArrayList();
        guangHuiFieldList.add("storeNo");
        guangHuiFieldList.add("orderNo");
        guangHuiFieldList.add("year");
        typeOfListMap.put(TYPE_OF_GUANGHUI, guangHuiFieldList);

        return typeOfListMap;
    });

    /**
     * Returns views of every bill in one import batch of the current tenant, leaving out deleted
     * and invalid bills. An empty batch still answers success, only without data.
     */
    @Override
    public Response queryByBatchNo(String importBatchNo) {
        UserInfo user = userInfoHolder.get();
        Long sellerGroupId = user.getGroupId();
        List<OrdSalesbillEntity> salesbillEntityList = queryService.queryMainByImportBatch(Lists.newArrayList(importBatchNo),
                sellerGroupId,
                Lists.newArrayList(SalesBillStatus.DELETED.value(),SalesBillStatus.INVALID.value()));
        if (CollectionUtils.isEmpty(salesbillEntityList)) {
            return Response.ok("查询成功");
        }
        return Response.ok("查询成功", buildOrders(salesbillEntityList, null, null));
    }

    @Override
    public Response queryByApplyId(String applyId) {
        // Collects the bills linked to the apply through the relation table; distinct drops a bill
        // listed twice. A non-numeric apply id makes Long.valueOf throw NumberFormatException.
        List<Long> applyBillIdList = orderApplyRelationService.queryMakeApplyRelationByApplyIds(Lists.newArrayList(Long.valueOf(applyId)))
                .stream().map(OrdOrderMakeApplyRelationEntity::getSalesbillId).distinct().collect(Collectors.toList());
        if(CollectionUtils.isEmpty(applyBillIdList)){
            return Response.failed("未查询到关联的订单！");
        }

        UserInfo user = userInfoHolder.get();
        Long sellerGroupId = user.getGroupId();
        // Only normal bills of the caller's tenant are loaded, so linked bills of other tenants or
        // states are silently missing from the answer.
        List<OrdSalesbillEntity> salesbillEntityList = queryService.queryMainByIds(sellerGroupId, applyBillIdList,
                SalesBillStatus.NORMAL.value(), null);
        if (CollectionUtils.isEmpty(salesbillEntityList)) {
            return Response.ok("查询成功");
        }
        return Response.ok("查询成功", buildOrders(salesbillEntityList, null, null));
    }

    /**
     * Loads normal bills by id for the tenant named in the request rather than the caller's own
     * tenant; a null request is rejected at once.
     */
    @Override
    public Response queryBillByIds(BillByIdsRequest request) {
        if(request == null){
            return Response.failed("请求参数非法");
        }

        UserInfo user = userInfoHolder.get();
        // The tenant override is written back into the holder, so lookups that read the
        // thread-bound user during this call see the request tenant.
        user.setGroupId(request.getSellerGroupId());
        userInfoHolder.put(user);

        List<OrdSalesbillEntity> salesbillEntityList = queryService.queryMainByIds(request.getSellerGroupId(), request.getBillIdList(),
                SalesBillStatus.NORMAL.value(), null);
        if (CollectionUtils.isEmpty(salesbillEntityList)) {
            return Response.ok("查询成功");
        }
        // Clears the thread-bound user before the views are built.
        userInfoHolder.clearContext();
        return Response.ok("查询成功", buildOrders(salesbillEntityList, null, null));
    }

    /**
     * Answers whether an order number is still free: any normal bill of the current tenant with
     * that exact number makes the check fail.
     */
    @Override
    public Response bizOrderValidate(OrderQueryRequest request) {
        UserInfo user = userInfoHolder.get();
        Long sellerGroupId = user.getGroupId();
        List<OrdSalesbillEntity> salesbillEntityList = queryService.queryMainByNos(sellerGroupId,
                Lists.newArrayList(request.getOrderNo()),
                Lists.newArrayList(SalesBillStatus.NORMAL.value()), null);
        if (CollectionUtils.isNotEmpty(salesbillEntityList)) {
            return Response.failed("单号已存在,请重写填写");
        }else{
            return Response.ok("单号可使用");
        }
    }

    /**
     * Looks up orders by number for one store under per-number locks: local bills first, then the
     * remote order service, with extra rules for one special tenant and for H5 fixed-goods orders.
     * Bills already split or matched to an invoice are returned as stored; bills still in original
     * state are fetched again remotely, the stored copies marked deleted, and rebuilt through
     * replaceOrder. Several exits check that the first order belongs to the selected store.
     */
    @Override
    public Response bizOrderQuery(OrderQueryRequest request) {
        log.info("bizOrderQuery request {}", JsonUtils.toJson(request));
        UserInfo user = userInfoHolder.get();
        Long sellerGroupId;
        // A positive seller group id in the request wins; zero, negative or null falls back to the
        // logged-in user's group.
        if (null != request.getSellerGroupId() && request.getSellerGroupId() > 0L) {
            sellerGroupId = request.getSellerGroupId();
        } else {
            sellerGroupId = user.getGroupId();
        }
        // ==========================================================================================================
        // 获取提交订单请求和对应的组装对象
        // ==========================================================================================================
        Either<String, Tuple4<OrderQueryRequest, SellerVo, Tuple2<String, SysConfigExtBean>, CompanyData>> eitherBuildResult =
                buildOrderQueryRequestAndSellerVo(request, sellerGroupId);
        // Left values are finished messages, such as an unregistered seller company or no
        // maintained salesbill type, and go back as failures before any lock is taken.
        if (eitherBuildResult.isLeft()) {
            return Response.failed(eitherBuildResult.getLeft());
        }
        // The request is replaced by its normalized form: order numbers split or composed from a
        // template, customer number and salesbill type filled in.
        request = eitherBuildResult.get()._1;
        SellerVo seller = eitherBuildResult.get()._2;
        // Pairs the salesbill type with the merged search config; the whole pair is later handed
        // to replaceOrder and buildFixH5GoodsOrder, and its second part drives store checks.
        Tuple2<String, SysConfigExtBean> tuple = eitherBuildResult.get()._3;
        CompanyData companyData = eitherBuildResult.get()._4;
        SysConfigExtBean configExtBean = tuple._2;

        // Stays null until the locks are tried; the finally block reads its first element to
        // release them.
        Tuple2<RedissonMultiLock, Boolean> tuple2 = null;
        boolean isH5FixGoods = Objects.nonNull(request.getIsH5FixGoods())
                && request.getIsH5FixGoods();
        Map<String, Long> tenantCodeIdMap = mobileOrderQueryConfig.getTenantMap();
        // True only when the tenant id equals the id configured under the special tenant key; when
        // the map has no such key, get returns null and the test is false.
        boolean isBurgerKing = sellerGroupId.equals(tenantCodeIdMap.get("burgerking"));
        try {
            // 对查询订单号加分布式锁，防止并发查询之间出现问题
            List<RLock> lockList = new ArrayList<>();
            // Effectively final copy required by the lambda below and reused for the error-message
            // conversion later.
            Long finalSellerGroupId = sellerGroupId;
            // One lock per order number, keyed as number, a dash and the tenant id, so order A1 in
            // tenant 100 locks A1-100. The upload paths use the same key form, so a query and an
            // upload of one order exclude each other.
            request.getOrderNos().forEach(v -> {
                String lockKey = v + "-" + finalSellerGroupId;
                lockList.add(redissonHelper.getLock(lockKey));
            });
            RLock[] rLocks = lockList.toArray(new RLock[lockList.size()]);
            // All locks are tried together as one Redisson multi-lock; when that fails the second
            // element is false and the caller gets a busy message instead of waiting.
            tuple2 = redissonHelper.tryMultiLock(rLocks, 30);
            if (!tuple2._2) {
                return Response.failed("订单正在操作中，请稍后重试");
            }

            List<OrdSalesbillEntity> salesbillEntityList = Lists.newArrayList();
            // The special tenant searches by number prefix and amount through
            // queryOrderForBurgerKing when exactly one number is given; every other case reads
            // normal bills by exact number.
            if (request.getOrderNos().size() == 1 && isBurgerKing) {
                salesbillEntityList.addAll(queryService.queryOrderForBurgerKing(request.getOrderNos().get(0),
                        sellerGroupId,
                        request.getParams()));
            }
            else{
                List<OrdSalesbillEntity> mains = queryService.queryMainByNos(sellerGroupId, request.getOrderNos(),
                        Lists.newArrayList(SalesBillStatus.NORMAL.value()), null);
                salesbillEntityList.addAll(mains);
            }
            // ==========================================================================================================
            // 特殊租户-手工开票：直接返回本地订单
            // ==========================================================================================================
            if (isBurgerKing && InvokeFrom.FROM_MANUAL.getValue().equals(request.getInvokeFrom())) {
                // Manual invoicing for the special tenant never reaches the remote service: it
                // returns the local bills, or an empty list with success, after checking the store
                // of the first one only.
                List<OrderVO<OrderDetailVO>> list = Lists.newArrayList();
                if (CollectionUtils.isNotEmpty(salesbillEntityList)) {
                    list.addAll(buildOrders(salesbillEntityList, null, null));

                    OrderVO order = list.get(0);
                    boolean checkFlag = bizOrderCheckHelper.checkSameStore(order.getOrgCode(), seller.getSysOrgId(), seller.getSellerGroupId(), configExtBean);
                    if (!checkFlag) {
                        return Response.from(Response.Fail, "该订单所属门店【" + order.getOrgCode() + "】与当前选择门店不匹配，请切换正确门店重新查询", null);
                    }
                }

                return Response.ok("查询成功", list);
            }
            // ==========================================================================================================
            // 判断订单号是否已开票(特殊租户)
            // ==========================================================================================================
            if (isBurgerKing) {
                // The legacy order table is searched with the same number parts and amount
                // parameter; any hit means the order was already invoiced there, and the query
                // stops.
                List<IsspOrderEntity> isspOrderList = queryHistoryOrder(request.getOrderNos().get(0), request.getParams());

                if (CollectionUtils.isNotEmpty(isspOrderList)) {
                    return Response.failed("订单已开具，请到开票记录中查看开票结果");
                }
            }
            // ==========================================================================================================
            // 特殊处理
            // ==========================================================================================================
            Map<String, Object> params = specialDealForOrderQuery(sellerGroupId, request.getOrderNos(), request.getParams());
            // Carries customer number, the store code computed by specialDealForOrderQuery and,
            // with config, the tax invoice source into replaceOrder. specialDealForOrderQuery has
            // also rewritten element 0 of request.getOrderNos() in place to the bare order number,
            // so every later use of that element sees the bare number.
            Map<String, Object> map = new HashMap<>();
            map.put("customerNo", request.getCustomerNo());
            map.put("storeCode", params.get("storeCode"));
            if (Objects.nonNull(configExtBean)) {
                map.put("taxInvoiceSource", configExtBean.getTaxInvoiceSource());
            }

            // ==========================================================================================================
            // 本地无订单且为H5固定商品时，构造订单
            // ==========================================================================================================
            if (CollectionUtils.isEmpty(salesbillEntityList) && isH5FixGoods) {
                // With no local bill and a fixed-goods H5 request, a one-line order is made up
                // from the request amount instead of asking the remote service.
                Either<String, List<OrderVO<OrderDetailVO>>> eitherResult = buildFixH5GoodsOrder(request.getParams(), request.getOrderNos().get(0), companyData, seller, tuple, map, request.getInvokeFrom(), true);
                if (eitherResult.isLeft()) {
                    return Response.failed(eitherResult.getLeft());
                }

                return Response.ok("查询成功", eitherResult.get());
            }

            // ==========================================================================================================
            // 组装远程查询所需的请求头
            // ==========================================================================================================
            Map<String, String> header = new HashMap<>();
            // 添加组织信息
            if (!Objects.isNull(request.getSysOrgId())) {
                // Org type, business type and org code of the org selected in the request, looked
                // up in the user center, go into the remote request header.
                OrgData orgByOrgId = userCenterService.getOrgByOrgId(sellerGroupId, request.getSysOrgId());
                header.put("orgType", String.valueOf(orgByOrgId.getOrgType()));
                header.put("orgBizType", orgByOrgId.getOrgBizType());
                header.put("storeCode", orgByOrgId.getOrgCode());
            }
            // 透传品牌、客户端和订单类型
            if (request.getParams() != null) {
                // Brand, client id and order type are passed through from the request parameters;
                // absent keys give null header values.
                header.put("brand", request.getParams().get("brand"));
                header.put("clientId", request.getParams().get("clientId"));
                header.put("orderType", request.getParams().get("orderType"));
            }

            // ==========================================================================================================
            // 本地无订单时，调用远程接口查询
            // ==========================================================================================================
            if (CollectionUtils.isEmpty(salesbillEntityList) && (!isBurgerKing || !InvokeFrom.FROM_MANUAL.getValue().equals(request.getInvokeFrom()))) {
                // An explicit remote=false, or a config whose order search source is 1, means
                // local only, so a missing local bill ends here with a failure.
                if (request.getRemote() != null && !request.getRemote()) {
                    return Response.failed("查询失败,本地订单不存在!");
                } else if (configExtBean != null && StringUtils.equals(configExtBean.getOrderSearchSource(), "1")){
                    // 如果配置只查本地库，则不会调用远程接口
                    return Response.failed("查询失败,本地订单不存在!");
                } else {
                    // Asks the remote order service for every requested number with the caller's
                    // group code, the customer number, the special parameters and the header.
                    Response<List<OrderVO<OrderDetailVO>>> response = bizOrderService.fastQueryOrder(request.getOrderNos(), user.getGroupCode(), request.getCustomerNo(), params, header);
                    if (response.getCode().intValue() == Response.Fail.intValue()) {
                        // The remote failure message is turned into a tenant-specific message
                        // under the BIZORD3001 code before being returned.
                        String msg = bizOrderService.convertBizOrderQueryErrorMsg(ErrorCodeEnum.BIZORD3001.getValue(), response.getMessage(), finalSellerGroupId, "biz-order-query");
                        return Response.from(Response.Fail, msg, null);
                    }

                    // ==========================================================================================================
                    // 记录此结果到订单表中
                    // ==========================================================================================================
                    Response<Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>>> billResponse =
                            replaceOrder(response.getResult(), companyData, user, seller, null, tuple, map, isH5FixGoods, request.getInvokeFrom(), true, null);
                    // replaceOrder has built bill, vehicle, item and special-info entities from
                    // the remote orders, rejecting any order of another store since isQuery is
                    // true; it saves nothing. Its failure response is returned unchanged.
                    if (!Objects.equals(billResponse.getCode(), Response.OK)){
                        return billResponse;
                    }
                    Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>> billTuple = billResponse.getResult();
                    // 非特殊租户，直接返回
                    if (!isBurgerKing) {
                        // Other tenants get views built straight from the new entities; the first
                        // view's store is checked once more against the selected store.
                        List<OrderVO<OrderDetailVO>> list = buildOrders(billTuple._1, billTuple._3, billTuple._2, billTuple._4());

                        OrderVO order = list.get(0);
                        boolean checkFlag = bizOrderCheckHelper.checkSameStore(order.getOrgCode(), seller.getSysOrgId(), seller.getSellerGroupId(), configExtBean);
                        if (!checkFlag) {
                            return Response.from(Response.Fail, "该订单所属门店【" + order.getOrgCode() + "】与当前选择门店不匹配，请切换正确门店重新查询", null);
                        }

                        return Response.ok("查询成功", list);
                    }
                    // For the special tenant a left result holds local bills found again with the
                    // remote amount and is handled below; a right result holds views of the new
                    // entities and is returned directly.
                    Either<List<OrdSalesbillEntity>, List<OrderVO<OrderDetailVO>>> eitherResult = burgerKingDealFastQueryOrder(request.getParams(),
                            billTuple, request.getOrderNos().get(0), sellerGroupId);
                    if (eitherResult.isRight()) {
                        return Response.ok("查询成功", eitherResult.get());
                    }
                    // 左值为需继续处理的订单
                    List<OrdSalesbillEntity> existBillList = eitherResult.getLeft();

                    // ==========================================================================================================
                    // 特殊租户-手工开票
                    // ==========================================================================================================
                    if (InvokeFrom.FROM_MANUAL.getValue().equals(request.getInvokeFrom())) {
                        List<OrderVO<OrderDetailVO>> list = buildOrders(existBillList, null, null);

                        OrderVO order = list.get(0);
                        boolean checkFlag = bizOrderCheckHelper.checkSameStore(order.getOrgCode(), seller.getSysOrgId(), seller.getSellerGroupId(), configExtBean);
                        if (!checkFlag) {
                            return Response.from(Response.Fail, "该订单所属门店【" + order.getOrgCode() + "】与当前选择门店不匹配，请切换正确门店重新查询", null);
                        }

                        return Response.ok("查询成功", list);
                    }
                    // ==========================================================================================================
                    // 特殊租户-自动开票
                    // ==========================================================================================================
                    salesbillEntityList.addAll(existBillList);
                }
            }
            // ==========================================================================================================
            // 判断订单是否允许开票
            // ==========================================================================================================
            long unMakeCount = salesbillEntityList.stream()
                    .filter(v -> !UsingStatus.USING.value().equals(v.getUsingStatus()))
                    .count();

            // The list holds at least one bill here, since every path that would leave it empty
            // has already returned; the first bill stands for the whole set in the apply lookup.
            OrdSalesbillEntity entity = salesbillEntityList.get(0);
            // Any bill whose using status is not USING blocks invoicing of the whole set.
            if (unMakeCount > 0) {
                List<OrderVO<OrderDetailVO>> list = buildOrders(salesbillEntityList, null, null);

                // When queryMakeApplyByBizOrderId returns applies for the first bill with
                // STATUS_5, the views come back flagged MAKEOUTSTATUS_9 with the first apply's
                // reason as message; otherwise the caller is told the order cannot be invoiced.
                List<OrdOrderMakeApplyEntity> applyList = orderApplyService.queryMakeApplyByBizOrderId(entity.getSalesbillId(), entity.getSellerGroupId(), OrderApplyStatusEnum.STATUS_5.value());
                if (CollectionUtils.isNotEmpty(applyList)) {
                    list.forEach(v -> v.setMakeOutStatus(String.valueOf(BillMakeOutStatus.MAKEOUTSTATUS_9.value())));
                    return Response.ok(applyList.get(0).getReason(), list);
                }
                return Response.failed("该订单不可开票，请联系门店处理");
            }

            // ==========================================================================================================
            // 判断订单是否存在开票申请流程，存在则一并返回申请关联的订单
            // ==========================================================================================================
            Set<String> salesbillNoSet = salesbillEntityList.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toSet());
            // 过滤出主订单id列表
            List<Long> bizOrderIdList = salesbillEntityList.stream().map(OrdSalesbillEntity::getSalesbillId).distinct().collect(Collectors.toList());
            // Relations link bills to invoicing applies; when any exist, the other bills of those
            // applies are returned too, and numbers already present are kept in salesbillNoSet to
            // avoid adding them twice.
            List<OrdOrderMakeApplyRelationEntity> applyRelationList = orderApplyRelationService.queryMakeApplyRelationByBizOrderIds(bizOrderIdList);
            List<Long> applyIdList = null;
            if (CollectionUtils.isNotEmpty(applyRelationList)) {
                applyIdList = applyRelationList.stream().map(OrdOrderMakeApplyRelationEntity::getOrdOrderMakeApplyId).distinct().collect(Collectors.toList());
            }
            // 如果不为空，查询可用的申请流程
            if (CollectionUtils.isNotEmpty(applyIdList)) {
                // Only the applies that queryMakeApplyByIds returns for this tenant count as
                // available; duplicate ids keep the first entity.
                List<OrdOrderMakeApplyEntity> availableApplyList = orderApplyService.queryMakeApplyByIds(applyIdList, sellerGroupId);
                Map<Long, OrdOrderMakeApplyEntity> applyMap = availableApplyList.stream().collect(Collectors.toMap(BaseEntity::getId, v -> v, (a, b) -> a));
                // 在关系表里取订单id做成map
                List<Long> availableApplyIdList = availableApplyList.stream().map(BaseEntity::getId).collect(Collectors.toList());
                List<OrdOrderMakeApplyRelationEntity> avaliableRelationList = orderApplyRelationService.queryMakeApplyRelationByApplyIds(availableApplyIdList);
                // Maps bill id to apply id with no merge function, so a bill linked to two
                // available applies makes Collectors.toMap throw IllegalStateException.
                Map<Long, Long> applyRelationMap = avaliableRelationList.stream().collect(Collectors.toMap(OrdOrderMakeApplyRelationEntity::getSalesbillId, OrdOrderMakeApplyRelationEntity::getOrdOrderMakeApplyId));
                // 以订单id列表去订单表里查询主订单，主订单为存在开票申请流程的主订单
                List<Long> relationBizOrderIdList = avaliableRelationList.stream().map(OrdOrderMakeApplyRelationEntity::getSalesbillId).distinct().collect(Collectors.toList());
                List<OrdSalesbillEntity> relationSalesbillEntityList = queryService.queryMainByIds(sellerGroupId, relationBizOrderIdList, SalesBillStatus.NORMAL.value(),
                        null);
                // Bills of the available applies that the number query did not already return;
                // they are appended to the result.
                List<OrdSalesbillEntity> applyBillList = relationSalesbillEntityList.stream().filter(r -> !salesbillNoSet.contains(r.getSalesbillNo())).collect(Collectors.toList());
                // 如果申请单订单不在售方订单里面，从申请单里面再查询出来
                if (CollectionUtils.isNotEmpty(applyBillList)) {
                    salesbillEntityList.addAll(applyBillList);
                }
                // 将订单列表在返回给前端时，需要将其创建时间修改为的申请单的创建时间
                List<OrderVO<OrderDetailVO>> list = buildOrders(salesbillEntityList, null, null);
                if (CollectionUtils.isNotEmpty(list)) {
                    list.forEach(r -> {
                        // A bill with no relation maps to apply id 0, which misses in applyMap and
                        // leaves its create time unchanged; otherwise the view shows the apply's
                        // create time as formatted by DateUtils.
                        OrdOrderMakeApplyEntity apply = applyMap.getOrDefault(applyRelationMap.getOrDefault(r.getId(), 0L), null);
                        if (null != apply) {
                            r.setCreateTime(DateUtils.toDateTimeStr19(apply.getCreateTime()));
                        }
                    });
                }

                // The store check here uses the first view after the apply bills were appended.
                OrderVO order = list.get(0);
                boolean checkFlag = bizOrderCheckHelper.checkSameStore(order.getOrgCode(), seller.getSysOrgId(), seller.getSellerGroupId(), configExtBean);
                if (!checkFlag) {
                    return Response.from(Response.Fail, "该订单所属门店【" + order.getOrgCode() + "】与当前选择门店不匹配，请切换正确门店重新查询", null);
                }
                // 返回订单信息
                return Response.ok("查询成功", list);
            }

            // ==========================================================================================================
            // 配置只查本地或不查远程时，直接返回本地订单
            // ==========================================================================================================
            boolean isConfigLocal = configExtBean != null && StringUtils.equals(configExtBean.getOrderSearchSource(), "1");
            // Local-only config or remote=false returns the stored bills without re-querying the
            // remote service, whatever their state.
            if (isConfigLocal || (request.getRemote() != null && !request.getRemote())) {
                ArrayList<OrdSalesbillItemEntity> salesbillItemEntityList = null;
                // 开启了共享单，转查共享单据
                if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
                    // With the adapter on, items are rebuilt from settlement headers instead of
                    // being read from the local item table.
                    salesbillItemEntityList = Lists.newArrayList();
                    List<Long> salesbillIds = salesbillEntityList.stream().map(OrdSalesbillEntity::getSalesbillId)
                            .collect(Collectors.toList());

                    // More than one bill only raises a warning message listing the bill ids;
                    // processing continues.
                    if (salesbillEntityList.size() > 1) {
                        dingDingUtils.sendMsgMarkDownWarn("", "",
                                "订单搜索，存在多个订单，订单id：" + com.calnelor.xplatframework.utils.JsonUtils.writeObjectToFastJson(salesbillIds));
                    }

                    Reply<Pair<List<BizorderHeaderDTO>, List<BizorderHeaderDTO>>> settlementReply = queryAdapter.queryAllSettlementByBizorderIds(
                            salesbillIds, null);
                    // The second list of the reply holds the settlement headers whose details
                    // become items.
                    List<BizorderHeaderDTO> bizorderHeaderDTOS = settlementReply.getResult().getSecond();
                    if (CollectionUtils.isNotEmpty(bizorderHeaderDTOS)) {
                        for (BizorderHeaderDTO bizorderHeaderDTO : bizorderHeaderDTOS) {
                            for (BizorderDetailDTO detail : bizorderHeaderDTO.getDetails()) {
                                // Each detail gets its header set before conversion, so the
                                // converter can read header values from it.
                                detail.setHeader(bizorderHeaderDTO);
                                OrdSalesbillItemEntity ordSalesbillItemEntity = InvoiceConverter.convertToOrdSalesBillItemEntity(detail);
                                // With several bills, each item is tied to its header's root
                                // bizorder id; with one bill, every item goes to that bill's id.
                                // parseLong throws on a non-numeric root id.
                                if (salesbillEntityList.size() > 1) {
                                    ordSalesbillItemEntity.setSalesbillId(Long.parseLong(bizorderHeaderDTO.getRootBizorderId()));
                                }
                                else {
                                    ordSalesbillItemEntity.setSalesbillId(salesbillIds.get(0));
                                }
                                // Fills the item's tax-inclusive unit price from the detail.
                                QueryBizorderByManualAdapter.Companion.calUnitPriceWithTax(detail, ordSalesbillItemEntity);
                                salesbillItemEntityList.add(ordSalesbillItemEntity);
                            }
                        }
                    }
                }

                // A null item list here lets buildOrders read items from the local table as usual.
                List<OrderVO<OrderDetailVO>> list = buildOrders(salesbillEntityList, salesbillItemEntityList, null);
                return Response.ok("查询成功", list);
            }

            // ==========================================================================================================
            // 区分已拆分、已生成蓝票和原始状态的订单
            // ==========================================================================================================

            List<OrdSalesbillEntity> splitedBizOrderList =
                    salesbillEntityList.stream()
                            .filter(r -> r.getStatus().intValue() == 1
                                    && r.getMakeoutStatus().intValue() != 0
                            ).collect(Collectors.toList());

            // Bills with status 1 and a non-zero makeout status count as already split and are
            // returned as stored.
            Set<Long> splitedBizOrderIdSet = splitedBizOrderList.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toSet());

            // Bills with status 1 and makeout status 0 are candidates for an invoice match check.
            List<Long> pendingCheckIdList =
                    salesbillEntityList.stream()
                            .filter(r -> r.getStatus().intValue() == 1
                                    && r.getMakeoutStatus().intValue() == 0
                            ).map(OrdSalesbillEntity::getSalesbillId)
                            .collect(Collectors.toList());

            Set<Long> issuedBizOrderIdSet = Sets.newHashSet();

            if (CollectionUtils.isNotEmpty(pendingCheckIdList)) {
                // Candidates that have a matched-bill invoice record for this tenant count as
                // issued.
                Set<Long> resultSet = bizOrderMatchedInvoiceDataService.selectBySalesbillIdListAndStatus(pendingCheckIdList,
                        BillInvoiceStatus.MatchedBill.value(), sellerGroupId).stream()
                        .map(OrdSalesbillMatchedInvoiceEntity::getSalesbillId).collect(Collectors.toSet());
                if (CollectionUtils.isNotEmpty(resultSet)) {
                    issuedBizOrderIdSet.addAll(resultSet);
                }
            }

            List<OrdSalesbillEntity> unIssuedBizOrderList = salesbillEntityList.stream()
                    .filter(r -> !issuedBizOrderIdSet.contains(r.getSalesbillId())).collect(Collectors.toList());

            // Bills in neither set, including any whose status is not 1, are treated as original
            // state.
            List<OrdSalesbillEntity> originalStateBizOrderList =
                    unIssuedBizOrderList.stream()
                            .filter(r -> !splitedBizOrderIdSet.contains(r.getSalesbillId()))
                            .collect(Collectors.toList());

            Set<String> originalStateBizOrderSet = originalStateBizOrderList.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toSet());

            // Keeps request order; only requested numbers that match an original-state bill are
            // sent for a remote re-query.
            List<String> searchBizNoList = request.getOrderNos().stream().filter(originalStateBizOrderSet::contains).collect(Collectors.toList());

            // The special tenant returns all local bills as stored whenever any of them is in
            // original state.
            if (CollectionUtils.isNotEmpty(originalStateBizOrderSet) && isBurgerKing) {
                List<OrderVO<OrderDetailVO>> list = buildOrders(salesbillEntityList, null, null);
                return Response.ok("查询成功", list);
            }if (!CollectionUtils.isNotEmpty(searchBizNoList)) {
                // 去除上述三类订单之后，如果待查询的远程订单号不存在，则直接返回提示信息（已拆分，已生成蓝票，其它状态）
                if (CollectionUtils.isEmpty(request.getOrderNos())) {
                    // No number needs a remote re-query; an empty number list is rejected before
                    // the first view is read below.
                    return Response.failed("待查询的远程订单号不能为空!");
                }
                // The stored bills are returned as already invoiced, after the first view's store
                // check.
                List<OrderVO<OrderDetailVO>> list = buildOrders(salesbillEntityList, null, null);
                OrderVO order = list.get(0);
                boolean checkFlag = bizOrderCheckHelper.checkSameStore(order.getOrgCode(), seller.getSysOrgId(), seller.getSellerGroupId(), configExtBean);
                if (!checkFlag) {
                    return Response.from(Response.Fail, "该订单所属门店【" + order.getOrgCode() + "】与当前选择门店不匹配，请切换正确门店重新查询", null);
                }

                return Response.ok("查询远程已开票订单成功!", list);
            }

            // ==========================================================================================================
            // 远程重新查询原始状态的订单，并记录到订单表中
            // ==========================================================================================================
            Response<List<OrderVO<OrderDetailVO>>> response =
                    bizOrderService.fastQueryOrder(searchBizNoList, user.getGroupCode(), request.getCustomerNo(), params, header);

            // Only original-state numbers went to the remote service, with the same parameters and
            // header; a failure is returned before any stored bill is changed.
            if (response.getCode().intValue() == Response.Fail.intValue()) {
                String msg = bizOrderService.convertBizOrderQueryErrorMsg(ErrorCodeEnum.BIZORD3001.getValue(), response.getMessage(), finalSellerGroupId, "biz-order-query");
                return Response.from(Response.Fail, msg, null);
            }

            // 先将原始状态的订单更新为逻辑删除状态
            if (CollectionUtils.isNotEmpty(originalStateBizOrderList)) {
                // Runs only after the remote call succeeded; the stored original-state bills are
                // marked DELETED and replaced by the entities built next.
                bizOrderService.batchUpdate(originalStateBizOrderList, SalesBillStatus.DELETED.value(), user.getUserId());
            }
            // Builds the replacements from the fresh remote orders; a failing store, header or
            // amount check returns its response as is.
            Response<Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>>> billResponse =
                    replaceOrder(response.getResult(), companyData, user, seller, null, tuple, map, isH5FixGoods, request.getInvokeFrom(), true, null);
            if (!Response.OK.equals(billResponse.getCode())){
                return billResponse;
            }
            Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>> billTuple = billResponse.getResult();
            List<OrderVO<OrderDetailVO>> list = Lists.newArrayList();
            // 特殊租户-自动开票
            if (isBurgerKing) {
                // The special tenant again prefers bills found locally with the remote amount;
                // either way the views are appended to the result.
                Either<List<OrdSalesbillEntity>, List<OrderVO<OrderDetailVO>>> eitherResult = burgerKingDealFastQueryOrder(request.getParams(),
                    billTuple, request.getOrderNos().get(0), sellerGroupId);
                if (eitherResult.isRight()) {
                    list.addAll(eitherResult.get());
                } else {
                    list.addAll(buildOrders(eitherResult.getLeft(), null, null));
                }
            } else {
                list.addAll(buildOrders(billTuple._1, billTuple._3, billTuple._2, billTuple._4()));
            }

            // ==========================================================================================================
            // 组装返回结果(已拆分）
            // ==========================================================================================================
            if (CollectionUtils.isNotEmpty(splitedBizOrderList)) {
                // Split bills, then issued bills, are appended after the fresh ones. The two
                // groups cannot overlap, since split needs a non-zero and issued a zero makeout
                // status.
                List<OrderVO<OrderDetailVO>> issuedVoList = buildOrders(splitedBizOrderList, null, null);
                list.addAll(issuedVoList);
            }

            // ==========================================================================================================
            // 组装返回结果(已生成蓝票）
            // ==========================================================================================================
            List<OrdSalesbillEntity> issuedBizOrderList = salesbillEntityList.stream()
                    .filter(r -> issuedBizOrderIdSet.contains(r.getSalesbillId())).collect(Collectors.toList());

            if (CollectionUtils.isNotEmpty(issuedBizOrderList)) {
                List<OrderVO<OrderDetailVO>> issuedVoList = buildOrders(issuedBizOrderList, null, null);
                list.addAll(issuedVoList);
            }
            return Response.ok("查询成功", list);

        } finally {
            // 释放分布式锁
            redissonHelper.unMultiLock(tuple2._1);
        }
    }

    /**
     * 构建订单请求和销方信息
     */
    private Either<String, Tuple4<OrderQueryRequest, SellerVo, Tuple2<String, SysConfigExtBean>, CompanyData>>
    buildOrderQueryRequestAndSellerVo(OrderQueryRequest request, Long tenantId) {
        // Normalizes the query request and resolves seller company and search config; a non-zero
        // request seller group id replaces the tenant id passed in.
        if (request.getSellerGroupId() != null && request.getSellerGroupId() != 0) {
            tenantId = request.getSellerGroupId();
        }
        //获取销方企业
        CompanyData companyData = userCenterService.getCompanyDataByTaxNo(tenantId, request.getSellerTaxNo());
        // The seller must be a company registered under the tenant with the request's tax number.
        if (companyData == null) {
            return Either.left("销方信息未维护到平台");
        } else {
            //获取订单搜索配置
            Tuple2<String, SysConfigExtBean> order_search_extConfig = metadataCacheManager.getBaseSysRule(tenantId, request.getSysOrgId(), request.getSellerTaxNo(),
                Lists.newArrayList(
                    ConfigTypeEnum.ORDER_SEARCH_CONFIG_TYPE.getConfigType(),
                    ConfigTypeEnum.H5_SYS_CONFIG_TYPE.getConfigType(),
                    ConfigTypeEnum.SYS_CONFIG_TYPE.getConfigType()
                ));
            // The config lookup reads the order search, H5 and system config types; an empty
            // salesbill type means nothing is maintained for this seller.
            if (StringUtils.isEmpty(order_search_extConfig._1)) {
                return Either.left("业务单类型没有在平台上维护");
            }
            SysConfigExtBean sysConfigExtBean = order_search_extConfig._2;
            // Customer number falls back from the request to the config and then to the tenant id
            // itself, so tenant 100 with no configured number uses "100".
            if (sysConfigExtBean != null && StringUtils.isEmpty(request.getCustomerNo())) {
                request.setCustomerNo(sysConfigExtBean.getCustomerNo());
            }
            if (StringUtils.isEmpty(request.getCustomerNo())) {
                //默认购方编码为sellerGroupId
                request.setCustomerNo(String.valueOf(tenantId));
            }

            if (StringUtils.isEmpty(request.getSalesbillType())) {
                request.setSalesbillType(order_search_extConfig._1);
            } else {
                // An explicit salesbill type in the request also replaces the first element of the
                // pair; update1 returns a new tuple, hence the reassignment.
                order_search_extConfig = order_search_extConfig.update1(request.getSalesbillType());
            }

            if (CollectionUtils.isEmpty(request.getOrderNos()) && StringUtils.isNotEmpty(request.getOrderNo())) {
                // Used only when the list is empty: splits on ASCII comma, full-width comma,
                // enumeration comma and space, dropping empty parts, so "A1,，B2 C3" gives A1, B2
                // and C3.
                List<String> orderNos = Lists.newArrayList(request.getOrderNo().split("[,，、 ]")).stream().filter(StringUtils::isNotEmpty).collect(Collectors.toList());
                request.setOrderNos(Lists.newArrayList(orderNos));
            }
            //按订单查询条件拼接订单号
            Boolean isFinalOrderNo = request.getIsFinalOrderNo();
            // With config present, no serial number and the number not marked final, numbers may
            // be composed from the search-condition template.
            if(sysConfigExtBean != null && StringUtils.isEmpty(request.getSerialNo()) && (Objects.isNull(isFinalOrderNo) || !isFinalOrderNo)){
                OrderSearchConditionEnum search = OrderSearchConditionEnum.getByCode(sysConfigExtBean.getOrderSearchCondition());
                // A plain order-number condition keeps the numbers as typed; every other condition
                // needs a non-empty storeNo parameter.
                if(!search.getCode().equals(OrderSearchConditionEnum.ORDER.getCode())){
                    if(request.getParams() == null){
                        return Either.left("组织门店参数不能为空");
                    }
                    String storeNo = request.getParams().get("storeNo") == null ? "" : request.getParams().get("storeNo");
                    if(StringUtils.isEmpty(storeNo)){
                        return Either.left("组织门店参数不能为空");
                    }
                    String year = request.getParams().get("year") == null ? "" : request.getParams().get("year");
                    // Year is required only for the condition that includes it; otherwise an
                    // absent year is replaced by empty text.
                    if(search.getCode().equals(OrderSearchConditionEnum.SYSORGID_ORDER_YEAR.getCode()) && StringUtils.isEmpty(year)){
                        return Either.left("年份参数不能为空");
                    }
                    List<String> orderNoList = new ArrayList<>();
                    // The template text names storeNo, orderNo and year, each replaced in that
                    // order by its value, so a template storeNo-orderNo with store S1 and order 88
                    // yields S1-88.
                    request.getOrderNos().forEach(orderNo -> orderNoList.add(search.getFields().replace("storeNo", storeNo).replace("orderNo", orderNo).replace("year", year)));
                    request.setOrderNos(orderNoList);
                }
            }

            //挂载销方信息
            SellerVo sellerVo = new SellerVo();
            // The seller view takes tax number and name from the company record, and org and
            // tenant from the request.
            sellerVo.setSellerTaxNo(companyData.getTaxNum());
            sellerVo.setSellerName(companyData.getCompanyName());
            sellerVo.setSysOrgId(request.getSysOrgId());
            sellerVo.setSellerGroupId(tenantId);
            return Either.right(Tuple.of(request, sellerVo, order_search_extConfig, companyData));
        }
    }

    /**
     * 汉堡王查询订单特殊处理
     */
    private Either<List<OrdSalesbillEntity>, List<OrderVO<OrderDetailVO>>> burgerKingDealFastQueryOrder(Map<String, String> params,
        Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>> billTuple,
        String orderNo, Long sellerGroupId) {
        // Only a parsable amount parameter can trigger the re-search below; anything else goes
        // straight to the views.
        String amountWithTax = params.get("amountWithTax");
        //查询到的订单
        List<OrdSalesbillEntity> billResult = billTuple._1();
        //传入的含税金额和查询到的不一致，使用查询到的含税金额重新去查询
        if (NumberUtils.isParsable(amountWithTax) && CollectionUtils.isNotEmpty(billResult)
            && new BigDecimal(amountWithTax).compareTo(billResult.get(0).getAmountWithTax()) != 0) {

            // Reached when the amounts differ; compareTo ignores scale, so 10 and 10.00 count as
            // equal, while request 10.00 against remote 12.50 searches again with 12.50 as plain
            // text.
            Map<String, String> newParamMap = Maps.newHashMap(params);
            newParamMap.put("amountWithTax", billResult.get(0).getAmountWithTax().toPlainString());
            // Local bills found with the remote amount are returned as the left value for the
            // caller to continue with.
            List<OrdSalesbillEntity> existBillList = queryService.queryOrderForBurgerKing(orderNo, sellerGroupId, newParamMap);
            if (CollectionUtils.isNotEmpty(existBillList)) {
                return Either.left(existBillList);
            }
        }
        // Otherwise the views come from the freshly built entities and keep their new ids.
        List<OrderVO<OrderDetailVO>> list = buildOrders(billTuple._1, billTuple._3, billTuple._2, billTuple._4());
        return Either.right(list);
    }

    /**
     * 查询订单给汉堡王使用
     */
    @Override
    public List<OrdSalesbillEntity> queryOrderForBurgerKing(String orderNo, Long sellerGroupId, Map<String, String> params) {
        // Special-tenant numbers are store, order, time and amount joined by carets; the number of
        // parts picks the search form. Null or empty parameters become an empty map, so the gets
        // below return null instead of throwing.
        String[] split = orderNo.split("\\^");
        params = MapUtils.isEmpty(params) ? Maps.newHashMap() : params;
        String storeNo = params.get("storeNo");
        String orderCreateTime = params.get("orderCreateTime");
        String amountWithTax = params.get("amountWithTax");

        //走ES通用数据查询逻辑
        if (split.length == 1 && StringUtils.isBlank(storeNo)){
            // A bare number with no store goes to Elasticsearch: a like match on the number,
            // status not deleted or invalid, this tenant and, when parsable, the exact amount, on
            // the first page of up to 1000 hits.
            BillSearchModel billSearchModel = new BillSearchModel();
            billSearchModel.setPageNo(1);
            billSearchModel.setPageSize(1000);

            List<List<SearchFilter>> groups = new ArrayList<>();
            List<SearchFilter> filterList = Lists.newArrayList(
                new SearchFilter("salesbillNo", Lists.newArrayList(orderNo), Operator.like),
                new SearchFilter("status", Lists.newArrayList(SalesBillStatus.DELETED.value(), SalesBillStatus.INVALID.value()), Operator.not_in),
                new SearchFilter("sellerGroupId", Lists.newArrayList(sellerGroupId), Operator.eq)
            );
            if (NumberUtils.isParsable(amountWithTax)) {
                filterList.add(new SearchFilter("amountWithTax", Lists.newArrayList(amountWithTax), Operator.eq));
            }
            groups.add(filterList);

            billSearchModel.setGroups(groups);

            // The source fields requested are the entity's declared field names, read by
            // reflection.
            List<String> fields = Arrays.stream(OrdSalesbillEntity.class.getDeclaredFields())
                .map(Field::getName).collect(Collectors.toList());
            SearchSourceBuilder searchSourceBuilder = EsPageQueryUtils.getPageQueryEs7(billSearchModel, fields);

            // Index list for this tenant; the search then runs across those indices and maps hits
            // back to bill entities.
            List<String> indexList = baseElasticExtService.getBillIndexList(null, null, sellerGroupId, true);

            return baseElasticExtService.searchWithMultiIndexInCirculationMatchSize(searchSourceBuilder, indexList, OrdSalesbillEntity.class);
        }

        // Every other form queries the bill table by number prefix.
        return bizOrderDataService.selectByCondition(criteria -> {
            if (split.length == 1) {
                // 门店号^订单号^订单创建时间
                String renewOrderNo = storeNo + "^" + orderNo;
                if (StringUtils.isNotBlank(orderCreateTime)) {
                    renewOrderNo +=  "^" + orderCreateTime;
                }
                // A bare number with a store becomes store^number, plus ^time when given, then a
                // prefix match: store S1, number 88 and time T search S1^88^T%.
                criteria.andSalesbillNoLike(renewOrderNo + "%");
                if (NumberUtils.isParsable(amountWithTax)) {
                    criteria.andAmountWithTaxEqualTo(new BigDecimal(amountWithTax));
                }
            } else if (split.length == 2 || split.length == 3) {
                // Two or three parts are used as the prefix exactly as typed, with the amount
                // parameter when parsable.
                criteria.andSalesbillNoLike(orderNo + "%");
                if (NumberUtils.isParsable(amountWithTax)) {
                    criteria.andAmountWithTaxEqualTo(new BigDecimal(amountWithTax));
                }
            } else {
                // Four or more parts use only the first three as prefix; the fourth part is the
                // amount when parsable, so S1^88^T^12.50 searches S1^88^T% at 12.50, otherwise the
                // amount parameter applies.
                criteria.andSalesbillNoLike(String.format("%s^%s^%s", split[0], split[1], split[2]) + "%");
                if (NumberUtils.isParsable(split[3])) {
                    criteria.andAmountWithTaxEqualTo(new BigDecimal(split[3]));
                } else if (NumberUtils.isParsable(amountWithTax)) {
                    criteria.andAmountWithTaxEqualTo(new BigDecimal(amountWithTax));
                }
            }

            // Deleted and invalid bills are excluded and the tenant restricted in every form.
            criteria.andStatusNotIn(Lists.newArrayList(SalesBillStatus.DELETED.value(), SalesBillStatus.INVALID.value()))
                .andSellerGroupIdEqualTo(sellerGroupId);
        }, sellerGroupId);
    }

    /**
     * 根据 发票代码 发票号码 查询销售订单列表
     */
    @Override
    public Response queryByInvoiceCodeAndNo(OrderQueryByInvoiceRequest request) {
        // Finds bills matched to an invoice code and number. With the adapter on, the manual
        // adapter answers; otherwise the local matched-invoice table gives bill ids, filtered to
        // the request's org.
        log.info("bizOrderQueryByInvoiceCodeAndNo request {}", JsonUtils.toJson(request));
        List<OrdSalesbillEntity> ordSalesbillEntityList= null;
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            ordSalesbillEntityList = queryBizorderByManualAdapter.queryByInvoiceCodeAndNo(request);
        } else {
            List<OrdSalesbillMatchedInvoiceEntity> matchedInvoiceEntities = selectByInvoiceCodeNo(request.getInvoiceCode(),request.getInvoiceNo(),userInfoHolder.get().getGroupId());
            if(CollectionUtils.isEmpty(matchedInvoiceEntities)){
                return Response.failed("查询失败,发票对应订单不存在!");
            }
            // Records with no bill id are dropped; none left gives the same not-found failure.
            List<Long> salesBillIds = matchedInvoiceEntities.stream().map(OrdSalesbillMatchedInvoiceEntity::getSalesbillId).filter(Objects::nonNull).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(salesBillIds)) {
                return Response.failed("查询失败,发票对应订单不存在!");
            }
            // Bills are restricted to the org given in the request as well as to the tenant.
            ordSalesbillEntityList = bizOrderDataService.selectByCondition(criteria -> criteria.andSalesbillIdIn(salesBillIds)
                    .andSysOrgIdEqualTo(request.getSysOrgId()), userInfoHolder.get().getGroupId());
        }

        if (CollectionUtils.isEmpty(ordSalesbillEntityList)) {
            return Response.failed("查询失败,发票对应订单不存在!");
        }

        List<OrderVO<OrderDetailVO>> list = buildOrders(ordSalesbillEntityList, null, null);
        return Response.ok("查询成功", list);
    }

    /**
     * A blank code or number is simply not filtered on, so both blank return every normal
     * matched-invoice record of the tenant.
     */
    private List<OrdSalesbillMatchedInvoiceEntity> selectByInvoiceCodeNo(String invoiceCode,String invoiceNo, long sellerGroupId){

        return bizOrderMatchedInvoiceDataService.selectByCondition(criteria -> {
            if (StringUtils.isNotBlank(invoiceCode)) {
                criteria.andInvoiceCodeEqualTo(invoiceCode);
            }
            if (StringUtils.isNotBlank(invoiceNo)) {
                criteria.andInvoiceNoEqualTo(invoiceNo);
            }
            criteria.andStatusEqualTo(StatusEnum.NORMAL.getStatus());
        },sellerGroupId);
    }

    /**
     * 订单查询特殊处理
     */
    private Map<String, Object> specialDealForOrderQuery(Long tenantId, List<String> orderNos, Map<String, String> requestParams) {
        // Builds the extra remote-query parameters for the special tenant and rewrites its first
        // order number in place; every other tenant gets an empty map and untouched numbers.
        Map<String, Object> params = new HashMap<>();

        //如果是汉堡王，订单号需要做特殊处理
        if (tenantId.equals(mobileOrderQueryConfig.getTenantMap().get("burgerking"))) {
            String storeNo = requestParams.get("storeNo");
            String orderCreateTime = requestParams.get("orderCreateTime");
            String amountWithTax = requestParams.get("amountWithTax");

            // Source is copied even when absent, giving a null value in the map.
            params.put("source", requestParams.get("source"));

            // Only the first number is examined. One part keeps the number and takes store and POS
            // date from the parameters; S1^88^T sets store code S1, replaces the number with 88
            // and sets POS date T.
            String[] split = orderNos.get(0).split("\\^");
            if(split.length == 1){
                orderNos.set(0, split[0]);
                if (StringUtils.isNotBlank(storeNo)) {
                    params.put("storeCode", storeNo);
                }
                if (StringUtils.isNotBlank(orderCreateTime)) {
                    params.put("posDate", orderCreateTime);
                }
            } else if(split.length >= 2) {
                params.put("storeCode", split[0]);
                orderNos.set(0, split[1]);
                // Without a third part the POS date comes from the orderCreateTime parameter, when
                // it is set.
                if(split.length >= 3){
                    params.put("posDate", split[2]);
                } else if(StringUtils.isNotBlank(orderCreateTime)){
                    params.put("posDate", orderCreateTime);
                }
            }
            // Amount is passed on only when parsable.
            if (NumberUtils.isParsable(amountWithTax)) {
                params.put("amountWithTax", amountWithTax);
            }
        }
        return params;
    }

    /**
     * 请求历史数据
     */
    private List<IsspOrderEntity> queryHistoryOrder(String orderNo, Map<String, String> params) {
        // Searches the legacy order table of the special tenant by POS number, store code, POS
        // date and amount taken from the number parts and the parameters.
        IsspOrderExample example = new IsspOrderExample();
        IsspOrderExample.Criteria criteria = example.createCriteria();
        criteria.andGroupFlagEqualTo("burgerking");

        String[] split = orderNo.split("\\^");
        String storeNo = params.get("storeNo");
        String orderCreateTime = params.get("orderCreateTime");
        String amountWithTax = params.get("amountWithTax");

        // One part is the POS number, with store and date from the parameters. Two or more parts
        // give store and POS number, a third gives the date, and a fourth part is ignored here.
        if (split.length == 1) {
            criteria.andPosNoEqualTo(split[0]);
            if (StringUtils.isNotBlank(storeNo)) {
                criteria.andStoreCodeEqualTo(storeNo);
            }
            if (StringUtils.isNotBlank(orderCreateTime)) {
                criteria.andPosDateEqualTo(orderCreateTime);
            }
        } else if (split.length >= 2) {
            criteria.andStoreCodeEqualTo(split[0]).andPosNoEqualTo(split[1]);
            if(split.length >= 3){
                criteria.andPosDateEqualTo(split[2]);
            }
        }

        // Amount comes only from the parameters; uploadAndIssue passes the bill amount when it is
        // non-zero.
        if (NumberUtils.isParsable(amountWithTax)) {
            criteria.andAmountWithTaxEqualTo(new BigDecimal(amountWithTax));
        }

        return isspOrderDao.selectByExample(example);
    }

    /**
     * 构建固定H5商品的订单
     *
     * @param params
     * @param orderNo
     */
    private Either<String, List<OrderVO<OrderDetailVO>>> buildFixH5GoodsOrder(Map<String, String> params, String orderNo, CompanyData companyData,
        SellerVo sellerVo ,Tuple2<String, SysConfigExtBean> tuple, Map<String, Object> extCommonParam, Integer invokeSource,
        boolean extNoCheck) {

        //固定商品金额
        String amountWithTax = params.get("amountWithTax");
        // Builds and renders a one-line order for fixed-goods H5 invoicing; the amount parameter
        // is required, since it becomes both the line amount and the header amount.
        String orgCode = params.get("storeNo");
        String orderCreateTime = params.get("orderCreateTime");

        if (!NumberUtils.isParsable(amountWithTax)) {
            return Either.left("固定明细开票时，订单金额必填");
        }
        // The single line has quantity 1 and the whole amount, so amount 25.00 gives one line of
        // 25.00 at quantity 1.
        OrderDetailVO detailVO = new OrderDetailVO();
        detailVO.setQuantity(new BigDecimal("1"));
        detailVO.setAmountWithTax(new BigDecimal(amountWithTax));

        OrderVO<OrderDetailVO> orderVO= new OrderVO<>();
        orderVO.setOrderNo(orderNo);
        orderVO.setPosDate(orderCreateTime);
        orderVO.setOrgCode(orgCode);
        orderVO.setAmountWithTax(new BigDecimal(amountWithTax));
        // Marked as an uploaded order rather than a queried one.
        orderVO.setSystemOrigType(SystemOrigTypeEnum.ORDER_UPLOAD.value());
        orderVO.setItemList(Lists.newArrayList(detailVO));

        // Forces the electronic invoice type into the caller's shared map, which replaceOrder
        // reads for the bill header.
        extCommonParam.put("invoiceType", InvoiceType.ELECTRONIC.value());
        // Calls replaceOrder with the fixed-goods flag set and the caller's extNoCheck as isQuery;
        // its failure message becomes the left value.
        Response<Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>>>
            billResponse = replaceOrder(Lists.newArrayList(orderVO), companyData, userInfoHolder.get(), sellerVo, null, tuple, extCommonParam, true, invokeSource, extNoCheck, null);

        if (!Objects.equals(billResponse.getCode(), Response.OK)) {
            return Either.left(billResponse.getMessage());
        }

        Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>> billTuple = billResponse.getResult();

        // Views come from the new entities; nothing is saved here.
        List<OrderVO<OrderDetailVO>> list = buildOrders(billTuple._1, billTuple._3, billTuple._2, billTuple._4());
        return Either.right(list);
    }


  /**
   * Routes a custom-parameter query into bizOrderQuery. The dash-joined type resolves store and
   * company from the store number; every other type first checks that the composed number exists
   * locally in normal, not-yet-issued state.
   */
  @Override
  public Response bizOrderCustomQuery(OrderQueryCustomRequest request){
    UserInfo user = userInfoHolder.get();
    Long sellerGroupId = user.getGroupId();
    // A non-zero request tenant overrides the user's group.
    if (request.getSellerGroupId() != null && !request.getSellerGroupId().equals(0L)) {
      sellerGroupId = request.getSellerGroupId();
    }
    String type = request.getCustomParamMap().getOrDefault("type", "");
    log.info("type比较结果 {}", StringUtils.equals("guanghui", type));

    // The store number must map to an org and the org to a company, whose tax number becomes the
    // seller tax number.
    if (StringUtils.equals("guanghui", type)) {
      String storeNo = request.getCustomParamMap().getOrDefault("storeNo", "");
      String orderNo = request.getCustomParamMap().getOrDefault("orderNo", "");

      OrgQueryParam orgQueryParam = new OrgQueryParam();
      orgQueryParam.setOrgCode(request.getCustomParamMap().get("storeNo"));
      OrgData orgData = userCenterService.getOrgInfoByOrgCode(sellerGroupId, orgQueryParam);

      if (null == orgData) {
        return Response.failed("根据门店号[" + storeNo + "]未查到组织信息!");
      }

      OrgData companyData = userCenterService.getCompanyBySubOrgId(sellerGroupId, orgData.getOrgId());
      if (null == companyData) {
        return Response.failed("根据门店号[" + storeNo + "]未查到公司信息!");
      }

      request.setSellerTaxNo(companyData.getTaxNum());
      request.setSysOrgId(orgData.getOrgId());
      // Clears the single number so buildOrderQueryRequestAndSellerVo does not split it again; the
      // list carries the one order number.
      request.setOrderNo("");
      request.setOrderNos(Lists.newArrayList(orderNo));
      // Custom parameters become the query parameters, so storeNo and year are available for
      // template composition.
      request.setParams(request.getCustomParamMap());

      return bizOrderQuery(request);
    }

    // Other types look up the composed number; the first normal bill decides the checks.
    List<OrdSalesbillEntity> mains = queryService.queryMainByNos(sellerGroupId, Lists.newArrayList(request.getOrderNo()),
        Lists.newArrayList(SalesBillStatus.NORMAL.value()),
        null);

    if (CollectionUtils.isEmpty(mains)) {
      return Response.failed("根据规则组合的订单号【"+request.getOrderNo() +"】平台不存在，请上传后查询开具!");
    }

    OrdSalesbillEntity bill = mains.get(0);
    // Only a normal bill in makeout status 0 passes; its tax number and org then drive the query.
    if (bill.getStatus() != SalesBillStatus.NORMAL.value()) {
      return Response.failed("" + request.getOrderNo() + "状态无效，请检查单据状态!");
    }

    if (bill.getMakeoutStatus() != BillMakeOutStatus.MAKEOUTSTATUS_0.value()) {
      return Response.failed("" + request.getOrderNo() + "不在待开具状态，无法开具!");
    }

    request.setSellerTaxNo(bill.getSellerTaxNo());
    request.setSysOrgId(bill.getSysOrgId());
    return bizOrderQuery(request);
  }


  /**
   * Overload without special-info entities; those are loaded by item ids when needed.
   */
  private List<OrderVO<OrderDetailVO>> buildOrders(
      List<OrdSalesbillEntity> salesbillEntityList,
      List<OrdSalesbillItemEntity> itemEntityList,
      List<OrdSalesbillVehicleInfoEntity> vehicleInfoEntityList) {
    return buildOrders(salesbillEntityList, itemEntityList, vehicleInfoEntityList, null);
  }

  /**
   * Turns bill entities into order views, loading items, special info and vehicle info when the
   * caller passes none. Bills whose status is not the NORMAL value get new ids for themselves and
   * their children before conversion.
   */
  private List<OrderVO<OrderDetailVO>> buildOrders(
      List<OrdSalesbillEntity> salesbillEntityList,
      List<OrdSalesbillItemEntity> itemEntityList,
      List<OrdSalesbillVehicleInfoEntity> vehicleInfoEntityList,
      List<OrdItemSpecialBusinessInfoEntity> specialBusinessInfoEntityList) {

    List<Long> salesbillIds = salesbillEntityList.stream()
        .map(OrdSalesbillEntity::getSalesbillId)
        .collect(Collectors.toList());

    // Only logs the remark-clearing tenant list together with the bill ids.
    log.info("orderQueryRemarkClearTenatIds {} salesbillIds {}", JsonUtils.toJson(
        bizOrderProperties.getOrderQueryRemarkClearTenatIds()), JsonUtils.toJson(salesbillIds));


    // Items are loaded only when none were given, leaving out deleted and abandoned items.
    if (CollectionUtils.isEmpty(itemEntityList)) {
      itemEntityList = queryService.queryItemsByMainIdsAndNotInStatus(salesbillIds,
          Lists.newArrayList(
              BillItemStatus.DELETED.value(),
              BillItemStatus.ABANDONED.value()
          ));
    }

    // Special info is loaded only when none was given and items exist.
    if (CollectionUtils.isEmpty(specialBusinessInfoEntityList) && CollectionUtils
        .isNotEmpty(itemEntityList)) {
      specialBusinessInfoEntityList = queryService.querySpecialInfoByItemIdList(
          itemEntityList.stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toList()));
    }

    // Bills that are not in normal status get fresh ids for themselves, their items and the items' special info
    for (OrdSalesbillEntity bill : salesbillEntityList) {
      if(bill.getStatus() == BillItemStatus.NORMAL.value()) {
        continue;
      }
      // The bill's old id identifies its items; each matching item gets a new item id and the new
      // bill id.
      Long oldBillId = bill.getSalesbillId();
      bill.setSalesbillId(idGenerator.nextId());
      for (OrdSalesbillItemEntity item : itemEntityList) {
        if (StringUtils.equals(String.valueOf(item.getSalesbillId()), String.valueOf(oldBillId))) {
          Long newItemId = idGenerator.nextId();
          // Special info is re-pointed before item.setSalesbillItemId runs, because the match
          // compares against the item's old id; swapping the two steps would leave the info
          // attached to the old id.
          if (CollectionUtils.isNotEmpty(specialBusinessInfoEntityList)) {

            for (OrdItemSpecialBusinessInfoEntity businessInfoEntity : specialBusinessInfoEntityList) {
              if (StringUtils
                  .equals(String.valueOf(businessInfoEntity.getItemId()),
                      String.valueOf(item.getSalesbillItemId()))) {
                businessInfoEntity.setItemId(newItemId);
              }
            }

          }
          item.setSalesbillItemId(newItemId);
          item.setSalesbillId(bill.getSalesbillId());
        }
      }
    }
    // Views are converted after the id changes, so they carry the new bill ids.
    List<OrderVO<OrderDetailVO>> list = orderMapper.convertBill(salesbillEntityList);

    // Item id to parsed business content; when two rows share an item id the first wins.
    Map<Long, List<Map<String, String>>> specialContentGroupByItemId = Optional.ofNullable(specialBusinessInfoEntityList)
        .orElse(Lists.newArrayList())
        .stream()
        .collect(Collectors
            .toMap(OrdItemSpecialBusinessInfoEntity::getItemId, r -> JsonUtils.fromJson(r
                    .getBusinessContent(),
                new TypeReference<List<Map<String, String>>>() {
                }), (a, b) -> a));

    // 填充明细
    if (CollectionUtils.isNotEmpty(itemEntityList)) {
      itemEntityList.forEach(v -> {
        // Zero quantity or zero tax-inclusive unit price is set to null on the entities
        // themselves, so the views carry null there.
        if (v.getQuantity().compareTo(BigDecimal.ZERO) == 0) {
          v.setQuantity(null);
        }
        if (v.getUnitPriceWithTax().compareTo(BigDecimal.ZERO) == 0) {
          v.setUnitPriceWithTax(null);
        }
      });
      // Items grouped by bill id and attached to views whose id matches; views with no items keep
      // the item list produced by convertBill.
      Map<Long, List<OrdSalesbillItemEntity>> itemMap = itemEntityList.stream()
          .collect(Collectors.groupingBy(OrdSalesbillItemEntity::getSalesbillId));

      list.forEach(v -> {
        Optional.ofNullable(itemMap.get(v.getId())).ifPresent(itemList -> {
          List<OrderDetailVO> detailVoList = itemList.stream().map(r -> orderMapper.convert(r,specialContentGroupByItemId.get(r.getSalesbillItemId()),v.getPriceMethod()))
              .collect(Collectors.toList());
          v.setItemList(detailVoList);
        });
      });
    }

    // Vehicle info is read by bill id when none was given.
    if (CollectionUtils.isEmpty(vehicleInfoEntityList)) {
      OrdSalesbillVehicleInfoExample vehicleInfoExample = new OrdSalesbillVehicleInfoExample();
      OrdSalesbillVehicleInfoExample.Criteria vehicleInfoCriteria = vehicleInfoExample
          .createCriteria();
      vehicleInfoCriteria.andSalesbillIdIn(salesbillIds);

      vehicleInfoEntityList = bizOrderService.queryVehicleInfo(vehicleInfoExample);
    }

    if (CollectionUtils.isNotEmpty(vehicleInfoEntityList)) {
      // No merge function: two vehicle rows for one bill make toMap throw IllegalStateException;
      // views of bills without a row receive orderMapper.convert(null).
      Map<Long, OrdSalesbillVehicleInfoEntity> vehicleMap = vehicleInfoEntityList.stream()
          .collect(Collectors
              .toMap(OrdSalesbillVehicleInfoEntity::getSalesbillId, v -> v));
      list.forEach(v -> {
        v.setVehicleVo(orderMapper.convert(vehicleMap.get(v.getId())));
      });
    }

    return list;
  }

    /**
     * Builds bill, item, vehicle and special-info entities from order views without saving them,
     * returning at the first order that fails a check. Header amounts default to the item sums,
     * discount totals always come from the items, and header and items must agree unless the
     * tenant recomputes the header.
     */
    private Response<Tuple4<List<OrdSalesbillEntity>,
            List<OrdSalesbillVehicleInfoEntity>,
            List<OrdSalesbillItemEntity>,
            List<OrdItemSpecialBusinessInfoEntity>>> replaceOrder(List<OrderVO<OrderDetailVO>> orderList, CompanyData companyData, UserInfo user,
                                                                  SellerVo seller, BuyerVo buyer, Tuple2<String, SysConfigExtBean> tuple2, Map<String, Object> map, boolean isH5FixGoods, Integer invokeFrom, boolean isQuery, Long channel) {

        List<OrdSalesbillEntity> salesbillList = new ArrayList<>();
        List<OrdSalesbillItemEntity> salesbillItemList = new ArrayList<>();
        List<OrdSalesbillVehicleInfoEntity> vehicleList = new ArrayList<>();
        List<OrdItemSpecialBusinessInfoEntity> specialInfoList = Lists.newArrayList();
        // Optional values from the shared map default to empty text when absent.
        String invoicerName = map.get("invoicerName") == null ? "" : String.valueOf(map.get("invoicerName"));
        String casherName = map.get("cashierName") == null ? "" : String.valueOf(map.get("cashierName"));
        String checkerName = map.get("checkerName") == null ? "" : String.valueOf(map.get("checkerName"));
        String invoiceType = map.get("invoiceType") == null ? "" : String.valueOf(map.get("invoiceType"));
        String importBatchNo = map.get("importBatchNo") == null ? "" : String.valueOf(map.get("importBatchNo"));
        String customerNo = map.get("customerNo") == null ? "" : String.valueOf(map.get("customerNo"));
        String serialNo = map.get("serialNo") == null ? "" : String.valueOf(map.get("serialNo"));
        String openId = map.get("openId") == null ? "" : String.valueOf(map.get("openId"));
        String projectCode = map.get("projectCode") == null ? "" : String.valueOf(map.get("projectCode"));
        String aliUserId = map.get("aliUserId") == null ? "" : String.valueOf(map.get("aliUserId"));
        // A missing or blank tax invoice source falls back to SK.
        String taxInvoiceSource = Optional.ofNullable(map.get("taxInvoiceSource")).map(String::valueOf)
                .filter(StringUtils::isNotBlank).orElse(TaxInvoiceSource.SK.getValue());
        String uploadType = map.get("uploadType") == null ? "" : String.valueOf(map.get("uploadType"));
        // Unlike the others, a missing system origin stays null, so the value copied from the
        // order is kept.
        String systemOrig = Optional.ofNullable(map.get("systemOrig")).map(String::valueOf).orElse(null);
        String ext1 = map.get("ext1") == null ? "" : String.valueOf(map.get("ext1"));
        // The item index runs across all orders of the call, so the second order's first item is
        // numbered after the first order's items.
        int index = 0;
        // Only ids set on the incoming orders are checked; with none, or with the adapter off, the
        // pair from getRealBizorderMap is empty.
        List<Long> orderIdList = orderList.stream().map(OrderVO::getId).filter(Objects::nonNull)
                .collect(Collectors.toList());
        //check bizorder ids is real or fake
        Pair<HashMap<Long, BizorderHeaderDTO>, List<BizorderHeaderDTO>> pair = getRealBizorderMap(orderIdList);
        for (OrderVO<OrderDetailVO> order : orderList) {
            // Queries reject any order whose store differs from the selected one.
            if (isQuery) {
                //查询订单时，订单和门店不一致，则报错
                boolean checkFlag = bizOrderCheckHelper.checkSameStore(order.getOrgCode(), seller.getSysOrgId(),
                        seller.getSellerGroupId(), tuple2._2);
                if (!checkFlag) {
                    return Response.from(Response.Fail, "该订单所属门店【" + order.getOrgCode() + "】与当前选择门店不匹配，请切换正确门店重新查询",
                            null);
                }
            }
            // The store code argument is String.valueOf of the map value, so a missing store code
            // is passed as the text null.
            OrdSalesbillEntity entity = buildOrdSalesbill(order, seller, buyer, invoiceType, user, companyData,
                    tuple2._1, String.valueOf(map.get("storeCode")));

            // A blank import batch number keeps whatever the order itself carried.
            entity.setImportBatchNo(StringUtils.isNotBlank(importBatchNo) ? importBatchNo : entity.getImportBatchNo());

            entity.setCustomerNo(customerNo);
            // The serial number is stored in ext24; ext1 is only overwritten when the map gives
            // one.
            entity.setExt24(serialNo);
            if (StringUtils.isNotBlank(ext1)) {
                entity.setExt1(ext1);
            }

            //标记订单为订单上传方式
            if (StringUtils.equals(uploadType, UploadTypeEnum.OPENAPI.getType())) {
                // Open-API uploads are marked as uploaded orders whatever the order view said.
                entity.setSystemOrigType(SystemOrigTypeEnum.ORDER_UPLOAD.value());
            }

            // 上游标识数据由上游传入
            if (StringUtils.isNotBlank(systemOrig)) {
                entity.setSystemOrig(systemOrig);
            }

            // System origin type 2 never keeps an import batch number.
            if (entity.getSystemOrigType().intValue() == 2) {
                entity.setImportBatchNo("");
            }
            // Manual invocation keeps the tax invoice source copied from the order; every other
            // caller applies the resolved one.
            if (!InvokeFrom.FROM_MANUAL.getValue().equals(invokeFrom)) {
                entity.setTaxInvoiceSource(taxInvoiceSource);
            }

            // 清单/机动车个人购买时，购买方电话
            if (TaxInvoiceSource.QD.getValue().equals(entity.getTaxInvoiceSource())
                    && InvoiceType.VEHICLE.value().equals(entity.getInvoiceType())
                    && PurchaserTypeEnum.PERSONAL.getValue().equals(entity.getPurchaserType()) && Objects.nonNull(buyer)
                    && StringUtils.isNotBlank(buyer.getBuyerTel())) {
                // A personal buyer's phone is copied only onto vehicle invoices of the QD source,
                // and only when given.
                entity.setPurchaserTel(buyer.getBuyerTel());
            }

            // Either payment user id causes all three values to be stored as one JSON object in
            // ext25.
            if (StringUtils.isNotEmpty(openId) || StringUtils.isNotEmpty(aliUserId)) {
                Map<String, String> wxParam = new HashMap<>();
                wxParam.put("openId", openId);
                wxParam.put("aliUserId", aliUserId);
                wxParam.put("projectCode", projectCode);
                entity.setExt25(JsonUtils.toJson(wxParam));

            }
            // The header check runs before any item is built, so an invalid header stops the call
            // without item checks.
            Response response = bizOrderCheckHelper.checkSalesbill(entity, tuple2._2, uploadType, isQuery);
            if (!Response.OK.equals(response.getCode())) {
                return response;
            }

            BigDecimal amountWithTax = BigDecimal.ZERO;
            BigDecimal amountWithoutTax = BigDecimal.ZERO;
            BigDecimal taxAmount = BigDecimal.ZERO;
            BigDecimal outterDiscountWithTax = BigDecimal.ZERO;
            BigDecimal outterDiscountWithoutTax = BigDecimal.ZERO;
            BigDecimal innerDiscountWithTax = BigDecimal.ZERO;
            BigDecimal innerDiscountWithoutTax = BigDecimal.ZERO;

            List<OrdSalesbillItemEntity> tempItemList = Lists.newArrayList();

            if (order.getItemList() != null) {
                for (OrderDetailVO detail : order.getItemList()) {
                    index++;
                    // Item entities take customer number, invoice type and create time from the
                    // header, which are all set by now.
                    OrdSalesbillItemEntity itemEntity = buildSalesbillItem(detail, entity);
                    response = bizOrderCheckHelper.checkSalesbillItem(index, itemEntity, entity, tuple2._2,
                            isH5FixGoods);
                    if (!Response.OK.equals(response.getCode())) {
                        return response;
                    }
                    // Running sums over the checked items feed the header totals below.
                    amountWithoutTax = amountWithoutTax.add(itemEntity.getAmountWithoutTax());
                    amountWithTax = amountWithTax.add(itemEntity.getAmountWithTax());
                    taxAmount = taxAmount.add(itemEntity.getTaxAmount());
                    outterDiscountWithoutTax = outterDiscountWithoutTax.add(itemEntity.getOutterDiscountWithoutTax());
                    outterDiscountWithTax = outterDiscountWithTax.add(itemEntity.getOutterDiscountWithTax());
                    innerDiscountWithoutTax = innerDiscountWithoutTax.add(itemEntity.getInnerDiscountWithoutTax());
                    innerDiscountWithTax = innerDiscountWithTax.add(itemEntity.getInnerDiscountWithTax());
                    tempItemList.add(itemEntity);
                    //组装特殊业务信息
                    if (CollectionUtils.isNotEmpty(detail.getSpecialAdditions())) {
                        // Special additions are stored as JSON against the item's new id and the
                        // bill id.
                        OrdItemSpecialBusinessInfoEntity specialInfoEntity = new OrdItemSpecialBusinessInfoEntity();
                        specialInfoEntity.setItemId(itemEntity.getSalesbillItemId());
                        specialInfoEntity.setSalesbillId(itemEntity.getSalesbillId());
                        specialInfoEntity.setBusinessContent(JsonUtils.toJson(detail.getSpecialAdditions()));
                        specialInfoEntity.setCreateAt(new Date());
                        specialInfoEntity.setUpdateAt(new Date());
                        specialInfoList.add(specialInfoEntity);
                    }
                }
            }

            // 组装明细数据
            if (CollectionUtils.isNotEmpty(tempItemList)) {
                // Header amounts given as zero are replaced by the item sums; non-zero ones are
                // kept for the consistency check.
                entity.setAmountWithTax(entity.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0 ? amountWithTax : entity.getAmountWithTax());
                entity.setAmountWithoutTax(entity.getAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0 ? amountWithoutTax : entity.getAmountWithoutTax());
                entity.setTaxAmount(entity.getTaxAmount().compareTo(BigDecimal.ZERO) == 0 ? taxAmount : entity.getTaxAmount());
                // Discount totals always come from the items; the tax part is their difference, so
                // 11.30 with tax and 10.00 without give 1.30.
                entity.setDiscountWithTaxTotal(outterDiscountWithTax.add(innerDiscountWithTax));
                entity.setDiscountWithoutTaxTotal(outterDiscountWithoutTax.add(innerDiscountWithoutTax));
                entity.setDiscountTaxAmountTotal(entity.getDiscountWithTaxTotal().subtract(entity.getDiscountWithoutTaxTotal()));
                // 是否需要重算金额
                boolean needCalculationAmount = orderUploadProperties.getCalculationAmountTlenatIds().contains(String.valueOf(entity.getSellerGroupId()));
                // 含价模式，重算主金额
                if (needCalculationAmount && entity.getPriceMethod().intValue() == PriceMethodTypeEnum.WITH_PRICE.getValue()) {
                    // Tenants listed in the calculation setting, with price method WITH_PRICE, get
                    // header amounts overwritten by the item sums; amount without tax becomes the
                    // with-tax sum minus the tax sum.
                    entity.setAmountWithTax(amountWithTax);
                    entity.setTaxAmount(taxAmount);
                    entity.setAmountWithoutTax(amountWithTax.subtract(taxAmount));
                    entity.setDiscountWithTaxTotal(outterDiscountWithTax.add(innerDiscountWithTax));
                    entity.setDiscountWithoutTaxTotal(outterDiscountWithoutTax.add(innerDiscountWithoutTax));
                    entity.setDiscountTaxAmountTotal(entity.getDiscountWithTaxTotal().subtract(entity.getDiscountWithoutTaxTotal()));
                } else if (entity.getAmountWithTax().subtract(entity.getDiscountWithTaxTotal()).compareTo(amountWithTax.subtract(outterDiscountWithTax).subtract(innerDiscountWithTax)) != 0) {
                    return Response.from(Response.Fail,
                            "订单异常：" + entity.getSalesbillNo() + " 主金额和明细金额不相等，请修改一致后再次查询", null);
                }
                // Items are kept only for orders that passed; an order with no items adds none.
                salesbillItemList.addAll(tempItemList);
            }

            OrdSalesbillVehicleInfoEntity vehicleInfoEntity = null;
            if (order.getVehicleVo() != null) {
                // Vehicle info links to the first item whose type code is the vehicle flag,
                // ignoring case, or to no item at all.
                Long vehicleItemId = tempItemList.stream().filter(r -> SpecialInvoiceFlag.VEHICLE.code()
                        .equalsIgnoreCase(r.getItemTypeCode())).findFirst()
                        .map(OrdSalesbillItemEntity::getSalesbillItemId).orElse(null);
                vehicleInfoEntity = buildVehicleInfo(order.getVehicleVo(), entity.getSalesbillId(),
                        entity.getSellerGroupId(), vehicleItemId);
                vehicleList.add(vehicleInfoEntity);
            }

            // 清单/机动车/校验商品明细和机动车信息
            if (TaxInvoiceSource.QD.getValue().equals(entity.getTaxInvoiceSource())
                    && InvoiceType.VEHICLE.value().equals(entity.getInvoiceType())) {
                // QD vehicle invoices need the vehicle line and vehicle info to pass
                // checkQdVehicle.
                Either<String, Object> eitherResult = checkQdVehicle(entity, tempItemList, vehicleInfoEntity);
                if (eitherResult.isLeft()) {
                    return Response.from(Response.Fail, eitherResult.getLeft(), null);
                }
            }

            // 组装发票人，收银员，复核人
            entity.setInvoicerName(invoicerName);
            entity.setCashierName(casherName);
            entity.setCheckerName(checkerName);

            // Channel from the request; query paths pass null.
            entity.setChannel(channel);
            salesbillList.add(entity);

            // For each settlement header found, an update entity built against this order's bill
            // is appended after it; the loop runs again for every order.
            if (!pair.getSecond().isEmpty()) {
                for (BizorderHeaderDTO bizorderHeaderDTO : pair.getSecond()) {
                    //build update header
                    OrdSalesbillEntity updateBillEntity = SalesBillConverter.convertToUpdateEntity(bizorderHeaderDTO, entity);
                    salesbillList.add(updateBillEntity);
                }
            }
        }
        // Tuple order is bills, vehicle info, items, special info; callers hand _3 before _2 to
        // buildOrders, whose order is bills, items, vehicles.
        return Response.from(Response.OK, "成功", new Tuple4<>(salesbillList, vehicleList, salesbillItemList,
                specialInfoList));
    }

    /**
     * Validates a QD vehicle invoice when the switch is on: the vehicle line needs quantity
     * exactly 1, vehicle info must exist with brand, certificate, vehicle number and manufacturer,
     * a personal buyer needs a phone, and other buyers may not use the TAX_NO_OR_ID credential
     * type.
     */
    private Either<String, Object> checkQdVehicle(OrdSalesbillEntity entity,
                                                  List<OrdSalesbillItemEntity> salesbillItemList,
                                                  OrdSalesbillVehicleInfoEntity vehicleInfoEntity) {

        if (!applyProperties.getCheckQdVehicleSwitch()) {
            return Either.right(null);
        }

        Optional<OrdSalesbillItemEntity> first = salesbillItemList.stream().filter(r -> SpecialInvoiceFlag.VEHICLE.code().equalsIgnoreCase(r.getItemTypeCode())).findFirst();
        // Orders without a vehicle line pass even when vehicle info is present.
        if (!first.isPresent()) {
            return Either.right(null);
        }

        // compareTo ignores scale, so 1.00 passes and 2 fails.
        if (first.get().getQuantity().compareTo(BigDecimal.ONE) != 0) {
            return Either.left("开具数电机动车发票，机动车明细的数量必须为1");
        }

        if (Objects.isNull(vehicleInfoEntity)) {
            return Either.left("开具数电机动车发票，机动车信息不能为空");
        }

        if (StringUtils.isAnyBlank(vehicleInfoEntity.getVehicleBrand()
                , vehicleInfoEntity.getCertificationNo()
                , vehicleInfoEntity.getVehicleNo()
                , vehicleInfoEntity.getManufacturerName())) {
            return Either.left("开具数电机动车发票，厂牌型号、合格证编号、车辆识别号、生产企业名称必填");
        }

        if (PurchaserTypeEnum.PERSONAL.getValue().equals(entity.getPurchaserType())) {
            if (StringUtils.isBlank(entity.getPurchaserTel())) {
                return Either.left("开具数电机动车发票，购方为个人时，购买方电话必填");
            }
        } else {
            if (VehicleCredentialType.TAX_NO_OR_ID.getValue().equals(vehicleInfoEntity.getCredentialType())) {
                return Either.left("开具数电机动车发票，证件类型只能选择统一社会信用代码/纳税人识别号/身份证号码");
            }
        }

        return Either.right(null);
    }

    /**
     * get real Bizorder Map
     */
    private Pair<HashMap<Long, BizorderHeaderDTO>, List<BizorderHeaderDTO>> getRealBizorderMap(List<Long> ids) {
        // Maps each settlement detail id to its header for the given order ids and returns the
        // headers as the second element; both stay empty when the adapter is off or the reply is
        // not code 1 with headers.
        HashMap<Long, BizorderHeaderDTO> result = new HashMap<>();
        if (CollectionUtils.isEmpty(ids)) {
            return new Pair<>(result, Lists.newArrayList());
        }
        List<BizorderHeaderDTO> second = Lists.newArrayList();
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            //query inner bizorder data
            Reply<Pair<List<BizorderHeaderDTO>, List<BizorderHeaderDTO>>> pairReply =
                    queryAdapter.queryAllSettlementByBizorderIds(Lists.newArrayList(ids), null);
            if ("1".equals(pairReply.getCode()) && CollectionUtils.isNotEmpty(pairReply.getResult().getSecond())) {
                for (BizorderHeaderDTO bizorderHeaderDTO : pairReply.getResult().getSecond()) {
                    for (BizorderDetailDTO detail : bizorderHeaderDTO.getDetails()) {
                        // parseLong throws NumberFormatException for a non-numeric detail id.
                        result.put(Long.parseLong(detail.getId()), bizorderHeaderDTO);
                    }
                }
                second = pairReply.getResult().getSecond();
            }
        }
        return new Pair<>(result, second);
    }

    /**
     * Builds entities for an open-API upload order by order, recording failures in failResult and
     * errorDataList and skipping that order instead of stopping; it returns OK with whatever
     * passed. Each order resolves its own store, salesbill type, seller header and config, and may
     * have its discounts split automatically.
     */
    private Response<Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>>> replaceOrderUpload(List<OrderVO<OrderDetailVO>> orderList, UserInfo user,
                                                                                   Tuple2<String, String> configTuple, String source,
                                                                                   Long groupId, List<ErrorData> errorDataList,
                                                                                   Map<String, List<String>> failResult){
        List<OrdSalesbillEntity> salesbillList = new ArrayList<>();
        List<OrdSalesbillItemEntity> salesbillItemList = new ArrayList<>();
        List<OrdSalesbillVehicleInfoEntity> vehicleList = new ArrayList<>();
        List<OrdItemSpecialBusinessInfoEntity> specialConentList = new ArrayList<>();
        for (OrderVO<OrderDetailVO> order : orderList) {
            // Item numbering restarts for each order here, unlike replaceOrder.
            int index = 0;
            if(StringUtils.isEmpty(order.getOrgCode())){
                failResult.put(order.getOrderNo(), Lists.newArrayList(ErrorCodeEnum.SBO6184.getValue()));
                errorDataList.add(new ErrorData(order.getOrderNo(), "门店号不能为空"));
                continue;
            }
            Either<String, OrgData> getOrgResult;
            // A given price method must be the with-price or without-price value written as text.
            if(StringUtils.isNotEmpty(order.getPriceMethod())){
                List<String> priceMethodList = Lists.newArrayList(String.valueOf(PriceMethodTypeEnum.WITH_PRICE.getValue()),
                        String.valueOf(PriceMethodTypeEnum.WITHOUT_PRICE.getValue()));
                if(!priceMethodList.contains(order.getPriceMethod())){
                    failResult.put(order.getOrderNo(), Lists.newArrayList(ErrorCodeEnum.SBO6184.getValue()));
                    errorDataList.add(new ErrorData(order.getOrderNo(), "价格方式不能传0，1以外的值"));
                    continue;
                }
            }
            // Every uploaded order is marked with the caller's source and as a queried order type.
            order.setSystemOrig(source);
            order.setSystemOrigType(SystemOrigTypeEnum.ORDER_QUERY.value());
            // Store code is looked up under the tenant; a left value carries the error message.
            getOrgResult = userCenterService.getOrgByCode(groupId, order.getOrgCode());
            if(getOrgResult.isLeft()){
                failResult.put(order.getOrderNo(), Lists.newArrayList(ErrorCodeEnum.SBO6184.getValue()));
                errorDataList.add(new ErrorData(order.getOrderNo(), getOrgResult.getLeft()));
                continue;
            }
            OrgData orgData = getOrgResult.get();
            if (orgData == null) {
                failResult.put(order.getOrderNo(), Lists.newArrayList(ErrorCodeEnum.SBO6184.getValue()));
                errorDataList.add(new ErrorData(order.getOrderNo(), "该门店不存在，请检查门店是否维护"));
                continue;
            }
            //获取默认业务类型，
            Tuple2<String, SysConfigExtBean> baseSysRuleResult = metadataCacheManager.getBaseSysRule(groupId, orgData.getOrgId(), orgData.getTaxNum(),
                    Lists.newArrayList(ConfigTypeEnum.ORDER_SEARCH_CONFIG_TYPE.getConfigType()));
            String salesbillType = baseSysRuleResult._1;
            SysConfigExtBean salesbillTypeConfig = baseSysRuleResult._2;
            // A missing salesbill type ends the whole loop, not just this order: later orders are
            // neither built nor reported.
            if (StringUtils.isEmpty(salesbillType)) {
                failResult.put(order.getOrderNo(), Lists.newArrayList(ErrorCodeEnum.SBO6184.getValue()));
                errorDataList.add(new ErrorData(order.getOrderNo(), "业务单类型没有维护"));
                break;
            }
            //获取销方信息
            Either<String, SellerVo> sellerResult = buildSellerInfo(groupId, orgData, salesbillType,order);
            // The seller header comes from the invoice config matched on the order's ext fields;
            // on failure a header with only tax number, name, org and tenant is used and the error
            // logged.
            SellerVo seller;
            if (sellerResult.isLeft()){
                LogContext.setLogPoint("buildSellerInfoError", sellerResult.getLeft());
                seller = initDefaultSellerInfo(groupId, orgData);
            }else{
                seller = sellerResult.get();
            }
            // Only the company id is needed, for the bill's seller id; the customer number then
            // comes from the request's second tuple element.
            CompanyData companyData = new CompanyData();
            companyData.setCompanyId(orgData.getCompanyId());
            //根据接口参数生成主表的信息
            OrdSalesbillEntity orderEntry = buildOrdSalesbill(order, seller, null,
                    "", user, companyData, salesbillType, null);
            //设置客户号
            orderEntry.setCustomerNo(configTuple._2);

            // On failure the response result holds the error code stored against the order number.
            Response<String> response = bizOrderCheckHelper.checkSalesbill(orderEntry, salesbillTypeConfig, "", false);
            if(!Response.OK.equals(response.getCode())){
                failResult.put(orderEntry.getSalesbillNo(), Lists.newArrayList(response.getResult()));
                errorDataList.add(new ErrorData(orderEntry.getSalesbillNo(), response.getMessage()));
                continue;
            }

            boolean itemValidate = true;
            List<OrdSalesbillItemEntity> itemList = new ArrayList<>();
            if(order.getItemList() != null){
                BigDecimal amountWithTax = BigDecimal.ZERO;
                BigDecimal amountWithoutTax = BigDecimal.ZERO;
                BigDecimal taxAmount = BigDecimal.ZERO;
                // The first failing item drops the whole order.
                for (OrderDetailVO detail : order.getItemList()) {
                    index++;
                    OrdSalesbillItemEntity itemEntity = buildSalesbillItem(detail, orderEntry);
                    response = bizOrderCheckHelper.checkSalesbillItem(index, itemEntity, orderEntry, salesbillTypeConfig, false);
                    if(!Response.OK.equals(response.getCode())){
                        failResult.put(orderEntry.getSalesbillNo(), Lists.newArrayList(response.getResult()));
                        errorDataList.add(new ErrorData(orderEntry.getSalesbillNo(), response.getMessage()));
                        itemValidate = false;
                        break;
                    }
                    amountWithoutTax = amountWithoutTax.add(itemEntity.getAmountWithoutTax());
                    amountWithTax = amountWithTax.add(itemEntity.getAmountWithTax());
                    taxAmount = taxAmount.add(itemEntity.getTaxAmount());
                    itemList.add(itemEntity);
                    if(CollectionUtils.isNotEmpty(detail.getSpecialAdditions())){
                        OrdItemSpecialBusinessInfoEntity infoEntity = new OrdItemSpecialBusinessInfoEntity();
                        String json = JsonUtils.toJson(detail.getSpecialAdditions());
                        infoEntity = new OrdItemSpecialBusinessInfoEntity();
                        infoEntity.setItemId(itemEntity.getSalesbillItemId());
                        infoEntity.setSalesbillId(itemEntity.getSalesbillId());
                        infoEntity.setBusinessContent(json);
                        infoEntity.setCreateAt(new Date());
                        infoEntity.setUpdateAt(new Date());
                        specialConentList.add(infoEntity);
                    }
                }
                //更新金额，如果默认值不为0则用默认值，否则用明细计算的值
                orderEntry.setAmountWithTax(orderEntry.getAmountWithTax().compareTo(BigDecimal.ZERO) == 0 ? amountWithTax : orderEntry.getAmountWithTax());
                // Non-zero header amounts are kept; zero ones take the item sums.
                orderEntry.setAmountWithoutTax(orderEntry.getAmountWithoutTax().compareTo(BigDecimal.ZERO) == 0 ? amountWithoutTax : orderEntry.getAmountWithoutTax());
                orderEntry.setTaxAmount(orderEntry.getTaxAmount().compareTo(BigDecimal.ZERO) == 0 ? taxAmount : orderEntry.getTaxAmount());
            }
            if(!itemValidate){
                continue;
            }

            OrdSalesbillVehicleInfoEntity vehicleInfoEntity = null;
            if(order.getVehicleVo() != null){
                Long vehicleItemId = itemList.stream().filter(r -> SpecialInvoiceFlag.VEHICLE.code().equalsIgnoreCase(r.getItemTypeCode()))
                        .findFirst().map(OrdSalesbillItemEntity::getSalesbillItemId).orElse(null);
                vehicleInfoEntity = buildVehicleInfo(order.getVehicleVo(), orderEntry.getSalesbillId(),
                        orderEntry.getSellerGroupId(), vehicleItemId);
                vehicleList.add(vehicleInfoEntity);
            }
            //自动拆分折扣
            ConfigRequestModel configRequestModel = new ConfigRequestModel();
            // Config lookup keys are copied from the bill by matching property names.
            BeanUtils.copyProperties(orderEntry, configRequestModel);
            SysConfigExtBean sysInfoRuleDTO = localConfigMetadataCacheManager.querySysInfoConfig(configRequestModel, ConfigTypeEnum.SYS_CONFIG_TYPE);
            boolean autoSplitDiscountFlag = Optional.ofNullable(sysInfoRuleDTO)
                    .map(SysInfoRuleDTO::getAutoSplitDiscountFlag)
                    .orElse(false);
            // Automatic discount splitting rebuilds items and header from the discount service;
            // any exception drops the order with its message in errorDataList.
            if (autoSplitDiscountFlag) {
                try {
                    //根据规则进行折扣拆分
                    DiscountRequest discountData = discountService.splitDiscount(itemList, orderEntry);

                    itemList = ordSalesbillItemMapping.convertItemInterfaces(discountData.getProductItems());
                    for (OrdSalesbillItemEntity item : itemList) {
                        item.setBillCreateTime(orderEntry.getCreateTime()); //update bill create time. NOT split time
                    }
                    // The header is replaced by the discount service's result, so later checks use
                    // its amounts.
                    orderEntry = ordSalesbillMapping.convertBillInterface(discountData.getDiscountMain());
                } catch (Exception e) {
                    log.error("replaceOrderUpload.autoSplitDiscountError:{}", e.getMessage(), e);
                    errorDataList.add(new ErrorData(orderEntry.getSalesbillNo(), e.getMessage()));
                    continue;
                }
            }

            //票据的折扣总额为主表折扣与明细折扣之和
            BigDecimal detailOutterDiscountWithTax;
            BigDecimal detailOutterDiscountWithoutTax;
            BigDecimal detailInnerDiscountWithTax;
            BigDecimal detailInnerDiscountWithoutTax;
            boolean isFullDiscountItem = true;
            boolean isFullPresentItem = true;

            // Item discounts are summed while testing whether every item is fully discounted and
            // whether every item is a gift line of type PG.
            detailOutterDiscountWithTax = detailOutterDiscountWithoutTax = detailInnerDiscountWithTax = detailInnerDiscountWithoutTax = BigDecimal.ZERO;
            for(OrdSalesbillItemEntity item : itemList){
                boolean checkResult = BillBigDecimalUtil.isFullDiscountItem(item);
                if(isFullDiscountItem && !checkResult){
                    isFullDiscountItem = false;
                }
                if (isFullPresentItem && !BillItemSpecialTypeEnum.PG.value().equals(item.getSpecialItemType())){
                    isFullPresentItem = false;
                }
                detailOutterDiscountWithoutTax = detailOutterDiscountWithoutTax.add(item.getOutterDiscountWithoutTax());
                detailOutterDiscountWithTax = detailOutterDiscountWithTax.add(item.getOutterDiscountWithTax());
                detailInnerDiscountWithTax = detailInnerDiscountWithTax.add(item.getInnerDiscountWithTax());
                detailInnerDiscountWithoutTax = detailInnerDiscountWithoutTax.add(item.getInnerDiscountWithoutTax());
            }
            // Totals add header outer and inner discounts to the item outer and inner sums, so
            // header outer 2 with items inner 1 and outer 3 gives 6.
            BigDecimal discountWithTaxTotal = com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil.add(orderEntry.getOutterDiscountWithTax(), orderEntry.getInnerDiscountWithTax() , detailInnerDiscountWithTax, detailOutterDiscountWithTax);
            BigDecimal discountWithoutTaxTotal = com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil.add(orderEntry.getOutterDiscountWithoutTax(), orderEntry.getInnerDiscountWithoutTax() , detailInnerDiscountWithoutTax, detailOutterDiscountWithoutTax);
            // The discount tax total is the with-tax total minus the without-tax total.
            BigDecimal discountTaxAmountTotal =com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil.subtract(discountWithTaxTotal, discountWithoutTaxTotal);
            orderEntry.setDiscountWithTaxTotal(discountWithTaxTotal);
            orderEntry.setDiscountWithoutTaxTotal(discountWithoutTaxTotal);
            orderEntry.setDiscountTaxAmountTotal(discountTaxAmountTotal);
            // An order whose items are all fully discounted and whose amount without tax equals
            // the discount total is rejected with SBO6188, unless every item is a gift line;
            // amount 50 with discount 50 on ordinary lines fails.
            if(isFullDiscountItem && orderEntry.getAmountWithoutTax().compareTo(orderEntry.getDiscountWithoutTaxTotal()) == 0 && !isFullPresentItem){
                failResult.put(orderEntry.getSalesbillNo(), Lists.newArrayList(ErrorCodeEnum.SBO6188.getValue()));
                errorDataList.add(new ErrorData(orderEntry.getSalesbillNo(), ErrorCodeEnum.SBO6188.getDescription()));
                continue;
            }
            salesbillItemList.addAll(itemList);
            salesbillList.add(orderEntry);
        }
        return Response.from(Response.OK, "成功", new Tuple4<>(salesbillList, vehicleList, salesbillItemList, specialConentList));
    }

    @NotNull
    private Either<String, SellerVo> buildSellerInfo(Long groupId, OrgData orgData, String salesbillType, OrderVO<OrderDetailVO> order) {
        // Starts from the default seller and fills address, phone, bank name and account from the
        // best-matching invoice config for the org, salesbill type and the order's ext fields.
        SellerVo seller = initDefaultSellerInfo(groupId, orgData);
        MsConfigQueryRequest msConfigQueryRequest = new MsConfigQueryRequest();
        msConfigQueryRequest.setStatus(StatusEnum.NORMAL.getStatus());
        msConfigQueryRequest.setApiVersion(3);
        msConfigQueryRequest.setConfigType(ConfigTypeEnum.INVOICE_CONFIG_TYPE.getConfigType());
        msConfigQueryRequest.setBusinessBillType(BusinessBillType.AR.getValue());
        msConfigQueryRequest.setSellerGroupId(groupId);
        msConfigQueryRequest.setSellerTaxNo(orgData.getTaxNum());
        msConfigQueryRequest.setSysOrgId(orgData.getOrgId());
        msConfigQueryRequest.setSalesbillType(salesbillType);
        // 设置条件ext
        msConfigQueryRequest.setExt1(order.getExt1());
        // The order's ext fields are passed as match conditions for picking the config.
        msConfigQueryRequest.setExt2(order.getExt2());
        msConfigQueryRequest.setExt3(order.getExt3());
        msConfigQueryRequest.setExt4(order.getExt4());
        msConfigQueryRequest.setExt5(order.getExt5());
        msConfigQueryRequest.setExt6(order.getExt6());
        msConfigQueryRequest.setExt7(order.getExt7());
        msConfigQueryRequest.setExt8(order.getExt8());
        msConfigQueryRequest.setExt9(order.getExt9());
        msConfigQueryRequest.setExt10(order.getExt10());
        msConfigQueryRequest.setExt11(order.getExt11());
        msConfigQueryRequest.setExt12(order.getExt12());
        msConfigQueryRequest.setExt13(order.getExt13());
        msConfigQueryRequest.setExt14(order.getExt14());
        msConfigQueryRequest.setExt15(order.getExt15());
        msConfigQueryRequest.setExt16(order.getExt16());
        msConfigQueryRequest.setExt17(order.getExt17());
        msConfigQueryRequest.setExt18(order.getExt18());
        msConfigQueryRequest.setExt19(order.getExt19());
        msConfigQueryRequest.setExt20(order.getExt20());
        msConfigQueryRequest.setExt21(order.getExt21());
        msConfigQueryRequest.setExt22(order.getExt22());
        msConfigQueryRequest.setExt23(order.getExt23());
        msConfigQueryRequest.setExt24(order.getExt24());
        msConfigQueryRequest.setExt25(order.getExt25());
        MsResponse configResponse = invoiceSplitConfigClient.getOptimalMatchConfig(msConfigQueryRequest);
        // A failed code or a null result becomes a left with the remote message; the caller then
        // falls back to the default seller.
        if(configResponse.getCode().intValue() == Response.Fail.intValue() || configResponse.getResult() == null) {
            return Either.left(String.format("获取票面信息规则失败[%s]", configResponse.getMessage()));
        }
        // The result is parsed from its JSON text into config items.
        List<MsConfigItemBean> msConfigItemBeans = JSONObject.parseArray(configResponse.getResult().toString(), MsConfigItemBean.class);
        for(MsConfigItemBean msConfigItemBean: msConfigItemBeans) {
            // Each item's first value is used; null or empty value lists give null.
            String configItemValue = Optional.ofNullable(msConfigItemBean.getConfigItemValue())
                    .map(t -> t.isEmpty() ? null : t.get(0))
                    .orElse(null);
            // Names other than the four seller fields are ignored; a null name makes the switch
            // throw NullPointerException.
            switch (msConfigItemBean.getConfigItemName()) {
                case "sellerAddress":
                    seller.setSellerAddress(configItemValue);
                    break;
                case "sellerTel":
                    seller.setSellerTel(configItemValue);
                    break;
                case "sellerBankName":
                    seller.setSellerBankName(configItemValue);
                    break;
                case "sellerBankAccount":
                    seller.setSellerBankAccount(configItemValue);
                    break;
            }
        }
        return Either.right(seller);
    }

    /**
     * Minimal seller header built from the org: tenant, tax number, company name and org id.
     */
    private SellerVo initDefaultSellerInfo(Long groupId, OrgData orgData) {
        SellerVo seller = new SellerVo();
        seller.setSellerGroupId(groupId);
        seller.setSellerTaxNo(orgData.getTaxNum());
        seller.setSellerName(orgData.getCompanyName());
        seller.setSysOrgId(orgData.getOrgId());
        return seller;
    }

    /**
     * Registers a buyer company under the tenant through the config service; no tax number means
     * no call, and the caller's user id, or 0 without a user, is recorded.
     */
    private void asyncAddCommpany(String companyName, String companyTaxNo,String companyNo,Long sellerGroupId){

        log.info("asyncAddCommpany usercontext {}", JsonUtils.toJson(userInfoHolder.get()));
        AddCompanyRequest addCompanyRequest = new AddCompanyRequest();
        Long userId = Optional.ofNullable(userInfoHolder.get()).map(UserInfo::getUserId).orElse(0L);
        addCompanyRequest.setUserId(userId);
        addCompanyRequest.setCompanyName(companyName);
        addCompanyRequest.setCompanyTaxNo(companyTaxNo);
        addCompanyRequest.setCompanyNo(companyNo);
        addCompanyRequest.setGroupId(sellerGroupId);
        log.info("订单上传保存客商公司信息：{}", JSONObject.toJSONString(addCompanyRequest));
        // The request is logged before the blank-tax-number check, so skipped companies appear in
        // logs too.
        if(StringUtils.isBlank(companyTaxNo)){
            return ;
        }
        Runnable task = () -> {

            try {
                Response response = configCompanyClient.addCompany(addCompanyRequest);
                log.info("订单上传保存客商公司信息save resp：{}", JSONObject.toJSONString(response));
            } catch (Exception e) {
                log.error("新增非运营公司出现错误 ", e);
            }
        };
        // run() executes the task on the current thread; a failing call is logged and never
        // reaches the caller.
        task.run();
    }

    /**
     * Validates seller and buyer, builds entities through replaceOrder, then under per-order locks
     * checks duplicates, unknown goods, item states and legacy history before saving. Non-open-API
     * uploads return after saving; open-API uploads may also start automatic issuing and always
     * record an apply.
     */
    @Override
    public Response uploadAndIssue(final OrderIssueRequest request) {
        // uploadType表示上传入口,默认赋值为手工上传
        String uploadType = StringUtils.defaultIfBlank(request.getUploadType(), UploadTypeEnum.HANDMAKE.getType());

        // A missing upload type above means a manual upload for the checks, while the map below
        // receives the raw request value.
        UserInfo user = userInfoHolder.get();
        SellerVo seller = request.getSeller();
        BuyerVo buyer = request.getBuyer();
        // A missing or zero seller tenant takes the user's group.
        if (seller.getSellerGroupId() == null || seller.getSellerGroupId() == 0) {
            Long sellerGroupId = user.getGroupId();
            seller.setSellerGroupId(sellerGroupId);
        }
        Tuple2<String, SysConfigExtBean> sysConfig = metadataCacheManager
                .getBaseSysRule(seller.getSellerGroupId(), seller.getSysOrgId(),
                        seller.getSellerTaxNo(),
                        Lists.newArrayList(ConfigTypeEnum.ORDER_SEARCH_CONFIG_TYPE.getConfigType(),  ConfigTypeEnum.H5_SYS_CONFIG_TYPE.getConfigType(),
                                ConfigTypeEnum.SYS_CONFIG_TYPE.getConfigType()));
        if (StringUtils.isEmpty(request.getSalesbillType())) {
            request.setSalesbillType(sysConfig._1);
        }
        // The salesbill type comes from the request or the config; neither means failure.
        if (StringUtils.isEmpty(request.getSalesbillType())) {
            return Response.failed("业务单类型没有在平台上维护");
        }
        try {
            // Best effort: errors while creating the seller invoice config only set a log point.
            autoCreateSellerInvoiceConfig(seller, request.getSalesbillType(), user);
        } catch (Exception ex) {
            LogContext.setLogPoint("autoCreateSellerInvoiceConfigError", ExceptionUtil.toDesc(ex));
        }
        SysConfigExtBean configExtBean = sysConfig._2;
        if (configExtBean != null && StringUtils.isEmpty(request.getCustomerNo())) {
            request.setCustomerNo(configExtBean.getCustomerNo());

        }
        if (StringUtils.isEmpty(request.getImportBatchNo())) {
            // A new id becomes the import batch number when none is given.
            request.setImportBatchNo(String.valueOf(idGenerator.nextId()));
        }
        if (StringUtils.isBlank(request.getTaxInvoiceSource()) && Objects.nonNull(configExtBean)) {
            request.setTaxInvoiceSource(configExtBean.getTaxInvoiceSource());
        }
        // Returns the seller company on success; a failure response is returned as is.
        Response<CompanyData> response = bizOrderCheckHelper.validateSellerAndBuyer(seller,
                buyer, seller.getSellerGroupId(), request.getInvoiceType(), request.getTaxInvoiceSource(), request.getSalesbillType(), uploadType);
        if (!Response.OK.equals(response.getCode())) {
            return response;
        }
        boolean isH5FixGoods = Objects.nonNull(request.getIsH5FixGoods()) && request.getIsH5FixGoods();
        CompanyData companyData = response.getResult();
        Tuple2<RedissonMultiLock, Boolean> tuple2 = null;
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("customerNo", request.getCustomerNo());
            map.put("importBatchNo", request.getImportBatchNo());
            map.put("invoiceType", request.getInvoiceType());
            map.put("invoicerName", request.getInvoicerName());
            map.put("cashierName", request.getCashierName());
            map.put("checkerName", request.getCheckerName());
            map.put("taxInvoiceSource", request.getTaxInvoiceSource());
            map.put("uploadType", request.getUploadType());
            map.put("ext1", request.getExt1());
            if (StringUtils.equals(uploadType, UploadTypeEnum.OPENAPI.getType()) && StringUtils.isEmpty(request.getInvoicerName())) {
                // For open-API uploads without an invoicer, the configured people fill the map:
                // third element invoicer, second cashier, first checker.
                Tuple3<String, String, String> tuple3 = bizOrderCheckHelper.completePerson(seller.getSellerGroupId(), seller.getSellerTaxNo(),
                        seller.getSysOrgId(), request.getSalesbillType());
                map.put("invoicerName", tuple3._3);
                map.put("cashierName", tuple3._2);
                map.put("checkerName", tuple3._1);
            }
            // Built with isQuery false, so no store check, and invokeFrom null, so the resolved
            // tax invoice source applies.
            Response<Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>>> billResponse =
                    replaceOrder(request.getOrderList(), companyData, user, seller, buyer,
                            Tuple.of(request.getSalesbillType(), configExtBean), map, isH5FixGoods, null, false, request.getChannel());
            if (!Objects.equals(billResponse.getCode(), Response.OK)) {
                return billResponse;
            }
            // Locks are taken only after entities are built, with the same number-tenant keys as
            // the query path.
            List<RLock> lockList = new ArrayList<>();
            request.getOrderList().forEach(v -> {
                String lockKey = v.getOrderNo() + "-" + seller.getSellerGroupId();
                lockList.add(redissonHelper.getLock(lockKey));
            });
            RLock[] rLocks = lockList.toArray(new RLock[lockList.size()]);
            tuple2 = redissonHelper.tryMultiLock(rLocks, 30);
            if (!tuple2._2) {
                return Response.failed("订单正在操作中，请稍后重试");
            }
            Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>> billTuple =
                    billResponse.getResult();
            //校验上传OP渠道是否存在订单
            if (StringUtils.equals(uploadType, UploadTypeEnum.OPENAPI.getType())) {
                // Open-API uploads may not repeat a number that already has a normal bill.
                List<String> orderNos = billTuple._1.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(orderNos)) {
                    List<OrdSalesbillEntity> salesbillEntityList = queryService.queryMainByNos(seller.getSellerGroupId(), orderNos, Lists.newArrayList(SalesBillStatus.NORMAL.value()), null);
                    if (CollectionUtils.isNotEmpty(salesbillEntityList)) {
                        return Response.failed("上传得单据已存在相同单据,请直接开具");
                    }
                }
            }
            // 校验订单是否有未补全商品
            if (billTuple._3.stream().anyMatch(r -> StringUtils.equals("未知商品", r.getItemName()))) {
                // Any item still carrying the unknown-goods placeholder name blocks the upload.
                return Response.failed("商品未补全，请补全后开具！");
            }
            List<Long> salesbillIs = billTuple._1.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
            // Existing items for these bill ids, which matter when incoming orders reuse stored
            // ids; mapped by item id for batchOperation.
            List<OrdSalesbillItemEntity> itemEntities = queryService.queryItemsByMainIdsAndNotInStatus(salesbillIs,
                    Arrays.asList(BillItemStatus.ABANDONED.value(), BillItemStatus.DELETED.value()));
            Map<Long, OrdSalesbillItemEntity> itemMap = itemEntities.stream().collect(Collectors.toMap(OrdSalesbillItemEntity::getSalesbillItemId, v -> v));
            // 要开具的明细已在开具中或已开票时拦截
            if (request.getIssueList() != null) {
                // Items named in the issue list that are already pre-invoiced or invoiced stop the
                // upload.
                long count = itemEntities.stream().filter(v -> request.getIssueList().contains(v.getSalesbillItemId())
                        && Arrays.asList(BillItemStatus.PRE_INVOICED.value(), BillItemStatus.INVOICED.value()).contains(v.getStatus())).count();
                if (count > 0) {
                    return Response.failed("要开具的订单明细已在开具中或已开票，请到开票记录中查看开票结果或者重试开票");
                }
            }
            Map<String, Long> tenantCodeIdMap = mobileOrderQueryConfig.getTenantMap();
            boolean isBurgerKing = seller.getSellerGroupId().equals(tenantCodeIdMap.get("burgerking"));
            //如果是该租户，校验历史订单是否已开具
            if (isBurgerKing) {
                // Legacy history is checked with the first bill's number and, when non-zero, its
                // amount.
                OrdSalesbillEntity billEntity = billTuple._1.get(0);
                Map<String, String> tempParamMap = Maps.newHashMap();
                if (Objects.nonNull(billEntity.getAmountWithTax()) && billEntity.getAmountWithTax().compareTo(BigDecimal.ZERO) != 0) {
                    tempParamMap.put("amountWithTax", billEntity.getAmountWithTax().toPlainString());
                }
                List<IsspOrderEntity> isspOrderList = queryHistoryOrder(billEntity.getSalesbillNo(), tempParamMap);
                if (CollectionUtils.isNotEmpty(isspOrderList)) {
                    return Response.failed("订单已开具，请到开票记录中查看开票结果");
                }
            }

            List<OrdSalesbillEntity> bills = billResponse.getResult()._1;
            if (CollectionUtils.isNotEmpty(bills)){
                // Each buyer is registered through asyncAddCommpany inside a parallel stream; each
                // call blocks its worker until done.
                bills.parallelStream().forEach(
                        b -> asyncAddCommpany(b.getPurchaserName(), b.getPurchaserTaxNo(), b.getPurchaserNo(), b.getSellerGroupId())
                );
            }


            // The seller org's code becomes sellerNo on every bill when it has at most 30
            // characters.
            OrgData data = userCenterService.getOrgByOrgId(user.getGroupId(), seller.getSysOrgId());
            String orgCode = Optional.ofNullable(data).map(OrgData::getOrgCode).orElse("");
            if (StringUtils.isNotBlank(orgCode) && orgCode.length() <= 30) {
                bills.forEach(r -> {
                    r.setSellerNo(orgCode);
                });
            }
            // 开票明细创建，不为openApi时直接返回
            try {
                // batchOperation saves bills, vehicles, items and special info; non-open-API
                // uploads return its views here, and any exception becomes a retry message.
                List<OrderIssueVO> orderIssueVOList = bizOrderService.batchOperation(
                        billTuple._1, billTuple._2, billTuple._3, itemMap, request.getIssueList(), billTuple._4);
                if (!StringUtils.equals(uploadType, UploadTypeEnum.OPENAPI.getType())) {
                    return Response.ok("订单保存成功", orderIssueVOList);
                }
            } catch (Exception e) {
                log.error("订单入库异常", e);
                return Response.failed("订单提交失败,请重新查询订单重试");
            }
            // Apply status stays STATUS_1 unless automatic issuing starts, which sets STATUS_2.
            int status = OrderApplyStatusEnum.STATUS_1.value();
            // 配置开关打开时，提交时自动发起开具
            if (Objects.nonNull(configExtBean) && CollectionUtils.isNotEmpty(configExtBean.getUploadBillAutoMakeElectronic())
                    && configExtBean.getUploadBillAutoMakeElectronic().contains(request.getInvoiceType())) {
                // Automatic issuing applies only when the config lists this invoice type; a
                // request device number takes precedence over the configured device.
                String deviceNo = request.getDeviceNo();
                // 获取商户的默认终端
                String deviceUn = configExtBean.getAutoMakeTerminal();
                String terminalCode = null;
                List<Long> autoMakeSalesBillIds = Lists.newArrayList(salesbillIs);
                // A device number picks the online terminal with that number and a configured
                // device picks by device id; if no matching terminal is online no bill is issued
                // automatically, and with neither all bills are passed with no terminal.
                if (StringUtils.isNotBlank(deviceNo)) {
                    List<MsTerminalQueryResponseInfo> onlineTerminalList = localTerminalCacheManager.getOnlineTerminalList(seller.getSellerGroupId(), seller.getSellerTaxNo(), request.getInvoiceType());
                    terminalCode = CollectionUtils.isEmpty(onlineTerminalList) ? null :
                            onlineTerminalList.stream().filter(r -> StringUtils.equals(deviceNo, r.getDeviceNo())).findFirst().map(MsTerminalQueryResponseInfo::getTerminalNo).orElse(null);
                    autoMakeSalesBillIds = StringUtils.isBlank(terminalCode) ? Lists.newArrayList() : Lists.newArrayList(salesbillIs);
                } else if (StringUtils.isNotBlank(deviceUn)) {
                    List<MsTerminalQueryResponseInfo> onlineTerminalList = localTerminalCacheManager.getOnlineTerminalList(seller.getSellerGroupId(), seller.getSellerTaxNo(), request.getInvoiceType());
                    terminalCode = CollectionUtils.isEmpty(onlineTerminalList) ? null :
                            onlineTerminalList.stream().filter(r -> StringUtils.equals(deviceUn, r.getDeviceUn())).findFirst().map(MsTerminalQueryResponseInfo::getTerminalNo).orElse(null);
                    autoMakeSalesBillIds = StringUtils.isBlank(terminalCode) ? Lists.newArrayList() : Lists.newArrayList(salesbillIs);
                }
                // Only items in normal status are handed to issuing.
                List<OrdSalesbillItemEntity> successItems = queryService.queryItemsByMainIds(
                        salesbillIs, Lists.newArrayList(BillItemStatus.NORMAL.value()));
                billTuple._1.forEach(r -> {
                    // Remarks are cleared on the bills of tenants in the remark-clearing list
                    // before issuing.
                    if (bizOrderProperties.getOrderQueryRemarkClearTenatIds().contains(r.getSellerGroupId())) {
                        r.setRemark(null);
                    }
                });
                makePreInvoiceTools.uploadBillsAndIssueAutoCombileAndMerge(billTuple._1, successItems, salesbillIs, terminalCode, seller.getSellerGroupId().toString(), user, autoMakeSalesBillIds);
                status = OrderApplyStatusEnum.STATUS_2.value();
            }
            // An apply is recorded for the bills with the seller org data and no total amount.
            orderApplyService.addApply(billTuple._1, user, status, data, null);
            return Response.ok("订单发起开具成功");
        } finally {
            // Locks are released only if they were tried.
            if (tuple2 != null) {
                redissonHelper.unMultiLock(tuple2._1);
            }
        }
    }

    /**
     * Creates a seller header config from the seller's address, phone and bank fields when none
     * exists yet for the salesbill type; each failure only sets a log point and returns.
     */
    private void autoCreateSellerInvoiceConfig(SellerVo seller, String salesbillType, UserInfo userInfo) {
        if (StringUtils.isAllBlank(seller.getSellerAddress(), seller.getSellerTel(),
                seller.getSellerBankName(), seller.getSellerBankAccount())) {
            LogContext.setLogPoint("sellerInvoiceConfigAllBlank", true);
            return;
        }

        String orgName = seller.getSellerName();
        Integer orgType;
        // With an org id, the org must exist and its name replaces the seller name; without one
        // the seller counts as a company.
        if (seller.getSysOrgId() != null && seller.getSysOrgId() > 0) {
            Either<String, OrgData> orgDataResult = userCenterAdapter.getOrgById(seller.getSellerGroupId(), seller.getSysOrgId());
            if (orgDataResult.isLeft()) {
                LogContext.setLogPoint("queryOrgError", orgDataResult.getLeft());
                return;
            }
            OrgData orgData = orgDataResult.get();
            if (orgData == null) {
                LogContext.setLogPoint("queryOrgError", "org data is null");
                return;
            }
            orgType = orgData.getOrgType();
            orgName = orgData.getOrgName();
        } else {
            orgType = OrgType.Company.value();
        }

        // Only company and other-org types get a config.
        if (orgType == null || (!orgType.equals(OrgType.Company.value()) && !orgType.equals(OrgType.OtherOrg.value()))) {
            LogContext.setLogPoint("queryOrgError", String.format("orgType is a mistake! type = %d", orgType));
            return;
        }

        // Org type 2 ties the config to the seller's org; the other accepted type uses org id 0.
        Long actualSysOrgId = orgType.intValue() == 2 ? seller.getSysOrgId() : 0L;

        Either<String, Boolean> configExistsResult = configAdapter.isSellerInvoiceConfigExists(
                salesbillType,
                seller.getSellerGroupId(),
                seller.getSellerTaxNo(),
                actualSysOrgId
        );
        if (configExistsResult.isLeft()) {
            LogContext.setLogPoint("queryConfigError", configExistsResult.getLeft());
            return;
        }

        // An existing config is left untouched.
        if (configExistsResult.get()) {
            return;
        }

        // The name shows org and salesbill type, so org N and type T give 【N】T抬头规则(自动创建).
        String configName = String.format("【%s】%s抬头规则(自动创建)", orgName, salesbillType);

        List<MsConfigItemBean> items = Lists.newArrayList();
        // Blank fields are still stored, each as a one-element list.
        items.add(new MsConfigItemBean("sellerAddress", Lists.newArrayList(seller.getSellerAddress())));
        items.add(new MsConfigItemBean("sellerTel", Lists.newArrayList(seller.getSellerTel())));
        items.add(new MsConfigItemBean("sellerBankName", Lists.newArrayList(seller.getSellerBankName())));
        items.add(new MsConfigItemBean("sellerBankAccount", Lists.newArrayList(seller.getSellerBankAccount())));

        MsConfigBean configBean = msConfigRequestMapper.toSellerInvoiceConfigBean(
                configName,
                salesbillType,
                seller,
                actualSysOrgId,
                items
        );

        MsConfigAddRequestWithUserInfo request = msConfigRequestMapper.toConfigAddRequest(
                userInfo,
                Lists.newArrayList(configBean)
        );

        MsResponse<?> msResponse = configApiClient.saveConfigRule(request);
        // A non-OK code is logged with its message; nothing is retried.
        if (!Response.OK.equals(msResponse.getCode())) {
            LogContext.setLogPoint("saveConfigError", msResponse.getMessage());
            return;
        }

        LogContext.setLogPoint("saveConfigSuccessful", true);
    }

    /**
     * Open-API submit that builds and saves orders, then issues them automatically when
     * configured. Orders whose items are already issuing or issued answer that state with the bill
     * ids instead of saving again; an optional serial number links the orders to an apply link.
     */
    @Override
    public Response makeout(OrderIssueRequest request) {
        UserInfo user = userInfoHolder.get();
        SellerVo seller = request.getSeller();
        BuyerVo buyer = request.getBuyer();

        log.info("bizorder issued user:{},seller:{},request:{}", JsonUtils.toJson(user), JsonUtils.toJson(seller), JsonUtils.toJson(request));

        // Config for the order search, H5 and system types; the salesbill type falls back to its
        // first element.
        Tuple2<String, SysConfigExtBean> tuple = metadataCacheManager.
                getBaseSysRule(seller.getSellerGroupId(),
                        seller.getSysOrgId(),
                        seller.getSellerTaxNo(),
                        Lists.newArrayList(ConfigTypeEnum.ORDER_SEARCH_CONFIG_TYPE.getConfigType(),
                                ConfigTypeEnum.H5_SYS_CONFIG_TYPE.getConfigType(),
                                ConfigTypeEnum.SYS_CONFIG_TYPE.getConfigType()));
        if (StringUtils.isEmpty(request.getSalesbillType())) {
            request.setSalesbillType(tuple._1);
        }
        SysConfigExtBean configExtBean = tuple._2;
        if (configExtBean != null && StringUtils.isEmpty(request.getCustomerNo())) {
            request.setCustomerNo(configExtBean.getCustomerNo());
        }

        // 导入批次号
        if (StringUtils.isEmpty(request.getImportBatchNo())) {
            request.setImportBatchNo(String.valueOf(idGenerator.nextId()));
        }
        // 设置开票来源
        if (StringUtils.isBlank(request.getTaxInvoiceSource()) && Objects.nonNull(configExtBean)) {
            request.setTaxInvoiceSource(configExtBean.getTaxInvoiceSource());
        }

        // 校验抬头信息正确性
        Response<CompanyData> response = bizOrderCheckHelper.validateSellerAndBuyer(seller, buyer, seller.getSellerGroupId(), request.getInvoiceType(), request.getTaxInvoiceSource(), request.getSalesbillType(), UploadTypeEnum.OPENAPI.getType());
        // Always validated as an open-API upload; a failure is returned as is.
        if (!Response.OK.equals(response.getCode())) {
            return response;
        }

        // 设置其他额外参数
        Map<String, Object> map = new HashMap<>();
        // Payment user ids, project code and serial number travel in the map to replaceOrder,
        // which stores them in ext25 and ext24.
        map.put("customerNo", request.getCustomerNo());
        map.put("importBatchNo", request.getImportBatchNo());
        map.put("invoiceType", request.getInvoiceType());
        map.put("openId", request.getOpenId());
        map.put("aliUserId", request.getAliUserId());
        map.put("projectCode", request.getProjectCode());
        map.put("serialNo", request.getSerialNo());
        map.put("uploadType", UploadTypeEnum.OPENAPI.getType());
        map.put("systemOrig", request.getSystemOrig());
        map.put("taxInvoiceSource", request.getTaxInvoiceSource());

        // 设置开票人默认信息
        if (StringUtils.isEmpty(request.getInvoicerName())) {
            // Without an invoicer the configured people fill the map: third element invoicer,
            // second cashier, first checker.
            Tuple3<String, String, String> tuple3 = bizOrderCheckHelper.completePerson(seller.getSellerGroupId(), seller.getSellerTaxNo(), seller.getSysOrgId(), request.getSalesbillType());
            map.put("invoicerName", tuple3._3);
            map.put("cashierName", tuple3._2);
            map.put("checkerName", tuple3._1);
        }

        // 卖方H5传递是否固定商品
        boolean isH5FixGoods = Objects.nonNull(request.getIsH5FixGoods()) && request.getIsH5FixGoods();

        CompanyData companyData = response.getResult();
        Tuple2<RedissonMultiLock, Boolean> tuple2 = null;
        try {
            //申请编号不等于0的情况下 判断申请编号是否被使用过
            if (request.getSerialNo() != null && request.getSerialNo() != 0) {
                // A non-zero serial number must belong to an apply link that checkApply accepts.
                Response responseApply = applyLinkService.checkApply(request.getSerialNo());
                if (!Response.OK.equals(responseApply.getCode())) {
                    return responseApply;
                }
            }

            // 替换掉订单信息
            Response<Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>>> responseTuple = replaceOrder(request.getOrderList(), companyData, user, seller, buyer,
                    Tuple.of(request.getSalesbillType(), configExtBean), map, isH5FixGoods, null, false, request.getChannel());
            if (!Response.OK.equals(responseTuple.getCode())) {
                return responseTuple;
            }
            // 进行Redis锁定的单据ID
            List<RLock> lockList = new ArrayList<>();
            // Locks are taken after entities are built, keyed by order number and tenant.
            request.getOrderList().forEach(v -> {
                String lockKey = v.getOrderNo() + "-" + seller.getSellerGroupId();
                lockList.add(redissonHelper.getLock(lockKey));
            });
            RLock[] rLocks = lockList.toArray(new RLock[lockList.size()]);
            tuple2 = redissonHelper.tryMultiLock(rLocks, 30);
            if (!tuple2._2) {
                return Response.failed("订单正在操作中，请稍后重试");
            }
            Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>> tuple4 = responseTuple.getResult();
            List<Long> salesbillIs = tuple4._1.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
            // Stored normal bills for these ids, read before saving and summed later for the apply
            // total.
            List<OrdSalesbillEntity> salesbillEntityList = queryService.queryMainByIds(seller.getSellerGroupId(), salesbillIs, SalesBillStatus.NORMAL.value(), null);
            //排除作废、删除状态的单据明细
            List<OrdSalesbillItemEntity> itemEntities = queryService.queryItemsByMainIdsAndNotInStatus(salesbillIs, Arrays.asList(BillItemStatus.ABANDONED.value(), BillItemStatus.DELETED.value()));
            // Pre-invoiced items answer OK with in-progress text and invoiced items answer OK with
            // success text, both before anything is saved.
            long count = itemEntities.stream().filter(v -> BillItemStatus.PRE_INVOICED.value().equals(v.getStatus())).count();
            if (count > 0) {
                return Response.ok("订单处于开具中，请稍后", salesbillIs);
            }
            count = itemEntities.stream().filter(v -> BillItemStatus.INVOICED.value().equals(v.getStatus())).count();
            if (count > 0) {
                return Response.ok("订单开具成功", salesbillIs);
            }
            //销方编码（需要组织管理）
            OrgData data = userCenterService.getOrgByOrgId(user.getGroupId(), seller.getSysOrgId());
            //client端上传sellerNo字段要去组织编码（不是统一社会信用代码）
            String orgCode = Optional.ofNullable(data).map(OrgData::getOrgCode).orElse("");
            // The seller number is the org code only when it fits in 30 characters.
            if (StringUtils.isNotBlank(orgCode) && orgCode.length() <= 30) {
                tuple4._1.forEach(r -> r.setSellerNo(orgCode));
            }

            // 批量操作主明细
            Map<Long, OrdSalesbillItemEntity> itemMap = itemEntities.stream().collect(Collectors.toMap(OrdSalesbillItemEntity::getSalesbillItemId, r -> r, (a, b) -> a));

            // Saves with the existing items mapped by id, duplicate ids keeping the first, and no
            // issue list.
            bizOrderService.batchOperation(tuple4._1, tuple4._2, tuple4._3, itemMap, null, tuple4._4());
            //未查到已有明细时使用新构建的明细
            if (CollectionUtils.isEmpty(itemEntities)) {
                // With no stored items, the new ones are used for the unknown-goods check and
                // issuing.
                itemEntities = tuple4._3();
            }
            boolean unkonwItemName = true;
            //包含未知商品的明细不能自动开具
            if (itemEntities.stream().anyMatch(r -> StringUtils.equalsAny("未知商品", r.getItemName(), r.getItemShortName()))) {
                // An unknown-goods placeholder in name or short name disables automatic issuing
                // but still records the apply.
                log.info("存在未知商品明细业务单Id {}  salesbillNos {}", JsonUtils.toJson(salesbillIs), JsonUtils.toJson(tuple4._1.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList())));
                unkonwItemName = false;
            }
            int status = OrderApplyStatusEnum.STATUS_1.value();
            //配置了自动开具电票 马上进入到开具
            if (unkonwItemName && Objects.nonNull(configExtBean) && CollectionUtils.isNotEmpty(configExtBean.getUploadBillAutoMakeElectronic()) && configExtBean.getUploadBillAutoMakeElectronic().contains(request.getInvoiceType())) {
                //指定了自动开具终端时 只在该终端在线时自动开具
                String deviceUn = configExtBean.getAutoMakeTerminal();
                // Auto issuing here needs known goods and the invoice type listed in config; a
                // configured device must match an online terminal, otherwise no bill is issued
                // automatically, and without one all bills go with no terminal.
                String terminalCode = null;
                List<Long> autoMakeSalesBillIds = Lists.newArrayList(salesbillIs);
                if (StringUtils.isNotBlank(deviceUn)) {
                    List<MsTerminalQueryResponseInfo> onlineTerminalList = localTerminalCacheManager.getOnlineTerminalList(seller.getSellerGroupId(), seller.getSellerTaxNo(), request.getInvoiceType());
                    terminalCode = CollectionUtils.isEmpty(onlineTerminalList) ? null : onlineTerminalList.stream().filter(r -> StringUtils.equals(deviceUn, r.getDeviceUn())).findFirst().map(MsTerminalQueryResponseInfo::getTerminalNo).orElse(null);
                    autoMakeSalesBillIds = StringUtils.isBlank(terminalCode) ? Lists.newArrayList() : Lists.newArrayList(salesbillIs);
                }
                makePreInvoiceTools.uploadBillsAndIssueAutoCombileAndMerge(tuple4._1, itemEntities, salesbillIs, terminalCode, String.valueOf(seller.getSellerGroupId()), user, autoMakeSalesBillIds);
                status = OrderApplyStatusEnum.STATUS_2.value();
            }

            // 关联申请单 并修改申请记录
            if (request.getSerialNo() != null && request.getSerialNo() != 0) {
                // Links the apply record to these bills: comma-joined ids and numbers, buyer name,
                // tax number and invoice type, with link status STATUS_2.
                String orderNos = tuple4._1.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.joining(","));
                OrdApplyLinkHistoryEntity historyEntity = new OrdApplyLinkHistoryEntity();
                historyEntity.setStatus(ApplyLinkStatusEnum.STATUS_2.value());
                historyEntity.setPurchaserName(buyer.getBuyerName());
                historyEntity.setPurchaserTaxNo(buyer.getBuyerTaxNo());
                historyEntity.setInvoiceType(request.getInvoiceType());
                historyEntity.setSalesbillId(Joiner.on(",").join(salesbillIs));
                historyEntity.setSalesbillNo(orderNos);
                applyLinkService.updateApply(historyEntity, Lists.newArrayList(request.getSerialNo()));
            }
            // 添加申请单
            BigDecimal totalAmountWithTax = salesbillEntityList.stream().map(OrdSalesbillEntity::getAmountWithTax).reduce(BigDecimal.ZERO, BigDecimal::add);
            // The apply total sums the with-tax amounts of the bills read before saving.
            orderApplyService.addApply(tuple4._1, user, status, data, totalAmountWithTax);
            return Response.ok("订单已提交开具请求", salesbillIs);
        } finally {
            if (tuple2 != null) {
                //释放业务锁
                redissonHelper.unMultiLock(tuple2._1);
            }
        }
    }

    /**
     * Open-API batch upload: checks count limits, builds entities per order, then under locks
     * drops numbers already stored and saves the rest, reporting success, partial success or
     * failure with per-order errors.
     */
    @Override
    public OpenV2Response<BizOrderUploadResult> orderUpload(OrderRequest request) {
        UserInfo user = userInfoHolder.get();
        if (request == null || CollectionUtils.isEmpty(request.getOrderList())) {
            return OpenV2Response.buildResponse(Response.Fail, "参数不能为空", null, null);
        }
        // Both the order count and the orders-plus-items count are capped.
        if(request.getOrderList().size() > orderUploadProperties.getOrderUploadMainLimits()){
            String errorMessage = String.format("一次上传订单数量上限%d条! 当前订单%d条!", orderUploadProperties.getOrderUploadMainLimits(),  request.getOrderList().size());
            return OpenV2Response.buildResponse(Response.Fail, errorMessage, null, null);
        }
        int mainAndDetailTotalLimit = orderUploadProperties.getOrderUploadMainWithDetailsLimits();
        int detailTotal = request.getOrderList().stream().map(r->{
            return CollectionUtils.isNotEmpty(r.getItemList()) ? r.getItemList().size() : 0;
        }).reduce(0, Integer::sum);
        // Each order counts once plus its items, so 3 orders with 2, 0 and 5 items count as 10.
        int mainAndDetailTotal = request.getOrderList().size() + detailTotal;
        if(mainAndDetailTotal > mainAndDetailTotalLimit) {
            String errorMessage = String.format("一次上传的所有订单及其明细数量的合计上限为%d条! 当前合计数为%d条！", mainAndDetailTotalLimit, mainAndDetailTotal);
            return OpenV2Response.buildResponse(Response.Fail, errorMessage, null, null);
        }
        if (request.getGroupId() == null) {
            // A missing tenant means the user's group.
            request.setGroupId(user.getGroupId());
        }
        Tuple2<RedissonMultiLock, Boolean> ordersLockResult = null;
        try {
            BizOrderUploadResult uploadResult = new BizOrderUploadResult();
            // Carries import batch number and customer number into replaceOrderUpload.
            Tuple2<String, String> configTuple = new Tuple2<>(request.getImportBatchNo(), request.getCusotmerNo());
            List<ErrorData> errorDataList = new ArrayList<>();
            Map<String, List<String>> failResult = new HashMap<>();
            Response<Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>>>
            billResponse = replaceOrderUpload(request.getOrderList(), user, configTuple,
                    request.getSource(), request.getGroupId(), errorDataList, failResult);
            // A non-OK answer returns the collected errors with a validation failure message.
            if (!Response.OK.equals(billResponse.getCode())) {
                return OpenV2Response.buildResponse(billResponse.getCode(), "校验失败", uploadResult, errorDataList);
            }
            Tuple4<List<OrdSalesbillEntity>, List<OrdSalesbillVehicleInfoEntity>, List<OrdSalesbillItemEntity>, List<OrdItemSpecialBusinessInfoEntity>> billTuple = billResponse.getResult();
            List<String> orderNos = billTuple._1.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());
            //成功可执行数量为0，返回失败
            if (CollectionUtils.isEmpty(billTuple._1)) {
                // No order passed validation: failures are returned with an empty success list.
                uploadResult.setFailResult(failResult);
                uploadResult.setSuccessResult(orderNos);
                return OpenV2Response.buildResponse(Response.Fail, "上传单据全部失败", uploadResult, errorDataList);
            }

            //并发控制
            List<RLock> lockList =  new ArrayList<>();
            // Locks only the numbers that passed, keyed by number and tenant.
            orderNos.forEach(v->{
                String lockKey = v + "-" +request.getGroupId();
                lockList.add(redissonHelper.getLock(lockKey));
            });

            RLock[] rLocks = lockList.toArray(new RLock[lockList.size()]);
            ordersLockResult = redissonHelper.tryMultiLock(rLocks,30);
            if (!ordersLockResult._2()) {
                return OpenV2Response.buildResponse(Response.Fail, "订单正在操作中，请稍后重试", uploadResult, errorDataList);
            }

            // Numbers already stored as normal bills are reported with SBO6185 and excluded from
            // saving.
            Set<String> existBillNoSet = Sets.newHashSet();
            if(CollectionUtils.isNotEmpty(orderNos)) {
                List<OrdSalesbillEntity> salesbillEntityList = queryService.queryMainByNos(request.getGroupId(), orderNos
                        , Lists.newArrayList(SalesBillStatus.NORMAL.value()), null);
                if(CollectionUtils.isNotEmpty(salesbillEntityList)){
                    List<String> salesbillNos = salesbillEntityList.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList());
                    existBillNoSet.addAll(salesbillNos);
                    salesbillNos.forEach(v->{
                        failResult.put(v, Lists.newArrayList(ErrorCodeEnum.SBO6185.getValue()));
                        errorDataList.add(new ErrorData(v, "上传得单据已存在相同单据"));
                    });
                    uploadResult.setFailResult(failResult);
                }
            }
            // Vehicle and item rows follow their bill's exclusion by bill id; special info follows
            // by item id.
            Set<Long> exitsBillIdSet = billTuple._1.stream().filter(r->existBillNoSet.contains(r.getSalesbillNo()))
                    .map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toSet());

            List<OrdSalesbillEntity> insertBillList = billTuple._1.stream().filter(r->!existBillNoSet.contains(r.getSalesbillNo())).collect(Collectors.toList());
            List<OrdSalesbillVehicleInfoEntity> insertVehicleInfoList = billTuple._2.stream().filter(r->!exitsBillIdSet.contains(r.getSalesbillId())).collect(Collectors.toList());
            List<OrdSalesbillItemEntity> insertBillItemList = billTuple._3.stream().filter(r->!exitsBillIdSet.contains(r.getSalesbillId())).collect(Collectors.toList());
            Set<Long> itemIdSet = insertBillItemList.stream().map(OrdSalesbillItemEntity::getSalesbillItemId).collect(Collectors.toSet());
            List<OrdItemSpecialBusinessInfoEntity> insertSpecialContentList = billTuple._4.stream().filter(r->itemIdSet.contains(r.getItemId())).collect(Collectors.toList());
            // Saves the rest with an empty existing-item map and no issue list.
            bizOrderService.batchOperation(insertBillList, insertVehicleInfoList, insertBillItemList, new HashMap<>(), null, insertSpecialContentList);

            if(CollectionUtils.isNotEmpty(insertBillList)){
                uploadResult.setSuccessResult(insertBillList.stream().map(OrdSalesbillEntity::getSalesbillNo).collect(Collectors.toList()));
            }
            // All passed orders saved with no error at all is success; saved orders alongside any
            // error, including validation errors, is partial success, so 4 saved of 5 with one
            // invalid is partial; nothing saved is failure.
            if (CollectionUtils.isNotEmpty(insertBillList) && billTuple._1.size() == insertBillList.size() && CollectionUtils.isEmpty(errorDataList)) {
                return OpenV2Response.buildResponse(Response.OK, "上传单据成功", uploadResult, errorDataList);
            } else if (CollectionUtils.isNotEmpty(insertBillList) && CollectionUtils.isNotEmpty(errorDataList)) {
                return OpenV2Response.buildResponse(Response.OK, "上传单据部分成功部分失败", uploadResult, errorDataList);
            } else {
                return OpenV2Response.buildResponse(Response.Fail, "上传单据全部失败", uploadResult, errorDataList);
            }
        } finally {
            if (ordersLockResult != null) {
                redissonHelper.unMultiLock(ordersLockResult._1());
            }
        }
    }

    /**
     * 构建订单信息
     * @param order 订单信息(表头)
     * @param invoiceType 发票类型
     * @param userInfo 登录用户信息
     * @param salesbillType 单据类型
     * @return 订单实体
     */
    private OrdSalesbillEntity buildOrdSalesbill(OrderVO order, SellerVo sellerVo, BuyerVo buyerVo, String invoiceType, UserInfo userInfo, CompanyData sellerCompany, String salesbillType, String lastPrefixSeller) {

        // Copies same-named properties from the order view first; every later setter overrides
        // them.
        OrdSalesbillEntity entity = new OrdSalesbillEntity();
        org.springframework.beans.BeanUtils.copyProperties(order, entity);
        // An order without a number gets PYT plus a timestamp from DateUtils, written back to the
        // view; system origin becomes 5 when empty.
        if (StringUtils.isEmpty(order.getOrderNo())) {
            order.setOrderNo("PYT" + DateUtils.curDateMselStr17());
            if (StringUtils.isEmpty(entity.getSystemOrig())) {
                entity.setSystemOrig("5");
            }
        } else {
            // Special-tenant numbers become store^number^POS date^amount: one part gains all
            // three, so org S1, number 88, date T and amount 12.5 give S1^88^T^12.50; two parts
            // gain date and amount. Missing values print as null, and the store falls back to
            // lastPrefixSeller.
            if (sellerVo.getSellerGroupId().equals(mobileOrderQueryConfig.getTenantMap().get("burgerking"))) {
                BigDecimal amountWithTax = Objects.nonNull(order.getAmountWithTax()) ? order.getAmountWithTax().setScale(2, RoundingMode.HALF_UP) : null;
                if (order.getOrderNo().split("\\" + "^").length == 1) {
                    order.setOrderNo(
                        String.format("%s^%s^%s^%s", StringUtils.isBlank(order.getOrgCode()) ? lastPrefixSeller : order.getOrgCode(), order.getOrderNo(), order.getPosDate(), amountWithTax));
                } else if (order.getOrderNo().split("\\" + "^").length == 2) {
                    order.setOrderNo(String.format("%s^%s^%s", order.getOrderNo(), order.getPosDate(), amountWithTax));
                }
            }
        }
        // A non-zero order id is reused as the bill id, otherwise a new id is drawn.
        if(order.getId() != null && order.getId().longValue() != 0){
            entity.setSalesbillId(order.getId());
        }else{
            entity.setSalesbillId(idGenerator.nextId());
        }
        // An empty price method means with price; other text must parse as an integer or parseInt
        // throws.
        if(StringUtils.isEmpty(order.getPriceMethod())){
            entity.setPriceMethod(PriceMethodTypeEnum.WITH_PRICE.getValue());
        }else{
            entity.setPriceMethod(Integer.parseInt(order.getPriceMethod()));
        }
        // Takes the possibly rewritten number from the order view.
        entity.setSalesbillNo(order.getOrderNo());
        entity.setSalesbillType(salesbillType);
        entity.setSellerId(sellerCompany.getCompanyId());
        entity.setSellerGroupId(sellerVo.getSellerGroupId());
        entity.setSellerTenantId(sellerVo.getSellerGroupId());

        // Org codes longer than 30 characters are not stored as seller number.
        if(null != order.getOrgCode() && order.getOrgCode().length()<=30){
            entity.setSellerNo(order.getOrgCode());
        }
        if (sellerVo != null) {
            entity.setSellerAddress(visibleCharToos.trimUnVisibleMoreTerms(sellerVo.getSellerAddress()));
            entity.setSellerTaxNo(visibleCharToos.trimUnVisibleMoreTerms(sellerVo.getSellerTaxNo()));
            entity.setSellerName(visibleCharToos.trimUnVisibleMoreTerms(sellerVo.getSellerName()));
            entity.setSellerTel(visibleCharToos.trimUnVisibleMoreTerms(sellerVo.getSellerTel()));
            entity.setSellerBankAccount(visibleCharToos.trimUnVisibleMoreTerms(sellerVo.getSellerBankAccount()));
            entity.setSellerBankName(visibleCharToos.trimUnVisibleMoreTerms(sellerVo.getSellerBankName()));
            entity.setSysOrgId(sellerVo.getSysOrgId());
        }
        if (buyerVo != null) {
            entity.setPurchaserName(visibleCharToos.trimUnVisibleMoreTerms(buyerVo.getBuyerName()));
            entity.setPurchaserTaxNo(visibleCharToos.trimUnVisibleMoreTerms(buyerVo.getBuyerTaxNo()));
            // Vehicle invoices blank out buyer address, bank, phone and receiver contacts;
            // replaceOrder may set the phone again for QD personal buyers.
            if(InvoiceType.VEHICLE.value().equals(invoiceType)){
                entity.setPurchaserAddress("");
                entity.setPurchaserBankAccount("");
                entity.setPurchaserBankName("");
                entity.setPurchaserTel("");
                entity.setReceiveUserTel("");
                entity.setReceiveUserEmail("");
            }else{
                entity.setPurchaserAddress(visibleCharToos.trimUnVisibleMoreTerms(buyerVo.getBuyerAddress()));
                entity.setPurchaserBankAccount(visibleCharToos.trimUnVisibleMoreTerms(buyerVo.getBuyerBankAccount()));
                entity.setPurchaserBankName(visibleCharToos.trimUnVisibleMoreTerms(buyerVo.getBuyerBankName()));
                entity.setPurchaserTel(visibleCharToos.trimUnVisibleMoreTerms(buyerVo.getBuyerTel()));
                entity.setReceiveUserTel(buyerVo.getReceiveUserTel());
                entity.setReceiveUserEmail(buyerVo.getReceiveUserEmail());
            }
            entity.setPurchaserType(buyerVo.getPurchaserType());
        }
        // Fixed defaults for every new bill: confirm flags 4, using, cooperating, normal, makeout
        // status 0 and receivable type.
        entity.setInvoiceType(invoiceType);
        entity.setReceiveConfirmFlag(4);
        entity.setUploadConfirmFlag(4);
        entity.setUsingStatus(UsingStatus.USING.value()); //启用状态默认：启用
        entity.setCooperateFlag(CooperateFlag.COOPERATE.value());
        entity.setStatus(SalesBillStatus.NORMAL.value());
        entity.setMakeoutStatus(BillMakeOutStatus.MAKEOUTSTATUS_0.value());
        entity.setBusinessBillType(BusinessBillType.AR.getValue()); //默认：AR应收
        if (userInfo != null) {
            entity.setCreateUser(userInfo.getUserId());
            entity.setUpdateUser(userInfo.getUserId());
        }
        // Header amounts scale to 2 places with HALF_UP, null becoming zero, so 10.005 becomes
        // 10.01.
        entity.setAmountWithoutTax(entity.getAmountWithoutTax()== null ? BigDecimal.ZERO: entity.getAmountWithoutTax().setScale(2, RoundingMode.HALF_UP));
        entity.setAmountWithTax(entity.getAmountWithTax()== null ? BigDecimal.ZERO : entity.getAmountWithTax().setScale(2, RoundingMode.HALF_UP));
        entity.setTaxAmount(entity.getTaxAmount()== null ? BigDecimal.ZERO : entity.getTaxAmount().setScale(2, RoundingMode.HALF_UP));
        entity.setOutterDiscountWithoutTax(entity.getOutterDiscountWithoutTax() == null ? BigDecimal.ZERO :entity.getOutterDiscountWithoutTax().setScale(2, RoundingMode.HALF_UP));
        entity.setOutterDiscountWithTax(entity.getOutterDiscountWithTax() == null ? BigDecimal.ZERO : entity.getOutterDiscountWithTax().setScale(2, RoundingMode.HALF_UP));
        // Prepay amounts always start at zero.
        entity.setOutterPrepayAmountWithoutTax(BigDecimal.ZERO);
        entity.setOutterPrepayAmountWithTax(BigDecimal.ZERO);
        entity.setInnerDiscountWithoutTax(entity.getInnerDiscountWithoutTax() == null ? BigDecimal.ZERO :entity.getInnerDiscountWithoutTax().setScale(2, RoundingMode.HALF_UP));
        entity.setInnerDiscountWithTax(entity.getInnerDiscountWithTax() == null ? BigDecimal.ZERO :entity.getInnerDiscountWithTax().setScale(2, RoundingMode.HALF_UP));
        entity.setInnerPrepayAmountWithoutTax(BigDecimal.ZERO);
        entity.setInnerPrepayAmountWithTax(BigDecimal.ZERO);

        entity.setCreateTime(new Date());
        entity.setUpdateTime(new Date());
        return entity;
    }

    /**
     * 构建车辆信息
     */
    private OrdSalesbillVehicleInfoEntity buildVehicleInfo(VehicleVo vehicleVo, Long salesbillId, Long sellerGroupId,Long salesbillItemId) {
        // Copies vehicle properties, links the row to bill, tenant and vehicle item, and passes
        // text fields through nullToString.
        OrdSalesbillVehicleInfoEntity vehicleInfoEntity = new OrdSalesbillVehicleInfoEntity();
        org.springframework.beans.BeanUtils.copyProperties(vehicleVo, vehicleInfoEntity);
        vehicleInfoEntity.setSalesbillId(salesbillId);
        vehicleInfoEntity.setSellerGroupId(sellerGroupId);
        vehicleInfoEntity.setMaxCapacity(CommonTools.nullToString(String.valueOf(vehicleVo.getMaxCapacity())));
        vehicleInfoEntity.setIdentificationId(CommonTools.nullToString(vehicleInfoEntity.getIdentificationId()));
        vehicleInfoEntity.setTaxPaidProof(CommonTools.nullToString(vehicleInfoEntity.getTaxPaidProof()));
        vehicleInfoEntity.setIdentificationId(CommonTools.nullToString(vehicleInfoEntity.getIdentificationId()));
        vehicleInfoEntity.setSalesbillItemId(salesbillItemId);
        return vehicleInfoEntity;
    }

    /**
     * 构建订单明细信息
     */
    OrdSalesbillItemEntity buildSalesbillItem(OrderDetailVO detail, OrdSalesbillEntity entity) {
        // Copies same-named properties from the detail, then fills ids, header fields and cleaned
        // text; the header must already carry customer number, invoice type and create time.
        OrdSalesbillItemEntity itemEntity = new OrdSalesbillItemEntity();
        org.springframework.beans.BeanUtils.copyProperties(detail, itemEntity);
        itemEntity.setSalesbillItemId(detail.getItemId());
        // A missing or zero item id gets a new id.
        if(itemEntity.getSalesbillItemId() == null || itemEntity.getSalesbillItemId().longValue() == 0){
            itemEntity.setSalesbillItemId(idGenerator.nextId());
        }
        // With price method WITH_PRICE the detail's unit price is taken as tax-inclusive: 11.30
        // moves to unitPriceWithTax and unitPrice becomes 0.
        if(entity.getPriceMethod().intValue() == PriceMethodTypeEnum.WITH_PRICE.getValue() &&  itemEntity.getUnitPrice() != null){
            itemEntity.setUnitPriceWithTax(itemEntity.getUnitPrice());
            itemEntity.setUnitPrice(BigDecimal.ZERO);
        }
        itemEntity.setSellerTenantId(entity.getSellerGroupId());
        itemEntity.setSysOrgId(entity.getSysOrgId());
        itemEntity.setCustomerNo(entity.getCustomerNo());
        itemEntity.setPurchaserTenantId(entity.getPurchaserTenantId());
        itemEntity.setItemShortName(detail.getShortName());
        itemEntity.setInvoiceType(entity.getInvoiceType());
        itemEntity.setStatus(BillItemStatus.NORMAL.value());
        itemEntity.setSalesbillItemNo(detail.getItemNo());
        itemEntity.setSalesbillNo(entity.getSalesbillNo());
        itemEntity.setSalesbillId(entity.getSalesbillId());
        itemEntity.setBusinessBillType(BusinessBillType.AR.getValue());
        itemEntity.setCreateTime(new Date());
        itemEntity.setUpdateTime(new Date());
        // Spec, unit and name are stripped of invisible characters.
        itemEntity.setItemSpec(visibleCharToos.trimUnVisibleMoreTerms(detail.getSpecifications()));
        itemEntity.setQuantityUnit(visibleCharToos.trimUnVisibleMoreTerms(detail.getUnit()));
        itemEntity.setItemName(visibleCharToos.trimUnVisibleMoreTerms(detail.getItemName()));
        itemEntity.setBillCreateTime(entity.getCreateTime());
        return itemEntity;
    }

  /**
   * Splits order lines in two, by money or by quantity, without touching storage; the right value
   * lists the original item ids and the orders with their split and remaining lines.
   */
  @Override
  public Either<Tuple2<ErrorCodeEnum, String>, Tuple2<List<Long>, List<OrderVO<OrderSplitDetailVO>>>> bizOrderSplit(OrderSplitRequest orderSplitRequest) {
    // 1、检验请求参数
    if(CollectionUtils.isEmpty(orderSplitRequest.getOrderList()) || orderSplitRequest.getOrderList().stream().allMatch(r -> CollectionUtils.isEmpty(r.getItemList()))) {
      return Either.left(Tuple.of(ErrorCodeEnum.SALEBO7051, "没有可以拆分的订单明细"));
    }
    Optional<BillItemSplitType> splitTypeOptional = BillItemSplitType.getEnumByValue(orderSplitRequest.getSplitType());
    if(!splitTypeOptional.isPresent()) {
      return Either.left(Tuple.of(ErrorCodeEnum.SALEBO7051, "拆分规则不合法"));
    }
    BillItemSplitType splitType = splitTypeOptional.get();

    List<OrderVO<OrderSplitDetailVO>> orderList = orderSplitRequest.getOrderList();
    // 根据拆分类别进行明细拆分
    if(BillItemSplitType.SPLIT_BY_MONEY == splitType) {
      Optional<BillItemSplitByMoneyCalcType> splitRuleOptional = BillItemSplitByMoneyCalcType.getEnumByValue(orderSplitRequest.getSplitRule());
      if(!splitRuleOptional.isPresent()) {
        return Either.left(Tuple.of(ErrorCodeEnum.SALEBO7051, "拆分形式不合法"));
      }
      BillItemSplitByMoneyCalcType splitRule = splitRuleOptional.get();
      BigDecimal totalSplitAmount = BillBigDecimalUtil.nullToZero(orderSplitRequest.getSplitAmount());
      // 如果拆分金额等于0，说明是按照申请数据的拆份金额字段进行拆分
      if(totalSplitAmount.compareTo(BigDecimal.ZERO) == 0) {
        // A zero total means each line carries its own split amount; a non-zero total is spread
        // over all lines by smartSplit.
        return splitByAmount(orderList, splitRule);
      }
      // 如果拆分金额不为0，说明需要指定金额进行单据拆分
      else {
        return smartSplit(orderList, splitRule, totalSplitAmount);
      }
    }
    else {
      // Any valid split type other than by money splits by quantity.
      return splitByQuantity(orderList);
    }
  }

  /**
   * 按照申请数据的拆分金额字段进行拆分
   */
  private Either<Tuple2<ErrorCodeEnum, String>, Tuple2<List<Long>, List<OrderVO<OrderSplitDetailVO>>>> splitByAmount(List<OrderVO<OrderSplitDetailVO>> orderList, BillItemSplitByMoneyCalcType splitRule) {
    // Splits each line with a non-zero split amount into a split line and a remaining line; lines
    // with zero are skipped, and the first invalid line fails the whole request.
    List<Long> splitItemIdList = Lists.newArrayList();
    List<OrderVO<OrderSplitDetailVO>> resultList = Lists.newArrayList();

    for(OrderVO<OrderSplitDetailVO> order : orderList) {
      List<OrderSplitDetailVO> resultItemList = Lists.newArrayList();
      String priceMethod = order.getPriceMethod();
      for(OrderSplitDetailVO detail : order.getItemList()) {
          // Null values count as zero.
          BigDecimal splitAmount = nullToZero(detail.getSplitAmount());
          BigDecimal amountWithTax = nullToZero(detail.getAmountWithTax());
          BigDecimal quantity = nullToZero(detail.getQuantity());
          BigDecimal unitPriceWithTax = nullToZero(detail.getUnitPriceWithTax());
          // 不拆分的情况
          if(ZERO.compareTo(splitAmount) == 0) {
              continue;
          }
          // 正负不一致不能拆分
          if(splitAmount.signum() != amountWithTax.signum()) {
              // Split and line amounts must share a sign, so -30 from 100 fails while -30 from
              // -100 passes; this also guarantees a non-zero line amount for the rate division.
              return Either.left(Tuple.of(ErrorCodeEnum.SALEBO7051, "明细总金额与拆分金额正负不一致，无法拆分"));
          }
          // 拆分金额大于明细金额时不能拆分
          if(splitAmount.abs().compareTo(amountWithTax.abs()) > 0) {
              // Magnitudes are compared, so 120 from 100 fails.
              return Either.left(Tuple.of(ErrorCodeEnum.SALEBO7051, "明细总金额小于拆分金额，无法拆分"));
          }
        // 如果数量为0且单价不为0，则调整数量
        if(ZERO.compareTo(quantity) == 0 && ZERO.compareTo(unitPriceWithTax) != 0) {
          // A missing quantity is derived at scale 6: amount 100 at price 3 gives 33.333333.
          quantity = amountWithTax.divide(unitPriceWithTax, 6, BigDecimal.ROUND_HALF_UP);
          detail.setQuantity(quantity);
        }
        // 如果数量不为0且单价为0，则调整单价
        else if(ZERO.compareTo(unitPriceWithTax) == 0 && ZERO.compareTo(quantity) != 0) {
          // A missing price is derived from amount and quantity at scale 15.
          unitPriceWithTax = amountWithTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
          detail.setUnitPriceWithTax(unitPriceWithTax);
        }

        // 复制明细行
        OrderSplitDetailVO originDetail = orderMapper.copyAndConvert(detail);

        // 计算拆分比例
        BigDecimal splitRate = splitAmount.divide(amountWithTax, 2, BigDecimal.ROUND_HALF_UP);
        // 计算拆分的明细数据
        OrderSplitDetailVO splitDetail = calculateSplitDetail(originDetail,
            ZERO.compareTo(quantity) == 0 ? originDetail.getQuantity() : (RESERVED_UNIT_PRICE == splitRule ? splitAmount.divide(unitPriceWithTax, 6, BigDecimal.ROUND_HALF_UP) : quantity),
            ZERO.compareTo(unitPriceWithTax) == 0 ? originDetail.getUnitPriceWithTax() : (RESERVED_UNIT_PRICE == splitRule ? unitPriceWithTax : splitAmount.divide(quantity, 15, BigDecimal.ROUND_HALF_UP)),
            splitAmount,
            splitRate);
          // 计算剩余的明细数据
        OrderSplitDetailVO leftDetail = calculateLeftDetail(originDetail, splitDetail,
                    splitRule, priceMethod);
        resultItemList.add(splitDetail);
        // The remaining line comes from calculateLeftDetail, built from the untouched copy and the
        // split line.
        resultItemList.add(leftDetail);
        // Original item ids are collected for the right value.
        splitItemIdList.add(originDetail.getItemId());
      }
      // 如果一个订单拆分出来的明细结果不为空，则加入结果
      if(CollectionUtils.isNotEmpty(resultItemList)) {
        // Orders with no line split are left out of the result.
        resultList.add(dealWithSplitResult(resultItemList, order));
      }
    }

    return Either.right(Tuple.of(splitItemIdList, resultList));
  }

  /**
   * 根据指定金额进行单据拆分
   */
  private Either<Tuple2<ErrorCodeEnum, String>, Tuple2<List<Long>, List<OrderVO<OrderSplitDetailVO>>>> smartSplit(List<OrderVO<OrderSplitDetailVO>> orderList, BillItemSplitByMoneyCalcType splitRule, BigDecimal totalSplitAmount) {
    // Spreads one total split amount over every line of every order by the overall ratio, giving
    // the last line the remainder so the parts add up exactly.
    List<Long> splitItemIdList = Lists.newArrayList();
    List<OrderVO<OrderSplitDetailVO>> resultList = Lists.newArrayList();

    // 获取所有单据的总金额
    BigDecimal totalAmountWithTax = orderList.stream().map(r -> r.getItemList().stream().map(OrderDetailVO::getAmountWithTax).reduce(ZERO, BigDecimal::add)).reduce(ZERO, BigDecimal::add);
    // 获取明细总数
    int totalItemNum = orderList.stream().mapToInt(r -> r.getItemList().size()).sum();
    // 计算总拆分比例
    BigDecimal splitRate = totalSplitAmount.divide(totalAmountWithTax, 7, BigDecimal.ROUND_HALF_UP);

    // Total is the sum of line with-tax amounts across all orders, and the ratio is split over
    // total at scale 7, so 10 of 100 gives 0.1000000; a zero total makes the divide throw
    // ArithmeticException.
    for(OrderVO<OrderSplitDetailVO> order : orderList) {
      List<OrderSplitDetailVO> resultItemList = Lists.newArrayList();
      String priceMethod = order.getPriceMethod();
      for(OrderSplitDetailVO detail : order.getItemList()) {
          BigDecimal amountWithTax = nullToZero(detail.getAmountWithTax());
          BigDecimal quantity = nullToZero(detail.getQuantity());
          // Each line takes its amount times the ratio at scale 2, and the last line takes what is
          // left.
          BigDecimal unitPriceWithTax = nullToZero(detail.getUnitPriceWithTax());
          // 最后一条明细取剩余的拆分金额
          BigDecimal splitAmount = totalItemNum == 1 ? totalSplitAmount : amountWithTax.multiply(splitRate).setScale(2, BigDecimal.ROUND_HALF_UP);

        // 如果数量为0且单价不为0，则调整数量
        if(ZERO.compareTo(quantity) == 0 && ZERO.compareTo(unitPriceWithTax) != 0) {
          quantity = amountWithTax.divide(unitPriceWithTax, 6, BigDecimal.ROUND_HALF_UP);
          detail.setQuantity(quantity);
        }
        // 如果数量不为0且单价为0，则调整单价
        else if(ZERO.compareTo(unitPriceWithTax) == 0 && ZERO.compareTo(quantity) != 0) {
          unitPriceWithTax = amountWithTax.divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
          detail.setUnitPriceWithTax(unitPriceWithTax);
        }

        // 复制明细行
        OrderSplitDetailVO originDetail = orderMapper.copyAndConvert(detail);

        // 计算拆分的明细数据
        OrderSplitDetailVO splitDetail = calculateSplitDetail(originDetail,
              ZERO.compareTo(quantity) == 0 ? originDetail.getQuantity() : (RESERVED_UNIT_PRICE == splitRule ? splitAmount.divide(unitPriceWithTax, 6, BigDecimal.ROUND_HALF_UP) : quantity),
              ZERO.compareTo(unitPriceWithTax) == 0 ? originDetail.getUnitPriceWithTax() : (RESERVED_UNIT_PRICE == splitRule ? unitPriceWithTax : splitAmount.divide(quantity, 15, BigDecimal.ROUND_HALF_UP)),
              splitAmount,
              splitRate);
        // 计算剩余的明细数据
        OrderSplitDetailVO leftDetail = calculateLeftDetail(originDetail, splitDetail,
                  splitRule, priceMethod);
        resultItemList.add(splitDetail);
        resultItemList.add(leftDetail);
        splitItemIdList.add(originDetail.getItemId());
        // The counters drive the remainder rule for the last line.
        totalItemNum --;
        totalSplitAmount = totalSplitAmount.subtract(splitAmount);
      }
      if(CollectionUtils.isNotEmpty(resultItemList)) {
        resultList.add(dealWithSplitResult(resultItemList, order));
      }
    }

    return Either.right(Tuple.of(splitItemIdList, resultList));
  }

  /**
   * 按照数量进行拆分
   */
  private Either<Tuple2<ErrorCodeEnum, String>, Tuple2<List<Long>, List<OrderVO<OrderSplitDetailVO>>>> splitByQuantity(List<OrderVO<OrderSplitDetailVO>> orderList) {
    // Splits each line with a non-zero split count into a split line and a remaining line priced
    // at the line's tax-inclusive unit price.
    List<Long> splitItemIdList = Lists.newArrayList();
    List<OrderVO<OrderSplitDetailVO>> resultList = Lists.newArrayList();
    for(OrderVO<OrderSplitDetailVO> order : orderList) {
      List<OrderSplitDetailVO> resultItemList = Lists.newArrayList();
      String priceMethod = order.getPriceMethod();
      for(OrderSplitDetailVO detail : order.getItemList()) {
          BigDecimal splitCount = nullToZero(detail.getSplitCount());
          BigDecimal quantity = nullToZero(detail.getQuantity());
          BigDecimal unitPriceWithTax = nullToZero(detail.getUnitPriceWithTax());
          // 不拆分的情况
          if(ZERO.compareTo(splitCount) == 0) {
              continue;
          }
          // 正负不一致不能拆分
          if(splitCount.signum() != quantity.signum()) {
              // Count and quantity must share a sign; a zero quantity fails here too, since its
              // sign differs from any non-zero count.
              return Either.left(Tuple.of(ErrorCodeEnum.SALEBO7051, "明细总数量与拆分数量正负不一致，无法拆分"));
          }
          // 拆分数量大于明细数量时不能拆分
          if(splitCount.abs().compareTo(quantity.abs()) > 0) {
              // Magnitudes are compared, so a count of 5 from 3 fails.
              return Either.left(Tuple.of(ErrorCodeEnum.SALEBO7051, "明细总数量小于拆分数量，无法拆分"));
          }
          // 如果有一个不为0，都可以进行数量和单价的计算
          if(ZERO.compareTo(quantity) == 0 && ZERO.compareTo(unitPriceWithTax) == 0) {
              return Either.left(Tuple.of(ErrorCodeEnum.SALEBO7051, "拆分的明细数量和单价不能都为0"));
          }
          // 如果数量为0，则根据金额和单价计算数量
          if(ZERO.compareTo(quantity) == 0) {
            // Quantity derived from amount and price at scale 6.
            quantity = detail.getAmountWithTax().divide(unitPriceWithTax, 6, BigDecimal.ROUND_HALF_UP);
            detail.setQuantity(quantity);
          }
          // 如果单价为0，则根据金额和数量计算单价
          else if(ZERO.compareTo(unitPriceWithTax) == 0) {
            // Price derived from amount and quantity at scale 15.
            unitPriceWithTax = detail.getAmountWithTax().divide(quantity, 15, BigDecimal.ROUND_HALF_UP);
            detail.setUnitPriceWithTax(unitPriceWithTax);
          }

          // 复制明细行
          OrderSplitDetailVO originDetail = orderMapper.copyAndConvert(detail);

        // 计算拆分比例
        BigDecimal splitRate = splitCount.divide(quantity, 2, BigDecimal.ROUND_HALF_UP);
        // 计算拆分的明细数据
        OrderSplitDetailVO splitDetail = calculateSplitDetail(originDetail, splitCount,
                unitPriceWithTax, splitCount.multiply(unitPriceWithTax).setScale(2, BigDecimal.ROUND_HALF_UP), splitRate);
        // 计算剩余的明细数据
        OrderSplitDetailVO leftDetail = calculateLeftDetail(originDetail, splitDetail,
            RESERVED_UNIT_PRICE, priceMethod);
        // The rate, at scale 2, scales the discounts (1 of 3 gives 0.33); the split amount is
        // count times price at scale 2, so 1 of 3 at 9.99 gives 9.99. The remaining line always
        // uses the reserved-unit-price rule.
        resultItemList.add(splitDetail);
        resultItemList.add(leftDetail);
        splitItemIdList.add(originDetail.getItemId());
      }
      if(CollectionUtils.isNotEmpty(resultItemList)) {
        resultList.add(dealWithSplitResult(resultItemList, order));
      }
    }
    return Either.right(Tuple.of(splitItemIdList, resultList));
  }

  /**
   * 根据原明细计算拆分出的明细
   */
  private OrderSplitDetailVO calculateSplitDetail(OrderSplitDetailVO originDetail, BigDecimal quantity, BigDecimal unitPriceWithTax, BigDecimal amountWithTax, BigDecimal splitRate) {
    // Copies the original line under a new id and sets the given quantity, price and amount,
    // deriving tax and discounts from them.
    OrderSplitDetailVO splitDetail = orderMapper.copy(originDetail);
    // 重新生成明细的itemId
    splitDetail.setItemId(idGenerator.nextId());
    // 根据比例计算拆分明细的各个金额
    BigDecimal taxRate = splitDetail.getTaxRate();
    splitDetail.setQuantity(quantity);
    splitDetail.setUnitPriceWithTax(unitPriceWithTax);
    splitDetail.setAmountWithTax(amountWithTax);
    // Tax is amount times rate over one plus rate at scale 2: 113 at 0.13 gives 13.00 tax and
    // 100.00 without tax.
    splitDetail.setTaxAmount(amountWithTax.multiply(taxRate).divide(BigDecimal.ONE.add(taxRate), 2, BigDecimal.ROUND_HALF_UP));
    splitDetail.setAmountWithoutTax(splitDetail.getAmountWithTax().subtract(splitDetail.getTaxAmount()));
    // The outer discount scales by the split rate and splits its tax the same way as the amount.
    splitDetail.setOutterDiscountWithTax(originDetail.getOutterDiscountWithTax().multiply(splitRate).setScale(2, BigDecimal.ROUND_HALF_UP));
    splitDetail.setOutterDiscountTax(splitDetail.getOutterDiscountWithTax().multiply(taxRate).divide(BigDecimal.ONE.add(taxRate), 2, BigDecimal.ROUND_HALF_UP));
    splitDetail.setOutterDiscountWithoutTax(splitDetail.getOutterDiscountWithTax().subtract(splitDetail.getOutterDiscountTax()));
    // The inner discount and its tax are both scaled by the rate, not recomputed from the tax
    // rate.
    splitDetail.setInnerDiscountWithTax(splitDetail.getInnerDiscountWithTax().multiply(splitRate).setScale(2, BigDecimal.ROUND_HALF_UP));
    splitDetail.setInnerDiscountTax(splitDetail.getInnerDiscountTax().multiply(splitRate).setScale(2, BigDecimal.ROUND_HALF_UP));
    splitDetail.setInnerDiscountWithoutTax(splitDetail.getInnerDiscountWithTax().subtract(splitDetail.getInnerDiscountTax()));
    // The amount frozen as not issuable scales by the same rate.
    splitDetail.setAbandonFreezeAmountWithTax(splitDetail.getAbandonFreezeAmountWithTax().multiply(splitRate).setScale(2, BigDecimal.ROUND_HALF_UP));

    // Marked as the split part and linked to the original item.
    splitDetail.setDetailType(String.valueOf(DetailSplitType.SPLIT.getValue()));
    splitDetail.setOriginItemId(originDetail.getItemId());
    return splitDetail;
  }

    /**
     * Builds the remaining line as the original minus the split line under a new id, then fits
     * quantity and price to the rule.
     */
    private OrderSplitDetailVO calculateLeftDetail(OrderSplitDetailVO originDetail, OrderSplitDetailVO splitDetail,
                                                   BillItemSplitByMoneyCalcType splitRule, String priceMethod) {
        OrderSplitDetailVO leftDetail = orderMapper.copy(originDetail);
        leftDetail.setItemId(idGenerator.nextId());

        // With the switch on, only the base amount of each pair is subtracted and tax recomputed
        // from the tax rate. Without price: 100 minus 30 leaves 70 without tax, tax 9.10 at 0.13,
        // 79.10 with tax.
        if (applyProperties.isSplitCalculateSwitch()) {
            BigDecimal taxRate = leftDetail.getTaxRate();
            if (String.valueOf(PriceMethodTypeEnum.WITHOUT_PRICE.getValue()).equals(priceMethod)) {
                leftDetail.setAmountWithoutTax(originDetail.getAmountWithoutTax().subtract(splitDetail.getAmountWithoutTax()));
                leftDetail.setTaxAmount(leftDetail.getAmountWithoutTax().multiply(taxRate).setScale(2, RoundingMode.HALF_UP));
                leftDetail.setAmountWithTax(leftDetail.getAmountWithoutTax().add(leftDetail.getTaxAmount()));

                leftDetail.setOutterDiscountWithoutTax(originDetail.getOutterDiscountWithoutTax().subtract(splitDetail.getOutterDiscountWithoutTax()));
                leftDetail.setOutterDiscountTax(leftDetail.getOutterDiscountWithoutTax().multiply(taxRate).setScale(2, RoundingMode.HALF_UP));
                leftDetail.setOutterDiscountWithTax(leftDetail.getOutterDiscountWithoutTax().add(leftDetail.getOutterDiscountTax()));

                leftDetail.setInnerDiscountWithoutTax(originDetail.getInnerDiscountWithoutTax().subtract(splitDetail.getInnerDiscountWithoutTax()));
                leftDetail.setInnerDiscountTax(leftDetail.getInnerDiscountWithoutTax().multiply(taxRate).setScale(2, RoundingMode.HALF_UP));
                leftDetail.setInnerDiscountWithTax(leftDetail.getInnerDiscountWithoutTax().add(leftDetail.getInnerDiscountTax()));
            } else {
                // With price: the with-tax remainder is split by rate over one plus rate, as for
                // the split line.
                leftDetail.setAmountWithTax(originDetail.getAmountWithTax().subtract(splitDetail.getAmountWithTax()));
                leftDetail.setTaxAmount(leftDetail.getAmountWithTax().multiply(taxRate).divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP));
                leftDetail.setAmountWithoutTax(leftDetail.getAmountWithTax().subtract(leftDetail.getTaxAmount()));

                leftDetail.setOutterDiscountWithTax(originDetail.getOutterDiscountWithTax().subtract(splitDetail.getOutterDiscountWithTax()));
                leftDetail.setOutterDiscountTax(leftDetail.getOutterDiscountWithTax().multiply(taxRate).divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP));
                leftDetail.setOutterDiscountWithoutTax(leftDetail.getOutterDiscountWithTax().subtract(leftDetail.getOutterDiscountTax()));

                leftDetail.setInnerDiscountWithTax(originDetail.getInnerDiscountWithTax().subtract(splitDetail.getInnerDiscountWithTax()));
                leftDetail.setInnerDiscountTax(leftDetail.getInnerDiscountWithTax().multiply(taxRate).divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_UP));
                leftDetail.setInnerDiscountWithoutTax(leftDetail.getInnerDiscountWithTax().subtract(leftDetail.getInnerDiscountTax()));
            }
            leftDetail.setAbandonFreezeAmountWithTax(originDetail.getAbandonFreezeAmountWithTax().subtract(splitDetail.getAbandonFreezeAmountWithTax()));
        } else {
            // With the switch off, each amount listed in CAL_LEFT_ORDER_DETAIL is original minus
            // split.
            CAL_LEFT_ORDER_DETAIL.forEach(t -> t._2.accept(leftDetail, t._1.apply(originDetail).subtract(t._1.apply(splitDetail))));
        }

        //具体金额拆分，计算数量和含税单价
        if (BigDecimal.ZERO.compareTo(BillBigDecimalUtil.nullToZero(originDetail.getQuantity())) != 0
            && BigDecimal.ZERO.compareTo(BillBigDecimalUtil.nullToZero(originDetail.getUnitPriceWithTax())) != 0) {
            // When the original has both quantity and price, reserved unit price keeps the price
            // and derives quantity, so 70 at 25 gives 2.800000; other rules keep quantity 4 and
            // derive price 17.5.
            leftDetail.setQuantity(BillItemSplitByMoneyCalcType.RESERVED_UNIT_PRICE == splitRule ? leftDetail.getAmountWithTax().divide(originDetail.getUnitPriceWithTax(), 6, RoundingMode.HALF_UP) : originDetail.getQuantity());
            leftDetail.setUnitPriceWithTax(BillItemSplitByMoneyCalcType.RESERVED_UNIT_PRICE == splitRule ? originDetail.getUnitPriceWithTax() : leftDetail.getAmountWithTax().divide(originDetail.getQuantity(), 15, RoundingMode.HALF_UP));
        }
        leftDetail.setDetailType(String.valueOf(DetailSplitType.LEFT.getValue()));
        leftDetail.setOriginItemId(originDetail.getItemId());
        return leftDetail;
    }




    /**
     * Shares a discount and an amount frozen as not issuable across lines in proportion to their
     * amounts; the last line takes the remainder.
     */
    @Override
    public Either<Tuple2<ErrorCodeEnum, String>, List<OrderDiscountSharingDetailVO>> bizOrderDiscountSharing(OrderDiscountSharingRequest request) {

        // 1.校验请求参数
        // 1.1明细不能为空
        if (CollectionUtils.isEmpty(request.getDetails())) {
            return Either.left(Tuple.of(ErrorCodeEnum.SALEBO7060, "没有可以分摊的订单明细"));
        }
        BigDecimal discountAmt = Optional.ofNullable(request.getDiscountAmt()).orElse(BigDecimal.ZERO);
        BigDecimal discountAbandonFreezeAmt = Optional.ofNullable(request.getDiscountAbandonFreezeAmt()).orElse(BigDecimal.ZERO);
        // Neither amount may be negative, and at least one must be positive.
        if (discountAmt.compareTo(BigDecimal.ZERO) < 0 || discountAbandonFreezeAmt.compareTo(BigDecimal.ZERO) < 0) {
            // 1.2分摊金额不能小于0
            return Either.left(Tuple.of(ErrorCodeEnum.SALEBO7060, "分摊金额不能小于0"));
        }
        if (discountAmt.compareTo(BigDecimal.ZERO) == 0 && discountAbandonFreezeAmt.compareTo(BigDecimal.ZERO) == 0) {
            // 1.3分摊金额不能同时为0
            return Either.left(Tuple.of(ErrorCodeEnum.SALEBO7060, "分摊折扣和不可开金额不能同时为0"));
        }
        Optional<PriceMethodTypeEnum> priceMethodTypeOptional = Optional.ofNullable(PriceMethodTypeEnum.fromValue(request.getPriceMethodType()));
        // 1.4价格方式必须合法
        if (!priceMethodTypeOptional.isPresent()) {
            return Either.left(Tuple.of(ErrorCodeEnum.SALEBO7051, "价格方式不合法"));
        }
        // 2.获取总可开金额，并校验有效性
        BigDecimal oneBatchAllowIssueAmt = request.getDetails().stream().map(t -> BillBigDecimalUtil.queryDetailAllowIssueAmount(t, priceMethodTypeOptional.get()))
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        // The issuable total over all lines must exceed discount plus frozen amount, so 100
        // against 60 plus 40 fails.
        if (oneBatchAllowIssueAmt.compareTo(BillBigDecimalUtil.add(discountAmt, discountAbandonFreezeAmt)) <= 0) {
            return Either.left(Tuple.of(ErrorCodeEnum.SALEBO7051, "开票金额不能小于等于分摊不可开票金额累"));
        }

        // 3. 按分摊逻辑进行分摊
        List<OrderDiscountSharingDetailVO> sharingAmtDetailVOList = Lists.newArrayList();
        BigDecimal sharedAmt = BigDecimal.ZERO, shareAbandonFreezeAmt = BigDecimal.ZERO;
        // Every line but the last gets its share rounded up; the last gets the rest, so discount
        // 10 over three lines of 1 with total 3 gives 3.34, 3.34 and 3.32.
        for (int i = 0; i < request.getDetails().size(); i++) {
            OrderDiscountSharingDetailVO detail = null;
            // 3.1以明细总可开,计算出开票分摊
            if (i < request.getDetails().size() - 1) {
                // 此处不是最后一行，通过计算得出来
                detail = this.sharingAmtDetailVO(request.getDetails().get(i), discountAmt, discountAbandonFreezeAmt, oneBatchAllowIssueAmt, priceMethodTypeOptional.get());
                sharedAmt = BillBigDecimalUtil.add(sharedAmt, detail.getDiscountAmt());
                shareAbandonFreezeAmt = BillBigDecimalUtil.add(shareAbandonFreezeAmt, detail.getDiscountAbandonFreezeAmt());
            } else {
                // 最后一行用来找补总金额
                detail = new OrderDiscountSharingDetailVO();
                org.springframework.beans.BeanUtils.copyProperties(request.getDetails().get(i), detail);
                detail.setDiscountAmt(BillBigDecimalUtil.subtract(discountAmt, sharedAmt));
                detail.setDiscountAbandonFreezeAmt(BillBigDecimalUtil.subtract(discountAbandonFreezeAmt, shareAbandonFreezeAmt));
            }
            sharingAmtDetailVOList.add(detail);
        }
        return Either.right(sharingAmtDetailVOList);
    }

    /**
     * Returns item views for the bills, leaving out deleted and rejected items; zero quantity or
     * price shows as null.
     */
    @Override
    public Response getItemsByBillIds(List<Long> billIds) {
        List<OrdSalesbillItemEntity> itemEntityList = queryService.queryItemsByMainIdsAndNotInStatus(billIds, Lists.newArrayList(BillItemStatus.DELETED.value(), BillItemStatus.REJECTED.value()));
        if (CollectionUtils.isEmpty(itemEntityList)) {
            return Response.ok("成功");
        }
        itemEntityList.forEach(r -> {
            if (BigDecimal.ZERO.compareTo(BillBigDecimalUtil.nullToZero(r.getQuantity())) == 0) {
                r.setQuantity(null);
            }
            if (BigDecimal.ZERO.compareTo(BillBigDecimalUtil.nullToZero(r.getUnitPriceWithTax())) == 0) {
                r.setUnitPriceWithTax(null);
            }
        });
        List<OrderDetailVO> details = orderMapper.convertItem(itemEntityList, null);
        return Response.ok("成功", details);
    }

    /**
     * The share is the amount times the line's with-tax amount, or its without-tax amount for
     * without-price, over the batch issuable total, rounded up at scale 2.
     */
    private OrderDiscountSharingDetailVO sharingAmtDetailVO(OrderDetailVO detail,
                                                            BigDecimal discountAmt,
                                                            BigDecimal discountAbandonFreezeAmt,
                                                            BigDecimal oneBatchAllowIssueAmt,
                                                            PriceMethodTypeEnum priceMethod) {
        OrderDiscountSharingDetailVO sharingAmtDetailVO = new OrderDiscountSharingDetailVO();
        org.springframework.beans.BeanUtils.copyProperties(detail, sharingAmtDetailVO);
        BigDecimal sharedDiscountAmt, shareAbandonFreezeAmt;
        if (priceMethod == PriceMethodTypeEnum.WITH_PRICE) {
            sharedDiscountAmt = discountAmt.multiply(detail.getAmountWithTax()).divide(oneBatchAllowIssueAmt, 2, RoundingMode.CEILING);
            shareAbandonFreezeAmt = discountAbandonFreezeAmt.multiply(detail.getAmountWithTax()).divide(oneBatchAllowIssueAmt, 2, RoundingMode.CEILING);
        } else {
            sharedDiscountAmt = discountAmt.multiply(detail.getAmountWithoutTax()).divide(oneBatchAllowIssueAmt, 2, RoundingMode.CEILING);
            shareAbandonFreezeAmt = discountAbandonFreezeAmt.multiply(detail.getAmountWithoutTax()).divide(oneBatchAllowIssueAmt, 2, RoundingMode.CEILING);
        }
        sharingAmtDetailVO.setDiscountAmt(sharedDiscountAmt);
        sharingAmtDetailVO.setDiscountAbandonFreezeAmt(shareAbandonFreezeAmt);
        return sharingAmtDetailVO;
    }

    /**
     * Nulls zero quantities and prices on the lines and attaches them to a converted copy of the
     * order.
     */
    private OrderVO<OrderSplitDetailVO> dealWithSplitResult(List<OrderSplitDetailVO> resultItemList, OrderVO<OrderSplitDetailVO> order) {
        resultItemList.forEach(r -> {
            if (BigDecimal.ZERO.compareTo(BillBigDecimalUtil.nullToZero(r.getQuantity())) == 0) {
                r.setQuantity(null);
            }
            if (BigDecimal.ZERO.compareTo(BillBigDecimalUtil.nullToZero(r.getUnitPriceWithTax())) == 0) {
                r.setUnitPriceWithTax(null);
            }
        });
        OrderVO<OrderSplitDetailVO> resultOrder = orderMapper.convert(order);
        resultOrder.setItemList(resultItemList);
        return resultOrder;
    }

    /**
     * Checks that bills tied to a business number or contract number have no issuing in progress;
     * exactly one of the two is required, and input errors throw CheckException.
     */
    @Override
    public Response manualTagFieldVerify(ManualTagFieldQueryRequest request) {
        //租户税号必填
        if (StringUtils.isBlank(request.getSellerTaxNo())) {
            throw new CheckException(ErrorCodeEnum.SYSTEM1002, "税号不能为空");
        }

        //业务唯一编号/贸易合同号必填
        if (StringUtils.isBlank(request.getUniqueIdentificationNo()) && StringUtils.isBlank(request.getExt1())) {
            throw new CheckException(ErrorCodeEnum.SYSTEM1002, "业务唯一编号不能为空");
        }

        //业务唯一编号、贸易合同号，不可同时传值
        if (StringUtils.isNotBlank(request.getUniqueIdentificationNo()) && StringUtils.isNotBlank(request.getExt1())) {
            throw new CheckException(ErrorCodeEnum.SYSTEM1002, "业务唯一编号传值有误");
        }

        UserInfo user = userInfoHolder.get();
        Long sellerGroupId = user.getGroupId();

        // Bills of the caller's tenant, tax number and normal status matching the given number.
        List<OrdSalesbillEntity> ordSalesbillEntityList =
                queryService.queryVerifyMain(sellerGroupId, request.getSellerTaxNo(), StatusEnum.NORMAL.getStatus(), request.getExt1(), request.getUniqueIdentificationNo());


        //初始化销货单id
        List<Long> salesbillIds = new ArrayList<>();

        //初始化判定条件
        boolean pendingMakeInvoice = false;

        //销货单不为空
        if (CollectionUtils.isNotEmpty(ordSalesbillEntityList)) {
            //销货单存在开票状态不为MAKEOUTSTATUS_2的，说明存在开票中的预制发票
            pendingMakeInvoice = ordSalesbillEntityList.stream().anyMatch(o -> !o.getMakeoutStatus().equals(BillMakeOutStatus.MAKEOUTSTATUS_2.value()));

            // Any bill not in MAKEOUTSTATUS_2 fails with SBO8104; no bill at all passes with an
            // empty id list.
            salesbillIds = ordSalesbillEntityList.stream().map(OrdSalesbillEntity::getSalesbillId).collect(Collectors.toList());
        }

        if (pendingMakeInvoice) {
            return Response.from(Response.Fail, "该业务关联开票中的预制发票，请稍后再验证", ErrorCodeEnum.SBO8104.getValue());
        }
        return Response.ok("成功", salesbillIds);
    }

    /**
     * Fills goods properties for lines with a given tax convert code, recomputing amounts when the
     * tax rate changes and saving only when the bill is stored; otherwise it works on the bill
     * carried in the request.
     */
    @Override
    public Response bizOrderCompletion(OrderCompletionRequest request) {

        String taxConvertCode = request.getTaxConvertCode();
        Long bizOrderId = request.getBizOrderId();

        if (StringUtils.isBlank(taxConvertCode) || null == bizOrderId) {
            return Response.failed("参数税转码和订单Id不能为空!");
        }

        Long sellerGroupId = userInfoHolder.get().getGroupId();

        List<OrdSalesbillEntity> mains = queryService.queryMainByIds(sellerGroupId, Lists.newArrayList(bizOrderId), SalesBillStatus.NORMAL.value(), null);

        OrdSalesbillEntity bill;
        List<OrdSalesbillItemEntity> itemEntityList;
        boolean thisOrderSaved = true;
        // A bill not stored is taken from the request and never written back.
        if (CollectionUtils.isEmpty(mains)) {
            if (Objects.isNull(request.getBizOrder()) || CollectionUtils.isEmpty(request.getBizOrder().getItemList())) {
                return Response.failed("订单状态无效!");
            }
            thisOrderSaved = false;
            bill = orderMapper.convertVoToEntity(request.getBizOrder());
            itemEntityList = request.getBizOrder().getItemList().stream().map(itemVo -> orderMapper.convert(itemVo, bill.getSalesbillId())).collect(Collectors.toList());
        } else {
            bill =  mains.get(0);
            itemEntityList = queryService.queryItemsByMainIds(Lists.newArrayList(bizOrderId), Lists.newArrayList(BillItemStatus.NORMAL.value()));
        }

        if (CollectionUtils.isEmpty(itemEntityList)) {
            return Response.failed("订单明细状态无效!");
        }

        // Only lines whose code equals the given one are completed.
        List<OrdSalesbillItemEntity> pendingItems = itemEntityList.stream().filter(item -> StringUtils.equals(item.getTaxConvertCode(), taxConvertCode)).collect(Collectors.toList());

        if (CollectionUtils.isEmpty(pendingItems)) {
            return Response.failed("订单号【" + bill.getSalesbillNo() + "】下无税编转换代码为【" + taxConvertCode + "】的明细!");
        }
        Tuple2<String, SysConfigExtBean> tuple = metadataCacheManager.getBaseSysRule(bill.getSellerGroupId(),
                bill.getSysOrgId(),
                bill.getSellerTaxNo(),
                Lists.newArrayList(ConfigTypeEnum.ORDER_SEARCH_CONFIG_TYPE.getConfigType()));
        if (StringUtils.isEmpty(tuple._1)) {
            return Response.failed("业务单类型没有在平台上维护");
        }
        SysConfigExtBean config = tuple._2;
        // The config must name a goods match mode other than NOT_MATCH.
        if (null == config || null == config.getGoodsMatch() || StringUtils.equals(GoodsMatchEnum.NOT_MATCH.getCode(), config.getGoodsMatch())) {
            return Response.failed("单据搜索商品补全策略为错误，请配置正确后补全商品明细！");
        }

        OrderCompletionVO orderCompletionVO = new OrderCompletionVO();
        Either<GoodsTypeEnum,TaxConvertCodeModelWithGoods> eitherResult = getTaxConvertCodeModelWithGoodsByConfig(taxConvertCode, bill, config);
        // No goods found returns only the code and goods type, changing nothing.
        if(eitherResult.isLeft()){
            TaxConvertCodeInfo taxConvertCodeInfo = new TaxConvertCodeInfo();
            taxConvertCodeInfo.setTaxConvertCode(taxConvertCode);
            taxConvertCodeInfo.setGoodsType(eitherResult.getLeft().getCode());
            orderCompletionVO.setTaxConvertCodeInfo(taxConvertCodeInfo);
            return Response.ok("操作成功", orderCompletionVO);
        }
        boolean updateMain = false;
        if (CollectionUtils.isNotEmpty(pendingItems)) {
            for (OrdSalesbillItemEntity pendingItem : pendingItems) {
                BigDecimal originalTaxRate = pendingItem.getTaxRate();
                fillCommidityByConfig(pendingItem, bill, config,eitherResult.get());

                // A changed tax rate recomputes amounts and marks the header for recomputation.
                if (originalTaxRate.compareTo(pendingItem.getTaxRate()) != 0) {
                    updateMain = true;
                    if (bill.getPriceMethod().intValue() == PriceMethodTypeEnum.WITHOUT_PRICE.getValue()) {
                        // Without price: tax is rate times amount without tax less deductions at
                        // scale 2, so 100 at 0.13 gives 13.00 and 113.00 with tax; unit price is
                        // back-calculated at scale 12.
                        BigDecimal taxAmout = pendingItem.getTaxRate().multiply(pendingItem.getAmountWithoutTax().subtract(pendingItem.getDeductions())).setScale(2, RoundingMode.HALF_UP);
                        BigDecimal amountWithTax = pendingItem.getAmountWithoutTax().add(taxAmout);
                        BigDecimal unitPriceWithTax = updatePriceToolsKt.backCalculation(amountWithTax, pendingItem.getQuantity(), 12);
                        pendingItem.setAmountWithTax(amountWithTax);
                        pendingItem.setUnitPriceWithTax(unitPriceWithTax);
                        pendingItem.setTaxAmount(taxAmout);
                        if (BigDecimal.ZERO.compareTo(pendingItem.getInnerDiscountWithoutTax()) != 0) {
                            pendingItem.setInnerDiscountTax(pendingItem.getInnerDiscountWithoutTax().multiply(pendingItem.getTaxRate()).setScale(2, RoundingMode.HALF_UP));
                            pendingItem.setInnerDiscountWithTax(pendingItem.getInnerDiscountTax().add(pendingItem.getInnerDiscountWithoutTax()));
                        }
                        if (BigDecimal.ZERO.compareTo(pendingItem.getOutterDiscountWithoutTax()) != 0) {
                            pendingItem.setOutterDiscountTax(pendingItem.getOutterDiscountWithoutTax().multiply(pendingItem.getTaxRate()).setScale(2, RoundingMode.HALF_UP));
                            pendingItem.setOutterDiscountWithTax(pendingItem.getOutterDiscountTax().add(pendingItem.getOutterDiscountWithoutTax()));
                        }
                    } else {
                        // With price: tax is the with-tax amount, less deductions when present,
                        // times rate over one plus rate, so 113 at 0.13 gives 13.00 and 100.00
                        // without tax.
                        BigDecimal tempRate = BigDecimal.ONE.add(pendingItem.getTaxRate());
                        BigDecimal taxAmout = pendingItem.getAmountWithTax().multiply(pendingItem.getTaxRate()).divide(tempRate, 2, RoundingMode.HALF_UP);
                        if (pendingItem.getDeductions().compareTo(BigDecimal.ZERO) != 0) {
                            taxAmout = pendingItem.getAmountWithTax().subtract(pendingItem.getDeductions()).multiply(pendingItem.getTaxRate()).divide(tempRate, 2, RoundingMode.HALF_UP);
                        }
                        BigDecimal amountWithoutTax = pendingItem.getAmountWithTax().subtract(taxAmout);
                        BigDecimal unitPrice = updatePriceToolsKt.backCalculation(amountWithoutTax, pendingItem.getQuantity(), 12);
                        pendingItem.setAmountWithoutTax(amountWithoutTax);
                        pendingItem.setUnitPrice(unitPrice);
                        pendingItem.setTaxAmount(taxAmout);
                        if (BigDecimal.ZERO.compareTo(pendingItem.getInnerDiscountWithTax()) != 0) {

                            BigDecimal innerDiscountTax = pendingItem.getInnerDiscountWithTax().multiply(pendingItem.getTaxRate()).divide(tempRate, 2, RoundingMode.HALF_UP);
                            pendingItem.setInnerDiscountTax(innerDiscountTax);
                            pendingItem.setInnerDiscountWithoutTax(pendingItem.getInnerDiscountWithTax().subtract(innerDiscountTax));
                        }
                        if (BigDecimal.ZERO.compareTo(pendingItem.getOutterDiscountWithTax()) != 0) {
                            BigDecimal outterDiscountTax = pendingItem.getOutterDiscountWithTax().multiply(pendingItem.getTaxRate()).divide(tempRate, 2, RoundingMode.HALF_UP);
                            pendingItem.setOutterDiscountTax(outterDiscountTax);
                            pendingItem.setOutterDiscountWithoutTax(pendingItem.getOutterDiscountWithTax().subtract(outterDiscountTax));
                        }
                    }
                }
            }

            // Stored bills save the changed lines.
            if (thisOrderSaved) {
                updateService.itemModifies(pendingItems);
            }

        }
        if (updateMain) {
            BigDecimal amountWithTax = BigDecimal.ZERO;

            BigDecimal amountWithoutTax = BigDecimal.ZERO;

            BigDecimal taxAmount = BigDecimal.ZERO;

            BigDecimal totalDiscountWithoutAmount = BigDecimal.ZERO;

            BigDecimal totalDiscountWithAmount = BigDecimal.ZERO;

            BigDecimal totalDiscountTaxAmount = BigDecimal.ZERO;

            // Header totals are summed over every line, not only the completed ones; discount and
            // prepay parts are summed into three totals written to the header discount fields.
            for (OrdSalesbillItemEntity item : itemEntityList) {
                amountWithTax = BillBigDecimalUtil.add(amountWithTax, item.getAmountWithTax());
                amountWithoutTax = BillBigDecimalUtil.add(amountWithoutTax, item.getAmountWithoutTax());
                taxAmount = BillBigDecimalUtil.add(taxAmount, item.getTaxAmount());
                totalDiscountWithoutAmount = BillBigDecimalUtil.add(totalDiscountWithoutAmount, BillBigDecimalUtil.add(item.getInnerDiscountWithoutTax(), item.getOutterDiscountWithoutTax(), item.getInnerPrepayAmountWithoutTax(), item.getOutterPrepayAmountWithoutTax()));
                totalDiscountWithAmount = BillBigDecimalUtil.add(totalDiscountWithAmount, BillBigDecimalUtil.add(item.getInnerDiscountWithTax(), item.getOutterDiscountWithTax(), item.getInnerPrepayAmountWithTax(), item.getOutterPrepayAmountWithTax()));
                totalDiscountTaxAmount = BillBigDecimalUtil.add(totalDiscountTaxAmount, BillBigDecimalUtil.add(item.getInnerPrepayAmountTax(), item.getInnerDiscountTax(), item.getOutterDiscountTax(), item.getOutterPrepayAmountTax()));
            }
            bill.setAmountWithoutTax(amountWithoutTax.setScale(2, RoundingMode.HALF_UP));
            bill.setTaxAmount(taxAmount.setScale(2, RoundingMode.HALF_UP));
            bill.setAmountWithTax(amountWithTax.setScale(2, RoundingMode.HALF_UP));
            bill.setDiscountWithTaxTotal(totalDiscountTaxAmount.setScale(2, RoundingMode.HALF_UP));
            bill.setOutterDiscountWithoutTax(totalDiscountWithoutAmount.setScale(2, RoundingMode.HALF_UP));
            bill.setOutterDiscountWithTax(totalDiscountWithAmount.setScale(2, RoundingMode.HALF_UP));

            if (thisOrderSaved) {
                updateService.mainModifies(bill, sellerGroupId);
            }
        }
        // Views come from the possibly unsaved entities.
        List<OrderVO<OrderDetailVO>> orderList = buildOrders(Lists.newArrayList(bill), itemEntityList, null);
        orderCompletionVO.setBizOrder(orderList.get(0));

        if(!thisOrderSaved){
            // For request bills, special additions are copied back to the views by item id;
            // duplicates keep the first.
            Map<Long, List<Map<String, String>>> specialContentMap = request.getBizOrder().getItemList().stream().filter(detail -> CollectionUtils.isNotEmpty(detail.getSpecialAdditions())).collect(Collectors.toMap(OrderDetailVO::getItemId,
                    OrderDetailVO::getSpecialAdditions, (oldValue, newValue) -> oldValue));
            if(MapUtils.isNotEmpty(specialContentMap)){
                orderCompletionVO.getBizOrder().getItemList().forEach(detail -> detail.setSpecialAdditions(specialContentMap.get(detail.getItemId())));
            }
        }
        return Response.ok("补全操作成功", orderCompletionVO);
    }

    /**
     * Looks the code up tenant-wide for group modes and under the seller tax number for company
     * modes; no hit is a left with the goods type, and other modes give a left holding null.
     */
    private Either<GoodsTypeEnum,TaxConvertCodeModelWithGoods> getTaxConvertCodeModelWithGoodsByConfig(String taxConvertCode, OrdSalesbillEntity entity, SysConfigExtBean config){
        GoodsMatchEnum goodsMatchEnum = GoodsMatchEnum.fromValue(config.getGoodsMatch());
        String sellerTaxNo = entity.getSellerTaxNo();
        TaxConvertCodeModelWithGoods taxcode =null;
        GoodsTypeEnum goodsTypeEnum = null;
        switch (goodsMatchEnum) {
            case GROUP_MATCH:
            case GROUP_OPTION_MATCH:

                taxcode = localTaxCodeCacheManager.getTaxCodeByTaxConvertCodeNoCache(entity.getSellerGroupId(), taxConvertCode,null);
                goodsTypeEnum =GoodsTypeEnum.GROUP_GOODS;
                break;
            case COMPANY_MATCH:
            case COMPANY_OPTION_MATCH:
                taxcode = localTaxCodeCacheManager.getTaxCodeByTaxConvertCodeNoCache(entity.getSellerGroupId(), taxConvertCode, sellerTaxNo);
                goodsTypeEnum =GoodsTypeEnum.COMPANY_GOODS;
                break;
            default:
                break;
        }
        if(null==taxcode){
            return Either.left(goodsTypeEnum);
        }
        return Either.right(taxcode);
     }

    /**
     * Match modes fill every property, option modes go through fillCommidityOptionalProperties,
     * and other modes change nothing.
     */
    private void fillCommidityByConfig(OrdSalesbillItemEntity itemEntity, OrdSalesbillEntity entity, SysConfigExtBean config, TaxConvertCodeModelWithGoods taxcode) {
        GoodsMatchEnum goodsMatchEnum = GoodsMatchEnum.fromValue(config.getGoodsMatch());
        switch (goodsMatchEnum) {
            case GROUP_MATCH:
            case COMPANY_MATCH:
                bizOrderCheckHelper.fillCommidityProperties(itemEntity, taxcode);
                break;
            case GROUP_OPTION_MATCH:
            case COMPANY_OPTION_MATCH:
                bizOrderCheckHelper.fillCommidityOptionalProperties(itemEntity, taxcode);
                break;
            default:
                break;
        }
    }

    /**
     * Returns distinct positive batch numbers of the given items that are invoiced or
     * pre-invoiced; the adapter answers instead when it is on.
     */
    @Override
    public List<Long> queryBatchNoByBizOrderItemIdList(List<Long> bizOrderItemIdList){
        if(CollectionUtils.isEmpty(bizOrderItemIdList)){
            return Collections.emptyList();
        }

        if(adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            return queryBizorderByManualAdapter.queryBatchNoByBizOrderItemIdList(bizOrderItemIdList);
        }

        OrdSalesbillItemExample itemQuery = new OrdSalesbillItemExample();
        OrdSalesbillItemExample.Criteria criteria = itemQuery.createCriteria();
        criteria.andSalesbillItemIdIn(bizOrderItemIdList)
                .andStatusIn(Lists.newArrayList(BillItemStatus.INVOICED.value(), BillItemStatus.PRE_INVOICED.value()));
        // With sharding on, the query is also restricted to the user's tenant.
        if(queryBillSwitchProperties.getBillShardingSwitch()) {
            criteria.andSellerTenantIdEqualTo(userInfoHolder.get().getGroupId());
        }

        List<OrdSalesbillItemEntity> itemList = bizOrderService.queryItems(itemQuery);

        return itemList.stream()
                .map(OrdSalesbillItemEntity::getBatchNo)
                .filter(batchNo -> batchNo > 0L)
                .distinct()
                .collect(Collectors.toList());
    }

    /**
     * Fetches invoices and pre-invoices by batch number from the seller invoice service and copies
     * invoices, lines and vehicle info into bill models; an empty input returns an empty result
     * without lists.
     */
    @Override
    public BillQueryInvoiceAndPreInvoice queryInvoiceByBatchNoList(List<Long> batchNoList){
        BillQueryInvoiceAndPreInvoice result = new BillQueryInvoiceAndPreInvoice();
        if(CollectionUtils.isEmpty(batchNoList)){
            return result;
        }
        List<BillQuerySellerInvoice> invoiceResult = Lists.newArrayList();
        QueryInvoicesByBatchNoRequest batchNoRequest = new QueryInvoicesByBatchNoRequest();
        batchNoRequest.setBatchNoList(batchNoList);
        Response<InvoiceAndPreInvoiceResult> invoiceResp = sellerInvoiceSalesClient.queryInvoicesByBatchNoList(batchNoRequest);
        List<QuerySellerInvoice> invoiceList = invoiceResp.getResult().getInvoiceList();
        if(CollectionUtils.isNotEmpty(invoiceList)){
            invoiceList.forEach(sellerInvoiceItem -> {
                BillQuerySellerInvoice billQuerySellerInvoice = new BillQuerySellerInvoice();
                BillSellerInvoiceInfo invoice = new BillSellerInvoiceInfo();
                List<BillInvoiceItem> items = Lists.newArrayList();
                BeanUtils.copyProperties(sellerInvoiceItem.getInvoice(), invoice);
                if(CollectionUtils.isNotEmpty(sellerInvoiceItem.getItems())){
                    sellerInvoiceItem.getItems().forEach(invoiceItem -> {
                        BillInvoiceItem billInvoiceItem = new BillInvoiceItem();
                        BeanUtils.copyProperties(invoiceItem, billInvoiceItem);
                        items.add(billInvoiceItem);
                    });
                }
                billQuerySellerInvoice.setInvoice(invoice);
                billQuerySellerInvoice.setItems(items);
                if(Objects.nonNull(sellerInvoiceItem.getSellerInvoiceVehicleInfo())){
                    SellerInvoiceVehicleInfo sellerInvoiceVehicleInfo = sellerInvoiceItem.getSellerInvoiceVehicleInfo();
                    billQuerySellerInvoice.setVehicleVo(orderMapper.copy(sellerInvoiceVehicleInfo));
                    // The credential type is stored as text in the bill model.
                    billQuerySellerInvoice.getVehicleVo().setCredentialType(String.valueOf(sellerInvoiceVehicleInfo.getCredentialType()));
                }
                invoiceResult.add(billQuerySellerInvoice);
            });
        }
        result.setInvoiceList(invoiceResult);
        result.setPreInvoiceList(invoiceResp.getResult().getPreIvoiceList());
        return result;
    }

    /**
     * Resolves batch numbers of the items and asks the invoice service whether they can be voided
     * or reversed; no items or no batch number is a left.
     */
    @Override
    public Either<String, List<BatchAbandonReverseReply>> batchAbandonAndReverseCheck(BatchAbandonAndReverseCheckRequest request) {
        log.info("batchAbandonAndReverseCheck:{}",JsonUtils.toJson(request));
        List<Long> salesbillItemIdList = request.getSalesbillItemIdList();
        if (CollectionUtils.isEmpty(salesbillItemIdList)){
            return Either.left("订单明细不能为空");
        }
        List<Long> batchNoList = null;
        // Adapter or local table; the local one counts only invoiced items.
        if (adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            //开关打开,调用manual接口
            batchNoList = queryBizorderByManualAdapter.queryBatchNoByBizOrderItemIdList(salesbillItemIdList);
        } else {
            //调用本地DB
            batchNoList = getBatchNoByItemIds(salesbillItemIdList,userInfoHolder.get().getGroupId());
        }
        if (CollectionUtils.isEmpty(batchNoList)){
            return Either.left("已开票订单明细不能为空");
        }

        BatchAbandonReverseCheckRequest msRequest = new BatchAbandonReverseCheckRequest();
        msRequest.setBatchNoList(batchNoList);
        msRequest.setTaxInvoiceSource(request.getTaxInvoiceSource());
        msRequest.setSellerTaxNo(request.getSellerTaxNo());

        Response<List<BatchAbandonReverseReply>> msResponse = invoiceClient.batchAbandonAndReverseCheck(msRequest);
        if (Response.OK.equals(msResponse.getCode())) {
            return Either.right(msResponse.getResult());
        }
        return Either.left(msResponse.getMessage());
    }

    /**
     * Batch numbers of invoiced items, in item order and not deduplicated.
     */
    @NotNull
    private List<Long> getBatchNoByItemIds(List<Long> salesbillItemIdList,Long groupId) {
        List<OrdSalesbillItemEntity> itemList = bizOrderItemDataService.selectByItemIdList(salesbillItemIdList,groupId);
        List<Long> batchNoList = itemList.stream().filter(r -> BillItemStatus.INVOICED.value().equals(r.getStatus())).map(OrdSalesbillItemEntity::getBatchNo).collect(Collectors.toList());
        return batchNoList;
    }

    /**
     * For a sales return, invoiced items get the sales-return lock flag first; then the request
     * goes to the invoice service, and the reply is always returned as right.
     */
    @Override
    public Either<String, BaseAsyncResponse> batchAbandonAndReverse(BatchAbandonAndReverseRequest request) {
        log.info("batchAbandonAndReverse:{}",JsonUtils.toJson(request));
        //销货退回时给已开票明细上锁
        List<Long> salesbillItemIdList = request.getSalesbillItemIdList();
        if (CollectionUtils.isNotEmpty(salesbillItemIdList) && HandleAbandonReverseType.SALES_RETURN.getValue().equals(request.getType())){
            OrdSalesbillItemEntity updateEntity = new OrdSalesbillItemEntity();
            updateEntity.setLockFlag(BillItemLockFlag.SALES_RETURN.getValue());
            bizOrderItemDataService.updateByConditionSelective(updateEntity, criteria ->
                criteria.andSalesbillItemIdIn(salesbillItemIdList).andStatusEqualTo(BillItemStatus.INVOICED.value()),userInfoHolder.get().getGroupId());

        }
        BatchAbandonReverseRequest msRequest = orderMapper.convertToMs(request);
        BaseAsyncResponse baseAsyncResponse = invoiceClient.batchAbandonAndReverse(msRequest);

        // A reply without code raises a warning message with the request.
        if (baseAsyncResponse.getCode() == null) {
            dingDingUtils.sendMsgMarkDownWarn("批量作废和冲红接口调用失败,未返回校验结果", "", "请求参数:" + JsonUtils.toJson(request));
        }
        return Either.right(baseAsyncResponse);
    }

    /**
     * Builds a custom order number from the parameter map by type and returns it with the parsed
     * amount.
     */
    @Override
    public Either<String, Tuple2<String,BigDecimal>> toCustomOrderNos(Map<String, String> customParamMap) {
        String type = customParamMap.get("type");
        String amount = customParamMap.get("amount");
        if (StringUtils.isBlank(type)) {
            return Either.left("类型不能为空!");
        }
        Either<String, BigDecimal> either = validateAmount(type, amount);
        if (either.isLeft()) {
            return Either.left(either.getLeft());
        }
        List<String> fieldList = TYPE_OF_LIST_MAP.get().get(type);
        if (CollectionUtils.isEmpty(fieldList)) {
            return Either.left("未知类型" + type);
        }
        //online 类型且渠道为 JDDJ 时,订单号补上 JDDJ 前缀
        if (StringUtils.equals("online", type) && StringUtils.equals(customParamMap.get("channel"), "JDDJ")) {
            // Online orders of the matching channel get the prefix written into the caller's map
            // itself.
            customParamMap.put("orderNo", "JDDJ" + customParamMap.getOrDefault("orderNo", ""));
        }
        // Blank values drop out: supermarket shopId 12, posId 3, listNo 0045 and transactionId 7
        // give 123457.
        List<String> valueList = fieldList.stream().map( key -> {
                return getValueFromMap(key,customParamMap);
            }).filter(StringUtils::isNotBlank).collect(Collectors.toList());

        // The dash type joins with dashes, so store S1 and order 88 give S1-88; others join
        // directly.
        return StringUtils.equalsAny(type, "guanghui")
                ? Either.right(Tuple.of(StringUtils.join(valueList, "-"),either.get()))
                : Either.right(Tuple.of(StringUtils.join(valueList, ""),either.get()));
    }

    /**
     * The dash type needs no amount; other types need a number BigDecimal can read.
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

    private String getValueFromMap(String key,Map<String, String> paramMap) {
        String value = paramMap.getOrDefault(key, "");
        if (StringUtils.equals(key,"listNo")){
            // Leading zeros of listNo are removed: 0045 gives 45, and 000 gives empty text, which
            // is then dropped.
            value = value.replaceAll("^(0+)", "");
        }
        return value;
    }

    /**
     * Delegates unchanged to the bill item adapter service.
     */
    @Override
    public Response<List<BillReflectVo>> newAddBillDetails(List<BillDetail> billDetails, Boolean reflectItemFlag, Long tenantId) {
        return billItemAdapterService.newAddBillDetails(billDetails, reflectItemFlag, tenantId);
    }

    /**
     * Spring injects every dependency through this constructor.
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
