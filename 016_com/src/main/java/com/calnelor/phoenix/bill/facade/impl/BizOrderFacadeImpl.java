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
import com.calnelor.phoenix.bill.utils.DingDingUtils;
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



    private static final String PREFIX_ORDER_NO = "JDDJ";
    private static final String TYPE_OF_SUPERMARKET = "supermarket";
    private static final String TYPE_OF_STORE = "store";
    private static final String TYPE_OF_ONLINE = "online";
    private static final String TYPE_OF_GUANGHUI = "guanghui";
    // Identifying field names per order type
    private static final Lazy<Map<String, List<String>>> TYPE_OF_LIST_MAP = Lazy.of(() -> {
        Map<String, List<String>> typeOfListMap = Maps.newHashMap();
        List<String> supermarketFieldList = Lists.newArrayList();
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

        List<String> guangHuiFieldList = Lists.newArrayList();
        guangHuiFieldList.add("storeNo");
        guangHuiFieldList.add("orderNo");
        guangHuiFieldList.add("year");
        typeOfListMap.put(TYPE_OF_GUANGHUI, guangHuiFieldList);

        return typeOfListMap;
    });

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
        List<Long> applyBillIdList = orderApplyRelationService.queryMakeApplyRelationByApplyIds(Lists.newArrayList(Long.valueOf(applyId)))
                .stream().map(OrdOrderMakeApplyRelationEntity::getSalesbillId).distinct().collect(Collectors.toList());
        if(CollectionUtils.isEmpty(applyBillIdList)){
            return Response.failed("未查询到关联的订单！");
        }

        UserInfo user = userInfoHolder.get();
        Long sellerGroupId = user.getGroupId();
        List<OrdSalesbillEntity> salesbillEntityList = queryService.queryMainByIds(sellerGroupId, applyBillIdList,
                SalesBillStatus.NORMAL.value(), null);
        if (CollectionUtils.isEmpty(salesbillEntityList)) {
            return Response.ok("查询成功");
        }
        return Response.ok("查询成功", buildOrders(salesbillEntityList, null, null));
    }

    @Override
    public Response queryBillByIds(BillByIdsRequest request) {
        if(request == null){
            return Response.failed("请求参数非法");
        }

        UserInfo user = userInfoHolder.get();
        user.setGroupId(request.getSellerGroupId());
        userInfoHolder.put(user);

        List<OrdSalesbillEntity> salesbillEntityList = queryService.queryMainByIds(request.getSellerGroupId(), request.getBillIdList(),
                SalesBillStatus.NORMAL.value(), null);
        if (CollectionUtils.isEmpty(salesbillEntityList)) {
            return Response.ok("查询成功");
        }
        userInfoHolder.clearContext();
        return Response.ok("查询成功", buildOrders(salesbillEntityList, null, null));
    }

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

}
