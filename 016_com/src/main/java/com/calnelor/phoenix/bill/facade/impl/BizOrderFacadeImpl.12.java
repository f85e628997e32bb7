package com.calnelor.phoenix.bill.facade.impl;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.api.adapter.model.SysConfigExtBean;
import com.calnelor.phoenix.bill.client.model.BillInvoiceItem;
import com.calnelor.phoenix.bill.client.model.BillQueryInvoiceAndPreInvoice;
import com.calnelor.phoenix.bill.client.model.BillQuerySellerInvoice;
import com.calnelor.phoenix.bill.client.model.BillSellerInvoiceInfo;
import com.calnelor.phoenix.bill.client.model.OrderCompletionRequest;
import com.calnelor.phoenix.bill.client.model.OrderCompletionVO;
import com.calnelor.phoenix.bill.client.model.OrderDetailVO;
import com.calnelor.phoenix.bill.client.model.OrderVO;
import com.calnelor.phoenix.bill.client.model.TaxConvertCodeInfo;
import com.calnelor.phoenix.bill.client.model.TaxConvertCodeModelWithGoods;
import com.calnelor.phoenix.bill.configuration.AdapterToBizorderProperties;
import com.calnelor.phoenix.bill.configuration.QueryBillSwitchProperties;
import com.calnelor.phoenix.bill.converters.OrderMapper;
import com.calnelor.phoenix.bill.core.enums.BillItemStatus;
import com.calnelor.phoenix.bill.core.enums.GoodsMatchEnum;
import com.calnelor.phoenix.bill.core.enums.GoodsTypeEnum;
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum;
import com.calnelor.phoenix.bill.core.enums.SalesBillStatus;
import com.calnelor.phoenix.bill.core.helper.BizOrderCheckHelper;
import com.calnelor.phoenix.bill.core.utils.BillBigDecimalUtil;
import com.calnelor.phoenix.bill.facade.BizOrderFacade;
import com.calnelor.phoenix.bill.infrastructure.cache.LocalTaxCodeCacheManager;
import com.calnelor.phoenix.bill.infrastructure.cache.configmetadata.LocalConfigMetadataCacheManager;
import com.calnelor.phoenix.bill.infrastructure.client.makeout.SellerInvoiceSalesClient;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;
import com.calnelor.phoenix.bill.services.BizOrderService;
import com.calnelor.phoenix.bill.services.adapter.manual.QueryBizorderByManualAdapter;
import com.calnelor.phoenix.bill.services.bizorder.BizorderQueryService;
import com.calnelor.phoenix.bill.services.bizorder.BizorderUpdateService;
import com.calnelor.phoenix.bill.services.impl.update.UpdatePriceToolsKt;
import com.calnelor.seller.config.client.constant.ConfigTypeEnum;
import com.calnelor.seller.invoice.client.model.InvoiceAndPreInvoiceResult;
import com.calnelor.seller.invoice.client.model.QueryInvoicesByBatchNoRequest;
import com.calnelor.seller.invoice.client.model.QuerySellerInvoice;
import com.calnelor.seller.invoice.client.model.SellerInvoiceVehicleInfo;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.common.util.BeanUtils;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import io.vavr.Tuple2;
import io.vavr.control.Either;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * Completes goods properties on order items by tax convert code, and looks up batch numbers and
 * invoices for order items.
 */
@Service
public class BizOrderFacadeImpl implements BizOrderFacade {

    private final OrderMapper orderMapper;

    private final BizOrderService bizOrderService;

    private final UserInfoHolder<UserInfo> userInfoHolder;

    private final BizOrderCheckHelper bizOrderCheckHelper;

    private final LocalConfigMetadataCacheManager metadataCacheManager;

    private final LocalTaxCodeCacheManager localTaxCodeCacheManager;

    private final UpdatePriceToolsKt updatePriceToolsKt;

    private final BizorderQueryService queryService;

    private final BizorderUpdateService updateService;

    private final SellerInvoiceSalesClient sellerInvoiceSalesClient;

    private final AdapterToBizorderProperties adapterToBizorderProperties;

    private final QueryBizorderByManualAdapter queryBizorderByManualAdapter;

    private final QueryBillSwitchProperties queryBillSwitchProperties;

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
        // Stays true when the order was found by id; set false when the order is built from the
        // request, and then nothing is written back.
        boolean thisOrderSaved = true;
        if (CollectionUtils.isEmpty(mains)) {
            if (Objects.isNull(request.getBizOrder()) || CollectionUtils.isEmpty(request.getBizOrder().getItemList())) {
                return Response.failed("订单状态无效!");
            }
            thisOrderSaved = false;
            bill = orderMapper.convertVoToEntity(request.getBizOrder());
            // Items built from the request are tied to the salesbillId of the bill converted from
            // the same request.
            itemEntityList = request.getBizOrder().getItemList().stream().map(itemVo -> orderMapper.convert(itemVo, bill.getSalesbillId())).collect(Collectors.toList());
        } else {
            bill =  mains.get(0);
            itemEntityList = queryService.queryItemsByMainIds(Lists.newArrayList(bizOrderId), Lists.newArrayList(BillItemStatus.NORMAL.value()));
        }

        if (CollectionUtils.isEmpty(itemEntityList)) {
            return Response.failed("订单明细状态无效!");
        }

        // Only items whose code equals the request code are completed; items with a null code
        // never match, since the code is not blank here.
        List<OrdSalesbillItemEntity> pendingItems = itemEntityList.stream().filter(item -> StringUtils.equals(item.getTaxConvertCode(), taxConvertCode)).collect(Collectors.toList());

        if (CollectionUtils.isEmpty(pendingItems)) {
            return Response.failed("订单号【" + bill.getSalesbillNo() + "】下无税编转换代码为【" + taxConvertCode + "】的明细!");
        }
        Tuple2<String, SysConfigExtBean> tuple = metadataCacheManager.getBaseSysRule(bill.getSellerGroupId(),
                bill.getSysOrgId(),
                bill.getSellerTaxNo(),
                Lists.newArrayList(ConfigTypeEnum.ORDER_SEARCH_CONFIG_TYPE.getConfigType()));
        // An empty first value means no business order type is configured for this seller group,
        // org and tax number.
        if (StringUtils.isEmpty(tuple._1)) {
            return Response.failed("业务单类型没有在平台上维护");
        }
        SysConfigExtBean config = tuple._2;
        // Completion needs a goods match mode; a missing mode or NOT_MATCH stops here before any
        // lookup.
        if (null == config || null == config.getGoodsMatch() || StringUtils.equals(GoodsMatchEnum.NOT_MATCH.getCode(), config.getGoodsMatch())) {
            return Response.failed("单据搜索商品补全策略为错误，请配置正确后补全商品明细！");
        }

        OrderCompletionVO orderCompletionVO = new OrderCompletionVO();
        Either<GoodsTypeEnum,TaxConvertCodeModelWithGoods> eitherResult = getTaxConvertCodeModelWithGoodsByConfig(taxConvertCode, bill, config);
        // No tax code found: nothing is changed and the call still succeeds, returning only the
        // goods library type (group or company) that was searched.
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
                // The old rate is kept so that amounts are recomputed only when filling the goods
                // actually changed the tax rate.
                BigDecimal originalTaxRate = pendingItem.getTaxRate();
                fillCommidityByConfig(pendingItem, bill, config,eitherResult.get());

                if (originalTaxRate.compareTo(pendingItem.getTaxRate()) != 0) {
                    updateMain = true;
                    // Without-tax pricing keeps the without-tax amount fixed and derives tax from
                    // it. Example: 100.00 without tax, 20.00 deductions, rate 0.06 gives tax 4.80
                    // and 104.80 with tax, since deductions only shrink the taxable base.
                    if (bill.getPriceMethod().intValue() == PriceMethodTypeEnum.WITHOUT_PRICE.getValue()) {
                        BigDecimal taxAmout = pendingItem.getTaxRate().multiply(pendingItem.getAmountWithoutTax().subtract(pendingItem.getDeductions())).setScale(2, RoundingMode.HALF_UP);
                        BigDecimal amountWithTax = pendingItem.getAmountWithoutTax().add(taxAmout);
                        BigDecimal unitPriceWithTax = updatePriceToolsKt.backCalculation(amountWithTax, pendingItem.getQuantity(), 12);
                        pendingItem.setAmountWithTax(amountWithTax);
                        pendingItem.setUnitPriceWithTax(unitPriceWithTax);
                        pendingItem.setTaxAmount(taxAmout);
                        // Zero discounts are left as they are; only non-zero ones get a new tax
                        // split at the new rate.
                        if (BigDecimal.ZERO.compareTo(pendingItem.getInnerDiscountWithoutTax()) != 0) {
                            pendingItem.setInnerDiscountTax(pendingItem.getInnerDiscountWithoutTax().multiply(pendingItem.getTaxRate()).setScale(2, RoundingMode.HALF_UP));
                            pendingItem.setInnerDiscountWithTax(pendingItem.getInnerDiscountTax().add(pendingItem.getInnerDiscountWithoutTax()));
                        }
                        if (BigDecimal.ZERO.compareTo(pendingItem.getOutterDiscountWithoutTax()) != 0) {
                            pendingItem.setOutterDiscountTax(pendingItem.getOutterDiscountWithoutTax().multiply(pendingItem.getTaxRate()).setScale(2, RoundingMode.HALF_UP));
                            pendingItem.setOutterDiscountWithTax(pendingItem.getOutterDiscountTax().add(pendingItem.getOutterDiscountWithoutTax()));
                        }
                    } else {
                        // With-tax pricing keeps the with-tax amount fixed and extracts the tax.
                        // Example: 113.00 at rate 0.13 gives 113 × 0.13 / 1.13 = 13.00 tax and
                        // 100.00 without tax.
                        BigDecimal tempRate = BigDecimal.ONE.add(pendingItem.getTaxRate());
                        BigDecimal taxAmout = pendingItem.getAmountWithTax().multiply(pendingItem.getTaxRate()).divide(tempRate, 2, RoundingMode.HALF_UP);
                        // Non-zero deductions replace the tax computed above. Example: 113.00 with
                        // 13.00 deductions at 0.13 gives 100 × 0.13 / 1.13 = 11.50 tax, and 101.50
                        // without tax, because the without-tax amount subtracts only the tax.
                        if (pendingItem.getDeductions().compareTo(BigDecimal.ZERO) != 0) {
                            taxAmout = pendingItem.getAmountWithTax().subtract(pendingItem.getDeductions()).multiply(pendingItem.getTaxRate()).divide(tempRate, 2, RoundingMode.HALF_UP);
                        }
                        BigDecimal amountWithoutTax = pendingItem.getAmountWithTax().subtract(taxAmout);
                        BigDecimal unitPrice = updatePriceToolsKt.backCalculation(amountWithoutTax, pendingItem.getQuantity(), 12);
                        pendingItem.setAmountWithoutTax(amountWithoutTax);
                        pendingItem.setUnitPrice(unitPrice);
                        pendingItem.setTaxAmount(taxAmout);
                        if (BigDecimal.ZERO.compareTo(pendingItem.getInnerDiscountWithTax()) != 0) {

                            // The discount keeps its with-tax value; tax and without-tax parts are
                            // split from it at the new rate and rounded to 2 places HALF_UP.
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

            // An order built from the request is not stored, so its items are only returned.
            if (thisOrderSaved) {
                updateService.itemModifies(pendingItems);
            }

        }
        // Main totals are rebuilt only when some item's rate changed. The loop covers all items,
        // not just the completed ones; the filtered items are the same objects, so their new
        // amounts are included.
        if (updateMain) {
            BigDecimal amountWithTax = BigDecimal.ZERO;

            BigDecimal amountWithoutTax = BigDecimal.ZERO;

            BigDecimal taxAmount = BigDecimal.ZERO;

            BigDecimal totalDiscountWithoutAmount = BigDecimal.ZERO;

            BigDecimal totalDiscountWithAmount = BigDecimal.ZERO;

            BigDecimal totalDiscountTaxAmount = BigDecimal.ZERO;

            // Item values are summed unrounded; rounding to 2 places happens once on each total.
            for (OrdSalesbillItemEntity item : itemEntityList) {
                amountWithTax = BillBigDecimalUtil.add(amountWithTax, item.getAmountWithTax());
                amountWithoutTax = BillBigDecimalUtil.add(amountWithoutTax, item.getAmountWithoutTax());
                taxAmount = BillBigDecimalUtil.add(taxAmount, item.getTaxAmount());
                // Inner and outer discounts and prepayments are summed together and written to the
                // outer-discount fields of the main bill; the summed discount tax goes to
                // DiscountWithTaxTotal.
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

            // As with the items, the main record is written only for a stored order.
            if (thisOrderSaved) {
                updateService.mainModifies(bill, sellerGroupId);
            }
        }
        // One bill is passed in, so the first built order is the completed one.
        List<OrderVO<OrderDetailVO>> orderList = buildOrders(Lists.newArrayList(bill), itemEntityList, null);
        orderCompletionVO.setBizOrder(orderList.get(0));

        if(!thisOrderSaved){
            // An unstored order loses its special additions when rebuilt, so they are copied back
            // from the request by item id; on duplicate ids the first list is kept.
            Map<Long, List<Map<String, String>>> specialContentMap = request.getBizOrder().getItemList().stream().filter(detail -> CollectionUtils.isNotEmpty(detail.getSpecialAdditions())).collect(Collectors.toMap(OrderDetailVO::getItemId,
                    OrderDetailVO::getSpecialAdditions, (oldValue, newValue) -> oldValue));
            if(MapUtils.isNotEmpty(specialContentMap)){
                // Items with no entry in the map get null special additions.
                orderCompletionVO.getBizOrder().getItemList().forEach(detail -> detail.setSpecialAdditions(specialContentMap.get(detail.getItemId())));
            }
        }
        return Response.ok("补全操作成功", orderCompletionVO);
    }

    /**
     * Finds the goods tax code for the configured match mode, bypassing the cache. Group modes
     * search by seller group only; company modes also use the seller tax number. Left carries the
     * searched goods type when nothing is found.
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
     * Full match modes fill all goods properties; optional match modes use the helper for optional
     * properties. Other modes leave the item unchanged.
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

    @Override
    public List<Long> queryBatchNoByBizOrderItemIdList(List<Long> bizOrderItemIdList){
        // An empty or null id list returns an empty list without querying.
        if(CollectionUtils.isEmpty(bizOrderItemIdList)){
            return Collections.emptyList();
        }

        // With the adapter switched on for the current user, the lookup goes to the manual adapter
        // instead of the local tables.
        if(adapterToBizorderProperties.isAdapterOpen(userInfoHolder.get())) {
            return queryBizorderByManualAdapter.queryBatchNoByBizOrderItemIdList(bizOrderItemIdList);
        }

        OrdSalesbillItemExample itemQuery = new OrdSalesbillItemExample();
        OrdSalesbillItemExample.Criteria criteria = itemQuery.createCriteria();
        criteria.andSalesbillItemIdIn(bizOrderItemIdList)
                .andStatusIn(Lists.newArrayList(BillItemStatus.INVOICED.value(), BillItemStatus.PRE_INVOICED.value()));
        // With the sharding switch on, the query is also limited to the current user's tenant.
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

    @Override
    public BillQueryInvoiceAndPreInvoice queryInvoiceByBatchNoList(List<Long> batchNoList){
        BillQueryInvoiceAndPreInvoice result = new BillQueryInvoiceAndPreInvoice();
        // An empty or null list returns a result with neither list set.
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
                // Header and item fields are copied by matching property names into the bill-side
                // models.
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
                    // The credential type is set again as its String.valueOf form after the mapper
                    // copy.
                    billQuerySellerInvoice.getVehicleVo().setCredentialType(String.valueOf(sellerInvoiceVehicleInfo.getCredentialType()));
                }
                invoiceResult.add(billQuerySellerInvoice);
            });
        }
        result.setInvoiceList(invoiceResult);
        // Pre-invoices are passed through as the invoice service returned them, without
        // conversion.
        result.setPreInvoiceList(invoiceResp.getResult().getPreIvoiceList());
        return result;
    }
}
